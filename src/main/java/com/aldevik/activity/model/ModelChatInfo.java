/*
 * Sends content and type to HttpUtils.SetChatInfo, the same String-and-int call that
 * ModelImpl.GetChatInfo uses; the result arrives through the callback.
 */
package com.aldevik.activity.model;

import com.aldevik.activity.contract.IContractChatInfo;
import com.aldevik.activity.units.HttpUtils;
import com.aldevik.activity.units.IContract;

public class ModelChatInfo implements IContractChatInfo.IModel {
    @Override
    public void ChatInfo(String content, int type, IContract.Callback callback) {
        HttpUtils.getInstance().SetChatInfo(content, type, callback);
    }
}
