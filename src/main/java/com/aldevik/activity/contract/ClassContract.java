/*
 * Model starts the course requests. Presenter does not extend Model but redeclares its five
 * methods beside the View's callbacks, so one presenter both starts requests and relays results.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.bean.BillResultBean;
import com.aldevik.activity.bean.ClassDetailBean;
import com.aldevik.activity.bean.ClassSetBean;
import com.aldevik.activity.bean.PlayerBean;

/**
 * 课程：课程系列、系列详情、播放、点赞、看完。失败只有一个回调 getClassSetFail。
 */
public interface ClassContract {

    interface Model {
        void getClassSetData(String token, int page, boolean isLoadMore, int cate);

        /**
         * order and isView are ints passed through as given. isLoadMore comes back in
         * getClassDetailSuccess, so the view knows which request the page answers.
         */
        void getClassDetailData(String token, int page, int seriesId, int order, int isView, boolean isLoadMore);

        void getPlayerData(String token, String id);

        void like(String token, int id, int type);

        void finishVideo(String token, int id);
    }

    interface View {
        void getClassSetSuccess(ClassSetBean classSetBean, boolean isLoadMore);

        /**
         * The only failure callback, so a failed detail, player or like request can be reported
         * only through it.
         */
        void getClassSetFail(String msg);

        void getClassDetailSuccess(ClassDetailBean classDetailBean, boolean isLoadMore);

        void getPlayerSuccess(PlayerBean playerBean);

        /**
         * likeSuccess carries a BillResultBean. finishVideo has no success callback in this
         * contract.
         */
        void likeSuccess(BillResultBean bean);
    }

    interface Presenter {
        void getClassSetData(String token, int page, boolean isLoadMore, int cate);

        void getClassSetSuccess(ClassSetBean classSetBean, boolean isLoadMore);

        void getClassSetFail(String msg);

        void getClassDetailData(String token, int page, int seriesId, int order, int isView, boolean isLoadMore);

        void getClassDetailSuccess(ClassDetailBean classDetailBean, boolean isLoadMore);

        void getPlayerData(String token, String id);

        void getPlayerSuccess(PlayerBean playerBean);

        void like(String token, int id, int type);

        void likeSuccess(BillResultBean bean);

        void finishVideo(String token, int id);
    }
}
