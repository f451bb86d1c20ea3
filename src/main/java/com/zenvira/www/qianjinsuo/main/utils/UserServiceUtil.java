package com.zenvira.www.qianjinsuo.main.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zenvira.www.qianjinsuo.main.activity.CustomerServiceActivity;

/**
 * Entry points to customer service: the online service screen, and a dialog that offers it next
 * to the service hotline.
 */
public final class UserServiceUtil {

    /** The customer-service hotline (a placeholder number of this build). */
    public static final String SERVICE_PHONE = "400-000-0000";

    private UserServiceUtil() {
    }

    /**
     * Offers the two ways to reach customer service: the online service screen and a call to the
     * hotline (the dialer opens with the number filled in). A context that cannot show a dialog
     * (not an Activity, or one that is finishing) opens the online service directly.
     */
    public static void showCustomerServiceDialog(final Context context) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            startCustomerService(context);
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("联系客服")
                .setMessage("在线客服，或拨打客服电话 " + SERVICE_PHONE)
                .setPositiveButton("在线客服", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startCustomerService(context);
                    }
                })
                .setNeutralButton("拨打电话", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callServicePhone(context);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Opens the dialer with the hotline; nothing happens when no app can dial.
     */
    public static void callServicePhone(Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_PHONE.replace("-", "")));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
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
