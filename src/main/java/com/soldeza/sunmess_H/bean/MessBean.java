/*
 * Plain record with public fields and no accessors; fwarnCount starts at 0 and the other fields
 * start null.
 */
package com.soldeza.sunmess_H.bean;

public class MessBean {
	public String frefectoryName;// 名称
	public String frefectoryId;// id
    public String fcheckStatuPicPath;//检查状态图标路径
    public String fsimpleName;//简名
    public int fwarnCount;
    public String detail;
}
