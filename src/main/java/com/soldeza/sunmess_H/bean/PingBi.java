/*
 * Serializable score record in which every field, including the scores, is a String that starts
 * null. Each score must be parsed before use, and that parse fails on null or non-numeric text.
 */
package com.soldeza.sunmess_H.bean;

import java.io.Serializable;

public class PingBi implements Serializable{
	private String fhygieneComment;
	/**
	 * These scores are text here, int in PBXQItem and Float in NPBXQBean; converting a value such
	 * as "4" takes Integer.parseInt or Float.parseFloat.
	 */
	private String fservicePoint;
	private String fcaisePoint;
	private String fserviceComment;
	private String frefectoryName;
	private String fhygienePoint;
	private String frefectoryId;
	private String fcreateAt;
	private String fcaiseComment;
	// 卫生设施评分
	public String getFhygienePoint() {
		return fhygienePoint;
	}
	public void setFhygienePoint(String fhygienePoint) {
		this.fhygienePoint = fhygienePoint;
	}
	/**
	 * fid, although declared among the accessors, is an ordinary instance field and is written by
	 * serialization like the others.
	 */
	private String fid;
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public String getFrefectoryName() {
		return frefectoryName;
	}
	public void setFrefectoryName(String frefectoryName) {
		this.frefectoryName = frefectoryName;
	}
	public String getFserviceComment() {
		return fserviceComment;
	}
	public void setFserviceComment(String fserviceComment) {
		this.fserviceComment = fserviceComment;
	}
	public String getFcaiseComment() {
		return fcaiseComment;
	}
	public void setFcaiseComment(String fcaiseComment) {
		this.fcaiseComment = fcaiseComment;
	}
	public String getFrefectoryId() {
		return frefectoryId;
	}
	public void setFrefectoryId(String frefectoryId) {
		this.frefectoryId = frefectoryId;
	}
	public String getFservicePoint() {
		return fservicePoint;
	}
	public void setFservicePoint(String fservicePoint) {
		this.fservicePoint = fservicePoint;
	}
	public String getFcaisePoint() {
		return fcaisePoint;
	}
	public void setFcaisePoint(String fcaisePoint) {
		this.fcaisePoint = fcaisePoint;
	}
	public String getFhygieneComment() {
		return fhygieneComment;
	}
	public void setFhygieneComment(String fhygieneComment) {
		this.fhygieneComment = fhygieneComment;
	}
	public String getFcreateAt() {
		return fcreateAt;
	}
	public void setFcreateAt(String fcreateAt) {
		this.fcreateAt = fcreateAt;
	}
}
