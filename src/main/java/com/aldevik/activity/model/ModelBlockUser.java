/*
 * Passes uid and chat_id straight to HttpUtils.BlockUser; the method returns void, so the result
 * comes back only through the given callback.
 */
package com.aldevik.activity.model;

import com.aldevik.activity.contract.IContractBlock;
import com.aldevik.activity.units.HttpUtils;
import com.aldevik.activity.units.IContract;

public class ModelBlockUser implements IContractBlock.IModel {
    @Override
    public void AlertBlockD(String uid, int chat_id, IContract.Callback callback) {
        HttpUtils.getInstance().BlockUser(uid, chat_id, callback);
    }
}
