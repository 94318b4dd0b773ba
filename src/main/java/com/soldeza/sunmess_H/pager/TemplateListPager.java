/*
 * Lists inspection templates as one button each. When a button is tapped, the code downloads that
 * template's check items and hands them to the hosting activity. The tapped template's fid is
 * stored in the itemId field, which is read later by the worker thread that builds the request URL
 * and by parseJson when calling the activity. The host must be a MobileCheckMainTableActivity,
 * because parseJson casts mActivity to it. initView must precede initData, which fills
 * llContainer.
 */
package com.soldeza.sunmess_H.pager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.activity.MobileCheckMainTableActivity;
import com.soldeza.sunmess_H.base.BasePager;
import com.soldeza.sunmess_H.bean.CheckItemBean;
import com.soldeza.sunmess_H.bean.TemplateBean;
import com.soldeza.sunmess_H.util.DialogUtils;
import com.soldeza.sunmess_H.util.HttpUtils;
import com.soldeza.sunmess_H.util.RemoteDataUtils;
import com.soldeza.sunmess_H.util.ThreadUtils;
import com.soldeza.sunmess_H.util.ToastUtil;
import com.soldeza.sunmess_H.util.UrlPrefixUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 移动点检子页面：模板列表
 *
 */
public class TemplateListPager extends BasePager {

	private ArrayList<TemplateBean.Template> mTemplateList;
	private LinearLayout llContainer;
	private ProgressDialog dialog;
	/**
	 * Id of the most recently tapped template, shared by the click handler, the request thread and
	 * parseJson.
	 */
	private String itemId;

	public TemplateListPager(Activity activity, ArrayList<TemplateBean.Template> templateList) {
		super(activity);
		this.mTemplateList = templateList;
	}

	@Override
	public View initView() {
		View view = View.inflate(mActivity, R.layout.pager_template_list, null);
		llContainer = (LinearLayout) view;
		return view;
	}

	@Override
	public void initData() {
		addDataToContainer();
	}

	/**
	 * 制定列表类型，把所有集合类数据添加到列表中显示
	 */
	private void addDataToContainer() {
		// 往容器中添加子条目
		for (final TemplateBean.Template template : mTemplateList) {
			View rootView = View.inflate(mActivity, R.layout.template_list_item, null);

			Button btnFormName = (Button) rootView.findViewById(R.id.btn_formName);
			btnFormName.setText(template.fformName);
			System.out.println("---------------->" + template.fformName);
			
			btnFormName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Saved before the request starts, because the request runs later on another
					// thread and reads this field.
					itemId = template.fid;
					// 进入检查项目界面
					requestCheckItemInterface();
				}
			});

			llContainer.addView(rootView);// 把此view对象添加到线性布局中
		}
	}
	
	/**
	 * 联网获取所选模板对应的检查项目数据
	 */
	private void requestCheckItemInterface() {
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
				// 1.2.2 请求服务器获取最新的数据
				String urlPrefix = UrlPrefixUtil.getUrlPrefix(mActivity);
				// itemId is sent as fmasId to select the check items of that template.
				String srvUrl = urlPrefix + "/baseinfos/itemsForAppMbCheckLog.gx?fmasId=" + itemId;
				
				String resultStr = HttpUtils.doGet(srvUrl);
				System.out.println("------------------------>检查项目："
						+ resultStr);
				// 关闭进度条对话框
				if (!TextUtils.isEmpty(resultStr)) {
					// The dialog is cancelled in both branches; a body that is not valid JSON for
					// the item list ends in the same toast as an empty response.
					dialog.cancel();
					try {
						parseJson(resultStr);// 解析获取到的格式为json的数据并显示在界面
					} catch (JsonSyntaxException e) {
						ToastUtil.showShortToastInUIThread(mActivity, "请求异常！");
					}
				} else {
					dialog.cancel();
					ToastUtil.showShortToastInUIThread(mActivity, "请求异常！");
				}
			}
		});
	}

	private void parseJson(String resultStr) {
		Gson gson = new Gson();
		// The TypeToken keeps the element type at runtime, so Gson builds CheckItemBean objects
		// instead of generic maps.
		final ArrayList<CheckItemBean> checkItemList = gson.fromJson(resultStr,
				new TypeToken<ArrayList<CheckItemBean>>() {
				}.getType());
		
		// The item list and template id are passed to the activity's replaceCenterContent on the
		// UI thread.
		ThreadUtils.runInUIThread(new Runnable() {
			
			@Override
			public void run() {
				((MobileCheckMainTableActivity) mActivity).replaceCenterContent(checkItemList, itemId);
			}
		});
	}
}
