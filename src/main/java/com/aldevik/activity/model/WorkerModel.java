/*
 * Loads and changes worker data for the WorkerPresenter given at construction: worker info, a
 * paged worker list, paged work records and filter options. It also sends requests to confirm a
 * bill, change an arrival time, delete a worker, cancel an application and delete a record. Most
 * requests use RxHttpUtils with RequestInterface and a CommonObserver. goMakeSure and
 * changeArriveTime use Net's service API with a plain RxJava Observer and explicit schedulers.
 * Caller values such as isLoadMore, position, time and charge are not sent to the server; they are
 * captured and handed back in the presenter callback so the presenter can match a response to its
 * list row. The presenter field is the only shared state.
 */
package com.aldevik.activity.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.aldevik.activity.RequestInterface;
import com.aldevik.activity.bean.BillResultBean;
import com.aldevik.activity.bean.DataBaseFilterBaen;
import com.aldevik.activity.bean.RecordFilterBean;
import com.aldevik.activity.bean.ResultBean;
import com.aldevik.activity.bean.WorkerInfoBean;
import com.aldevik.activity.bean.WorkerRecordBean;
import com.aldevik.activity.bean.WorkerRecyclerBean;
import com.aldevik.activity.bean.WorkerResultBean;
import com.aldevik.activity.contract.WorkerContract;
import com.aldevik.activity.presenter.WorkerPresenter;
import com.aldevik.activity.units.Net;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

public class WorkerModel implements WorkerContract.Model, Serializable {
    /**
     * Set once in the constructor and read inside every callback; results for all worker screens
     * are reported through this single presenter.
     */
    private WorkerPresenter presenter;

