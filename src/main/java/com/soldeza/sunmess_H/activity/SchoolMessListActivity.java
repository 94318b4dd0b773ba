/*
 * Fetches the early-warning summary for the dining points that match the department, school and
 * dining point ids stored in sp, and lists each one with its name, warning count and a coloured
 * signal light. A successful non-empty response sets a new adapter, clears the launcher badge and
 * marks messages as read in sp. Tapping a row opens the early-warning list for that dining point.
 */
package com.soldeza.sunmess_H.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.base.BaseActivity;
import com.soldeza.sunmess_H.bean.MessBean;
import com.soldeza.sunmess_H.common.HttpUrl;
import com.soldeza.sunmess_H.custom.ProgressDialog;
import com.soldeza.sunmess_H.util.LogUtil;
import com.soldeza.sunmess_H.util.RemoteDataUtils;
import com.soldeza.sunmess_H.util.UrlPrefixUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.Call;
import okhttp3.Request;

public class SchoolMessListActivity extends BaseActivity {
	private ListView lvSchoolMess;
	private ProgressDialog cpDialog;

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		lvSchoolMess = (ListView) findViewById(R.id.lv_schoolMess);
		cpDialog = ProgressDialog.create(mActivity, "");
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.activity_school_mess_list;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setTitle("学校食堂预警监督");
		
		// The request is asynchronous, so setting the click listener afterwards still happens
		// before any adapter exists.
		getSchoolOrRefectory();
		
		//设置条目点击事件
		lvSchoolMess.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// MessListAdapter.getItem returns MessBean directly, and its id and name are
				// passed on to EarlyWarnListActivity.
				MessBean messBean = (MessBean) parent.getAdapter().getItem(position);
				
				Intent intent = new Intent(mActivity, EarlyWarnListActivity.class);
				
				intent.putExtra("refectoryId", messBean.frefectoryId);
				intent.putExtra("refectoryName", messBean.frefectoryName);
				
				startActivity(intent);
				
			}
		});
		
	}
	
	/**
	 * All three filters default to "" when they are missing from sp and are posted as they are.
	 */
	protected void getSchoolOrRefectory() {
		
		String fdeptNo = sp.getString("fdeptNo","");//全局变量 学校标识码
		String fschoolId = sp.getString("schoolId","");
		String frefectoryId = sp.getString("frefectoryId","");//食堂代码
		
		String urlPrefix = UrlPrefixUtil.getUrlPrefix(mActivity);
		
		if (!RemoteDataUtils.checkNetworkConnection(this)) {
			return;
		}
		
		//拼装参数表
		OkHttpUtils.post()//
				.url(urlPrefix+HttpUrl.REFECTORIES_EARLY_WARN)//
				.addParams("query_fdeptNo", fdeptNo)
				.addParams("query_fschoolId", fschoolId)//
				.addParams("query_frefectoryId", frefectoryId)//
				.build()//
				.execute(new StringCallback() {
					
					@Override
					public void onBefore(Request request, int id) {
						cpDialog.show();
					}
					
					@Override
					public void onAfter(int id) {
						cpDialog.cancel();
					}
					
					@Override
					public void onError(Call call, Exception e, int id) {
						e.printStackTrace();
						showShortToast(getString(R.string.connectError));
					}
					
					@Override
					public void onResponse(String response, int id) {
						LogUtil.i(TAG, "response = ", response);
						
						Gson gson = new Gson();
						// The response body must be a top-level JSON array; the TypeToken keeps
						// the MessBean element type for Gson.
						List<MessBean> messBeans = gson.fromJson(response, new TypeToken<ArrayList<MessBean>>() {}.getType());
						// On an empty or null result the method returns before setting an adapter,
						// so the badge and the unread flag stay as they were.
						if (messBeans == null || messBeans.size() == 0) {
							showShortToast("暂无数据");
							return;
						}
						
						// A new adapter wraps the parsed list on every successful response; the
						// badge and unread flag are cleared only here.
						lvSchoolMess.setAdapter(new MessListAdapter(messBeans));
						//清除桌面通知
						ShortcutBadger.removeCount(mActivity);
						//标记为没有未读消息
						sp.edit().putBoolean("hasUnreadMsg", false).apply();
					}
				});//
	}
	
	/**
	 * Read-only adapter over the list it is given, with the position used as the row id.
	 */
	private class MessListAdapter extends BaseAdapter {
		
		private List<MessBean> messList;

		public MessListAdapter(List<MessBean> messList){
			this.messList = messList;		
		}
		
		@Override
		public int getCount() {
			return messList.size();
		}

		@Override
		public MessBean getItem(int position) {
			return messList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates the row once and keeps its three views in a ViewHolder tag, so recycled
			// rows skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mActivity, R.layout.list_anquanyujing_item, null);
				holder.iv_light = (ImageView) convertView.findViewById(R.id.iv_light);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_name2 = (TextView) convertView.findViewById(R.id.tv_name2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// The light colour is chosen by checking whether fcheckStatuPicPath contains "green",
			// "yellow" or "red", in that order.
			MessBean item = getItem(position);
			holder.tv_name.setText(item.frefectoryName);
			// Concatenating with "" makes setText receive a String; an int would be taken as a
			// string resource id.
			holder.tv_name2.setText(""+item.fwarnCount);
			
			//根据图片路径设置该经营点信号灯状态
			if (item.fcheckStatuPicPath.contains("green")) {
				holder.iv_light.setBackgroundResource(R.drawable.green);
			}else if(item.fcheckStatuPicPath.contains("yellow")){
				holder.iv_light.setBackgroundResource(R.drawable.yellow);
			}else if (item.fcheckStatuPicPath.contains("red")) {
				holder.iv_light.setBackgroundResource(R.drawable.red);
			}
			return convertView;
		}
		class ViewHolder{
			ImageView iv_light;
			TextView tv_name;
			TextView tv_name2;
		}
	}
	

}
