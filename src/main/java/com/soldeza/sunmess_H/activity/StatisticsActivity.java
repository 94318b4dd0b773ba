/*
 * Submits which meals (breakfast, lunch, dinner) are ordered on a chosen date for the dining point
 * given by the "frefectoryId" extra. The date button starts at today's date and can be changed
 * through DatePickerFragment via setDate. On commit, the checked boxes and user fields from the
 * "userInfo" preferences are put into a form body and posted on a worker thread. A reply whose
 * success is "true" returns to MainActivity.
 */
package com.soldeza.sunmess_H.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.bean.StatisticsBean;
import com.soldeza.sunmess_H.fragment.DatePickerFragment;
import com.soldeza.sunmess_H.util.HttpUtils;
import com.soldeza.sunmess_H.util.RemoteDataUtils;
import com.soldeza.sunmess_H.util.ThreadUtils;
import com.soldeza.sunmess_H.util.ToastUtil;
import com.soldeza.sunmess_H.util.UrlPrefixUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@Deprecated
public class StatisticsActivity extends FragmentActivity implements View.OnClickListener {

	private RelativeLayout rlBack;
	private Button btnDate;
	private CheckBox cbBreakfast;
	private CheckBox cbLunch;
	private CheckBox cbDinner;
	private Button btnCommit;
	private SimpleDateFormat dateFormat;
	private String frefectoryId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_statistics);

		findView();

		// May be null if the extra is missing, in which case the text "null" is concatenated into
		// the request body.
		frefectoryId = getIntent().getStringExtra("frefectoryId");

		rlBack.setOnClickListener(this);
		btnDate.setOnClickListener(this);
		btnCommit.setOnClickListener(this);

		// Pattern "yyyy-M-d" does not zero-pad single-digit months or days; the button text in
		// this format is what gets sent as forderDate.
		dateFormat = new SimpleDateFormat("yyyy-M-d", Locale.getDefault());

		btnDate.setText(dateFormat.format(new Date()));

	}

	private void findView() {
		rlBack = (RelativeLayout) findViewById(R.id.rl_back);
		btnDate = (Button) findViewById(R.id.btn_date);
		cbBreakfast = (CheckBox) findViewById(R.id.cb_breakfast);
		cbLunch = (CheckBox) findViewById(R.id.cb_lunch);
		cbDinner = (CheckBox) findViewById(R.id.cb_dinner);
		btnCommit = (Button) findViewById(R.id.btn_commit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;

		case R.id.btn_date:
			showDatePickerDialog();
			break;

		case R.id.btn_commit:
			commitData();
			break;
		}
	}

	/**
	 * 提交数据
	 */
	private void commitData() {

		// The date comes from the button text, so it is either today's formatted date or whatever
		// string setDate last set.
		String date = btnDate.getText().toString();

		//选择了的哪些餐:1,2,3分别代表早餐、中餐、晚餐
		//实现的功能类似多选框的多选功能
		String ffoodSeq = "";

		// Builds a comma list without a trailing comma: breakfast plus dinner gives "1,3", all
		// three give "1,2,3", and nothing checked gives "".
		if (cbBreakfast.isChecked()) {
			ffoodSeq += "" + 1;
		}
		if (cbLunch.isChecked()) {
			if (!"".equals(ffoodSeq)) {
				ffoodSeq += ",";
			}
			ffoodSeq += "2";
		}
		if (cbDinner.isChecked()) {
			if (!"".equals(ffoodSeq)) {
				ffoodSeq += ",";
			}
			ffoodSeq += "3";
		}

		SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);

		// Form body built by concatenation; the name is URL-encoded, the other values are digits, commas and a date.
		final String param = "ffoodSeq=" + ffoodSeq + "&forderDate=" + date
				+ "&sysuserid=" + sp.getString("sysUserId", "") + "&fusername="
				+ Uri.encode(sp.getString("empName", "")) + "&frefectoryId="
				+ frefectoryId;

		System.out.println("------------->param:" + param);

		boolean isNetWorkConnected = RemoteDataUtils
				.checkNetworkConnection(this);
		if (!isNetWorkConnected) {
			return;
		}

		// HttpUtils.doPost runs off the main thread, so the result handling below must switch to
		// the UI thread for any UI work.
		ThreadUtils.runInThread(new Runnable() {

			@Override
			public void run() {

				String basePath = UrlPrefixUtil.getUrlPrefix(StatisticsActivity.this);
				String result = HttpUtils.doPost(basePath+"/baseinfos/updateForAppDinnerOrder.gx", param);
				System.out.println("----------------->请求点餐模块中统计点餐人数接口的result" + result);

				// An empty or null result is reported as a request error without parsing.
				if (!TextUtils.isEmpty(result)) {
					parseJson(result);
				} else {
					ToastUtil.showShortToastInUIThread(
							StatisticsActivity.this, "请求异常！");
				}
			}
		});

	}

	/**
	 * 解析json
	 * 
	 * @param result
	 */
	private void parseJson(String result) {
		// Runs on the worker thread, which is why the toasts use the UI-thread helper and the
		// navigation goes through runOnUiThread.
		Gson gson = new Gson();
		StatisticsBean bean = gson.fromJson(result, StatisticsBean.class);

		// success is compared as the string "true"; any other value, including null, counts as a
		// failure.
		if ("true".equals(bean.success)) {
			ToastUtil.showShortToastInUIThread(StatisticsActivity.this,
					"提交数据成功！");
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Intent intent = new Intent(StatisticsActivity.this,
							MainActivity.class);
					startActivity(intent);
					finish();
				}
			});

		} else {
			ToastUtil.showShortToastInUIThread(StatisticsActivity.this,
					"提交数据失败！");
		}
	}

	/**
	 * 显示时间选择器弹窗
	 */
	private void showDatePickerDialog() {
		// Opens the picker; the chosen date comes back through setDate.
		DatePickerFragment dialog = new DatePickerFragment();
		dialog.show(getSupportFragmentManager(), "datePicker");
	}

	/**
	 * 获取DatePickerFragment中选择的日期（dateStr）
	 * 
	 * @param dateStr
	 */
	public void setDate(String dateStr) {
		// Replaces the button text, which commitData later reads and sends as forderDate.
		btnDate.setText(dateStr);
	}

}
