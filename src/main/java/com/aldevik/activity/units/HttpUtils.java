package com.aldevik.activity.units;

import com.aldevik.activity.RequestInterface;
import com.allen.library.RxHttpUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * 返回 ResponseBody 的接口：请求在 io 线程，响应体原样（字符串）在主线程交给 Callback.onSuccess，失败交给 onError
 */
public class HttpUtils {
    private static final FormatHttpUtils mInstance = new FormatHttpUtils();

    public static FormatHttpUtils getInstance() {
        return mInstance;
    }

    public static class FormatHttpUtils {

        private RequestInterface api() {
            return RxHttpUtils.createApi(RequestInterface.class);
        }

        private void request(Observable<ResponseBody> observable, final IContract.Callback callback) {
            observable.subscribeOn(Schedulers.io())
                    .map(ResponseBody::string)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback::onSuccess,
                            e -> callback.onError(e.getMessage() == null ? e.toString() : e.getMessage()));
        }

        public void image_yz(String mobile, IContract.Callback callback) {
            request(api().image_yz(mobile), callback);
        }

        public void querywordcard(String token, int cate, IContract.Callback callback) {
            request(api().querywordcard(token, cate), callback);
        }

        public void querywordcardh5(String token, int cate, int zhaopinid, IContract.Callback callback) {
            request(api().querywordcardh5(token, cate, zhaopinid), callback);
        }

        public void GetWordcardList(String token, IContract.Callback callback) {
            request(api().getwordcardlist(token), callback);
        }

        public void setworddialog(String token, int wordId, String word, int cate, IContract.Callback callback) {
            request(api().setworddialog(token, wordId, word, cate), callback);
        }

        public void setworddialogmore(String token, int wordId, String word, int cate, int zhaopinid, IContract.Callback callback) {
            request(api().setworddialogmore(token, wordId, word, cate, zhaopinid), callback);
        }

        public void IndexHomeNov(String token, IContract.Callback callback) {
            request(api().getIndexHome(token), callback);
        }

        // 调用方传 (token, pwd, code)，接口参数顺序是 (pwd, code, token)
        public void Cancellation(String token, String pwd, String code, IContract.Callback callback) {
            request(api().getcancellation(pwd, code, token), callback);
        }

        public void ApplyToJoin(String truename, String mobile, String cityid, String companyname, String source, IContract.Callback callback) {
            request(api().ApplyToJoin(truename, mobile, cityid, companyname, source), callback);
        }

        public void WithdarwalSuccessN(String token, int id, IContract.Callback callback) {
            request(api().withdarwalsuccessn(token, id), callback);
        }

        public void GetBankCard(String token, IContract.Callback callback) {
            request(api().defaultbankcard(token), callback);
        }

        public void GetWithdrawal(String token, String page, String month, IContract.Callback callback) {
            request(api().getWithdrawal(token, page, month), callback);
        }

        public void GetWallet(String token, String page, String month, IContract.Callback callback) {
            request(api().getwallet(token, page, month), callback);
        }

        public void LoginWEIxin(int errcode, String code, String state, IContract.Callback callback) {
            request(api().weixinlogin(errcode, code, state), callback);
        }

        public void LoginZHIFUBAO(String result, IContract.Callback callback) {
            request(api().zfblogin(result), callback);
        }

        public void BindZHIFUBAO(String username, String password, String openid, IContract.Callback callback) {
            request(api().zfbbind(username, password, openid), callback);
        }

        public void GetBindState(String token, IContract.Callback callback) {
            request(api().getbindstate(token), callback);
        }

        public void UnBindWZ(String token, String type, IContract.Callback callback) {
            request(api().Unbindstate(token, type), callback);
        }

        public void Vermobilelogin(String verToken, IContract.Callback callback) {
            request(api().Vermobilelogin(verToken), callback);
        }

        public void RegistPhone(String mobile, String code, int agree, String regSource, String name, String linkman, int cityid, IContract.Callback callback) {
            request(api().registerOfPhonenew(mobile, code, agree, regSource, name, linkman, cityid), callback);
        }

        public void RobotLocate(String token, IContract.Callback callback) {
            request(api().getRobotLocate(token), callback);
        }

        public void Robotautoanswer(String token, String field, int value, IContract.Callback callback) {
            request(api().getRoboautoanswer(token, field, value), callback);
        }

        public void AnsweruleSetUp(String token, IContract.Callback callback) {
            request(api().getAnsweruleSet(token), callback);
        }

        public void AnswerruleX(String token, int id, String field, int value, IContract.Callback callback) {
            request(api().answerrulex(token, id, field, value), callback);
        }

        public void SetRobotTime(String token, IContract.Callback callback) {
            request(api().getchattimesandsavetime(token), callback);
        }

        public void setRobot(String token, int allAutoanswer, int currentAutoanswer, IContract.Callback callback) {
            request(api().setrobot(token, allAutoanswer, currentAutoanswer), callback);
        }

        public void ShowFirstAutoAnswer(String token, IContract.Callback callback) {
            request(api().showfirstautoanswer(token), callback);
        }

