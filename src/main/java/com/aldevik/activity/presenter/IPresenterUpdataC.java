/*
 * Passes an update request of token, flag, url and content to its own UpdataCommonModel. It relays
 * the model's outcome to the view: the result string goes to onSuccessU and the error string goes
 * to onErrorU.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.contract.IContractUpdataCommon;
import com.aldevik.activity.model.UpdataCommonModel;
import com.aldevik.activity.units.IContract;

public class IPresenterUpdataC implements IContractUpdataCommon.IPresenter {
    private IContractUpdataCommon.IView iView;
    private UpdataCommonModel model;
    public IPresenterUpdataC(IContractUpdataCommon.IView iView) {
        this.iView=iView;
        model=new UpdataCommonModel();
    }
    @Override
    public void UpdataCommon(String token, int flag, String url, String content) {
        // The arguments pass through in the same order without any check, so no value of flag or
        // content is rejected at this layer. Any change to the model's parameter order has to be
        // mirrored here.
        model.UpdataCommon(token, flag, url, content, new IContract.Callback() {
            @Override
            public void onSuccess(String result) {
                iView.onSuccessU(result);
            }

            @Override
            public void onError(String err) {
                iView.onErrorU(err);
            }
        });
    }
}
