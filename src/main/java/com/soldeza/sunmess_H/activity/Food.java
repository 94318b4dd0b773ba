/*
 * Shows one canteen's menu for a date as three swipeable list pages, with three header tabs that
 * select and highlight the pages. The canteen id arrives as an intent extra and the date starts as
 * today. InitData sends both to the server and sorts the returned records into the three lists.
 * The date icon opens CustomCalendar for a result, and a changed date refetches the menu.
 * setRootView loads the layout and dialog, and initWidget builds the pages before InitData runs,
 * because the response callback fills the ListViews created there.
 */
package com.soldeza.sunmess_H.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.adapter.CalendarViewAdapter;
import com.soldeza.sunmess_H.adapter.FoodListAdapter;
import com.soldeza.sunmess_H.bean.FoodDto;
import com.soldeza.sunmess_H.common.HttpUrl;
import com.soldeza.sunmess_H.custom.ProgressDialog;
import com.soldeza.sunmess_H.util.LogUtil;
import com.soldeza.sunmess_H.util.RemoteDataUtils;
import com.soldeza.sunmess_H.util.UrlPrefixUtil;
import com.soldeza.sunmess_H.util.ZDJLog;
import com.soldeza.sunmess_H.widget.CustomCalendarCard;
import com.soldeza.sunmess_H.widget.CustomerToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

public class Food extends BaseActivity {
    /**
     * Log tag used when printing the raw menu response.
     */
    private final String TAG = getClass().getSimpleName();

    private final int REFRESH_LISTVIEW = 100;
    //头部导航条
    @BindView(id = R.id.food_tv_breakfast, click = true)
    private TextView bfTv;
    @BindView(id = R.id.food_tv_lunch, click = true)
    private TextView lunchTv;
    @BindView(id = R.id.food_tv_dinner, click = true)
    private TextView dinnerTv;
    //分类识图
    @BindView(id = R.id.food_vp_category, click = true)
    private ViewPager viewPager;
    // Tab数组
    private List<View> views;
    private int last_item = -1;
    private ListView breakfastTabView,lunchTabView,dinnerfastTabView;
    //布局映射
    private LayoutInflater layInflater;
    /**
     * Date being shown, in yyyy-MM-dd form; it is the header text, the fcreateAt query value, and
     * the value handed to and returned from the calendar screen.
     */
    private String dateStr;
    @BindView(id = R.id.food_datetitle)
    private TextView dateTv;
    private ImageView food_calendar;

    private ProgressDialog dialog;
    /**
     * Comes from the "refectoryId" intent extra; an empty value makes InitData fetch nothing, and
     * the extra must be present because InitData calls equalsIgnoreCase on it.
     */
    private String refectoryId = "";
    private List<FoodDto> foodDtoList = new ArrayList<>();
    private ViewPager mViewPager;
    private TextView rilidate;
    private ImageView dismiss;
    private CustomCalendarCard[] mShowViews;
    /**
     * Starts at 498 to match setCurrentItem(498) in setViewPager, so the first page change is
     * measured against the starting page.
     */
    private int mCurrentIndex = 498;

    private MainActivity.SildeDirection mDirection = MainActivity.SildeDirection.NO_SILDE;
    private CalendarViewAdapter adapter;

