/*
 * Robolectric tests that walk the warning screens from the home screen through canteen, warning
 * type and warning item lists, and compare the rows shown with the test server's seeded warnings.
 * One test fills in and saves the process form with a picked photo, then reads the stored warning
 * back through server.rows and follows the results back up through the item and type screens.
 * Another test sends push broadcasts and reads the badge count from the last badge broadcast sent.
 * Every test starts from home(...), either directly or through canteens(), and the private helpers
 * only navigate, fire broadcasts or build fixtures.
 */
package com.soldeza.sunmess_H;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.soldeza.sunmess_H.activity.EarlyWarnActivity;
import com.soldeza.sunmess_H.activity.EarlyWarnDetailActivity;
import com.soldeza.sunmess_H.activity.EarlyWarnListActivity;
import com.soldeza.sunmess_H.activity.EarlyWarnProcessActivity;
import com.soldeza.sunmess_H.activity.MainActivity;
import com.soldeza.sunmess_H.activity.SchoolMessListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Warnings overview → canteen → items; processing a warning with a photo. */
public class WarningTest extends AppTest {

    /** Main screen → 预警 → 学校食堂预警监督, loaded with the admin's three canteens. */
    private SchoolMessListActivity canteens() {
        MainActivity main = home("admin", MainActivity.class);
        click(main, R.id.main_imb_shishi);
        EarlyWarnActivity warn = next(main, EarlyWarnActivity.class);
        click(warn, R.id.ll_yujing);
        SchoolMessListActivity canteens = next(warn, SchoolMessListActivity.class);
        // Callers tap rows as soon as this returns, so all three canteen rows must be loaded
        // first.
        waitForRows(list(canteens, R.id.lv_schoolMess), 3);
        return canteens;
    }

    /** Taps the row and opens the screen it started. */
    private static <T extends Activity> T tap(Activity from, int listId, int position, Class<T> type) {
        ListView lv = list(from, listId);
        // This fires the list's item-click listener directly, with a null row view and the
        // position reused as the row id, so no touch or layout pass is needed.
        lv.performItemClick(null, position, position);
        // This must come after the click, because it picks up the activity that the tap started.
        return next(from, type);
    }

    private static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    @Test
    public void showsOpenWarningsPerCanteenTypeAndItem() {
        SchoolMessListActivity canteens = canteens();
        ListView lv = list(canteens, R.id.lv_schoolMess);
        assertEquals("第一食堂|3|", row(lv, 0));
        assertEquals("第二食堂|2|", row(lv, 1));
        assertEquals("实验小学食堂|0|", row(lv, 2));

        EarlyWarnListActivity types = tap(canteens, R.id.lv_schoolMess, 0, EarlyWarnListActivity.class);
        assertEquals("第一食堂", text(types, R.id.tv_mess));
        ListView tl = list(types, R.id.lv_anquanyujing);
        // Three type rows are waited for, but only the first two are compared.
        waitForRows(tl, 3);
        assertEquals("晨检预警|2|", row(tl, 0));
        assertEquals("留样预警|1|", row(tl, 1));

        EarlyWarnDetailActivity items = tap(types, R.id.lv_anquanyujing, 0, EarlyWarnDetailActivity.class);
        assertEquals("晨检预警", text(items, R.id.tv_title));
        ListView il = list(items, R.id.lv);
        waitForRows(il, 2);
        // Only the start of each item row is fixed; passing the row as the message shows the whole
        // text when the check fails.
        assertTrue(row(il, 0), row(il, 0).startsWith("第一食堂未完成晨检|"));
        assertTrue(row(il, 1), row(il, 1).startsWith("第一食堂晨检人数不足|"));
    }

