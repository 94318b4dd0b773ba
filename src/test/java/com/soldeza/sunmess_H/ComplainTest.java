/*
 * Drives a canteen supervisor through Robolectric from the home screen, via the first canteen's
 * complaint list, into one complaint's detail screen, and checks what the save and send buttons
 * refuse, write to the fake server and show afterwards. openComplaint must run first in each test,
 * because it sets the fields that replyIcon and the result hand-back read. The list is ordered
 * newest first, so position 2 is C1 (server row 0) and position 0 is C3 (server row 2).
 */
package com.soldeza.sunmess_H;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soldeza.sunmess_H.activity.ComplainDetailActivity;
import com.soldeza.sunmess_H.activity.ComplainListActivity;
import com.soldeza.sunmess_H.activity.MainActivity;
import com.soldeza.sunmess_H.activity.RefectoryListActivity;
import com.soldeza.sunmess_H.custom.PicDetailWindow;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.Callable;

import static com.soldeza.sunmess_H.RatingTest.canteens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A canteen's complaints, saving a rectification and sending a reply. */
public class ComplainTest extends AppTest {

    /**
     * Kept so the detail screen's result can be handed back to the same list instance.
     */
    private ComplainListActivity list;
    private ListView lv;
    /**
     * The intent that opened the detail; receiveResult needs this same request to match the result
     * to it.
     */
    private Intent toDetail;

    /** st01's canteen R001 has C1 (photo), C2 (replied), C3; the list shows them newest first. */
    private ComplainDetailActivity openComplaint(int position) {
        MainActivity main = home("st01", MainActivity.class);
        RefectoryListActivity canteens = canteens(main, R.id.iv_jiandu, 1);
        tapRow((ListView) canteens.findViewById(R.id.lv_refectoryList), 0);
        list = next(canteens, ComplainListActivity.class);
        lv = (ListView) list.findViewById(R.id.lv_complainList);
        // The rows appear only after the list screen has started, so tapping before all three are
        // present could miss the row.
        waitForRows(lv, 3);
        tapRow(lv, position);
        // Pops the intent the row tap recorded and starts the detail screen from it by hand,
        // because Robolectric does not follow the start itself.
        toDetail = shadowOf(list).getNextStartedActivity();
        return start(ComplainDetailActivity.class, toDetail);
    }

    private int replyIcon(int position) {
        // Builds a fresh row through the adapter instead of reading on-screen children, so any
        // position can be checked without laying out the list.
        ImageView icon = (ImageView) lv.getAdapter().getView(position, null, lv).findViewById(R.id.iv_isReply);
        // The shadow reports the resource the drawable was loaded from, which is what the replied
        // and not-replied icons differ by.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /**
     * Saving or sending closes the detail screen, so its finishing flag marks that the server call
     * has completed.
     */
    private static void waitFinished(final Activity a) {
        waitFor("the screen to close", new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    @Test
    public void savesRectificationAndTheListShowsItReplied() {
        ComplainDetailActivity detail = openComplaint(2);
        assertEquals("餐具有水渍", rowText(lv, 0, R.id.tv_complainContent));
        assertEquals("钱先生", rowText(lv, 1, R.id.tv_complainantName));
        // Rows 0 and 2 (C3 and C1) are unanswered and row 1 (C2) is replied, matching the seed
        // data.
        assertEquals(R.mipmap.ic_complain_list_no_reply, replyIcon(0));
        assertEquals(R.mipmap.ic_complain_list_replied, replyIcon(1));
        assertEquals(R.mipmap.ic_complain_list_no_reply, replyIcon(2));
        assertEquals("赵女士", ((TextView) detail.findViewById(R.id.tv_complainantName)).getText().toString());
        assertEquals("午餐饭菜偏咸", ((TextView) detail.findViewById(R.id.tv_complainContent)).getText().toString());

        click(detail, R.id.iv_complainPhoto);   // full-size photo; back closes it before the screen
        PopupWindow photo = shadowOf(detail.getApplication()).getLatestPopupWindow();
        assertTrue(photo instanceof PicDetailWindow && photo.isShowing());
        detail.onBackPressed();
        assertFalse(photo.isShowing());
        assertFalse(detail.isFinishing());

        // Saving with an empty rectification field is refused with a toast and nothing is written.
        click(detail, R.id.tv_keep);
        waitForToast("请填写整改结果");
        type(detail, R.id.et_processResult, "已调整盐量");
        type(detail, R.id.et_complainReply, "感谢反馈");
        click(detail, R.id.tv_keep);
        waitFinished(detail);
        waitForToast("保存成功");
        // Server row 0 is C1, the complaint opened at list position 2.
        JsonObject c1 = server.rows("complaints").get(0);
        assertEquals("已调整盐量", c1.get("fdisposeResult").getAsString());
        assertEquals("感谢反馈", c1.get("freply").getAsString());

        // Delivers the detail screen's result code to the list as if the screen had returned, then
        // polls until C1's row shows the replied icon after the reload.
        shadowOf(list).receiveResult(toDetail, shadowOf(detail).getResultCode(), null);
        waitFor("the reloaded list", new Callable<Boolean>() {
            public Boolean call() {
                return replyIcon(2) == R.mipmap.ic_complain_list_replied;
            }
        });
    }

    @Test
    public void sendsTheReplyToTheComplainant() {
        // Position 0 is C3, the newest complaint.
        ComplainDetailActivity detail = openComplaint(0);
        type(detail, R.id.et_processResult, "已加强餐具烘干");
        click(detail, R.id.tv_send);
        waitForToast("请填写投诉回复");
        // The refused send must not have written any message row.
        assertTrue(server.rows("messages").isEmpty());
        type(detail, R.id.et_complainReply, "已整改，欢迎监督");
        click(detail, R.id.tv_send);
        waitFinished(detail);
        waitForToast("发送成功");
        List<JsonObject> messages = server.rows("messages");
        assertEquals(1, messages.size());
        // The message goes to the complainant's phone and carries the original complaint text with
        // the reply.
        assertEquals("13900000003", messages.get(0).get("fphone").getAsString());
        assertEquals("餐具有水渍", messages.get(0).get("fcontent").getAsString());
        assertEquals("已整改，欢迎监督", messages.get(0).get("freply").getAsString());
        // Server row 2 is C3; sending also stores the rectification text typed before it.
        assertEquals("已加强餐具烘干", server.rows("complaints").get(2).get("fdisposeResult").getAsString());
    }
}
