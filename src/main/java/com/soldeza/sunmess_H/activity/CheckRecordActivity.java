/*
 * Loads up to 50 check records for the user's department from the server and shows them in a
 * CheckRecordPager. onCreate wires the back button and calls getCheckRecordInfo, which reads
 * fdeptNo from the "userInfo" preferences and fetches the data on a background thread. The JSON
 * then goes to parseJson, and the pager's view is added to flContent on the UI thread. The
 * progress dialog is cancelled once the request returns and before any parsing.
 */
package com.soldeza.sunmess_H.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.bean.CheckRecordBean;
import com.soldeza.sunmess_H.pager.CheckRecordPager;
import com.soldeza.sunmess_H.util.DialogUtils;
import com.soldeza.sunmess_H.util.HttpUtils;
import com.soldeza.sunmess_H.util.RemoteDataUtils;
import com.soldeza.sunmess_H.util.ThreadUtils;
import com.soldeza.sunmess_H.util.ToastUtil;
import com.soldeza.sunmess_H.util.UrlPrefixUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

public class CheckRecordActivity extends Activity {

	private String TAG;
	private RelativeLayout rlBack;
	private FrameLayout flContent;
	private ProgressDialog dialog;
	private Activity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_check_record);
		TAG = getClass().getSimpleName();
		mActivity = this;
		findView();

		rlBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		getCheckRecordInfo();
	}

	private void getCheckRecordInfo() {
		// 显示加载弹框
		dialog = DialogUtils.createProgressDialog(this, "", "正在访问网络...");
		if (!RemoteDataUtils.checkNetworkConnection(this)) return;
		dialog.show();

		SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		final String deptNo = sp.getString("fdeptNo", "");
		System.out.println("------------------->deptNo:" + deptNo);
		// An empty department number stops the request, and the dialog that was just shown is
		// cancelled here.
		if (TextUtils.isEmpty(deptNo)) {
			dialog.cancel();
			Toast.makeText(this, "数据异常！", Toast.LENGTH_SHORT).show();
			return;
		}

		ThreadUtils.runInThread(new Runnable() {
			@Override
			public void run() {
				// Only the first page is requested, with start=0 and limit=50.
				String url = "/baseinfos/getDataForAppMbCheckLog.gx?deptNo=" + deptNo
						+ "&page=1&start=0&limit=50";
				String urlPrefix = UrlPrefixUtil.getUrlPrefix(mActivity);
				String getCheckRecordUrl = urlPrefix + url;

				String result = HttpUtils.doGet(getCheckRecordUrl);

				// Logs the response in chunks of 2500 characters. For a 6000-character result the
				// chunks are 0-2500, 2500-5000 and 5000-6000, and count keeps the last one short.
				for (int i = 0; i < result.length(); ) {
					int count = result.length() - i;
					int endIndex =  i + Math.min(2500, count);
					String substring = result.substring(i, endIndex);
					Log.i(TAG, "result = " + substring);
					i += 2500;
				}
				dialog.cancel();
				if (!TextUtils.isEmpty(result)) {
					parseJson(result);
				} else {
					ToastUtil.showShortToastInUIThread(CheckRecordActivity.this, "请求异常！");
				}
			}
		});
	}

	private void parseJson(String result) {
		Gson gson = new Gson();
		CheckRecordBean bean = gson.fromJson(result, CheckRecordBean.class);
		final ArrayList<CheckRecordBean.CheckRecord> checkRecordList = bean.items;
		// An empty items list shows a toast and adds no pager.
		if (checkRecordList.size() == 0) {
			ToastUtil.showShortToastInUIThread(CheckRecordActivity.this, "暂无数据！");
			return;
		}
		// parseJson runs on the worker thread, so the view is built and added on the UI thread.
		ThreadUtils.runInUIThread(new Runnable() {
			@Override
			public void run() {
				CheckRecordPager pager = new CheckRecordPager(CheckRecordActivity.this, checkRecordList);
				pager.initData();
				flContent.addView(pager.mRootView);
			}
		});
	}

	private void findView() {
		flContent = (FrameLayout) findViewById(R.id.fl_content);
		rlBack = (RelativeLayout) findViewById(R.id.rl_back);
	}

}
