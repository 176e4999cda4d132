/*
 * Submits token, password, code and phone through FirstModelImpl.Modifysfirst and passes the
 * string result to the view through onSuccessT, or the error message through onErrorT.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.contract.IContractFistModify;
import com.aldevik.activity.model.FirstModelImpl;
import com.aldevik.activity.units.IContract;

public class FirstModifyPresenter implements IContractFistModify.IPresenter {

    /**
     * Holds the FirstModelImpl created once in the constructor; every Modifysfirst call goes
     * through it.
     */
    private FirstModelImpl modifyAnsuModel;
    private IContractFistModify.IView iView;
    public FirstModifyPresenter(IContractFistModify.IView iView){
        this.iView=iView;
        modifyAnsuModel=new FirstModelImpl();
    }
    @Override
    public void Modifysfirst(String token, String password, String code, String phone) {
        modifyAnsuModel.Modifysfirst(token, password, code, phone, new IContract.Callback() {
            @Override
            public void onSuccess(String result) {
                iView.onSuccessT(result);
            }

            @Override
            public void onError(String message) {
                iView.onErrorT(message);
            }
        });
    }
}
