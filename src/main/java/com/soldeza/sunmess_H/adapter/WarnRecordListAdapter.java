/*
 * Shows each WarnRecord as a row of its text, creation time and refectory name, read straight from
 * the record at bind time.
 */
package com.soldeza.sunmess_H.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.bean.WarnRecord;

import java.util.List;

/**
 * 告警记录Adapter
 */
public class WarnRecordListAdapter extends BaseAdapter {
	private Context context;
	private List<WarnRecord> warnRecordList;
	/**
	 * Taken from the context once, in the constructor, and used for every new row.
	 */
	private LayoutInflater inflater;
	
	public WarnRecordListAdapter(Context context,List<WarnRecord>  warnRecordList) {
		this.context = context;
		this.warnRecordList=warnRecordList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return warnRecordList.size();
	}

	@Override
	public WarnRecord getItem(int position) {
		return warnRecordList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id follows the position and not the record when the
		// list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only new rows look up their views; reused rows take their holder from the tag, so each
		// bind must overwrite all three texts, as the lines below do.
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = inflater
					.inflate(R.layout.list_chuli_item, null);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WarnRecord item=getItem(position);
		holder.tv_content.setText(item.getFtext());
		holder.tv_time.setText(item.getFcreateAt());
		holder.tv_name.setText(item.getFrefectoryName());
		
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_content;
		private TextView tv_name;
		private TextView tv_time;
	}

}
