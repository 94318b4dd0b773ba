package com.soldeza.sunmess_H.custom;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_PREVIEWINFO;

/**
 * One camera channel of MonitorActivity's 2x2 grid: a SurfaceView that the camera SDK draws the
 * live view of one channel on. setParam takes the size of the whole grid area; a cell is half of
 * it each way.
 */
public class PlaySurfaceView extends SurfaceView {
    private static final String TAG = "PlaySurfaceView";

    private int curWidth;
    private int curHeight;
    private int flagIndex;
    /** Handle of the running live view, -1 when none runs. */
    private int previewHandle = -1;

    public PlaySurfaceView(Context context) {
        super(context);
    }

    public void setParam(int width, int height) {
        curWidth = width / 2;
        curHeight = height / 2;
    }

    public int getCurWidth() {
        return curWidth;
    }

    public int getCurHeight() {
        return curHeight;
    }

    public void setFlagIndex(int index) {
        flagIndex = index;
    }

    public int getFlagIndex() {
        return flagIndex;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(curWidth, curHeight);
    }

    public void startPreview(int userID, int channel) {
        NET_DVR_PREVIEWINFO previewInfo = new NET_DVR_PREVIEWINFO();
        previewInfo.lChannel = channel;
        previewInfo.hHwnd = getHolder();
        previewHandle = HCNetSDK.getInstance().NET_DVR_RealPlay_V40(userID, previewInfo);
        if (previewHandle < 0) {
            Log.e(TAG, "NET_DVR_RealPlay_V40 is failed! Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
        }
    }

    public void stopPreview() {
        if (previewHandle < 0) {
            return;
        }
        if (!HCNetSDK.getInstance().NET_DVR_StopRealPlay(previewHandle)) {
            Log.e(TAG, "NET_DVR_StopRealPlay is failed! Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
        }
        previewHandle = -1;
    }
}