    public WorkerModel(WorkerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getInfoData(String token) {
        // A status other than "y" and a transport error both end in getInfoDataFail, with the
        // server's info text or the error message respectively.
        RxHttpUtils.createApi(RequestInterface.class)
                .getWorkerInfoData(token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<WorkerInfoBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        presenter.getInfoDataFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(WorkerInfoBean recyclerBean) {
                        if ("y".equals(recyclerBean.getStatus())) {
                            presenter.getInfoDataSuccess(recyclerBean);
                        } else {
                            presenter.getInfoDataFail(recyclerBean.getInfo());
                        }
                    }

                    // Unlike the observers in ShareModel, this one overrides the library hook
                    // isHideToast to return true; failures still reach the presenter through
                    // onError.
                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    @Override
    public void getRecyclerData(String token, String currentPage, String pageSize, String keywords, String status, String area, String category, String sortBy, String sortSeq, String another, String other, boolean isLoadMore) {
        // The paging, filter and sort strings are passed straight through in this exact order, so
        // reordering the arguments changes what the server receives. Only isLoadMore stays local
        // and returns with the result.
        RxHttpUtils.createApi(RequestInterface.class)
                .getWorkerRecyclerData(token, currentPage, pageSize,keywords, status, area, category, sortBy,sortSeq,another, other)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<WorkerRecyclerBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        presenter.getRecyclerDataFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(WorkerRecyclerBean recyclerBean) {
                        if ("y".equals(recyclerBean.getStatus())) {
                            presenter.getRecyclerDataSuccess(recyclerBean, isLoadMore);
                        } else {
                            presenter.getRecyclerDataFail(recyclerBean.getInfo());
                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    @Override
    public void getRecordData(String token, String currentPage, String pageSize, String workerId, String yearMonth, String area, String category, String status, String keywords, String startTime, String endTime, String sortBy, String sortSeq, boolean isLoadMore) {
        // Thirteen values are sent, from token to sortSeq, all as strings taken unchanged from the
        // caller; isLoadMore is kept back for the success callback.
        RxHttpUtils.createApi(RequestInterface.class)
                .getWorkerRecordData(token, currentPage, pageSize,workerId, yearMonth, area, category, status, keywords, startTime, endTime, sortBy, sortSeq)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<WorkerRecordBean>() {
                    // In this call, failure is reported from doOnError rather than onError. It
                    // goes to getRecordFail, the same method used when the response status is not
                    // "y".
                    @Override
                    public void doOnError(String errorMsg) {
                        presenter.getRecordFail(errorMsg);
                    }

                    @Override
                    protected void onError(String errorMsg) {

                    }

                    @Override
                    protected void onSuccess(WorkerRecordBean recordBean) {
                        if ("y".equals(recordBean.getStatus())) {
                            presenter.getRecordDataSuccess(recordBean, isLoadMore);
                        } else {
                            presenter.getRecordFail(recordBean.getInfo());
                        }
                    }
                });
    }

    @Override
    public void goMakeSure(String token, String billId, String selectWorker, String fee, String hour, final int position) {
        // These Net calls set the schedulers explicitly: the request runs on the RxJava io
        // scheduler, and onNext and onError run on the Android main thread, where the presenter
        // may update views.
        Net.getInstance().getServiceApi().goMakeSure(token, billId, selectWorker, fee,hour)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BillResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BillResultBean billResultBean) {
                        if ("y".equals(billResultBean.getStatus())) {
                            // Only the caller's position is reported on success. billId,
                            // selectWorker, fee and hour are not echoed, so the presenter relies
                            // on position to find the confirmed row.
                            presenter.makesureSuccess(position);
                        } else {
                            presenter.makesureFail(billResultBean.getInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Throwable.getMessage() returns null for exceptions created without a
                        // message, so makesureFail can receive null here.
                        presenter.makesureFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void changeArriveTime(String token, String billId, String workerId, String arriveTime, final String time, final int position, final String charge) {
        // Only arriveTime goes to the server. time, position and charge stay on the device and are
        // captured for the success callback.
        Net.getInstance().getServiceApi().changeArriveTime(token, billId, workerId, arriveTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BillResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BillResultBean billResultBean) {
                        if ("y".equals(billResultBean.getStatus())) {
                            // The presenter gets the caller's values, not data from the response.
                            // For example, calling with time "09:30", position 2 and charge "120"
                            // leads to changeSuccess("09:30", 2, "120") when the status is "y".
                            presenter.changeSuccess(time, position, charge);
                        } else {
                            presenter.changeFail(billResultBean.getInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        presenter.changeFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void deleteWorker(String token, int workerId, final int position) {
        // On status "y", only the list position is reported to deleteSuccess. Any other status
        // passes the server's info text to deleteFail.
        RxHttpUtils.createApi(RequestInterface.class)
                .deleteWorker(token, workerId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<WorkerResultBean>() {
                    @Override
                    protected void onError(String errorMsg) {

                    }

                    @Override
                    protected void onSuccess(WorkerResultBean bean) {
                        if ("y".equals(bean.getStatus())) {
                            presenter.deleteSuccess(position);
                        } else {
                            presenter.deleteFail(bean.getInfo());
                        }
                    }
                });
    }

    @Override
    public void cancelApply(String token, int workerId, final int position) {
        // Same shape as deleteWorker, except the outcome is reported through cancelSuccess and
        // cancelFail with the same position.
        RxHttpUtils.createApi(RequestInterface.class)
                .canaelApply(token, workerId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<WorkerResultBean>() {
                    @Override
                    protected void onError(String errorMsg) {

                    }

                    @Override
                    protected void onSuccess(WorkerResultBean bean) {
                        if ("y".equals(bean.getStatus())) {
                            presenter.cancelSuccess(position);
                        } else {
                            presenter.cancelFail(bean.getInfo());
                        }
                    }
                });
    }

    @Override
    public void deleteItem(String token, int recordId, final int position) {
        // recordId identifies the record on the server and position identifies the row in the
        // caller's list. Only position comes back, through deleteRecordSuccess.
        RxHttpUtils.createApi(RequestInterface.class)
                .deleteRecordItem(token, recordId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<ResultBean>() {
                    @Override
                    protected void onError(String errorMsg) {

                    }

                    @Override
                    protected void onSuccess(ResultBean bean) {
                        if ("y".equals(bean.getStatus())) {
                            presenter.deleteRecordSuccess(position);
                        } else {
                            presenter.deleteRecordFail(bean.getInfo());
                        }
                    }
                });
    }

    @Override
    public void getFilterData(String token) {
        RxHttpUtils.createApi(RequestInterface.class)
                .getDataBaseFilterData(token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<DataBaseFilterBaen>() {
                    @Override
                    protected void onError(String errorMsg) {

                    }

                    @Override
                    protected void onSuccess(DataBaseFilterBaen bean) {
                        // Unlike the other calls, there is no status check here, so the presenter
                        // receives the filter bean whatever status it carries.
                        presenter.getFilterSuccess(bean);
                    }
                });
    }

    @Override
    public void getRecordFilterData(String token) {
        RxHttpUtils.createApi(RequestInterface.class)
                .getRecordFilterData(token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<RecordFilterBean>() {
                    @Override
                    protected void onError(String errorMsg) {

                    }

                    @Override
                    protected void onSuccess(RecordFilterBean bean) {
                        // As with getFilterData, the bean is forwarded without checking its
                        // status, so getRecordFilterDataSuccess must handle a response that is not
                        // "y".
                        presenter.getRecordFilterDataSuccess(bean);
                    }
                });
    }
}
