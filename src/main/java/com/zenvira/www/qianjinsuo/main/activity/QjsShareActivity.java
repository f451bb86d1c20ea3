/*
 * Shares a fixed sample text payload through the Umeng social SDK. initView builds the
 * ShareDataResponse once, and each of the three rows calls onClick, which picks a SHARE_MEDIA
 * platform and calls share. share adds only the non-empty parts of the payload to a ShareAction
 * and reports the outcome as toasts through shareListener. onActivityResult and onDestroy pass
 * activity results and teardown to UMShareAPI.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.network.response.ShareDataResponse;

import org.xutils.common.util.LogUtil;

public class QjsShareActivity extends BaseActivity {
    @InjectView(R.id.ll_wechat_frieds)
    LinearLayout mLlWechatFriends;
    @InjectView(R.id.ll_wechat)
    LinearLayout mLlWechat;
    @InjectView(R.id.ll_sina)
    LinearLayout mLlSina;


    private ShareDataResponse mShareDate;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qjs_share);
        // ButterKnife.inject binds the rows and their click listeners, so clicks reach onClick
        // only after this call.
        ButterKnife.inject(this);
        setUpActionBar("分享示例金融");
        initView();
    }

    private void initView() {
        // Image and URL are left empty, so share attaches neither a UMImage nor a UMWeb and sends
        // only subject and text.
        mShareDate = new ShareDataResponse();
        mShareDate.content = "我是内容";
        mShareDate.contentImg = "";
        mShareDate.contentUrl = "";
        mShareDate.title = "标题1";
        dialog = new ProgressDialog(this);
    }

    @OnClick({R.id.ll_wechat_frieds, R.id.ll_wechat, R.id.ll_sina})
    @Override
    public void onClick(View v) {
        // BaseActivity.onClick runs first for every click, then the view id decides the platform.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_wechat:
                if (UMShareAPI.get(QjsShareActivity.this).isInstall(QjsShareActivity.this, SHARE_MEDIA.WEIXIN)) {   //微信
                    share(SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtil.showShort(getString(R.string.share_no_app));
                }

                break;
            // The install check uses SHARE_MEDIA.WEIXIN, while the share itself goes to
            // WEIXIN_CIRCLE.
            case R.id.ll_wechat_frieds:
                if (UMShareAPI.get(QjsShareActivity.this).isInstall(QjsShareActivity.this, SHARE_MEDIA.WEIXIN)) {   //微信

                    share(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    ToastUtil.showShort(getString(R.string.share_no_app));
                }
                break;

            // This platform is shared without any install check.
            case R.id.ll_sina:
                share(SHARE_MEDIA.SINA);
                break;
        }
    }

    /**
     * 分享文本，图片，网络图片
     */
    public void share(SHARE_MEDIA share_media) {
        // A null payload is only possible if share is called before initView has run.
        if (mShareDate == null) {
            ToastUtil.showShort("分享失败");
            return;
        }
        LogUtil.e(mShareDate.toString());
        ShareAction shareAction = new ShareAction(QjsShareActivity.this);
        if (!TextUtil.isNullOrEmpty(mShareDate.title))
            shareAction.withSubject(mShareDate.title);
        // Text is always set: empty content falls back to a single space rather than leaving text
        // unset.
        if (!TextUtil.isNullOrEmpty(mShareDate.content))
            shareAction.withText(mShareDate.content);
        else
            shareAction.withText(" ");
        if (!TextUtil.isNullOrEmpty(mShareDate.contentImg))
            shareAction.withMedia(new UMImage(QjsShareActivity.this, mShareDate.contentImg));
        // When both image and URL are present, both are passed to withMedia, image first.
        if (!TextUtil.isNullOrEmpty(mShareDate.contentUrl)) {
            shareAction.withMedia(new UMWeb(mShareDate.contentUrl));
        }
        shareAction.setPlatform(share_media)
                .setCallback(shareListener).share();
    }


    /**
     * Created with the activity, so this one listener receives the start, success, error and
     * cancel callbacks of every share; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
            //开始分享
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            //分享成功
            ToastUtil.showShort("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable error) {
            //分享失败
            ToastUtil.showShort("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showShort("分享取消");
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so the SDK can complete the share flow and call back
        // shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK's hold on this activity once it is destroyed.
        UMShareAPI.get(this).release();
    }
}
