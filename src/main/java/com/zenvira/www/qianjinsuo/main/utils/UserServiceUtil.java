package com.zenvira.www.qianjinsuo.main.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.zenvira.www.qianjinsuo.main.activity.CustomerServiceActivity;

/**
 * Entry points to customer service: the online service screen, and a dialog that offers it.
 */
public final class UserServiceUtil {

    private UserServiceUtil() {
    }

    /**
     * Asks whether to contact the online customer service and opens it on confirmation. A context
     * that cannot show a dialog (not an Activity, or one that is finishing) opens the service
     * directly.
     */
    public static void showCustomerServiceDialog(final Context context) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            startCustomerService(context);
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("联系客服")
                .setMessage("是否联系在线客服？")
                .setPositiveButton("在线客服", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startCustomerService(context);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Opens the online customer service screen ({@link CustomerServiceActivity}). A context that
     * is not an Activity starts it in a new task.
     */
    public static void startCustomerService(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CustomerServiceActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
