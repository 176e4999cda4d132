/*
 * Fetches browsing data and hands the model's string result to the view through onSuccessBr, or
 * its error message through onErrorBr. Nothing is parsed here.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.ModelBrowsing;
import com.aldevik.activity.contract.IContractBrowsing;
import com.aldevik.activity.units.IContract;

/**
 * Requests browsing data with just a token. ModelBrowsing comes from com.aldevik.activity, not from
 * the model package.
 */
public class IPresenterBrowsing implements IContractBrowsing.IPresenter {
    private ModelBrowsing modelBrowsing;
    private IContractBrowsing.IView iView;
    public IPresenterBrowsing(IContractBrowsing.IView iView){
        this.iView=iView;
        modelBrowsing=new ModelBrowsing();
    }
    @Override
    public void BrowsingBr(String token) {
        // Each call builds a new callback, yet results of several calls all arrive at the same
        // view methods with nothing to tell them apart.
        modelBrowsing.BrowsingBr(token, new IContract.Callback() {
            @Override
            public void onSuccess(String result) {
                iView.onSuccessBr(result);
            }

            @Override
            public void onError(String message) {
                iView.onErrorBr(message);
            }
        });
    }
}
