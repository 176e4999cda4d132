/*
 * Implements IContractMore.IModel by passing each call to the HttpUtils singleton, with the
 * callback handed through to carry the result.
 */
package com.aldevik.activity.model;

import com.aldevik.activity.units.HttpUtils;
import com.aldevik.activity.units.IContract;
import com.aldevik.activity.units.IContractMore;

public class ModelImplMore implements IContractMore.IModel{

    @Override
    public void querychoujiang(String content, IContract.Callback callback) {
        HttpUtils.getInstance().querychoujiang(content, callback);
    }

    @Override
    public void querywordcard(String content, int type, IContract.Callback callback) {
        HttpUtils.getInstance().querywordcard(content, type, callback);
    }

    @Override
    public void Exchangeredenvelopes(String content, IContract.Callback callback) {
        HttpUtils.getInstance().Exchangeredenvelopes(content, callback);
    }

    /**
     * Reuses HttpUtils.GetWithdrawal, the same call ModelImpl.GetWithdrawal makes; type and price
     * fill its second and third slots.
     */
    @Override
    public void GetWithdrawalMore(String content, String type, String price, IContract.Callback callback) {
        HttpUtils.getInstance().GetWithdrawal(content,type,price,callback);
    }

    /**
     * Shares HttpUtils.GetWallet with ModelImpl.GetWallet, so a change there affects both models.
     */
    @Override
    public void GetWalletMore(String token, String name, String type, IContract.Callback callback) {
        HttpUtils.getInstance().GetWallet(token,name,type,callback);
    }

}
