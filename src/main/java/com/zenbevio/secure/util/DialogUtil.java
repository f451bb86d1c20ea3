package com.zenbevio.secure.util;

import android.app.Dialog;

/**
 * Dialog helpers.
 */
public class DialogUtil {

    private DialogUtil() {
    }

    /**
     * Closes the dialog if it is showing. Null is allowed, and a window already gone with its
     * activity is ignored.
     */
    public static void dismiss(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            LogUtil.log("DialogUtil", "dialog window already detached", e);
        }
    }
}
