/*
 * Declares roles for a detail screen that loads a task or a record detail by id and type, sends an
 * image as a String and gets back a url, and submits a result. The presenter holds each request
 * plus all five view methods with the same signatures, and getDataFail is the only failure method.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.bean.OtherTaskDetailBean;
import com.aldevik.activity.bean.RecordTaskBean;
import com.aldevik.activity.bean.ResultBean;

public interface OtherDetailContract {
    interface Model {
        void getTaskDetail(String id, int type);

        void getRecordDetail(String id, int type);

        /**
         * position is repeated in commitImgSuccess alongside the url, so several image sends can
         * be matched to their slots.
         */
        void commitImg(String bizId, String imgString, int position);

        void getCommitResult(String nickname, int level, String distributionWay, String taskName, String phoneNumberOrWechat, String inviterWechat, String orderId);
    }

    interface View {
        void getTaskDetailSuccess(OtherTaskDetailBean otherTaskDetailBean);

        void getRecordDetailSuccess(RecordTaskBean recordTaskBean);

        void commitImgSuccess(String url, int position);

        void getDataFail(String message);

        void commitSuccess(ResultBean resultBean);
    }

    interface Presenter {
        void getTaskDetail(String id, int type);

        void getRecordDetail(String id, int type);

        void getTaskDetailSuccess(OtherTaskDetailBean otherTaskDetailBean);

        void getRecordDetailSuccess(RecordTaskBean recordTaskBean);

        void commitImg(String bizId, String imgString, int position);

        void commitImgSuccess(String url, int position);

        void getCommitResult(String nickname, int level, String distributionWay, String taskName, String phoneNumberOrWechat, String inviterWechat, String orderId);

        void getDataFail(String message);

        void commitSuccess(ResultBean resultBean);
    }
}
