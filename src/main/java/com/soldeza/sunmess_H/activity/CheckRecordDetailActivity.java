/*
 * Shows one check record passed as the "checkRecordDetail" extra and lets the user edit its
 * address, checked department and checked target, then save or print it. Save posts the edited
 * fields, the record's fid and the stored fdeptNo on a worker thread, and parseJson reports the
 * outcome. Print asks the server for a PDF of the record, downloads it into a cache folder on
 * external storage and hands it to BluetoothPrinter on the UI thread. Both paths check the network
 * first and build their URLs from UrlPrefixUtil.
 */
package com.soldeza.sunmess_H.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.bean.CheckRecordMainTableData;
import com.soldeza.sunmess_H.bean.PrintedImageBean;
import com.soldeza.sunmess_H.bean.SaveCheckRecordBean;
import com.soldeza.sunmess_H.btprinter.BluetoothPrinter;
import com.soldeza.sunmess_H.util.DialogUtils;
import com.soldeza.sunmess_H.util.HttpUtils;
import com.soldeza.sunmess_H.util.RemoteDataUtils;
import com.soldeza.sunmess_H.util.ThreadUtils;
import com.soldeza.sunmess_H.util.ToastUtil;
import com.soldeza.sunmess_H.util.UrlPrefixUtil;
import com.google.gson.Gson;

import java.io.File;

public class CheckRecordDetailActivity extends Activity{

