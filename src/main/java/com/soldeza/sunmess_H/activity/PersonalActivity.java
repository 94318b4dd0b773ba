/*
 * Profile screen that shows the login details stored in the userInfo preferences and handles four
 * clickable rows. One checks for an app upgrade through Bugly, one logs out, one opens the contact
 * screen and one installs a print key APK bundled in the assets. Logging out clears the stored
 * login flags, removes the push alias, resets the launcher badge and returns to LoginActivity.
 */
package com.soldeza.sunmess_H.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.push.TagAliasOperatorHelper;
import com.soldeza.sunmess_H.util.ApkFileUtils;
import com.tencent.bugly.beta.Beta;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

/**
 * 个人中心
 */

public class PersonalActivity extends BaseActivity {
    public static final String TAG = "PersonalActivity";

    @BindView(id = R.id.user_account, click = false)
    private TextView user_account;

    @BindView(id = R.id.user_name, click = false)
    private TextView user_name;

    @BindView(id = R.id.user_type, click = false)
    private TextView user_type;

    /**
     * The fields bound with click = true are exactly the views whose ids widgetClick handles.
     */
    @BindView(id = R.id.btn_exit, click = true)
    private Button btn_exit;

    @BindView(id = R.id.ll_version_update, click = true)
    private LinearLayout ll_version_update;

    @BindView(id = R.id.ll_contact, click = true)
    private LinearLayout ll_contact;

    @BindView(id = R.id.ll_printKeyDownload, click = true)
    private LinearLayout ll_print;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_personal);
        setBackListener(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SharedPreferences userInfo = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String empName = userInfo.getString("empName", "");
        String roleType = userInfo.getString("roleType", "");
        // The account field shows the account typed at login, the name field empName.
        user_account.setText(userInfo.getString("USER_NAME", ""));
        user_name.setText(empName);
        // Only role "2" gets a label; any other value, including the "" read when none is stored,
        // leaves the type empty.
        if (roleType.equals("2")) {
            user_type.setText("管理员");
        } else {
            user_type.setText("");
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.ll_version_update:
                Beta.checkUpgrade();
                break;
            case R.id.btn_exit:
                SharedPreferences userInfo = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                // Each flag is written through its own editor with apply(), so every write is
                // asynchronous.
                userInfo.edit().putBoolean("isLogin", false).apply();
                userInfo.edit().putBoolean("AUTO_ISCHECK", false).apply();
                TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                tagAliasBean.action = TagAliasOperatorHelper.ACTION_DELETE;
                // sequence is incremented first so this request goes out with a new id; it is an
                // alias delete request with a null alias.
                TagAliasOperatorHelper.sequence++;
                tagAliasBean.alias = null;
                tagAliasBean.isAliasAction = true;
                TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
                // Clears the unread count on the launcher icon, together with the hasUnreadMsg
                // reset below.
                ShortcutBadger.removeCount(this);
                userInfo.edit().putBoolean("hasUnreadMsg", false).apply();
                startActivity(new Intent(this, LoginActivity.class));
                // Finishing removes the profile screen, so Back from the login screen does not
                // return to it.
                finish();
                break;
            case R.id.ll_contact:
                startActivity(new Intent(this, ContactUsActivity.class));
                break;
            case R.id.ll_printKeyDownload:
                downloadPrintKey();
                break;
        }
    }

    /**
     * 安装打印授权码
     */
    private void downloadPrintKey() {
        // Installs only when the PrinterShare premium package is absent. The APK is copied from
        // assets into the cache directory and opened in the system installer through a file Uri.
        if (!ApkFileUtils.appIsInstalled(this, "com.torrofen.printershare.premium")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(ApkFileUtils.getAssetFileToCacheDir(this, "PrinterSharePremiumKey-3.5.apk"));
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);
        } else {
            Toast.makeText(this, "您已安装！", Toast.LENGTH_SHORT).show();
        }
    }

}
