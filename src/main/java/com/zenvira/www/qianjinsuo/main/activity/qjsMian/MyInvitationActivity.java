/*
 * Only inflates the myinvitationactivity layout. It has no data loading or click handling.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zenvira.www.qianjinsuo.R;

public class MyInvitationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinvitationactivity);
    }
}
