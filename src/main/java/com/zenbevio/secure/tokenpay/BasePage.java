package com.zenbevio.secure.tokenpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * One page of the pay screen. PayActivity sets {@link #activity} and forwards its own lifecycle
 * calls to the page it shows.
 */
public abstract class BasePage {

    /** The hosting pay screen; set before onCreate. */
    PayActivity activity;

    public abstract void onCreate(Bundle savedInstanceState);

    public void onResume() {
    }

    public void onPause() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    /**
     * @return true when the page has handled the key
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
