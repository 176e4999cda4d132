/*
 * Implements IContract.IModel by forwarding each request to the HttpUtils singleton, one call per
 * method, with the arguments in the order received and the caller's callback passed through. None
 * of the methods returns a value or keeps state here, so every result or error reaches the
 * presenter only through that IContract.Callback. Several methods call an HttpUtils method with a
 * different name, noted where they occur, so searching for the interface name alone will not find
 * the matching network call.
 */
package com.aldevik.activity.model;

import com.aldevik.activity.units.HttpUtils;
import com.aldevik.activity.units.IContract;

public class ModelImpl implements IContract.IModel {
    @Override
    public void image_yz(String content,IContract.Callback callback) {
        HttpUtils.getInstance().image_yz(content, callback);
    }

    @Override
    public void querywordcard(String content, int type, IContract.Callback callback) {
        HttpUtils.getInstance().querywordcard(content, type, callback);
    }

    /**
     * Both ints go through in order to HttpUtils.querywordcardh5, not to a method named
     * querywordcardht.
     */
    @Override
    public void querywordcardht(String content, int type, int type2, IContract.Callback callback) {
        HttpUtils.getInstance().querywordcardh5(content, type, type2, callback);
    }

    @Override
    public void GetWordcardList(String content, IContract.Callback callback) {
        HttpUtils.getInstance().GetWordcardList(content, callback);
    }

    /**
     * Maps to HttpUtils.setworddialogmore; the two content/type pairs and num keep their
     * positions.
     */
    @Override
    public void Set_Word_dialog_zp(String content, int type, String content2, int type2, int num, IContract.Callback callback) {
        HttpUtils.getInstance().setworddialogmore(content, type, content2, type2, num, callback);
    }

    /**
     * Same shape as Set_Word_dialog_zp without the second type, and it calls setworddialog.
     */
    @Override
    public void Set_Word_dialog(String content, int type, String comment, int num, IContract.Callback callback) {
        HttpUtils.getInstance().setworddialog(content, type, comment, num, callback);
    }

    @Override
    public void Index_Home_Nov(String content,IContract.Callback callback) {
        HttpUtils.getInstance().IndexHomeNov(content, callback);
    }

    /**
     * repass sits between the two content strings both here and in the Cancellation call, so
     * reordering these parameters changes what HttpUtils receives.
     */
    @Override
    public void Cancellation_zh(String content, String repass, String content2, IContract.Callback callback) {
        HttpUtils.getInstance().Cancellation(content, repass, content2, callback);

    }

    @Override
    public void Apply_To_Join(String socket, String content, String contact, String contact1, String contact2, IContract.Callback callback) {
        HttpUtils.getInstance().ApplyToJoin(socket, content, contact, contact1, contact2, callback);
    }

    /**
     * Delegates to WithdarwalSuccessN, spelled as it stands in HttpUtils.
     */
    @Override
    public void WithdarwalSuccess(String content,int type, IContract.Callback callback) {
        HttpUtils.getInstance().WithdarwalSuccessN(content, type, callback);
    }

    @Override
    public void GetBankCard(String content,  IContract.Callback callback) {
        HttpUtils.getInstance().GetBankCard(content, callback);
    }

    /**
     * content1 and money pass through as strings, and money is not parsed here.
     * ModelImplMore.GetWithdrawalMore calls the same HttpUtils.GetWithdrawal.
     */
    @Override
    public void GetWithdrawal(String content, String content1, String money, IContract.Callback callback) {
        HttpUtils.getInstance().GetWithdrawal(content, content1, money, callback);
    }

    /**
     * type is a String here, unlike the int type parameters elsewhere; ModelImplMore.GetWalletMore
     * reaches the same HttpUtils.GetWallet.
     */
    @Override
    public void GetWallet(String token, String name, String type, IContract.Callback callback) {
        HttpUtils.getInstance().GetWallet(token,name,type,callback);
    }

    /**
     * Calls HttpUtils.LoginWEIxin, where position is also the first argument.
     */
    @Override
    public void LoginWEIXINLogin(int position, String token, String universal, IContract.Callback callback) {
        HttpUtils.getInstance().LoginWEIxin(position, token, universal, callback);
    }

    @Override
    public void LoginZHIFUBAO(String content, IContract.Callback callback) {
        HttpUtils.getInstance().LoginZHIFUBAO(content, callback);
    }

    /**
     * Forwards to BindZHIFUBAO, whose name has a single Z.
     */
    @Override
    public void BindZZHIFUBAO(String content, String name, String alipay, IContract.Callback callback) {
        HttpUtils.getInstance().BindZHIFUBAO(content, name, alipay, callback);
    }

    @Override
    public void RobotLocate(String token, IContract.Callback callback) {
        HttpUtils.getInstance().RobotLocate(token, callback);
    }

