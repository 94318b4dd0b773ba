/*
 * Hosts the home screen: a grid of image buttons that open the app's other screens, a badge for
 * unread messages, and a calendar pager built only when button1 is pressed. The pager's
 * page-change listener compares each selected page with mCurrentIndex to get a slide direction,
 * then tells the matching calendar card to slide that way and clears the direction. The back key
 * opens an exit prompt instead of closing the screen. The static sp is assigned in setRootView and
 * read in onStart, so it must be set before onStart runs.
 */
package com.soldeza.sunmess_H.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.soldeza.sunmess_H.MyApplication;
import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.adapter.CalendarViewAdapter;
import com.soldeza.sunmess_H.bean.CustomDate;
import com.soldeza.sunmess_H.dialog.CustomDialog;
import com.soldeza.sunmess_H.widget.CustomCalendarCard;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

public class MainActivity extends BaseActivity {
    /**
     * Static, so it is shared by all instances; onStart reads it without a null check and depends
     * on setRootView having assigned it first.
     */
    private static SharedPreferences sp;
    @BindView(click = true, id = R.id.main_imb_cookbook)
    private ImageView cookbook;
    @BindView(click = true, id = R.id.iv_jiandu)
    private ImageView iv_jiandu;
    @BindView(click = true, id = R.id.iv_enforce)
    private ImageView iv_enforce;
    @BindView(click = true, id = R.id.iv_pingbi)
    private ImageView iv_pingbi;
    @BindView(click = true, id = R.id.iv_taskDistribute)
    private ImageView iv_taskDistribute;
    @BindView(click = true, id = R.id.iv_checkHistory)
    private ImageView iv_checkHistory;
    @BindView(click = true, id = R.id.iv_order)
    private ImageView iv_order;
    @BindView(click = true, id = R.id.iv_superviseHandle)
    private ImageView iv_superviseHandle;

    @BindView(click = true, id = R.id.main_imb_shishi)
    private ImageView shishij;
    @BindView(click = true, id = R.id.main_imb_monitoring)
    private ImageView monitoring;
    @BindView(id = R.id.v_badge)
    private View vBadge;
    public static final String TAG = "MainActivity";
    private ViewPager mViewPager;
    private CalendarViewAdapter adapter;
    private CustomCalendarCard[] mShowViews;
    /**
     * The page shown, first the one setViewPager opens on; each selected page is compared with it to
     * tell the slide's direction.
     */
    private int mCurrentIndex = 0;//当前页下标
    /**
     * Set by measureDirection and cleared by updateCalendarView, so a value other than NO_SILDE
     * only lasts during one page selection.
     */
    private SildeDirection mDirection = SildeDirection.NO_SILDE;//默认状态没有滑动;

