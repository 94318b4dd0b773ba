/*
 * Drives the camera and share screens through Robolectric. The first test goes from the dashboard
 * through the canteen list to MonitorActivity, checks the extras the screen is started with,
 * counts its PlaySurfaceView children and pages forward and back through the channels. Paging is
 * chained: page expects the current page to finish, reads the Intent it started and starts a new
 * MonitorActivity from it, so each step must use the page returned by the step before. The second
 * test covers PrinterActivity, from refusing empty text to a failed write.
 */
package com.soldeza.sunmess_H;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.soldeza.sunmess_H.activity.MainActivity;
import com.soldeza.sunmess_H.activity.MonitorActivity;
import com.soldeza.sunmess_H.activity.MonitorRefectoryListActivity;
import com.soldeza.sunmess_H.btprinter.PrinterActivity;
import com.soldeza.sunmess_H.custom.PlaySurfaceView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MonitorTest extends AppTest {

    /**
     * A tapped canteen's recorder is logged in to and its first four channels fill a 2x2 grid; its nine channels
     * page four at a time, and the last page has a live view of the one channel left.
     */
    @Test
    public void opensTheCanteensCamerasPageByPage() {
        MainActivity main = home("admin", MainActivity.class);
        click(main, R.id.main_imb_monitoring);
        final MonitorRefectoryListActivity list = next(main, MonitorRefectoryListActivity.class);
        final ListView rows = (ListView) list.findViewById(R.id.lv_refectoryList);
        // The canteen rows arrive after the screen opens, so tapping before this poll would hit an
        // empty list.
        waitFor("the canteens", new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter().getCount() > 0;
            }
        });
        // No row view is passed; the item click relies on position 0 alone.
        rows.performItemClick(null, 0, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(MonitorActivity.class.getName(), intent.getComponent().getClassName());
        // The default of -1 makes a missing userID fail, while any non-negative id passes.
        assertTrue(intent.getIntExtra("userID", -1) >= 0);
        assertEquals(9, intent.getIntExtra("chanNum", 0));
        assertEquals(1, intent.getIntExtra("startChan", 0));
        assertEquals(1, intent.getIntExtra("currChan", 0));

        MonitorActivity monitor = start(MonitorActivity.class, intent);
        assertEquals("监控", ((TextView) monitor.findViewById(R.id.tv_title)).getText().toString());
        List<PlaySurfaceView> views = new ArrayList<PlaySurfaceView>();
        collect(monitor.getWindow().getDecorView(), views);
        // One surface per cell of the 2x2 grid.
        assertEquals(4, views.size());
        // Two taps on the same surface toggle surface 0 from visible to invisible and back.
        views.get(2).performClick();
        assertEquals(View.INVISIBLE, views.get(0).getVisibility());
        views.get(2).performClick();
        assertEquals(View.VISIBLE, views.get(0).getVisibility());

        assertEquals(View.GONE, monitor.findViewById(R.id.tv_last).getVisibility());
        // Pages hold four channels, so the second page starts at channel 5 (1 + 4) and the third
        // at 9 (5 + 4).
        MonitorActivity second = page(monitor, R.id.tv_next, 5);
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_last).getVisibility());
        // Clearing the log here makes the count below cover only the third page.
        ShadowLog.clear();
        MonitorActivity last = page(second, R.id.tv_next, 9);
        // Channel 9 is the last of nine, so that page has no 下一页.
        assertEquals(View.GONE, last.findViewById(R.id.tv_next).getVisibility());
        // channels 10 to 12 do not exist: their three views get no live view
        assertEquals(3, ShadowLog.getLogsForTag("PlaySurfaceView").size());
        // Going back from channel 9 opens channel 5 again, 9 − 4.
        page(last, R.id.tv_last, 5);
    }

    /** Taps 上一页 or 下一页, which closes the page and opens the one from the given channel. */
    private static MonitorActivity page(MonitorActivity from, int button, int currChan) {
        // performClick also works on hidden views, so visibility is checked first to tap only what
        // a user could tap.
        assertEquals(View.VISIBLE, from.findViewById(button).getVisibility());
        click(from, button);
        assertTrue(from.isFinishing());
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(currChan, intent.getIntExtra("currChan", 0));
        return start(MonitorActivity.class, intent);
    }

    /**
     * Depth-first in child order, so the list's indexes follow the order of the view tree.
     */
    private static void collect(View v, List<PlaySurfaceView> out) {
        if (v instanceof PlaySurfaceView) out.add((PlaySurfaceView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Empty text is refused; typed text is written to a file and handed to a share chooser, unless the file cannot be written. */
    @Test
    public void sharesTypedTextAsAFile() throws Exception {
        PrinterActivity printer = start(PrinterActivity.class, new Intent());
        // Nothing is typed yet, so this tap only raises the 请输入 toast.
        click(printer, R.id.print);
        assertEquals("请输入", ShadowToast.getTextOfLatestToast());
        type(printer, R.id.edit_text, "食堂检查记录");
        click(printer, R.id.print);
        Intent chooser = shadowOf(printer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the ACTION_SEND intent inside its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file at the shared Uri, read as UTF-8, must hold the typed Chinese text unchanged.
        assertEquals("食堂检查记录", new String(Files.readAllBytes(new File(file.getPath()).toPath()), StandardCharsets.UTF_8));

        // a file that cannot be written is not shared
        File out = new File(file.getPath());
        // A directory now stands at the file's path, so the next write to that path fails.
        assertTrue(out.delete() && out.mkdir());
        click(printer, R.id.print);
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(printer).getNextStartedActivity());
    }
}
