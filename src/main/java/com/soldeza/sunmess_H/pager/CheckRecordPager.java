/*
 * Shows inspection records in a ListView and opens the main-table screen for the tapped record.
 * initView inflates the layout and attaches the click handler, and initData then sets the adapter,
 * so the two must run in that order. The adapter reads mCheckRecordList directly, and list
 * position serves as both item index and item id. getRecordDetailInfo fetches one record's detail
 * over HTTP on a worker thread, parseJson maps it with Gson, and the detail activity is started
 * with the parsed object from inside runInUIThread.
 */
package com.soldeza.sunmess_H.pager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.activity.CheckRecordDetailActivity;
import com.soldeza.sunmess_H.activity.CheckRecordMainTableActivity;
import com.soldeza.sunmess_H.base.BasePager;
import com.soldeza.sunmess_H.bean.CheckRecordBean;
import com.soldeza.sunmess_H.bean.CheckRecordMainTableData;
import com.soldeza.sunmess_H.util.DialogUtils;
import com.soldeza.sunmess_H.util.HttpUtils;
import com.soldeza.sunmess_H.util.RemoteDataUtils;
import com.soldeza.sunmess_H.util.ThreadUtils;
import com.soldeza.sunmess_H.util.ToastUtil;
import com.soldeza.sunmess_H.util.UrlPrefixUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 点检记录子页面
 *
 */
public class CheckRecordPager extends BasePager {

	/**
	 * Backing data for both the adapter and the click handler; a tapped position indexes straight
	 * into it.
	 */
	private ArrayList<CheckRecordBean.CheckRecord> mCheckRecordList;
	private ListView lvCheckRecord;
	private ProgressDialog dialog;

	public CheckRecordPager(Activity activity, ArrayList<CheckRecordBean.CheckRecord> checkRecordList) {
		super(activity);
		this.mCheckRecordList = checkRecordList;
	}

	@Override
	public View initView() {
		View view = View.inflate(mActivity, R.layout.pager_check_record,
				null);
		
		lvCheckRecord = (ListView) view.findViewById(R.id.lv_checkRecord);
		lvCheckRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position can index the list directly because getItem and getItemId use the
				// position unchanged.
				CheckRecordBean.CheckRecord checkRecord = mCheckRecordList.get(position);
				Intent intent = new Intent(mActivity,
						CheckRecordMainTableActivity.class);
				intent.putExtra("checkRecord", checkRecord);
				mActivity.startActivity(intent);
			}
		});
		
		return view;
	}

	/**
	 * The dialog is created on every call but shown only when the network check passes; with no
	 * connection the method returns without sending any request.
	 */
	private void getRecordDetailInfo(final String recordId) {
		// 1.1.1 弹出加载数据的进度条对话框
		dialog = DialogUtils.createProgressDialog(mActivity, "", "正在访问网络...");
		// 1.1 判断网络状态，如果网络不可用，直接返回
		if (!RemoteDataUtils.checkNetworkConnection(mActivity)) {
			return;
		}
		dialog.show();

		// 1.2 如果网络可用，则联网获取数据
		// 子线程中访网数据库获取数据
		ThreadUtils.runInThread(new Runnable() {
			@Override
			public void run() {
				String urlPrefix = UrlPrefixUtil
						.getUrlPrefix(mActivity);
				String srvUrl = urlPrefix
						+ "/baseinfos/masForAppMbCheckLog.gx?fid="
						+ recordId;
				// A null or empty response counts as a failure and is reported with a toast; any
				// other body goes to parseJson.
				String resultStr = HttpUtils.doGet(srvUrl);
				System.out.println("------------------------>检查记录详情："
						+ resultStr);
				// 关闭进度条对话框
				dialog.cancel();
				if (!TextUtils.isEmpty(resultStr)) {
					parseJson(resultStr);
				} else {
					ToastUtil.showShortToastInUIThread(mActivity, "请求异常！");
				}
			}
		});
	}

	private void parseJson(String resultStr) {
		Gson gson = new Gson();
		// The whole response is mapped onto one CheckRecordMainTableData object, which is then put
		// in the intent inside runInUIThread.
		final CheckRecordMainTableData bean = gson.fromJson(resultStr,
				CheckRecordMainTableData.class);
		
		ThreadUtils.runInUIThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(mActivity,
						CheckRecordDetailActivity.class);
				intent.putExtra("checkRecordDetail", bean);
				mActivity.startActivity(intent);
			}
		});
	}

	@Override
	public void initData() {
		lvCheckRecord.setAdapter(new CheckRecordAdapter());
	}
	
	class CheckRecordAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count follows the list size each time the ListView asks for it.
			return mCheckRecordList.size();
		}

		@Override
		public CheckRecordBean.CheckRecord getItem(int position) {
			return mCheckRecordList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row already carries its ViewHolder in its tag, so findViewById runs only
			// when a row is first inflated.
			ViewHolder holder;
			// 1.判断当前条目是否复用成功
			if (convertView == null) {// 复用失败，需要创建新条目
				// 2.把布局文件转换成现实在屏幕上的View对象
				convertView = View.inflate(mActivity,
						R.layout.list_check_record_item, null);
				// 3.创建viewHolder对象,view中控件的容器
				holder = new ViewHolder();
				// 4.把当前布局文件中的控件view对象添加到viewHolder容器中
				holder.tvCheckDept = (TextView) convertView
						.findViewById(R.id.tv_checkDept);
				holder.tvCheckTarget = (TextView) convertView
						.findViewById(R.id.tv_checkTarget);
				holder.tvDate = (TextView) convertView
						.findViewById(R.id.tv_date);

				// 5.把viewHolder对象设置给convertView，生成一个tag，方便之后进行快速复用
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			CheckRecordBean.CheckRecord record = getItem(position);
			// 6.为每一个控件填充数据
			holder.tvCheckDept.setText(record.fcheckDept);
			holder.tvCheckTarget.setText(record.fcheckTarget);
			holder.tvDate.setText(record.fcreateAt);
			return convertView;
		}
	}

	/**
	 * Caches the three TextViews of one row so that recycled rows skip the view lookups.
	 */
	static class ViewHolder {
		public TextView tvCheckDept;
		public TextView tvCheckTarget;
		public TextView tvDate;
	}
}
