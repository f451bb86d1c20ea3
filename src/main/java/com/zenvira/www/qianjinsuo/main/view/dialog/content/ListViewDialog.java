/*
 * Wraps a bottom-side dialog whose body is a ListView filled by a shared list adapter. The
 * constructor creates the dialog and list view with no title. setAdapter then wires the adapter,
 * the item-click handler and the body view, and show does nothing until an adapter has been set. A
 * tapped row closes the dialog and hands the adapter's whole model list plus the position to the
 * registered listener.
 */
package com.zenvira.www.qianjinsuo.main.view.dialog.content;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvira.www.qianjinsuo.main.adapter.common.CommonListAdapter;
import com.zenvira.www.qianjinsuo.main.view.dialog.common.BottomSideDialog;

import java.util.List;

/**
 * 底部提示框，通过listView展示
 */
public class ListViewDialog implements AdapterView.OnItemClickListener {
    private CommonListAdapter<?> adapter;

    private BottomSideDialog dialog;
    /**
     * Kept here and passed to the dialog only when setHeightMode is called.
     */
    private BottomSideDialog.HeightMode heightMode = BottomSideDialog.HeightMode.MODE_ONE_THIRD;

    private ListView listView;
    /**
     * Assigned here but not read by any method in this class.
     */
    private String confirmText = "确认";

    public ListViewDialog(Context context) {
        initDialog(context);
    }


    public interface OnListOnClickListener {
        void onClick(List<?> lists, int position);
    }

    private OnListOnClickListener listener;

    public void setListener(OnListOnClickListener listener) {
        this.listener = listener;
    }

    private void initDialog(Context context) {
        if (dialog == null) {
            dialog = new BottomSideDialog(context);
        }
        if (listView == null) {
            listView = new ListView(context);
        }
        dialog.setShowTitle(false);
    }

    public void setHeightMode(BottomSideDialog.HeightMode mode) {
        this.heightMode = mode;
        dialog.setHeightMode(this.heightMode);
    }

    /**
     * Must be called before show, which refuses to open the dialog while adapter is null.
     */
    public void setAdapter(CommonListAdapter<?> commonAdapter) {
        this.adapter = commonAdapter;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        dialog.setBodyView(listView);
    }

    public void show() {
        if (adapter != null)
            dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener receives the full model list, so it indexes it with position itself, for
        // example position 2 selects models.get(2).
        List<?> models = adapter.getModelList();
        if (listener != null) {
            // The dialog closes before the callback runs, so the listener can open other UI
            // without this dialog on top. With no listener the tap is ignored and the dialog stays
            // open.
            dismissDialog();
            listener.onClick(models, position);
        }
    }

    /**
     * Keeps the dialog, so show() and setHeightMode() still work on this instance afterwards.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
