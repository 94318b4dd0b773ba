/*
 * Two public String fields, success and path, both null until assigned.
 */
package com.soldeza.sunmess_H.bean;

public class PrintedImageBean {
	public String success;
	public String path;
}
