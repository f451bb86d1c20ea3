/*
 * Abstract base for the app's dialogs. The constructor applies the ContentTheme style and sets the
 * shared frame layout. It then adds the subclass's content view to contentLayout and runs
 * initViews, initData and bindListeners in that order. These hooks run inside the super
 * constructor, so subclass field initializers and constructor bodies have not run yet when they
 * execute. The message, title and button setters act on the protected view fields that a subclass
 * assigns in initViews.
 */
package com.zenvira.www.qianjinsuo.main.view.dialog.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.R;

/**
 * 对话框基类，此类处理了对话框直接的样式
 */
public abstract class MEBBaseDialog extends Dialog {

    /**
     * 对话框上下文
     */
    protected Context context;

    /**
     * 对话框中心显示内容
     */
    protected View contentView;

    /**
     * 用于填充自定义View
     */
    protected LayoutInflater inflater;

    /**
     * 消息提示
     */
    protected TextView messageView;

    /**
     * 标题栏
     */
    protected TextView titleView;

    /**
     * 底部栏按钮
     */
    protected Button rightButton, leftButton;

    /**
     * Read by subclasses' button handlers; this class attaches no click handlers itself.
     */
    protected OnBottonClickListener listener;

    public MEBBaseDialog(Context context) {
        super(context, R.style.ContentTheme);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // Must come before initContainer, whose findViewById needs this frame. createContentView
        // must run before initViews so there are views to look up.
        setContentView(R.layout.qjs_dialog);
        initContainer();
        initViews();
        initData();
        bindListeners();

    }

    /**
     * 填充自定义view
     */
    protected View inflateView(int layoutId) {
        // With a null parent, the layout_* attributes on the inflated root are dropped, and
        // addView in initContainer applies contentLayout's default params instead.
        return inflater.inflate(layoutId, null);
    }

    /**
     * 填充对话框内容区域
     */
    private void initContainer() {
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        contentLayout.addView(createContentView());
    }

    private LinearLayout contentLayout;

    /**
     * 创建新的对话框布局
     */
    protected abstract View createContentView();

    /**
     * 初始化视图
     */
    protected abstract void initViews();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 设置监听器
     */
    protected abstract void bindListeners();

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

    /**
     * 设置按钮文字
     */
    public void setButtonTexts(String leftButtonText,String rightButtonText){
        leftButton.setText(leftButtonText);
        rightButton.setText(rightButtonText);
    }

    /**
     * 设置右边按钮颜色
     */
    public void setRightButtonColor(int color){
        // Passing 0 for the left side leaves the left button's color unchanged.
        setButtonColors(0, color);
    }

    /**
     * 设置按钮文字颜色，为0的颜色不设置
     */
    public void setButtonColors(int leftBtnColor, int rightBtnColor) {
        // A value of 0 means "leave as is", so setButtonColors(0, Color.RED) recolors only the
        // right button. A fully transparent black cannot be set this way.
        if(leftBtnColor!=0) {
            leftButton.setTextColor(leftBtnColor);
        }
        if(rightBtnColor!=0) {
            rightButton.setTextColor(rightBtnColor);
        }
    }

    public void setListener(OnBottonClickListener listener) {
        this.listener = listener;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Implementers must provide all three callbacks.
     */
    public interface OnBottonClickListener {

        /**
         * 点击底部右边的按钮时回调函数.
         */
        void rightClick();

        /**
         * 点击底部左边的按钮时回调函数.
         */
        void leftClick();

        /**
         * 点击忘记密码时回调函数
         */
        void onForgetPwdClick();

    }

}
