package com.aldevik.activity.units;

/**
 * Contract for a view, presenter and model. Results reach the model's Callback and the view as
 * plain strings.
 */
public interface IContract {

    /**
     * The model reports each request's outcome through exactly one of these two methods.
     */
    interface Callback{
        void onSuccess(String str);
        void onError(String str);
    }
    /**
     * Same shape as Callback but a separate type, so an implementation of one does not satisfy the
     * other.
     */
    interface IView{
        void onSuccess(String str);
        void onError(String str);
    }
    /**
     * Each method here has an IModel counterpart with the same parameters in the same order.
     * Renaming or reordering one side means changing the other too.
     */
    interface IPresenter{
        void RegisterPhone(String str1,String str2,int n1,String str3,String str4,String str5,int n2);
        void Vermobilelogin(String str1);
        void LoginWeixin(int n1,String str1,String str2);
        void AnsweruleSetUp(String str1);
        void RobotCommon(String str1);
        void RobotLocate(String str1);
        void LoginZHIFUBAO(String str1);
        void BindZHIFUBAO(String str1,String str2,String str3);
        void GetBindState(String str1);
        void Cancellation_zh(String str1,String str2,String str3);
        void GetLongTime(String str1);
        void Index_Home_Nov(String str1);
        void querywordcard(String str1,int n);
        void GetWallet(String str1,String str2,String str3);
        void GetWordcardList(String str1);
        void querywordcardht(String str1,int n1,int n2);
        void WithdarwalSuccess(String str1,int n);
        void GetBankCard(String str1);
        void GetWithdrawal(String str1,String str2,String str3);
        void GetMessageNum(String str);
        void MessageSuper(String str);
        void ShowMendainColor(String str);
        void UpdataMendianColor(String str1,String str2);
        void Medalvisible(String str);
        void Onlinemanager(String str);
        void OnLinevaluation(String str1,int n1,int n2);
        void GetMessage(String str1,String str2,String str3,String str4);
        void GetChatInfo(String str1,int n);
        void Set_Word_dialog(String str1,int n1,String str2,int n2);
        void Set_Word_dialog_zp(String str1,int n1,String str2,int n2,int n3);
        void Robotautoanswer(String str1,String str2,int n);
        void ShowFirstAutoAnswer(String str);
        void ShowAutoAnswer(String str,int n);
        void StorActivechat(String str1,int n1,String str2,int n2,String str3,String str4);
        void ShowActivechat(String str);
        /**
         * Nine positional parameters, seven of them int. Swapping two ints still compiles, so
         * argument order must be checked by hand.
         */
        void StartRenwu(String str1,int n1,int n2,int n3,String str2,int n4,int n5,int n6,int n7);
        void image_yz(String str);
        void AddCommonwords(String str1,String str2,String str3);
        void Apply_To_Join(String str1,String str2,String str3,String str4,String str5);



    }
    /**
     * Each method mirrors an IPresenter method and adds a trailing Callback. Two pairs differ in
     * name: LoginWeixin/LoginWEIXINLogin and BindZHIFUBAO/BindZZHIFUBAO.
     */
    interface IModel{
        void RegisterPhone(String str1,String str2,int n1,String str3,String str4,String str5,int n2,Callback callback);
        void Vermobilelogin(String str,Callback callback);
        void LoginWEIXINLogin(int n,String str1,String str2,Callback callback);
        void AnsweruleSetUp(String str,Callback callback);
        void RobotCommon(String str,Callback callback);
        void RobotLocate(String str,Callback callback);
        void LoginZHIFUBAO(String str,Callback callback);
        void BindZZHIFUBAO(String str1,String str2,String str3,Callback callback);
        void GetBindState(String str,Callback callback);
        void Cancellation_zh(String str1,String str2,String str3,Callback callback);
        void GetLongTime(String str,Callback callback);
        void Index_Home_Nov(String str,Callback callback);
        void querywordcard(String str1,int n,Callback callback);
        void GetWallet(String str1,String str2,String str3,Callback callback);
        void GetWordcardList(String str,Callback callback);
        void querywordcardht(String str1,int n1,int n2,Callback callback);
        void WithdarwalSuccess(String str1,int n,Callback callback);
        void GetBankCard(String str,Callback callback);
        void GetWithdrawal(String str1,String str2,String str3,Callback callback);
        void GetMessageNum(String str,Callback callback);
        void MessageSuper(String str,Callback callback);
        void ShowMendainColor(String str,Callback callback);
        void UpdataMendianColor(String str1,String str2,Callback callback);
        void Medalvisible(String str,Callback callback);
        void Onlinemanager(String str,Callback callback);
        void OnLinevaluation(String str1,int n1,int n2,Callback callback);
        void GetMessage(String str1,String str2,String str3,String str4,Callback callback);
        void GetChatInfo(String str1,int n,Callback callback);
        void Set_Word_dialog(String str1,int n1,String str2,int n2,Callback callback);
        void Set_Word_dialog_zp(String str1,int n1,String str2,int n2,int n3,Callback callback);
        void Robotautoanswer(String str1,String str2,int n,Callback callback);
        void ShowFirstAutoAnswer(String str,Callback callback);
        void ShowAutoAnswer(String str,int n,Callback callback);
        void StorActivechat(String str1,int n1,String str2,int n2,String str3,String str4,Callback callback);
        void ShowActivechat(String str,Callback callback);
        void StartRenwu(String str1,int n1,int n2,int n3,String str2,int n4,int n5,int n6,int n7,Callback callback);
        void image_yz(String str,Callback callback);
        void AddCommonwords(String str1,String str2,String str3,Callback callback);
        void Apply_To_Join(String str1,String str2,String str3,String str4,String str5,Callback callback);

    }
}
