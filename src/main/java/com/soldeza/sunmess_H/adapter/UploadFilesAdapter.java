/*
 * Lists the files queued for upload by name, each with a delete button that removes the file from
 * the caller's list and redraws the list.
 */
package com.soldeza.sunmess_H.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.model.UploadFile;

import java.util.List;

/**
 * 处理结果-选择图片 适配器
 */
public class UploadFilesAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The same list object the caller passed in, so deletions here show up in the caller's list
	 * too.
	 */
	private List<UploadFile> uploadFiles;

	/**
	 * 
	 * @param context
	 * @param uploadFiles
	 *            待上传文件
	 */
	public UploadFilesAdapter(Context context, List<UploadFile> uploadFiles) {
		this.context = context;
		this.uploadFiles = uploadFiles;
	}

	@Override
	public int getCount() {
		return uploadFiles.size();
	}

	@Override
	public UploadFile getItem(int position) {
		return uploadFiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.list_upload_pics_item,
					null);
			holder = new ViewHolder();

			holder.tvFileName = (TextView) convertView
					.findViewById(R.id.tv_fileName);
			holder.ibDelete = (ImageButton) convertView
					.findViewById(R.id.ib_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UploadFile uploadFile = getItem(position);
		holder.tvFileName.setText(uploadFile.getFileName());
		// Rebound on every bind so the captured position matches the row now shown. After a
		// removal, notifyDataSetChanged rebinds every row with new positions: deleting row 1 of 3
		// moves the old row 2 to position 1.
		holder.ibDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 删除 position图片
				uploadFiles.remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private TextView tvFileName;
		private ImageButton ibDelete;
	}
}
