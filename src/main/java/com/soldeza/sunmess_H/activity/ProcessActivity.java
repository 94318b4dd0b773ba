/*
 * Runs a query form that serves two modes, warning records and abnormal results with handling,
 * chosen by the launching intent's action. initData sets the title and fills organisation, school
 * and outlet from shared preferences, putting each id in the view's tag. Clicks open date pickers
 * or list dialogs. The warning item, school and outlet lists are fetched by HTTP POST, parsed with
 * Gson, and written back as text plus a tag. query() checks the required fields, reads the texts
 * and tags back, and starts the result screen for the current mode with them as extras.
 */
package com.soldeza.sunmess_H.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.base.BaseActivity;
import com.soldeza.sunmess_H.bean.Refectory;
import com.soldeza.sunmess_H.bean.RefectoryListBean;
import com.soldeza.sunmess_H.bean.School;
import com.soldeza.sunmess_H.bean.WarnItem;
import com.soldeza.sunmess_H.bean.WarnItemResult;
import com.soldeza.sunmess_H.common.HttpUrl;
import com.soldeza.sunmess_H.custom.ProgressDialog;
import com.soldeza.sunmess_H.util.LogUtil;
import com.soldeza.sunmess_H.util.RemoteDataUtils;
import com.soldeza.sunmess_H.util.UrlPrefixUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;

/**
 * desc:预警查询
 */
public class ProcessActivity extends BaseActivity {

    /**
     * Caller sets one of these two actions on the launching intent; initData, getProcessResult and
     * query each branch on it.
     */
    public static final String ACTION_WARN_RECORD = "com.soldeza.sunmess_H.WarnRecord";
    public static final String ACTION_PROCESS = "com.soldeza.sunmess_H.Process";

    private TextView tvStartDate;
    private TextView tvEndDate;
    /**
     * The tag of this view holds the chosen warning code, set in getWarnItem.
     */
    private TextView tvWarnItem;
    private TextView tvDept;
    /**
     * The tag holds the school id, either from preferences or from the school list.
     */
    private TextView tvSchool;
    /**
     * The tag holds the outlet id; choosing a new school resets both text and tag.
     */
    private TextView tvRefectoryName;
    /**
     * The tag holds the index of the chosen result as a string, "0" to "2".
     */
    private TextView tvProcessResult;
    private TextView tvWarnPerson;
    private EditText etWarnPerson;
    private Button btnQuery;
    /**
     * Set once in initData from the intent; selects the title, the result labels and the activity
     * query() starts.
     */
    private String action;
    /**
     * One progress dialog shared by all three requests: shown in onBefore, cancelled in onAfter.
     */
    private ProgressDialog cpDialog;
    /**
     * Starting date for a date picker when it is first built; seeded with today in initData and
     * overwritten by each pick in showDate.
     */
    private int mYear;
    /**
     * Zero-based like Calendar.MONTH, which DatePickerDialog and Calendar.set both expect.
     */
    private int mMonth;
    private int mDay;
    /**
     * Created in initData, so a date can only be formatted after initData has run.
     */
    private SimpleDateFormat dateFormat;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_process;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvStartDate = (TextView) findViewById(R.id.tv_startDate);
        tvEndDate = (TextView) findViewById(R.id.tv_endDate);
        tvWarnItem = (TextView) findViewById(R.id.tv_warnItem);
        tvDept = (TextView) findViewById(R.id.tv_zuzhi);
        tvSchool = (TextView) findViewById(R.id.tv_school);
        tvRefectoryName = (TextView) findViewById(R.id.tv_refectoryName);
        tvWarnPerson = (TextView) findViewById(R.id.tv_warnPerson);
        etWarnPerson = (EditText) findViewById(R.id.et_warnPerson);
        tvProcessResult = (TextView) findViewById(R.id.tv_processResult);
        btnQuery = (Button) findViewById(R.id.btn_query);

        // Built once and reused, since the requests only show and cancel it.
        cpDialog = ProgressDialog.create(mActivity, "");

