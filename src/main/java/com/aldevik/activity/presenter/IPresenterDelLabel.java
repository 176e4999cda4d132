/*
 * Sends token, id and orgInform through ModelLabelDel.LabelDel and reports to the view: onSuccessD
 * with the result string, or onErrorD with the message.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.contract.IContractLabelDel;
import com.aldevik.activity.model.ModelLabelDel;
import com.aldevik.activity.units.IContract;

public class IPresenterDelLabel implements IContractLabelDel.IPresenter {
    private ModelLabelDel modelLabelDel;
    private IContractLabelDel.IView iView;
    public IPresenterDelLabel(IContractLabelDel.IView iView) {
        this.iView=iView;
        modelLabelDel=new ModelLabelDel();
    }

    @Override
    public void LabelDel(String token, int id, String orgInform) {
        modelLabelDel.LabelDel(token, id, orgInform, new IContract.Callback() {
            @Override
            public void onSuccess(String result) {
                // These view methods have the same names as the ones DelectPresenter calls, but
                // they belong to IContractLabelDel.IView, a different interface.
                iView.onSuccessD(result);
            }

            @Override
            public void onError(String message) {
                iView.onErrorD(message);
            }
        });
    }
}
