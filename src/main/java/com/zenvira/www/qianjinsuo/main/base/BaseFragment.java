package com.zenvira.www.qianjinsuo.main.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.rey.material.spot.dialog.SpotsDialog;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.main.config.Const;

import org.xutils.common.Callback;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's fragments: the host activity, an inflater for views built in onCreate, the
 * loading dialog and the requests that end with the fragment.
 */
public class BaseFragment extends Fragment implements Const {

    protected Context mContext;
    protected Activity mActivity;
    protected LayoutInflater inflater;
    protected SpotsDialog mSpotsDialog;

    private final List<Callback.Cancelable> requests = new ArrayList<Callback.Cancelable>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
        inflater = LayoutInflater.from(context);
        mSpotsDialog = new SpotsDialog(context);
    }

    /**
     * Binds the fields and methods marked with xUtils' view annotations to the created view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        x.view().inject(this, view);
    }

    @Override
    public void onDestroy() {
        for (Callback.Cancelable request : requests) {
            request.cancel();
        }
        requests.clear();
        dismissDialog();
        super.onDestroy();
    }

    /**
     * Keeps a request so that it is cancelled when the fragment is destroyed.
     */
    public void add(Callback.Cancelable request) {
        if (request != null) {
            requests.add(request);
        }
    }

    public void showSpotsDialog() {
        if (mSpotsDialog != null) {
            mSpotsDialog.showIfAllowed(mActivity);
        }
    }

    public void dismissDialog() {
        if (mSpotsDialog != null) {
            mSpotsDialog.dismissIfAllowed(mActivity);
        }
    }

    protected void showToast(String message) {
        ToastUtil.showShort(message);
    }
}