        tvStartDate.setOnClickListener(this);
        tvEndDate.setOnClickListener(this);
        tvWarnItem.setOnClickListener(this);
        tvDept.setOnClickListener(this);
        tvSchool.setOnClickListener(this);
        tvRefectoryName.setOnClickListener(this);
        tvProcessResult.setOnClickListener(this);
        btnQuery.setOnClickListener(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 预警查询和异常结果与处理共用该Activity
        // 这里判断当前页面是由哪个Activity跳转过来的
        Intent intent = getIntent();
        // The action decides the mode for the whole life of this screen.
        action = intent.getAction();
        if (ACTION_PROCESS.equals(action)) {
            setTitle("异常结果与处理");
        } else if (ACTION_WARN_RECORD.equals(action)) {
            setTitle("预警查询");
            // In warning record mode the person field is hidden, so its text stays empty and
            // query() sends an empty warnPerson.
            tvWarnPerson.setVisibility(View.GONE);
            etWarnPerson.setVisibility(View.GONE);
        }

        // 初始开始时间和结束时间为当前日期
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        // Calendar months count from 0, so March gives 2 here.
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // Formats as four-digit year, two-digit month and two-digit day joined by hyphens.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        // 初始化组织
        String deptName = sp.getString("deptName", "");
        // An empty stored value leaves the field blank, and query() then refuses to run.
        tvDept.setText(deptName);
        // 初始化学校
        String schoolName = sp.getString("SCHOOL_NAME", "");
        // A non-empty stored school name also makes getSchool return at once, so the school stays
        // fixed.
        tvSchool.setText(schoolName);
        String schoolId = sp.getString("schoolId", "");
        // The id goes into the tag, not the text; query() reads it back from there.
        tvSchool.setTag(schoolId);
        // 初始化经营点
        String refectoryName = sp.getString("frefectoryName", "");
        // A non-empty stored outlet name likewise locks the outlet picker in getRefectory.
        tvRefectoryName.setText(refectoryName);
        String refectoryId = sp.getString("frefectoryId", "");
        tvRefectoryName.setTag(refectoryId);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch then handles only this screen's ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_startDate:
            case R.id.tv_endDate:
                // The view id doubles as the dialog id. Activity.showDialog calls onCreateDialog
                // only the first time for each id and reuses that dialog afterwards.
                showDialog(v.getId());
                break;
            case R.id.tv_warnItem:
                getWarnItem();
                break;
            case R.id.tv_school:
                getSchool();
                break;
            case R.id.tv_refectoryName:
                getRefectory();
                break;
            case R.id.tv_processResult:
                getProcessResult();
                break;
            case R.id.btn_query:
                query();
                break;
        }
    }

    /**
     * 查询
     */
    protected void query() {
        // 开始时间
        String startDate = tvStartDate.getText().toString();
        // Both dates start empty, so the user must pick each one before a query can run.
        if ("".equals(startDate)) {
            showShortToast("请选择开始日期");
            return;
        }
        // 结束时间
        String endDate = tvEndDate.getText().toString();
        if ("".equals(endDate)) {
            showShortToast("请选择结束日期");
            return;
        }
        // 预警项目
        String warnItemName = tvWarnItem.getText().toString();
        // The warning item is optional. With none chosen, the name is empty and the code is null.
        String warnCode = (String) tvWarnItem.getTag();
        // 组织
        String deptName = tvDept.getText().toString();
        if ("".equals(deptName)) {
            showShortToast("请选择组织");
            return;
        }
        // 学校
        String schoolName = tvSchool.getText().toString();
        if ("".equals(schoolName)) {
            showShortToast("请选择学校");
            return;
        }
        // Taken from the tag, so it may be the empty string from the preference default.
        String schoolId = (String) tvSchool.getTag();
        // 经营点
        String refectoryName = tvRefectoryName.getText().toString();
        if ("".equals(refectoryName)) {
            showShortToast("请选择经营点名称");
            return;
        }
        // This tag is null if the school was changed and no outlet was chosen. That case is only
        // reachable when the name check above passes.
        String refectoryId = (String) tvRefectoryName.getTag();
        // 预警人
        String warnPerson = etWarnPerson.getText().toString();
        // 处理结果
        String processResult = tvProcessResult.getText().toString();
        if ("".equals(processResult)) {
            showShortToast("请选择处理结果");
            return;
        }
        // The index string set in getProcessResult. Its meaning depends on the mode's labels, e.g.
        // "1" is 不再预警 in process mode but 已处理 in warning record mode.
        String processResultCode = (String) tvProcessResult.getTag();

        // Picks the result screen that matches the mode set in initData.
        Class<?> clazz = null;
        if (ACTION_PROCESS.equals(action)) {
            clazz = ProcessDetailActivity.class;
        } else if (ACTION_WARN_RECORD.equals(action)) {
            clazz = WarnRecordActivity.class;
        }

        // ProcessDetailActivity reads these same extra keys, so renaming a key here requires the
        // same change there.
        Intent intent = new Intent(this, clazz);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        intent.putExtra("warnItem", warnItemName);
        intent.putExtra("warnCode", warnCode);
        intent.putExtra("schoolId", schoolId);
        intent.putExtra("refectoryId", refectoryId);
        intent.putExtra("warnPerson", warnPerson);
        intent.putExtra("processResultCode", processResultCode);
        startActivity(intent);
    }

    /**
     * 获取处理结果
     */
    protected void getProcessResult() {
        // Three labels per mode; the picked position becomes the code stored in the tag.
        String[] processResult = new String[3];
        if (ACTION_PROCESS.equals(action)) {
            processResult[0] = "未处理";
            processResult[1] = "不再预警";
            processResult[2] = "继续预警";
        } else if (ACTION_WARN_RECORD.equals(action)) {
            processResult[0] = "未处理";
            processResult[1] = "已处理";
            processResult[2] = "全部";
        }

        showListDialog("请选择处理结果:", processResult, (dialog, which) -> {
            dialog.dismiss();
            tvProcessResult.setText(processResult[which]);
            // Choosing the third entry stores "2", whichever mode is active.
            tvProcessResult.setTag(String.valueOf(which));
        });
    }

    /**
     * 获取经营点
     */
    private void getRefectory() {
        // 如果当前登录的用户是经营点，则不可编辑经营点名称
        String s = sp.getString("frefectoryName", "");
        // A stored outlet name means the user is bound to one outlet, so the picker does nothing.
        if (!"".equals(s)) {
            return;
        }

        // 获取当前选中的学校
        String schoolId = (String) tvSchool.getTag();
        // The request filters outlets by school id, so a school is needed first.
        if (TextUtils.isEmpty(schoolId)) {
            showShortToast("请先选择学校");
            return;
        }

        String urlPrefix = UrlPrefixUtil.getUrlPrefix(mActivity);
        // Without a connection the method returns here, before any dialog is shown.
        if (!RemoteDataUtils.checkNetworkConnection(this)) {
            return;
        }

        // Posts limit 0 and page 0 with the school id to the outlet endpoint; the reply is read as
        // a RefectoryListBean.
        OkHttpUtils
                .post()//
                .url(urlPrefix + HttpUrl.schoolInfo)//
                .addParams("limit", "0")//
                .addParams("page", "0")//
                .addParams("query_fschoolId", schoolId)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        // onBefore and onAfter bracket the call, so the spinner closes after
                        // success or error alike.
                        cpDialog.show();
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                        showShortToast(getResources().getString(R.string.connectError));
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtil.i(TAG, "经营点列表：response = ", response);
                        RefectoryListBean refectoryListBean = new Gson().fromJson(response, RefectoryListBean.class);
                        // A missing or empty items list shows a toast and no dialog.
                        final ArrayList<Refectory> refectories = refectoryListBean.getItems();
                        if (refectories == null || refectories.size() == 0) {
                            showShortToast("暂无数据！");
                            return;
                        }
                        // Names are kept in list order, so the picked index also finds the
                        // matching Refectory for its id.
                        final String[] refectoryNames = new String[refectories.size()];
                        for (int j = 0; j < refectories.size(); j++) {
                            refectoryNames[j] = refectories.get(j).getFrefectoryName();
                        }
                        showListDialog("请选择经营点:", refectoryNames, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                tvRefectoryName.setText(refectoryNames[which]);
                                tvRefectoryName.setTag(refectories.get(which).getFrefectoryId());
                            }
                        });

                    }

                    @Override
                    public void onAfter(int id) {
                        cpDialog.cancel();
                    }
                });
    }

    /**
     * 获取学校
     */
    private void getSchool() {
        // 如果当前登录的用户是经营点，则不可编辑学校
        String s = sp.getString("SCHOOL_NAME", "");
        // A stored school name fixes the school for this user, so no list is fetched.
        if (!"".equals(s)) {
            return;
        }

        String urlPrefix = UrlPrefixUtil.getUrlPrefix(mActivity);
        if (!RemoteDataUtils.checkNetworkConnection(this)) {
            return;
        }

        // The school list is filtered by the organisation number kept in preferences.
        String deptNo = sp.getString("fdeptNo", "");
        OkHttpUtils
                .post()//
                .url(urlPrefix + HttpUrl.SCHOOL_LIST)//
                .addParams("query_fdeptNo", deptNo)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        cpDialog.show();
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                        showShortToast(getResources().getString(R.string.connectError));
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtil.i(TAG, "学校列表：response = ", response);
                        // This reply is parsed as a bare JSON array of School objects. The outlet
                        // and warning item replies are read through an object with getItems.
                        final ArrayList<School> schools = new Gson().fromJson(response, new TypeToken<ArrayList<School>>() {
                        }.getType());
                        if (schools == null || schools.size() == 0) {
                            showShortToast("暂无数据！");
                            return;
                        }

                        String[] schoolNames = new String[schools.size()];
                        for (int j = 0; j < schools.size(); j++) {
                            schoolNames[j] = schools.get(j).getFschoolName();
                        }
                        showListDialog("请选择学校:", schoolNames, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                tvSchool.setText(schoolNames[which]);
                                tvSchool.setTag(schools.get(which).getFschoolId());
                                // The old outlet may not belong to the new school, so text and tag
                                // are cleared. query() then asks for an outlet again.
                                tvRefectoryName.setText("");
                                tvRefectoryName.setTag(null);
                            }
                        });

                    }

                    @Override
                    public void onAfter(int id) {
                        cpDialog.cancel();
                    }
                });
    }

    /**
     * 获取组织
     */
    protected void getDept() {
        // The list has a single entry, the organisation name stored in preferences.
        final String[] deptNames = new String[1];
        deptNames[0] = sp.getString("deptName", "");
        showListDialog("请选择组织:", deptNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                tvDept.setText(deptNames[which]);
            }
        });
    }

    /**
     * Loads the warning items for the picker. It asks for page 1, start 0 and limit 50, so at most
     * 50 entries are requested.
     */
    protected void getWarnItem() {
        String urlPrefix = UrlPrefixUtil.getUrlPrefix(mActivity);
        if (!RemoteDataUtils.checkNetworkConnection(this)) {
            return;
        }

        OkHttpUtils.post()// 发送网络post请求
                .url(urlPrefix + "/baseinfos/getWarnBillDataForAppWarnBillSet.gx?")// 网页地址
                .addParams("page", "1")//
                .addParams("start", "0")//
                .addParams("limit", "50")//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        cpDialog.show();
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                        // 弹出相关的提示信息
                        showShortToast(getString(R.string.connectError));
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtil.i(TAG, "预警项目：response = ", response);
                        // The reply is read through WarnItemResult; its item list drives the names
                        // shown.
                        WarnItemResult warnItemResult = new Gson().fromJson(response, WarnItemResult.class);
                        final List<WarnItem> items = warnItemResult.getItems();
                        if (items == null || items.size() == 0) {
                            showShortToast("预警项目暂无数据");
                            return;
                        }
                        final String[] warnNames = new String[items.size()];
                        for (int j = 0; j < items.size(); j++) {
                            WarnItem item = items.get(j);
                            warnNames[j] = item.getFwarnName();
                        }
                        showListDialog("请选择预警项目:", warnNames, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The name goes to the text for display and the code to the tag.
                                // query() sends both.
                                tvWarnItem.setText(warnNames[which]);
                                WarnItem warnItem = items.get(which);
                                tvWarnItem.setTag(warnItem.getFwarnCode());
                            }
                        });
                    }

                    @Override
                    public void onAfter(int id) {
                        cpDialog.cancel();
                    }
                });
    }


    /**
     * Shows a plain item list; the listener gets the tapped position. Every caller dismisses the
     * dialog in its own listener.
     */
    private void showListDialog(CharSequence title, CharSequence[] items, DialogInterface.OnClickListener listener) {
        // 创建对话框Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        // 设置标题
        builder.setTitle(title);
        // 参数1：显示的列表名
        // 参数2：列表监听器
        builder.setItems(items, listener);
        // 生成并显示对话框
        builder.create().show();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The id is the view id passed to showDialog in onClick.
        switch (id) {
            case R.id.tv_startDate:
                // Both pickers start from the shared mYear, mMonth and mDay values as they stand
                // when the dialog is first built.
                return new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        showDate(year, monthOfYear, dayOfMonth, tvStartDate);
                    }
                }, mYear, mMonth, mDay);
            case R.id.tv_endDate:
                return new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        showDate(year, monthOfYear, dayOfMonth, tvEndDate);
                    }
                }, mYear, mMonth, mDay);

        }
        // Any other id gets no dialog from this class.
        return null;
    }

    private void showDate(int year, int monthOfYear, int dayOfMonth,
                          TextView tv) {
        // Stores the picked date so a picker built later starts from it.
        mYear = year;
        mMonth = monthOfYear;
        mDay = dayOfMonth;
        Calendar c = Calendar.getInstance();
        // Only year, month and day are set. The time of day stays current, and the format prints
        // the date part only.
        c.set(year, monthOfYear, dayOfMonth);
        tv.setText(dateFormat.format(c.getTime()));
        // 设置文本右侧的图标
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.calendar_pressed, 0);
    }
}
