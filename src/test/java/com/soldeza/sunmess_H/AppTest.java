package com.soldeza.sunmess_H;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldeza.sunmess_H.activity.HomeActivity;
import com.soldeza.sunmess_H.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.MessServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: starts the replacement back end on a free port for each test and points the app's
 * district list at it, and drives the app's own screens the way a user reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected MessServer server;

    @Before
    public void startServer() throws Exception {
        server = MessServer.start(0);
        System.setProperty("districtListUrl",
                "http://127.0.0.1:" + server.port() + "/app/getListForAppAppSysInfo.gx");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper (and waits for the network and worker threads) until the condition holds. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** The activity that the given one started last, created and resumed. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return start(type, intent);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks the district at the given grid position in LoginActivity's district dialog. */
    protected static void pickDistrict(final LoginActivity login, int position) {
        click(login, R.id.tv_selDistrict);
        final DialogFragment[] dialog = new DialogFragment[1];
        waitFor("the district list", new Callable<Boolean>() {
            public Boolean call() {
                dialog[0] = (DialogFragment) login.getSupportFragmentManager()
                        .findFragmentByTag("SelDistrictDialogFragment");
                if (dialog[0] == null || dialog[0].getDialog() == null) return false;
                GridView grid = (GridView) dialog[0].getDialog().findViewById(R.id.gv_districts);
                return grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
            }
        });
        GridView grid = (GridView) dialog[0].getDialog().findViewById(R.id.gv_districts);
        grid.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    /** Logs in from the launcher screen; returns the login screen after its answer came back. */
    protected static LoginActivity login(String account, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        pickDistrict(login, 0);
        type(login, R.id.et_account, account);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        return login;
    }

    /**
     * Logs in and opens the home screen that the login starts, then the given tab's activity with the plain intent
     * that HomeActivity gives its tab (Robolectric does not run a TabActivity's embedded activities).
     */
    protected static <T extends Activity> T home(String account, Class<T> tab) {
        final LoginActivity login = login(account, "123456");
        waitFor("the home screen", new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        TabActivity home = next(login, HomeActivity.class);
        return start(tab, new Intent(home, tab));
    }

    /** Waits until the list shows the given number of rows. */
    protected static void waitForRows(final ListView lv, final int count) {
        waitFor(count + " rows", new Callable<Boolean>() {
            public Boolean call() {
                return lv.getAdapter() != null && lv.getAdapter().getCount() == count;
            }
        });
    }

    /** The texts of the row the list's adapter shows at the position, joined by "|". */
    protected static String row(ListView lv, int position) {
        StringBuilder sb = new StringBuilder();
        texts(lv.getAdapter().getView(position, null, lv), sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Waits until the latest toast shows the text. */
    protected static void waitForToast(final String text) {
        waitFor("toast " + text, new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The text of a view in the row the list shows at the position. */
    protected static String rowText(ListView lv, int position, int id) {
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
    }

    protected static void tapRow(ListView lv, int position) {
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        ShadowLooper.idleMainLooper();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
