/*
 * Serializable bean of fifteen string fields. Each field has a getter and setter that pass the
 * value through unchanged, with no parsing or validation.
 */
package com.soldeza.sunmess_H.bean;

import java.io.Serializable;

public class Complain implements Serializable {

    /**
     * fisreply : 0 未回复,1已回复
     */

    private String fcontent;
    /**
     * Kept as raw text; no date parsing happens here.
     */
    private String fcreateAt;
    private String fdeptName;
    private String fdeptNo;
    /**
     * A string here, while ChuLiBean.Item keeps its fid as an int.
     */
    private String fid;
    private String fname;
    private String fphone;
    private String frefectoryId;
    private String frefectoryName;
    private String fschoolId;
    private String fschoolName;
    private String freply;
    private String fdisposeResult;
    /**
     * Stored as a string, so a null-tolerant check such as "1".equals(getFisreply()) is false when
     * unset.
     */
    private String fisreply;
    /**
     * The only field name here without the f prefix.
     */
    private String imgUrl;

    public String getFcontent() {
        return fcontent;
    }

    public void setFcontent(String fcontent) {
        this.fcontent = fcontent;
    }

    public String getFcreateAt() {
        return fcreateAt;
    }

    public void setFcreateAt(String fcreateAt) {
        this.fcreateAt = fcreateAt;
    }

    public String getFdeptName() {
        return fdeptName;
    }

    public void setFdeptName(String fdeptName) {
        this.fdeptName = fdeptName;
    }

    public String getFdeptNo() {
        return fdeptNo;
    }

    public void setFdeptNo(String fdeptNo) {
        this.fdeptNo = fdeptNo;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getFphone() {
        return fphone;
    }

    public void setFphone(String fphone) {
        this.fphone = fphone;
    }

    public String getFrefectoryId() {
        return frefectoryId;
    }

    public void setFrefectoryId(String frefectoryId) {
        this.frefectoryId = frefectoryId;
    }

    public String getFrefectoryName() {
        return frefectoryName;
    }

    public void setFrefectoryName(String frefectoryName) {
        this.frefectoryName = frefectoryName;
    }

    public String getFschoolId() {
        return fschoolId;
    }

    public void setFschoolId(String fschoolId) {
        this.fschoolId = fschoolId;
    }

    public String getFschoolName() {
        return fschoolName;
    }

    public void setFschoolName(String fschoolName) {
        this.fschoolName = fschoolName;
    }

    public String getFreply() {
        return freply;
    }

    public void setFreply(String freply) {
        this.freply = freply;
    }

    public String getFdisposeResult() {
        return fdisposeResult;
    }

    public void setFdisposeResult(String fdisposeResult) {
        this.fdisposeResult = fdisposeResult;
    }

    public String getFisreply() {
        return fisreply;
    }

    public void setFisreply(String fisreply) {
        this.fisreply = fisreply;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
