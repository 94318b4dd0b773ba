/*
 * Warning home screen with three entries: one opens SchoolMessListActivity, the other two open
 * ProcessActivity with different actions to choose what it shows. A badge for unread messages is
 * refreshed each time the screen starts.
 */
package com.soldeza.sunmess_H.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.base.BaseActivity;

/**
 * 预警首页
 */
public class EarlyWarnActivity extends BaseActivity {

    private LinearLayout ll_yujing;
    private LinearLayout ll_chuli;
    private LinearLayout llWarnRecord;//历史预警
    private View vBadge;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_early_warn;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ll_yujing = (LinearLayout) findViewById(R.id.ll_yujing);
        ll_chuli = (LinearLayout) findViewById(R.id.ll_chuli);
        llWarnRecord = (LinearLayout)findViewById(R.id.ll_warnRecord);
        vBadge = findViewById(R.id.v_badge);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("预警");
        ll_yujing.setOnClickListener(this);
        ll_chuli.setOnClickListener(this);
        llWarnRecord.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read in onStart, not once at creation, so the badge follows a flag changed elsewhere by
        // the time the user returns here.
        if (sp.getBoolean("hasUnreadMsg",false)){
            vBadge.setVisibility(View.VISIBLE);
        }else{
            vBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent  intent;
        switch (v.getId()){
            case R.id.ll_yujing:
                startActivity(new Intent(mActivity,SchoolMessListActivity.class));
                break;
            case R.id.ll_chuli:
                // ProcessActivity gets the same class for both entries; only the action string
                // tells it which list to show.
                intent = new Intent(mActivity,ProcessActivity.class);
                intent.setAction("com.soldeza.sunmess_H.Process");
                startActivity(intent);
                break;
            case R.id.ll_warnRecord :
                intent = new Intent(mActivity, ProcessActivity.class);
                intent.setAction("com.soldeza.sunmess_H.WarnRecord");
                startActivity(intent);
                break;
            default:break;
        }
    }
}
