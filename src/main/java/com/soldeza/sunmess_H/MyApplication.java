package com.soldeza.sunmess_H;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Process;

import com.tencent.bugly.Bugly;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

    /**
     * The app's Bugly app id is not known here: this is a placeholder, replace it with the real id.
     */
    private static final String BUGLY_APP_ID = "BUGLY_APP_ID";

    private static MyApplication instance;
    /** Every activity that is created and not yet destroyed. */
    private final List<Activity> activities = new ArrayList<Activity>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Beta.checkUpgrade() in PersonalActivity needs Bugly set up first.
        Bugly.init(getApplicationContext(), BUGLY_APP_ID, false);
        HikvisionInit.init();
        x.Ext.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Finishes every open activity of the app, then ends the process, as AppManager.AppExit does.
     */
    public void AppExit() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }
}
