// Plain stand-in for the Umeng share SDK class com.umeng.socialize.media.WBShareCallBackActivity, written for this project.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen the Sina Weibo app returns to after a share. Sharing is not available here, so
 * there is never a result to hand on: the screen closes at once.
 */
public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
