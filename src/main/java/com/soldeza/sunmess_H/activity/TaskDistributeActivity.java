/*
 * Loads the current user's task-distribution list and shows it in a ListView. onCreate binds the
 * back button and the list, opens the "userInfo" preferences and starts requestTaskDistributeList.
 * That method checks the network, shows a progress dialog, builds a GET URL from sysUserId and
 * runs the request on a worker thread through ThreadUtils. The worker passes the body to
 * parseJson, which parses it with Gson on that thread and posts only the adapter swap to the UI
 * thread. The adapter field also tells whether a list has loaded before.
 */
package com.soldeza.sunmess_H.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.adapter.TaskDistributeAdapter;
import com.soldeza.sunmess_H.bean.TaskDistrBean;
import com.soldeza.sunmess_H.util.DialogUtils;
import com.soldeza.sunmess_H.util.HttpUtils;
import com.soldeza.sunmess_H.util.RemoteDataUtils;
import com.soldeza.sunmess_H.util.ThreadUtils;
import com.soldeza.sunmess_H.util.ToastUtil;
import com.soldeza.sunmess_H.util.UrlPrefixUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 任务分发
 *
 */
public class TaskDistributeActivity extends Activity {
    private RelativeLayout rlBack;// 返回按钮
    private ListView lvTask;
    private ProgressDialog dialog;
    /**
     * Null until the first non-empty load; requestTaskDistributeList checks it to choose the
     * dialog text.
     */
    private TaskDistributeAdapter adapter;
    /**
     * Set from every parsed reply, including a null or empty one, before the emptiness check runs.
     */
    private ArrayList<TaskDistrBean.TaskItem> taskList;
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call
        // must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_task_distribute);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lvTask = (ListView) findViewById(R.id.lv_task);

        // Holds sysUserId, which is read again on each request.
        sp = getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);

        // 请求数据
        requestTaskDistributeList();
    }

    /**
     * 请求任务分发列表接口
     */
    public void requestTaskDistributeList() {
        // 校验网络
        if (adapter == null) {
            // "正在访问网络..." is used for the first load, and "正在同步..." once an adapter exists, that
            // is, on a reload.
            dialog = DialogUtils.createProgressDialog(this, "", "正在访问网络...");
        } else {
            dialog = DialogUtils.createProgressDialog(this, "", "正在同步...");
        }
        // With no connection the dialog has been created but not shown, so nothing needs
        // cancelling on this early return.
        if (!RemoteDataUtils.checkNetworkConnection(this)) {
            return;
        }

        dialog.show();

        String sysUserId = sp.getString("sysUserId", "");
        Log.i(getClass().getSimpleName(), "sysUserId = " + sysUserId);
        // An empty sysUserId stops the request: the dialog is closed and "数据异常！" is shown.
        if (TextUtils.isEmpty(sysUserId)) {
            dialog.cancel();
            Toast.makeText(this, "数据异常！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only sysUserId varies; query_fstatus is sent empty, and paging is fixed to page 1,
        // offset 0, limit 50.
        final String url = UrlPrefixUtil.getUrlPrefix(this)
                + "/baseinfos/getDataForAppMbTask.gx?query_fsysuserid="
                + sysUserId + "&query_fstatus=&page=1&start=0&limit=50";
        ThreadUtils.runInThread(new Runnable() {

            @Override
            public void run() {
                // Runs off the UI thread, so the blocking HTTP call does not freeze the screen.
                String result = HttpUtils.doGet(url);

                Log.i(TaskDistributeActivity.this.getClass().getSimpleName(), "result = " + result);

                // 隐藏dialog
                dialog.cancel();

                // 解析数据
                if (!TextUtils.isEmpty(result)) {
                    parseJson(result);
                } else {
                    // A null or empty body is treated as a failed request. The UI-thread toast
                    // helper is used because this code runs on the worker thread.
                    ToastUtil.showShortToastInUIThread(TaskDistributeActivity.this, "请求异常！");
                }
            }
        });
    }

    /**
     * 解析数据
     *
     * @param result
     */
    private void parseJson(String result) {
        // Called on the worker thread: parsing happens here, and only the view work is posted to
        // the UI thread.
        Gson gson = new Gson();
        TaskDistrBean bean = gson.fromJson(result, TaskDistrBean.class);
        Log.i(getClass().getSimpleName(), bean.toString());
        taskList = bean.items;
        // A missing or empty item list shows "暂无数据！" and leaves the list and adapter as they were.
        if (taskList == null || taskList.size() == 0) {
            ToastUtil.showShortToastInUIThread(this, "暂无数据！");
            return;
        }

        ThreadUtils.runInUIThread(new Runnable() {

            @Override
            public void run() {
                // Each load hands its new taskList to a new adapter, so a reload shows the tasks' new state.
                adapter = new TaskDistributeAdapter(
                        TaskDistributeActivity.this, taskList);
                // ListView may only be changed on the UI thread, which is why this runs inside
                // runInUIThread.
                lvTask.setAdapter(adapter);
            }
        });
    }

}
