/*
 * Binds the two view fields of ProdesImagesItemFragment: inject looks each view up by resource id
 * in the given source and fails if one is missing, and reset sets both fields to null again.
 */
package com.zenvira.www.qianjinsuo.main.fragment;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.main.view.MultiStateView;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableGridView;

public class ProdesImagesItemFragment$$ViewInjector implements ButterKnife.Injector<ProdesImagesItemFragment>
{
    public void inject(ButterKnife.Finder finder, final ProdesImagesItemFragment target, Object source) {
        // Each lookup passes a field description so a failed lookup can name the field it was for.
        target.mPullableGridView = ((PullableGridView)finder.findRequiredView(source, 2131559216, "field 'mPullableGridView'"));
        target.mMultiStateView = ((MultiStateView)finder.findRequiredView(source, 2131558701, "field 'mMultiStateView'"));
    }

    public void reset(ProdesImagesItemFragment target) {
        target.mPullableGridView = null;
        target.mMultiStateView = null;
    }
}
