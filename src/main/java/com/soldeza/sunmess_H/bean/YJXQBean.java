/*
 * Holds one warning-detail entry: a numeric fid plus string fields for the warning, school,
 * refectory, type, time, content and department. Values are filled and read only through the
 * getters and setters, and no checks are made. It implements Serializable so an entry can travel
 * inside a Bundle or Intent extra.
 */
package com.soldeza.sunmess_H.bean;

import java.io.Serializable;

/**
 * 预警详情实体
 */
public class YJXQBean implements Serializable {
    /**
     * fid is a primitive int, so an entry whose id was never set reads 0 rather than null. A
     * missing id cannot be told apart from a real id of 0.
     */
    private int fid;
    private String fwarnId;  //预警ID
    private String fschoolName; //学校
    private String frefectoryName; //饭堂
    private String frefectoryId;  //饭堂ID
    private String fwarnType; //警报类型
    /**
     * The time is kept as text exactly as supplied and is never parsed, so its format is whatever
     * the source provided.
     */
    private String fcreateDate; //时间
    private String fwarnContent; //内容
    private String fdeptName;//部门

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getFwarnId() {
        return fwarnId;
    }

    public void setFwarnId(String fwarnId) {
        this.fwarnId = fwarnId;
    }

    public void setFschoolName(String fschoolName) {
        this.fschoolName = fschoolName;
    }

    public String getFschoolName() {
        return fschoolName;
    }

    public void setFrefectoryName(String frefectoryName) {
        this.frefectoryName = frefectoryName;
    }

    public String getFrefectoryName() {
        return frefectoryName;
    }

    public void setFrefectoryId(String frefectoryId) {
        this.frefectoryId = frefectoryId;
    }

    public String getFrefectoryId() {
        return frefectoryId;
    }

    public void setFwarnType(String fwarnType) {
        this.fwarnType = fwarnType;
    }

    public String getFwarnType() {
        return fwarnType;
    }

    public void setFcreateDate(String fcreateDate) {
        this.fcreateDate = fcreateDate;
    }

    public String getFcreateDate() {
        return fcreateDate;
    }

    public void setFwarnContent(String fwarnContent) {
        this.fwarnContent = fwarnContent;
    }

    public String getFwarnContent() {
        return fwarnContent;
    }

    public void setFdeptName(String fdeptName) {
        this.fdeptName = fdeptName;
    }

    public String getFdeptName() {
        return fdeptName;
    }


}
