/*
 * Base for a page whose view is built against an Activity. The constructor stores the activity and
 * immediately builds the root view through the subclass's initView. initData is an empty hook for
 * subclasses to override.
 */
package com.soldeza.sunmess_H.base;

import android.app.Activity;
import android.view.View;

public abstract  class BasePager {
    public String TAG = getClass().getSimpleName();
    public Activity mActivity;
    //每个页面的布局
    public View mRootView;

    public BasePager(Activity activity) {
        mActivity = activity;
        // initView runs inside this constructor, before the subclass's field initializers and
        // constructor body. Only mActivity is usable there; subclass fields still hold their
        // default values.
        mRootView = initView();
    }
    //初始化布局
    public abstract View initView();

    //初始化数据
    public void initData() { }
}