    /**
     * uid fills the second String slot of HttpUtils.Robotautoanswer, the same slot that
     * ModelImplRobot fills with its type string.
     */
    @Override
    public void Robotautoanswer(String token, String uid, int id,IContract.Callback callback) {
        HttpUtils.getInstance().Robotautoanswer(token, uid, id, callback);
    }

    @Override
    public void AnsweruleSetUp(String token, IContract.Callback callback) {
        HttpUtils.getInstance().AnsweruleSetUp(token, callback);
    }

    @Override
    public void Onlinemanager(String arg1, IContract.Callback callBack) {
        HttpUtils.getInstance().Onlinemanager(arg1,callBack);
    }

    @Override
    public void Medalvisible(String arg1, IContract.Callback callBack) {
        HttpUtils.getInstance().MedalVisible(arg1,callBack);
    }

    /**
     * Maps to HttpUtils.Onlinecaluation, passing uid, id and position in that order.
     */
    @Override
    public void OnLinevaluation(String uid,int id,int position, IContract.Callback callBack) {
        HttpUtils.getInstance().Onlinecaluation(uid,id,position,callBack);
    }

    @Override
    public void RobotCommon(String arg1, IContract.Callback callBack) {
        HttpUtils.getInstance().RobotCommon(arg1, callBack);
    }

    @Override
    public void AddCommonwords(String uid, String message, String replay, IContract.Callback callBack) {
        HttpUtils.getInstance().AddCommonWords(uid,message,replay,callBack);

    }

    @Override
    public void MessageSuper(String uid, IContract.Callback callBack) {
        HttpUtils.getInstance().MessageSuper(uid,callBack);
    }

    /**
     * Despite the Get prefix, this calls HttpUtils.SetChatInfo with uid and chat_id, the same
     * String-and-int method that ModelChatInfo.ChatInfo uses.
     */
    @Override
    public void GetChatInfo(String uid, int chat_id, IContract.Callback callBack) {
        HttpUtils.getInstance().SetChatInfo(uid,chat_id,callBack);
    }

    /**
     * Seven values plus the callback go to RegistPhone in the same order; pwd and cpwd are
     * adjacent, so swapping them here would swap them in the HttpUtils call.
     */
    @Override
    public void RegisterPhone(String ruid,String rm, int rr, String pwd, String cpwd, String code, int id, IContract.Callback callBack) {
        HttpUtils.getInstance().RegistPhone(ruid,rm,rr,pwd,cpwd,code,id,callBack);
    }

    @Override
    public void GetMessage(String uid, String mobile, String type, String domain, IContract.Callback callBack) {
        HttpUtils.getInstance().GetMessage(uid, mobile, type, domain, callBack);
    }

    /**
     * Forwards all nine request values to StartRenWu by position; area is the only String after
     * socket, and the rest are ints.
     */
    @Override
    public void StartRenwu(String socket, int type, int id, int position, String area, int address, int degree, int clss, int city, IContract.Callback callBack) {
        HttpUtils.getInstance().StartRenWu(socket, type, id, position, area, address, degree, clss, city, callBack);
    }

    @Override
    public void ShowAutoAnswer(String socket, int type, IContract.Callback callBack) {
        HttpUtils.getInstance().ShowAutoAnswer(socket, type, callBack);
    }

    @Override
    public void ShowActivechat(String uid, IContract.Callback callBack) {
        HttpUtils.getInstance().ShowActiveChat(uid, callBack);
    }

    /**
     * Calls StorActiveChat with every value in declared order; type and data are ints, and the
     * other four values are Strings.
     */
    @Override
    public void StorActivechat(String uid, int type, String activity, int data, String cros, String content, IContract.Callback callBack) {
        HttpUtils.getInstance().StorActiveChat(uid, type, activity, data, cros, content, callBack);
    }

    @Override
    public void ShowFirstAutoAnswer(String uid, IContract.Callback callBack) {
        HttpUtils.getInstance().ShowFirstAutoAnswer(uid, callBack);
    }

    /**
     * Calls ShowMendianColor, whose spelling differs from this method's name.
     */
    @Override
    public void ShowMendainColor(String uid, IContract.Callback callBack) {
        HttpUtils.getInstance().ShowMendianColor(uid, callBack);
    }

    @Override
    public void UpdataMendianColor(String socket, String zu, IContract.Callback callBack) {
        HttpUtils.getInstance().UpdataMendianColor(socket, zu, callBack);
    }

    @Override
    public void GetLongTime(String socket, IContract.Callback callBack) {
        HttpUtils.getInstance().GetLongTime(socket, callBack);
    }

    @Override
    public void GetBindState(String socket, IContract.Callback callBack) {
        HttpUtils.getInstance().GetBindState(socket, callBack);
    }

    @Override
    public void GetMessageNum(String socket, IContract.Callback callBack) {
        HttpUtils.getInstance().GetMessageNum(socket, callBack);
    }

    @Override
    public void Vermobilelogin(String uid, IContract.Callback callBack) {
        HttpUtils.getInstance().Vermobilelogin(uid, callBack);
    }
}
