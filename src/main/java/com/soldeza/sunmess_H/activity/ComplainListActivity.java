/*
 * Lists the complaints for one department, school and refectory, whose ids arrive as intent extras
 * and are sent as query parameters in a POST. The JSON array reply is parsed into Complain objects
 * and shown in reverse order. Tapping a row opens ComplainDetailActivity for a result, and a
 * RESULT_OK reply loads the list again with the same stored filters. The adapter is created on the
 * first non-empty reply and reused for every later load.
 */
package com.soldeza.sunmess_H.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.adapter.ComplainListAdapter;
import com.soldeza.sunmess_H.base.BaseActivity;
import com.soldeza.sunmess_H.bean.Complain;
import com.soldeza.sunmess_H.util.LogUtil;
import com.soldeza.sunmess_H.util.RemoteDataUtils;
import com.soldeza.sunmess_H.util.UrlPrefixUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 客户投诉界面
 */

public class ComplainListActivity extends BaseActivity {

    private ListView lvComplainList;
    private ProgressBar pb;

    private ComplainListAdapter clAdapter;

    /**
     * Matched in onActivityResult so that only returns from the detail screen trigger a reload.
     */
    private static final int REQUEST_CODE_COMPLAIN_DETAIL = 1;

    /**
     * These are kept as fields so a reload after the detail screen uses the same filters as the
     * first load.
     */
    private String deptNo;
    private String schoolId;
    private String refectoryId;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_complain_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        lvComplainList = (ListView) findViewById(R.id.lv_complainList);
        pb = (ProgressBar) findViewById(R.id.pb);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("投诉列表");

        deptNo = getIntent().getStringExtra("deptNo");
        schoolId = getIntent().getStringExtra("schoolId");
        refectoryId = getIntent().getStringExtra("refectoryId");
        loadComplainList(deptNo, schoolId, refectoryId);

        lvComplainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, ComplainDetailActivity.class);
                // The item goes out as a serializable extra under "complain", the key
                // ComplainDetailActivity reads in initData.
                intent.putExtra("complain", (Complain) parent.getAdapter().getItem(position));
                startActivityForResult(intent, REQUEST_CODE_COMPLAIN_DETAIL);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both a keep and a send from the detail screen return RESULT_OK; leaving it with back
        // alone returns the default result and does not reload.
        if (RESULT_OK == resultCode) {
            if (REQUEST_CODE_COMPLAIN_DETAIL == requestCode) {
                loadComplainList(deptNo, schoolId, refectoryId);
            }
        }
    }

    /**
     * 加载投诉
     * @param deptNo
     * @param schoolId
     * @param refectoryId
     */
    private void loadComplainList(String deptNo, String schoolId, String refectoryId) {
        // Without a connection nothing is requested, and the current rows stay as they are.
        if (!RemoteDataUtils.checkNetworkConnection(this)) {
            return;
        }
        OkHttpUtils.post()
                .url(UrlPrefixUtil.getUrlPrefix(mActivity) + "/baseinfos/listForAppIvcomplain.gx")
                .addParams("query_fdeptNo", deptNo)
                .addParams("query_fschoolId", schoolId)
                .addParams("query_frefectoryId", refectoryId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        // The progress bar is visible from onBefore until onAfter hides it,
                        // whether the request succeeded or failed.
                        pb.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        showShortToast(getString(R.string.connectError));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.i(TAG, "投诉列表：response = ", response);
                        // A TypeToken is needed because generic erasure would otherwise leave Gson
                        // without the element type of the list.
                        Type type = new TypeToken<ArrayList<Complain>>(){}.getType();
                        Gson gson = new Gson();
                        // Stays null when the reply is not valid JSON, which the check below then
                        // treats like an empty list.
                        ArrayList<Complain> complainList = null;
                        try {
                            complainList = gson.fromJson(response, type);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // On empty or unparseable data the rows already on screen are cleared.
                        if (complainList == null || complainList.isEmpty()) {
                            showShortToast("暂无数据");
                            if (clAdapter != null) {
                                clAdapter.setComplainList(new ArrayList<Complain>());
                                clAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // The list is shown in the reverse of server order; for example, a
                            // reply of a, b, c shows c first.
                            Collections.reverse(complainList);
                            // The adapter is created only once; later loads swap its list and
                            // notify it instead of setting a new adapter.
                            if (clAdapter == null) {
                                clAdapter = new ComplainListAdapter(mActivity, complainList);
                                lvComplainList.setAdapter(clAdapter);
                            } else {
                                clAdapter.setComplainList(complainList);
                                clAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        pb.setVisibility(View.GONE);
                    }
                });
    }

}
