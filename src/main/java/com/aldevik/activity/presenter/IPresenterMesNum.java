/*
 * Asks IModelMesNum for a result by token and hands the returned string to the view through
 * onSuccessN, or the error message through onErrorN.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.contract.IContractMesNum;
import com.aldevik.activity.model.IModelMesNum;
import com.aldevik.activity.units.IContract;

public class IPresenterMesNum implements IContractMesNum.IPresenter {
    /**
     * IModelMesNum is instantiated directly with new, so despite its name it is a concrete class,
     * not an interface.
     */
    private IModelMesNum modelMesNum;
    private IContractMesNum.IView iView;
    public IPresenterMesNum(IContractMesNum.IView iView){
        this.iView=iView;
        modelMesNum=new IModelMesNum();
    }
    @Override
    public void MesNum(String token) {
        modelMesNum.MesNum(token, new IContract.Callback() {
            @Override
            public void onSuccess(String result) {
                iView.onSuccessN(result);
            }

            @Override
            public void onError(String message) {
                iView.onErrorN(message);
            }
        });
    }
}
