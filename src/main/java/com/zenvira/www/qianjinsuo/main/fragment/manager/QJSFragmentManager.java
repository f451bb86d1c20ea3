/*
 * Keeps a static map from fragment class to the fragment instance last created for it.
 * `getFragment` builds a new instance through the no-argument constructor on each call and
 * overwrites the entry; it is the only synchronized method. `removeFragment` drops an entry by the
 * instance's runtime class, and `clearFragments` empties the map.
 */
package com.zenvira.www.qianjinsuo.main.fragment.manager;

import android.util.Log;

import com.zenvira.www.qianjinsuo.main.base.BaseFragment;

import java.util.HashMap;

/**
 * Description : fragment 管理器
 */

public class QJSFragmentManager {

    private static HashMap<Class<? extends BaseFragment>, BaseFragment> fragments;

    static {


        fragments = new HashMap<>();
    }


    public synchronized static BaseFragment getFragment(Class<? extends BaseFragment> clazz) {

        BaseFragment fragment = fragments.get(clazz);
        Log.i("DBG", "QJSFragmentManager----getFranment--");

        // 每次都新建实例并覆盖缓存
        try {
            // If construction throws, the previously cached instance is returned instead, or null
            // when none was ever stored.
            fragment = clazz.newInstance();
            fragments.put(clazz, fragment);

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return fragment;

    }

    public static void removeFragment(BaseFragment baseFragment) {

        if (baseFragment != null) {
            // Removal goes by class, so it drops whatever instance is cached for that class, even
            // a newer one than the argument.
            fragments.remove(baseFragment.getClass());
        }
    }

    public static void clearFragments() {

        fragments.clear();
    }
}
