/*
 * Shows and edits the signed-in user's profile: it fetches user info to fill two nickname views, a
 * 0–100 completion bar and a circular avatar, lets the user pick and upload a new avatar, and
 * submits a new nickname. Every request goes through the account manager with this activity as the
 * callback, and onSuccess/onFail route the reply by msg.what: 1 for the avatar upload, 2 for the
 * nickname change, 2000 for the info load. A progress dialog is opened before requests and closed
 * in either callback. The isLoad flag, cleared in onStop and set again in onActivityResult,
 * decides whether onResume fetches the info again.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.accountset.content;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.ToastUtil;
import com.rey.material.spot.dialog.SpotsDialog;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.BaseResponse;
import com.zenvira.www.qianjinsuo.main.network.response.GetUserInfoResponse;
import com.zenvira.www.qianjinsuo.main.network.response.UploadAvatarResponse;
import com.zenvira.www.qianjinsuo.main.view.dialog.common.InputMiddleDialog;
import com.zenvira.www.qianjinsuo.main.view.self.common.SingleLineFormView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.xutils.common.util.LogUtil;

/**
 * Implements IRequestCallBack so that network replies come back here, and the single-line click
 * listener so that the nickname form row reports its taps.
 */
public class MyInfoActivity extends BaseActivity implements IRequestCallBack, SingleLineFormView.SingleLineFromOnClickListener {

    private RelativeLayout photoParentView;
    private RelativeLayout normalDateView;
    private RelativeLayout nickNameNewView;
    private ProgressBar normalDateProgressView;
    private ImageView photoView;
    private SingleLineFormView nickNameView;
    private TextView nickNameNewVaueView;
    // 默认昵称
    private String nickNameValue = "";
    // 处理昵称用的dialog
    private InputMiddleDialog nickNameInputEditorDialog;
    // 请求码
    private static final int UPLOAD_AVATAR = 1;
    private static final int MODIFY_NICK_NAME = 2;
    /**
     * This is not a delay in milliseconds: 2000 is the what-code for the user-info request, and it
     * is kept in netCode for later reloads.
     */
    private static final int DELAY_LOAD_CODE = 2000;

    private SpotsDialog progressDialog;

