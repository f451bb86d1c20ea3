/*
 * Base list fragment that stores its host activity as a Context in onCreate for subclasses;
 * onPause only delegates to the parent.
 */
package com.zenvira.www.qianjinsuo.main.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.desmond.parallaxviewpager.PulloadListViewFragment;

public class BaseListViewFragment extends PulloadListViewFragment {


	public Context activity;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity=getActivity();
	}



	@Override
	public void onPause() {
		super.onPause();

	}
}
