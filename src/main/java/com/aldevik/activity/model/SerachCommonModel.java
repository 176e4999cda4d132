/*
 * Forwards a common-words search for url and name to the shared HttpUtils instance. Nothing is
 * returned, so any result must come through the callback.
 */
package com.aldevik.activity.model;

import com.aldevik.activity.contract.IContractSerach;
import com.aldevik.activity.units.HttpUtils;
import com.aldevik.activity.units.IContract;

public class SerachCommonModel implements IContractSerach.IModel {
    @Override
    public void SerachCommon(String url, String name, final IContract.Callback callback) {
        HttpUtils.getInstance().SearchCommonWords(url,name,callback);
    }
}
