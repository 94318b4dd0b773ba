/*
 * Public list of Template records; toString joins each record's fformName, fdeptName and fid.
 */
package com.soldeza.sunmess_H.bean;

import java.util.ArrayList;

public class TemplateBean {

	public ArrayList<Template> items;

	@Override
	public String toString() {
		// A null items list throws NullPointerException in the loop below. One record with A, B
		// and 7 yields "fformName:A,fdeptName:B,fid:7,", including the trailing comma, and an
		// empty list yields "".
		String str="";
		for (Template tmp :
				items) {
			str+="fformName:"+tmp.fformName+",fdeptName:"+tmp.fdeptName+",fid:"+tmp.fid+",";
		}
		return str;
	}
	public class Template
	{
		public String fformName;
		public String fdeptName;
		public String fdelFlag;
		public String fdeptNo;
		public String fid;
	}

}
