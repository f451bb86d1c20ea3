/*
 * A bottom-anchored share sheet: the user picks a social platform and the stored share payload is
 * handed to a Umeng ShareAction for it. Callers call setShareData, and optionally hideSms, before
 * the view is created. onCreateView styles the window and wires each platform tile to onClick.
 * onClick checks that WeChat is installed where needed, calls share2 and then dismisses. share2
 * builds the subject, text and media from the payload and reports the outcome through
 * shareListener toasts.
 */
package com.zenvira.www.qianjinsuo.main.view.dialog;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.network.response.ShareDataResponse;

public class ShareDialogFragment extends DialogFragment implements View.OnClickListener{

    ShareDataResponse shareData;
    private ProgressDialog progressDialog;
    /**
     * Read only in initViews, so hideSms has an effect only if it is called before onCreateView
     * runs.
     */
    private boolean smsHidden;

    /**
     * Passed to every ShareAction that share2 builds; each finished outcome shows one short toast,
     * and onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            ToastUtil.showShort("分享成功");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showShort("分享失败");

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showShort("分享取消");

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be turned off before the dialog's content is set, which is why
        // it is done here while the view is created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // Not attached here: the content frame is passed only so the layout's root params resolve,
        // and the returned view becomes the dialog content.
        View view = inflater.inflate(R.layout.qjs_dialog_share, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.getAttributes().windowAnimations = R.style.QjsShareAnimation;
        // The sheet spans the full screen width and is only as tall as its content, sitting at the
        // bottom because of the gravity set above.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initViews(view);
        return view;
    }

    private void initViews(View root) {

        LinearLayout layout_pyq = (LinearLayout) root.findViewById(R.id.ll_weixin_circle);

        LinearLayout layout_wx = (LinearLayout) root.findViewById(R.id.ll_weixin);

        LinearLayout layout_xl = (LinearLayout) root.findViewById(R.id.ll_xl);

        LinearLayout layout_qq = (LinearLayout) root.findViewById(R.id.ll_qq);

        LinearLayout layout_zone = (LinearLayout) root.findViewById(R.id.ll_zone);

        LinearLayout layout_sms = (LinearLayout) root.findViewById(R.id.ll_sms);

        Button cancel = (Button) root.findViewById(R.id.btn_share_cancel);

        layout_pyq.setOnClickListener(this);
        layout_wx.setOnClickListener(this);
        layout_xl.setOnClickListener(this);
        layout_qq.setOnClickListener(this);
        layout_zone.setOnClickListener(this);
        // A hidden SMS tile is INVISIBLE rather than GONE, so it keeps its space in the row, and
        // it gets no click listener.
        if(smsHidden)
            layout_sms.setVisibility(View.INVISIBLE);
        else
            layout_sms.setOnClickListener(this);
        cancel.setOnClickListener(this);

        progressDialog = new ProgressDialog(getActivity());

    }

    public void hideSms(){
        smsHidden=true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_weixin_circle://微信朋友圈
                // Both WeChat tiles check that WEIXIN is installed; if it is not, only a toast is
                // shown and nothing is shared.
                if (UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN))
                {
                    share2(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                else
                {
                    ToastUtil.showShort(getString(R.string.qjs_uninstall_wx));
                }
                break;
            case R.id.ll_weixin:
                if (UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN))
                {
                    share2(SHARE_MEDIA.WEIXIN);
                }
                else
                {
                    ToastUtil.showShort(getString(R.string.qjs_uninstall_wx));
                }
                break;
            case R.id.ll_xl:
                share2(SHARE_MEDIA.SINA);
                break;
            case R.id.ll_qq:
                share2(SHARE_MEDIA.QQ);
                break;
            case R.id.ll_zone:
                share2(SHARE_MEDIA.QZONE);
                break;
            case R.id.ll_sms:
                share2(SHARE_MEDIA.SMS);
                break;
        }
        // Runs for every click, including cancel and the not-installed case, so the sheet always
        // closes after a tap.
        dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Skips a second show while the fragment is already added, so repeated calls don't stack
        // two sheets.
        if(!isAdded()) {
            super.show(manager, tag);
        }
    }


    /**
     * If no payload is set, this shows a failure toast and returns. Otherwise the title becomes
     * the subject only when it is non-empty. Text is always set: SMS gets a recommendation prefix
     * before the content, and empty content becomes a single space. For SMS with content "X", the
     * text is the prefix plus "X", no image is attached, and a UMWeb link is added if contentUrl
     * is present.
     */
    public void share2(SHARE_MEDIA share_media) {
        if(shareData==null){
            ToastUtil.showShort("分享失败");
            return;
        }
        ShareAction shareAct=new ShareAction(this.getActivity());
        if(!TextUtil.isNullOrEmpty(shareData.title))
            shareAct.withSubject(shareData.title);

        if(!TextUtil.isNullOrEmpty(shareData.content)) {
            if (share_media == SHARE_MEDIA.SMS) {
                shareAct.withText("【向您推荐赚钱好平台】" + shareData.content);
            } else {
                shareAct.withText(shareData.content);
            }
        }else{
            shareAct.withText(" ");
        }
        // Images are left out of SMS shares. Both the ready image and a contentImg URL can be
        // attached to the same action.
        if(shareData.image!=null && share_media != SHARE_MEDIA.SMS) {
            shareAct.withMedia(shareData.image);
        }
        if(!TextUtil.isNullOrEmpty(shareData.contentImg) && share_media != SHARE_MEDIA.SMS) {
            shareAct.withMedia(new UMImage(getActivity(), shareData.contentImg));
        }
        // The web link is attached for every platform, SMS included.
        if(!TextUtil.isNullOrEmpty(shareData.contentUrl)) {
            shareAct.withMedia(new UMWeb(shareData.contentUrl));
        }
        shareAct.setPlatform(share_media).setCallback(shareListener).share();
    }

    public void setShareData(ShareDataResponse shareData) {
        this.shareData = shareData;
    }
}
