/*
 * A withdrawal record that adds the receiving bank, account holder name and card number to what
 * DealList reads.
 */
package com.aldevik.bean;

import org.json.JSONObject;

/**
 * 提现记录列表项 (paytype 2)
 */
@SuppressWarnings("serial")
public class WithdrawList extends DealList {

	private static final long serialVersionUID = 1L;
	private String bank;
	private String bankname;
	private String card_number;

	public WithdrawList(JSONObject jsonObject) {
		super(jsonObject);
	}

	/**
	 * 收款银行卡: 开户行, 户名, 卡号. 没有 oppsite 时 (转账) 三者为空串.
	 */
	@Override
	public void toOppsite(JSONObject jsonObject) {
		// Substituting an empty object lets the reads below run without a null check.
		JSONObject json = jsonObject == null ? new JSONObject() : jsonObject;
		this.bank = json.optString("bank");
		// The holder's name is read from the key "name", not "bankname".
		this.bankname = json.optString("name");
		this.card_number = json.optString("card_number");
	}

	public String getBank() {
		return bank;
	}

	public String getBankname() {
		return bankname;
	}

	public String getCard_number() {
		return card_number;
	}

}
