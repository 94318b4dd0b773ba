/*
 * Month calendar picker that takes a "date" extra in yyyy-MM-dd form, shows its year and month as
 * the title, and pages months on a ViewPager built over three CustomCalendarCard views. Tapping a
 * day returns the zero-padded date under "date" with result code 1 and closes the screen. On each
 * page change the slide direction is found by comparing the new position with mCurrentIndex, and
 * the card at position mod 3 is told to slide. The title is then rebuilt from the static
 * CustomCalendarCard.mShowDate. initWidget uses dateFfood, so setRootView must have read the extra
 * before it runs.
 */
package com.soldeza.sunmess_H.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.adapter.CalendarViewAdapter;
import com.soldeza.sunmess_H.bean.CustomDate;
import com.soldeza.sunmess_H.custom.ProgressDialog;
import com.soldeza.sunmess_H.util.ZDJLog;
import com.soldeza.sunmess_H.widget.CustomCalendarCard;

import java.text.SimpleDateFormat;
import java.util.List;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

public class CustomCalendar extends BaseActivity {
	@BindView(id = R.id.ccalendar_title)
	private TextView ccalendarTv;
	@BindView(id = R.id.ccalendar_page, click = true)
	private ViewPager mViewPager;
	@BindView(id = R.id.ccalendar_back, click = true)
	private View back;

	private CalendarViewAdapter adapter;
	/**
	 * Must equal the item passed to setCurrentItem, so the first swipe is compared against the
	 * page actually shown.
	 */
	private int mCurrentIndex = 498;
	private MainActivity.SildeDirection mDirection = MainActivity.SildeDirection.NO_SILDE;
	private String dateFfood = "";
	/**
	 * Public static fields are shared by every instance; each setRootView overwrites them from its
	 * own extra.
	 */
	public static int yearFfood;
	public static int monthFfood;
	public static int dayFfood;
	private ProgressDialog dialog;

