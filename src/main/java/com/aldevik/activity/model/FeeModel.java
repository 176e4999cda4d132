/*
 * Sends a fee order through RxHttpUtils and reports the result to the FeePresenter passed to the
 * constructor. A status of "y" goes to feeOrderSuccess with the whole bean; any other status goes
 * to feeOrderFail with the server's info.
 */
package com.aldevik.activity.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.aldevik.activity.RequestInterface;
import com.aldevik.activity.bean.ResultBean;
import com.aldevik.activity.contract.FeeContract;
import com.aldevik.activity.presenter.FeePresenter;

public class FeeModel implements FeeContract.Model {

    /**
     * Set once in the constructor and used by both callbacks.
     */
    private FeePresenter presenter;

    public FeeModel(FeePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void feeOrder(String token, String id, String type) {
        RxHttpUtils.createApi(RequestInterface.class).feeOrder(token,id,type)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<ResultBean>() {
                    @Override
                    protected void onSuccess(ResultBean bean) {
                        // The literal is the receiver, so a null status falls to feeOrderFail
                        // rather than throwing.
                        if ("y".equals(bean.getStatus())){
                            presenter.feeOrderSuccess(bean);
                        }else {
                            presenter.feeOrderFail(bean.getInfo());
                        }
                    }

                    // Network errors are passed on to feeOrderFail.
                    @Override
                    protected void onError(String errorMsg) {
                        presenter.feeOrderFail(errorMsg);
                    }
                });
    }
}
