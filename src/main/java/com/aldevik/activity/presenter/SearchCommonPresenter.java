/*
 * Runs one common search for a view: the presenter owns a freshly built model and passes it the
 * view's id and query, relaying whatever result comes back.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.contract.IContractSerach;
import com.aldevik.activity.model.SerachCommonModel;
import com.aldevik.activity.units.IContract;

public class SearchCommonPresenter implements IContractSerach.IPresenter{
    private IContractSerach.IView iView;
    private SerachCommonModel model;
    public SearchCommonPresenter(IContractSerach.IView iView) {
        this.iView = iView;
        this.model = new SerachCommonModel();
    }

    @Override
    public void SerachCommon(String id, String QueryString) {
        // The anonymous callback holds a reference to iView, so a result string or error message
        // reaches the view unchanged.
        model.SerachCommon(id, QueryString, new IContract.Callback() {
            @Override
            public void onSuccess(String result) {
                iView.onSuccessi(result);
            }

            @Override
            public void onError(String message) {
                iView.onErrori(message);
            }
        });
    }
}
