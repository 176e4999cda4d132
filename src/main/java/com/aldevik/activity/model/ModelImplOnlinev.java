/*
 * Robotautoanswer here calls HttpUtils.UpdataOnlinev, not a method of its own name, passing
 * content, type and id plus the callback.
 */
package com.aldevik.activity.model;

import com.aldevik.activity.contract.IContractOnlinev;
import com.aldevik.activity.units.HttpUtils;
import com.aldevik.activity.units.IContract;

public class ModelImplOnlinev implements IContractOnlinev.IModel {
    @Override
    public void Robotautoanswer(String content, int type,int id, IContract.Callback callback) {
        HttpUtils.getInstance().UpdataOnlinev(content, type, id, callback);
    }
}
