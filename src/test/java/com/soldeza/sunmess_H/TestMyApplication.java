package com.soldeza.sunmess_H;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;

/**
 * Robolectric starts this in place of MyApplication (same package, name "Test" + its name): Bugly is
 * set up first with uploads off, so no test reaches Bugly's servers; MyApplication's own init then
 * finds it set up.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        Bugly.init(this, "BUGLY_APP_ID", false, new BuglyStrategy().setUploadProcess(false));
        super.onCreate();
    }
}
