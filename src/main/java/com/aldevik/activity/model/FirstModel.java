/*
 * Requests a verification code, an image code and an order registration through Net's service API,
 * reporting to the FirstPresenter given at construction. getCode and regist subscribe on the io
 * scheduler and observe on the Android main thread, so their presenter calls run on the main
 * thread. getCode forwards the server's info whatever the status, while regist splits on status
 * "y" into successful or fail. getBit sends its request, but its observer does nothing with the
 * reply.
 */
package com.aldevik.activity.model;

import com.aldevik.activity.app;
import com.aldevik.activity.bean.BitBean;
import com.aldevik.activity.bean.CodeBean;
import com.aldevik.activity.bean.OrderBean;
import com.aldevik.activity.contract.FirstContract;
import com.aldevik.activity.presenter.FirstPresenter;
import com.aldevik.activity.units.Net;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FirstModel implements FirstContract.Model {

   /**
    * Set once in the constructor; getBit's observer does not use it.
    */
   private FirstPresenter presenter;

    public FirstModel(FirstPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void getCode(String phone, String jip, String motile) {
        Net.getInstance().getServiceApi().getCode(phone,jip, motile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CodeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CodeBean codeBean) {
                        // Both status branches pass the server's info to sendCode, so the
                        // presenter gets the message either way. Only a null bean makes it send
                        // the fixed text instead.
                        if (codeBean!=null){
                            if ("y".equals(codeBean.getStatus())){
                                presenter.sendCode(codeBean.getInfo());
                            }else {
                                presenter.sendCode(codeBean.getInfo());
                            }
                        }else {
                            presenter.sendCode("出错");
                        }
                    }

                    // Errors in getCode are dropped, so sendCode is not called for them.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void getBit(String bit) {
        // The second argument is Math.random() as text, a new random value in [0, 1) on each call.
        Net.getInstance().getServiceApi().getBitCode(bit,String.valueOf(Math.random()))
                .safeSubscribe(new Observer<BitBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BitBean bitBean) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void regist(String mobile, String randomStr, String clientId, String username, String shopName, String cityId, String address, String tmUser, String tmType) {
        // The nine values from mobile to tmType are passed through in order; the last argument
        // joins "android_" with app.UMengChannel.
        Net.getInstance().getServiceApi().putOrder(mobile,randomStr,
                clientId,username, shopName,
                cityId, address,tmUser,
                tmType,"android_"+app.UMengChannel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderBean orderBean) {
                        if ("y".equals(orderBean.getStatus())){
                            presenter.successful(orderBean);
                        }else {
                            presenter.fail(orderBean.getInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any Throwable gives fail the fixed message rather than its own text.
                        presenter.fail("出错");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
