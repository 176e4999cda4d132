/*
 * Lets the user turn push notifications and grab notifications on or off and sends the choice to
 * the server. onResume loads both flags from shared preferences (keys "sp_switch_push" and
 * "sp_switch_grab", default true) into isOpen and isQiang and onto the two switches, and the
 * switch listeners then keep those fields in step with the user's taps. Leaving through the back
 * icon or the back key calls upNotifyState, which posts both flags as 1 or 0. Only when the server
 * answers with state 1 are the flags written back to preferences and to DataManager, so a rejected
 * change is undone the next time onResume runs.
 */
package com.aldevik.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.R;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.SwitchButton;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import org.json.JSONObject;

public class NotifySetActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Back icon; clicking it saves the flags and closes the screen.
	 */
	private ImageView mImBack;
	private SwitchButton mSwitchButtonZP;
	private SwitchButton mSwitchButtonRob;
	/**
	 * Grab switch state as last set by the user; the initial true is replaced from preferences in
	 * onResume.
	 */
	private boolean isQiang=true;
	/**
	 * Push switch state, filled the same way from "sp_switch_push".
	 */
	private boolean isOpen=true;
	@Override
	protected int getContentView() {
		return R.layout.activity_notify_set;
	}

	@Override
	protected void initViews() {
		mImBack = (ImageView) findViewById(R.id.nofify_set_iv_back);
		
		mSwitchButtonZP = (SwitchButton) findViewById(R.id.zp_btn);
		mSwitchButtonRob = (SwitchButton) findViewById(R.id.rob_btn);
	}

	@Override
	protected void setListener() {
		mImBack.setOnClickListener(this);
		
		mSwitchButtonZP.setOnCheckedChangeListener(new OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only the field changes here; nothing is sent until the user leaves the screen.
				isOpen=isChecked;
			}
		});
		
		mSwitchButtonRob.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isQiang=isChecked;
				
			}
		});

	}

	@Override
	protected void initContent() {
		
		
	}
	@Override
    protected void onResume() {
        super.onResume();
        // Fields are reloaded on every resume so a request sent without touching the switches
        // carries the stored values, not the true defaults.
        isOpen = SharedPreferenceUtil.getSharedBooleanData(this,
                "sp_switch_push", true);
        isQiang = SharedPreferenceUtil.getSharedBooleanData(this,
                "sp_switch_grab", true);
        mSwitchButtonZP.setChecked( SharedPreferenceUtil.getSharedBooleanData(this,
                "sp_switch_push", true));
        mSwitchButtonRob.setChecked( SharedPreferenceUtil.getSharedBooleanData(this,
                "sp_switch_grab", true));
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nofify_set_iv_back:
			// The request starts before finish(), and its result arrives later through the
			// callback below.
			upNotifyState();
			finish();
			break;
		default:
			break;
		}

	}
	@Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back key sends the same request as the back icon.
        upNotifyState();
    }

	// Sends the switch states to the server and stores them locally once accepted
	private void upNotifyState() {
		// Converts each flag to the numeric form the request takes, e.g. isQiang true gives
		// grabState 1 and false gives 0.
		int grabState = isQiang ? 1 : 0;;
		int pushState =isOpen ? 1 : 0;;
		   // Grab state is passed first, then push state.
		   RequestManager.getInstance(this).setNotifyTag(
		        		grabState,
		        		pushState,
		                    new RequestCallBack<JSONObject>() {

		                        @Override
		                        public void onResult(JSONObject response) {
		                            // State 1 means the server accepted the change; any other
		                            // value leaves preferences and DataManager untouched.
		                            switch (response.optInt("state")) {
		                                case 1:
		                                    // Stores the field values as they are when the
		                                    // response arrives, which is what the next onResume
		                                    // shows on the switches.
		                                    SharedPreferenceUtil.setSharedBooleanData(
		                                            NotifySetActivity.this,
		                                            "sp_switch_push", isOpen);
		                                    DataManager.getInstance(NotifySetActivity.this).mSwitchPush = isOpen;
		    
		                                    SharedPreferenceUtil.setSharedBooleanData(
		                                            NotifySetActivity.this,
		                                            "sp_switch_grab", isQiang);
		                                    DataManager.getInstance(NotifySetActivity.this).mSwitchGrab = isQiang;
		                                    break;
		                                default:
		                                    // Shows the server's "msg" text for a rejected change.
		                                    Toast.makeText(NotifySetActivity.this,
		                                            response.optString("msg"),
		                                            Toast.LENGTH_SHORT).show();
		                            }
		                        }

		                        @Override
		                        public void onReLogin() {
		                            ReLogin.reLogin(NotifySetActivity.this);
		                        }

		                        @Override
		                        public void onError() {
		                            // On a network failure nothing is saved, so the switches go
		                            // back to the stored values next time.
		                            Toast.makeText(NotifySetActivity.this,
		                                    "网络错误", Toast.LENGTH_SHORT).show();
		                        }
		                    });
            
	}
}