    // 是否延迟加载
    private boolean isLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);

        setUpActionBar(getStrFromRes(R.string.my_info_title));
        initView();
        setListener();
        initData();
    }

    /**
     * isLoad is still true at this point, so delayLoadDate sends the first user-info request;
     * showProgressDialog runs again inside it on the same lazily created dialog.
     */
    private void initData() {
        showProgressDialog();
        delayLoadDate(DELAY_LOAD_CODE);
    }

    protected void initView() {
        photoParentView = ((RelativeLayout) findViewById(R.id.my_info_photo_row));
        normalDateView = ((RelativeLayout) findViewById(R.id.my_info_normal_date_row));
        nickNameNewView = ((RelativeLayout) findViewById(R.id.my_info_nickname_new_row));
        normalDateProgressView = ((ProgressBar) findViewById(R.id.my_info_normal_date_progress));
        photoView = ((ImageView) findViewById(R.id.my_info_photo));
        nickNameView = ((SingleLineFormView) findViewById(R.id.my_info_nickname_row));
        // The tag makes onSingleClick receive R.id.my_info_nickname_row, which its switch matches.
        nickNameView.setLayoutRippleTag(R.id.my_info_nickname_row);
        nickNameNewVaueView = ((TextView) findViewById(R.id.my_info_nickname_new_value));
    }

    protected void setListener() {
        nickNameView.setOnSingleClickListener(this);
        photoParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any app that offers an image can answer; its Uri comes back to onActivityResult
                // under request code UPLOAD_AVATAR, the same value as the upload's network code.
                Intent openAlbumIntent = new Intent();
                openAlbumIntent.setType("image/*");
                openAlbumIntent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(openAlbumIntent, UPLOAD_AVATAR);
            }
        });
        normalDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.jumper.gotoCommonDateActivity().startActivity(MyInfoActivity.this);
            }
        });
        // Both nickname rows open the same dialog through dealWithNick.
        nickNameNewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealWithNick();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 刷新标记
        isLoad = true;
        // isLoad is set to true before onResume runs, so coming back from the picker does not
        // fetch user info again; only RESULT_OK goes on to display and upload the image.
        if (resultCode == RESULT_OK) {
            Uri uri = data.getData();

            Log.e("uri", uri.toString());
            // Shows the chosen image as a circle straight away, before the upload has finished.
            Glide.with(this).load(uri).bitmapTransform(new Transformation[]{new CropCircleTransformation(mContext)})
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.avatar_placeholder).error(R.drawable.avatar_placeholder)
                    .into(photoView);

            ContentResolver cr = this.getContentResolver();
            InputStream in = null;
            try {
                // With inSampleSize 4, every fourth pixel is kept on each axis, so a 4000x3000
                // image decodes to 1000x750, a sixteenth of the memory.
                BitmapFactory.Options options = new BitmapFactory.Options();
                // 通过大小的样本属性来对每个像素的内存大小进行转换
                options.inSampleSize=4;
                in = cr.openInputStream(uri);
                Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
                // decodeStream returns null when the data can't be decoded, and in that case
                // nothing is written or uploaded.
                if (bitmap != null){
                    transferPicture(bitmap);
                }
            } catch (FileNotFoundException e) {
                Log.e("Exception", e.getMessage(), e);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        Log.e("Exception", e.getMessage(), e);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to avater.png in external storage and then uploads
     * that file; if writing fails, it shows the upload-failed toast and returns before the dialog
     * or the upload starts.
     */
    private void transferPicture(Bitmap bitmap) {
        FileOutputStream fileOutputStream = null;
        File file = new File(Environment.getExternalStorageDirectory()+"/avater.png");
        try {
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,fileOutputStream);
            fileOutputStream.close();
        } catch (Exception e){
            e.printStackTrace();
            ToastUtil.showShortRes(R.string.toast_avatar_upload_failed);
            return;
        } finally {
            try {
                if (fileOutputStream != null){
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        showProgressDialog();
        upLoadPhotoBitMap(file);
    }

    // 上传图片
    private void upLoadPhotoBitMap(File file) {
        // Sends the file as the multipart body field "avatar" to ucenter/uploadAvatar; the reply
        // arrives with what-code UPLOAD_AVATAR.
        BaseNetParams params = new BaseNetParams("ucenter/uploadAvatar");
        params.setMultipart(true);

        params.addBodyParameter("avatar",file);
        params.addSignParameter();
        LogUtil.e(params.toString());
        CustomerAppProxy.getInstance().getAccountManager().uploadAvatar(UPLOAD_AVATAR,params,this);
    }

    @Override
    public void onSingleClick(int rippleViewID) {
        switch (rippleViewID) {
            case R.id.my_info_nickname_row:
                dealWithNick();
                break;
        }
    }

    // 处理昵称
    private void dealWithNick() {
        // The dialog is built once and then reused, so its title, hint, limit and listener are set
        // only on the first call.
        if (nickNameInputEditorDialog == null) {
            nickNameInputEditorDialog = new InputMiddleDialog(this);
            nickNameInputEditorDialog.setTitle(getStrFromRes(R.string.nickname_dialog_title));
            nickNameInputEditorDialog.setInputMaxEms(18);
            nickNameInputEditorDialog.setInputHint(getStrFromRes(R.string.nickname_input_hint));
            nickNameInputEditorDialog.setListener(new InputMiddleDialog.OnBottonClickListener() {
                @Override
                public void leftClick() {

                }

                @Override
                public void rightClick(String content) {
                    // Empty input, or a name equal to the current one ignoring case, sends
                    // nothing. The emptiness check and the submission use the trimmed text.
                    if (content == null || TextUtils.isEmpty(content.trim())
                            || content.equalsIgnoreCase(nickNameValue)) {
                        return;
                    }
                    netWorkSubmitNickName(content.trim());
                }
            });
        }
        nickNameInputEditorDialog.show();
    }

    private void netWorkSubmitNickName(String trim) {
        showProgressDialog();
        // The trimmed nickname goes as a query parameter, and the reply comes back under
        // MODIFY_NICK_NAME.
        BaseNetParams params = new BaseNetParams("ucenter/modNickname");
        params.addQueryStringParameter("nickname", trim);
        params.addSignParameter();
        CustomerAppProxy.getInstance().getAccountManager().getBaseResponse(MODIFY_NICK_NAME, params, this);
    }

    @Override
    public void onSuccess(Message msg) {
        // The dialog is closed before the switch, so every successful reply, including an
        // unmatched code, dismisses it.
        closeProgressDialog();
        switch (msg.what) {
            case UPLOAD_AVATAR:
                if(msg.obj instanceof UploadAvatarResponse){
                    ToastUtil.showShort(((UploadAvatarResponse) msg.obj).avatarData.message);
                }
                break;
            case MODIFY_NICK_NAME:
                if (msg.obj instanceof BaseResponse) {
                    boolean b = ((BaseResponse) msg.obj).checkSuccess();
                    if (b) {
                        // The row is set to the stored nickNameValue, and then delayLoad(netCode)
                        // (2000 after initData) fetches user info again so that the
                        // DELAY_LOAD_CODE branch refreshes nickNameValue and both nickname views.
                        nickNameView.setContentText(nickNameValue);
                        ToastUtil.showShortRes(R.string.toast_nickname_modified);
                        delayLoad(netCode);
                    } else {
                        ToastUtil.showShortRes(R.string.toast_operation_failed);
                    }
                }
                break;
            case DELAY_LOAD_CODE:
                if (msg.obj instanceof GetUserInfoResponse) {
                    GetUserInfoResponse responseBean = (GetUserInfoResponse) msg.obj;
                    nickNameValue = responseBean.data.memberName;
                    nickNameView.setContentText(nickNameValue);
                    nickNameNewVaueView.setText(nickNameValue);
                    // 资料完成度
                    normalDateProgressView.setMax(100);
                    String baseInfoPer = responseBean.data.baseInfoPer;
                    if (!TextUtils.isEmpty(baseInfoPer)) {
                        // baseInfoPer is a fraction held as text: "0.856" becomes 85.6, and the
                        // cast truncates it to 85 on the 0–100 bar. Empty text gives 0.
                        double d = Double.parseDouble(baseInfoPer) * 100;
                        int a = (int) d;
                        normalDateProgressView.setProgress(a);
                    } else {
                        normalDateProgressView.setProgress(0);
                    }



                    // The server avatar URL uses the same circle crop and placeholder as a locally
                    // picked image.
                    Glide.with(this).load(responseBean.data.memberAvatar)
                            .bitmapTransform(new Transformation[]{new CropCircleTransformation(mContext)})
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.avatar_placeholder).error(R.drawable.avatar_placeholder)
                            .into(photoView);
                }
                break;
        }
    }

    @Override
    public void onFail(Message msg) {
        closeProgressDialog();
        // DELAY_LOAD_CODE has no case here, so a failed info load only closes the dialog.
        switch (msg.what) {
            case UPLOAD_AVATAR:
                ToastUtil.showShortRes(R.string.toast_avatar_upload_failed);
                break;
            case MODIFY_NICK_NAME:
                ToastUtil.showShortRes(R.string.toast_operation_failed);
                break;
        }
    }

    // 延时刷新
    protected void delayLoadDate(int netCode) {
        // The code is stored even when isLoad is false and no request goes out, so that onResume
        // can use it later.
        this.netCode = netCode;
        if (isLoad) {
            showProgressDialog();
            delayLoad(netCode);
        }
    }

    /**
     * The what-code that onResume and a successful nickname change use when they fetch user info
     * again.
     */
    private int netCode;

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the flag makes the next onResume fetch user info again, for example after
        // returning from the common date page; onActivityResult sets it back when the return is
        // from the picker.
        isLoad = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isLoad is not reset here, so every resume that follows a stop fetches user info again
        // unless an activity result came in between.
        if (!isLoad) {
            delayLoad(netCode);
        }
    }

    /**
     * Sends the user-info request without touching the progress dialog; netcode comes back as
     * msg.what in the callback.
     */
    private void delayLoad(int netcode) {
        BaseNetParams params = new BaseNetParams("ucenter/getUserInfo");
        params.addSignParameter();
        CustomerAppProxy.getInstance().getAccountManager().getUserInfo(netcode, params, this);
    }

    protected String getStrFromRes(int res) {
        return mContext.getResources().getString(res);
    }

    // 显示进度加载框
    public void showProgressDialog() {
        // Created lazily once and reused for every request.
        if (progressDialog == null) {
            progressDialog = new SpotsDialog(this,
                    R.style.SpotsDialogPaying);
        }
        progressDialog.show();
    }

    // 取消进度加载框
    public void closeProgressDialog() {
        // Checks for null and for a dialog that isn't showing, so every callback can call it
        // without a check of its own.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
