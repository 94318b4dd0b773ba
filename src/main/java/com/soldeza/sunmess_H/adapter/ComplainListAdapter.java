/*
 * Shows public complaints as rows with the content, the complainant's name and a replied or
 * not-replied icon. The list is held by reference. setComplainList swaps it without telling the
 * ListView, so a caller that replaces the list must call notifyDataSetChanged itself before the
 * rows change.
 */
package com.soldeza.sunmess_H.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.bean.Complain;

import java.util.ArrayList;

/**
 * 群众投诉列表adapter
 *
 */
public class ComplainListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Complain> complainList;

    public ComplainListAdapter(Context mContext, ArrayList<Complain> complains) {
        this.context = mContext;
        this.complainList = complains;
    }

    /**
     * Returns the same list the adapter reads, so changes made through it appear after the next
     * refresh.
     */
    public ArrayList<Complain> getComplainList() {
        return complainList;
    }

    public void setComplainList(ArrayList<Complain> complainList) {
        this.complainList = complainList;
    }

    @Override
    public int getCount() {
        return complainList.size();
    }

    @Override
    public Complain getItem(int position) {
        return complainList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            // View.inflate with a null root creates a detached row, which the ListView then
            // attaches.
            convertView = View.inflate(context, R.layout.item_complain_list,
                    null);

            holder = new ViewHolder();
            holder.tvComplainContent = (TextView) convertView
                    .findViewById(R.id.tv_complainContent);
            holder.tvComplainantName = (TextView) convertView
                    .findViewById(R.id.tv_complainantName);
            holder.ivIsReply = (ImageView) convertView
                    .findViewById(R.id.iv_isReply);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Complain tempComplain = getItem(position);

        holder.tvComplainContent.setText(tempComplain.getFcontent());
        holder.tvComplainantName.setText(tempComplain.getFname());
        // Comparing from the literal side needs no null check. Only exactly "0" shows the no-reply
        // icon; any other value, including null or "1", shows the replied icon.
        if ("0".equals(tempComplain.getFisreply())) {
            holder.ivIsReply.setImageResource(R.mipmap.ic_complain_list_no_reply);
        } else {
            holder.ivIsReply.setImageResource(R.mipmap.ic_complain_list_replied);
        }

        return convertView;
    }

    /**
     * Private holder for one row's three views, stored as the row's tag.
     */
    private class ViewHolder {
        private TextView tvComplainContent;
        private TextView tvComplainantName;
        private ImageView ivIsReply;
    }

}
