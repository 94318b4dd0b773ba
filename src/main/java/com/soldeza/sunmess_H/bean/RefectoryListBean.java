package com.soldeza.sunmess_H.bean;

import java.util.ArrayList;

/**
 * Page of refectories. items is null when the answer has no list.
 */
public class RefectoryListBean {

    private ArrayList<Refectory> items;

    public ArrayList<Refectory> getItems() {
        return items;
    }
}
