/*
 * Sends a token and id through ModelBlockUser.AlertBlockD and reports back to the view:
 * onSuccessBl with the result string, or onErrorBl with the message.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.contract.IContractBlock;
import com.aldevik.activity.model.ModelBlockUser;
import com.aldevik.activity.units.IContract;

public class IPresenterBlockUser implements IContractBlock.IPresenter {
    private ModelBlockUser modelBlockUser;
    private IContractBlock.IView iView;
    public IPresenterBlockUser(IContractBlock.IView iView){
        this.iView=iView;
        modelBlockUser=new ModelBlockUser();
    }
    @Override
    public void AlertBlockD(String token, int id) {
        // The callback is an anonymous inner class, so it keeps a reference to this presenter and
        // its view for as long as the model holds the callback.
        modelBlockUser.AlertBlockD(token, id, new IContract.Callback() {
            @Override
            public void onSuccess(String result) {
                iView.onSuccessBl(result);
            }
            @Override
            public void onError(String message) {
                iView.onErrorBl(message);
            }
        });
    }
}
