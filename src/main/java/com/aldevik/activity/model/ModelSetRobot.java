/*
 * setRoobot forwards content, type and id to HttpUtils.setRobot, whose name lacks the second o;
 * results come back through the callback.
 */
package com.aldevik.activity.model;

import com.aldevik.activity.contract.IContractSetRobot;
import com.aldevik.activity.units.HttpUtils;
import com.aldevik.activity.units.IContract;

public class ModelSetRobot implements IContractSetRobot.IModel {
    @Override
    public void setRoobot(String content, int type,int id, IContract.Callback callback) {
        HttpUtils.getInstance().setRobot(content, type, id, callback);
    }
}
