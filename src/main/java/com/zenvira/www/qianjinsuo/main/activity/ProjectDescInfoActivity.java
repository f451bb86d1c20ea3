/*
 * Shows a project's details by hosting a ProjectDescInfoFragment. The two static starters put
 * borrow_id and item_source, and optionally is_new, into the launching intent; onCreate itself
 * reads none of them. onCreate sets the title, adds a help icon that logs a statistics event and
 * opens the help-center page in a web view, and then places the fragment in its container.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.app.StatisticalStrategy;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.fragment.ProjectDescInfoFragment;

public class ProjectDescInfoActivity extends BaseActivity {

    public static void startActivity(Context context, String borrowId, String item_source) {
        Intent intent = new Intent(context, ProjectDescInfoActivity.class);
        intent.putExtra("borrow_id", borrowId);
        intent.putExtra("item_source", item_source);
        context.startActivity(intent);
    }

    /**
     * 该方法的特殊点在有clearTask或者isNew 参数
     */
    public static void startActivity(Context context, String borrowId, boolean clearTask, boolean isNew, String item_source) {
        Intent intent = new Intent(context, ProjectDescInfoActivity.class);
        // setFlags replaces any existing flags with just FLAG_ACTIVITY_NEW_TASK, which also lets a
        // non-Activity context start this screen.
        if (clearTask)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("borrow_id", borrowId);
        // is_new is put only when true, so a reader using a false default sees the same result
        // either way.
        if (isNew) intent.putExtra("is_new", true);
        intent.putExtra("item_source", item_source);
        context.startActivity(intent);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpActionBar("项目详情");
        initListener();
        setContentView(R.layout.activity_project_desc_info);
        ProjectDescInfoFragment projectDescInfoFragment = new ProjectDescInfoFragment();

        // replace swaps out whatever fragment is already in the container, including one restored
        // after recreation, for a new instance.
        getSupportFragmentManager().beginTransaction().replace(R.id.lly_project_desc_container,

                projectDescInfoFragment

        ).commit();
    }

    private void initListener() {
        onRightImageViewResAndViewClick(R.drawable.ico_help, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is recorded before the help page opens; the page address is the
                // configured web base URL plus a fixed path.
                StatisticalStrategy.getInstance().trackEvent("10054");
                Const.jumper
                        .gotoWebView("帮助中心", CustomerAppProxy.getInstance().getConfig().getWebUrl() + "qjsmob.php?r=HelpCenter/AppIndex").startActivity(mContext);
            }
        });
    }
}
