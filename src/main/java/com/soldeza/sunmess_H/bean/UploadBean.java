/*
 * Three public upload-result strings; toString prints them in file_name, file_path, success order
 * and shows unset fields as 'null'.
 */
package com.soldeza.sunmess_H.bean;

public class UploadBean {
	public String success;
	public String file_path;
	public String file_name;

	@Override
	public String toString() {
		return "UploadBean{" +
				"file_name='" + file_name + '\'' +
				", file_path='" + file_path + '\'' +
				", success='" + success + '\'' +
				'}';
	}
}
