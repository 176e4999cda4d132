/*
 * Passes a withdrawal request to an IModelWithdrawal that this presenter creates. The request
 * carries two tokens plus realCode, code and smsCode. The model's callback is mapped onto
 * onSuccessN and onErrorN of the view.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.contract.IContractWithdrawal;
import com.aldevik.activity.model.IModelWithdrawal;
import com.aldevik.activity.units.IContract;

public class IPresenterWithdrawal implements IContractWithdrawal.IPresenter {
    private IContractWithdrawal.IView iView;
    private IModelWithdrawal iModelWithdrawal;

    public IPresenterWithdrawal(IContractWithdrawal.IView iView) {
        this.iView = iView;
        iModelWithdrawal=new IModelWithdrawal();
    }

    @Override
    public void Withdrawal(String token, String TokenQuest, String realCode, String code, String smsCode) {
        // All five strings are forwarded positionally and unchanged. Because TokenQuest, realCode,
        // code and smsCode share one type, swapping two of them compiles fine but sends the wrong
        // values.
        iModelWithdrawal.Withdrawal(token, TokenQuest, realCode, code, smsCode, new IContract.Callback() {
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
