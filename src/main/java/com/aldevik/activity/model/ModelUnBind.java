/*
 * Forwards content and uid, in that order, to HttpUtils.UnBindWZ; nothing is returned, so the
 * callback carries the result.
 */
package com.aldevik.activity.model;

import com.aldevik.activity.contract.IContractUnBind;
import com.aldevik.activity.units.HttpUtils;
import com.aldevik.activity.units.IContract;

public class ModelUnBind implements IContractUnBind.IModel {
    @Override
    public void UnBindWZ(String content, String uid, IContract.Callback callback) {
        HttpUtils.getInstance().UnBindWZ(content, uid, callback);
    }
}
