/*
 * Sends token, id, type, pptyAcct and content through ModelAddMember.AlertBlockAM and relays the
 * string result to the view through onSuccessAM, or the error message through onErrorAM.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.contract.IContractAddMember;
import com.aldevik.activity.model.ModelAddMember;
import com.aldevik.activity.units.IContract;

public class IPresenterAddMember implements IContractAddMember.IPresenter {
    private ModelAddMember modelAddMember;
    private IContractAddMember.IView iView;
    public IPresenterAddMember(IContractAddMember.IView iView){
        this.iView=iView;
        modelAddMember=new ModelAddMember();
    }
    @Override
    public void AlertBlockAM(String token, int id, String type, String pptyAcct, String content) {
        // No argument is checked or converted here; all five go to the model as received.
        modelAddMember.AlertBlockAM(token, id, type,pptyAcct, content, new IContract.Callback() {
            @Override
            public void onSuccess(String result) {
                iView.onSuccessAM(result);
            }
            @Override
            public void onError(String message) {
                iView.onErrorAM(message);
            }
        });
    }
}
