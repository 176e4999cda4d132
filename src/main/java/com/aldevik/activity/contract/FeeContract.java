/*
 * Model sends the fee order. Presenter does not extend Model, and its third feeOrder argument is
 * named fee rather than type but fills the same String slot.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.bean.ResultBean;

/**
 * 年费下单：成功带回订单（支付串和金额），失败带回服务端提示。
 */
public interface FeeContract {
    interface Model {
        void feeOrder(String token, String id, String type);
    }

    interface View {
        void feeOrderSuccess(ResultBean data);

        void feeOrderFail(String data);
    }

    interface Presenter {
        void feeOrder(String token, String id, String fee);

        void feeOrderSuccess(ResultBean data);

        void feeOrderFail(String message);
    }
}
