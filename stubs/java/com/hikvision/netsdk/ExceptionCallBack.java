/*
 * Stand-in for a callback of the Hikvision network SDK (a device SDK): device exceptions, as
 * MonitorRefectoryListActivity implements it. The stand-in never raises one.
 */
package com.hikvision.netsdk;

public interface ExceptionCallBack {
    void fExceptionCallBack(int type, int userID, int handle);
}
