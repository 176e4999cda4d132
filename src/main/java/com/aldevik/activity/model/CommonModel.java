/*
 * Forwards AnswerruleD to HttpUtils' DelectCommon, passing token and TypeInt unchanged; the given
 * callback receives the outcome.
 */
package com.aldevik.activity.model;

import com.aldevik.activity.contract.IContractCommon;
import com.aldevik.activity.units.HttpUtils;
import com.aldevik.activity.units.IContract;

public class CommonModel implements IContractCommon.IModel {
    @Override
    public void AnswerruleD(String token, int TypeInt, IContract.Callback callback) {
        HttpUtils.FormatHttpUtils  httpUtils=HttpUtils.getInstance();
        httpUtils.DelectCommon(token,TypeInt,callback);
    }
}
