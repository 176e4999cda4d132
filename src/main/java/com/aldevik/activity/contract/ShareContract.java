/*
 * Declares the same set of poster roles as PosterContract with different request arguments: the
 * list is chosen by label, type and count, changeName takes an id, and the share image arrives as
 * a MineShareWbean. The presenter repeats each model request and the view's five methods, with
 * getDataFail the only failure method.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.bean.ChangeNameBean;
import com.aldevik.activity.bean.MineShareWbean;
import com.aldevik.activity.bean.PosterBean;
import com.aldevik.activity.bean.PosterDetailBean;

public interface ShareContract {
    interface Model {
        void getPosterData(String label, int type, int count, boolean showLoading);
        void shareNum(String id, int cardType,int flag);
        void changeName(String id, String name,int flag);
        void getMineShareImg(String id);
        void getPosterDetail(String id,int flag);
    }

    interface View {
        void getPosterDataSuccess(PosterBean posterBean,boolean isLoadMore);
        void getPosterDetailSuccess(PosterDetailBean posterDetailBean);
        void changeNameSuccess(ChangeNameBean changeNameBean);
        void getMineShareImgSuccess(MineShareWbean mineShareBean);
        void getDataFail(String message);
    }

    interface Presenter {
        void getPosterData(String label, int type, int count, boolean showLoading);
        void getPosterDataSuccess(PosterBean posterBean,boolean isLoadMore);
        void getDataFail(String message);
        /**
         * The model calls the third int flag, while the presenter's shareNum and changeName call
         * it status; the types match.
         */
        void shareNum(String id, int cardType, int status);
        void changeName(String id, String name, int status);
        void getMineShareImg(String id);
        void getMineShareImgSuccess(MineShareWbean mineShareBean);
        void changeNameSuccess(ChangeNameBean changeNameBean);
        void getPosterDetail(String id,int flag);
        void getPosterDetailSuccess(PosterDetailBean posterDetailBean);
    }
}
