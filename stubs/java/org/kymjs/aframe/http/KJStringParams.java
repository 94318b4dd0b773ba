/*
 * Stand-in for the unserved org.kymjs.aframe library: the query parameters of KJHttp.urlGet,
 * kept in the order they are put.
 */
package org.kymjs.aframe.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class KJStringParams {
    final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }
}
