/*
 * Stand-in for a structure of the Hikvision network SDK (a device SDK): what to show in a live
 * view, as custom.PlaySurfaceView fills it (the channel and the surface to draw on).
 */
package com.hikvision.netsdk;

import android.view.SurfaceHolder;

public class NET_DVR_PREVIEWINFO {
    public int lChannel;
    public SurfaceHolder hHwnd;
}
