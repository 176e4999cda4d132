/*
 * Requests chat info by token and id through ModelChatInfo and passes the result string to the
 * view with onSuccessCI, or the error message with onErrorCI.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.contract.IContractChatInfo;
import com.aldevik.activity.model.ModelChatInfo;
import com.aldevik.activity.units.IContract;

public class IPresenterChatInfo implements IContractChatInfo.IPresenter {
    private ModelChatInfo modelChatInfo;
    private IContractChatInfo.IView iView;
    /**
     * The model is created here and owned by this presenter; the view passed in receives every
     * outcome.
     */
    public IPresenterChatInfo(IContractChatInfo.IView iView) {
        this.iView=iView;
        modelChatInfo=new ModelChatInfo();
    }

    @Override
    public void ChatInfo(String token, int id) {
        modelChatInfo.ChatInfo(token, id, new IContract.Callback() {
            @Override
            public void onSuccess(String result) {
                iView.onSuccessCI(result);
            }

            @Override
            public void onError(String message) {
                iView.onErrorCI(message);
            }
        });
    }
}
