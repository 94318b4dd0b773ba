/*
 * Adapter for the detail entries of one warning category, one row each with the content, creation
 * time and refectory name taken straight from YJXQBean. replaceData swaps in a new list and
 * triggers a redraw, and rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.soldeza.sunmess_H.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.bean.YJXQBean;

import java.util.List;

/**
 * 一类预警的明细：预警内容、时间、饭堂
 */
public class YJXQAdapter extends BaseAdapter {

    private Context context;
    private List<YJXQBean> listData;

    public YJXQAdapter(Context mContext, List<YJXQBean> yjxqBeen) {
        context = mContext;
        listData = yjxqBeen;
    }

    /**
     * Replaces the list reference rather than merging into it, then notifies the ListView so it
     * rebinds its rows against the new list; passing null makes the next getCount throw a
     * NullPointerException.
     */
    public void replaceData(List<YJXQBean> yjxqBeen) {
        this.listData = yjxqBeen;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public YJXQBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.list_chuli_item, viewGroup, false);
            holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        YJXQBean item = listData.get(i);
        holder.tv_content.setText(item.getFwarnContent());
        // The time is shown exactly as the server's text, with no date parsing or formatting.
        holder.tv_time.setText(item.getFcreateDate());
        holder.tv_name.setText(item.getFrefectoryName());
        return view;
    }

    public class ViewHolder {
        public TextView tv_content;
        public TextView tv_time;
        public TextView tv_name;
    }
}
