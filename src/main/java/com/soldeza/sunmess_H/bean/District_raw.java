/*
 * Plain bean of four strings and an Integer sortno, each with a getter and setter and no logic.
 */
package com.soldeza.sunmess_H.bean;

public class District_raw {
    private String fdeptName;

    private String fip;

    /**
     * Kept as a string, so it must be parsed before any numeric use.
     */
    private String fport;

    private String fremark;

    /**
     * Boxed Integer, so it is null when unset. Unboxing it into an int, for example in a sort
     * comparison, then throws NullPointerException.
     */
    private Integer sortno;

    public String getFdeptName() {
        return fdeptName;
    }

    public void setFdeptName(String fdeptName) {
        this.fdeptName = fdeptName;
    }

    public String getFip() {
        return fip;
    }

    public void setFip(String fip) {
        this.fip = fip;
    }

    public String getFport() {
        return fport;
    }

    public void setFport(String fport) {
        this.fport = fport;
    }

    public String getFremark() {
        return fremark;
    }

    public void setFremark(String fremark) {
        this.fremark = fremark;
    }

    public Integer getSortno() {
        return sortno;
    }

    public void setSortno(Integer sortno) {
        this.sortno = sortno;
    }
}
