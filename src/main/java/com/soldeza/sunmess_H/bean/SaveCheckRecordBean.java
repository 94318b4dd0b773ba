/*
 * Public success and fid strings, both null until assigned, with no accessors.
 */
package com.soldeza.sunmess_H.bean;

public class SaveCheckRecordBean {
	public String success;
	public String fid;
}
