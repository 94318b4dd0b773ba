/*
 * Covers the query forms reached from the warning screen and the supervision list. form opens
 * ProcessActivity through one of EarlyWarnActivity's rows, and the same activity serves both
 * handling results and warning history, with title and fields set by the row that opened it.
 * pickDate and choose fill its date and list fields through the dialogs they open; the query
 * button then leads to ProcessDetailActivity or WarnRecordActivity, whose rows are checked. The
 * validation test checks the order in which missing fields are reported and that no result screen
 * starts until the form is complete.
 */
package com.soldeza.sunmess_H;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.soldeza.sunmess_H.activity.EarlyWarnActivity;
import com.soldeza.sunmess_H.activity.MainActivity;
import com.soldeza.sunmess_H.activity.ProcessActivity;
import com.soldeza.sunmess_H.activity.ProcessDetailActivity;
import com.soldeza.sunmess_H.activity.SuperviseHandleActivity;
import com.soldeza.sunmess_H.activity.WarnRecordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Handling results, warning history (both through ProcessActivity), supervision items. */
public class ProcessQueryTest extends AppTest {

    /** Main screen → 预警 → the given row of EarlyWarnActivity → ProcessActivity. */
    private ProcessActivity form(String account, int rowId) {
        MainActivity main = home(account, MainActivity.class);
        click(main, R.id.main_imb_shishi);
        EarlyWarnActivity warn = next(main, EarlyWarnActivity.class);
        click(warn, rowId);
        return next(warn, ProcessActivity.class);
    }

    /** Taps the field and sets the date daysAgo before today in its DatePickerDialog; returns that date. */
    private static String pickDate(Activity a, int id, int daysAgo) {
        // The click opens a DatePickerDialog, which is then the latest dialog.
        click(a, id);
        Calendar c = Calendar.getInstance();
        // Calendar arithmetic carries across month and year ends, so any daysAgo gives a valid
        // day.
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as is the month updateDate takes, so it passes unchanged.
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the positive button, so the field shows the date before the
        // caller reads it.
        ShadowLooper.idleMainLooper();
        // Zero-padded yyyy-MM-dd, the form the end-date field is compared against.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(c.getTime());
    }

    /** Taps the field and picks the item at the position in the list dialog it opens. */
    private static void choose(Activity a, int id, int position) {
        // Kept so that an older dialog still showing is not mistaken for the one this tap opens.
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(a, id);
        // The list dialog may show only after its items load, so this polls instead of reading it
        // at once.
        waitFor("a list dialog", new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && d != before && d.isShowing();
            }
        });
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsHandlingResultsForTheChosenFilters() {
        // For admin the handling form opens with the organisation already filled.
        ProcessActivity form = form("admin", R.id.ll_chuli);
        assertEquals("异常结果与处理", text(form, R.id.tv_title));
        assertEquals("示例区教育局", text(form, R.id.tv_zuzhi));
        pickDate(form, R.id.tv_startDate, 3);
        String today = pickDate(form, R.id.tv_endDate, 0);
        assertEquals(today, text(form, R.id.tv_endDate));
        choose(form, R.id.tv_warnItem, 0);
        choose(form, R.id.tv_school, 0);
        choose(form, R.id.tv_refectoryName, 0);
        choose(form, R.id.tv_processResult, 0);
        // Joining the four fields checks every choice in one assertion and shows all four values
        // on failure.
        assertEquals("晨检预警|示例中学|第一食堂|未处理", text(form, R.id.tv_warnItem) + "|" + text(form, R.id.tv_school)
                + "|" + text(form, R.id.tv_refectoryName) + "|" + text(form, R.id.tv_processResult));
        click(form, R.id.btn_query);

        ProcessDetailActivity result = next(form, ProcessDetailActivity.class);
        assertEquals("晨检预警", text(result, R.id.tv_title));
        ListView lv = (ListView) result.findViewById(R.id.lv);
        waitForRows(lv, 2);
        // The row text is the message, so a failure shows what the row held.
        assertTrue(row(lv, 0), row(lv, 0).startsWith("第一食堂未完成晨检|"));
        assertTrue(row(lv, 1), row(lv, 1).startsWith("第一食堂晨检人数不足|"));
    }

    @Test
    public void refusesAnIncompleteQueryAndSaysWhenNothingMatches() {
        ProcessActivity form = form("admin", R.id.ll_chuli);
        // Missing fields are reported in order: start date, end date, school, then processing
        // result.
        click(form, R.id.btn_query);
        waitForToast("请选择开始日期");
        pickDate(form, R.id.tv_startDate, 3);
        click(form, R.id.btn_query);
        waitForToast("请选择结束日期");
        pickDate(form, R.id.tv_endDate, 0);
        click(form, R.id.btn_query);
        waitForToast("请选择学校");
        // The canteen list depends on the school, so tapping it first gives 请先选择学校.
        click(form, R.id.tv_refectoryName);
        waitForToast("请先选择学校");
        choose(form, R.id.tv_school, 0);
        choose(form, R.id.tv_refectoryName, 1);
        click(form, R.id.btn_query);
        waitForToast("请选择处理结果");
        // None of the refused taps started a screen.
        assertEquals(null, shadowOf(form).getNextStartedActivity());

        // Result position 2 with canteen position 1 matches no rows: the detail screen opens,
        // shows 暂无数据 and sets no adapter.
        choose(form, R.id.tv_processResult, 2);
        click(form, R.id.btn_query);
        ProcessDetailActivity result = next(form, ProcessDetailActivity.class);
        waitForToast("暂无数据");
        assertEquals(null, ((ListView) result.findViewById(R.id.lv)).getAdapter());
    }

    @Test
    public void listsWarningHistoryOfTheUsersCanteen() {
        // For the canteen user st01 the history form hides the person field and fixes the canteen
        // to its own.
        ProcessActivity form = form("st01", R.id.ll_warnRecord);
        assertEquals("预警查询", text(form, R.id.tv_title));
        assertEquals(View.GONE, form.findViewById(R.id.et_warnPerson).getVisibility());
        assertEquals("第一食堂", text(form, R.id.tv_refectoryName));
        pickDate(form, R.id.tv_startDate, 3);
        pickDate(form, R.id.tv_endDate, 0);
        choose(form, R.id.tv_warnItem, 0);
        choose(form, R.id.tv_processResult, 1);
        assertEquals("已处理", text(form, R.id.tv_processResult));
        click(form, R.id.btn_query);

        WarnRecordActivity result = next(form, WarnRecordActivity.class);
        ListView lv = (ListView) result.findViewById(R.id.lv);
        waitForRows(lv, 1);
        assertTrue(row(lv, 0), row(lv, 0).startsWith("第一食堂晨检记录缺失|"));
    }

    @Test
    public void listsTheOpenSupervisionItems() {
        MainActivity main = home("admin", MainActivity.class);
        click(main, R.id.iv_superviseHandle);
        SuperviseHandleActivity items = next(main, SuperviseHandleActivity.class);
        assertEquals("督办事项", text(items, R.id.tv_title));
        ListView lv = (ListView) items.findViewById(R.id.lv_superviseHandle);
        // Each row reads canteen|item|; the first and fifth are checked.
        waitForRows(lv, 5);
        assertEquals("第一食堂|第一食堂未完成晨检|", row(lv, 0));
        assertEquals("第二食堂|第二食堂晚餐留样不足|", row(lv, 4));
    }
}