    @Override
    public void setRootView() {
        // requestWindowFeature has to come before setContentView, otherwise Android rejects the
        // call once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.food);
        refectoryId = getIntent().getStringExtra("refectoryId");
        setBackListener(false);
        // One dialog is created here and reused; InitData shows it and both callbacks dismiss it.
        dialog = ProgressDialog.create(this, "正在加载");
        findViewById(R.id.food_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mViewPager=new ViewPager(this);
        mViewPager.setLayoutParams(new FrameLayout.LayoutParams(300,300));
        layInflater = getLayoutInflater();
        // Order matters: the tab listeners and the three ListViews must exist before InitData,
        // whose callback sets adapters on those lists, and dateStr must be set before InitData
        // reads it.
        InitTextView();
        InitViewPager();
        // Today's date in the same yyyy-MM-dd pattern that the server query and the calendar
        // screen exchange.
        dateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        dateTv = (TextView) findViewById(R.id.food_datetitle);
        food_calendar = (ImageView) findViewById(R.id.food_calendar);
        Log.i("zdj","dateStr:"+dateStr);
        Log.i("zdj","dateTv:"+dateTv);
        dateTv.setText("" + dateStr);
        food_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Food.this, CustomCalendar.class);
                Bundle bundle = new Bundle();
                bundle.putString("date", dateStr);
                intent.putExtras(bundle);
                // The current date goes to the calendar screen; onActivityResult looks only at the
                // result code, not at this request code 100.
                startActivityForResult(intent,100);
            }
        });
        InitData();
    }

    /**
     * Builds the three pages as bare ListViews in a fixed order, so page 0, 1 and 2 match the tab
     * indexes passed in InitTextView.
     */
    private void InitViewPager() {
        views = new ArrayList<>();
        breakfastTabView = new ListView(this);
        lunchTabView = new ListView(this);
        dinnerfastTabView = new ListView(this);

        //填充布局
        views.add(breakfastTabView);
        views.add(lunchTabView);
        views.add(dinnerfastTabView);

        viewPager.setAdapter(new MyViewPagerAdapter(views));//把分类界面页面设置到分类界面下
        viewPager.setCurrentItem(0);//用作设置切换到哪一个版面

        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());//设置Viewpager监听事件
    }

    /**
     * Each tab carries its page index, so a tap on the tab with index 1 jumps the pager to page 1.
     */
    private void InitTextView() {
        bfTv.setOnClickListener(new MyOnClickListener(0));
        lunchTv.setOnClickListener(new MyOnClickListener(1));
        dinnerTv.setOnClickListener(new MyOnClickListener(2));
    }

    /**
     * Fetches the menu for refectoryId and dateStr; with no network connection it returns before
     * the dialog is shown and the lists keep their old adapters.
     */
    private void InitData() {
        if(!refectoryId.equalsIgnoreCase("")){
            if (!RemoteDataUtils.checkNetworkConnection(this)) {
                return;
            }
            dialog.show();
            KJHttp http = new KJHttp();
            //配置请求参数
            KJStringParams params = new KJStringParams();
            // The server receives the canteen id as frefectoryId and the selected date as
            // fcreateAt.
            params.put("frefectoryId",refectoryId);
            params.put("fcreateAt",dateStr);
            http.urlGet(UrlPrefixUtil.getUrlPrefix(this) + HttpUrl.foodInfo,params,new StringCallBack() {
                @Override
                public void onSuccess(String t) {
                    try{
                        // The dialog is dismissed first, so it also closes when the parsing below
                        // throws.
                        dialog.dismiss();  //关闭对话框
                        LogUtil.i(TAG, "食物数据：", t);
                        //解析返回数据
                        if(t.equalsIgnoreCase("[]")){
                            CustomerToast.makeText(Food.this,getResources().getString(R.string.nodata));
                            foodDtoList = new ArrayList<>();
                            FoodListAdapter breakfastAdapter = new FoodListAdapter(Food.this,foodDtoList,1);
                            FoodListAdapter lunchAdapter = new FoodListAdapter(Food.this,foodDtoList,2);
                            FoodListAdapter dinnerAdapter = new FoodListAdapter(Food.this,foodDtoList,3);
                            //数据适配
                            breakfastTabView.setAdapter(breakfastAdapter);
                            lunchTabView.setAdapter(lunchAdapter);
                            dinnerfastTabView.setAdapter(dinnerAdapter);
                        }else{
                            // Each record can land in several lists, one per non-empty item name.
                            // For example, a record with fitemName "a" and fitemName3 "c" but no
                            // fitemName2 goes into fd1 and fd3 only.
                            foodDtoList = JSON.parseArray(t, FoodDto.class);
                            List<FoodDto> fd1 = new ArrayList<>();
                            List<FoodDto> fd2 = new ArrayList<>();
                            List<FoodDto> fd3 = new ArrayList<>();
                            if(foodDtoList.size() > 0){
                                for(int i=0;i<foodDtoList.size();i++){
                                    // Null and empty names are both skipped.
                                    if(foodDtoList.get(i).getFitemName() != null && !foodDtoList.get(i).getFitemName().equalsIgnoreCase("")){
                                        fd1.add(foodDtoList.get(i));
                                    }
                                    if(foodDtoList.get(i).getFitemName2() != null && !foodDtoList.get(i).getFitemName2().equalsIgnoreCase("")){
                                        fd2.add(foodDtoList.get(i));
                                    }
                                    if(foodDtoList.get(i).getFitemName3() != null && !foodDtoList.get(i).getFitemName3().equalsIgnoreCase("")){
                                        fd3.add(foodDtoList.get(i));
                                    }

                                }

                            }
                            // Each list is reversed, so records appear in the opposite order to
                            // the response.
                            Collections.reverse(fd1);
                            Collections.reverse(fd2);
                            Collections.reverse(fd3);
                            // The same adapter class serves all three pages; the meal number 1, 2
                            // or 3 is passed along with the matching list.
                            FoodListAdapter breakfastAdapter = new FoodListAdapter(Food.this,fd1,1);
                            FoodListAdapter lunchAdapter = new FoodListAdapter(Food.this,fd2,2);
                            FoodListAdapter dinnerAdapter = new FoodListAdapter(Food.this,fd3,3);
                            //数据适配
                            breakfastTabView.setAdapter(breakfastAdapter);
                            lunchTabView.setAdapter(lunchAdapter);
                            dinnerfastTabView.setAdapter(dinnerAdapter);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        Log.e("zdj", e.toString());
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    dialog.dismiss();
                    Toast.makeText(Food.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                }
            });

        }

    }
    private void setViewPager() {
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(498);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {//页面选中事件
                Log.e("zdj","position:"+position);
                measureDirection(position);
                updateCalendarView(position);
                rilidate.setText(CustomCalendarCard.mShowDate.year + "-"+ CustomCalendarCard.mShowDate.month);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // 计算方向
    private void measureDirection(int position) {
        Log.e("zdj","mCurrentIndex1:"+mCurrentIndex);
        // Compares the new page with the last one. Moving from 498 to 499 gives RIGHT, 498 to 497
        // gives LEFT, and an equal position keeps the previous direction.
        if (position > mCurrentIndex) {
            mDirection = MainActivity.SildeDirection.RIGHT;

        } else if (position < mCurrentIndex) {
            mDirection = MainActivity.SildeDirection.LEFT;
        }
        mCurrentIndex = position;
        Log.e("zdj","mCurrentIndex2:"+mCurrentIndex);
    }

    // 更新日历视图
    private void updateCalendarView(int position) {
        mShowViews = (CustomCalendarCard[]) adapter.getAllItems();
        if (mDirection == MainActivity.SildeDirection.RIGHT) {
            // Pages cycle over a fixed set of cards. With three cards, page 499 uses card 499 % 3
            // = 1.
            mShowViews[position % mShowViews.length].rightSlide();
        } else if (mDirection == MainActivity.SildeDirection.LEFT) {
            mShowViews[position % mShowViews.length].leftSlide();
        }
        // The direction is reset so that each page change slides a card at most once.
        mDirection = MainActivity.SildeDirection.NO_SILDE;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 is handled, and then the returned intent is expected to carry a
        // "date" extra.
        if(resultCode ==1){
            Bundle bundle=data.getExtras();
            //显示日期
            String date= bundle.getString("date");
            Log.i("zdj","回传日期："+date);
            // The menu is reloaded only when the returned date differs from the one shown, so
            // picking the same day sends no request.
            if(!dateStr.equalsIgnoreCase(date)){
                dateStr = date;
                dateTv.setText(dateStr);
                InitData();
            }

        }
    }

    /*
    * 分类页面点击事件
    * */
    private class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            ZDJLog.logv("i=" + i);
            index = i;
        }

        @Override
        public void onClick(View v) {
            ZDJLog.logv("onclick index =" + index);
            viewPager.setCurrentItem(index);
        }
    }

    /*
    * 分类页面适配器
    * */
    public class MyViewPagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        public MyViewPagerAdapter(List<View> mListViews)//用于填充分类页面使用，建立从一个集合到ViewPager的映射关系使用
        {
            this.mListViews = mListViews;//构造方法，参数是页面的集合
            ZDJLog.logv("MyViewPagerAdapter MyViewPagerAdapter ");
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)//位于ViewPager滑动页面的外部
        {
            container.removeView(mListViews.get(position));//删除ViewPager所对应的页面
            ZDJLog.logv("MyViewPagerAdapter destroyItem position =" + position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)//位于ViewPager正在被滑动过程中的过渡气泡界面
        {
            ZDJLog.logv("MyViewPagerAdapter instantiateItem position =" + position);
            // Because the same ListView instances are re-added, adapters set by InitData survive a
            // destroy and re-instantiate. The view itself is returned as the page key.
            container.addView(mListViews.get(position), 0);//addView为ViewPager设置页面
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            ZDJLog.logv("MyViewPagerAdapter getCount =" + mListViews.size());
            return mListViews.size();//获得页面集合的size，必须重写此方法
        }

        @Override
        public boolean isViewFromObject(View view, Object object)//ViewPager的判定机制,用以建立从Object到View的页面项的关联关系，返回值为true，则instantial过程返回的对象就是对应的View
        {
            ZDJLog.logv("MyViewPagerAdapter isViewFromObject ");
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }
    }

    /*
    * Page切换事件
    * */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state)//在滚动状态改变的时候调用
        {
            ZDJLog.logv("MyOnPageChangeListener onPageScrollStateChanged  arg0 =" + state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)//在当前页面滚动的时候调用
        {
            ZDJLog.logv("MyOnPageChangeListener onPageScrolled  arg0 =" + position + "   arg1=" + positionOffset + "  arg2=" + positionOffsetPixels);
            // During a swipe, position is the leftmost visible page, so the highlight switches
            // only once the swipe passes the midpoint between pages; each branch highlights one
            // tab and resets the other two.
            if (position == 0)//判断是否滚动到最左边
            {
                bfTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.food_pressed));
                lunchTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.food_nomal));
                dinnerTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.food_nomal));
            } else if (position == 1)//判断是否滚动到中间
            {
                bfTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.food_nomal));
                lunchTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.food_pressed));
                dinnerTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.food_nomal));
            }else if (position == 2)//判断是否滚动到最右边
            {
                bfTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.food_nomal));
                lunchTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.food_nomal));
                dinnerTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.food_pressed));
            }
        }

        @Override
        public void onPageSelected(int position)//当前页面被选中，回调主要参数是被选中的页面的position。
        {
            ZDJLog.logv("MyOnPageChangeListener onPageSelected  arg0 =" + position);
        }
    }
}
