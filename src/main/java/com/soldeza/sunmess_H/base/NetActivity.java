/*
 * Adds a ProgressDialog built right after the base view lookup. Because onCreate calls initView
 * before initData, pd is ready for subclass data loading and network calls.
 */
package com.soldeza.sunmess_H.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.soldeza.sunmess_H.custom.ProgressDialog;

/**
 * 有联网功能的Activity基类
 */

public abstract class NetActivity extends BaseActivity {
    protected ProgressDialog pd;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        pd = ProgressDialog.create(mActivity,null);
    }
}
