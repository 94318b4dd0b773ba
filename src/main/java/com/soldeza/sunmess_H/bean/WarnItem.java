/*
 * Serializable record that gathers warning, department, school, refectory, principal and
 * connection fields, each with a plain accessor pair that neither checks nor converts values.
 * Object fields start null, leaf and expanded start false, and fport starts at 0. Many of the same
 * names appear in Refectory, but there the fields default to empty strings and the port is a
 * String, so copying between the two needs conversion.
 */
package com.soldeza.sunmess_H.bean;

import java.io.Serializable;

public class WarnItem implements Serializable {

	private String fwarnName;
	private String fwarnCode;
	/**
	 * fsortNo is a nullable Integer, so comparing or sorting by it through auto-unboxing throws
	 * NullPointerException when it was never set.
	 */
	private Integer fsortNo;
	/**
	 * fleaf and leaf are independent: setting one through its setter leaves the other unchanged,
	 * so code must decide which one it reads.
	 */
	private String fleaf;
	private String text;
	private String toolbarDefine;
	private String fremark;
	private boolean leaf;
	private String fshadowDeptNo;
	/**
	 * expanded, like leaf, is a primitive boolean, so it is never null and reads false until set.
	 */
	private boolean expanded;
	private String iconCls;
	private String fdeptName;
	private String id;
	private String fdeptNo;
	private String fenabled;
	private String fshadowDeptName;
	/**
	 * fparentNo and parentName are stored apart with no link; setting one leaves the other as it
	 * was.
	 */
	private String fparentNo;
	private String parentName;
	/**
	 * pk and id are separate strings, and nothing here keeps them equal.
	 */
	private String pk;
	private String fschoolName;
	private String ffindCode;
	private String fprincipal;
	private String fprincipalPost;
	private String fschoolId;
	/**
	 * rpdept, fdeptNo and fshadowDeptNo are three separate department fields, and none is derived
	 * from another.
	 */
	private String rpdept;
	private String fprincipalPhone;
	private String fsimpleName;
	private String fip;
	/**
	 * fport is an int defaulting to 0, so an unset port cannot be told apart from an explicit 0;
	 * Refectory holds the port as the String fserPort.
	 */
	private int fport;
	private String frefectoryName;
	private String frefectoryId;

	public String getFwarnName() {
		return fwarnName;
	}

	public void setFwarnName(String fwarnName) {
		this.fwarnName = fwarnName;
	}

	public String getFwarnCode() {
		return fwarnCode;
	}

	public void setFwarnCode(String fwarnCode) {
		this.fwarnCode = fwarnCode;
	}

	public Integer getFsortNo() {
		return fsortNo;
	}

	public void setFsortNo(Integer fsortNo) {
		this.fsortNo = fsortNo;
	}

	public String getFleaf() {
		return fleaf;
	}

	public void setFleaf(String fleaf) {
		this.fleaf = fleaf;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getToolbarDefine() {
		return toolbarDefine;
	}

	public void setToolbarDefine(String toolbarDefine) {
		this.toolbarDefine = toolbarDefine;
	}

	public String getFremark() {
		return fremark;
	}

	public void setFremark(String fremark) {
		this.fremark = fremark;
	}

	/**
	 * isLeaf and getFleaf expose two separate bean properties, leaf and fleaf, so input may fill
	 * them with values that disagree.
	 */
	public boolean isLeaf() {
		return leaf;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	public String getFshadowDeptNo() {
		return fshadowDeptNo;
	}

	public void setFshadowDeptNo(String fshadowDeptNo) {
		this.fshadowDeptNo = fshadowDeptNo;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public String getIconCls() {
		return iconCls;
	}

	public void setIconCls(String iconCls) {
		this.iconCls = iconCls;
	}

	public String getFdeptName() {
		return fdeptName;
	}

	public void setFdeptName(String fdeptName) {
		this.fdeptName = fdeptName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFdeptNo() {
		return fdeptNo;
	}

	public void setFdeptNo(String fdeptNo) {
		this.fdeptNo = fdeptNo;
	}

	public String getFenabled() {
		return fenabled;
	}

	public void setFenabled(String fenabled) {
		this.fenabled = fenabled;
	}

	public String getFshadowDeptName() {
		return fshadowDeptName;
	}

	public void setFshadowDeptName(String fshadowDeptName) {
		this.fshadowDeptName = fshadowDeptName;
	}

	public String getFparentNo() {
		return fparentNo;
	}

	public void setFparentNo(String fparentNo) {
		this.fparentNo = fparentNo;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public String getPk() {
		return pk;
	}

	public void setPk(String pk) {
		this.pk = pk;
	}

	public String getFschoolName() {
		return fschoolName;
	}

	public void setFschoolName(String fschoolName) {
		this.fschoolName = fschoolName;
	}

	public String getFfindCode() {
		return ffindCode;
	}

	public void setFfindCode(String ffindCode) {
		this.ffindCode = ffindCode;
	}

	public String getFprincipal() {
		return fprincipal;
	}

	public void setFprincipal(String fprincipal) {
		this.fprincipal = fprincipal;
	}

	public String getFprincipalPost() {
		return fprincipalPost;
	}

	public void setFprincipalPost(String fprincipalPost) {
		this.fprincipalPost = fprincipalPost;
	}

	public String getFschoolId() {
		return fschoolId;
	}

	public void setFschoolId(String fschoolId) {
		this.fschoolId = fschoolId;
	}

	public String getRpdept() {
		return rpdept;
	}

	public void setRpdept(String rpdept) {
		this.rpdept = rpdept;
	}

	public String getFprincipalPhone() {
		return fprincipalPhone;
	}

	public void setFprincipalPhone(String fprincipalPhone) {
		this.fprincipalPhone = fprincipalPhone;
	}

	public String getFsimpleName() {
		return fsimpleName;
	}

	public void setFsimpleName(String fsimpleName) {
		this.fsimpleName = fsimpleName;
	}

	public String getFip() {
		return fip;
	}

	public void setFip(String fip) {
		this.fip = fip;
	}

	public int getFport() {
		return fport;
	}

	public void setFport(int fport) {
		this.fport = fport;
	}

	public String getFrefectoryName() {
		return frefectoryName;
	}

	public void setFrefectoryName(String frefectoryName) {
		this.frefectoryName = frefectoryName;
	}

	public String getFrefectoryId() {
		return frefectoryId;
	}

	public void setFrefectoryId(String frefectoryId) {
		this.frefectoryId = frefectoryId;
	}
}
