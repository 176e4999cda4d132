/*
 * A fee record list item that extends DealList. Its toOppsite override reads the shop name from
 * mendianname. isRead is not read from JSON: it starts as true and changes only through setRead.
 */
package com.aldevik.bean;

import org.json.JSONObject;

/**
 * 费用记录列表项
 */
@SuppressWarnings("serial")
public class RevenueList extends DealList {
	
	private String mendianName;
	private boolean isRead = true;
	private static final long serialVersionUID = 1L;
	
	public RevenueList(JSONObject jsonObject) {
		super(jsonObject);
	}

	@Override
	public void toOppsite(JSONObject jsonObject) {
		this.mendianName = jsonObject.optString("mendianname");
	}

	public String getMendianName() {
		return mendianName;
	}

	public void setMendianName(String mendianName) {
		this.mendianName = mendianName;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

}
