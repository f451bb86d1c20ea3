/*
 * Screenshot sharing screen. It places a ShotCutView sized from the screen into the frame layout,
 * lets the user draw on it, and shares the view's bitmap through ShareDialogFragment. The undo
 * controls reflect drawing state: onDraw, called back by the view, brightens them, and the undo
 * tap clears the drawing and greys them again. Sharing also saves the bitmap on a background
 * thread and redraws the view on the UI thread once saving finishes.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import android.graphics.Color;
import android.graphics.Path;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.media.UMImage;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.network.response.ShareDataResponse;
import com.zenvira.www.qianjinsuo.main.utils.DensityUtil;
import com.zenvira.www.qianjinsuo.main.view.ShotCutView;
import com.zenvira.www.qianjinsuo.main.view.dialog.ShareDialogFragment;

/**
 * 截图分享页面
 */
public class ShotCutActivity extends BaseActivity implements View.OnClickListener, ShotCutView.OnDrawListener {

    private LinearLayout frameLayout;
    private ShotCutView tuyaView;
    private TextView mSaveTv;
    private TextView mCancelTv;
    private ImageView mCancelIv;
    private LinearLayout bottomLin;


    private static final int COLOR_DEFAULT = Color.parseColor("#20000000");
    private static final int INVALID_VAL = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shotcut);
        // initView must run first because initData adds the drawing view to frameLayout, which
        // initView looks up.
        initView();
        initData();

        hideActionBar();
    }

    private void initData() {
        // 获取屏幕尺寸
        Display display = getWindowManager().getDefaultDisplay();
        // The full display width and height, plus 230dp converted to pixels, are handed to the
        // view's constructor.
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        // 初始化涂鸦控件
        tuyaView = new ShotCutView(this, screenWidth, screenHeight, DensityUtil.dp2px(this, 230.0F));
        // Registering this activity lets onDraw update the undo controls as paths are drawn.
        tuyaView.setOnDrawListener(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;//居中显示(父控件可见区域)
        tuyaView.setLayoutParams(lp);
        frameLayout.addView(tuyaView);
        // Focus and a stroke width of 10 are set before any drawing starts.
        tuyaView.requestFocus();
        tuyaView.setStrokeWidth(10);

    }

    private void initView() {
        frameLayout = (LinearLayout) findViewById(R.id.tuyaFrameLayout);
        mSaveTv = (TextView) findViewById(R.id.right_saveiv);
        mCancelTv = (TextView) findViewById(R.id.undoTv);
        mCancelIv = (ImageView) findViewById(R.id.undoIv);
        bottomLin = (LinearLayout) findViewById(R.id.linearlayout_bottom);
        findViewById(R.id.undoLinearLayout).setOnClickListener(this);
        findViewById(R.id.right_lin).setOnClickListener(this);
        findViewById(R.id.backRel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.backRel:
                onBackPressed();
                break;
            case R.id.undoLinearLayout:
                // Clears every drawn path and returns the undo text and icon to their inactive
                // look until onDraw fires again.
                tuyaView.clearAll();
                mCancelTv.setTextColor(Color.parseColor("#CCCCCC"));
                mCancelIv.setImageResource(R.drawable.icon_draw_cancel);

                break;
            case R.id.right_lin:
                ShareDataResponse shareDataResponse = new ShareDataResponse();
                // The share image is taken from the view's current bitmap before the save thread
                // starts.
                UMImage  umImage= new UMImage(this,tuyaView.getBitmap());
                shareDataResponse.title = "截图分享";
                shareDataResponse.image = umImage;
                shareDataResponse.content = "我发现鑫益宝真心不错，高收益等你来拿哟···";

                ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
                // The SMS target is hidden for this share, so only the fragment's other channels
                // are offered.
                shareDialogFragment.hideSms();
                shareDialogFragment.setShareData(shareDataResponse);
                shareDialogFragment.show(getSupportFragmentManager(), getClass().getSimpleName());
                //涂鸦图片保存
                new Thread(new Runnable() {
                    public void run() {
                        // saveBitmap runs off the UI thread. redraw is posted back with
                        // runOnUiThread because view drawing must happen on the UI thread, and it
                        // runs only after saving returns.
                        tuyaView.saveBitmap();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                tuyaView.redraw();
                            }
                        });
                    }
                }).start();
                break;
        }
    }

    @Override
    public void onDraw(Path path) {
        // ShotCutView passes the drawn path, but only the fact that drawing happened is used here.
        mCancelTv.setTextColor(getResources().getColor(R.color.white));
        mCancelIv.setImageResource(R.drawable.icon_draw_normal);
    }
}
