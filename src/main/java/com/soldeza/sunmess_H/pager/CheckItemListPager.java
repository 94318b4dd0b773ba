/*
 * Builds a vertical list of check items inside the inflated LinearLayout, with one inflated row
 * per CheckItemBean showing a category label, a code, the content and a pass/not-pass radio
 * choice. initView must run before initData, because addDataToContainer appends rows to
 * llContainer, which initView assigns. When saved detail rows are supplied, each item's earlier
 * answer and remark are restored. The radio listener shows the remark area only for a not-pass
 * answer.
 */
package com.soldeza.sunmess_H.pager;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.base.BasePager;
import com.soldeza.sunmess_H.bean.CheckItemBean;
import com.soldeza.sunmess_H.bean.CheckTableDetailItem;
import com.soldeza.sunmess_H.util.DensityUtil;

import java.util.ArrayList;

/**
 * 移动点检子页面：评估项列表
 *
 */
public class CheckItemListPager extends BasePager {

	/**
	 * Items to render; addDataToContainer iterates it directly, so it must be non-null when
	 * initData runs.
	 */
	private ArrayList<CheckItemBean> mCheckItemList;
	/**
	 * Saved answers, matched to items where fitemId equals fid; may be null, in which case every
	 * row starts with no choice made.
	 */
	private ArrayList<CheckTableDetailItem> mCheckTableDetail;
	private LinearLayout llContainer;

	public CheckItemListPager(Activity activity, ArrayList<CheckItemBean> checkItemList, ArrayList<CheckTableDetailItem> checkTableDetail) {
		super(activity);
		this.mCheckItemList = checkItemList;
		this.mCheckTableDetail = checkTableDetail;
	}

	@Override
	public View initView() {
		View view = View.inflate(mActivity, R.layout.pager_check_item_list,
				null);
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
		for (final CheckItemBean checkItem : mCheckItemList) {
			View rootView = View.inflate(mActivity,
					R.layout.check_item_list_item, null);

			TextView tvItemType = (TextView) rootView.findViewById(R.id.tv_itemType);
			TextView tvItemCode = (TextView) rootView.findViewById(R.id.tv_itemCode);
			TextView tvItemContent = (TextView) rootView.findViewById(R.id.tv_itemContent);
			RadioGroup rgCheckResult = (RadioGroup) rootView.findViewById(R.id.rg_checkResult);
			// 填充评估项
			String fitemType = "";
			// fitemTypeNo must be a numeric string; values 0 to 5 select a label, and any other
			// number leaves the category text empty.
			int fitemTypeNo = Integer.parseInt(checkItem.fitemTypeNo);
			switch (fitemTypeNo) {
			case 0:
				fitemType = "主体资格";
				break;
			case 1:
				fitemType = "经营条件";
				break;
			case 2:
				fitemType = "原料控制";
				break;
			case 3:
				fitemType = "加工过程";
				break;
			case 4:
				fitemType = "餐用具卫生";
				break;
			case 5:
				fitemType = "其它有关情况";
				break;
			}
			tvItemType.setText(fitemType);
			tvItemCode.setText(checkItem.fitemCode);
			tvItemContent.setText(checkItem.fitemContent);
			
			// 选择判断结果的监听器
			final View vLastDivider = rootView.findViewById(R.id.v_lastDivider);
			final LinearLayout llRemark = (LinearLayout) rootView.findViewById(R.id.ll_remark);
			final EditText etRemark = (EditText) rootView.findViewById(R.id.et_remark);
			// The listener is attached before the saved result is applied below, so the check()
			// call there fires it and a restored not-pass row opens its remark area.
			rgCheckResult.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch(checkedId) {
					case R.id.rb_pass:
						vLastDivider.setVisibility(View.GONE);
						llRemark.setVisibility(View.GONE);
						break;
					case R.id.rb_notPass:
						vLastDivider.setVisibility(View.VISIBLE);
						llRemark.setVisibility(View.VISIBLE);
						break;
					}
				}
			});
			
			if (mCheckTableDetail != null) {
				for (CheckTableDetailItem item : mCheckTableDetail) {
					// fitemId is dereferenced here, so each detail row needs a non-null fitemId;
					// an fpass other than "1" or "0" leaves the row unchecked.
					if (item.fitemId.equals(checkItem.fid)) {
						if("1".equals(item.fpass)) {
							rgCheckResult.check(R.id.rb_pass);
						} else if("0".equals(item.fpass)) {
							rgCheckResult.check(R.id.rb_notPass);
							etRemark.setText(item.fremark);
						}
						// Only the first detail row matching this item is applied; later rows with
						// the same fitemId are ignored.
						break;
					}
				}
			}

			// 设置布局参数，填充父控件时必须使用父控件的布局参数
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Puts a 5dp gap above each row, converted to pixels for the current screen density.
			params.topMargin = DensityUtil.dip2px(mActivity, 5);

			rootView.setLayoutParams(params);

			llContainer.addView(rootView);// 把此view对象添加到线性布局中
		}
	}

}
