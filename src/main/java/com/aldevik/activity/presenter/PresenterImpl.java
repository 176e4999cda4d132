/*
 * Relays view requests to one ModelImpl and sends every reply back to the same view. Each public
 * method creates a new anonymous IContract.Callback and passes it to the model method of the same
 * or similar name, along with its own arguments in unchanged order. The reply reaches the view
 * only when the model calls that callback, on whatever thread the model uses. Success strings go
 * to IView.onSuccess and error strings to IView.onError, whichever request produced them. The view
 * therefore has to recognise a reply from its content or from the request it last made. Nothing
 * here parses, checks or caches a response.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.model.ModelImpl;
import com.aldevik.activity.units.IContract;

public class PresenterImpl implements IContract.IPresenter {
    /**
     * Receives every result and error. It is set once in the constructor and never checked for
     * null, so a null view fails with NullPointerException at the first callback, not at
     * construction.
     */
    private IContract.IView iView;
    /**
     * Created by this presenter and used by all of its requests. The model never sees the view,
     * only the callbacks made for each call, so every view update passes through this class.
     */
    private ModelImpl model;
    /**
     * Each presenter builds its own ModelImpl, so two presenters never share a model instance
     * through these fields.
     */
    public PresenterImpl(IContract.IView iView) {
        this.iView = iView;
        model = new ModelImpl();
    }
    /**
     * Sends mkey alone. A new callback is made for each call, so two calls in flight each have
     * their own callback, and both replies reach the view in whatever order the model delivers
     * them.
     */
    @Override
    public void image_yz(String mkey) {
        model.image_yz(mkey, new IContract.Callback() {
            // Hands the model's success string to the view as it is, with nothing added to show
            // which request it answers.
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            // Errors take the same route as results, ending in the one onError shared by every
            // request.
            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * Uid is an int and follows mkey. PresenterImplMore has a method with this name and these
     * arguments, but it reports through onSuccessM instead of onSuccess.
     */
    @Override
    public void querywordcard(String mkey, int Uid) {
        model.querywordcard(mkey, Uid, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * Same as querywordcard with type added as the third value. Replies arrive in the same view
     * method, so a view that sends both requests must tell the answers apart by their payload.
     */
    @Override
    public void querywordcardht(String mkey, int Uid, int type) {
        model.querywordcardht(mkey, Uid, type, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * Sends only mkey. The list comes back as a single string in onSuccess, and the view decodes
     * it.
     */
    @Override
    public void GetWordcardList(String mkey) {
        model.GetWordcardList(mkey, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * Words and id follow Uid in this order. Uid and id are both int, so swapping them at a call
     * site still compiles and sends the wrong values.
     */
    @Override
    public void Set_Word_dialog(String mkey, int Uid, String Words, int id) {
        model.Set_Word_dialog(mkey, Uid, Words, id, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * Identical to Set_Word_dialog except that Tid is passed as the value after id.
     */
    @Override
    public void Set_Word_dialog_zp(String mkey, int Uid, String Words, int id ,int Tid) {
        model.Set_Word_dialog_zp(mkey, Uid, Words, id,Tid, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }



    /**
     * Sends only mkey. Nothing here ties its reply to this call.
     */
    @Override
    public void Index_Home_Nov(String mkey) {
        model.Index_Home_Nov(mkey, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * Passes Image, NAME, Phone and Brand after mkey in that order. All are String, so the
     * compiler does not catch two arguments swapped at a call site.
     */
    @Override
    public void Apply_To_Join(String mkey,String Image,String NAME, String Phone,String Brand) {
        model.Apply_To_Join(mkey, Image,NAME, Phone,Brand, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * money is an int passed unchanged, so no fractional amount can be sent. Nothing here rejects
     * zero or negative values.
     */
    @Override
    public void WithdarwalSuccess(String mkey, int money) {
        model.WithdarwalSuccess(mkey, money, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * Sends only mkey. The card data returns as a raw string through onSuccess.
     */
    @Override
    public void GetBankCard(String mkey) {
        model.GetBankCard(mkey, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * USERID and page are strings, not ints, and pass straight through, so the page value is
     * whatever text the caller supplies.
     */
    @Override
    public void GetWithdrawal(String mkey, String USERID, String page) {
        model.GetWithdrawal(mkey, USERID,page, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * Takes the same three strings as GetWithdrawal, with TYPE in place of page.
     * PresenterImplMore.GetWalletMore takes the same arguments but goes to a different model and a
     * different pair of view methods.
     */
    @Override
    public void GetWallet(String mkey, String USERID, String TYPE) {
        model.GetWallet(mkey, USERID,TYPE, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }
            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * Passes USERID and then Wallet after mkey. A reply to this call cannot be told from any other
     * by the route it takes.
     */
    @Override
    public void Cancellation_zh(String mkey, String USERID, String Wallet) {
        model.Cancellation_zh(mkey, USERID,Wallet, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * The only request here without mkey. It starts with the int Uid and calls
     * model.LoginWEIXINLogin, whose name differs from this method's, so searching for this name
     * will not find the model side.
     */
    @Override
    public void LoginWeixin(int Uid, String UNIOID, String MobileNumber) {
        model.LoginWEIXINLogin(Uid,UNIOID,MobileNumber, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * Calls model.BindZZHIFUBAO, spelled with two Zs, passing UNIOID and Wallet after mkey.
     */
    @Override
    public void BindZHIFUBAO(String mkey, String UNIOID, String Wallet) {
        model.BindZZHIFUBAO(mkey, UNIOID,Wallet, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * Sends only mkey to the model method of the same name.
     */
    @Override
    public void LoginZHIFUBAO(String mkey) {
        model.LoginZHIFUBAO(mkey, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * Sends only mkey. The reply uses the shared result path.
     */
    @Override
    public void RobotLocate(String mkey) {
        model.RobotLocate(mkey, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * update is an int passed last. RobotPresenter offers the same method over ModelImplRobot and
     * reports through onSuccessi and onErrori instead.
     */
    @Override
    public void Robotautoanswer(String mkey, String UNIOID, int update) {
        model.Robotautoanswer(mkey, UNIOID,update, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * Sends only mkey. The reply reaches the view as an unparsed string.
     */
    @Override
    public void AnsweruleSetUp(String mkey) {
        model.AnsweruleSetUp(mkey, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * Sends only mkey, through a new callback for this call.
     */
    @Override
    public void Onlinemanager(String mkey) {
        model.Onlinemanager(mkey, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * Sends only mkey. Its reply uses the same onSuccess as every other request.
     */
    @Override
    public void Medalvisible(String mkey) {
        model.Medalvisible(mkey, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * TOUSER and type are adjacent ints, so the compiler does not check their order at a call
     * site.
     */
    @Override
    public void OnLinevaluation(String mkey,int TOUSER,int type) {
        model.OnLinevaluation(mkey,TOUSER,type, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * Sends only mkey. The reply is routed like every other.
     */
    @Override
    public void RobotCommon(String mkey) {
        model.RobotCommon(mkey, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * Passes Commonword and then Remarks, both strings. As with the other calls, nothing is
     * trimmed or checked for null or empty before the model receives them.
     */
    @Override
    public void AddCommonwords(String mkey, String Commonword, String Remarks) {
        model.AddCommonwords(mkey, Commonword,Remarks, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * Sends only mkey. The reply reaches the view unchanged.
     */
    @Override
    public void MessageSuper(String mkey) {
        model.MessageSuper(mkey, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * Utoid is an int passed after mkey.
     */
    @Override
    public void GetChatInfo(String mkey, int Utoid) {
        model.GetChatInfo(mkey, Utoid, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * The widest call in this class, with seven values after mkey. fromUID and county are ints
     * placed among strings, and province and city are adjacent strings the compiler cannot tell
     * apart.
     */
    @Override
    public void RegisterPhone(String mkey, String phone, int fromUID, String Messages, String province, String city, int county) {
        model.RegisterPhone(mkey, phone,fromUID, Messages,province,city,county, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * FromUID is a String here, while RegisterPhone takes fromUID as an int, so callers convert it
     * themselves.
     */
    @Override
    public void GetMessage(String mkey, String PHONE, String FromUID, String TYPE) {
        model.GetMessage(mkey, PHONE,FromUID,TYPE, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * Passes nine values after mkey in a fixed order. UID is the only String among eight ints, so
     * any two of the int arguments can be swapped without a compile error.
     */
    @Override
    public void StartRenwu(String mkey, int medoid,int page,int size,String UID,int shaixuan,int RedWater,int Follow,int Chiose) {
        model.StartRenwu(mkey, medoid,page,size,UID,shaixuan,RedWater,Follow,Chiose, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * ntoid is an int passed after mkey.
     */
    @Override
    public void ShowAutoAnswer(String mkey, int ntoid) {
        model.ShowAutoAnswer(mkey, ntoid, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * Sends only mkey. The reply uses the shared path.
     */
    @Override
    public void ShowActivechat(String mkey) {
        model.ShowActivechat(mkey, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * medoid and tid are ints separated by UserID. ActiveName and Dowbage are adjacent strings
     * passed last.
     */
    @Override
    public void StorActivechat(String mkey, int medoid,String UserID,int tid,String ActiveName,String Dowbage) {
        model.StorActivechat(mkey, medoid,UserID,tid,ActiveName,Dowbage, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * Sends only mkey. Its answer arrives through the same onSuccess as the other auto-answer
     * requests.
     */
    @Override
    public void ShowFirstAutoAnswer(String mkey) {
        model.ShowFirstAutoAnswer(mkey, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * Reads the color. Reading and writing it (UpdataMendianColor) are separate requests whose
     * replies both arrive through onSuccess. Each model method keeps the spelling used here.
     */
    @Override
    public void ShowMendainColor(String mkey) {
        model.ShowMendainColor(mkey, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }


    /**
     * color is passed as given, with no check of its format.
     */
    @Override
    public void UpdataMendianColor(String mkey,String color) {
        model.UpdataMendianColor(mkey,color, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * Sends only mkey. The reply reaches the view as a string.
     */
    @Override
    public void GetLongTime(String mkey) {
        model.GetLongTime(mkey, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * Sends only mkey through a new callback.
     */
    @Override
    public void GetBindState(String mkey) {
        model.GetBindState(mkey, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * RobotPresenter also offers this request, over ModelImplRobot.
     */
    @Override
    public void GetMessageNum(String mkey) {
        model.GetMessageNum(mkey, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }

    /**
     * Sends only mkey. The result uses the shared onSuccess/onError pair.
     */
    @Override
    public void Vermobilelogin(String mkey) {
        model.Vermobilelogin(mkey, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccess(success);
            }

            @Override
            public void onError(String error) {
                iView.onError(error);
            }
        });
    }
}
