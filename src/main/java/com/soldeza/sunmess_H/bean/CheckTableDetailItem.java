/*
 * Plain holder of seven public string fields. Unlike its neighbours, it does not implement
 * Serializable.
 */
package com.soldeza.sunmess_H.bean;

public class CheckTableDetailItem {
    public String fdelFlag;
    public String fid;
    public String fitemId;
    public String flogId;

    public String fnotpass;
    public String fpass;
    public String fremark;

}
