/*
 * Builds each screen's title bar from the subclass's title and then loads its layout in one of two
 * ways. With isNeedDelayLoad true, the layout waits in a ViewStub while a progress dialog shows
 * and the subclass fetches data with request code DELAY_LOAD_CODE. onSuccess for that code
 * inflates the stub once and passes the response to delayLoadInit. A nonzero response code, or a
 * failure before the first inflate, adds an exception view instead. With isNeedDelayLoad false,
 * the layout is inflated at once and initView and setListener run during onCreate.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.ToastUtil;
import com.rey.material.spot.dialog.SpotsDialog;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.content.SetSecureQuestionActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.content.SettingSecurityActivity;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.network.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class QJSBaseActivity extends BaseActivity implements IRequestCallBack {

    /**
     * Created on first use by showProgressDialog and reused; dismissed by the network callbacks
     * and by onDestroy.
     */
    public SpotsDialog progressDialog;
    private ViewStub viewStub;
    /**
     * Keeps viewStub.inflate to a single call. A ViewStub leaves its parent once inflated, so
     * later successful responses must skip straight to delayLoadInit.
     */
    protected boolean isFirstInflate = true;
    /**
     * Subclasses must use this value as the request code from delayLoadDate, because the callbacks
     * only act on msg.what equal to it.
     */
    private static final int DELAY_LOAD_CODE = 2000;

    /**
     * 0 uses the default action bar and 1 the custom actionbar_layout. 2, or any other value,
     * leaves the bar as it is.
     */
    public int getTitleBarType() {
        return 0;
    }

    //----------------e x t e n d m e t h o d begin------------------//
    /**
     * 获取布局文件
     */
    protected abstract int getLayoutResource();

    /**
     * 初始化View
     *
     * @param view         id为R.layout.activity_base_layout中的contentLayout的View对象
     */
    protected abstract void initView(View view);

    /**
     * 设置View的监听
     */
    protected abstract void setListener();

    /**
     * 设置主标题
     */
    protected abstract String getMainTitleValue();

    protected void initAll() {

        String mainTitleValue = getMainTitleValue();
        if (!TextUtils.isEmpty(mainTitleValue)) {

            if (getTitleBarType() == 0) {
                setUpActionBar(mainTitleValue);
            } else if (getTitleBarType() == 1) {
                setUpActionBar(mainTitleValue, R.layout.actionbar_layout);
            } else if (getTitleBarType() == 2) {

            }
        } else {
            // An empty or null title hides the action bar, if there is one.
            if (actionBar != null) {
                actionBar.hide();//没有标题
            }
        }

        // Delayed path: the real layout stays in the stub until onSuccess inflates it, so initView
        // and setListener do not run here.
        if (isNeedDelayLoad()) {
            setContentView(R.layout.activity_base_layout);
            viewStub = (ViewStub) findViewById(R.id.viewStub);
            viewStub.setLayoutResource(getLayoutResource());

            // A zero delay still posts to the message queue, so the dialog and the request start
            // after onCreate has returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showProgressDialog();
                    delayLoadDate(DELAY_LOAD_CODE);//延迟加载数据
                }
            }, 0);
        } else {
            // Immediate path. If inflation gives null, no content view is set at all.
            View view = onCreateView(mContext);
            if (view != null) {
                setContentView(R.layout.activity_base_layout);
                RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
                contentLayout.addView(view);
                initView(view);
                setListener();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAll();
    }

    /**
     * With a null root, the layout_ attributes on the layout's root element are not applied.
     */
    private View onCreateView(Context context) {
        return LayoutInflater.from(context).inflate(getLayoutResource(), null);
    }

    /**
     * 是否需要显示载入框
     */
    protected boolean isNeedDelayLoad() {
        return true;
    }

    /**
     * 延时加载数据
     */
    protected abstract void delayLoadDate(int code);

    /**
     * 延迟加载的 初始化View
     */
    protected abstract void delayLoadInit(BaseResponse response);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeProgressDialog();
    }

    private void initExceptionView(RelativeLayout contentLayout) {
        View exceptionLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_mobile_data_exception, null);
        contentLayout.addView(exceptionLayout);
    }

    /**
     * Returns "" when the key is missing or the lookup throws, so callers never get null back from
     * this method.
     */
    protected String parseJsonStr(JSONObject jsonObject, String key) {

        String str = "";
        try {
            str = jsonObject.getString(key);
        } catch (JSONException e) {

        }
        return str;
    }

    /**
     * Only the exact string "0" gives false. For example, "1" gives true, and a missing key ("")
     * also gives true.
     */
    protected boolean checkBoolean(JSONObject jsonObject, String key) {

        String str = parseJsonStr(jsonObject, key);
        return !str.equals("0");
    }

    protected void showToast(String str) {

        ToastUtil.showShort(str);
    }

    /**
     * 展示dialog
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new SpotsDialog(this, R.style.CustomSpotsDialog);
        }
        // Prevents calling show again on a dialog that is already visible when requests overlap.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 关闭dialog
     */
    public void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    //----------------e x t e n d m e t h o d end------------------//

    //----------------n e t w o r k begin------------------//

    @Override
    public void onSuccess(Message msg) {

        switch (msg.what) {

            case DELAY_LOAD_CODE:

                closeProgressDialog();
                BaseResponse response = (BaseResponse) msg.obj;
                // A response code of 0 counts as success. Any other code adds the exception layout
                // over contentLayout.
                if (response.code == 0) {
                    if (isFirstInflate) {
                        View contentView = viewStub.inflate();
                        initView(contentView);
                        setListener();
                        isFirstInflate = false;
                    }
                    delayLoadInit(response);
                } else {
                    RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
                    initExceptionView(contentLayout);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(Message msg) {
        // When called with true, dealException shows no toast and only closes the dialog if
        // msg.obj is set.
        dealException(true, msg);
        if (DELAY_LOAD_CODE == msg.what) {
            closeProgressDialog();
            // After the first successful inflate, a failure changes nothing on screen beyond
            // closing the dialog.
            if (isFirstInflate) {

                String className = getClass().getSimpleName();
                // Matched by simple class name: these two security screens still inflate their
                // content and show a network toast. Every other screen gets the exception view.
                if (className.equals(SettingSecurityActivity.class.getSimpleName()) || className.equals(SetSecureQuestionActivity.class.getSimpleName())) {
                    View contentView = viewStub.inflate();
                    initView(contentView);
                    setListener();
                    isFirstInflate = false;
                    showToast(getStrFromRes(R.string.network_exception));
                } else {
                    RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
                    initExceptionView(contentLayout);
                }
            }
        }
    }

    /**
     * 处理异常
     */
    private void dealException(boolean isToast, Message msg) {
        // A null message returns early. The toast appears only when isToast is false and msg.obj
        // is non-null.
        if (msg == null) {
            return;
        }
        if (msg != null && msg.obj != null) {
            closeProgressDialog();
            if (!isToast) {
                ToastUtil.showShort(getStrFromRes(R.string.network_exception));
            }
        }
    }

    /**
     * 获取String资源的快捷方法，mContext必须是当前Activity的成员变量
     */
    protected String getStrFromRes(int resId) {
        // Reads the resource through mContext, so it needs that field to be set before it is
        // called.
        return mContext.getResources().getString(resId);
    }

    /**
     * 判断字符串是否为null
     */
    protected boolean isNull(String str) {
        // True for null, for "", and for the text "null" in any letter case, e.g. "NULL".
        return TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str);
    }

    //----------------n e t w o r k end------------------//
}
