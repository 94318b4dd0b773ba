/*
 * Holds three scores as nullable Float wrappers, so an unset score reads as null and unboxing it
 * into a float throws NullPointerException; PBXQItem holds the same scores as int.
 */
package com.soldeza.sunmess_H.bean;

public class NPBXQBean {
	private Float fcaisePoint; //菜品得分
	private Float fservicePoint;//服务得分
	private Float fhygienePoint;//卫生得分
	public Float getFhygienePoint() {
		return fhygienePoint;
	}
	public void setFhygienePoint(Float fhygienePoint) {
		this.fhygienePoint = fhygienePoint;
	}
	public Float getFservicePoint() {
		return fservicePoint;
	}
	public void setFservicePoint(Float fservicePoint) {
		this.fservicePoint = fservicePoint;
	}
	public Float getFcaisePoint() {
		return fcaisePoint;
	}
	public void setFcaisePoint(Float fcaisePoint) {
		this.fcaisePoint = fcaisePoint;
	}
}
