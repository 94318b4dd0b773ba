/*
 * Exercises the rating screens. canteens opens RefectoryListActivity from a dashboard button and
 * waits for its rows; it is package-private so other tests can reuse that step. The browse test
 * follows a canteen into its ratings list, one rating and its HistogramView chart; the search test
 * first removes one canteen's ratings from the server rows, then filters the canteen list and
 * opens that canteen. drawnTexts renders the chart into an off-screen canvas whose drawText
 * records each string, so the test reads the numbers the chart paints without comparing pixels.
 */
package com.soldeza.sunmess_H;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soldeza.sunmess_H.activity.MainActivity;
import com.soldeza.sunmess_H.activity.PingBiActivity;
import com.soldeza.sunmess_H.activity.PingBiDetailActivity;
import com.soldeza.sunmess_H.activity.PingBiListActivity;
import com.soldeza.sunmess_H.activity.RefectoryListActivity;
import com.soldeza.sunmess_H.custom.HistogramView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Canteen ratings, their chart, and the shared canteen list step (RefectoryListActivity). */
public class RatingTest extends AppTest {

    /** From the dashboard, opens the canteen list with the given button and waits for its rows. */
    static RefectoryListActivity canteens(MainActivity main, int button, int rows) {
        click(main, button);
        RefectoryListActivity list = next(main, RefectoryListActivity.class);
        waitForRows((ListView) list.findViewById(R.id.lv_refectoryList), rows);
        return list;
    }

    /** The texts the chart draws. */
    private static List<String> drawnTexts(View chart) {
        final List<String> texts = new ArrayList<String>();
        // The bitmap matches the chart's size; only drawText is overridden, so bars and lines go
        // to the bitmap and are discarded while texts are kept in drawing order.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    @Test
    public void browsesRatingsOfACanteenAndTheirChart() {
        MainActivity main = home("st01", MainActivity.class);
        RefectoryListActivity canteens = canteens(main, R.id.iv_pingbi, 1);
        ListView lvCanteens = (ListView) canteens.findViewById(R.id.lv_refectoryList);
        assertEquals("第一食堂", rowText(lvCanteens, 0, R.id.tv_refectoryName));
        tapRow(lvCanteens, 0);

        PingBiListActivity ratings = next(canteens, PingBiListActivity.class);
        ListView lv = (ListView) ratings.findViewById(R.id.lv);
        waitForRows(lv, 3);
        assertEquals("13.5分", rowText(lv, 0, R.id.tv_totalScore));   // P1: 4 + 4.5 + 5
        assertEquals("11.0分", rowText(lv, 1, R.id.tv_totalScore));   // P2: 3 + 4 + 4
        // Row 1 is P2, whose scores 3 and 4 the detail screen shows.
        tapRow(lv, 1);

        PingBiActivity rating = next(ratings, PingBiActivity.class);
        assertEquals("评比详情", ((TextView) rating.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("3", ((TextView) rating.findViewById(R.id.number1)).getText().toString());
        assertEquals("偏咸", ((TextView) rating.findViewById(R.id.et_1)).getText().toString());
        assertEquals("4", ((TextView) rating.findViewById(R.id.number2)).getText().toString());
        assertEquals("一般", ((TextView) rating.findViewById(R.id.et_2)).getText().toString());
        assertEquals("良好", ((TextView) rating.findViewById(R.id.et_3)).getText().toString());

        // Averages of R001 (dish 4.0, hygiene 4.5, service 4.33); a touch on a bar shows its score.
        click(rating, R.id.ib_chart);
        PingBiDetailActivity chart = next(rating, PingBiDetailActivity.class);
        final HistogramView histogram = (HistogramView) chart.findViewById(R.id.histogram);
        // No 0.0 label is drawn before a bar is touched.
        assertFalse(drawnTexts(histogram).contains("0.0"));
        // Step pl is the width less 30, split in four with integer division; bar n is touched at
        // pl × (n + 1) + 10. With width 430: pl = 100, so x is 110, 210 and 310.
        final int pl = (histogram.getWidth() - 30) / 4;
        for (int bar = 0; bar < 3; bar++) {
            long t = SystemClock.uptimeMillis();
            // A single ACTION_DOWN at y 50 with meta state 0 is enough to select a bar.
            histogram.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pl * (bar + 1) + 10, 50, 0));
            // The averages load after the chart opens, so only the first touch waits for 4.0;
            // later bars use the loaded data.
            if (bar == 0) {
                waitFor("the averages", new Callable<Boolean>() {
                    public Boolean call() {
                        return drawnTexts(histogram).contains("4.0");
                    }
                });
            }
            List<String> texts = drawnTexts(histogram);
            assertTrue(texts.contains("菜品") && texts.contains("卫生") && texts.contains("服务"));
            // Only the touched bar's score is drawn, with one decimal, so 4.33 shows as 4.3.
            assertEquals(bar == 0, texts.contains("4.0"));
            assertEquals(bar == 1, texts.contains("4.5"));
            assertEquals(bar == 2, texts.contains("4.3"));
        }
    }

    @Test
    public void searchesCanteensLoadsMoreAndShowsNoDataForACanteenWithoutRatings() {
        // Done before login, so the canteen R003 has no ratings from the start.
        for (Iterator<JsonObject> it = server.rows("ratings").iterator(); it.hasNext(); ) {
            if ("R003".equals(it.next().get("frefectoryId").getAsString())) it.remove();
        }
        MainActivity main = home("admin", MainActivity.class);
        RefectoryListActivity canteens = canteens(main, R.id.iv_pingbi, 3);
        ListView lv = (ListView) canteens.findViewById(R.id.lv_refectoryList);

        click(canteens, R.id.btn_loadMore);   // page 2 of 1000 rows is empty: the rows stay
        waitForToast("无更多数据！");
        assertEquals(3, lv.getAdapter().getCount());

        // The filter 实验 leaves one canteen and hides load-more; clearing it brings back all three
        // and the button, and typing it again filters once more.
        type(canteens, R.id.et_searchCondition, "实验");
        waitForRows(lv, 1);
        assertEquals(View.GONE, canteens.findViewById(R.id.btn_loadMore).getVisibility());
        type(canteens, R.id.et_searchCondition, "");
        waitForRows(lv, 3);
        assertEquals(View.VISIBLE, canteens.findViewById(R.id.btn_loadMore).getVisibility());
        type(canteens, R.id.et_searchCondition, "实验");
        waitForRows(lv, 1);
        assertEquals("实验小学食堂", rowText(lv, 0, R.id.tv_refectoryName));
        tapRow(lv, 0);

        // Clears earlier toasts so only one raised by the ratings screen can match.
        ShadowToast.reset();
        Activity ratings = next(canteens, PingBiListActivity.class);
        waitForToast("暂无数据");
        // With no ratings the list gets no adapter at all.
        assertNull(((ListView) ratings.findViewById(R.id.lv)).getAdapter());
    }
}
