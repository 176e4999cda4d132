/*
 * Holds one message parsed from a JSON object. toObject copies the id, content, update time,
 * sender shop name and read flag into fields, and the getters and setters expose them.
 */
package com.aldevik.bean;

import org.json.JSONObject;

/**
 * 消息
 */
@SuppressWarnings("serial")
public class Message extends Bean{
	
	private int id;
	private String content;
	private String date;
	
	private String fromMendianName;//来自某店铺的私信
	
	private int isRead;//是否阅读   1为阅读

	public Message() {

	}
	
	public Message(JSONObject jsonObject) {
		super(jsonObject);
	}
	
	/**
	 * A null object is skipped and every field keeps its default. A missing int key reads as 0 and
	 * a missing string key as an empty string, so a message without isread does not count as read.
	 */
	@Override
	public void toObject(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.id = jsonObject.optInt("id");
			this.content = jsonObject.optString("content");
			this.date = jsonObject.optString("updatetime");
			this.fromMendianName = jsonObject.optString("from_mendian_name");
			this.isRead = jsonObject.optInt("isread");
		}
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getFromMendianName() {
		return fromMendianName;
	}

	public void setFromMendianName(String fromMendianName) {
		this.fromMendianName = fromMendianName;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
	
	
}
