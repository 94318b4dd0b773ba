/*
 * Drives the task dispatch list: each TaskItem row shows title, status, dispatcher and content,
 * and its fstatus code decides the colour, the time line and which buttons appear. A button press
 * calls requestInterface, which builds a GET URL for that action and the task's fid. It runs the
 * request on a background thread under a progress dialog and checks the reply with parseJson. On
 * success it asks the hosting TaskDistributeActivity to reload the list on the UI thread, so the
 * adapter never changes a status itself; on failure it only shows a toast.
 */
package com.soldeza.sunmess_H.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.activity.TaskDistributeActivity;
import com.soldeza.sunmess_H.bean.TaskDistrBean.TaskItem;
import com.soldeza.sunmess_H.bean.TaskSubmitResult;
import com.soldeza.sunmess_H.util.DialogUtils;
import com.soldeza.sunmess_H.util.HttpUtils;
import com.soldeza.sunmess_H.util.RemoteDataUtils;
import com.soldeza.sunmess_H.util.ThreadUtils;
import com.soldeza.sunmess_H.util.ToastUtil;
import com.soldeza.sunmess_H.util.UrlPrefixUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

/**
 * 任务派发页面 ListView 的 Adapter
 */
public class TaskDistributeAdapter extends BaseAdapter {
	
	/**
	 * Private codes passed from the click listeners to requestInterface to choose the endpoint;
	 * the three values only need to differ.
	 */
	private static final int ACCEPT_BUTTON = 101;// 接受按钮
	private static final int COMPLETE_BUTTON = 102;// 完成按钮
	private static final int GIVEUP_BUTTON = 103;// 放弃按钮

	private Activity mActivity;
	/**
	 * Read on the UI thread in getView and on the worker thread in requestInterface, using the
	 * position captured at bind time.
	 */
	private ArrayList<TaskItem> taskList;
	/**
	 * Replaced on each request, so the worker cancels the dialog most recently created.
	 */
	private ProgressDialog dialog;

	/**
	 * 构造方法
	 */
	public TaskDistributeAdapter(Activity activity,
			ArrayList<TaskItem> taskList) {
		this.mActivity = activity;
		this.taskList = taskList;
	}

	@Override
	public int getCount() {
		return taskList.size();
	}

