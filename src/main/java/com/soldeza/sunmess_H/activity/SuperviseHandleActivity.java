/*
 * Shows supervision items as a list. When the screen's data is initialized, it posts the stored
 * department, school and refectory IDs to the server. The reply is parsed with Gson into a
 * ChuLiBean, and its items go to an inner adapter that shows each item's refectory name and sent
 * text. The response callback writes to lvSuperviseHandle, so initView must already have looked up
 * that view when the reply arrives.
 */
package com.soldeza.sunmess_H.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.base.NetActivity;
import com.soldeza.sunmess_H.bean.ChuLiBean;
import com.soldeza.sunmess_H.common.StringCallbackImp;
import com.soldeza.sunmess_H.util.LogUtil;
import com.soldeza.sunmess_H.util.RemoteDataUtils;
import com.soldeza.sunmess_H.util.UrlPrefixUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 督办
 */
public class SuperviseHandleActivity extends NetActivity {

	protected void initView(@Nullable Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		// Kept in a field because the asynchronous response callback, not this method, sets the
		// list's adapter.
		lvSuperviseHandle = (ListView) findViewById(R.id.lv_superviseHandle);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setTitle("督办事项");
		// The request is asynchronous, so the list stays empty until afterFilter runs.
		requestExceptionHandleListInterface();
	}

	/**
	 * 请求窗口异常处理列表接口
	 *
	 */
	private void requestExceptionHandleListInterface() {
		String url = UrlPrefixUtil.getUrlPrefix(mActivity)+"/baseinfos/getDataForAppWarnCheckedBillDetail.gx?";
		// The IDs come from the "userInfo" preferences; a missing key is sent as an empty string
		// rather than left out of the request.
		SharedPreferences sp = getSharedPreferences(
				"userInfo", Activity.MODE_PRIVATE);
		String fdeptNo = sp.getString("fdeptNo", "");
		String fschoolId = sp.getString("schoolId", "");
		String frefectoryId = sp.getString("frefectoryId", "");
		Map<String, String> params = new HashMap<String,String>();
		params.put("query_fdeptNo", fdeptNo);
		params.put("query_fschoolId", fschoolId);
		params.put("query_frefectoryId", frefectoryId);
		// query_fresult is fixed at "0", and paging asks for page 1 from offset 0 with a limit of
		// 50.
		params.put("query_fresult", "0");
		params.put("page", "1");
		params.put("start", "0");
		params.put("limit", "50");
		RemoteDataUtils.post(mActivity, url, params, pd, 0, new StringCallbackImp(mActivity, pd){

			@Override
			protected void afterFilter(String response, int id) {
				LogUtil.i(SuperviseHandleActivity.this.TAG,"督办：response = ",response);
				Gson gson=new Gson();
				ChuLiBean chuLiBean = gson.fromJson(response, ChuLiBean.class);
				final List<ChuLiBean.Item> items = chuLiBean.getItems();
				// A null or empty item list shows the no-data toast and keeps whatever adapter the
				// list already had.
				if (items == null || items.isEmpty()){
					showShortToast(getString(R.string.nodata));
					return;
				}
				//可以处理数据了
				lvSuperviseHandle.setAdapter(new SuperviseHandleListAdapter(items));

			}
		});

	}

	@Override
	protected int getLayoutRes() {
		return R.layout.activity_supervise_handle;
	}

	/**
	 * Wraps the item list from one response by reference. getView reuses recycled rows through
	 * ViewHolder tags.
	 */
	class SuperviseHandleListAdapter extends BaseAdapter{
		private List<ChuLiBean.Item> items;

		public SuperviseHandleListAdapter(List<ChuLiBean.Item> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public ChuLiBean.Item getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row ID is just the position, so IDs shift if the list changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			// A row is inflated only when no recycled view is passed in. The holder stored as its
			// tag saves repeating findViewById on reuse.
			if (convertView == null){
				convertView = View.inflate(SuperviseHandleActivity.this, R.layout.list_supervise_handle_item, null);
				holder = new ViewHolder();
				holder.tvRefectoryName = (TextView) convertView.findViewById(R.id.tv_refectoryName);
				holder.tvSendText = (TextView) convertView.findViewById(R.id.tv_sendText);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tvRefectoryName.setText(getItem(position).getFrefectoryName());
			holder.tvSendText.setText(getItem(position).getFsendText());

			return convertView;
		}

		/**
		 * Caches the two text views of one row.
		 */
		class ViewHolder{
			private TextView tvRefectoryName;
			private TextView tvSendText;

		}

	}

	private ListView lvSuperviseHandle;
}
