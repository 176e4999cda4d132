/*
 * Forwards the token to HttpUtils' GetMessageNum; the given callback receives the result, and this
 * class keeps no state.
 */
package com.aldevik.activity.model;

import com.aldevik.activity.contract.IContractMesNum;
import com.aldevik.activity.units.HttpUtils;
import com.aldevik.activity.units.IContract;

public class IModelMesNum  implements IContractMesNum.IModel {

    @Override
    public void MesNum(String token, IContract.Callback callback) {
        HttpUtils.FormatHttpUtils httpUtils=   HttpUtils.getInstance();
         httpUtils.GetMessageNum(token,callback);
    }
}
