/*
 * Two helpers for the soft keyboard. hideSoftInput hides the keyboard for a view that is attached
 * to a window. clearInputMethodViews reads private InputMethodManager fields by reflection and
 * sets to null each one that holds a View created with the given Context. After that, the manager
 * no longer references that context's views.
 */
package com.selnovia.android.base.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class HideKeyBoardUtils {

    public static void hideSoftInput(Context context, View editText) {
        // A null window token means the view is not attached, so there is nothing to hide.
        if (editText != null && editText.getWindowToken() != null && context != null) {
            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public static void clearInputMethodViews(Context context) {
        if (context != null) {
            InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // Private field names that are read reflectively; if one is absent,
                // getDeclaredField throws, and the catch below handles it.
                final String[] rootViewNames = { "mCurRootView", "mServedView", "mNextServedView" };
                for (int i = 0; i < rootViewNames.length; ++i) {
                    String rootViewName = rootViewNames[i];
                    try {
                        Field field = inputMethodManager.getClass().getDeclaredField(rootViewName);
                        if (!field.isAccessible()) {
                            field.setAccessible(true);
                        }
                        Object rootView = field.get(inputMethodManager);
                        // Null or non-View values are skipped, and the next field name is tried.
                        if (rootView == null || !(rootView instanceof View))
                            continue;
                        // The first View that belongs to another context ends the whole scan, so
                        // the remaining names are not checked.
                        if (((View)rootView).getContext() != context)
                            break;
                        field.set(inputMethodManager, null);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }

            }
        }
    }
}
