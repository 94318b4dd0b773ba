/*
 * Shows one row per PingBi evaluation with a total score and its creation time; the total is
 * summed at bind time, not stored.
 */
package com.soldeza.sunmess_H.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.bean.PingBi;
import com.soldeza.sunmess_H.util.DecimalUtils;

import java.util.List;

/**
 * 评价列表适配器
 */
public class PingBiListAdapter extends BaseAdapter {
	
	private List<PingBi> pingBiList;

	public PingBiListAdapter(List<PingBi> pingBiList) {
		this.pingBiList = pingBiList;
	}

	@Override
	public int getCount() {
		return pingBiList.size();
	}

	@Override
	public PingBi getItem(int position) {
		return pingBiList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Passing parent with attachToRoot false applies the row's layout params from the
			// parent without adding the row to it.
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_ping_bi_list, parent, false);
			holder = new ViewHolder();

			holder.tvTotalScore = (TextView) convertView
					.findViewById(R.id.tv_totalScore);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PingBi pingBi = getItem(position);
		// Adds the three point strings after DecimalUtils.parseFloat; if they parse to 4, 5 and 3,
		// totalScore is 12.0 and the text reads "12.0分", since a whole float prints with ".0".
		float totalScore = DecimalUtils.parseFloat(pingBi.getFcaisePoint())
				+ DecimalUtils.parseFloat(pingBi.getFhygienePoint())
				+ DecimalUtils.parseFloat(pingBi.getFservicePoint());
		holder.tvTotalScore.setText(totalScore + "分");
		holder.tvDate.setText(pingBi.getFcreateAt());

		return convertView;
	}

	private class ViewHolder {
		private TextView tvTotalScore;
		private TextView tvDate;
	}
}
