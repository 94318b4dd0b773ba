/*
 * Public success and failure strings, null by default and not linked to each other.
 */
package com.soldeza.sunmess_H.bean;

public class TaskSubmitResult {
	public String success;
	public String failure;
}
