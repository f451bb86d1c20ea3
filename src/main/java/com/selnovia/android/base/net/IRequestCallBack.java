/*
 * Callback pair that receives an android.os.Message when a request succeeds or fails.
 */
package com.selnovia.android.base.net;

import android.os.Message;

public interface IRequestCallBack {
    void onSuccess(Message msg);
    void onFail(Message msg);
}
