/*
 * Forwards a status update for a given table and column name to the HttpUtils singleton along with
 * the caller's token, and the result comes back only through the supplied IContract.Callback.
 */
package com.aldevik.activity.model;

import com.aldevik.activity.contract.IContractUpdataCommon;
import com.aldevik.activity.units.HttpUtils;
import com.aldevik.activity.units.IContract;

public class UpdataCommonModel implements IContractUpdataCommon.IModel {

    @Override
    public void UpdataCommon(String token, int status ,String tableName, String columnName, IContract.Callback callback) {
        HttpUtils.getInstance().UpdataCommon(token, status,tableName,columnName, callback);
    }

}