        public void FirstModifyanswerrule(String token, String firstanswer, String storeimgurl, String firstanswertype, IContract.Callback callback) {
            request(api().firstmodifysanswerr(token, firstanswer, storeimgurl, firstanswertype), callback);
        }

        public void ShowAutoAnswer(String token, int id, IContract.Callback callback) {
            request(api().showautoanswer(token, id), callback);
        }

        public void Modifysanswerru(String token, int id, String question, String answer, String storeimgurl, int fuzzyquery, String answertype, IContract.Callback callback) {
            request(api().modifysanswerr(token, id, question, answer, storeimgurl, fuzzyquery, answertype), callback);
        }

        public void ShowActiveChat(String token, IContract.Callback callback) {
            request(api().showactivichat(token), callback);
        }

        public void StorActiveChat(String token, int isvisitpage, String visitpage, int isvisittime, String visittime, String chatcontent, IContract.Callback callback) {
            request(api().storeactuvechat(token, isvisitpage, visitpage, isvisittime, visittime, chatcontent), callback);
        }

        public void RobotCommon(String token, IContract.Callback callback) {
            request(api().robotcommon(token), callback);
        }

        public void SearchCommonWords(String token, String keywords, IContract.Callback callback) {
            request(api().searchcommon(token, keywords), callback);
        }

        public void AddCommonWords(String token, String title, String answer, IContract.Callback callback) {
            request(api().addcommonwords(token, title, answer), callback);
        }

        public void UpdataCommon(String token, int id, String title, String answer, IContract.Callback callback) {
            request(api().updatacommon(token, id, title, answer), callback);
        }

        public void UpdataCommonCall(String token, int id, String title, String needphone, IContract.Callback callback) {
            request(api().updatacommoncall(token, id, title, needphone), callback);
        }

        public void DelectCommon(String token, int id, IContract.Callback callback) {
            request(api().delectcommon(token, id), callback);
        }

        public void GetMessageNum(String token, IContract.Callback callback) {
            request(api().getmessagenum(token), callback);
        }

        public void MessageSuper(String token, IContract.Callback callback) {
            request(api().messagesuper(token), callback);
        }

        public void SetChatInfo(String token, int id, IContract.Callback callback) {
            request(api().getchatinfo(token, id), callback);
        }

        public void GetMessage(String token, String openid, String msg, String id, IContract.Callback callback) {
            request(api().GetMessage(token, openid, msg, id), callback);
        }

        public void LabelAdd(String token, int id, String tag, IContract.Callback callback) {
            request(api().addlabel(token, id, tag), callback);
        }

        public void LabelDel(String token, int id, String tag, IContract.Callback callback) {
            request(api().dellabel(token, id, tag), callback);
        }

        public void AddMember(String token, int id, String truename, String mobile, String idcard, IContract.Callback callback) {
            request(api().addmember(token, id, truename, mobile, idcard), callback);
        }

        public void BlockUser(String token, int id, IContract.Callback callback) {
            request(api().blockuser(token, id), callback);
        }

        public void StartRenWu(String token, int mendianid, int mendianuserid, int pageNo, String keyword, int cityid, int sex, int age, int order, IContract.Callback callback) {
            request(api().getwangdianzhaopin(token, mendianid, mendianuserid, pageNo, keyword, cityid, sex, age, order), callback);
        }

        public void ShowMendianColor(String token, IContract.Callback callback) {
            request(api().showmendiancolor(token), callback);
        }

        public void UpdataMendianColor(String token, String color, IContract.Callback callback) {
            request(api().updatamendiancolor(token, color), callback);
        }

        public void MedalVisible(String token, IContract.Callback callback) {
            request(api().onmedalvisible(token), callback);
        }

        public void UpdataMedal(int medalid, int state, IContract.Callback callback) {
            request(api().updateMedal(medalid, state), callback);
        }

        public void GetLongTime(String token, IContract.Callback callback) {
            request(api().getlongtime(token), callback);
        }

        public void Onlinemanager(String token, IContract.Callback callback) {
            request(api().onlinemanager(token), callback);
        }

        public void Onlinecaluation(String token, int page, int grade, IContract.Callback callback) {
            request(api().getonlinevaluation(token, page, grade), callback);
        }

        public void UpdataOnlinev(String token, int id, int state, IContract.Callback callback) {
            request(api().updataOnliner(token, id, state), callback);
        }

        public void PostBrowsing(String token, IContract.Callback callback) {
            request(api().postBrowsing(token), callback);
        }

        public void querychoujiang(String token, IContract.Callback callback) {
            request(api().querychoujiang(token), callback);
        }

        public void Exchangeredenvelopes(String token, IContract.Callback callback) {
            request(api().exchangeredenvelopes(token), callback);
        }

        public void GETWithdarwalSuccess(String token, String truename, String card, String bankname, String idcard, IContract.Callback callback) {
            request(api().getwithdrawsuccess(token, truename, card, bankname, idcard), callback);
        }
    }
}
