/*
 * Fills processing-list rows with each ChuLiBean item's sent text, creation time and refectory
 * name. Recycled rows keep a ViewHolder tag, so their three text views are looked up only once.
 */
package com.soldeza.sunmess_H.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.bean.ChuLiBean;

import java.util.List;

public class ChuLiAdapter extends BaseAdapter {
	private Context context;
	private List<ChuLiBean.Item> listData;
	private LayoutInflater inflater;

	public ChuLiAdapter(Context context,List<ChuLiBean.Item> listData) {
		this.context = context;
		this.listData = listData;
		// The inflater is fetched once here and reused for every row.
		inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the item typed as Object, so callers must cast it to ChuLiBean.Item.
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			// Inflated with no parent, so the layout params set on the row's root in XML are not
			// applied.
			view = inflater.inflate(R.layout.list_chuli_item, null);
			holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
			holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		// Each row reads its item again by position, so a recycled view always shows the values
		// for its current position.
		holder.tv_content.setText(listData.get(position).getFsendText());
		holder.tv_time.setText(listData.get(position).getFcreateAt());
		holder.tv_name.setText(listData.get(position).getFrefectoryName());
		return view;
	}

	public class ViewHolder {
		public TextView tv_content;
		public TextView tv_time;
		public TextView tv_name;

	}

}
