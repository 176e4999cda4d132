/*
 * Fetches class lists, class details and player data, and sends like and finish-watch requests,
 * all through RxHttpUtils, reporting to the ClassPresenter given at construction. Each request
 * builds its API from RequestInterface, composes Transformer.switchSchedulers() and subscribes a
 * CommonObserver. In the first four methods, a reply whose status is "y" goes to a success method
 * on the presenter. Other statuses and network errors all go to getClassSetFail, carrying the
 * server's info or the error message. The isLoadMore flag is never sent to the server: the
 * observer keeps it and hands it back to the presenter with the result.
 */
package com.aldevik.activity.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.aldevik.activity.RequestInterface;
import com.aldevik.activity.bean.BillResultBean;
import com.aldevik.activity.bean.ClassDetailBean;
import com.aldevik.activity.bean.ClassSetBean;
import com.aldevik.activity.bean.PlayerBean;
import com.aldevik.activity.contract.ClassContract;
import com.aldevik.activity.presenter.ClassPresenter;

public class ClassModel implements ClassContract.Model {

    /**
     * Set once in the constructor and shared by every observer this class creates.
     */
    private ClassPresenter presenter;

    public ClassModel(ClassPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getClassSetData(String token, final int page,final boolean isLoadMore,final int pageSize) {
        RxHttpUtils.createApi(RequestInterface.class).getClassSet(token,page,pageSize)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<ClassSetBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        presenter.getClassSetFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(ClassSetBean beans) {
                        // The status is the receiver of equals here, so a null status throws
                        // inside onSuccess instead of reaching the else branch. The other methods
                        // put "y" first, so a null status goes to the fail path there.
                        if (beans.getStatus().equals("y")){
                            presenter.getClassSetSuccess(beans,isLoadMore);
                        }else {
                            presenter.getClassSetFail(beans.getInfo());
                        }

                    }
                });

    }

    @Override
    public void getClassDetailData(String token, final int classId, int page, int pageSize, int type, final boolean isLoadMore) {
        RxHttpUtils.createApi(RequestInterface.class).getClassDetail(token,classId,page,pageSize,type)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<ClassDetailBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Detail, player and like requests all share the class-set failure
                        // callback, so the callback alone does not say which request failed.
                        presenter.getClassSetFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(ClassDetailBean bean) {
                        if ("y".equals(bean.getStatus())){
                            presenter.getClassDetailSuccess(bean,isLoadMore);
                        }else {
                            presenter.getClassSetFail(bean.getInfo());
                        }
                    }
                });
    }

    @Override
    public void getPlayerData(String token, String id) {
        RxHttpUtils.createApi(RequestInterface.class).getPlayerData(token,id)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<PlayerBean>() {
                    @Override
                    protected void onSuccess(PlayerBean bean) {
                        if ("y".equals(bean.getStatus())){
                            presenter.getPlayerSuccess(bean);
                        }else {
                            presenter.getClassSetFail(bean.getInfo());
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        presenter.getClassSetFail(errorMsg);
                    }
                });
    }

    @Override
    public void like(String token, int classId, int playerId) {
        RxHttpUtils.createApi(RequestInterface.class).playerLike(token,classId,playerId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<BillResultBean>() {
                    @Override
                    protected void onSuccess(BillResultBean bean) {
                        if ("y".equals(bean.getStatus())){
                            presenter.likeSuccess(bean);
                        }else {
                            presenter.getClassSetFail(bean.getInfo());
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        presenter.getClassSetFail(errorMsg);
                    }
                });
    }

    @Override
    public void finishVideo(String token, int courseId) {
        // The reply is read as a plain String and both callbacks are empty, so neither success nor
        // failure reaches the presenter.
        RxHttpUtils.createApi(RequestInterface.class).finishWatch(token,courseId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {

                    }

                    @Override
                    protected void onSuccess(String bean) {

                    }
                });
    }
}
