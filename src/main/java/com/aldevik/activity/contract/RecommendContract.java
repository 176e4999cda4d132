/*
 * Declares roles for a paged personal list keyed by networkUserId: the presenter requests a page
 * with the model's arguments and receives either getPersonalDataSuccess with an isLoadMore flag or
 * getDataFail, the same pair the view has.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.bean.RecommendPersonalBean;

public interface RecommendContract {
    interface Model {
        void getPersonalData(String networkUserId, int page, boolean showLoading);
    }

    interface View {
        void getPersonalDataSuccess(RecommendPersonalBean recommendPersonalBean, boolean isLoadMore);

        void getDataFail(String message);
    }

    interface Presenter {
        void getPersonalData(String networkUserId, int page, boolean showLoading);

        void getPersonalDataSuccess(RecommendPersonalBean recommendPersonalBean, boolean isLoadMore);

        void getDataFail(String message);
    }
}
