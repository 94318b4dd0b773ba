/*
 * Shows the results for the abnormal result and handling mode. Filters come from the intent extras
 * that ProcessActivity.query puts in, plus the organisation number from preferences. One POST
 * returns a ChuLiBean whose items fill a ListView through ChuLiAdapter. A long press opens a
 * three-button dialog: 不再预警 removes that row from the list behind the adapter, and the other two
 * buttons only close the dialog.
 */
package com.soldeza.sunmess_H.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.adapter.ChuLiAdapter;
import com.soldeza.sunmess_H.base.BaseActivity;
import com.soldeza.sunmess_H.bean.ChuLiBean;
import com.soldeza.sunmess_H.custom.ProgressDialog;
import com.soldeza.sunmess_H.util.LogUtil;
import com.soldeza.sunmess_H.util.RemoteDataUtils;
import com.soldeza.sunmess_H.util.UrlPrefixUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * desc:查询结果
 */
public class ProcessDetailActivity extends BaseActivity {

    /**
     * Filled only after a non-empty reply; stays empty on error or no data.
     */
    private ListView lv;
    /**
     * Shown in onBefore and cancelled in onAfter of the single request.
     */
    private ProgressDialog cpDialog;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_process_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        lv = (ListView) findViewById(R.id.lv);
        cpDialog = ProgressDialog.create(mActivity, "");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Holds the warning item name, which is empty when none was picked on the form, leaving a
        // blank title.
        String warnItem = intent.getStringExtra("warnItem");
        setTitle(warnItem);
        // Runs once per creation; there is no reload after that.
        loadQueryResult();
    }

    private void loadQueryResult() {
        Intent intent = getIntent();
        String startDate = intent.getStringExtra("startDate");
        String endDate = intent.getStringExtra("endDate");
        String warnCode = intent.getStringExtra("warnCode");
        // The organisation number comes from preferences, not from the intent.
        String deptNo = sp.getString("fdeptNo", "");
        String schoolId = intent.getStringExtra("schoolId");
        String refectoryId = intent.getStringExtra("refectoryId");
        String warnPerson = intent.getStringExtra("warnPerson");
        // The index string "0" to "2" from the form's result picker.
        String processResultCode = intent.getStringExtra("processResultCode");

        String urlPrefix = UrlPrefixUtil.getUrlPrefix(mActivity);
        if (!RemoteDataUtils.checkNetworkConnection(this)) {
            return;
        }


        // Sends every filter along with page 0 and limit 0, the same paging values the outlet list
        // request uses.
        OkHttpUtils.post()//
                .url(urlPrefix + "/baseinfos/getDataForAppWarnCheckedBillDetail.gx?")//
                .addParams("query_fcreateAt_start", startDate)//
                .addParams("query_fcreateAt_end", endDate)//
                .addParams("query_fwarnCode", warnCode)//
                .addParams("query_fdeptNo", deptNo)//
                .addParams("query_fschoolId", schoolId)//
                .addParams("query_frefectoryId", refectoryId)//
                .addParams("query_fsendEmpNames", warnPerson)//
                .addParams("query_fresult", processResultCode)//
                .addParams("page", "0")//
                .addParams("limit", "0")//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        cpDialog.show();
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                        showShortToast(getString(R.string.connectError));
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtil.i(TAG, "异常结果与处理：response = ", response);
                        ChuLiBean chuLiBean = new Gson().fromJson(response, ChuLiBean.class);
                        // Raw List shared with the adapter, so changes to it show after
                        // notifyDataSetChanged.
                        final List list = chuLiBean.getItems();
                        if (list == null || list.size() == 0) {
                            showShortToast("暂无数据");
                            return;
                        }
                        final ChuLiAdapter chuLiAdapter = new ChuLiAdapter(mActivity, list);
                        lv.setAdapter(chuLiAdapter);
                        // The listener is set after the adapter, so position indexes straight into
                        // list.
                        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                                builder.setTitle("提示");
                                builder.setIcon(R.drawable.logo);
                                builder.setMessage("请选择处理方式");

                                builder.setPositiveButton("不再预警", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Removes the entry at the pressed position from the
                                        // shared list; the adapter then redraws.
                                        list.remove(position);
                                        chuLiAdapter.notifyDataSetChanged();
                                    }
                                });
                                // Closes the dialog without changing the list.
                                builder.setNegativeButton("继续预警",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                // Also only closes the dialog.
                                builder.setNeutralButton("未处理",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                dialog.dismiss();
                                            }
                                        });

                                builder.create().show();
                                // Returning true consumes the long press, so no ordinary item
                                // click follows it.
                                return true;
                            }
                        });
                    }

                    @Override
                    public void onAfter(int id) {
                        // Runs after both success and error, so the spinner never stays on screen.
                        cpDialog.cancel();
                    }
                });

    }

}
