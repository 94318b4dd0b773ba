/*
 * Opens a canteen's menu screen or daily ordering screen from a home icon and the canteen list,
 * reads the dish names on the meal pager's breakfast page, and picks other days through the
 * calendar screen by sending a touch to the computed day cell. The ordering tests tick rows,
 * confirm the prompt dialog fragment and check the orders rows kept by the fake server. Its
 * replies map is overridden to make an order fail. The helpers only read the views and adapters;
 * no state is kept between tests.
 */
package com.soldeza.sunmess_H;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soldeza.sunmess_H.activity.CustomCalendar;
import com.soldeza.sunmess_H.activity.DailyOrderingActivity;
import com.soldeza.sunmess_H.activity.Food;
import com.soldeza.sunmess_H.activity.MainActivity;
import com.soldeza.sunmess_H.activity.RefectoryListActivity;
import com.soldeza.sunmess_H.adapter.CalendarViewAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MenuOrderTest extends AppTest {

    /** From the home screen's icon through the canteen list (first canteen) to the screen a tap opens. */
    private static <T extends Activity> T openCanteen(int icon, Class<T> screen) {
        MainActivity main = home("st01", MainActivity.class);
        click(main, icon);
        final RefectoryListActivity list = next(main, RefectoryListActivity.class);
        final ListView rows = (ListView) list.findViewById(R.id.lv_refectoryList);
        waitFor("the canteens", new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter().getCount() > 0;
            }
        });
        rows.performItemClick(null, 0, 0);
        return next(list, screen);
    }

    /** The breakfast page: the leftmost page of the meal pager. */
    private static ListView breakfastPage(Activity a) {
        ViewPager pager = (ViewPager) a.findViewById(R.id.food_vp_category);
        ListView first = null;
        // ViewPager children need not be in page order, so the page with the smallest left edge is
        // taken as the leftmost.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (first == null || page.getLeft() < first.getLeft()) first = (ListView) page;
        }
        return first;
    }

    /** The dish names shown on the breakfast page. */
    private static List<String> breakfast(Activity a) {
        ListView first = breakfastPage(a);
        List<String> names = new ArrayList<String>();
        ListAdapter rows = first.getAdapter();
        // A page without an adapter reads as no dishes, so an empty list compares equal to a day
        // without a menu.
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            View row = rows.getView(i, null, first);
            names.add(((TextView) row.findViewById(R.id.lpb_tv_foodname)).getText().toString());
        }
        return names;
    }

    /**
     * Polls until the breakfast names equal the expected list exactly, order included.
     */
    private static void waitForDishes(final Activity a, final List<String> expected) {
        waitFor("dishes " + expected, new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(breakfast(a));
            }
        });
    }

    /** Opens the calendar from the menu screen, taps the given day of the shown month, hands the result back. */
    private static void pickDay(Activity food, Calendar day) {
        click(food, R.id.food_calendar);
        // The intent the calendar click recorded is both used to start the calendar and used as
        // the request that the result is matched to.
        Intent request = shadowOf(food).getNextStartedActivity();
        CustomCalendar calendar = start(CustomCalendar.class, request);
        ViewPager pager = (ViewPager) calendar.findViewById(R.id.ccalendar_page);
        // The adapter keeps three cards, indexed by the current page modulo 3, so this finds the
        // card currently shown.
        View card = ((CalendarViewAdapter) pager.getAdapter()).getAllItems()[pager.getCurrentItem() % 3];
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK counts Sunday as 1, so the 1st's weekday minus 1 gives the leading empty
        // cells. In a month starting on a Wednesday (4), day 10 is cell 3 + 9 = 12: column 5, row
        // 1.
        int cell = first.get(Calendar.DAY_OF_WEEK) - 1 + day.get(Calendar.DAY_OF_MONTH) - 1;
        // The card is split into a 7 by 7 grid with the top row skipped. The point is the centre
        // of the cell; for cell 12 that is x = 5.5/7 of the width and y = 2.5/7 of the height.
        float x = (cell % 7 + 0.5f) * card.getWidth() / 7, y = (cell / 7 + 1.5f) * card.getHeight() / 7;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A tapped day finishes the calendar with result code 1, which is forwarded together with
        // the result intent.
        assertEquals(1, shadowOf(calendar).getResultCode());
        shadowOf(food).receiveResult(request, 1, shadowOf(calendar).getResultIntent());
    }

    /** A canteen's menu for today, another day picked in the calendar, and a day without a menu. */
    @Test
    public void showsTheMenuOfTheDayAndOfAPickedDay() {
        Food food = openCanteen(R.id.main_imb_cookbook, Food.class);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar day = Calendar.getInstance();
        // The title shows the shown day as yyyy-MM-dd and starts on today.
        assertEquals(f.format(day.getTime()), ((TextView) food.findViewById(R.id.food_datetitle)).getText().toString());
        waitForDishes(food, Arrays.asList("小米粥", "鸡蛋包子", "豆浆油条"));

        // a neighbouring day of the same month: tomorrow, or yesterday on a month's last day
        int month = day.get(Calendar.MONTH);
        day.add(Calendar.DAY_OF_MONTH, 1);
        // If adding a day changed the month, today is the month's last day and the day goes back
        // two days instead, for example Jan 31 to Feb 1 and then to Jan 30.
        boolean tomorrow = day.get(Calendar.MONTH) == month;
        if (!tomorrow) day.add(Calendar.DAY_OF_MONTH, -2);
        pickDay(food, day);
        assertEquals(f.format(day.getTime()), ((TextView) food.findViewById(R.id.food_datetitle)).getText().toString());
        waitForDishes(food, tomorrow ? Arrays.asList("鸡蛋包子", "豆浆油条") : Arrays.asList("小米粥", "豆浆油条"));

        // a day at least three days away has no menu
        day.set(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH) > 15 ? 1 : 28);
        pickDay(food, day);
        // A day without a menu shows no dishes and the nodata toast.
        waitForDishes(food, new ArrayList<String>());
        assertEquals(food.getString(R.string.nodata), ShadowToast.getTextOfLatestToast());
    }

    /** Submitting with nothing ticked is refused; ticked dishes, once confirmed, reach the back end. */
    @Test
    public void ordersTheTickedDishes() {
        DailyOrderingActivity ordering = openCanteen(R.id.iv_order, DailyOrderingActivity.class);
        waitForDishes(ordering, Arrays.asList("小米粥", "鸡蛋包子", "豆浆油条"));
        // Submitting with nothing ticked is refused at once, without asking the server.
        click(ordering, R.id.btn_submit);
        assertEquals("您还没有点餐！", ShadowToast.getTextOfLatestToast());

        ListView page = breakfastPage(ordering);
        for (int i = 0; i < 2; i++) {
            // Rows built by getView carry the tick handlers; the prompt listing both dishes shows
            // that the ticks reach the screen's state.
            page.getAdapter().getView(i, null, page).findViewById(R.id.iv_isOrder).performClick();
        }
        click(ordering, R.id.btn_submit);
        // The prompt is a dialog fragment, so pending transactions are run before looking it up by
        // tag.
        ordering.getFragmentManager().executePendingTransactions();
        Dialog dialog = ((DialogFragment) ordering.getFragmentManager().findFragmentByTag("PromptDialogFragment")).getDialog();
        assertEquals("您点的餐如下：", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("小米粥,鸡蛋包子", ((TextView) dialog.findViewById(R.id.tv_prompt)).getText().toString());
        // The left button confirms the order.
        dialog.findViewById(R.id.tv_leftBtn).performClick();
        waitFor("the order", new Callable<Boolean>() {
            public Boolean call() {
                return "点餐成功！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(1, server.rows("orders").size());
        JsonObject order = server.rows("orders").get(0);
        assertEquals("1002", order.get("fuserid").getAsString());
        assertEquals("1", order.get("mealType").getAsString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), order.get("fdate").getAsString());
        // Comparing the JSON text fixes both the item numbers and their order.
        assertEquals("[{\"fitemNo\":\"B03\"},{\"fitemNo\":\"B02\"}]", order.get("fcontent").toString());
    }

    /**
     * The order prompt still orders its dishes once the screen was recreated; an answer that is not JSON is a failed order;
     * a day without a menu leaves nothing of the last day's ticks to order.
     */
    @Test
    public void recreatedPromptFailedOrderAndADayWithoutAMenu() {
        DailyOrderingActivity first = openCanteen(R.id.iv_order, DailyOrderingActivity.class);
        // A second instance is built from the first screen's intent under a controller so that it
        // can be recreated later.
        ActivityController<DailyOrderingActivity> c = Robolectric.buildActivity(DailyOrderingActivity.class,
                first.getIntent()).setup();
        DailyOrderingActivity ordering = c.get();
        waitForDishes(ordering, Arrays.asList("小米粥", "鸡蛋包子", "豆浆油条"));
        // Leaves the order prompt open before recreating the screen.
        tickAndSubmit(ordering);
        ordering = c.recreate().get();
        waitForDishes(ordering, Arrays.asList("小米粥", "鸡蛋包子", "豆浆油条"));
        // The prompt found on the recreated instance still orders the single ticked dish.
        prompt(ordering).findViewById(R.id.tv_leftBtn).performClick();
        waitForToast("点餐成功！");
        assertEquals("[{\"fitemNo\":\"B03\"}]", server.rows("orders").get(0).get("fcontent").toString());

        // Replaces the fake server's answer for the ordering endpoint with a body that is not
        // JSON, so the next confirm reports a failed order.
        server.replies.put("createForAppAppDiancan.gx", "<html>error</html>");
        tickAndSubmit(ordering);
        prompt(ordering).findViewById(R.id.tv_leftBtn).performClick();
        waitForToast("点餐失败！");

        Calendar day = Calendar.getInstance();
        // Day 1 when past the 15th, otherwise the 28th, so the picked day is always at least 13
        // days away; the 16th goes to the 1st, and the 15th to the 28th.
        day.set(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH) > 15 ? 1 : 28);
        pickDay(ordering, day);
        waitForDishes(ordering, new ArrayList<String>());
        // The earlier ticks are gone once a day without a menu is shown.
        click(ordering, R.id.btn_submit);
        assertEquals("您还没有点餐！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Ticks only row 0 and submits, which leaves the prompt open for the caller.
     */
    private static void tickAndSubmit(DailyOrderingActivity ordering) {
        ListView page = breakfastPage(ordering);
        page.getAdapter().getView(0, null, page).findViewById(R.id.iv_isOrder).performClick();
        click(ordering, R.id.btn_submit);
    }

    /** The order prompt's dialog, or null when none is showing. */
    private static Dialog prompt(DailyOrderingActivity ordering) {
        // Runs pending transactions first, so a prompt that was just shown can already be found by
        // its tag.
        ordering.getFragmentManager().executePendingTransactions();
        DialogFragment f = (DialogFragment) ordering.getFragmentManager().findFragmentByTag("PromptDialogFragment");
        return f == null ? null : f.getDialog();
    }
}