	private EditText etDate;
	private EditText etAddress;
	private EditText etCheckDept;
	private EditText etCheckTarget;
	private TextView tvPrint;
	private TextView tvSave;
	private Activity mActivity;
	private SharedPreferences sp;
	private ProgressDialog printDialog;
	private ScrollView svContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_check_record_detail);
		mActivity = this;
		// The bean is final so both click handlers can read its fid, and setText fills the fields
		// from it once the views are found.
		final CheckRecordMainTableData bean =
				(CheckRecordMainTableData) getIntent().getSerializableExtra("checkRecordDetail");
		sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		findView();
		tvSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveData(bean.fid);
			}
		});
		tvPrint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				print(bean.fid);
			}
		});
		setText(bean);
	}

	private void print(String fid) {
		requestPrintedFile(fid);
	}

	private void requestPrintedFile(final String fid) {
		// 显示加载弹框
		printDialog = DialogUtils.createProgressDialog(this, "", "正在准备打印内容...");
		if (!RemoteDataUtils.checkNetworkConnection(this)) return;
		printDialog.show();
		ThreadUtils.runInThread(new Runnable() {
			@Override
			public void run() {
				String partUrl = "/baseinfos/pdfForAppMbCheckLog.gx?fid=" + fid;
				String urlPrefix = UrlPrefixUtil.getUrlPrefix(mActivity);
				String url = urlPrefix + partUrl;
				String result = HttpUtils.doGet(url);
				System.out.println("-------------------->获取打印文件接口返回：" + result);
				if (!TextUtils.isEmpty(result)) {
					parseJson2(result);
				} else {
					// An empty response closes the dialog and ends the print attempt.
					printDialog.cancel();
					ToastUtil.showShortToastInUIThread(CheckRecordDetailActivity.this, "请求异常！");
					return;
				}
			}
		});
	}

	private void parseJson2(String result) {
		Gson gson = new Gson();
		PrintedImageBean bean1 = gson.fromJson(result, PrintedImageBean.class);
		// success is compared with the string "true", so a missing or null field counts as
		// failure.
		if (!"true".equals(bean1.success)) {
			printDialog.cancel();
			ToastUtil.showShortToastInUIThread(CheckRecordDetailActivity.this, "未能获取到打印内容！");
			return;
		}
		// The returned path is appended to the same URL prefix that was used for the request.
		String fileUrl = UrlPrefixUtil.getUrlPrefix(CheckRecordDetailActivity.this) + bean1.path;
		System.out.println("-------------->要打印的文件url:" + fileUrl);
		// 下载文件
		String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() +
				"/sunmess_H_cache";
		File file = new File(cacheDir);
		// The cache folder is created on demand, and every print targets the same to_print.pdf
		// file.
		if (!(file.exists() && file.isDirectory())) {
			file.mkdirs();
		}
		final File cacheFile = new File(file, "to_print.pdf");
		// The download runs on the calling worker thread, and the dialog closes whether or not it
		// succeeds.
		boolean success = HttpUtils.downloadFileToLocal(fileUrl, cacheFile);
		printDialog.cancel();
		if (success) {
			// Printing of the downloaded file is started on the UI thread.
			ThreadUtils.runInUIThread(new Runnable() {
				@Override
				public void run() {
					BluetoothPrinter printer = new BluetoothPrinter(CheckRecordDetailActivity.this);
					printer.printPdf(cacheFile);
				}
			});
		} else {
			ToastUtil.showShortToastInUIThread(CheckRecordDetailActivity.this, "获取打印内容失败！");
		}
	}

	private void saveData(String fid) {
		// The fields are read on the UI thread before the request thread starts, so the worker
		// only sees the finished param string.
		String address = etAddress.getText().toString();
		String checkDept = etCheckDept.getText().toString();
		String checkTarget = etCheckTarget.getText().toString();

		String deptNo = sp.getString("fdeptNo","");
		System.out.println("------------------->deptNo:" + deptNo);
		// Without a stored department number nothing is sent.
		if (TextUtils.isEmpty(deptNo)) {
			Toast.makeText(this, "数据异常，无法保存！", Toast.LENGTH_SHORT).show();
			return;
		}

		// The body is in key=value& form built from the edited fields, each value URL-encoded. The
		// date field is shown but never sent.
		final String param = "deptNo=" + Uri.encode(deptNo) + "&fid=" + Uri.encode(fid) + "&faddress="
				+ Uri.encode(address) + "&fcheckDept=" + Uri.encode(checkDept) + "&fcheckTarget=" + Uri.encode(checkTarget);

		// Unlike the list and print requests, a save shows no progress dialog.
		if (!RemoteDataUtils.checkNetworkConnection(this)) return;
		ThreadUtils.runInThread(new Runnable() {
			@Override
			public void run() {
				String partUrl = "/baseinfos/updateForAppMbCheckLog.gx";
				String urlPrefix = UrlPrefixUtil.getUrlPrefix(mActivity);
				String url = urlPrefix + partUrl;

				String result = HttpUtils.doPost(url, param);
				System.out.println("----------------->检查明细保存result = " + result);
				if (!TextUtils.isEmpty(result)) {
					// A non-empty response is parsed, while an empty one only shows a toast.
					parseJson(result);
				} else {
					ToastUtil.showShortToastInUIThread(CheckRecordDetailActivity.this, "请求异常！");
					return;
				}
			}
		});
	}

	private void parseJson(String result) {
		Gson gson = new Gson();
		// The saved bean's success is checked on the UI thread against the string "true", and
		// anything else, including null, reports failure.
		final SaveCheckRecordBean saveBean = gson.fromJson(result, SaveCheckRecordBean.class);
		System.out.println("-------------->success:" + saveBean.success);
		ThreadUtils.runInUIThread(new Runnable() {
			@Override
			public void run() {
				if ("true".equals(saveBean.success)) {
					Toast.makeText(CheckRecordDetailActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(CheckRecordDetailActivity.this, "保存失败！", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	private void setText(CheckRecordMainTableData bean) {
		etDate.setText(bean.fcreateAt);
		etAddress.setText(bean.faddress);
		etCheckDept.setText(bean.fcheckDept);
		etCheckTarget.setText(bean.fcheckTarget);
	}

	private void findView() {
		// These IDs carry btn_ and tv_ prefixes but are cast to EditText, so the layout must
		// declare them as EditText views for the casts to succeed.
		etDate = (EditText) findViewById(R.id.btn_date);
		etAddress = (EditText) findViewById(R.id.tv_address);
		etCheckDept = (EditText) findViewById(R.id.tv_checkDept);
		etCheckTarget = (EditText) findViewById(R.id.tv_checkTarget);
		tvPrint = (TextView) findViewById(R.id.tv_print);
		tvSave = (TextView) findViewById(R.id.tv_save);
		svContent = (ScrollView) findViewById(R.id.sv_content);
	}
}
