/*
 * Lists Refectory items by name only, inflating a one-TextView row and reusing rows through a
 * ViewHolder kept in the view tag.
 */
package com.soldeza.sunmess_H.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.bean.Refectory;

import java.util.List;

/**
 * 食堂列表适配器
 */
public class RefectoryListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Refectory> refectoryList;

	public RefectoryListAdapter(Context context,List<Refectory>  refectoryList) {
		// The inflater is taken from the context once, here; the context itself is not kept.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.refectoryList=refectoryList;
	}

	@Override
	public int getCount() {
		return refectoryList.size();
	}

	@Override
	public Refectory getItem(int position) {
		return refectoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// With a null root, the layout_ attributes on the row's root element are not applied.
			convertView = inflater.inflate(R.layout.list_item_refectory, null);
			holder = new ViewHolder();
			
			holder.tvRefectoryName = (TextView) convertView.findViewById(R.id.tv_refectoryName);
			
			convertView.setTag(holder);
		} else {
			// Reused rows already carry their holder, so scrolling does no findViewById lookups.
			holder = (ViewHolder) convertView.getTag();
		}
		
		Refectory item = getItem(position);
		holder.tvRefectoryName.setText(item.getFrefectoryName());
		
		return convertView;
	}

	private class ViewHolder {
		private TextView tvRefectoryName;
	}
}
