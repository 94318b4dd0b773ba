/*
 * Shows a paged list of dining points (经营点) and opens a different screen for the tapped item,
 * chosen by the "destination" intent extra. initData reads the filter ids from sp, binds the
 * adapter to refectoryList and wires a search box. loadRefectoryList posts those filters with
 * either a page or a fuzzy name, then clears or appends to the shared list in its callback.
 * pageNum advances on "load more" and steps back when a request fails or a page comes back empty.
 * On re-creation the last visible row is saved and scrolled back to when the next response
 * arrives.
 */
package com.soldeza.sunmess_H.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.adapter.RefectoryListAdapter;
import com.soldeza.sunmess_H.base.BaseActivity;
import com.soldeza.sunmess_H.bean.Refectory;
import com.soldeza.sunmess_H.bean.RefectoryListBean;
import com.soldeza.sunmess_H.common.HttpUrl;
import com.soldeza.sunmess_H.common.MyConstace;
import com.soldeza.sunmess_H.custom.ProgressDialog;
import com.soldeza.sunmess_H.util.LogUtil;
import com.soldeza.sunmess_H.util.RemoteDataUtils;
import com.soldeza.sunmess_H.util.UrlPrefixUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

public class RefectoryListActivity extends BaseActivity {
	private EditText etSearchCondition; //搜索条件
	private ListView lvRefectoryList; //餐厅列表
	/**
	 * Backing list shared with rlAdapter: responses clear or append to this same instance and then
	 * call notifyDataSetChanged, so it is never replaced.
	 */
	private ArrayList<Refectory> refectoryList = new ArrayList<Refectory>();
	private Button btnLoadMore;
	private RefectoryListAdapter rlAdapter;
	private ProgressDialog cpDialog;
	/**
	 * 1-based page for normal loads; fuzzy searches send page 0 and leave this value untouched.
	 */
	private int pageNum = 1; //每页数据的页码
	private String deptNo;
	private String schoolId;
	private String refectoryId;
	private String refectoryName;
	/**
	 * -1 means no position is pending; any other value is applied once by the next response and
	 * then reset.
	 */
	private int lastVisiblePosition = -1; //保存之前显示的最后一条的位置
	/**
	 * Values for the "destination" extra, each handled by one case in the item click switch below.
	 */
	public static final int DESTINATION_FOOD = 1;
	public static final int DESTINATION_CAMERA = 2;
	public static final int DESTINATION_PING_BI = 3;
	public static final int DESTINATION_JIAN_DU = 4;
	public static final int DESTINATION_DAILY_ORDERING = 5;
    public static final int DESTINATION_MOBILE_CHECK = 6;
	private int destination;

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		etSearchCondition = (EditText) findViewById(R.id.et_searchCondition);
		lvRefectoryList = (ListView) findViewById(R.id.lv_refectoryList);
		btnLoadMore = (Button) findViewById(R.id.btn_loadMore);
		cpDialog = ProgressDialog.create(mActivity, "正在加载");
		
		btnLoadMore.setOnClickListener(this);
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.activity_refectory_list;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		setTitle("经营点");
		
		deptNo = sp.getString("fdeptNo", "");
		schoolId = sp.getString("schoolId", "");
		refectoryId = sp.getString("frefectoryId", "");
		refectoryName = sp.getString("frefectoryName", "");
		// The adapter holds refectoryList itself, so the changes made in loadRefectoryList are
		// picked up without building a new adapter.
		rlAdapter = new RefectoryListAdapter(mActivity, refectoryList);
		lvRefectoryList.setAdapter(rlAdapter);
		
