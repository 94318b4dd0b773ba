/*
 * Login screen. Picking a district saves a server URL prefix and the district name to the
 * "userInfo" preferences, and login posts the trimmed account and password to that server's
 * loginDevice.gx. On success it saves the user's profile, the password and the remember choice,
 * registers a push alias, and opens HomeActivity. If the saved remember flag is set, initData
 * skips the form and goes straight to HomeActivity.
 */
package com.soldeza.sunmess_H.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.base.NetActivity;
import com.soldeza.sunmess_H.bean.District;
import com.soldeza.sunmess_H.bean.UserInfo;
import com.soldeza.sunmess_H.common.StringCallbackImp;
import com.soldeza.sunmess_H.dialog.SelDistrictDialogFragment;
import com.soldeza.sunmess_H.push.TagAliasOperatorHelper;
import com.soldeza.sunmess_H.util.RemoteDataUtils;
import com.soldeza.sunmess_H.util.ToastUtil;
import com.soldeza.sunmess_H.util.UrlPrefixUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends NetActivity {

    /**
     * Static, and assigned in initData; the login and district callbacks both write to it.
     */
    private static SharedPreferences sp;

    private Button btnLogin;
    private TextView tvSelDistrict;//选择地区
    private CheckBox cbRemeber;
    private String userName;
    private String userPwd;
    private EditText et_account;
    private EditText et_password;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        et_account = (EditText) findViewById(R.id.et_account);
        et_password = (EditText) findViewById(R.id.et_password);
        cbRemeber = (CheckBox) findViewById(R.id.cb_remeber);
        tvSelDistrict = (TextView) findViewById(R.id.tv_selDistrict);
        btnLogin = (Button) findViewById(R.id.btn_login);
        tvSelDistrict.setOnClickListener(this);
        btnLogin.setOnClickListener(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        sp = getSharedPreferences("userInfo", MODE_PRIVATE);
        // Auto-login: a remember flag saved by an earlier successful login skips the form
        // entirely.
        if (sp.getBoolean("AUTO_ISCHECK", false)) {
            cbRemeber.setChecked(true);
            //自动登陆
            startActivity(new Intent(this, HomeActivity.class));
            // Finishing removes the login screen from the back stack, so Back from HomeActivity
            // does not return here.
            finish();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_selDistrict:
                SelDistrictDialogFragment dialogFragment = new SelDistrictDialogFragment();

                // show() only commits a fragment transaction, so the listener set on the next line
                // is in place before any selection can be made.
                dialogFragment.show(getSupportFragmentManager(), "SelDistrictDialogFragment");

                dialogFragment.setOnDistrictSelectedListener(new SelDistrictDialogFragment.OnDistrictSelectedListener() {
                    @Override
                    public void onDistrictSelected(DialogFragment dialog, District district) {
                        //选择了地区之后执行处理
                        String urlPrefix = "http://" + district.getDomainName();
                        sp.edit().putString("urlPrefix", urlPrefix)
                                .putString("districtName", district.getDistrictName())
                                .apply();
                        //更改TextView的文字并设置下划线
                        String districtName = district.getDistrictName();
                        SpannableString spannableString = new SpannableString(districtName);
                        UnderlineSpan underlineSpan = new UnderlineSpan();
                        // Underlines the whole district name; the final 0 passes no span flags.
                        spannableString.setSpan(underlineSpan, 0, districtName.length(), 0);
                        ((TextView) v).setText(spannableString);
                    }

                });
                break;
        }
    }

    /**
     * Checks the fields in order and stops at the first problem with a toast: empty account, empty
     * password, then no district chosen.
     */
    protected void login() {
        userName = et_account.getText().toString().trim();
        if ("".equals(userName)) {
            showShortToast("用户名不能为空");
            return;
        }
        userPwd = et_password.getText().toString().trim();
        if ("".equals(userPwd)) {
            showShortToast("密码不能为空");
            return;
        }
        String curDistrict = tvSelDistrict.getText().toString();
        // A district counts as unchosen while the label still shows this exact placeholder text,
        // so the layout's initial text must match it.
        if ("请选择地区".equals(curDistrict)) {
            showShortToast("请选择地区");
            return;
        }
        //根据地区选择的地区获取到urlPrefix
        String urlPrefix = UrlPrefixUtil.getUrlPrefix(mActivity);
        // Login always goes to loginDevice.gx under the current district's prefix.
        String url = urlPrefix + "/loginDevice.gx";
        Map<String, String> params = new HashMap<>();
        params.put("account", userName);
        params.put("password", userPwd);
        // The shared progress dialog pd is handed to the request and to the callback; afterFilter
        // is where the server's response body arrives.
        RemoteDataUtils.post(mActivity, url, params, pd, 0, new StringCallbackImp(mActivity, pd) {
            @Override
            protected void afterFilter(String t, int errorNo) {
                //真正的回调来了
                Log.i(LoginActivity.this.TAG, "response = " + t);
                Gson gson = new Gson();
                final UserInfo userInfo = gson.fromJson(t, UserInfo.class);
                // When the login fails, the server's failure message is shown and nothing is
                // saved.
                if (!userInfo.isSuccess()) {
                    //登陆失败
                    ToastUtil.shortToast(getBaseContext(), userInfo.getFailure());
                } else {
                    //登陆成功
                    //保存登陆状态
                    sp.edit().putBoolean("isLogin", true).apply();
                    // The remember flag mirrors the checkbox on every successful login, so
                    // unchecking it turns auto-login off for the next start.
                    if (cbRemeber.isChecked()) {
                        sp.edit().putBoolean("AUTO_ISCHECK", true).apply();
                    } else {
                        sp.edit().putBoolean("AUTO_ISCHECK", false).apply();
                    }
                    String schoolName = userInfo.getSchoolName();//登陆人所属学校
                    String empName = userInfo.getEmpName();//登陆人姓名
                    String roleType = userInfo.getRoleType();//角色类型
                    String deptName = userInfo.getDeptName();//部门名称
                    String fdeptNo = userInfo.getDeptNo();//部门编号
                    String schoolId = userInfo.getSchoolId();//学校id
                    String frefectoryId = userInfo.getRefectoryId();//食堂id
                    String frefectoryName = userInfo.getRefectoryName();
                    String sysuserid = userInfo.getSysuserid();
                    // The whole profile is written in one apply, including the account and
                    // password as entered.
                    sp.edit().putString("SCHOOL_NAME", schoolName)
                            .putString("roleType", roleType)
                            .putString("empName", empName)
                            .putString("deptName", deptName)
                            .putString("fdeptNo", fdeptNo)
                            .putString("schoolId", schoolId)
                            .putString("frefectoryId", frefectoryId)
                            .putString("USER_NAME", userName)
                            .putString("PASSWORD", userPwd)
                            .putString("frefectoryName", frefectoryName)
                            .putString("sysUserId", sysuserid)
                            .apply();
                    //设置推送 Alias 别名
                    TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                    tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;

                    // The alias is the account name joined directly to sysuserid; for example,
                    // account "u" with id "7" gives "u7".
                    tagAliasBean.alias = userName + sysuserid;
                    tagAliasBean.isAliasAction = true;
                    TagAliasOperatorHelper tagAliasOperatorHelper = TagAliasOperatorHelper.getInstance();

                    // The shared counter is pre-incremented, so each alias request gets a new
                    // sequence number.
                    int sequence = ++TagAliasOperatorHelper.sequence;
                    tagAliasOperatorHelper.handleAction(getApplicationContext(), sequence, tagAliasBean);

                    Intent intent = new Intent(LoginActivity.this.mActivity, HomeActivity.class);
                    startActivity(intent);
                    // Finishing here keeps the login screen off the back stack after HomeActivity
                    // opens.
                    finish();
                }
            }
        });
    }

}
