/*
 * Stand-in for a structure of the Hikvision network SDK (a device SDK): the device information
 * that NET_DVR_Login_V30 fills, only the channel fields MonitorRefectoryListActivity reads.
 */
package com.hikvision.netsdk;

public class NET_DVR_DEVICEINFO_V30 {
    public byte byChanNum;
    public byte byStartChan;
    public byte byIPChanNum;
    public byte byHighDChanNum;
    public byte byStartDChan;
}
