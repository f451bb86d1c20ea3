/*
 * Activity that takes all of its behaviour from the social SDK's WBShareCallBackActivity and adds
 * nothing.
 */
package com.zenvira.www.qianjinsuo;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
