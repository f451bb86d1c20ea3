/*
 * Fills a list view with a single row that shows a message and an icon, for error or empty states.
 * Each getView call inflates a fresh row, sets its height from heightOffset and writes the message
 * into it.
 */
package com.zenvira.www.qianjinsuo.main.adapter.qjsMain;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.zenvira.www.qianjinsuo.R;

/**
 * 错误页adpater
 */
public class ErrorAdapter extends BaseAdapter {
    Context context;
    String message;
    /**
     * When false, getView hides the icon; it starts as true.
     */
    private boolean showIcon = true;
    /**
     * Zero makes the row match its parent's height; any other value is subtracted from the screen
     * height in pixels.
     */
    private int heightOffset = 0;


    public ErrorAdapter(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a new row.
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_empty_hint, null);
        TextView errorMsg = (TextView) itemView.findViewById(R.id.empty_hint_text);
        ImageView errorIcon = (ImageView) itemView.findViewById(R.id.empty_hint_icon);
        ViewGroup.LayoutParams layoutParams = errorIcon.getLayoutParams();
        errorIcon.setLayoutParams(layoutParams);


        AbsListView.LayoutParams params = null;

        if (heightOffset == 0) {
            params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.MATCH_PARENT);
        } else {
            // Example: a 1920-pixel screen with an offset of 300 gives a row 1620 pixels tall.
            int screenHeight = getScreenHeight(context);
            params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    screenHeight - heightOffset);
        }


        itemView.setLayoutParams(params);
        errorMsg.setText(message);
        if (!showIcon) {
            errorIcon.setVisibility(View.GONE);
        }
        return itemView;
    }


    /**
     * Reads the default display's metrics, so the result is the full display height in pixels
     * rather than the height of the parent.
     */
    public int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
}
