/*
 * Serializable page of results: a total count plus a list of Item records. Every Item field has a
 * getter and setter that store and return the value unchanged.
 */
package com.soldeza.sunmess_H.bean;

import java.io.Serializable;
import java.util.List;

public class ChuLiBean  implements Serializable{

    /**
     * Stored independently of items, so nothing here keeps it equal to items.size(). It reads 0
     * when never set.
     */
    private int total;
    /**
     * Null until setItems is called, so callers iterating getItems must handle null.
     */
    private List<Item> items;

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public List<Item> getItems() {
        return items;
    }

    /**
     * Non-static inner class, so Java serialization of an Item also writes its implicit reference
     * to the enclosing ChuLiBean, which is Serializable too.
     */
    public class Item implements Serializable {

        /**
         * The only numeric field of Item; it defaults to 0 when unset, while the other ids are
         * strings.
         */
        private int fid;
        private String fbillNo;
        private String fwarnName;
        private String fwarnCode;
        private String fdeptName;
        private String fdeptNo;
        private String fptyId;
        private String fgroupKey;
        private String fschoolId;
        private String fschoolName;
        private String fcreateAt;
        /**
         * Held as text rather than a boolean, so callers compare it as a string.
         */
        private String fisHaveEntity;
        private String sysuserid;
        /**
         * Dates are kept as plain strings; nothing here parses or validates them.
         */
        private String checkDate;
        private String frefectoryId;
        private String frefectoryName;
        private String warnBill;
        private String fsendText;
        private String fsendEmpNames;
        private String username;
        private String faddImagePic;
        private String fresult;
        private String checkUser;
        private String fopinion;
        private String fsendPhones;

        /**
         * Takes an int, unlike Complain.setFid, which takes a String.
         */
        public void setFid(int fid) {
            this.fid = fid;
        }

        public int getFid() {
            return fid;
        }

        public void setFwarnName(String fwarnName) {
            this.fwarnName = fwarnName;
        }

        public String getFwarnName() {
            return fwarnName;
        }

        public void setFrefectoryName(String frefectoryName) {
            this.frefectoryName = frefectoryName;
        }

        public String getFrefectoryName() {
            return frefectoryName;
        }

        public void setFwarnCode(String fwarnCode) {
            this.fwarnCode = fwarnCode;
        }

        public String getFwarnCode() {
            return fwarnCode;
        }

        public void setCheckUser(String checkUser) {
            this.checkUser = checkUser;
        }

        public String getCheckUser() {
            return checkUser;
        }

        public void setFopinion(String fopinion) {
            this.fopinion = fopinion;
        }

        public String getFopinion() {
            return fopinion;
        }

        public void setFgroupKey(String fgroupKey) {
            this.fgroupKey = fgroupKey;
        }

        public String getFgroupKey() {
            return fgroupKey;
        }

        public void setFsendPhones(String fsendPhones) {
            this.fsendPhones = fsendPhones;
        }

        public String getFsendPhones() {
            return fsendPhones;
        }

        public void setFdeptName(String fdeptName) {
            this.fdeptName = fdeptName;
        }

        public String getFdeptName() {
            return fdeptName;
        }

        public void setFdeptNo(String fdeptNo) {
            this.fdeptNo = fdeptNo;
        }

        public String getFdeptNo() {
            return fdeptNo;
        }

        public void setSysuserid(String sysuserid) {
            this.sysuserid = sysuserid;
        }

        public String getSysuserid() {
            return sysuserid;
        }

        public void setFresult(String fresult) {
            this.fresult = fresult;
        }

        public String getFresult() {
            return fresult;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUsername() {
            return username;
        }

        public void setFrefectoryId(String frefectoryId) {
            this.frefectoryId = frefectoryId;
        }

        public String getFrefectoryId() {
            return frefectoryId;
        }

        public void setCheckDate(String checkDate) {
            this.checkDate = checkDate;
        }

        public String getCheckDate() {
            return checkDate;
        }

        public void setFsendEmpNames(String fsendEmpNames) {
            this.fsendEmpNames = fsendEmpNames;
        }

        public String getFsendEmpNames() {
            return fsendEmpNames;
        }

        public void setFptyId(String fptyId) {
            this.fptyId = fptyId;
        }

        public String getFptyId() {
            return fptyId;
        }

        public void setFbillNo(String fbillNo) {
            this.fbillNo = fbillNo;
        }

        public String getFbillNo() {
            return fbillNo;
        }

        public void setFschoolName(String fschoolName) {
            this.fschoolName = fschoolName;
        }

        public String getFschoolName() {
            return fschoolName;
        }

        public void setWarnBill(String warnBill) {
            this.warnBill = warnBill;
        }

        public String getWarnBill() {
            return warnBill;
        }

        public void setFschoolId(String fschoolId) {
            this.fschoolId = fschoolId;
        }

        public String getFschoolId() {
            return fschoolId;
        }

        public void setFaddImagePic(String faddImagePic) {
            this.faddImagePic = faddImagePic;
        }

        public String getFaddImagePic() {
            return faddImagePic;
        }

        public void setFisHaveEntity(String fisHaveEntity) {
            this.fisHaveEntity = fisHaveEntity;
        }

        public String getFisHaveEntity() {
            return fisHaveEntity;
        }

        public void setFsendText(String fsendText) {
            this.fsendText = fsendText;
        }

        public String getFsendText() {
            return fsendText;
        }

        public void setFcreateAt(String fcreateAt) {
            this.fcreateAt = fcreateAt;
        }

        public String getFcreateAt() {
            return fcreateAt;
        }
    }
}
