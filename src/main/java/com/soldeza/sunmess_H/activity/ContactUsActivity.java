/*
 * Static contact page: supplies its layout through getLayoutRes and sets only the page title in
 * initData, loading no data.
 */
package com.soldeza.sunmess_H.activity;

import android.os.Bundle;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.base.BaseActivity;

/**
 * 联系我们（静态页面）
 */
public class ContactUsActivity extends BaseActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("联系我们");
    }
}
