/*
 * Loads MineBean data for a token through RxHttpUtils, composing Transformer.switchSchedulers()
 * and subscribing a CommonObserver, then passes the outcome to the MinePresenter given at
 * construction.
 */
package com.aldevik.activity.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.aldevik.activity.RequestInterface;
import com.aldevik.activity.bean.MineBean;
import com.aldevik.activity.contract.MineContract;
import com.aldevik.activity.presenter.MinePresenter;

public class MineModel implements MineContract.Model {

    /**
     * Set once in the constructor and used by both callbacks.
     */
    private MinePresenter presenter;

    public MineModel(MinePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Loads the data for MineBean. Status "y" goes to onSuccess; other statuses go to onFail with
     * the server's info. Network errors also go to onFail.
     */
    @Override
    public void getMineData(String token) {
        // The token is the only request argument.
        RxHttpUtils.createApi(RequestInterface.class).getMineData(token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<MineBean>() {
                    @Override
                    protected void onSuccess(MineBean mineBean) {
                        // The literal is the receiver of equals, so a null status reaches onFail
                        // rather than throwing inside onSuccess.
                        if ("y".equals(mineBean.getStatus())){
                            presenter.onSuccess(mineBean);
                        }else {
                            presenter.onFail(mineBean.getInfo());
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        presenter.onFail(errorMsg);
                    }
                });
    }
}
