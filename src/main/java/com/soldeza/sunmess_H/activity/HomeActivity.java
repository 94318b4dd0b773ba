/*
 * Hosts two tabs, MainActivity and PersonalActivity, in a TabHost, and a radio group below them
 * switches between the tabs by tag. The options menu's exit item asks for confirmation, then calls
 * AppManager's exit and clears the image loader's memory cache.
 */
package com.soldeza.sunmess_H.activity;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.bean.AppManager;
import com.nostra13.universalimageloader.core.ImageLoader;

@SuppressWarnings("deprecation")
public class HomeActivity extends TabActivity {

	public static final String TAG = "HomeActivity";
	public static final String TAB_MAIN="MAIN_ACTIVITY";
	public static final String TAB_PERSONAL="PERSONAL_ACTIVITY";
	private RadioGroup radioGroup;
	public TabHost tabHost;  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity with the shared AppManager before any layout work is done.
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_home);
		findViewById();
		initView();
	}

	private void findViewById() {
		radioGroup = (RadioGroup) findViewById(R.id.home_radio_group);
	}

	/**
	 * 初始化TabHost
	 */
	private void initView() {
		tabHost = getTabHost();
		// 用Intent表示要开启的Activity
		Intent main = new Intent(this, MainActivity.class);
		Intent personal = new Intent(this, PersonalActivity.class);
		// 将Activity添加到tabHost中，参数二:标签的名字,将Activity添加到TabHost的时候，
		// 必须为每一个tab指定唯一的标识名称,这个名称会通过tab标签的tag属性指定到对应的tab。一般的使用此名称作为提示显示在标签上。
		// 参数三：标签的显示的标题
		tabHost.addTab(tabHost.newTabSpec(TAB_MAIN).setIndicator(TAB_MAIN)
				.setContent(main));
		tabHost.addTab(tabHost.newTabSpec(TAB_PERSONAL)
				.setIndicator(TAB_PERSONAL).setContent(personal));
		// TAB_MAIN is shown first; the layout's radio group is expected to start on the matching
		// button.
		tabHost.setCurrentTabByTag(TAB_MAIN); // 设置默认展示页
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each radio button id maps to one tab tag, and any other id is ignored.
						switch (checkedId) {
						case R.id.home_tab_main:
							tabHost.setCurrentTabByTag(TAB_MAIN);
							break;
						case R.id.home_tab_personal:
							tabHost.setCurrentTabByTag(TAB_PERSONAL);
							break;
						default:
							break;
						}
					}
				});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The exit item opens a confirmation dialog. Confirming exits the app through AppManager
		// and frees cached images, and cancelling only closes the dialog.
		if (item.getItemId() == R.id.menu_exit) {
			showAlertDialog("退出程序", "确定退出？", "确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							AppManager.getInstance().AppExit(
								getApplicationContext());
							ImageLoader.getInstance().clearMemoryCache();
						}
					}, "取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		}
		// Returns true for every item, so the menu event is treated as consumed even when it is
		// not the exit item.
		return true;
	}

	protected void showAlertDialog(String title, String msg,
			String posBtnName, DialogInterface.OnClickListener posBtnClickLis,
			String negBtnName, DialogInterface.OnClickListener negBtnClickLis) {

		// Builds the two-button dialog and shows it at once; the caller's listeners decide what
		// each button does.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title)
		.setMessage(msg).setPositiveButton(posBtnName, posBtnClickLis)
				.setNegativeButton(negBtnName, negBtnClickLis).show();
	}
}
