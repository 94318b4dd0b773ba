/*
 * Serializable record of five String fields with plain accessors, all null until set. The same
 * five names appear in Refectory, where they default to an empty string instead, so code that
 * copies between the two must handle both null and "".
 */
package com.soldeza.sunmess_H.bean;

import java.io.Serializable;

public class School implements Serializable {
	private String fschoolName;
	private String fschoolId;
	private String fdeptName;
	private String fdeptNo;
	private String ffindCode;
	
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
	public String getFdeptNo() {
		return fdeptNo;
	}
	public void setFdeptNo(String fdeptNo) {
		this.fdeptNo = fdeptNo;
	}
	public String getFdeptName() {
		return fdeptName;
	}
	public void setFdeptName(String fdeptName) {
		this.fdeptName = fdeptName;
	}
	public String getFfindCode() {
		return ffindCode;
	}
	public void setFfindCode(String ffindCode) {
		this.ffindCode = ffindCode;
	}
}
