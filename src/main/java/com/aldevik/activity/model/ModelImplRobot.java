/*
 * Forwards two IContractRobot requests to HttpUtils and passes the callback through.
 */
package com.aldevik.activity.model;

import com.aldevik.activity.units.HttpUtils;
import com.aldevik.activity.units.IContract;
import com.aldevik.activity.units.IContractRobot;

public class ModelImplRobot implements IContractRobot.IModel {
    /**
     * Its String type fills the same parameter slot that ModelImpl.Robotautoanswer fills with a
     * uid.
     */
    @Override
    public void Robotautoanswer(String content, String type,int id, IContract.Callback callback) {
        HttpUtils.getInstance().Robotautoanswer(content, type, id, callback);
    }

    @Override
    public void GetMessageNum(String content, IContract.Callback callback) {
        HttpUtils.getInstance().GetMessageNum(content,callback);
    }


}
