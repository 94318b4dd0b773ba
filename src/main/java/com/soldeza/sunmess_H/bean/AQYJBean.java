/*
 * Plain holder of three strings and an int count, each with a getter and setter and no other
 * logic.
 */
package com.soldeza.sunmess_H.bean;

public class AQYJBean {
    private String fcheckStatuPicPath;
    private String fwarnCode;
    /**
     * Primitive int, so it reads 0 rather than null when never set.
     */
    private int fwarnCount;
    private String fwarnName;

    public void setFcheckStatuPicPath(String fcheckStatuPicPath) {
        this.fcheckStatuPicPath = fcheckStatuPicPath;
    }

    public String getFcheckStatuPicPath() {
        return fcheckStatuPicPath;
    }

    public void setFwarnCode(String fwarnCode) {
        this.fwarnCode = fwarnCode;
    }

    public String getFwarnCode() {
        return fwarnCode;
    }

    public void setFwarnCount(int fwarnCount) {
        this.fwarnCount = fwarnCount;
    }

    public int getFwarnCount() {
        return fwarnCount;
    }

    public void setFwarnName(String fwarnName) {
        this.fwarnName = fwarnName;
    }

    public String getFwarnName() {
        return fwarnName;
    }
}