	@Override
	public TaskItem getItem(int position) {
		return taskList.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mActivity,
					R.layout.list_task_distribute_item, null);
			holder = new ViewHolder();

			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tvStatus = (TextView) convertView
					.findViewById(R.id.tv_status);
			holder.tvDistributer = (TextView) convertView
					.findViewById(R.id.tv_distributer);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.llTime = (LinearLayout) convertView
					.findViewById(R.id.ll_time);
			holder.tvTimeType = (TextView) convertView
					.findViewById(R.id.tv_timeType);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);

			holder.llButton = (LinearLayout) convertView
					.findViewById(R.id.ll_button);
			holder.btnGiveUp = (Button) convertView
					.findViewById(R.id.btn_giveUp);
			holder.btnAccept = (Button) convertView
					.findViewById(R.id.btn_accept);
			holder.btnComplete = (Button) convertView
					.findViewById(R.id.btn_complete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 每次绑定时设置监听，保证回收复用的条目使用当前位置
		holder.btnAccept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestInterface(ACCEPT_BUTTON, position);
			}
		});
		holder.btnComplete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestInterface(COMPLETE_BUTTON, position);
			}
		});
		holder.btnGiveUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestInterface(GIVEUP_BUTTON, position);
			}
		});

		TaskItem item = getItem(position);
		holder.tvTitle.setText(item.ftitle);

		// fstatus must parse as an integer. 0 (not accepted) shows only Accept; 1 (accepted) shows
		// the accept time with Give up and Complete; 2 (finished) shows the finish time and no
		// buttons; 3 (given up) shows neither.
		switch (Integer.parseInt(item.fstatus)) {
		case 0:// 未接受
			holder.tvStatus.setText("未接受");
			holder.tvStatus.setTextColor(mActivity.getResources().getColor(
					R.color.orange));

			holder.llTime.setVisibility(View.GONE);

			holder.llButton.setVisibility(View.VISIBLE);
			holder.btnAccept.setVisibility(View.VISIBLE);
			holder.btnGiveUp.setVisibility(View.GONE);
			holder.btnComplete.setVisibility(View.GONE);
			break;
		case 1:// 已接受
			holder.tvStatus.setText("已接受");
			holder.tvStatus.setTextColor(mActivity.getResources().getColor(
					R.color.limegreen));

			holder.llTime.setVisibility(View.VISIBLE);
			holder.tvTimeType.setText("接受时间");
			holder.tvTime.setText(item.freceiveTime);

			holder.llButton.setVisibility(View.VISIBLE);
			holder.btnAccept.setVisibility(View.GONE);
			holder.btnGiveUp.setVisibility(View.VISIBLE);
			holder.btnComplete.setVisibility(View.VISIBLE);
			break;
		case 2:// 已完成
			holder.tvStatus.setText("已完成");
			holder.tvStatus.setTextColor(mActivity.getResources().getColor(
					R.color.darkgray));

			holder.llTime.setVisibility(View.VISIBLE);
			holder.tvTimeType.setText("完成时间");
			holder.tvTime.setText(item.ffinishTime);

			holder.llButton.setVisibility(View.GONE);
			break;
		case 3:// 已放弃
			holder.tvStatus.setText("已放弃");
			holder.tvStatus.setTextColor(mActivity.getResources().getColor(
					R.color.red));

			holder.llTime.setVisibility(View.GONE);

			holder.llButton.setVisibility(View.GONE);
			break;
		}

		holder.tvDistributer.setText(item.fpersonName);
		holder.tvContent.setText(item.fcontent);

		return convertView;
	}

	/**
	 * 请求接口
	 */
	private void requestInterface(final int button, final int position) {
		// The dialog is created before the network check but shown only after it; with no
		// connection the method returns and nothing is sent.
		dialog = DialogUtils.createProgressDialog(mActivity, "", "正在提交...");

		if (!RemoteDataUtils.checkNetworkConnection(mActivity)) {// 判断网络是否连接
			return;
		}
		dialog.show();

		ThreadUtils.runInThread(new Runnable() {
			@Override
			public void run() {
				// The URL is the prefix, then the action path, then "?fid=" and the task's fid;
				// Complete on row 2 builds the finish path with taskList.get(2).fid.
				String url = null;
				switch (button) {
				case ACCEPT_BUTTON:// 接受
					url = UrlPrefixUtil.getUrlPrefix(mActivity)
							+ "/baseinfos/receiveForAppMbTask.gx?fid="
							+ taskList.get(position).fid;
					break;
				case COMPLETE_BUTTON:// 完成
					url = UrlPrefixUtil.getUrlPrefix(mActivity)
							+ "/baseinfos/finishForAppMbTask.gx?fid="
							+ taskList.get(position).fid;
					break;
				case GIVEUP_BUTTON:// 放弃
					url = UrlPrefixUtil.getUrlPrefix(mActivity)
							+ "/baseinfos/giveupForAppMbTask.gx?fid="
							+ taskList.get(position).fid;
					break;
				}

				String result = HttpUtils.doGet(url);
				Log.i(mActivity.getClass().getSimpleName(), "result = " + result);
				// Cancelled before the reply is checked, so the dialog closes on every path that
				// follows.
				dialog.cancel();

				// A null or empty reply is reported as a request error; a non-empty reply that
				// fails parseJson is reported as a failed submit.
				if (!TextUtils.isEmpty(result)) {
					/* 解析JSON */
					if (parseJson(result)) {// 提交成功，请求列表数据
						// The reload is posted to the UI thread; the cast requires this adapter to
						// be built with a TaskDistributeActivity.
						ThreadUtils.runInUIThread(new Runnable() {
							@Override
							public void run() {
								((TaskDistributeActivity) mActivity)
										.requestTaskDistributeList();
							}
						});
					} else {
						ToastUtil.showShortToastInUIThread(mActivity, "提交失败！");
					}
				} else {
					ToastUtil.showShortToastInUIThread(mActivity, "请求异常！");
				}
			}
		});
	}

	private class ViewHolder {
		private TextView tvTitle;
		private TextView tvStatus;
		private TextView tvDistributer;
		private TextView tvContent;
		private LinearLayout llTime;
		private TextView tvTimeType;
		private TextView tvTime;

		private LinearLayout llButton;
		private Button btnGiveUp;
		private Button btnAccept;
		private Button btnComplete;
	}

	/**
	 * 解析JSON
	 */
	private boolean parseJson(String result) {
		// Returns true only when the reply parses into TaskSubmitResult and its success field
		// equals "true"; anything else, including malformed JSON, returns false.
		Gson gson = new Gson();
		TaskSubmitResult taskSubmitResult;
		try {
			taskSubmitResult = gson.fromJson(result, TaskSubmitResult.class);
		} catch (JsonSyntaxException e) {// 不是JSON（如错误页），按提交失败处理
			return false;
		}
		// Gson returns null for input that holds no JSON value; that also counts as failure.
		if (taskSubmitResult == null) {
			return false;
		}

		Log.i(getClass().getSimpleName(), taskSubmitResult.toString());

		if ("true".equals(taskSubmitResult.success)) {// 提交成功
			return true;
		}
		return false;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
