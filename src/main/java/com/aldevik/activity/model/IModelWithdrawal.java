/*
 * Forwards a withdrawal request to HttpUtils' GETWithdarwalSuccess, passing token, account, name,
 * amount and type unchanged, and leaves the outcome to the given callback.
 */
package com.aldevik.activity.model;

import com.aldevik.activity.contract.IContractWithdrawal;
import com.aldevik.activity.units.HttpUtils;
import com.aldevik.activity.units.IContract;

public class IModelWithdrawal implements IContractWithdrawal.IModel {
    @Override
    public void Withdrawal(String token, String account, String name, String amount, String type, IContract.Callback callback) {
        HttpUtils.FormatHttpUtils httpUtils=  HttpUtils.getInstance();
        httpUtils.GETWithdarwalSuccess(token,account,name,amount,type,callback);

    }
}
