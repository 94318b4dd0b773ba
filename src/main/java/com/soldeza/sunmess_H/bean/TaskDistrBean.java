/*
 * Wraps a public list of TaskItem records and prints the list through nested toString calls.
 */
package com.soldeza.sunmess_H.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TaskDistrBean implements Serializable {

	public ArrayList<TaskItem> items;

	/**
	 * TaskItem is an inner, non-static class, so each instance keeps a hidden reference to its
	 * TaskDistrBean, and serializing an item also writes that outer bean.
	 */
	public class TaskItem implements Serializable
	{
		public String fcontent;
		public String fstatus;
		public String freceiveTime;
		public String ftitle;
		public String fid;
		public String ffinishTime;
		public String flimitDate;
		public String fpersonName;

		@Override
		public String toString() {
			return "TaskItem{" +
					"fcontent='" + fcontent + '\'' +
					", ftitle='" + ftitle + '\'' +
					", fid='" + fid + '\'' +
					", fstatus='" + fstatus + '\'' +
					", flimitDate='" + flimitDate + '\'' +
					", freceiveTime='" + freceiveTime + '\'' +
					", ffinishTime='" + ffinishTime + '\'' +
					", fpersonName='" + fpersonName + '\'' +
					'}';
		}
	}

	@Override
	public String toString() {
		return "TaskDistrBean{" +
				"items=" + items +
				'}';
	}
}
