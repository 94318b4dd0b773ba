/*
 * Shows one canteen's dishes for a chosen day on three swipeable pages (breakfast, lunch, dinner)
 * and posts the dishes ticked on the current page as an order. setRootView reads the canteen id,
 * then initWidget builds the tab labels and the three ListViews before InitData fetches the menu,
 * because InitData's callback puts adapters on those ListViews. InitData splits each returned row
 * into the per-meal lists that both the adapters and the submit handler read. Submitting
 * summarises the current page, asks for confirmation, and only the dialog's left button calls
 * submitOrderingInfo. A date picked in the calendar screen reloads the menu through
 * onActivityResult.
 */
package com.soldeza.sunmess_H.activity;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.adapter.CalendarViewAdapter;
import com.soldeza.sunmess_H.adapter.OrderingFoodListAdapter;
import com.soldeza.sunmess_H.bean.DailyOrderingBean;
import com.soldeza.sunmess_H.bean.FoodDto;
import com.soldeza.sunmess_H.bean.Refectory;
import com.soldeza.sunmess_H.common.HttpUrl;
import com.soldeza.sunmess_H.custom.ProgressDialog;
import com.soldeza.sunmess_H.dialog.PromptDialogFragment;
import com.soldeza.sunmess_H.util.LogUtil;
import com.soldeza.sunmess_H.util.RemoteDataUtils;
import com.soldeza.sunmess_H.util.UrlPrefixUtil;
import com.soldeza.sunmess_H.util.ZDJLog;
import com.soldeza.sunmess_H.widget.CustomCalendarCard;
import com.soldeza.sunmess_H.widget.CustomerToast;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

/**
 * 每日点餐
 */
public class DailyOrderingActivity extends BaseActivity  implements PromptDialogFragment.OnClickListener {
    private final String TAG =  getClass().getSimpleName();

    private Activity mActivity=this;
    @BindView(click = true, id = R.id.btn_submit)
    private Button btnSubmit;
    private int last_item = -1;
    private Refectory refectory = new Refectory();
    /**
     * Filled from the "frefectoryId" intent extra in setRootView; InitData does nothing while it
     * is empty.
     */
    private String refectoryId = "";
    private ListView breakfastTabView;// 早餐选项卡
    private ListView lunchTabView;// 中餐选项卡
    private ListView dinnerfastTabView;// 晚餐选项卡
    @BindView(id = R.id.food_datetitle)
    private  TextView dateTv;
    private ImageView food_calendar;
    private ImageView dismiss;
    private LayoutInflater layInflater;
    @BindView(click = true, id = R.id.food_tv_breakfast)
    private TextView bfTv;// 显示早餐tv
    @BindView(click = true, id = R.id.food_tv_lunch)
    private TextView lunchTv;// 显示中餐tv
    @BindView(click = true, id = R.id.food_tv_dinner)
    private TextView dinnerTv;//显示晚餐tv
    @BindView(click = true, id = R.id.food_vp_category)
    private ViewPager viewPager;// 页卡视图
    /** Tab页面列表 */
    private List<View> views;
    /**
     * Sent as "fcreateAt" when loading the menu and as "fdate" when posting the order, so an order
     * always carries the day whose menu is shown.
     */
    private String dateStr;
    private ProgressDialog dialog;
    private ViewPager mViewPager;
    private CalendarViewAdapter adapter;
    private TextView rilidate;
    /**
     * 食物列表数据，从服务器接收
     */
    private List<FoodDto> foodDtoList = new ArrayList<FoodDto>();
    /**
     * A JSON array built by onClick and sent unchanged by submitOrderingInfo once the prompt is
     * confirmed; it keeps the last summary if a later submit finds nothing ticked.
     */
    private String strOrderedFood;//保存所点的餐
    /**
     * Set by the page listener's onPageScrolled from the page index (0, 1, 2 become 1, 2, 3) and
     * sent with the order.
     */
    private int mealType = 1;//餐别 1-早餐,2-中餐,3-晚餐
    private PopupWindow popWindow = new PopupWindow();
    /**
     * Set in onPageSelected; picks which per-meal list onClick reads when summarising the order.
     */
    private int currPagePositon = 0; //vierpage 当前页面的index
    private final int REFRESH_LISTVIEW = 100;

