/*
 * Shows a coupon notice dialog with a title, a message and one confirm button, all found in the
 * inflated coupon layout. createContentView inflates and stores the root view, and initViews and
 * bindListeners read that stored root, so the inflate step must come before them. The confirm
 * button cancels the dialog and reports through a callback interface when a listener is present.
 */
package com.zenvira.www.qianjinsuo.main.view.dialog.content;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.view.dialog.common.MEBBaseDialog;

/**
 * Title and message stay as the layout defines them until setTitle or setTitleText make them
 * visible and fill them.
 */
public class CouponDialog extends MEBBaseDialog {

    private View                         contentView3;
    private TextView                     titleView3;
    private TextView                     messageView2;
    private TextView                     confirmView;
    private CouponDialog.OnBottonClickListener listener3;

    public CouponDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected View createContentView() {
        // Kept in a field because initViews looks up its children here and would fail with a null
        // root if this had not run first.
        contentView3 = inflateView(R.layout.coupon_layout);
        return contentView3;
    }

    @Override
    protected void initViews() {
        titleView3 = (TextView) contentView3.findViewById(R.id.title);
        messageView2 = (TextView) contentView3.findViewById(R.id.message_font);
        confirmView = (TextView) contentView3.findViewById(R.id.confirm);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListeners() {
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel runs on every click, so the dialog closes even when no listener is set.
                cancel();
                if (listener3 != null) {
                    listener3.onCancel();
                    dismiss();
                }
            }
        });

    }

    @Override
    public void setTitle(CharSequence title) {
        titleView3.setVisibility(View.VISIBLE);
        titleView3.setText(title);
    }

    @Override
    public void setTitleText(CharSequence message) {
        messageView2.setVisibility(View.VISIBLE);
        messageView2.setText(message);
    }

    /**
     * dialog回调监听
     */
    public interface OnBottonClickListener {
        /**
         * 取消
         */
        void onCancel();
    }

}
