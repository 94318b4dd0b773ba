/*
 * Stand-in for the unserved org.xutils (xUtils3) library: only x.http(), which util.MediaUpload
 * calls. Needs no x.Ext.init: the requests go through okhttp3.
 */
package org.xutils;

public final class x {
    private static HttpManager httpManager;

    private x() {
    }

    public static synchronized HttpManager http() {
        if (httpManager == null) {
            httpManager = new HttpManager();
        }
        return httpManager;
    }
}
