/*
 * Sends a request to add a label, made up of a token, a parent id and a name, to a ModelLabel
 * owned by this presenter. The model's callback outcome is passed to the view as onSuccessL or
 * onErrorL.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.contract.IContractLabel;
import com.aldevik.activity.model.ModelLabel;
import com.aldevik.activity.units.IContract;

public class PresenterALabel implements IContractLabel.IPresenter {
    private IContractLabel.IView iView;
    private ModelLabel modelLabel;
    public PresenterALabel(IContractLabel.IView iView) {
        this.iView=iView;
        modelLabel=new ModelLabel();
    }
    @Override
    public void LabelAdd(String token, int parent, String name) {
        // parent and name reach the model unchanged. An empty name is not rejected here, and the
        // callback only relays the model's strings.
        modelLabel.LabelAdd(token, parent, name, new IContract.Callback() {
            @Override
            public void onSuccess(String result) {
                iView.onSuccessL(result);
            }
            @Override
            public void onError(String err) {
                iView.onErrorL(err);
            }
        });
    }
}