    /**
     * NO_SILDE means there is no pending slide, which also covers reselecting the current page.
     */
    enum SildeDirection {
        RIGHT, LEFT, NO_SILDE
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_main);
        sp = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);

        // Queued image requests run newest first (LIFO), only one size of an image is kept in
        // memory, and the disc cache holds at most 60 files named by MD5.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator()).discCacheFileCount(60)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        ImageLoader.getInstance().init(config);

        setBackListener(false);

    }

    /**
     * 初始化视图或者视图数据
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        final SharedPreferences sp = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
        String SCHOOL_NAME = sp.getString("SCHOOL_NAME", "1");
        mViewPager = (ViewPager) this.findViewById(R.id.myviewpage);
        final Button button = (Button) findViewById(R.id.button1);
        // The pager gets its adapter and page listener only inside this handler, so before the
        // first press the pager has no pages and no direction tracking.
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CustomCalendarCard[] mShowViews;
                // Three cards are enough because pages are mapped back onto them with position % 3
                // in updateCalendarView; the local array shadows the field, which is filled later
                // from the adapter.
                mShowViews = new CustomCalendarCard[3];
                for(int i=0;i<3;++i){
                    mShowViews[i] = new CustomCalendarCard(MainActivity.this, new CustomCalendarCard.OnCellClickListener() {

                        @Override
                        public void clickDate(CustomDate date) {//回调点击事件日期的数据

                            Log.i("zdj","clickDate date:" + date.getDay());
                        }
                        @Override
                        public void  changeDate(CustomDate date) {//回调滑动viewpager改变的数据

                            Log.i("zdj","changeDate date:" + date.getDay());
                        }

                    });
                }
                // Each press builds a new adapter and new cards, replacing those from earlier
                // presses, but mCurrentIndex keeps its last value.
                adapter = new CalendarViewAdapter(mShowViews);

                setViewPager();

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(sp.getBoolean("hasUnreadMsg",false)){
            vBadge.setVisibility(View.VISIBLE);
        }else{
            vBadge.setVisibility(View.GONE);
        }

    }

    private void setViewPager() {
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);//设置当前显示标签
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                Log.e("zdj", "position:" + position);
                // Direction must be worked out before updateCalendarView, which reads mDirection
                // and then resets it.
                measureDirection(position);
                updateCalendarView(position);

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {//arg0 :当前页面，及你点击滑动的页面 arg1:当前页面偏移的百分比 pix微为单位：当前页面偏移的像素位置

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        
    }

    //判断滑动的方向
    private void measureDirection(int position) {
        Log.e("zdj", "mCurrentIndex1:" + mCurrentIndex);
        // For example, with mCurrentIndex 2, selecting 3 gives RIGHT and selecting 1 gives LEFT;
        // selecting 2 leaves mDirection unchanged, normally NO_SILDE.
        if (position > mCurrentIndex) {

            mDirection = SildeDirection.RIGHT;

        } else if (position < mCurrentIndex) {

            mDirection = SildeDirection.LEFT;

        }

        // Updated after the comparison, so the next selection is measured against this page.
        mCurrentIndex = position;

        Log.e("zdj", "mCurrentIndex2:" + mCurrentIndex);
    }

    /**
     * 更新日历视图
     */
    private void updateCalendarView(int position) {
        // The cards are read back from the adapter rather than kept from the button handler, whose
        // array is local.
        mShowViews = (CustomCalendarCard[]) adapter.getAllItems();//获取所有的视图页面

        // With three cards, page 4 maps to card 4 % 3 = 1 and page 5 to card 2, so the cards cycle
        // as the pages move forward.
        if (mDirection == MainActivity.SildeDirection.RIGHT) {
            //CalendarCard[] 这里取余一下
            mShowViews[position % mShowViews.length].rightSlide();

        } else if (mDirection == MainActivity.SildeDirection.LEFT) {
            mShowViews[position % mShowViews.length].leftSlide();

        }


        // Cleared so that a later selection that leaves the direction unchanged, such as the same
        // page, does not repeat the last slide.
        mDirection = MainActivity.SildeDirection.NO_SILDE;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void widgetClick(View v) {
        // The ids handled below are the image views bound with click = true; any other id falls to
        // the default branch and does nothing.
        super.widgetClick(v);
        // Several buttons open RefectoryListActivity and differ only by the "destination" extra.
        // Monitoring has its own list activity.
        switch (v.getId()) {
            case R.id.main_imb_cookbook:
                Intent intent1 = new Intent(this,RefectoryListActivity.class);
                intent1.putExtra("destination", RefectoryListActivity.DESTINATION_FOOD);
                startActivity(intent1);
                break;
            case R.id.main_imb_monitoring:
                Intent intent2 = new Intent(this,
                        MonitorRefectoryListActivity.class);
                intent2.putExtra("destination", RefectoryListActivity.DESTINATION_CAMERA);
                startActivity(intent2);
                break;
            case R.id.main_imb_shishi:
                startActivity(new Intent(this, EarlyWarnActivity.class));
                break;
            case R.id.iv_taskDistribute:
                startActivity(new Intent(this, TaskDistributeActivity.class));
                break;
            case R.id.iv_checkHistory:
                startActivity(new Intent(this, CheckRecordActivity.class));
                break;
            case R.id.iv_jiandu:
                Intent intent = new Intent(this,RefectoryListActivity.class);
                intent.putExtra("destination", RefectoryListActivity.DESTINATION_JIAN_DU);
                startActivity(intent);
                break;
            case R.id.iv_enforce:
                Intent intent3 = new Intent(this,RefectoryListActivity.class);
                intent3.putExtra("destination", RefectoryListActivity.DESTINATION_MOBILE_CHECK);
                startActivity(intent3);
                break;
            case R.id.iv_order:
                Intent intent4 = new Intent(this,RefectoryListActivity.class);
                intent4.putExtra("destination", RefectoryListActivity.DESTINATION_DAILY_ORDERING);
                startActivity(intent4);
                break;
            case R.id.iv_pingbi:
                Intent intent5 = new Intent(this,RefectoryListActivity.class);
                intent5.putExtra("destination", RefectoryListActivity.DESTINATION_PING_BI);
                startActivity(intent5);
                break;
            case R.id.iv_superviseHandle:
                startActivity(new Intent(this, SuperviseHandleActivity.class));
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back opens the exit prompt, which takes the event; other keys keep their own handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        dialog();
        return true;

    }

    private void dialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("亲，真的要退出吗？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // SplashActivity is started before the home intent and AppExit, so it is started
                // before the app's activities are finished.
                Intent intent = new Intent(MainActivity.this, SplashActivity.class);
                startActivity(intent);
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.addCategory(Intent.CATEGORY_HOME);
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
                MyApplication.getInstance().AppExit();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the prompt; the activity stays open.
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

}