    @Test
    public void violationsAreReadOnlyAndAnEmptyTypeSaysNoData() {
        EarlyWarnListActivity types = tap(canteens(), R.id.lv_schoolMess, 1, EarlyWarnListActivity.class);
        waitForRows(list(types, R.id.lv_anquanyujing), 3);

        // For the canteen at position 1, the type at position 2 holds a single item, which is
        // clicked below.
        EarlyWarnDetailActivity violations = tap(types, R.id.lv_anquanyujing, 2, EarlyWarnDetailActivity.class);
        ListView vl = list(violations, R.id.lv);
        waitForRows(vl, 1);
        vl.performItemClick(null, 0, 0);
        // A null here means the click started no screen, so these rows cannot be opened for
        // processing.
        assertNull(shadowOf(violations).getNextStartedActivity());

        // The type at position 0 of this canteen has no open items, so the empty list and the
        // toast are expected together.
        EarlyWarnDetailActivity empty = tap(types, R.id.lv_anquanyujing, 0, EarlyWarnDetailActivity.class);
        waitForToast("暂无数据");
        assertEquals(0, list(empty, R.id.lv).getAdapter().getCount());
    }

    @Test
    public void processesAWarningWithAPhotoSoItLeavesTheOpenList() throws Exception {
        final EarlyWarnListActivity types = tap(canteens(), R.id.lv_schoolMess, 0, EarlyWarnListActivity.class);
        waitForRows(list(types, R.id.lv_anquanyujing), 3);
        // Position 1 is the type with one open warning, as the final row check "留样预警|0|" confirms
        // once it is processed.
        final EarlyWarnDetailActivity items = tap(types, R.id.lv_anquanyujing, 1, EarlyWarnDetailActivity.class);
        waitForRows(list(items, R.id.lv), 1);
        final EarlyWarnProcessActivity process = tap(items, R.id.lv, 0, EarlyWarnProcessActivity.class);
        // rows() returns the server's live JsonObject records, so this same object later shows the
        // fields that the save writes into it.
        JsonObject warning = server.rows("warnings").get(2);
        // The fid check pins the list index to the warning being processed, so a change in seed
        // order fails here and not at the later field checks.
        assertEquals(503, warning.get("fid").getAsInt());

        click(process, R.id.tv_save);
        // Saving with no opinion typed must be refused with this toast before anything is sent.
        waitForToast("请输入您的处理意见");

        ((Spinner) process.findViewById(R.id.s_processResult)).setSelection(1);
        type(process, R.id.et_processOpinion, "已补留样");
        click(process, R.id.iv_addPic);
        Application app = RuntimeEnvironment.getApplication();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.pickPhotoBtn).performClick();
        // the run-time storage permission: the user allows it
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(process).getLastRequestedPermission().requestedPermissions[0]);
        // grantPermissions makes later permission checks pass. The callback is then made by hand
        // with the recorded request code, because Robolectric's shadow only records the
        // requestPermissions call.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        process.onRequestPermissionsResult(shadowOf(process).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(process).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // This delivers the gallery result directly to the activity, with the file written by
        // photo() as its data URI.
        shadowOf(process).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(app))));
        waitFor("the uploaded photo", new Callable<Boolean>() {
            public Boolean call() {
                // The upload finishing is detected by the image URL tag being set on the
                // add-picture view.
                return process.findViewById(R.id.iv_addPic).getTag(R.id.tagKey_imgUrl) != null;
            }
        });
        waitFor("the photo's thumbnail", new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) process.findViewById(R.id.iv_addPic)).getDrawable() != null;
            }
        });

        click(process, R.id.tv_save);
        // Finishing is the only sign that the save was accepted, so the stored fields are checked
        // after it.
        waitFor("the processed warning", new Callable<Boolean>() {
            public Boolean call() {
                return process.isFinishing();
            }
        });
        assertEquals("1", warning.get("fcheckStatu").getAsString());
        // fresult "1" matches the spinner selection of 1 made above.
        assertEquals("1", warning.get("fresult").getAsString());
        assertEquals("已补留样", warning.get("fopinion").getAsString());
        assertEquals("1001", warning.get("sysuserid").getAsString());
        assertTrue(warning.get("faddImagePic").getAsString(),
                warning.get("faddImagePic").getAsString().matches("/upload/image/\\d+/IMG_\\d{8}_\\d{6}\\.jpg"));

        // back on the items: the reload finds none left, so the screen closes and the types reload
        shadowOf(items).receiveResult(process.getIntent(), shadowOf(process).getResultCode(), null);
        waitFor("the emptied item list to close", new Callable<Boolean>() {
            public Boolean call() {
                return items.isFinishing();
            }
        });
        // The same manual hand-over happens one level up, with the item screen's result code
        // delivered to the type list.
        shadowOf(types).receiveResult(items.getIntent(), shadowOf(items).getResultCode(), null);
        waitFor("the type list reload", new Callable<Boolean>() {
            public Boolean call() {
                return row(list(types, R.id.lv_anquanyujing), 1).equals("留样预警|0|");
            }
        });
    }

    /**
     * A pushed message shows the red dot on the home and warning screens and counts on the launcher icon, until the
     * warnings list is read; the count then starts again.
     */
    @Test
    public void aPushedMessageShowsTheDotUntilTheWarningsAreRead() {
        MainActivity main = home("admin", MainActivity.class);
        // The launcher is registered before any push, so a home activity and a receiver for the
        // badge action both exist when the counts are sent.
        launcherWithBadges(main.getPackageManager());
        push(main, JPushInterface.ACTION_MESSAGE_RECEIVED);
        push(main, JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        // Two pushes of different actions give a count of 2, so both actions are counted.
        assertEquals(2, lastBadgeCount());
        // A fresh MainActivity is started from the same intent, so the dot is checked as a newly
        // created screen shows it.
        main = start(MainActivity.class, main.getIntent());
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_badge).getVisibility());
        click(main, R.id.main_imb_shishi);
        EarlyWarnActivity warn = next(main, EarlyWarnActivity.class);
        assertEquals(View.VISIBLE, warn.findViewById(R.id.v_badge).getVisibility());

        click(warn, R.id.ll_yujing);
        waitForRows(list(next(warn, SchoolMessListActivity.class), R.id.lv_schoolMess), 3);
        // Opening the canteen list is what resets the count to 0.
        assertEquals(0, lastBadgeCount());
        warn = start(EarlyWarnActivity.class, warn.getIntent());
        assertEquals(View.GONE, warn.findViewById(R.id.v_badge).getVisibility());
        push(warn, JPushInterface.ACTION_MESSAGE_RECEIVED);
        // After the reset a single push gives 1, not 3, so counting starts again from zero.
        assertEquals(1, lastBadgeCount());
    }

    /** The push service delivers to the app's own package. */
    private static void push(Activity a, String action) {
        // The category is the app's package name, so the intent reaches only receivers whose
        // filter lists that category.
        a.sendBroadcast(new Intent(action).addCategory(a.getPackageName()));
        // Robolectric queues receivers on the main looper, so idling it runs them before the
        // caller reads the badge count.
        ShadowLooper.idleMainLooper();
    }

    /** A home screen that takes badge counts, as a device's launcher does. */
    private static void launcherWithBadges(PackageManager packageManager) {
        ShadowPackageManager pm = shadowOf(packageManager);
        ComponentName home = new ComponentName("launcher", "launcher.Home");
        // MAIN with HOME and DEFAULT makes this activity resolve as the home screen.
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addActivityIfNotPresent(home);
        pm.addIntentFilterForActivity(home, homeFilter);
        ComponentName badges = new ComponentName("launcher", "launcher.Badges");
        pm.addReceiverIfNotPresent(badges);
        // This receiver takes the badge action, so badge broadcasts have a target.
        pm.addIntentFilterForReceiver(badges, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
    }

    private static int lastBadgeCount() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The list is scanned from newest to oldest, so the latest badge broadcast wins; with two
        // pushes sent, the second intent's count is the one read.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra("badge_count", -1);
            }
        }
        // -1 means no badge broadcast was sent, and it fails every count assert in the badge test.
        return -1;
    }

    /** A small picture in the app's files, as the gallery would hand it over. */
    private static File photo(Application app) throws Exception {
        // The file goes in the app's own files directory, so writing it needs no storage
        // permission.
        File f = new File(app.getFilesDir(), "pick.jpg");
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(f);
        // A 64 by 48 bitmap is compressed as a JPEG at quality 90 and becomes the picked file.
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return f;
    }
}
