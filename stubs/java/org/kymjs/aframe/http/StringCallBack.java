/*
 * Stand-in for the unserved org.kymjs.aframe library: the result callback of KJHttp.urlGet;
 * both methods are called on the UI thread.
 */
package org.kymjs.aframe.http;

import android.util.Log;

public abstract class StringCallBack {

    public abstract void onSuccess(String t);

    public void onFailure(Throwable t, int errorNo, String strMsg) {
        Log.e("KJHttp", "errorNo = " + errorNo + ", " + strMsg, t);
    }
}
