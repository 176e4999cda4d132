/*
 * Feedback entry. toObject reads the store name, time, question text, answer and state from JSON.
 * getFeedInfos turns a response's items array into entries and appends them to a caller's list.
 */
package com.aldevik.bean;

import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedBackInfo extends Bean {

	private String serviceStation;
	private String time;
	private String question;
	private String answer;
	private int state;

	/**
	 * Leaves every field null or 0.
	 */
	public FeedBackInfo() {
	}

	public FeedBackInfo(JSONObject jsonObject) {
		super(jsonObject);
	}

	@Override
	public void toObject(JSONObject jsonObject) {
		if (jsonObject != null) {
			// The key mendianname maps to serviceStation, and text maps to question.
			this.serviceStation = jsonObject.optString("mendianname");
			this.time = jsonObject.optString("addtime");
			this.question = jsonObject.optString("text");
			this.answer = jsonObject.optString("answer");
			this.state = jsonObject.optInt("state");
		}
	}

	public String getServiceStation() {
		return serviceStation;
	}

	public String getTime() {
		return time;
	}

	public String getQuestion() {
		return question;
	}

	public String getAnswer() {
		return answer;
	}

	public int getState() {
		return state;
	}

	/**
	 * 把反馈列表 (response.items) 追加到 list.
	 */
	public static void getFeedInfos(List<FeedBackInfo> list, JSONObject response) {
		// response must not be null; a missing items array adds nothing and leaves the list
		// unchanged.
		JSONArray items = response.optJSONArray("items");
		if (items != null) {
			for (int i = 0; i < items.length(); i++) {
				// Existing entries stay in the list, and new ones are added at the end in array
				// order.
				list.add(new FeedBackInfo(items.optJSONObject(i)));
			}
		}
	}

}
