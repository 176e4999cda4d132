/*
 * Forwards content, type, contentc and socket by position to HttpUtils.UpdataCommonCall; type is
 * the only int, and the callback carries the outcome.
 */
package com.aldevik.activity.model;

import com.aldevik.activity.contract.IContractUpdateC;
import com.aldevik.activity.units.HttpUtils;
import com.aldevik.activity.units.IContract;

public class ModelUpdataCall implements IContractUpdateC.IModel {
    @Override
    public void UpdataCommonCall(String content, int type, String contentc, String socket, IContract.Callback callback) {
        HttpUtils.getInstance().UpdataCommonCall(content, type, contentc, socket, callback);
    }
}
