/*
 * Passes the autoAnswer and robotCount values of Robotautoanswer to ModelImplUpdata, a model the
 * presenter creates itself. It wraps the view in a callback so the model's result string or error
 * message reaches onSuccessi or onErrori.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.contract.IContractUpdata;
import com.aldevik.activity.model.ModelImplUpdata;
import com.aldevik.activity.units.IContract;

public class UpdatamodelPresenter implements IContractUpdata.IPresenter {


    private IContractUpdata.IView iView;
    private ModelImplUpdata model;

    public UpdatamodelPresenter(IContractUpdata.IView iView) {
        this.iView = iView;
        this.model = new ModelImplUpdata();
    }


    @Override
    public void Robotautoanswer(int autoAnswer, int robotCount) {
        // A new callback is made on each call, and nothing is stored between calls; every callback
        // relays to the same iView.
        model.Robotautoanswer(autoAnswer, robotCount, new IContract.Callback() {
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
