/*
 * Lists food items for one meal. Each FoodDto carries three sets of name, price and picture path,
 * and the mealType given to the constructor picks which set every row shows. Pictures are loaded
 * through BitmapUtils from the server URL prefix joined to the item's relative path.
 */
package com.soldeza.sunmess_H.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.bean.FoodDto;
import com.soldeza.sunmess_H.util.BitmapUtils;
import com.soldeza.sunmess_H.util.UrlPrefixUtil;

import java.util.List;

public class FoodListAdapter extends BaseAdapter {
	private Context context;
	private List<FoodDto> listData;
	private LayoutInflater inflater;
	/**
	 * Fixed for the adapter's lifetime: 1, 2 and 3 select the first, second and third field sets.
	 */
	private int mealType;

	/**
	 *
	 * @param context
	 * @param listData
	 * @param mealtype 餐别。１：早点；２：午点；３：晚点
     */
	public FoodListAdapter(Context context,List<FoodDto> listData,int mealtype) {
		this.context = context;
		this.listData = listData;
		inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		this.mealType = mealtype;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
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
			view = inflater.inflate(R.layout.item_food_list, null);
			holder.foodname = (TextView) view.findViewById(R.id.lpb_tv_foodname);
			holder.price = (TextView) view.findViewById(R.id.lpb_tv_price);
			holder.imgView = (ImageView) view.findViewById(R.id.lpb_img_food);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		FoodDto foodDto = listData.get(position);
		// A mealType other than 1, 2 or 3 matches no case, so the row's text and image are not set
		// at all.
		switch (mealType) {
			// Case 1 uses fitemName, fprice and fpicPath. A null or empty picture path skips the
			// load and leaves the image view as it was.
			case 1://早
				holder.foodname.setText(foodDto.getFitemName());
				// The price is wrapped as "￥" + price + "元", so a price of 12.5 shows as "￥12.5元".
				holder.price.setText("￥" + foodDto.getFprice() + "元");
				//图片
				if (!TextUtils.isEmpty(foodDto.getFpicPath()))
					BitmapUtils.initImageView(UrlPrefixUtil.getUrlPrefix(context)+foodDto.getFpicPath(),holder.imgView);
				break;
			case 2://中
				// Case 2 reads the second field set in the same way.
				holder.foodname.setText(foodDto.getFitemName2());
				holder.price.setText("￥" + foodDto.getFprice2() + "元");
				//图片
				if (!TextUtils.isEmpty(foodDto.getFpicPath2()))
					BitmapUtils.initImageView(UrlPrefixUtil.getUrlPrefix(context)+foodDto.getFpicPath2(),holder.imgView);
				break;
			case 3://晚
				// Case 3 reads the third field set in the same way.
				holder.foodname.setText(foodDto.getFitemName3());
				holder.price.setText("￥" + foodDto.getFprice3() + "元");
				//图片
				if (!TextUtils.isEmpty(foodDto.getFpicPath3()))
					BitmapUtils.initImageView(UrlPrefixUtil.getUrlPrefix(context)+foodDto.getFpicPath3(),holder.imgView);
				break;
		}
		return view;
	}


	/**
	 * Holds a row's three views so recycled rows skip findViewById.
	 */
	private class ViewHolder{
		private TextView foodname;
		private TextView price;
		private ImageView imgView;
	}
}
