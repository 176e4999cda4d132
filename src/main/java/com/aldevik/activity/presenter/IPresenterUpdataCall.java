/*
 * Forwards a common update request of token, flag, path and content to a ModelUpdataCall that this
 * presenter owns. It reports back through the same pair of view methods as the url-based variant:
 * onSuccessU with the result, or onErrorU with the error.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.contract.IContractUpdateC;
import com.aldevik.activity.model.ModelUpdataCall;
import com.aldevik.activity.units.IContract;

public class IPresenterUpdataCall implements IContractUpdateC.IPresenter {
    private IContractUpdateC.IView iView;
    private ModelUpdataCall updataCall;
    public IPresenterUpdataCall(IContractUpdateC.IView iView) {
        this.iView=iView;
        updataCall=new ModelUpdataCall();
    }
    @Override
    public void UpdataCommonCall(String token, int flag, String path, String content) {
        // The model gets a path rather than a url. The callback only relays strings, so any
        // parsing of the result is left to the view.
        updataCall.UpdataCommonCall(token, flag, path, content, new IContract.Callback() {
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
