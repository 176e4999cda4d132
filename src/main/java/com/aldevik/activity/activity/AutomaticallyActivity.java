/*
 * Edits the settings for an automatic chat message: two switches, each paired with a number field,
 * and a message limited to 200 characters. initData reads the stored token and asks the presenter
 * for the current settings. The same onSuccess callback handles both that load and a later save,
 * and the presenter field tells the two apart. The switches' change listeners keep isvisitpage and
 * isvisittime at 1 or 0, and the save button sends those flags along with the field texts. A text
 * watcher keeps the character counters current and trims input longer than 200 characters.
 */
package com.aldevik.activity.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.activity.R;
import com.aldevik.activity.bean.OrderBean;
import com.aldevik.activity.bean.ShowActiveBean;
import com.aldevik.activity.presenter.PresenterImpl;
import com.aldevik.activity.units.IContract;
import com.google.gson.Gson;

public class AutomaticallyActivity extends BaseOtherActivity implements View.OnClickListener, IContract.IView {

    private LinearLayout ll_page_back_automatically;
    private Switch automatically_btn_num, automatically_btn_time;
    private EditText edit_content, edit_visit_num, edit_visit_time;
    private Button btn_automatically_revise;
    private IContract.IPresenter iPresenter;
    /**
     * Tells which request the next callback answers: 0 for the initial load, 1 once save has been
     * tapped. Nothing sets it back to 0.
     */
    private int presenter = 0;
    private String token;
    private TextView contact_text_num;
    private TextView next_text_num;
    /**
     * Mirror the two switches as 1 (on) or 0 (off) and are sent unchanged on save.
     */
    private int isvisitpage = 0;
    private int isvisittime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_automatically);
    }

    @Override
    void initView() {
        ll_page_back_automatically = findViewById(R.id.ll_page_back_automatically);
        automatically_btn_num = findViewById(R.id.automatically_btn_num);
        automatically_btn_time = findViewById(R.id.automatically_btn_time);
        edit_content = findViewById(R.id.edit_content);
        btn_automatically_revise = findViewById(R.id.btn_automatically_revise);
        contact_text_num = findViewById(R.id.contact_text_num);
        next_text_num = findViewById(R.id.next_text_num);
        edit_visit_num = findViewById(R.id.edit_visit_num);
        edit_visit_time = findViewById(R.id.edit_visit_time);

        // setChecked calls in onSuccess also run this listener, so the flags follow the loaded
        // values without any tap.
        automatically_btn_num.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isvisitpage = 1;
                } else {
                    isvisitpage = 0;
                }
            }
        });

        automatically_btn_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isvisittime = 1;
                } else {
                    isvisittime = 0;
                }
            }
        });
    }

    @Override
    void initData() {
        SharedPreferences sharedPreferences = getSharedPreferences("zhiduoduo_app", Context.MODE_PRIVATE);
        token = sharedPreferences.getString("token", "");

        // The watcher is attached before the load, so the setText in onSuccess also refreshes the
        // counters.
        edit_content.addTextChangedListener(mTextWatcher);

        iPresenter = new PresenterImpl(this);

        iPresenter.ShowActivechat(token);

    }

    // Keeps the character counters in sync and trims input beyond 200 characters
    TextWatcher mTextWatcher = new TextWatcher() {
        // Text last seen by onTextChanged, which afterTextChanged reads to count characters.
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            temp = charSequence;
        }

        public void afterTextChanged(Editable editable) {
            // The selection is read before any trimming, so the cursor can be put back afterwards.
            editStart = edit_content.getSelectionStart();
            editEnd = edit_content.getSelectionEnd();
            // For example, 150 characters show "150/200" and a remaining count of 50; at 205 the
            // remaining count shows -5 until the trim below runs.
            contact_text_num.setText(temp.length() + "/200");
            next_text_num.setText("您还可以输入" + (200 - temp.length()) + "字");
            if (temp.length() > 200) {
                Toast.makeText(AutomaticallyActivity.this,
                        "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                // Cuts the text at 200 characters, rewrites the field and puts the cursor back at
                // the old start, or at the end if the old start is now past it.
                int tempSelection = Math.max(0, Math.min(editStart, 200));
                // setText runs this watcher again with exactly 200 characters. The length check
                // then fails, so the trim happens only once.
                editable.delete(200, editable.length());
                edit_content.setText(editable);
                edit_content.setSelection(tempSelection);
            }
        }
    };

    @Override
    void setListener() {
        // The switches reach onClick, which has no case for them; their state is handled by the
        // change listeners.
        automatically_btn_num.setOnClickListener(this);
        automatically_btn_time.setOnClickListener(this);
        ll_page_back_automatically.setOnClickListener(this);
        btn_automatically_revise.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_page_back_automatically:
                finish();
                break;

            case R.id.btn_automatically_revise:
                // Set before the request, so that the response arriving in onSuccess is read as
                // the result of the save.
                presenter = 1;

                String page_num = edit_visit_num.getText().toString();
                String time_num = edit_visit_time.getText().toString();
                String message = edit_content.getText().toString();

                // The number fields are sent as typed, without parsing, so an empty field sends an
                // empty string.
                iPresenter.StorActivechat(token, isvisitpage, page_num, isvisittime, time_num, message);
                break;

        }

    }

    @Override
    public void onError(String error) {
        Toast.makeText(AutomaticallyActivity.this, error, Toast.LENGTH_SHORT).show();
        // A failed load disables the save button, so saving is blocked when the current settings
        // could not be loaded; a failed save leaves it enabled.
        if (presenter == 0) {
            btn_automatically_revise.setEnabled(false);
        }
    }

    @Override
    public void onSuccess(String responze) {


        // A saved reply closes the screen; a refused one shows the server's reason and stays.
        if (presenter == 1) {
            // A status of "y" means the server accepted the save.
            OrderBean orderBean = new Gson().fromJson(responze, OrderBean.class);
            if ("y".equals(orderBean.getStatus())) {
                finish();
            } else {
                Toast.makeText(AutomaticallyActivity.this, orderBean.getInfo(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Load branch: each switch is checked only when its flag is 1, and the numbers and
            // message fill the fields.
            Gson gson = new Gson();
            ShowActiveBean showActiveBean = gson.fromJson(responze, ShowActiveBean.class);
            if (showActiveBean.getParam().getIsvisitpage() == 1) {
                automatically_btn_num.setChecked(true);
            } else {
                automatically_btn_num.setChecked(false);
            }
            int visitpage = showActiveBean.getParam().getVisitpage();
            // The number is turned into text by concatenation, so 5 is shown as "5".
            edit_visit_num.setText(visitpage + "");


            if (showActiveBean.getParam().getIsvisittime() == 1) {
                automatically_btn_time.setChecked(true);
            } else {
                automatically_btn_time.setChecked(false);
            }
            int visittime = showActiveBean.getParam().getVisittime();
            edit_visit_time.setText(visittime + "");

            String chatcontent = showActiveBean.getParam().getChatcontent();
            // This setText runs the watcher, so a loaded message longer than 200 characters is
            // also trimmed and triggers the warning toast.
            edit_content.setText(chatcontent);
        }
    }


}
