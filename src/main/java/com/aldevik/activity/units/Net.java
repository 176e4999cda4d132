package com.aldevik.activity.units;

import com.aldevik.activity.RequestInterface;
import com.allen.library.RxHttpUtils;

/**
 * 直接拿 RequestInterface 的入口（与 RxHttpUtils 共用同一个 Retrofit），线程切换由调用方自己加
 */
public class Net {
    private static final Net mInstance = new Net();

    public static Net getInstance() {
        return mInstance;
    }

    public RequestInterface getServiceApi() {
        return RxHttpUtils.createApi(RequestInterface.class);
    }
}
