/*
 * Stand-in for the Hikvision network SDK, a device SDK (the canteen's video recorder) that no
 * registry serves: only the NET_DVR_ calls that MonitorRefectoryListActivity, MonitorActivity and
 * custom.PlaySurfaceView make. It answers as a reachable recorder would: a login with a
 * non-empty address and user gets a user id, and the device reports 9 analog channels from 1,
 * more than one page of MonitorActivity's four; a live view of one of them gets a handle but shows
 * no picture, of any other channel fails. It talks to no device.
 */
package com.hikvision.netsdk;

public class HCNetSDK {
    private static final int ERR_NONE = 0;
    private static final int ERR_NOT_INIT = 3;
    private static final int ERR_PARAMETER = 17;
    private static final int ERR_CHANNEL = 18;
    private static final int CHANNELS = 9;

    private static HCNetSDK instance;

    private boolean initialized;
    private int lastError = ERR_NONE;
    private int nextUserID;
    private int nextPlayHandle;

    public static synchronized HCNetSDK getInstance() {
        if (instance == null) {
            instance = new HCNetSDK();
        }
        return instance;
    }

    public boolean NET_DVR_Init() {
        initialized = true;
        lastError = ERR_NONE;
        return true;
    }

    public boolean NET_DVR_Cleanup() {
        initialized = false;
        return true;
    }

    public boolean NET_DVR_SetLogToFile(int logLevel, String logDir, boolean autoDel) {
        return true;
    }

    public int NET_DVR_GetLastError() {
        return lastError;
    }

    public boolean NET_DVR_SetExceptionCallBack(ExceptionCallBack callBack) {
        return true;
    }

    public int NET_DVR_Login_V30(String ip, int port, String user, String password,
                                 NET_DVR_DEVICEINFO_V30 deviceInfo) {
        if (!initialized) {
            lastError = ERR_NOT_INIT;
            return -1;
        }
        if (ip == null || ip.isEmpty() || user == null || user.isEmpty()) {
            lastError = ERR_PARAMETER;
            return -1;
        }
        deviceInfo.byChanNum = CHANNELS;
        deviceInfo.byStartChan = 1;
        deviceInfo.byIPChanNum = 0;
        deviceInfo.byHighDChanNum = 0;
        deviceInfo.byStartDChan = 0;
        lastError = ERR_NONE;
        return nextUserID++;
    }

    public boolean NET_DVR_Logout_V30(int userID) {
        return true;
    }

    /** Starts the live view of previewInfo.lChannel; returns its handle, -1 on failure. */
    public int NET_DVR_RealPlay_V40(int userID, NET_DVR_PREVIEWINFO previewInfo) {
        if (userID < 0) {
            lastError = ERR_PARAMETER;
            return -1;
        }
        if (previewInfo.lChannel < 1 || previewInfo.lChannel > CHANNELS) {
            lastError = ERR_CHANNEL;
            return -1;
        }
        lastError = ERR_NONE;
        return nextPlayHandle++;
    }

    public boolean NET_DVR_StopRealPlay(int playHandle) {
        return true;
    }
}
