/*
 * Holds one warning record as plain string fields that the caller fills and reads through getters
 * and setters. There is no validation, parsing or derived state. Because it implements
 * Serializable, a record can be passed between Android components inside a Bundle or Intent extra.
 */
package com.soldeza.sunmess_H.bean;

import java.io.Serializable;

/**
 * 预警记录的实体
 */
public class WarnRecord implements Serializable {
    /**
     * Every field is a String, so values such as fcreateAt stay as raw text with no date parsing,
     * and each reads null until its setter is called. Setters accept null and empty strings
     * without checks, so consumers must handle both.
     */
    private String fschoolName;
    private String fschoolId;
    private String fwarnName;
    private String fcreateAt;
    private String frefectoryName;
    private String fbillNo;
    private String ftext;
    private String fresult;
    private String fopinion;
    private String fcheckStatu;

    public String getFschoolName() {
        return fschoolName;
    }

    public void setFschoolName(String fschoolName) {
        this.fschoolName = fschoolName;
    }

    public String getFschoolId() {
        return fschoolId;
    }

    public void setFschoolId(String fschoolId) {
        this.fschoolId = fschoolId;
    }

    public String getFwarnName() {
        return fwarnName;
    }

    public void setFwarnName(String fwarnName) {
        this.fwarnName = fwarnName;
    }

    public String getFcreateAt() {
        return fcreateAt;
    }

    public void setFcreateAt(String fcreateAt) {
        this.fcreateAt = fcreateAt;
    }

    public String getFrefectoryName() {
        return frefectoryName;
    }

    public void setFrefectoryName(String frefectoryName) {
        this.frefectoryName = frefectoryName;
    }

    public String getFbillNo() {
        return fbillNo;
    }

    public void setFbillNo(String fbillNo) {
        this.fbillNo = fbillNo;
    }

    public String getFtext() {
        return ftext;
    }

    public void setFtext(String ftext) {
        this.ftext = ftext;
    }

    public String getFresult() {
        return fresult;
    }

    public void setFresult(String fresult) {
        this.fresult = fresult;
    }

    public String getFopinion() {
        return fopinion;
    }

    public void setFopinion(String fopinion) {
        this.fopinion = fopinion;
    }

    public String getFcheckStatu() {
        return fcheckStatu;
    }

    public void setFcheckStatu(String fcheckStatu) {
        this.fcheckStatu = fcheckStatu;
    }
}
