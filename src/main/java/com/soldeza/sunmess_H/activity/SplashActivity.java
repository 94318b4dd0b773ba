/*
 * Splash screen: shows the logo layout, waits two seconds on the main thread's Handler, then
 * starts LoginActivity.
 */
package com.soldeza.sunmess_H.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.soldeza.sunmess_H.R;

/**
 * 启动页：显示标志，稍候进入登录界面
 */
public class SplashActivity extends Activity {
    private static final long DELAY_MILLIS = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                // Finishing here takes the splash off the back stack, so pressing Back on the
                // login screen does not return to it.
                finish();
            }
        }, DELAY_MILLIS);
    }
}
