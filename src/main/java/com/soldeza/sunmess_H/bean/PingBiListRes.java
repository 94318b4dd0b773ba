package com.soldeza.sunmess_H.bean;

import java.util.List;

/**
 * Page of evaluations. data is null when the answer has no list.
 */
public class PingBiListRes {

    private List<PingBi> data;

    public List<PingBi> getData() {
        return data;
    }
}
