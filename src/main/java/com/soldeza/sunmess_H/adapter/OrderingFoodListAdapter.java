/*
 * Binds a list of FoodDto rows for the one meal picked by mealType, and lets the user toggle each
 * row's order flag. getView fills the name, price, picture and order icon from the field set that
 * matches mealType, then tags the icon with the row position. The icon's click listener is
 * attached once per inflated view and reads that tag back to find the FoodDto and flip the same
 * meal's flag. Flags change in place on the listData objects, so the caller's list holds the
 * selections.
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

/** 
 * 点餐 列表数据 Adapter
 */
public class OrderingFoodListAdapter extends BaseAdapter{

	private final String TAG=getClass().getSimpleName();
	
	private LayoutInflater inflater;
	private Context context;
	private List<FoodDto> listData;
	/**
	 * Picks the field set read from each FoodDto: 1 uses the unsuffixed getters and the breakfast
	 * flag, 2 the 2-suffixed getters and the lunch flag, 3 the 3-suffixed getters and the dinner
	 * flag.
	 */
	private int mealType;
	
	public OrderingFoodListAdapter(Context context,List<FoodDto> listData,int mealType){
		this.context=context;
		inflater=(LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listData=listData;
		this.mealType=mealType;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = inflater
					.inflate(R.layout.item_ordering_food_list, null);
			holder.foodname = (TextView) convertView
					.findViewById(R.id.lpb_tv_foodname);
			holder.price = (TextView) convertView
					.findViewById(R.id.lpb_tv_price);
			holder.imgView = (ImageView) convertView.findViewById(R.id.lpb_img_food);
			
			holder.ivIsOrder=(ImageView) convertView.findViewById(R.id.iv_isOrder);
			// The listener is made once per inflated view, so it reaches the holder through this
			// final copy and finds its row through the icon's tag, which each bind resets.
			final ViewHolder clickHolder = holder;
			holder.ivIsOrder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Takes the position stored at the end of getView; if a reused view now shows
					// row 7, the tag is 7, not the row it was inflated for.
					int position = (Integer) v.getTag(); 
					FoodDto dto=listData.get(position);
					switch (mealType) {
					// Flips the flag and swaps the icon directly, without notifyDataSetChanged, so
					// only this row changes; the next bind redraws the icon from the same flag.
					case 1:
						if (dto.isOrder_breakfast()) {
							dto.setOrder_breakfast(false);
							clickHolder.ivIsOrder.setImageResource(R.drawable.ordering_no);
						} else {
							dto.setOrder_breakfast(true);
							clickHolder.ivIsOrder.setImageResource(R.drawable.ordering_yes);
						}
						break;
					case 2:
						if (dto.isOrder_lunch()) {
							dto.setOrder_lunch(false);
							clickHolder.ivIsOrder.setImageResource(R.drawable.ordering_no);
						} else {
							dto.setOrder_lunch(true);
							clickHolder.ivIsOrder.setImageResource(R.drawable.ordering_yes);
						}
						break;
					case 3:
						if (dto.isOrder_dinner()) {
							dto.setOrder_dinner(false);
							clickHolder.ivIsOrder.setImageResource(R.drawable.ordering_no);
						} else {
							dto.setOrder_dinner(true);
							clickHolder.ivIsOrder.setImageResource(R.drawable.ordering_yes);
						}
						break;
					}
				}
				
			});
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		FoodDto dto=listData.get(position);
		switch (mealType) {
		case 1:
			holder.foodname.setText(dto.getFitemName());
			holder.price.setText("￥"+dto.getFprice()+"元");
			// Loads an image only when a path is present, using UrlPrefixUtil's prefix followed by
			// the stored path.
			if (!TextUtils.isEmpty(dto.getFpicPath())) {
				BitmapUtils.initImageView(
						UrlPrefixUtil.getUrlPrefix(context) + dto.getFpicPath(),
						holder.imgView);
			}
			if (dto.isOrder_breakfast()) {
				holder.ivIsOrder.setImageResource(R.drawable.ordering_yes);
			} else {// 没预订
				holder.ivIsOrder.setImageResource(R.drawable.ordering_no);
			}
			break;
		case 2:
			holder.foodname.setText(dto.getFitemName2());
			holder.price.setText("￥"+dto.getFprice2()+"元");
			if (!TextUtils.isEmpty(dto.getFpicPath2())) {
				BitmapUtils.initImageView(
						UrlPrefixUtil.getUrlPrefix(context) + dto.getFpicPath2(),
						holder.imgView);
			}
			if (dto.isOrder_lunch()) {
				holder.ivIsOrder.setImageResource(R.drawable.ordering_yes);
			} else {// 没预订
				holder.ivIsOrder.setImageResource(R.drawable.ordering_no);
			}
			break;
		case 3:
			holder.foodname.setText(dto.getFitemName3());
			holder.price.setText("￥"+dto.getFprice3()+"元");
			if (!TextUtils.isEmpty(dto.getFpicPath3())) {
				BitmapUtils.initImageView(
						UrlPrefixUtil.getUrlPrefix(context) + dto.getFpicPath3(),
						holder.imgView);
			}
			if (dto.isOrder_dinner()) {
				holder.ivIsOrder.setImageResource(R.drawable.ordering_yes);
			} else {// 没预订
				holder.ivIsOrder.setImageResource(R.drawable.ordering_no);
			}
			break;
		}
		// Runs on every bind, reused views included, because the click handler finds its row only
		// through this tag.
		holder.ivIsOrder.setTag(position);
		return convertView;
	}

	
	private class ViewHolder {
		private TextView foodname;
		private TextView price;
		private ImageView imgView;
		private ImageView ivIsOrder;
	}
}
