/*
 * Stand-in for the unserved org.xutils (xUtils3) library: the request parameters, only what
 * util.MediaUpload sets (a URL, file body parameters, multipart, connect timeout).
 */
package org.xutils.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final String uri;
    private final Map<String, File> fileParams = new LinkedHashMap<>();
    private int connectTimeout;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    /** Files always go out as multipart/form-data, which is what the caller asks for. */
    public void setMultipart(boolean multipart) {
    }

    public void addBodyParameter(String name, File value) {
        fileParams.put(name, value);
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public String getUri() {
        return uri;
    }

    public Map<String, File> getFileParams() {
        return fileParams;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }
}