		etSearchCondition.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Non-empty text runs a fuzzy search and hides "load more", because search results
				// are not paged.
				if (s.length() > 0) {
					btnLoadMore.setVisibility(View.GONE);
					//根据输入的条件显示名字中包含条件的经营点
					loadRefectoryList(true, s.toString()); //true表示模糊查询
				} else {
					btnLoadMore.setVisibility(View.VISIBLE);
					// Clearing the text restarts paging, so the response sees page 1 and replaces
					// the search results.
					pageNum = 1;
					//加载默认经营点
					loadRefectoryList(false, refectoryName);//false表示普通查询
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		// Without the extra this is -1, no case matches, and item clicks do nothing.
		destination = getIntent().getIntExtra("destination", -1);
		lvRefectoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// getItem returns the Refectory behind the tapped row, and its ids are forwarded
				// to the target screen.
				Refectory r = (Refectory) parent.getAdapter().getItem(position);
				Intent intent;
				switch (destination) {
				case DESTINATION_FOOD:
					//跳转到菜单列表页面
					intent = new Intent(mActivity, Food.class);
					intent.putExtra("refectoryId",
							r.getFrefectoryId());
					startActivity(intent);
					break;
					
				case DESTINATION_CAMERA:
					//登录摄像头
					loginMonitor(r);
					break;
					
				case DESTINATION_PING_BI:
					//跳转到设置屏蔽母界面
					intent = new Intent(mActivity, PingBiListActivity.class);
					intent.putExtra("refectoryId", r.getFrefectoryId());
					startActivity(intent);
					break;
					
				case DESTINATION_JIAN_DU:
					//跳转到投诉与建议页面
					intent = new Intent(mActivity, ComplainListActivity.class);
					// The complaint screen gets department, school and dining point ids, not just
					// the dining point id like the other cases.
					intent.putExtra("deptNo", r.getFdeptNo());
					intent.putExtra("schoolId", r.getFschoolId());
					intent.putExtra("refectoryId",r.getFrefectoryId());
					startActivity(intent);
					break;
					
				case DESTINATION_DAILY_ORDERING:
					//跳转到每日点餐页面
					intent = new Intent(mActivity, DailyOrderingActivity.class);
					intent.putExtra("frefectoryId", r.getFrefectoryId());
					startActivity(intent);
					break;

                case DESTINATION_MOBILE_CHECK:
                    //跳转到移动巡检页面
                    intent = new Intent(mActivity, MobileCheckMainTableActivity.class);
                    intent.putExtra("frefectoryName", r.getFrefectoryName());
                    startActivity(intent);
                    break;

				default:
					break;
				}
			}

		});
		
		//加载经营点列表
		//判断是否进行了屏幕旋转
		if (savedInstanceState == null) {
			// Only the first creation loads page 1 here. After re-creation the list is not
			// requested in this method, and the saved position waits for the next response.
			loadRefectoryList(false, refectoryName); //第一次加载，不是模糊查询
		} else {
			//读取上次保存的当前页面最后一条显示的位置
			lastVisiblePosition = savedInstanceState.getInt("lastVisiblePosition", -1);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// Saved so that, after rotation, the list can scroll back to the row that was last on
		// screen.
		outState.putInt("lastVisiblePosition", lvRefectoryList.getLastVisiblePosition());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		// pageNum is incremented before the request, and the callbacks undo it if the page fails
		// or is empty. For example, asking for page 3 with no data leaves pageNum at 2, so the
		// next tap asks for page 3 again.
		case R.id.btn_loadMore:
			//加载更多
			//加载下一页数据
			pageNum++;
			loadRefectoryList(false, refectoryName);
			break;

		default:
			break;
		}
	}
	
	/*
	 * 加载经营点列表
	 * 用到的参数：
	 * 1.limit：获取的条数（模糊查询时为0）
	 * 2.page：页码（模糊查询时为0）
	 * 3.frefectoryName：经营点名称
	 * 4.query_fdeptNo：大学编号（学校编号）
	 * 5.query_fschoolId：学校编号
	 * 6.query_frefectoryId：经营点编号
	 */
	private void loadRefectoryList(boolean isSearch, String refectoryName) {
		
		// The refectoryName parameter shadows the field, so a search sends the typed text as the
		// name filter instead of the stored name.
		String urlPrefix = UrlPrefixUtil.getUrlPrefix(mActivity);
		
		if (!RemoteDataUtils.checkNetworkConnection(this)) {
			return;
		}
		
		// For normal loads limit and page come from MyConstace.limit and pageNum; for a search
		// both are sent as "0".
		OkHttpUtils.post()//
		.url(urlPrefix + HttpUrl.schoolInfo)//
		.addParams("limit", !isSearch ? String.valueOf(MyConstace.limit) : "0")//
        .addParams("page", !isSearch ? String.valueOf(pageNum) : "0")//
		.addParams("frefectoryName", refectoryName) //经营点名称查询
		.addParams("query_fdeptNo", deptNo) //大学编码（学校编码）查询
		.addParams("query_fschoolId", schoolId)//大学编码（学校编码）查询
		.addParams("query_frefectoryId", refectoryId)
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
				// On failure, a normal load beyond page 1 rolls pageNum back so the same page is
				// requested next time.
				showShortToast(getResources().getString(R.string.connectError));
				//把页码恢复为之前的页码
				if (!isSearch && pageNum > 1) {
					pageNum--;
				}
			}
			
			@Override
			public void onResponse(String response, int id) {
				LogUtil.i(TAG, "经营点列表：response = ", response);
				
				// A search or page 1 replaces the list; any later page is appended to what is
				// already shown.
				if (isSearch || pageNum == 1) {
					//如果是查询或者是第一页，则清空加载的数据
					refectoryList.clear();
				}
				
				RefectoryListBean refectoryListBean = new Gson().fromJson(response, RefectoryListBean.class);
				
				ArrayList<Refectory> refectories = refectoryListBean.getItems();
				
				// A null or empty page shows "no more data" and rolls pageNum back. The list still
				// refreshes, which matters when it was just cleared.
				if (refectories == null || refectories.size() == 0) {
					showShortToast("无更多数据！");
					if (!isSearch && pageNum > 1) {
						pageNum--;
					}
				}
				
				if (refectories != null) {
					refectoryList.addAll(refectories);
				}
				rlAdapter.notifyDataSetChanged();
				// Scrolls to the row saved before re-creation, then resets to -1 so later loads
				// keep their own scroll position.
				if (lastVisiblePosition != -1) {
					//显示之前显示的最后一条
					lvRefectoryList.setSelection(lastVisiblePosition);
					lastVisiblePosition = -1;
				}
			}
		});//
	}
	
	//登录摄像头
	protected void loginMonitor(Refectory r) {
		
	}

}
