/*
 * A second contract with the same shape as IContract, covering wallet, withdrawal and similar
 * queries. Its view methods end in M and its model reuses IContract.Callback, so one class can
 * implement this view and IContract.IView without a name clash.
 */
package com.aldevik.activity.units;

public interface IContractMore {
    interface IView {
        void onSuccessM(String str);
        void onErrorM(String str);
    }

    interface IPresenter {
        void Exchangeredenvelopes(String token);

        void GetWalletMore(String token, String page, String month);

        void GetWithdrawalMore(String token, String page, String month);

        void querychoujiang(String token);

        /**
         * Same signature as IContract.IPresenter.querywordcard, so a class implementing both
         * presenters fulfils both with a single method.
         */
        void querywordcard(String token, int cate);
    }

    interface IModel {
        void Exchangeredenvelopes(String token, IContract.Callback callback);

        void GetWalletMore(String token, String page, String month, IContract.Callback callback);

        void GetWithdrawalMore(String token, String page, String month, IContract.Callback callback);

        void querychoujiang(String token, IContract.Callback callback);

        void querywordcard(String token, int cate, IContract.Callback callback);
    }
}
