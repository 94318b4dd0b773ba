package com.soldeza.sunmess_H;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soldeza.sunmess_H.activity.MainActivity;
import com.soldeza.sunmess_H.activity.TaskDistributeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Iterator;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** Accept, finish and give up assigned tasks, and moves and lists that the back end refuses or leaves empty. */
public class TaskTest extends AppTest {

    private TaskDistributeActivity tasks(MainActivity main) {
        click(main, R.id.iv_taskDistribute);
        return next(main, TaskDistributeActivity.class);
    }

    private static ListView list(TaskDistributeActivity a) {
        return (ListView) a.findViewById(R.id.lv_task);
    }

    /** The row as the list shows it now. */
    private static View row(TaskDistributeActivity a, int position) {
        return list(a).getAdapter().getView(position, null, list(a));
    }

    private static String status(TaskDistributeActivity a, int position) {
        return ((TextView) row(a, position).findViewById(R.id.tv_status)).getText().toString();
    }

    /** Taps the button in the row and waits until the list shows the row in the given state. */
    private static void move(final TaskDistributeActivity a, final int position, int button, final String state) {
        View b = row(a, position).findViewById(button);
        assertEquals(View.VISIBLE, b.getVisibility());
        b.performClick();
        waitFor("task row " + position + " " + state, new Callable<Boolean>() {
            public Boolean call() {
                return state.equals(status(a, position));
            }
        });
    }

    private JsonObject task(String fid) {
        for (JsonObject t : server.rows("tasks")) {
            if (fid.equals(t.get("fid").getAsString())) return t;
        }
        return null;
    }

    @Test
    public void acceptsFinishesAndGivesUpTasks() {
        TaskDistributeActivity a = tasks(home("admin", MainActivity.class));
        waitForRows(list(a), 5);
        assertEquals("检查第一食堂晨检", ((TextView) row(a, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("未接受", status(a, 0));

        move(a, 0, R.id.btn_accept, "已接受");
        assertEquals("接受时间", ((TextView) row(a, 0).findViewById(R.id.tv_timeType)).getText().toString());
        move(a, 0, R.id.btn_complete, "已完成");
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.ll_button).getVisibility());
        move(a, 2, R.id.btn_giveUp, "已放弃");

        assertEquals("2", task("T001").get("fstatus").getAsString());
        assertEquals("3", task("T003").get("fstatus").getAsString());
    }

    @Test
    public void refusedMoveKeepsTheRowAndNoTasksSaysSo() {
        MainActivity main = home("admin", MainActivity.class);
        TaskDistributeActivity a = tasks(main);
        waitForRows(list(a), 5);
        // accepted meanwhile elsewhere: the back end refuses to accept it again
        task("T002").addProperty("fstatus", "1");
        row(a, 1).findViewById(R.id.btn_accept).performClick();
        waitForToast("提交失败！");
        assertEquals("未接受", status(a, 1));
        // an answer that is not JSON, e.g. an error page, is a failed move too
        ShadowToast.reset();
        server.replies.put("receiveForAppMbTask.gx", "<html>error</html>");
        row(a, 1).findViewById(R.id.btn_accept).performClick();
        waitForToast("提交失败！");

        for (Iterator<JsonObject> i = server.rows("tasks").iterator(); i.hasNext(); ) {
            if ("1001".equals(i.next().get("sysuserid").getAsString())) i.remove();
        }
        TaskDistributeActivity empty = tasks(main);
        waitForToast("暂无数据！");
        assertEquals(null, list(empty).getAdapter());
        // an answer without the items field says so as well
        ShadowToast.reset();
        server.replies.put("getDataForAppMbTask.gx", "{\"total\":0}");
        tasks(main);
        waitForToast("暂无数据！");
    }
}
