/*
 * Sends a token and id through CommonModel.AnswerruleD and reports the string result to the view
 * through onSuccessD, or the error message through onErrorD.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.contract.IContractCommon;
import com.aldevik.activity.model.CommonModel;
import com.aldevik.activity.units.IContract;

public class DelectPresenter implements IContractCommon.IPresenter {
    private CommonModel model;
    private IContractCommon.IView iView;
    public DelectPresenter(IContractCommon.IView iView){
        this.iView=iView;
        model=new CommonModel();
    }
    @Override
    public void AnswerruleD(String token, int id) {
        // Each call gets its own callback object, but all of them report to the same two view
        // methods.
        model.AnswerruleD(token, id, new IContract.Callback() {
            @Override
            public void onSuccess(String result) {
                iView.onSuccessD(result);
            }
            @Override
            public void onError(String message) {
                iView.onErrorD(message);
            }
        });
    }
}
