/*
 * Sends an unbind request with a token and a vxId to a ModelUnBind that this presenter creates and
 * owns. It turns the model's string callback into view calls: onSuccessN on success and onErrorN
 * on error.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.contract.IContractUnBind;
import com.aldevik.activity.model.ModelUnBind;
import com.aldevik.activity.units.IContract;

/**
 * 解绑
 */
public class IPresenterUnBind implements IContractUnBind.IPresenter {
    private IContractUnBind.IView iView;
    private ModelUnBind modelUnBind;

    public IPresenterUnBind(IContractUnBind.IView iView) {
        this.iView = iView;
        modelUnBind = new ModelUnBind();
    }

    @Override
    public void UnBindWZ(String token, String vxId) {
        // Both strings reach the model unchanged, and nothing is checked here. The anonymous
        // callback keeps iView, so the view hears the outcome whenever the model fires it.
        modelUnBind.UnBindWZ(token, vxId, new IContract.Callback() {
            @Override
            public void onSuccess(String result) {
                iView.onSuccessN(result);
            }

            @Override
            public void onError(String err) {
                iView.onErrorN(err);
            }
        });
    }
}
