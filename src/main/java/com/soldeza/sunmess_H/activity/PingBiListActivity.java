/*
 * Lists the rating records for the refectory id passed in the "refectoryId" extra, and opens
 * PingBiActivity for the tapped record. The list is fetched once through RemoteDataUtils.post with
 * the progress dialog pd. The StringCallbackImp subclass parses the response in afterFilter and
 * installs the adapter only when records come back.
 */
package com.soldeza.sunmess_H.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.adapter.PingBiListAdapter;
import com.soldeza.sunmess_H.base.NetActivity;
import com.soldeza.sunmess_H.bean.PingBi;
import com.soldeza.sunmess_H.bean.PingBiListRes;
import com.soldeza.sunmess_H.common.StringCallbackImp;
import com.soldeza.sunmess_H.util.LogUtil;
import com.soldeza.sunmess_H.util.RemoteDataUtils;
import com.soldeza.sunmess_H.util.UrlPrefixUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PingBiListActivity extends NetActivity {
    private ListView lv;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_list;
    }

    @Override
    protected void initView(@Nullable Bundle mBundle) {
        super.initView(mBundle);
        lv = (ListView) findViewById(R.id.lv);
    }

    @Override
    protected void initData(Bundle mBundle) {
        setTitle("评比列表");
        String refectoryId = getIntent().getStringExtra("refectoryId");
        loadData(refectoryId);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter returns the PingBi itself, which is passed whole as a Serializable
                // extra and read back with getSerializableExtra.
                PingBi pingBi = (PingBi) parent.getAdapter().getItem(position);
                Intent intent = new Intent(mActivity, PingBiActivity.class);
                intent.putExtra("pingBi", pingBi);
                startActivity(intent);
            }
        });
    }

    private void loadData(String refectoryId) {
        String url = UrlPrefixUtil.getUrlPrefix(mActivity) + "/baseinfos/getIvappraiseForAppIvappraise.gx";
        Map<String, String> params = new HashMap<>();
        params.put("frefectoryId", refectoryId);
        // curPage is sent empty and pageSize as Integer.MAX_VALUE, so the whole list comes back as
        // one page.
        params.put("curPage", "");
        params.put("pageSize", String.valueOf(Integer.MAX_VALUE));

        RemoteDataUtils.post(mActivity, url, params, pd, 0, new StringCallbackImp(mActivity, pd) {
            @Override
            protected void afterFilter(String response, int id) {
                LogUtil.i(TAG, "评比列表：response = ", response);
                Gson gson = new Gson();
                PingBiListRes pingBiListRes = gson.fromJson(response, PingBiListRes.class);
                List<PingBi> pingBiList = pingBiListRes.getData();

                // A missing or empty list shows the no-data message and leaves the ListView
                // without an adapter.
                if (pingBiList == null || pingBiList.isEmpty()) {
                    showShortToast(getString(R.string.nodata));
                    return;
                }

                lv.setAdapter(new PingBiListAdapter(pingBiList));
            }
        });
    }
}
