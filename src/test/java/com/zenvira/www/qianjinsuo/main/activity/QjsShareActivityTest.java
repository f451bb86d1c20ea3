/*
 * Opens the share screen with the intent the app's jumper builds and checks, through the last
 * toast, what each share tile reports. The Sina tile ends in the failure toast "分享失败". The WeChat
 * tiles first answer with the share_no_app text. Once a package named com.tencent.mm is registered
 * with the shadow package manager, they get as far as sharing and fail the same way.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.zenvira.www.qianjinsuo.AccountTestSupport;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.config.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The share page the discovery title button opens; Umeng sharing is a stand-in (not available). */
@RunWith(RobolectricTestRunner.class)
public class QjsShareActivityTest extends AccountTestSupport {

    /**
     * setup() runs the activity through create, start and resume, so its views exist and are
     * attached before a tile is clicked.
     */
    private static QjsShareActivity open() {
        return Robolectric.buildActivity(QjsShareActivity.class, Const.jumper.gotoQjsShareActivity().getIntent())
                .setup().get();
    }

    @Test
    public void sharingReportsThatItFailed() throws Exception {
        QjsShareActivity activity = open();
        activity.findViewById(R.id.ll_sina).performClick();
        // The failure toast is polled for with waitFor rather than read at once, because the share
        // attempt reports back after the click returns.
        waitFor(() -> "分享失败".equals(lastToast()));
    }

    @Test
    public void weChatTilesNeedWeChatInstalled() throws Exception {
        QjsShareActivity activity = open();
        activity.findViewById(R.id.ll_wechat).performClick();
        // With no WeChat package known to the package manager, the tile answers synchronously with
        // the share_no_app string, so a direct comparison is enough here.
        assertEquals(activity.getString(R.string.share_no_app), lastToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering the package only lets the installed check pass; the ll_wechat_frieds tile
        // then reaches the share call and ends in the same failure toast as the Sina tile.
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        activity.findViewById(R.id.ll_wechat_frieds).performClick();
        waitFor(() -> "分享失败".equals(lastToast()));
    }
}
