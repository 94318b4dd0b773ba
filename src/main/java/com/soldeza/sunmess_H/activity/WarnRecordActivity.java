/*
 * Shows warning records for one warning type. The caller's Intent supplies the title and the
 * filter values, and loadWarnRecord posts them with OkHttpUtils. The JSON array reply is parsed
 * into WarnRecord objects for a WarnRecordListAdapter. The progress dialog created in initView is
 * shown in onBefore and closed in onAfter, so initView has to run before the request starts.
 */
package com.soldeza.sunmess_H.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.adapter.WarnRecordListAdapter;
import com.soldeza.sunmess_H.base.BaseActivity;
import com.soldeza.sunmess_H.bean.WarnRecord;
import com.soldeza.sunmess_H.custom.ProgressDialog;
import com.soldeza.sunmess_H.util.LogUtil;
import com.soldeza.sunmess_H.util.RemoteDataUtils;
import com.soldeza.sunmess_H.util.UrlPrefixUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 预警记录
 *
 */
public class WarnRecordActivity extends BaseActivity {

	
	@Override
	protected int getLayoutRes() {
		// Uses the activity_process_detail layout, which must contain a ListView with the id lv.
		return R.layout.activity_process_detail;
	}

	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		lv = (ListView) findViewById(R.id.lv);
		// Created once here and reused by the callbacks of every request.
		cpDialog = ProgressDialog.create(mActivity, "");
	}

	protected void initData(Bundle savedInstanceState) {
		// The title is whatever text the caller put in the "warnItem" extra.
		setTitle(getIntent().getStringExtra("warnItem"));
		loadWarnRecord();
	}

	/**
	 * 加载预警记录
	 */
	private void loadWarnRecord() {
		Intent intent = getIntent();
		String startDate = intent.getStringExtra("startDate");
		String endDate = intent.getStringExtra("endDate");
		String warnCode = intent.getStringExtra("warnCode");
		String fdeptNo = sp.getString("fdeptNo", "");
		String schoolId = intent.getStringExtra("schoolId");
		String refectoryId = intent.getStringExtra("refectoryId");
		// getStringExtra returns null for any extra the caller did not set.
		String resultCode = intent.getStringExtra("processResultCode");
		String urlPrefix = UrlPrefixUtil.getUrlPrefix(mActivity);
		// With no connection the method returns before onBefore can show the dialog, so no dialog
		// is left open.
		if (!RemoteDataUtils.checkNetworkConnection(this)) {
			return;
		}
		// The request sends the start date, end date, warn code, refectory ID and the
		// processResultCode extra, which goes out as query_fcheckStatu.
		OkHttpUtils.post().url(urlPrefix+ "/baseinfos/listForAppReportWarnCheckRpt.gx").
			addParams("query_fcreateAt_start", startDate).addParams("query_fcreateAt_end", endDate).
			addParams("query_fwarnCode", warnCode).addParams("query_frefectoryId", refectoryId).
			addParams("query_fcheckStatu", resultCode)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onBefore(Request request, int id) {
						cpDialog.show();
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						e.printStackTrace();
						showShortToast(getString(R.string.connectError));
					}

					@Override
					public void onResponse(String response, int id) {
						LogUtil.i(TAG,"预警记录：response = ",response);
						// TypeToken keeps the List<WarnRecord> element type that erasure would
						// drop, so Gson builds WarnRecord objects instead of maps.
						Type listType = new TypeToken<List<WarnRecord>>() {}.getType();
						Gson gson=new Gson();
						List<WarnRecord> result = gson.fromJson(response, listType);
						// A null result (Gson returns null for an empty body) or an empty array
						// shows "暂无数据" and leaves the list as it was.
						if (result == null || result.size() == 0){
							showShortToast("暂无数据");
							return;
						}
						lv.setAdapter(new WarnRecordListAdapter(mActivity, result));
					}

					@Override
					public void onAfter(int id) {
						// Closes the dialog opened in onBefore.
						cpDialog.cancel();
					}
				});
	}

	private ListView lv;
	private ProgressDialog cpDialog;
}
