/*
 * Checks StatisticsActivity's meal-count submission. The test logs in, starts the screen with a
 * frefectoryId extra, tries a past and a future day in its date dialog, ticks breakfast and
 * dinner, and checks the one order the server stores and the return to MainActivity. day builds
 * the date label as the screen shows it, and pickDate drives the DatePickerDialog held by the
 * datePicker DialogFragment.
 */
package com.soldeza.sunmess_H;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soldeza.sunmess_H.activity.LoginActivity;
import com.soldeza.sunmess_H.activity.MainActivity;
import com.soldeza.sunmess_H.activity.StatisticsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Meal counts from StatisticsActivity, which nothing links (opened with the extra it reads). */
public class StatisticsTest extends AppTest {

    /**
     * The month is made one-based and nothing is zero-padded, so a single-digit month or day stays
     * one digit.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    /** Opens the date dialog, sets the day at the offset from today and confirms it. */
    private static void pickDate(StatisticsActivity a, int offset) {
        click(a, R.id.btn_date);
        // The dialog belongs to a support DialogFragment tagged datePicker, so it is reached
        // through the fragment manager.
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("datePicker");
        DatePickerDialog dialog = (DatePickerDialog) f.getDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        // Sets the picker itself; the month stays zero-based as Calendar gives it.
        dialog.getDatePicker().updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the positive button so the label is updated before it is read.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void submitsMealCountsForAPickedDayNotBeforeToday() {
        final LoginActivity login = login("st01", "123456");
        // Login closes the login screen on success; waiting for that lets the login complete
        // before the statistics screen is used.
        waitFor("login", new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // Takes the home-screen Intent off the queue without starting it.
        shadowOf(login).getNextStartedActivity();   // the home screen
        StatisticsActivity stats = start(StatisticsActivity.class,
                new Intent(login, StatisticsActivity.class).putExtra("frefectoryId", "R001"));
        TextView date = (TextView) stats.findViewById(R.id.btn_date);
        assertEquals(day(0), date.getText().toString());

        pickDate(stats, -1);   // refused: the label keeps today
        assertEquals(day(0), date.getText().toString());
        pickDate(stats, 1);
        assertEquals(day(1), date.getText().toString());

        ((CheckBox) stats.findViewById(R.id.cb_breakfast)).setChecked(true);
        ((CheckBox) stats.findViewById(R.id.cb_dinner)).setChecked(true);
        // With breakfast and dinner ticked the order's ffoodSeq is 1,3, skipping 2.
        click(stats, R.id.btn_commit);
        waitForToast("提交数据成功！");
        List<JsonObject> orders = server.rows("orders");
        assertEquals(1, orders.size());
        JsonObject o = orders.get(0);
        assertEquals("1,3", o.get("ffoodSeq").getAsString());
        assertEquals(day(1), o.get("forderDate").getAsString());
        // sysuserid and fusername belong to the st01 login; the screen was given only
        // frefectoryId.
        assertEquals("1002", o.get("sysuserid").getAsString());
        assertEquals("李四", o.get("fusername").getAsString());
        assertEquals("R001", o.get("frefectoryId").getAsString());
        // Runs the work posted after the success toast, so the start of MainActivity can be read.
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(),
                shadowOf(stats).getNextStartedActivity().getComponent().getClassName());
    }
}
