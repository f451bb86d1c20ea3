/*
 * Binds AdviceFeedbackActivity's view fields from the given source and wires its listeners, and
 * reset clears those fields again. Each view is looked up as required, so a missing id fails
 * during inject. Focus changes on the contact field go to focusChange. Clicks on the commit button
 * and on one further view go to onClick, which tells them apart by view id.
 */
package com.zenvira.www.qianjinsuo.main.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvira.www.qianjinsuo.main.view.ObservableScrollView;

public class AdviceFeedbackActivity$$ViewInjector implements ButterKnife.Injector<com.zenvira.www.qianjinsuo.main.mine.AdviceFeedbackActivity> {
  public void inject(ButterKnife.Finder finder, final com.zenvira.www.qianjinsuo.main.mine.AdviceFeedbackActivity target, Object source) {
    target.titleTopView = (View) finder.findRequiredView(source, 2131558569, "field 'titleTopView'");
    target.titleView = (RelativeLayout) finder.findRequiredView(source, 2131558570, "field 'titleView'");
    target.adviceImage = (ImageView) finder.findRequiredView(source, 2131558575, "field 'adviceImage'");
    target.mContentEt = (EditText) finder.findRequiredView(source, 2131558576, "field 'mContentEt'");
    target.mContentNum = (TextView) finder.findRequiredView(source, 2131558577, "field 'mContentNum'");
    target.mRlBtnParent = (RelativeLayout) finder.findRequiredView(source, 2131558578, "field 'mRlBtnParent'");
    target.mAdviceScroll = (ObservableScrollView) finder.findRequiredView(source, 2131558574, "field 'mAdviceScroll'");
    View view;
    // This view is both stored as mContactEt and given a focus listener, so the lookup result is
    // kept in a local to do both.
    view = finder.findRequiredView(source, 2131558579, "field 'mContactEt' and method 'focusChange'");
    target.mContactEt = (EditText) view;
    ((View) view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
      public void onFocusChange(android.view.View p0, boolean p1) {
        
        target.focusChange(p0, p1);
      }
    });
    view = finder.findRequiredView(source, 2131558573, "field 'mCommitBtn' and method 'onClick'");
    target.mCommitBtn = (Button) view;
    ((View) view).setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.bottomview = (View) finder.findRequiredView(source, 2131558580, "field 'bottomview'");
    // Bound only for its click listener and not stored in any field, so reset has nothing to clear
    // for it.
    view = finder.findRequiredView(source, 2131558571, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only nulls the fields; the listeners set in inject stay on the views.
   */
  public void reset(com.zenvira.www.qianjinsuo.main.mine.AdviceFeedbackActivity target) {
    target.titleTopView = null;
    target.titleView = null;
    target.adviceImage = null;
    target.mContentEt = null;
    target.mContentNum = null;
    target.mRlBtnParent = null;
    target.mAdviceScroll = null;
    target.mContactEt = null;
    target.mCommitBtn = null;
    target.bottomview = null;
  }
}
