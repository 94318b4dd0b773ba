/*
 * Base screen that shows the subclass layout, then calls initView before initData, so data loading
 * can use views that are already looked up. It creates one short and one long Toast up front,
 * which the show helpers reuse by changing their text instead of building a new Toast per message.
 * It also opens the private "userInfo" preferences for subclasses. initView looks up an optional
 * back button and title view, and a click on the back button finishes the activity through
 * onClick.
 */
package com.soldeza.sunmess_H.base;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.soldeza.sunmess_H.R;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * getClass() runs on the instance, so this holds the concrete subclass's simple name, not
     * "BaseActivity".
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Alias of this, used as the Context for toasts, dialogs and popups in this class and its
     * subclasses.
     */
    protected AppCompatActivity mActivity = this;
    private ImageButton ibBack;
    private TextView tvTitle;
    private Toast mShortToast;
    private Toast mLongToast;
    //临时数据
    protected SharedPreferences sp;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity.
     */
    protected Handler mHandler = new Handler();

    /** 子类的布局layout*/
    protected abstract int getLayoutRes();

    /** 初始化数据，请在此方法中加载initData()需要用到的数据*/
    protected abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, because findViewById there searches this content view.
        setContentView(getLayoutRes());
        // Both toasts exist before initView and initData run, so subclasses may call
        // showShortToast or showLongToast from either one.
        mShortToast = Toast.makeText(mActivity,"",Toast.LENGTH_SHORT);
        mLongToast = Toast.makeText(mActivity,"",Toast.LENGTH_LONG);
        sp = getSharedPreferences("userInfo",MODE_PRIVATE);
        //请在此方法中初始化View，并设置监听
        initView(savedInstanceState);
        // Runs last, so views, listeners and anything created in an overridden initView (such as
        // pd in NetActivity) are already set.
        initData(savedInstanceState);
    }



    /**
     * 初始化View 请在此方法中初始化View，并设置监听
     */
    protected void initView(Bundle savedInstanceState){
        // Either id may be missing from a subclass layout, in which case findViewById returns null
        // and the field stays null.
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        if(ibBack != null){
            // The listener is only registered when the button exists. A subclass that overrides
            // onClick must delegate ib_back to super or the back click stops finishing the
            // activity.
            ibBack.setOnClickListener(this);
        }
    }


    /** 显示返回按钮*/
    protected void showIbBack(){
        // No null check here, unlike setTitle, so showIbBack and hideIbBack need a layout that
        // contains ib_back.
        ibBack.setVisibility(View.VISIBLE);
    }

    /** 隐藏返回按钮*/
    protected void hideIbBack(){
        ibBack.setVisibility(View.GONE);
    }


    /** 显示标题 */
    protected void setTitle(String title){
        // Silently does nothing when the layout has no tv_title.
        if(tvTitle != null){
            tvTitle.setText(title);
        }
    }

    /** 显示短时间的Toast消息*/
    protected void showShortToast(String message){
        // The same Toast object is reused, so only its text changes between calls.
        mShortToast.setText(message);
        mShortToast.show();
    }

    /** 显示长时间的Toast消息*/
    protected void showLongToast(String message){
        mLongToast.setText(message);
        mLongToast.show();
    }

    @Override
    public void onClick(View v) {
        // Only ib_back is handled. Any other view that uses this activity as its listener falls
        // through with no effect unless a subclass overrides onClick.
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
        }
    }

}
