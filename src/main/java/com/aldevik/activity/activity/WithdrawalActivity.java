/*
 * Shows the user's withdrawable balance and saved bank card, and submits a withdrawal through two
 * presenters. initData reads the token from shared preferences and asks PresenterImpl for the card
 * info. onSuccess fills in the balance, the card fields and the withdrawalsuccess and
 * isrealrenzheng flags, and onRestart repeats that request, so coming back from another screen
 * such as the card page reloads them. The confirm button reads those flags: with no card it shows
 * a toast, without verification it offers a dialog to the e-sign page, and otherwise it sends the
 * stored card fields to IPresenterWithdrawal, whose reply arrives in onSuccessN or onErrorN.
 */
package com.aldevik.activity.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.activity.InfoActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.BankCardBean;
import com.aldevik.activity.bean.WithdrawalSuccessN;
import com.aldevik.activity.contract.IContractWithdrawal;
import com.aldevik.activity.presenter.IPresenterWithdrawal;
import com.aldevik.activity.presenter.PresenterImpl;
import com.aldevik.activity.units.IContract;
import com.google.gson.Gson;

public class WithdrawalActivity extends BaseOtherActivity implements View.OnClickListener ,IContract.IView ,IContractWithdrawal.IView{
    private TextView bank_card_withdrawal,update_card_withdrawal,withdrawal_tx,withdrawal_card_wh;
    private LinearLayout ll_withdrawal_tx_back;
    private Button withdrawal_sure;
    private IContract.IPresenter iPresenter;
    private IPresenterWithdrawal iPresenterWithdrawal;
    /**
     * Card details copied from the server's bankinfo in onSuccess; they stay null until a card
     * reply arrives and are passed unchanged to the withdrawal call.
     */
    private String cardNumber,bank,name,idcard;
    private String token,totalBalance;
    /**
     * Original text colours of the card-name view, captured in initView before anything recolours
     * it, so onSuccess can restore them after the no-card branch has applied money_color.
     */
    private ColorStateList nameTextColors;
    /**
     * 1 when a bank card is loaded, 2 when the server returned none; it starts at 1, so a tap on
     * confirm before the first reply is not treated as the no-card case.
     */
    private int withdrawalsuccess=1;
    /**
     * Verification flag from the card reply; it is false until onSuccess sets it, so a confirm tap
     * before the reply opens the verification dialog.
     */
    private boolean isrealrenzheng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
    }

    @Override
    void initView() {
        bank_card_withdrawal = findViewById(R.id.tv_bank_card_withdrawal);
        nameTextColors = bank_card_withdrawal.getTextColors();
        ll_withdrawal_tx_back = findViewById(R.id.ll_withdrawal_tx_back);
        withdrawal_card_wh = findViewById(R.id.tv_withdrawal_card_wh);
        update_card_withdrawal = findViewById(R.id.tv_update_card_withdrawal);
        withdrawal_tx =findViewById(R.id.edit_withdrawal_tx);
        withdrawal_sure = findViewById(R.id.btn_withdrawal_sure);
    }

    @Override
    void initData() {
        // Same preferences file and token key as WithdrawalRecordActivity; if no token was saved,
        // an empty string is sent with every request.
        SharedPreferences sp =getSharedPreferences("zhiduoduo_app", MODE_PRIVATE);
        token=sp.getString("token","");
        // The card request answers through onSuccess/onError and the withdrawal request through
        // onSuccessN/onErrorN, which is why this activity implements both view interfaces.
        iPresenter=new PresenterImpl(this);
        iPresenterWithdrawal=new IPresenterWithdrawal(this);

        // Loads the balance and card; the reply is handled in onSuccess.
        iPresenter.GetBankCard(token);
    }

    @Override
    void setListener() {
        ll_withdrawal_tx_back.setOnClickListener(this);
        update_card_withdrawal.setOnClickListener(this);
        withdrawal_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_withdrawal_tx_back:
                finish();
                break;
            case R.id.tv_update_card_withdrawal:
                if (update_card_withdrawal.equals("添加银行卡>")){
                    startActivity(new Intent(this, InfoActivity.class).putExtra("url","/android_asset/main/cardManage.html"));
                }else {
                    startActivity(new Intent(this, InfoActivity.class).putExtra("url","/android_asset/main/cardManage.html"));
                }
                break;
            case R.id.btn_withdrawal_sure:
                // Value 2 means the last card reply had no bankinfo.
                if (withdrawalsuccess==2){
                    Toast.makeText(this,"请添加银行卡",Toast.LENGTH_SHORT).show();
                }else {
                    if (!isrealrenzheng){
                        AlertDialog.Builder builder =new AlertDialog.Builder(this,3);
                        builder.setMessage(R.string.bankcard);
                        builder.setPositiveButton("马上去认证", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(WithdrawalActivity.this, InfoActivity.class).putExtra("url","/android_asset/main/esign.html"));
                            }
                        });
                        builder.setNegativeButton("放弃提现", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }else {
                        // Only the token and the card fields kept by onSuccess are sent; the
                        // balance shown in withdrawal_tx is not passed.
                        iPresenterWithdrawal.Withdrawal(token,name,cardNumber,bank,idcard);
                    }
                }
                break;

        }
    }

    @Override
    public void onSuccess(String s) {
        Gson gson = new Gson();
        BankCardBean bankCardBean = gson.fromJson(s, BankCardBean.class);
        // Each reply resets the verification flag and the balance, which is shown exactly as the
        // server sent it.
        isrealrenzheng=bankCardBean.getParam().isIsrealrenzheng();
        totalBalance = bankCardBean.getParam().getTotalBalance();
        withdrawal_tx.setText(totalBalance);
        // Chooses between the card view and the add-card view and sets withdrawalsuccess to match;
        // for example, a reply whose bankinfo is null sets it to 2, so confirm then only shows the
        // add-card toast.
        if (bankCardBean.getParam().getBankinfo()!=null){

            BankCardBean.ParamDTO.BankinfoDTO bankinfo = bankCardBean.getParam().getBankinfo();
            idcard=bankinfo.getIdcard();
            bank=bankinfo.getBank();
            name=bankinfo.getName();
            cardNumber = bankinfo.getCardNumber();
            bank_card_withdrawal.setText(name);
            withdrawal_card_wh.setText(cardNumber);
            withdrawal_card_wh.setVisibility(View.VISIBLE);
            // Restores the colours saved in initView, undoing money_color if an earlier reply had
            // no card.
            bank_card_withdrawal.setTextColor(nameTextColors);
            idcard=bankinfo.getIdcard();
            update_card_withdrawal.setText("更换银行卡>");
            withdrawalsuccess=1;
        }else {
            update_card_withdrawal.setText("添加银行卡>");
            bank_card_withdrawal.setText("您尚未添加银行卡");
            bank_card_withdrawal.setTextColor(getResources().getColor(R.color.money_color));
            withdrawal_card_wh.setVisibility(View.GONE);
            withdrawalsuccess=2;
        }
    }

    @Override
    public void onError(String s) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes card, balance and verification state each time the user comes back to this
        // screen, for instance after adding a card or finishing e-sign.
        iPresenter.GetBankCard(token);
    }

    @Override
    public void onSuccessN(String s) {
        Gson gson = new Gson();
        WithdrawalSuccessN withdrawalSuccessN = gson.fromJson(s, WithdrawalSuccessN.class);
        // The param value is read before the status check and handed to MoneysucceeActivity under
        // the "param" key.
        int param = withdrawalSuccessN.getParam();
        // Status "y" opens the success screen and finishes this one, so back does not return to
        // the form; any other status shows the server's info text.
        if (withdrawalSuccessN.getStatus().equals("y")){
            Intent intent =new Intent(this, MoneysucceeActivity.class);
            intent.putExtra("param",param);
            startActivity(intent);
            finish();
        }else {
            Toast.makeText(this, withdrawalSuccessN.getInfo(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorN(String s) {
        // Request failures get a fixed message, not the server's text.
        Toast.makeText(this, "提现失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
