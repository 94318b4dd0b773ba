package com.soldeza.sunmess_H.bean;

import java.util.List;

/**
 * The warning items to choose from. items is null when the answer has no list.
 */
public class WarnItemResult {

    private List<WarnItem> items;

    public List<WarnItem> getItems() {
        return items;
    }
}
