/*
 * Forwards the add-member values unchanged to the HttpUtils singleton; AlertBlockAM returns
 * nothing, so the outcome reaches the caller only through the supplied callback.
 */
package com.aldevik.activity.model;

import com.aldevik.activity.contract.IContractAddMember;
import com.aldevik.activity.units.HttpUtils;
import com.aldevik.activity.units.IContract;

public class ModelAddMember implements IContractAddMember.IModel {

    @Override
    public void AlertBlockAM(String content, int type, String uid, String starttime, String endtime, IContract.Callback callback) {
        HttpUtils.getInstance().AddMember(content, type, uid, starttime, endtime, callback);
    }
}
