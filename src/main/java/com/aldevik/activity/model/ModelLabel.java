/*
 * Forwards content, type and lable unchanged to HttpUtils.LabelAdd; the method is void, so the
 * callback carries the result.
 */
package com.aldevik.activity.model;

import com.aldevik.activity.contract.IContractLabel;
import com.aldevik.activity.units.HttpUtils;
import com.aldevik.activity.units.IContract;

public class ModelLabel implements IContractLabel.IModel {
    @Override
    public void LabelAdd(String content, int type, String lable, IContract.Callback callback) {
        HttpUtils.getInstance().LabelAdd(content, type, lable, callback);
    }
}
