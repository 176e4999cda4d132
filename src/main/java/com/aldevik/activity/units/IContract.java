/*
 * Groups the view, presenter and model interfaces for one feature set. Presenter methods take
 * plain request parameters. Model methods take the same parameters plus a trailing Callback, and
 * results come back as strings through onSuccess or onError. Because the signatures match, a
 * presenter implementation can pass each call to the model and relay the string to an IView.
 */
package com.aldevik.activity.units;

public interface IContract {

    /**
     * Both outcomes carry only a string, so the receiver has to parse any structured response
     * itself.
     */
    interface Callback{
        void onSuccess(String str);
        void onError(String str);
    }
    /**
     * Has the same two methods as Callback but is a separate type, so an IView can't be passed
     * where a Callback is expected without an adapter.
     */
    interface IView{
        void onSuccess(String str);
        void onError(String str);
    }
    /**
     * None of these methods returns a value, so a result has to reach the caller some other way,
     * such as through IView.
     */
    interface IPresenter{
        /**
         * RegisterPhone, Vermobilelogin, LoginWeixin, LoginZHIFUBAO, BindZHIFUBAO, image_yz and
         * Apply_To_Join take no token. Every other method here takes the token as its first
         * argument.
         */
        void RegisterPhone(String mobile,String code,int agree,String regSource,String storeName,String linkman,int cityid);
        void Vermobilelogin(String verToken);
        void LoginWeixin(int errcode,String code,String state);
        void AnsweruleSetUp(String token);
        void RobotCommon(String token);
        void RobotLocate(String token);
        void LoginZHIFUBAO(String result);
        void BindZHIFUBAO(String username,String password,String openid);
        void GetBindState(String token);
        void Cancellation_zh(String token,String pwd,String code);
        void GetLongTime(String token);
        void Index_Home_Nov(String token);
        void querywordcard(String token,int cate);
        /**
         * page and month are strings here, while OnLinevaluation and StartRenwu take an int page.
         */
        void GetWallet(String token,String page,String month);
        void GetWordcardList(String token);
        void querywordcardht(String token,int cate,int zhaopinid);
        void WithdarwalSuccess(String token,int id);
        void GetBankCard(String token);
        void GetWithdrawal(String token,String page,String month);
        void GetMessageNum(String token);
        void MessageSuper(String token);
        void ShowMendainColor(String token);
        void UpdataMendianColor(String token,String color);
        void Medalvisible(String token);
        void Onlinemanager(String token);
        void OnLinevaluation(String token,int page,int grade);
        /**
         * id is a String here but an int in GetChatInfo.
         */
        void GetMessage(String token,String openid,String msg,String id);
        void GetChatInfo(String token,int id);
        void Set_Word_dialog(String token,int wordId,String word,int cate);
        void Set_Word_dialog_zp(String token,int wordId,String word,int cate,int zhaopinid);
        void Robotautoanswer(String token,String field,int value);
        void ShowFirstAutoAnswer(String token);
        void ShowAutoAnswer(String token,int id);
        void StorActivechat(String token,int isvisitpage,String visitpage,int isvisittime,String visittime,String chatcontent);
        void ShowActivechat(String token);
        /**
         * Has nine positional parameters, seven of them int. Swapping two int arguments still
         * compiles, so callers have to keep the declared order.
         */
        void StartRenwu(String token,int mendianid,int mendianuserid,int pageNo,String keyword,int cityid,int sex,int age,int order);
        void image_yz(String mobile);
        void AddCommonwords(String token,String title,String answer);
        /**
         * cityid is a String here, while RegisterPhone takes it as an int.
         */
        void Apply_To_Join(String truename,String mobile,String cityid,String companyname,String source);



    }
    /**
     * Each method has the same parameters as its IPresenter counterpart plus a trailing Callback.
     * The names match except LoginWEIXINLogin and BindZZHIFUBAO, so code mapping one interface to
     * the other can't rely on identical names.
     */
    interface IModel{
        void RegisterPhone(String mobile,String code,int agree,String regSource,String storeName,String linkman,int cityid,Callback callback);
        void Vermobilelogin(String verToken,Callback callback);
        void LoginWEIXINLogin(int errcode,String code,String state,Callback callback);
        void AnsweruleSetUp(String token,Callback callback);
        void RobotCommon(String token,Callback callback);
        void RobotLocate(String token,Callback callback);
        void LoginZHIFUBAO(String result,Callback callback);
        void BindZZHIFUBAO(String username,String password,String openid,Callback callback);
        void GetBindState(String token,Callback callback);
        void Cancellation_zh(String token,String pwd,String code,Callback callback);
        void GetLongTime(String token,Callback callback);
        void Index_Home_Nov(String token,Callback callback);
        void querywordcard(String token,int cate,Callback callback);
        void GetWallet(String token,String page,String month,Callback callback);
        void GetWordcardList(String token,Callback callback);
        void querywordcardht(String token,int cate,int zhaopinid,Callback callback);
        void WithdarwalSuccess(String token,int id,Callback callback);
        void GetBankCard(String token,Callback callback);
        void GetWithdrawal(String token,String page,String month,Callback callback);
        void GetMessageNum(String token,Callback callback);
        void MessageSuper(String token,Callback callback);
        void ShowMendainColor(String token,Callback callback);
        void UpdataMendianColor(String token,String color,Callback callback);
        void Medalvisible(String token,Callback callback);
        void Onlinemanager(String token,Callback callback);
        void OnLinevaluation(String token,int page,int grade,Callback callback);
        void GetMessage(String token,String openid,String msg,String id,Callback callback);
        void GetChatInfo(String token,int id,Callback callback);
        void Set_Word_dialog(String token,int wordId,String word,int cate,Callback callback);
        void Set_Word_dialog_zp(String token,int wordId,String word,int cate,int zhaopinid,Callback callback);
        void Robotautoanswer(String token,String field,int value,Callback callback);
        void ShowFirstAutoAnswer(String token,Callback callback);
        void ShowAutoAnswer(String token,int id,Callback callback);
        void StorActivechat(String token,int isvisitpage,String visitpage,int isvisittime,String visittime,String chatcontent,Callback callback);
        void ShowActivechat(String token,Callback callback);
        void StartRenwu(String token,int mendianid,int mendianuserid,int pageNo,String keyword,int cityid,int sex,int age,int order,Callback callback);
        void image_yz(String mobile,Callback callback);
        void AddCommonwords(String token,String title,String answer,Callback callback);
        /**
         * Like its presenter version, this call takes no token.
         */
        void Apply_To_Join(String truename,String mobile,String cityid,String companyname,String source,Callback callback);

    }
}
