package com.aldevik.activity;

import com.aldevik.activity.contract.IContractBrowsing;
import com.aldevik.activity.units.HttpUtils;
import com.aldevik.activity.units.IContract;

public class ModelBrowsing implements IContractBrowsing.IModel {
    @Override
    public void BrowsingBr(String type,IContract.Callback callback) {
        HttpUtils.getInstance().PostBrowsing(type, callback);
    }
}
