/*
 * Connects an IContractMore view to a ModelImplMore using the same callback pattern as
 * PresenterImpl. Each method wraps its arguments in a new IContract.Callback and forwards them
 * unchanged. Replies go to onSuccessM and onErrorM, whose distinct names let one class implement
 * both this view interface and IContract.IView without the result paths clashing.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.model.ModelImplMore;
import com.aldevik.activity.units.IContract;
import com.aldevik.activity.units.IContractMore;

public class PresenterImplMore implements IContractMore.IPresenter {
    private IContractMore.IView iView;
    /**
     * Private to this presenter. None of its requests reach ModelImpl, even where method names
     * match.
     */
    private ModelImplMore model;
    public PresenterImplMore(IContractMore.IView iView) {
        this.iView = iView;
        model = new ModelImplMore();
    }

    /**
     * Takes the same arguments as PresenterImpl.querywordcard, but the reply comes through
     * onSuccessM. Which presenter sends the request decides which view method fires.
     */
    @Override
    public void querywordcard(String mkey, int Uid) {
        model.querywordcard(mkey, Uid, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccessM(success);
            }

            @Override
            public void onError(String error) {
                iView.onErrorM(error);
            }
        });
    }

    @Override
    public void querychoujiang(String mkey) {
        model.querychoujiang(mkey, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccessM(success);
            }

            @Override
            public void onError(String error) {
                iView.onErrorM(error);
            }
        });
    }

    @Override
    public void Exchangeredenvelopes(String mkey) {
        model.Exchangeredenvelopes(mkey, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccessM(success);
            }

            @Override
            public void onError(String error) {
                iView.onErrorM(error);
            }
        });
    }
    /**
     * USERID and TYPE stay strings and are passed in order.
     */
    @Override
    public void GetWalletMore(String mkey, String USERID, String TYPE) {
        model.GetWalletMore(mkey, USERID,TYPE, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccessM(success);
            }
            @Override
            public void onError(String error) {
                iView.onErrorM(error);
            }
        });
    }

    /**
     * page is passed as a String, as in GetWithdrawal.
     */
    @Override
    public void GetWithdrawalMore(String mkey,String USERID, String page) {
        model.GetWithdrawalMore(mkey, USERID, page, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccessM(success);
            }

            @Override
            public void onError(String error) {
                iView.onErrorM(error);
            }
        });
    }


}