    public DailyOrderingActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A screen rebuilt while the order prompt shows keeps the day and the order that the prompt confirms.
        if (savedInstanceState != null) {
            dateStr = savedInstanceState.getString("dateStr");
            strOrderedFood = savedInstanceState.getString("strOrderedFood");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Either value may still be null; onCreate then reads null back, and initWidget treats a
        // null dateStr as now.
        outState.putString("dateStr", dateStr);
        outState.putString("strOrderedFood", strOrderedFood);
    }

    @Override
    public void setRootView() {

        // A window feature has to be requested before content is set, so this call must stay ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_daily_ordering);
        refectoryId = getIntent().getStringExtra("frefectoryId");
        setBackListener(false);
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
        //初始化viewpager
        mViewPager = new ViewPager(this);
        mViewPager.setLayoutParams(new FrameLayout.LayoutParams(300, 300));
        layInflater = getLayoutInflater();
        InitTextView();
        InitViewPager();
        //获取时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date();
        // The format includes the time to the second; a rebuilt screen keeps the day it had. This
        // string is sent both as the menu query date and as the order date, and it is also passed
        // to the calendar.
        if (dateStr == null) {
            dateStr = simpleDateFormat.format(curDate);
        }
        dateTv= (TextView) findViewById(R.id.food_datetitle);
        food_calendar= (ImageView) findViewById(R.id.food_calendar);
        Log.i("zdj","dateStr:"+dateStr);
        Log.i("zdj","dateTv:"+dateTv);
        dateTv.setText(""+dateStr);

       // Opens the calendar with the current dateStr under "date" and request code 100;
       // onActivityResult reacts to result code 1 regardless of request code.
       food_calendar.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent intent=new Intent(mActivity, CustomCalendar.class);
               Bundle bundle= new Bundle();
               bundle.putString("date",dateStr);
               intent.putExtras(bundle);
               startActivityForResult(intent,100);
           }
       });

        InitData();
    }

    /**
     * Description: 点击提交时汇总当前页已点的餐并弹出确认框
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.btn_submit) { //点餐提交
            StringBuffer sBuffer = new StringBuffer();
            List<Map<String,String>> orderedFoodList = new ArrayList<Map<String, String>>();
            // Each meal has its own tick flag, name getter and item-number getter, e.g. lunch
            // reads isOrder_lunch, getFitemName2 and getFitemNo2; a position outside 0 to 2
            // collects nothing and ends at the toast below.
            switch (currPagePositon){
                case 0 :  //早餐
                    for (FoodDto foodDto : breakfastDtoList) {
                        if (foodDto.isOrder_breakfast()) {
                            sBuffer.append(foodDto.getFitemName()).append(",");

                            Map<String,String> orderedFoodMap = new HashMap<String,String>();
                            orderedFoodMap.put("fitemNo",foodDto.getFitemNo());
                            orderedFoodList.add(orderedFoodMap);
                        }
                    }
                    break;
                case 1:  //中餐
                    for (FoodDto foodDto : LunchDtoList) {
                        if (foodDto.isOrder_lunch()) {
                            sBuffer.append(foodDto.getFitemName2()).append(",");

                            Map<String,String> orderedFoodMap = new HashMap<String,String>();
                            orderedFoodMap.put("fitemNo",foodDto.getFitemNo2());
                            orderedFoodList.add(orderedFoodMap);
                        }
                    }
                    break;
                case 2:  //晚餐
                    for (FoodDto foodDto : dinnerDtoList) {
                        if (foodDto.isOrder_dinner()) {
                            sBuffer.append(foodDto.getFitemName3()).append(",");

                            Map<String,String> orderedFoodMap = new HashMap<String,String>();
                            orderedFoodMap.put("fitemNo",foodDto.getFitemNo3());
                            orderedFoodList.add(orderedFoodMap);
                        }
                    }
                    break;
            }
            // Drops the trailing separator, e.g. "Rice,Soup," becomes "Rice,Soup".
            if (sBuffer.length() > 0) {
                sBuffer.deleteCharAt(sBuffer.length() - 1);
            }
            // With nothing ticked no dialog opens, and strOrderedFood keeps whatever an earlier
            // submit stored.
            if (sBuffer.length()==0) {
                Toast.makeText(this,"您还没有点餐！",Toast.LENGTH_SHORT).show();
                return;
            }

            //对象转换json
            Gson gson = new Gson();
            // Two ticked dishes numbered 01 and 02 give [{"fitemNo":"01"},{"fitemNo":"02"}].
            strOrderedFood = gson.toJson(orderedFoodList);
            Log.i(TAG,"strOrderedFood = "+strOrderedFood);


           //弹出点餐提示Dialog
            PromptDialogFragment fragment = new PromptDialogFragment();
            Bundle args = new Bundle();
            // Id 1 is the value onLeftBtnClick checks before posting the order.
            args.putInt("dialogId", 1);
            args.putString("title", "您点的餐如下：");
            args.putString("message", sBuffer.toString());
            fragment.setArguments(args);
            fragment.show(getFragmentManager(), "PromptDialogFragment");
            fragment.setOnClickListener(this);
        }
    }

    @Override
    public void onLeftBtnClick(DialogFragment dialog, int id) {
        if (id == 1) {
            submitOrderingInfo();
        }
    }


    @Override
    public void onRightBtnClick(DialogFragment dialog, int id) {


    }


    //提交点餐信息
    private void submitOrderingInfo(){

        SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);
        // An absent user id is sent as an empty string.
        String userId = sp.getString("sysUserId","");

        // Returns without posting or showing the progress dialog when there is no connection.
        if (!RemoteDataUtils.checkNetworkConnection(this)) {
            return; //没链接上网络直接返回
        }

        OkHttpUtils
                .post()
                .url(UrlPrefixUtil.getUrlPrefix(mActivity) + "/app/createForAppAppDiancan.gx")
                .addParams("fdate",dateStr)
                .addParams("fuserid",userId)
                .addParams("fcontent",strOrderedFood)
                .addParams("mealType",""+mealType)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {

                        dialog.show();
                    }
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "网络连接错误", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String s, int i) {
                        Log.i(TAG,"点餐提交：response = "+s);

                        Gson gson = new Gson();
                        // Left null when parsing throws, which the check below turns into the
                        // failure message.
                        DailyOrderingBean dailyOrderingBean = null;
                        try {
                            dailyOrderingBean = gson.fromJson(s, DailyOrderingBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // success is compared with the string "true"; any other value, including
                        // null, an empty body or a body that is not JSON, shows the failure message.
                        if (dailyOrderingBean != null && "true".equals(dailyOrderingBean.getSuccess())) {
                            Toast.makeText(mActivity, "点餐成功！", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mActivity, "点餐失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onAfter(int id) {
                        dialog.cancel();
                    }
                });

    }

    /**
     * Description: 初始化ViewPager
     * Params:
     * Returns: void
     */
    private void InitViewPager() {
        views = new ArrayList<View>();
        // 将要分页显示的View装入数组中
        breakfastTabView =new ListView(this);
        lunchTabView=new ListView(this);
        dinnerfastTabView=new ListView(this);
        views.add(breakfastTabView);
        views.add(lunchTabView);
        views.add(dinnerfastTabView);
        // 设置ViewPager适配器
        viewPager.setAdapter(new MyViewPagerAdapter(views));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * Description: 为各餐别标签设置点击切换页卡
     * Params:
     * Returns: void
     */
    private void InitTextView() {
        bfTv.setOnClickListener(new MyOnClickListener(0));
        lunchTv.setOnClickListener(new MyOnClickListener(1));
        dinnerTv.setOnClickListener(new MyOnClickListener(2));

    }

    /**
     * <p>
     * Description: 初始化
     * </p>
     * Params:
     * Returns: void
     */
    private void InitData() {
        if (!refectoryId.equalsIgnoreCase("")) {
            if (!RemoteDataUtils.checkNetworkConnection(this)) {
                return; //没链接上网络直接返回
            }
            dialog.show();
            KJHttp kjh = new KJHttp();
            KJStringParams params = new KJStringParams();
            params.put("frefectoryId", refectoryId);
            params.put("fcreateAt", dateStr);
            kjh.urlGet(UrlPrefixUtil.getUrlPrefix(mActivity)  + HttpUrl.foodInfo,params, new StringCallBack() {

                @Override
                public void onSuccess(String t) {
                    try {
                        // Dismissed first so that an exception further down still leaves the
                        // dialog closed.
                        dialog.dismiss();
                        LogUtil.i(TAG,"食物数据：",t);
                        // An empty server result is matched as the literal text "[]". The per-meal
                        // lists that submit reads are cleared and all three tabs get adapters over
                        // one fresh empty list, so dishes from a previous date disappear.
                        if (t.equalsIgnoreCase("[]")){
                            CustomerToast.makeText(DailyOrderingActivity.this,getResources().getString(R.string.nodata));
                            breakfastDtoList.clear();
                            LunchDtoList.clear();
                            dinnerDtoList.clear();
                            foodDtoList = new ArrayList<FoodDto>();
                            OrderingFoodListAdapter breakFastListAdapter = new OrderingFoodListAdapter(DailyOrderingActivity.this,
                                    foodDtoList,1);
                            OrderingFoodListAdapter lunchListAdapter = new OrderingFoodListAdapter(DailyOrderingActivity.this,
                                    foodDtoList,2);
                            OrderingFoodListAdapter dinnerListAdapter = new OrderingFoodListAdapter(DailyOrderingActivity.this,
                                    foodDtoList,3);
                            breakfastTabView.setAdapter(breakFastListAdapter);
                            lunchTabView.setAdapter(lunchListAdapter);
                            dinnerfastTabView.setAdapter(dinnerListAdapter);
                        }else{
                            // Each returned row can carry a dish for every meal in three name
                            // fields; a row joins each meal list whose name is neither null nor
                            // empty, e.g. a row with only the first and third names set appears
                            // under breakfast and dinner.
                            foodDtoList = JSON.parseArray(t, FoodDto.class);
                            // Cleared rather than replaced because these same list objects are
                            // read by onClick and may still be held by the previous adapters.
                            breakfastDtoList.clear();
                            LunchDtoList.clear();
                            dinnerDtoList.clear();
                            if (foodDtoList.size()>0){
                                for (int i=0;i<foodDtoList.size();i++){
                                    if (foodDtoList.get(i).getFitemName()!=null&&!foodDtoList.get(i).getFitemName().equalsIgnoreCase("")){
                                        breakfastDtoList.add(foodDtoList.get(i));
                                    }
                                    if (foodDtoList.get(i).getFitemName2()!=null&&!foodDtoList.get(i).getFitemName2().equalsIgnoreCase("")){
                                        LunchDtoList.add(foodDtoList.get(i));
                                    }
                                    if (foodDtoList.get(i).getFitemName3()!=null&&!foodDtoList.get(i).getFitemName3().equalsIgnoreCase("")){
                                        dinnerDtoList.add(foodDtoList.get(i));
                                    }
                                }
                            }
                            // Lists are shown in the reverse of server order, e.g. rows A, B, C
                            // appear as C, B, A.
                            Collections.reverse(breakfastDtoList);
                            Collections.reverse(LunchDtoList);
                            Collections.reverse(dinnerDtoList);
                            // The number passed to each adapter (1, 2, 3) matches its meal, the
                            // same numbering as mealType.
                            OrderingFoodListAdapter breakFastListAdapter = new OrderingFoodListAdapter(DailyOrderingActivity.this,
                                    breakfastDtoList,1);
                            OrderingFoodListAdapter lunchListAdapter = new OrderingFoodListAdapter(DailyOrderingActivity.this,
                                    LunchDtoList,2);
                            OrderingFoodListAdapter dinnerListAdapter = new OrderingFoodListAdapter(DailyOrderingActivity.this,
                                    dinnerDtoList,3);
                            breakfastTabView.setAdapter(breakFastListAdapter);
                            lunchTabView.setAdapter(lunchListAdapter);
                            dinnerfastTabView.setAdapter(dinnerListAdapter);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                        Log.e("zdj",e.toString());
                    }
                }
                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    dialog.dismiss();
                    Toast.makeText(DailyOrderingActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Per-meal views of the menu; created once with the activity, refilled by InitData and read by
     * onClick, so a submit sees the rows the tabs display.
     */
    List<FoodDto> breakfastDtoList = new ArrayList<>();
    List<FoodDto> LunchDtoList = new ArrayList<>();
    List<FoodDto> dinnerDtoList = new ArrayList<>();

    /**
     * <p>
     * Description: 设置页面和日历之间的连接
     * </p>
     * Params:
     * Returns: void
     */
    private void setViewPager() {
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(498);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                Log.e("zdj", "position:" + position);
                // 根据左右滑判断方向
                measureDirection(position);
                // 更新日历上数字的显示
                updateCalendarView(position);
                rilidate.setText(CustomCalendarCard.mShowDate.year + "-"
                        + CustomCalendarCard.mShowDate.month);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }



    // 判断手势划动的方向
    private MainActivity.SildeDirection mDirection = MainActivity.SildeDirection.NO_SILDE;
    private int mCurrentIndex = 498;

    /**
     * 计算方向
     *
     * @param position
     */
    private void measureDirection(int position) {
        Log.e("zdj", "mCurrentIndex1:" + mCurrentIndex);
        if (position > mCurrentIndex) {
            mDirection = MainActivity.SildeDirection.RIGHT;

        } else if (position < mCurrentIndex) {
            mDirection = MainActivity.SildeDirection.LEFT;
        }
        mCurrentIndex = position;
        Log.e("zdj", "mCurrentIndex2:" + mCurrentIndex);
    }

    /**
     * 更新日历视图
     *
     * @param position
     */
    private CustomCalendarCard[] mShowViews;
    private void updateCalendarView(int position) {
        mShowViews = (CustomCalendarCard[]) adapter.getAllItems();
        if (mDirection == MainActivity.SildeDirection.RIGHT) {
            mShowViews[position % mShowViews.length].rightSlide();
        } else if (mDirection == MainActivity.SildeDirection.LEFT) {
            mShowViews[position % mShowViews.length].leftSlide();
        }

        mDirection = MainActivity.SildeDirection.NO_SILDE;
    }

    /**
     * MyViewPagerAdapter
     * <p>
     * Description: 定义适配器
     * </p>
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        public MyViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
            ZDJLog.logv("MyViewPagerAdapter MyViewPagerAdapter ");
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mListViews.get(position));// 删除页卡
            ZDJLog.logv("MyViewPagerAdapter destroyItem position ="+position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
            ZDJLog.logv("MyViewPagerAdapter instantiateItem position ="+position);
            // Inserted at index 0 of the container; the pager places pages by their position, not
            // by child order.
            container.addView(mListViews.get(position), 0);// 添加页卡
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            ZDJLog.logv("MyViewPagerAdapter getCount ="+mListViews.size());
            return mListViews.size();// 返回页卡的数量
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            ZDJLog.logv("MyViewPagerAdapter isViewFromObject ");
            return view == object;
        }
    }

    /**
     * MyOnPageChangeListener
     * <p>
     * Description: 定义页卡切换监听
     * </p>
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            ZDJLog.logv("MyOnPageChangeListener onPageScrollStateChanged  arg0 ="+state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            ZDJLog.logv("MyOnPageChangeListener onPageScrolled  arg0 ="+position+"   arg1="+positionOffset+"  arg2="+positionOffsetPixels);
            if (position == 0) {
                bfTv.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.food_pressed));
                lunchTv.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.food_nomal));
                dinnerTv.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.food_nomal));
                mealType = 1;
            } else if (position == 1) {
                bfTv.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.food_nomal));
                lunchTv.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.food_pressed));
                dinnerTv.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.food_nomal));
                mealType = 2;
            } else if (position == 2) {
                bfTv.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.food_nomal));
                lunchTv.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.food_nomal));
                dinnerTv.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.food_pressed));
                mealType = 3;
            }
        }

        @Override
        public void onPageSelected(int position) {
            ZDJLog.logi("MyOnPageChangeListener onPageSelected  arg0 ="+position);
            currPagePositon = position;
        }
    }

    /**
     * MyOnClickListener
     * <p>
     * Description: 点击标签时切换到对应的页卡
     * </p>
     */
    private class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            ZDJLog.logv("i="+i);
            index = i;
        }

        @Override
        public void onClick(View v) {
            ZDJLog.logv("onclick index ="+index);
            viewPager.setCurrentItem(index);
        }
    };

    //接收日历传递的参数
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        switch (resultCode) {
            case 1:
                Bundle bundle = data.getExtras();
                String date = bundle.getString("date");

                Log.i("zdj","回传日期："+date);
                // 日期判断
                if (!dateStr.equalsIgnoreCase(date)) {
                    dateStr = date;
                    dateTv.setText(dateStr);
                    InitData();

                }
                break;
        }

    }

}