	/**
	 * 设置根视图
	 */
	@Override
	public void setRootView() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.customcalendar);
		setBackListener(false);
		dialog = ProgressDialog.create(this, "正在加载");
		// Any failure here, such as missing extras, a short string or non-digits, is caught and
		// printed, and the static fields keep whatever values they held before.
		try {
			dateFfood = this.getIntent().getExtras().getString("date");
			// The string is split by fixed character positions: 0–3 is the year, 5–6 the month and
			// 8–9 the day, so the dash separators must be present; parseInt turns a padded month
			// such as "03" into 3.
			yearFfood = Integer.parseInt(dateFfood.substring(0, 4));
			monthFfood = Integer.parseInt(dateFfood.substring(5, 7));
			dayFfood = Integer.parseInt(dateFfood.substring(8, 10));
			Log.i("zdj","年月日："+dateFfood+"  "+dateFfood.substring(0, 4)+"  "+dateFfood.substring(5, 7)+"  "+dateFfood.substring(8, 10));
			Log.i("zdj","年月日："+dateFfood+"  "+yearFfood+"  "+monthFfood+"  "+dayFfood);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void initWidget() {
		super.initWidget();
		// The title takes the month text straight from the extra, so it keeps the zero padding
		// given there.
		ccalendarTv.setText(dateFfood.substring(0, 4) + "-" + dateFfood.substring(5, 7));
		InitViewPager();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		// Only three cards exist, and the pager reuses them in turn for every month page.
		CustomCalendarCard[] customCalendarCards = new CustomCalendarCard[3];
		for (int i = 0; i < customCalendarCards.length; i++) {
			customCalendarCards[i] = new CustomCalendarCard(this, new CustomCalendarCard.OnCellClickListener() {
				@Override
				public void clickDate(CustomDate date) {
					String year = date.year + "";
					String month = date.month + "";
					// Single-digit values get a leading zero: month 3 becomes "03", while 12 stays
					// "12"; the day is padded the same way below.
					if (month.length() != 2) {
						month = "0" + month;
					}
					String dayyy = date.day + "";
					if (dayyy.length() != 2) {
						dayyy = "0" + dayyy;
					}
					Intent intent = new Intent();
					intent.putExtra("date", year + "-" + month + "-" + dayyy);
					// The result code is 1, not RESULT_OK, so the caller must check for 1 to read
					// the chosen date.
					setResult(1, intent);
					finish();

				}

				@Override
				public void changeDate(CustomDate date) {
					Log.i("zdj", "changeDate date:" + date.getDay());
				}
			});
		}
		adapter = new CalendarViewAdapter(customCalendarCards);
		setViewPager();
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
			case R.id.ccalendar_back:
				CustomCalendar.this.finish();
				break;
		}
	}

	private void setViewPager() {
		mViewPager.setAdapter(adapter);
		// 498 matches the starting mCurrentIndex, so measureDirection sees no change until the
		// user actually swipes.
		mViewPager.setCurrentItem(498);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				Log.e("zdj", "position:" + position);
				measureDirection(position);
				updateCalendarView(position);
				// mShowDate is read after updateCalendarView, so the title follows the slide just
				// applied.
				String m = CustomCalendarCard.mShowDate.month+"";
				if (m.length() != 2) {
					m = "0" + m;
				}
				ccalendarTv.setText(CustomCalendarCard.mShowDate.year + "-" + m);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
		});
	}

	private CustomCalendarCard[] mShowViews;

	/**
	 * 计算滚动的方向
	 * 
	 * @param arg0
	 */
	private void measureDirection(int arg0) {
		Log.e("zdj", "mCurrentIndex1:" + mCurrentIndex);
		// An equal position leaves the direction as it is, which is NO_SILDE after each reset, so
		// no card slides.
		if (arg0 > mCurrentIndex) {
			mDirection = MainActivity.SildeDirection.RIGHT;

		} else if (arg0 < mCurrentIndex) {
			mDirection = MainActivity.SildeDirection.LEFT;
		}
		mCurrentIndex = arg0;
		Log.e("zdj", "mCurrentIndex2:" + mCurrentIndex);
	}

	/**
	 * 更新日历视图
	 * 
	 * @param position
	 */
	private void updateCalendarView(final int position) {
		// The card array is fetched again from the adapter on every page change.
		mShowViews = (CustomCalendarCard[]) adapter.getAllItems();

		if (mDirection == MainActivity.SildeDirection.RIGHT) {
			// The card is chosen by position mod 3; for example, swiping from 498 to 499 tells
			// card 1 to slide right.
			mShowViews[position % mShowViews.length].rightSlide();

		} else if (mDirection == MainActivity.SildeDirection.LEFT) {
			mShowViews[position % mShowViews.length].leftSlide();
		}
		// Resetting the direction means a later call with no position change does not slide a card
		// again.
		mDirection = MainActivity.SildeDirection.NO_SILDE;
	}

	private void InitViewPager() {
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			ZDJLog.logi("MyOnPageChangeListener onPageScrollStateChanged  arg0 ="
					+ arg0);

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

			ZDJLog.logi("MyOnPageChangeListener onPageScrolled  arg0 =" + arg0
					+ "   arg1=" + arg1 + "  arg2=" + arg2);
		}

		@Override
		public void onPageSelected(int arg0) {
			ZDJLog.logi("MyOnPageChangeListener onPageSelected  arg0 =" + arg0);

		}

	}

	private class MyOnClickListener implements View.OnClickListener {
		/**
		 * Holds the index given at construction; a click only logs it.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			ZDJLog.logi("i=" + i);
			index = i;
		}

		@Override
		public void onClick(View v) {
			ZDJLog.logi("onclick index =" + index);
		}

	};

	public class MyViewPagerAdapter extends PagerAdapter {
		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
			ZDJLog.logi("MyViewPagerAdapter MyViewPagerAdapter ");

		}

		@Override
		public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
			// The view is removed by its position in mListViews, the same index instantiateItem
			// added it from.
			arg0.removeView(mListViews.get(arg1));
			ZDJLog.logi("MyViewPagerAdapter destroyItem position =" + arg1);

		}

		@Override
		public Object instantiateItem(ViewGroup arg0, int arg1) {

			ZDJLog.logi("MyViewPagerAdapter instantiateItem position ="
					+ arg1);
			// The page view itself is returned as the key, which lets isViewFromObject match it by
			// identity.
			arg0.addView(mListViews.get(arg1), 0);
			return mListViews.get(arg1);
		}

		@Override
		public int getCount() {
			ZDJLog.logi("MyViewPagerAdapter getCount =" + mListViews.size());

			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			ZDJLog.logi("MyViewPagerAdapter isViewFromObject ");

			return arg0 == arg1;
		}
	}

}
