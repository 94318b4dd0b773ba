/*
 * Adapts a list of safety-warning entries to rows that show a name, a count and a coloured light.
 * The light is chosen by searching the status picture path for a colour word. replaceData swaps in
 * a new list and refreshes the view, unlike the constructor, which only stores the list.
 */
package com.soldeza.sunmess_H.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.bean.AQYJBean;

import java.util.List;

public class AQYJAdapter extends BaseAdapter {

    private Context context;
    private List<AQYJBean> listData;

    public AQYJAdapter(Context mContext, List<AQYJBean> aqyjBean) {
        context = mContext;
        listData = aqyjBean;
    }

    /**
     * Stores the new list by reference, then calls notifyDataSetChanged so the ListView redraws
     * from it.
     */
    public void replaceData(List<AQYJBean> aqyjBean) {
        this.listData = aqyjBean;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public AQYJBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i,View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Passing the parent with attachToRoot set to false applies the parent's layout params
            // while leaving it to the ListView to add the row.
            view = LayoutInflater.from(context).inflate(R.layout.list_anquanyujing_item, viewGroup,false);
            holder.iv_light = (ImageView) view.findViewById(R.id.iv_light);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_name2 = (TextView) view.findViewById(R.id.tv_name2);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_name.setText(listData.get(i).getFwarnName());
        // Appending "" makes a String, so setText shows the number itself instead of treating it
        // as a resource ID.
        holder.tv_name2.setText(listData.get(i).getFwarnCount() + "");
        // The checks run in the order green, yellow, red, and the first match wins. A path such as
        // ".../red.png" gives the red drawable, and a path containing none of the words leaves the
        // background untouched.
        if (listData.get(i).getFcheckStatuPicPath().contains("green")) {
            holder.iv_light.setBackgroundResource(R.drawable.green);
        } else if (listData.get(i).getFcheckStatuPicPath().contains("yellow")) {
            holder.iv_light.setBackgroundResource(R.drawable.yellow);
        } else if (listData.get(i).getFcheckStatuPicPath().contains("red")) {
            holder.iv_light.setBackgroundResource(R.drawable.red);
        }
        return view;
    }

    public class ViewHolder {
        public ImageView iv_light;
        public TextView tv_name;
        public TextView tv_name2;
    }

}
