/*
 * Stand-in for the unserved org.kymjs.aframe library: the activity base of MainActivity,
 * PersonalActivity, Food, CustomCalendar and DailyOrderingActivity, only what they call or
 * override. onCreate: setRootView() (the subclass sets its content view), then the subclass's
 * @BindView fields are filled from that view (click = true: this activity is their click
 * listener, and onClick hands on to widgetClick), then initWidget().
 */
package org.kymjs.aframe.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import org.kymjs.aframe.ui.BindView;

import java.lang.reflect.Field;

public abstract class BaseActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRootView();
        bindViews();
        initWidget();
    }

    /** Sets the content view. */
    public abstract void setRootView();

    /** Runs after the @BindView fields are filled. */
    protected void initWidget() {
    }

    /** Clicks on the views bound with click = true. */
    public void widgetClick(View v) {
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    /** All five screens pass false: the back key keeps the Activity's own handling. */
    public void setBackListener(boolean listen) {
    }

    private void bindViews() {
        for (Field field : getClass().getDeclaredFields()) {
            BindView bind = field.getAnnotation(BindView.class);
            if (bind == null) {
                continue;
            }
            View view = findViewById(bind.id());
            field.setAccessible(true);
            try {
                field.set(this, view);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            if (bind.click()) {
                view.setOnClickListener(this);
            }
        }
    }
}
