/*
 * Shows a full-screen launch screen, then routes to either the splash screen or the main screen
 * and finishes. Routing happens after five seconds or when the skip view is tapped. onCreate also
 * runs the home pop-up check, fetches the access token and global config, and checks the app
 * signature, showing a toast and finishing when verifySignature returns false. Both the delayed
 * runnable and the tap handler call processLogic. The tap handler and onDestroy remove the pending
 * runnable, so the timer does not route again afterwards.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.main;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.zenvira.www.qianjinsuo.main.R;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.utils.AppSignCheck;
import com.zenvira.www.qianjinsuo.main.view.homepagepop.HomePopWindowManager;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

public class LoadingActivity extends BaseActivity {
    /**
     * Preference key; onCreate writes false under it when it reads as true or is still unset.
     */
    private static final String HAS_CHANGED_APP_ICON = "has_changed_app_icon";

    private ComponentName mDefaultComponentName;
    private ComponentName mActiveComponentName;
    private PackageManager mPackageManager;

    @InjectView(R.id.jump)
    TextView mJumpView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_loading);
        ButterKnife.inject(this);
        setSwipeBackEnable(false);

        // 检测是否要弹出首页弹出框
        HomePopWindowManager.showIfNeeded();
        initConnectStatus();

        // These component names and the package manager are used only by changeAppIcon and its
        // enable and disable helpers.
        mDefaultComponentName = getComponentName();
        // The alternate component is named by appending ".active" to the package name.
        mActiveComponentName = new ComponentName(getBaseContext(), getPackageName() + ".active");
        mPackageManager = getPackageManager();

        if (Const.defaultPreferences.getBoolean(HAS_CHANGED_APP_ICON, true)) {
            Const.defaultPreferences.edit().putBoolean(HAS_CHANGED_APP_ICON, false).commit();
        }
        CustomerAppProxy.getInstance().getConfig().fetchAccessToken();
        CustomerAppProxy.getInstance().getConfig().fetchGlobalConfig();

        // AppSignCheck is given the app_signature string resource. When verifySignature returns
        // false, a warning toast is shown and the activity finishes.
        if (new AppSignCheck(this, getString(R.string.app_signature)).verifySignature()) {
            LogUtil.i("app hasn't been modified!");
        } else {
            Toast.makeText(mContext, "app有风险,建议进入正规渠道下载", Toast.LENGTH_SHORT).show();
            finish();
        }

        // Schedules processLogic to run after 5000 ms on the xUtils task controller.
        x.task().postDelayed(runnable, 5000);
        mJumpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processLogic();
                // Removes the pending runnable after routing, so the timer does not call
                // processLogic a second time.
                x.task().removeCallbacks(runnable);
            }
        });
    }

    private void initConnectStatus() {
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            processLogic();
        }
    };


    private void processLogic() {
        // The splash is shown after a version change, or while splash_show is unset or true.
        if (CustomerAppProxy.getInstance().getConfig().isVersionChanged() || Const.defaultPreferences.getBoolean("splash_show", true)) {
            //主动释放图片缓存
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(mContext).clearDiskCache();
                }
            }).start();

            Glide.get(mContext).clearMemory();

            Const.jumper.gotoSplash()
                    .startActivity(this);
        } else {
            Const.jumper.gotoMainActivity()
                    .startActivity(this);
        }
        // finish runs in both branches, so the launch screen does not stay on the back stack.
        finish();
    }

    private void changeAppIcon() {
        disableComponent(mDefaultComponentName);
        enableComponent(mActiveComponentName);
    }

    private void enableComponent(ComponentName componentName) {
        // DONT_KILL_APP keeps the app's process running while the component state changes.
        mPackageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    private void disableComponent(ComponentName componentName) {
        mPackageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending runnable so processLogic does not run after the activity is
        // destroyed.
        x.task().removeCallbacks(runnable);
    }
}
