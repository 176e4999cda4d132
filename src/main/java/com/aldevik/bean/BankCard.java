/*
 * Bank card record read from JSON by toObject. It can be passed between components as a
 * Parcelable, which writes and reads id, name, bankName, cardNumber and isDefault in that order.
 */
package com.aldevik.bean;

import android.os.Parcel;
import android.os.Parcelable;
import org.json.JSONObject;

/**
 * 银行卡
 */
public class BankCard extends Bean implements Parcelable {

	private int id;
	private String name;
	private String bankName;
	private String cardNumber;
	/**
	 * isDefault keeps the server's integer flag without turning it into a boolean.
	 */
	private int isDefault;

	/**
	 * Private, so only CREATOR builds an empty card and then fills it from a parcel.
	 */
	private BankCard() {
	}

	public BankCard(JSONObject jsonObject) {
		super(jsonObject);
	}

	@Override
	public void toObject(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.id = jsonObject.optInt("id");
			this.name = jsonObject.optString("name");
			// The JSON key bank maps to bankName, and card_number maps to cardNumber.
			this.bankName = jsonObject.optString("bank");
			this.cardNumber = jsonObject.optString("card_number");
			this.isDefault = jsonObject.optInt("isdefault");
		}
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getBankName() {
		return bankName;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public int getIsDefault() {
		return isDefault;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Strings are read back by position, so changing the order here without the same change in
		// createFromParcel would put values into the wrong fields.
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeString(bankName);
		dest.writeString(cardNumber);
		dest.writeInt(isDefault);
	}

	// Reads in the order writeToParcel writes.
	public static final Parcelable.Creator<BankCard> CREATOR = new Parcelable.Creator<BankCard>() {

		@Override
		public BankCard createFromParcel(Parcel source) {
			BankCard model = new BankCard();
			model.id = source.readInt();
			model.name = source.readString();
			model.bankName = source.readString();
			model.cardNumber = source.readString();
			model.isDefault = source.readInt();
			return model;
		}

		@Override
		public BankCard[] newArray(int size) {
			return new BankCard[size];
		}
	};
}
