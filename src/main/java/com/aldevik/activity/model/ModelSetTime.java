/*
 * Passes the single content string to HttpUtils.SetRobotTime and leaves the outcome to the
 * supplied IContract.Callback.
 */
package com.aldevik.activity.model;

import com.aldevik.activity.contract.IContractRobotSetTime;
import com.aldevik.activity.units.HttpUtils;
import com.aldevik.activity.units.IContract;

public class ModelSetTime implements IContractRobotSetTime.IModel {
    @Override
    public void RobotSetTime(String content, IContract.Callback callback) {
        HttpUtils.getInstance().SetRobotTime(content, callback);
    }
}
