/*
 * Serializable record of one refectory with its school, department, address and connection fields,
 * each a String with plain accessors. Every field starts as an empty string, so a newly
 * constructed object returns "" from each getter rather than null. Only a setter given null, or a
 * serialized stream that holds null, brings back null.
 */
package com.soldeza.sunmess_H.bean;

import java.io.Serializable;

public class Refectory implements Serializable {
	/**
	 * These "" initializers run only when an instance is built by a constructor; Java
	 * deserialization of this class skips them and restores the stored values instead.
	 */
	private String frefectoryName="";
	private String fremark="";
	private String fdeptName="";
	private String fdeptNo="";
	private String rpdept="";
	private String ffindCode="";
	private String frefectoryType="";
	private String frefectoryId="";
	private String fschoolName="";
	/**
	 * school is kept apart from fschoolName and fschoolId, and no setter updates one from another.
	 */
	private String school="";
	/**
	 * fenabled is a String, so callers compare its text rather than a boolean.
	 */
	private String fenabled="";
	private String faddr="";
	private String fschoolId="";
	private String fip="";
	/**
	 * The port is text here, unlike the int fport in WarnItem, so numeric use needs
	 * Integer.parseInt, which throws NumberFormatException on the empty default.
	 */
	private String fserPort="";
	private String fuser="";
	private String fpwd="";

	//食堂名称
	public String getFrefectoryName() {
		return frefectoryName;
	}
	public void setFrefectoryName(String frefectoryName) {
		this.frefectoryName = frefectoryName;
	}
	public String getFremark() {
		return fremark;
	}
	public void setFremark(String fremark) {
		this.fremark = fremark;
	}
	//食堂部门名称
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
	public String getRpdept() {
		return rpdept;
	}
	public void setRpdept(String rpdept) {
		this.rpdept = rpdept;
	}
	public String getFfindCode() {
		return ffindCode;
	}
	public void setFfindCode(String ffindCode) {
		this.ffindCode = ffindCode;
	}
	public String getFrefectoryType() {
		return frefectoryType;
	}
	public void setFrefectoryType(String frefectoryType) {
		this.frefectoryType = frefectoryType;
	}
	public String getFrefectoryId() {
		return frefectoryId;
	}
	public void setFrefectoryId(String frefectoryId) {
		this.frefectoryId = frefectoryId;
	}
	//学校名称
	public String getFschoolName() {
		return fschoolName;
	}
	public void setFschoolName(String fschoolName) {
		this.fschoolName = fschoolName;
	}
	public String getSchool() {
		return school;
	}
	public void setSchool(String school) {
		this.school = school;
	}
	public String getFenabled() {
		return fenabled;
	}
	public void setFenabled(String fenabled) {
		this.fenabled = fenabled;
	}
	public String getFaddr() {
		return faddr;
	}
	public void setFaddr(String faddr) {
		this.faddr = faddr;
	}
	public String getFschoolId() {
		return fschoolId;
	}
	public void setFschoolId(String fschoolId) {
		this.fschoolId = fschoolId;
	}
	//食堂ip
	public String getFip() {
		return fip;
	}
	public void setFip(String fip) {
		this.fip = fip;
	}
	public String getFserPort() {
		return fserPort;
	}
	public void setFserPort(String fserPort) {
		this.fserPort = fserPort;
	}
	public String getFuser() {
		return fuser;
	}
	public void setFuser(String fuser) {
		this.fuser = fuser;
	}
	public String getFpwd() {
		return fpwd;
	}
	public void setFpwd(String fpwd) {
		this.fpwd = fpwd;
	}
}
