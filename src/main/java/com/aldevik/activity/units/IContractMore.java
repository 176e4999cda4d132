package com.aldevik.activity.units;

public interface IContractMore {
    /**
     * The M suffix keeps these methods distinct from IContract.IView, so one class can implement
     * both views with separate handlers.
     */
    interface IView {
        void onSuccessM(String str);
        void onErrorM(String str);
    }

    interface IPresenter {
        void Exchangeredenvelopes(String str);

        void GetWalletMore(String str1, String str2, String str3);

        void GetWithdrawalMore(String str1, String str2, String str3);

        void querychoujiang(String str);

        void querywordcard(String str, int n);
    }

    /**
     * Uses IContract.Callback, so models of both contracts report results the same way.
     */
    interface IModel {
        void Exchangeredenvelopes(String str, IContract.Callback callback);

        void GetWalletMore(String str1, String str2, String str3, IContract.Callback callback);

        void GetWithdrawalMore(String str1, String str2, String str3, IContract.Callback callback);

        void querychoujiang(String str, IContract.Callback callback);

        void querywordcard(String str, int n, IContract.Callback callback);
    }
}
