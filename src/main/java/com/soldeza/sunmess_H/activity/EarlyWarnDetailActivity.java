/*
 * Shows every warning of one type for one canteen, and lets the user open a warning to process it.
 * loadData posts the canteen id and warning code from the intent, parses the reply into YJXQBean
 * rows and shows them in the list. Tapping a row starts EarlyWarnProcessActivity for a result. A
 * successful process triggers a reload, and when the reload comes back empty this screen returns
 * RESULT_OK to its caller and closes.
 */
package com.soldeza.sunmess_H.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.adapter.YJXQAdapter;
import com.soldeza.sunmess_H.base.NetActivity;
import com.soldeza.sunmess_H.bean.YJXQBean;
import com.soldeza.sunmess_H.common.HttpUrl;
import com.soldeza.sunmess_H.common.StringCallbackImp;
import com.soldeza.sunmess_H.util.LogUtil;
import com.soldeza.sunmess_H.util.RemoteDataUtils;
import com.soldeza.sunmess_H.util.UrlPrefixUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EarlyWarnDetailActivity extends NetActivity {

    /**
     * Request code for the processing screen; onActivityResult reloads only when it sees this
     * code.
     */
    private final int REQUEST_CODE_EARLY_WARN_PROCESS = 1;

    private ListView lv;
    private YJXQAdapter yjxqAdapter;
    /**
     * Kept in a field because both the title and the click handler use it.
     */
    private String warnName;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        lv = (ListView) findViewById(R.id.lv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //设置标题
        warnName = getIntent().getStringExtra("warnName");
        setTitle(warnName);
        loadData();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows under this one warning type are view-only, so a tap does nothing. The
                // literal is on the left, so a null warnName falls through and opens processing.
                if ("违规预警".equals(warnName)) {
                    return;
                }
                // Relies on the adapter returning YJXQBean from getItem.
                YJXQBean data = (YJXQBean) parent.getAdapter().getItem(position);
                //跳转到预警处理界面
                Intent intent = new Intent(mActivity, EarlyWarnProcessActivity.class);
                //传递数据
                intent.putExtra("warnId", data.getFwarnId());
                intent.putExtra("warnType", data.getFwarnType());
                // The process screen reads this with getIntExtra and rejects 0, so it must arrive
                // as a non-zero int.
                intent.putExtra("id", data.getFid());
                // Started for a result so a successful save can trigger a reload here.
                startActivityForResult(intent, REQUEST_CODE_EARLY_WARN_PROCESS);
            }
        });
    }

    private void loadData() {
        // The filter values are read from the intent on every call, so each reload queries the
        // same canteen and type.
        String refectoryId = getIntent().getStringExtra("refectoryId");
        String warnCode = getIntent().getStringExtra("warnCode");
        String url = UrlPrefixUtil.getUrlPrefix(mActivity) + HttpUrl.yujingxiangxi;
        Map<String, String> params = new HashMap<>();
        params.put("frefectoryId", refectoryId);
        params.put("fwarnType", warnCode);
        RemoteDataUtils.post(mActivity, url, params, pd, 0, new StringCallbackImp(mActivity, pd) {
            @Override
            protected void afterFilter(String response, int id) {
                LogUtil.i(EarlyWarnDetailActivity.this.TAG, "", response);
                Type type = new TypeToken<List<YJXQBean>>() {
                }.getType();
                List<YJXQBean> yjxqBeen = new Gson().fromJson(response, type);
                // The adapter is created only on the first load; later loads reuse it through
                // replaceData.
                if (yjxqAdapter == null) {
                    yjxqAdapter = new YJXQAdapter(mActivity, yjxqBeen);
                    lv.setAdapter(yjxqAdapter);
                    // An empty first load only shows a toast, and the screen stays open.
                    if (yjxqBeen.isEmpty()) {
                        showShortToast(getString(R.string.nodata));
                    }
                } else {
                    yjxqAdapter.replaceData(yjxqBeen);
                    // An empty reload means the last warning of this type was just processed. The
                    // screen reports RESULT_OK and closes, which makes EarlyWarnListActivity
                    // reload.
                    if (yjxqBeen.isEmpty()) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: pressing back returns RESULT_CANCELED and causes no reload.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_EARLY_WARN_PROCESS) {
            loadData();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_early_warn_detail;
    }
}
