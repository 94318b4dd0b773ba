/*
 * Holds one score record: three int scores, their matching comment strings, and the school,
 * department and refectory the record refers to. Each field is declared just above its accessor
 * pair. The class does not implement Serializable, and its accessors neither check nor convert
 * values.
 */
package com.soldeza.sunmess_H.bean;

public class PBXQItem {
	/**
	 * fid is an int here, while PingBi keeps its fid as a String, so moving a record between the
	 * two needs a conversion.
	 */
	private int fid;

	public void setFid(int fid) {
		this.fid = fid;
	}

	public int getFid() {
		return this.fid;
	}

	private String frefectoryName;

	public void setFrefectoryName(String frefectoryName) {
		this.frefectoryName = frefectoryName;
	}

	public String getFrefectoryName() {
		return this.frefectoryName;
	}

	/**
	 * The int scores default to 0, so an unset score cannot be told apart from a real 0; NPBXQBean
	 * uses nullable Float for the same three scores.
	 */
	private int fservicePoint;

	public void setFservicePoint(int fservicePoint) {
		this.fservicePoint = fservicePoint;
	}

	public int getFservicePoint() {
		return this.fservicePoint;
	}

	private String fdeptName;

	public void setFdeptName(String fdeptName) {
		this.fdeptName = fdeptName;
	}

	public String getFdeptName() {
		return this.fdeptName;
	}

	private int fhygienePoint;

	public void setFhygienePoint(int fhygienePoint) {
		this.fhygienePoint = fhygienePoint;
	}

	public int getFhygienePoint() {
		return this.fhygienePoint;
	}

	private String fdeptNo;

	public void setFdeptNo(String fdeptNo) {
		this.fdeptNo = fdeptNo;
	}

	public String getFdeptNo() {
		return this.fdeptNo;
	}

	private String fschoolName;

	public void setFschoolName(String fschoolName) {
		this.fschoolName = fschoolName;
	}

	public String getFschoolName() {
		return this.fschoolName;
	}

	/**
	 * refectory is separate from frefectoryName and frefectoryId, and no accessor keeps them in
	 * step.
	 */
	private String refectory;

	public void setRefectory(String refectory) {
		this.refectory = refectory;
	}

	public String getRefectory() {
		return this.refectory;
	}

	private String fserviceComment;

	public void setFserviceComment(String fserviceComment) {
		this.fserviceComment = fserviceComment;
	}

	public String getFserviceComment() {
		return this.fserviceComment;
	}

	private String fcaiseComment;

	public void setFcaiseComment(String fcaiseComment) {
		this.fcaiseComment = fcaiseComment;
	}

	public String getFcaiseComment() {
		return this.fcaiseComment;
	}

	private String frefectoryId;

	public void setFrefectoryId(String frefectoryId) {
		this.frefectoryId = frefectoryId;
	}

	public String getFrefectoryId() {
		return this.frefectoryId;
	}

	private String fschoolId;

	public void setFschoolId(String fschoolId) {
		this.fschoolId = fschoolId;
	}

	public String getFschoolId() {
		return this.fschoolId;
	}

	private int fcaisePoint;

	public void setFcaisePoint(int fcaisePoint) {
		this.fcaisePoint = fcaisePoint;
	}

	public int getFcaisePoint() {
		return this.fcaisePoint;
	}

	private String fhygieneComment;

	public void setFhygieneComment(String fhygieneComment) {
		this.fhygieneComment = fhygieneComment;
	}

	public String getFhygieneComment() {
		return this.fhygieneComment;
	}

	/**
	 * The creation time is stored as unparsed text, so any date ordering or arithmetic must parse
	 * it first.
	 */
	private String fcreateAt;

	public void setFcreateAt(String fcreateAt) {
		this.fcreateAt = fcreateAt;
	}

	public String getFcreateAt() {
		return this.fcreateAt;
	}
}
