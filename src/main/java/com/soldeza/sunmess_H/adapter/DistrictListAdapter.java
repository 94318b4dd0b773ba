/*
 * Grid adapter for the login district table: each cell shows one District's name. The text is set
 * from getDistrictName with no special case, so an entry with an empty name renders as a blank
 * cell.
 */
package com.soldeza.sunmess_H.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.bean.District;

import java.util.List;

/**
 * 登录地区表格（3列），补齐用的空地区显示为空白格
 */
public class DistrictListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<District> districtList;

    public DistrictListAdapter(Context context, List<District> districtList) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.districtList = districtList;
    }

    @Override
    public int getCount() {
        return districtList.size();
    }

    @Override
    public District getItem(int position) {
        return districtList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvDistrictName;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_district, parent, false);
        }
        // Unlike the other adapters there is no view holder, so the TextView is looked up again on
        // every bind, whether the row is new or reused.
        tvDistrictName = (TextView) convertView.findViewById(R.id.tv_districtName);
        tvDistrictName.setText(getItem(position).getDistrictName());
        return convertView;
    }
}
