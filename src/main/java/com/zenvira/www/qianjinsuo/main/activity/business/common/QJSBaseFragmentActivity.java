/*
 * Hosts a stack of BaseWithTitleFragment screens in R.id.realtabcontent and uses the
 * immediate-load path, so initView adds the subclass's first fragment during onCreate.
 * jump2Fragment hides the current fragment, shows the next one, and keeps fragmentLinkedList as
 * the back stack with the visible fragment last. goBack pops the last entry and jumps to the new
 * last one, which removes the popped fragment and plays the reverse animation. An emptied stack
 * finishes the activity. The animation pair and isGoBack apply to a single jump and are reset
 * after it.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.common;

import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.selnovia.android.base.util.TextUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.fragment.BaseWithTitleFragment;
import com.zenvira.www.qianjinsuo.main.fragment.manager.QJSFragmentManager;
import com.zenvira.www.qianjinsuo.main.network.response.BaseResponse;

import java.util.LinkedList;

/**
 * QJSFragment基类 .
 */
public abstract class QJSBaseFragmentActivity extends QJSBaseActivity {

    /**
     * Order of visits with the visible fragment last. jump2Fragment removes an entry before adding
     * it again, so the same fragment is never listed twice.
     */
    protected LinkedList<BaseWithTitleFragment> fragmentLinkedList = new LinkedList<>();
    private FragmentTransaction transaction;
    private BaseWithTitleFragment currentFragment;
    /**
     * -1 means unset, and jump2Fragment then chooses a default pair.
     */
    private int enterAnimation=-1;
    private int exitAnimation=-1;
    /**
     * Set by goBack so the following jump skips the fast-click check and removes, rather than
     * hides, the fragment being left.
     */
    private boolean isGoBack;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_layout;
    }

    /**
     * The inflated view is not used; the content is the fragment that getFragment returns.
     */
    @Override
    protected void initView(View view) {
        addFragment2Content(getFragment());
    }

    /**
     * 将Fragment添加到内容容器中
     */
    protected void addFragment2Content(BaseWithTitleFragment currentFragment) {

        // A null fragment adds nothing, but currentFragment is still set to null.
        transaction = getSupportFragmentManager().beginTransaction();
        this.currentFragment = currentFragment;

        Log.d("dding", "currentFragment:" + this.currentFragment);

        if (this.currentFragment != null) {
            fragmentLinkedList.add(this.currentFragment);
            transaction.add(R.id.realtabcontent, this.currentFragment).commit();
        }
    }

    @Override
    protected void setListener() {

    }

    /**
     * False means the base class inflates the layout immediately, so no delayed-load hooks run
     * here.
     */
    @Override
    protected boolean isNeedDelayLoad() {
        return false;
    }

    @Override
    protected void delayLoadDate(int code) {

    }

    @Override
    protected void delayLoadInit(BaseResponse response) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears QJSFragmentManager when the activity is destroyed.
        QJSFragmentManager.clearFragments();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取Fragment实例,添加到主页容器.
     */
    protected abstract BaseWithTitleFragment getFragment();

    /**
     * 当前Fragment跳转到下一Fragment
     *
     */
    public void jump2Fragment(BaseWithTitleFragment nextFragment) {

        // The jump runs only when this check passes; jumps started by goBack skip it.
        if (isGoBack || TextUtil.isFastClick()) {//防连续点击

            // The null check sits inside the click guard, so a null target does not reset isGoBack
            // or the animation pair.
            if (nextFragment == null) {
                return;
            }
            // 如果当前Fragment正在显示则不跳转
            if (nextFragment == currentFragment && !nextFragment.isHidden() && nextFragment.isAdded()) {
                return;
            }
            // Revisiting a fragment moves it to the end of the list and picks left_in/right_out.
            // Because enterAnimation is no longer -1 after that, the forward default below is
            // skipped.
            if (fragmentLinkedList.contains(nextFragment)) {
                fragmentLinkedList.remove(nextFragment); // remove目的是不会导致list里面同一Fragment无限增加.
                if (enterAnimation==-1) {
                    setFragmentAnimation(R.anim.left_in, R.anim.right_out);
                }
            }
            fragmentLinkedList.add(nextFragment);
            // A new fragment gets right_in/left_out. goBack presets left_in/right_out, so both
            // defaults are skipped on a back jump.
            if (enterAnimation==-1) {
                setFragmentAnimation(R.anim.right_in, R.anim.left_out);
            }
            transaction = getSupportFragmentManager().beginTransaction();
            // 同一个fragment不使用动画
            if (currentFragment == nextFragment) {
                setFragmentAnimation(0,0);
            }

            transaction.setCustomAnimations(enterAnimation,exitAnimation);

            if (currentFragment != null) {
                // A back jump removes the popped fragment from the manager. A forward jump only
                // hides it, so it can be shown again later.
                if (isGoBack){
                    transaction.remove(currentFragment);
                }else{
                    transaction.hide(currentFragment);
                }
            }
            if (!nextFragment.isAdded()) {
                transaction.add(R.id.realtabcontent, nextFragment);
            }
            transaction.show(nextFragment);
            transaction.commit();
            currentFragment = nextFragment;

            // Resets the one-shot state so the next jump falls back to the defaults.
            enterAnimation=-1;
            exitAnimation=-1;
            isGoBack=false;
        }
    }

    /**
     * 添加跳转到下一Fragment的动画
     *
     * @param enterAnimation 进场动画
     * @param exitAnimation  退场动画
     */
    private void setFragmentAnimation(int enterAnimation, int exitAnimation) {
        this.enterAnimation = enterAnimation;
        this.exitAnimation = exitAnimation;
    }

    /**
     * A current fragment with its own title bar closes the whole activity. Otherwise one level is
     * popped. True is returned in every case.
     */
    public boolean onBackClick() {

        if (currentFragment != null && currentFragment.hasTitleBar()) {
            finish();
        } else {
            goBack();
        }

        return true;
    }

    /**
     * goBack 退栈rear出口, remove前Fragment,获取前Fragment.
     */
    private void goBack() {
        // Example: the stack [A, B, C] becomes [A, B], and jump2Fragment(B) moves B to the end
        // (still [A, B]), removes C, and shows B. Starting from [A], the stack empties and the
        // activity finishes.
        if (!fragmentLinkedList.isEmpty()) {
            fragmentLinkedList.removeLast(); // remove当前Fragment
        }

        if (fragmentLinkedList.isEmpty()) {
            finish();
        } else {
            BaseWithTitleFragment prevFragment = fragmentLinkedList.getLast(); // 获取上一个。
            setFragmentAnimation(R.anim.left_in, R.anim.right_out);
            isGoBack=true;
            jump2Fragment(prevFragment);
        }
    }


    /**
     * 移除Fragment
     *
     * @param baseWithTitleFragment 所移除的fragment的实例
     */
    public void removeFragment(BaseWithTitleFragment baseWithTitleFragment) {
        // Only the list entry is dropped; currentFragment and the fragment transaction are not
        // touched. QJSFragmentManager is called even when the fragment was not in the list, or is
        // null.
        if (baseWithTitleFragment != null && fragmentLinkedList.contains(baseWithTitleFragment)) {
            fragmentLinkedList.remove(baseWithTitleFragment);
        }
        QJSFragmentManager.removeFragment(baseWithTitleFragment);
    }
}
