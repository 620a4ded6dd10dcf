package com.evravan.gseballmcq;

/**
 * One chapter row: its name and its question count.
 */
public class RowItem {

	private String title;
	private String desc;

	public RowItem(String title, String desc) {
		this.title = title;
		this.desc = desc;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}
}
