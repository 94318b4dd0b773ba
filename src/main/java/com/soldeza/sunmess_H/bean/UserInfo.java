/*
 * Holds the result of a device login: a success flag and error text, then the user's name, role,
 * school, department, refectory and system user id, each exposed only through a getter.
 */
package com.soldeza.sunmess_H.bean;

/**
 * Answer of /loginDevice.gx. On failure only success (false) and failure are set.
 */
public class UserInfo {

    /**
     * A primitive boolean, so it reads false when the reply leaves it out.
     */
    private boolean success;
    private String failure;
    private String schoolName;
    private String empName;
    /** "2" is an administrator. */
    private String roleType;
    private String deptName;
    private String deptNo;
    private String schoolId;
    private String refectoryId;
    private String refectoryName;
    private String sysuserid;

    public boolean isSuccess() {
        return success;
    }

    public String getFailure() {
        return failure;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getEmpName() {
        return empName;
    }

    /**
     * The role is a String and may be null, so compare it as "2".equals(...) rather than calling
     * equals on the returned value.
     */
    public String getRoleType() {
        return roleType;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDeptNo() {
        return deptNo;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getRefectoryId() {
        return refectoryId;
    }

    public String getRefectoryName() {
        return refectoryName;
    }

    public String getSysuserid() {
        return sysuserid;
    }
}
