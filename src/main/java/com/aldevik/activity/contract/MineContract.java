/*
 * Declares roles for loading mine data by id: the presenter starts getMineData and receives
 * onSuccess with a MineBean or onFail with a message, the same pair the view has.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.bean.MineBean;

public interface MineContract {
    interface Model {
        void getMineData(String id);
    }

    interface View {
        void onSuccess(MineBean mineBean);

        void onFail(String message);
    }

    interface Presenter {
        void getMineData(String id);

        void onSuccess(MineBean mineBean);

        void onFail(String message);
    }
}
