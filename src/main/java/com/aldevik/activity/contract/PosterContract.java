/*
 * Declares roles for a paged poster list, a poster detail, a mine share image, renaming and a
 * share count. The presenter repeats each model request with identical signatures and each of the
 * view's five methods, and getDataFail is the only failure method.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.bean.ChangeNameBean;
import com.aldevik.activity.bean.MineShareBean;
import com.aldevik.activity.bean.PosterBean;
import com.aldevik.activity.bean.PosterDetailBean;

public interface PosterContract {
    interface Model {
        void getPosterData(String adTypeId, int positionId, int page, boolean showLoading);
        /**
         * shareNum has no matching success method on the view or presenter, so no result for it
         * passes through this contract.
         */
        void shareNum(String id, int type, int size);
        void changeName(String name, String img, int flag);
        void getMineShareImg(String id);
        void getPosterDetail(String id,int flag);
    }

    interface View {
        void getPosterDataSuccess(PosterBean posterBean,boolean isLoadMore);
        void getPosterDetailSuccess(PosterDetailBean posterDetailBean);
        void changeNameSuccess(ChangeNameBean changeNameBean);
        void getMineShareImgSuccess(MineShareBean mineShareBean);
        void getDataFail(String message);
    }

    interface Presenter {
        void getPosterData(String adTypeId, int positionId, int page, boolean showLoading);
        void getPosterDataSuccess(PosterBean posterBean,boolean isLoadMore);
        void getDataFail(String message);
        void shareNum(String id, int type,int size);
        void changeName(String name, String img, int flag);
        void getMineShareImg(String id);
        void getMineShareImgSuccess(MineShareBean mineShareBean);
        void changeNameSuccess(ChangeNameBean changeNameBean);
        void getPosterDetail(String id,int flag);
        void getPosterDetailSuccess(PosterDetailBean posterDetailBean);
    }
}
