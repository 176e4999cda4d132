/*
 * Robotautoanswer here calls HttpUtils.UpdataMedal with type and id; the outcome reaches the
 * caller only through the callback.
 */
package com.aldevik.activity.model;

import com.aldevik.activity.contract.IContractUpdata;
import com.aldevik.activity.units.HttpUtils;
import com.aldevik.activity.units.IContract;

public class ModelImplUpdata implements IContractUpdata.IModel {
    @Override
    public void Robotautoanswer(int type, int id, IContract.Callback callback) {
        HttpUtils.getInstance().UpdataMedal(type, id, callback);
    }
}
