/*
 * Forwards Modifysfirst to HttpUtils' FirstModifyanswerrule, passing token, id, ProDetailtitle and
 * ProDetailContent unchanged; the given callback receives the outcome.
 */
package com.aldevik.activity.model;

import com.aldevik.activity.contract.IContractFistModify;
import com.aldevik.activity.units.HttpUtils;
import com.aldevik.activity.units.IContract;

public class FirstModelImpl implements IContractFistModify.IModel {
    @Override
    public void Modifysfirst(String token, String id, String ProDetailtitle, String ProDetailContent, IContract.Callback callback) {
        HttpUtils.FormatHttpUtils  httpUtils=HttpUtils.getInstance();
        httpUtils.FirstModifyanswerrule(token,id,ProDetailtitle,ProDetailContent,callback);
    }
}
