/*
 * Lists the warning categories for one canteen, whose name is shown above the list. loadData posts
 * the canteen id and maps the reply into AQYJBean rows. Tapping a row passes the canteen id,
 * warning code and warning name to EarlyWarnDetailActivity, started for a result. When that screen
 * returns RESULT_OK, this one reloads so its list reflects the processed warnings.
 */
package com.soldeza.sunmess_H.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.adapter.AQYJAdapter;
import com.soldeza.sunmess_H.base.NetActivity;
import com.soldeza.sunmess_H.bean.AQYJBean;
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

public class EarlyWarnListActivity extends NetActivity {
    /**
     * Request code for the detail screen, matched in onActivityResult.
     */
    private final int REQUEST_CODE_EARLY_WARN_DETAIL = 1;

    private TextView tvMess;
    private ListView lv;
    private AQYJAdapter aqyjAdapter;
    /**
     * Stored because loadData and the click listener both need it after initData returns.
     */
    private String refectoryId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvMess = (TextView) findViewById(R.id.tv_mess);
        lv = (ListView) findViewById(R.id.lv_anquanyujing);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("食堂安全预警");
        tvMess.setText(getIntent().getStringExtra("refectoryName"));
        // Must be set before loadData runs, because loadData puts it into the request parameters.
        refectoryId = getIntent().getStringExtra("refectoryId");
        loadData();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AQYJBean data = (AQYJBean) parent.getAdapter().getItem(position);
                Intent intent = new Intent(mActivity, EarlyWarnDetailActivity.class);
                intent.putExtra("refectoryId", refectoryId);
                // The detail screen sends warnCode as fwarnType in its query. It uses warnName as
                // its title and to decide whether rows can be processed.
                intent.putExtra("warnCode", data.getFwarnCode());
                intent.putExtra("warnName", data.getFwarnName());
                startActivityForResult(intent, REQUEST_CODE_EARLY_WARN_DETAIL);
            }
        });
    }

    private void loadData() {
        String url = UrlPrefixUtil.getUrlPrefix(mActivity) + HttpUrl.jingyingdianyujing;
        Map<String, String> params = new HashMap<>();
        params.put("frefectoryId", refectoryId);
        RemoteDataUtils.post(mActivity, url, params, pd, 0, new StringCallbackImp(mActivity, pd) {
            @Override
            protected void afterFilter(String response, int id) {
                LogUtil.i(EarlyWarnListActivity.this.TAG, "", response);
                Type type = new TypeToken<List<AQYJBean>>() {
                }.getType();
                List<AQYJBean> aqyjBeen = new Gson().fromJson(response, type);
                // The toast appears on any empty load, including reloads, and unlike the detail
                // screen this one stays open. The empty list still reaches the adapter, so old
                // rows are cleared.
                if (aqyjBeen.isEmpty()) {
                    showShortToast(getString(R.string.nodata));
                }
                // The adapter is built once; later loads swap its data in place.
                if (aqyjAdapter == null) {
                    aqyjAdapter = new AQYJAdapter(mActivity, aqyjBeen);
                    lv.setAdapter(aqyjAdapter);
                } else {
                    aqyjAdapter.replaceData(aqyjBeen);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen returns RESULT_OK when its own list has emptied, so the categories are
        // fetched again.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_EARLY_WARN_DETAIL) {
            loadData();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_early_warn_list;
    }
}
