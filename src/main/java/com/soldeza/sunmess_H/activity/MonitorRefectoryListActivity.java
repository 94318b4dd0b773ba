/*
 * Logs in to a refectory's recorder through the Hikvision NetSDK and, on success, opens
 * MonitorActivity at the device's first channel. The SDK is initialised on every login, and the
 * session handle goes to MonitorActivity, which logs it out and cleans up on exit.
 */
package com.soldeza.sunmess_H.activity;

import android.content.Intent;
import android.util.Log;

import com.soldeza.sunmess_H.bean.Refectory;
import com.hikvision.netsdk.ExceptionCallBack;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;

import java.io.File;

public class MonitorRefectoryListActivity extends RefectoryListActivity{
    @Override
    protected void loginMonitor(Refectory refectory) {
        super.loginMonitor(refectory);
        // init net sdk
        if (!HCNetSDK.getInstance().NET_DVR_Init()) {
            Log.e(TAG, "HCNetSDK init is failed!");
            showShortToast("SDK初始化失败");
            return;
        }

        File cacheDir = getExternalCacheDir();
        if (null != cacheDir) {
            HCNetSDK.getInstance().NET_DVR_SetLogToFile(3, cacheDir.getAbsolutePath() + File.separator + "sdklog", true);
        }

        NET_DVR_DEVICEINFO_V30 deviceinfoV30 = new NET_DVR_DEVICEINFO_V30();
        // Integer.parseInt throws NumberFormatException on a non-numeric port; a successful login
        // fills deviceinfoV30, and -1 means failure.
        int mUserID = HCNetSDK.getInstance().NET_DVR_Login_V30(refectory.getFip(),
                Integer.parseInt(refectory.getFserPort()), refectory.getFuser(), refectory.getFpwd(), deviceinfoV30);
        if (mUserID == -1) {
            Log.e(TAG, "NET_DVR_Login is failed! Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
            showShortToast("登录设备失败");
            return;
        }

        HCNetSDK.getInstance().NET_DVR_SetExceptionCallBack(new ExceptionCallBack() {
            @Override
            public void fExceptionCallBack(int type, int mUserID, int ihandle) {
            }
        });

        int chanNum = 0;
        int startChan = 1;
        // Analog channels take priority. Otherwise IP channels are counted with byHighDChanNum as
        // the high byte, so byIPChanNum 8 with byHighDChanNum 1 gives 8 + 256 = 264, starting at
        // byStartDChan.
        if (deviceinfoV30.byChanNum > 0) {
            chanNum = deviceinfoV30.byChanNum;
            startChan = deviceinfoV30.byStartChan;
        } else if (deviceinfoV30.byIPChanNum > 0) {
            chanNum = deviceinfoV30.byIPChanNum + (deviceinfoV30.byHighDChanNum * 256);
            startChan = deviceinfoV30.byStartDChan;
        }
        // With no channels the session is logged out here, because MonitorActivity never receives
        // it.
        if (chanNum==0) {
            HCNetSDK.getInstance().NET_DVR_Logout_V30(mUserID);
            showShortToast("暂无资源");
            return;
        }

        Intent intent = new Intent(mActivity, MonitorActivity.class);
        intent.putExtra("userID", mUserID)
                .putExtra("chanNum", chanNum)
                .putExtra("startChan", startChan)
                .putExtra("currChan", startChan);
        startActivity(intent);
    }
}
