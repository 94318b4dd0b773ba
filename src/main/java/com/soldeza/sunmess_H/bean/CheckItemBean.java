/*
 * Serializable holder of five public string fields, so an instance can be stored in a Bundle as a
 * Serializable.
 */
package com.soldeza.sunmess_H.bean;

import java.io.Serializable;

public class CheckItemBean implements Serializable{

    public String fid;
    public String fitemCode;
    public String fitemContent;
    public String fitemTypeNo;
    public String fmasId;

}
