// Stand-in for RxHttpUtils 2.x (com.allen.library, not served): the result goes to onSuccess; a failure
// becomes a message that is toasted (unless isHideToast) and handed to onError.
package com.allen.library.observer;

import android.widget.Toast;

import com.allen.library.RxHttpUtils;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

public abstract class CommonObserver<T> implements Observer<T> {

    protected abstract void onError(String errorMsg);

    protected abstract void onSuccess(T t);

    protected boolean isHideToast() {
        return false;
    }

    public void doOnError(String errorMsg) {
        if (!isHideToast() && RxHttpUtils.getContext() != null) {
            Toast.makeText(RxHttpUtils.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
        onError(errorMsg);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        String msg;
        if (e instanceof HttpException) {
            msg = "服务器错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof IOException) {
            msg = "网络连接失败";
        } else {
            msg = "数据解析错误: " + e.getMessage();
        }
        doOnError(msg);
    }

    @Override
    public void onComplete() {
    }
}
