/*
 * Forwards uid, type, atypec and id in order to HttpUtils.AnswerruleX; the only method returns
 * nothing, so results arrive through the callback.
 */
package com.aldevik.activity.model;

import com.aldevik.activity.contract.IContractAnswerrule;
import com.aldevik.activity.units.HttpUtils;
import com.aldevik.activity.units.IContract;

public class ModelImplAnswerrule implements IContractAnswerrule.IModel {

    @Override
    public void AnswerruleX(String uid, int type, String atypec, int id, IContract.Callback callback) {
        HttpUtils.getInstance().AnswerruleX(uid, type, atypec, id, callback);
    }
}
