/*
 * Takes the same arguments as ModelLabel but forwards them to HttpUtils.LabelDel; any result
 * reaches the caller only through the callback.
 */
package com.aldevik.activity.model;

import com.aldevik.activity.contract.IContractLabelDel;
import com.aldevik.activity.units.HttpUtils;
import com.aldevik.activity.units.IContract;

public class ModelLabelDel implements IContractLabelDel.IModel {
    @Override
    public void LabelDel(String content, int type, String lable, IContract.Callback callback) {
        HttpUtils.getInstance().LabelDel(content, type, lable, callback);
    }
}
