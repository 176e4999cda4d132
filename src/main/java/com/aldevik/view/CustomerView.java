/*
 * Shows a floating customer-service button that can be dragged up and down. Tapping it slides in a
 * card with a contact's head image, name and phone. The constructor inflates the content, measures
 * the view once on the first layout to place the content near the bottom, and sends touches on the
 * button through a gesture detector that moves it by its top margin. show and dismiss run the
 * slide-in and slide-out animations; the mAnimIsRunning flag keeps the two from overlapping.
 * init(name, phone, head) fills the card, and the call row asks for confirmation before dialing.
 */
package com.aldevik.view;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.manager.ImageManager;
import com.alnonor.libirary.utils.DisplayUtil;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.IntentUtil;

public class CustomerView extends LinearLayout implements View.OnClickListener{
	private View mContentView;
	
	private ImageView mIvCustomer;
	private LinearLayout mLayoutCustomerRoot;
	private RelativeLayout mLayoutCustomer;
	private CircularImageView mIvHead;
	private LinearLayout mLayoutCall;
	private TextView mTvName;
	private TextView mTvPhone;
	
	private Animation mShowAnimation;
	private Animation mDismissAnimation;
	
	/**
	 * Measured height of this view, taken once after the first layout. It sets the lower drag
	 * limit and the starting position.
	 */
	private int mHeight;
	private boolean mIsGetHeight = false;
	private boolean mAnimIsRunning = false;
	
	private int mTitleHeight;
	private int mSpaceHeight;
	private int mViewHeight;
	
	private GestureDetectorCompat mGestureDetectorCompat;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean isHandled = false;
		if(mLayoutCustomerRoot.isShown()){
			dismiss();
			isHandled = true;
		}else{
			isHandled = super.onTouchEvent(event);
		}
		return isHandled;
	}
	
	public CustomerView(Context context) {
		this(context, null);
	}
	
	public CustomerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(isInEditMode()){
			return;
		}
		mContentView = LayoutInflater.from(context).inflate(R.layout.include_customer, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(mContentView, params);

		mIvCustomer = (ImageView) mContentView.findViewById(R.id.customer_iv_customer);
		mLayoutCustomerRoot = (LinearLayout) mContentView.findViewById(R.id.customer_layout_customer_root);
		mLayoutCustomer = (RelativeLayout) mContentView.findViewById(R.id.customer_layout_customer);
		mIvHead = (CircularImageView) mContentView.findViewById(R.id.customer_iv_head);
		mLayoutCall = (LinearLayout) mContentView.findViewById(R.id.customer_layout_call);
		mTvName = (TextView) mContentView.findViewById(R.id.customer_tv_name);
		mTvPhone = (TextView) mContentView.findViewById(R.id.customer_tv_phone);
		
		mIvCustomer.setOnClickListener(this);
		mIvHead.setOnClickListener(this);
		mLayoutCall.setOnClickListener(this);
		
		mShowAnimation = AnimationUtils.loadAnimation(context, R.anim.push_left_in);
		mDismissAnimation = AnimationUtils.loadAnimation(context, R.anim.push_right_out);
		
		// These three sizes are converted from dp to pixels. Title height plus spacing is the
		// highest the content can go, and 90dp is subtracted from the finger's Y to place the
		// content's top.
		mTitleHeight = DisplayUtil.dip2px(48f, getResources().getDisplayMetrics().density);
		mSpaceHeight = DisplayUtil.dip2px(5f, getResources().getDisplayMetrics().density);
		mViewHeight = DisplayUtil.dip2px(90f, getResources().getDisplayMetrics().density);
		
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The flag makes the measurement and initial placement happen only once, even
				// though the listener stays registered and fires on every layout pass.
				if(mIsGetHeight == false){
					mIsGetHeight = true;
					mHeight = getMeasuredHeight();
					init();
				}
			}
		});
		
		mGestureDetectorCompat = new GestureDetectorCompat(context, new GestureDetector.OnGestureListener(){
			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}

			@Override
			public void onShowPress(MotionEvent e) {
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return false;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// The content's top follows the finger's raw screen Y minus 90dp, clamped between
				// title+space and mHeight-90dp. For example, if dip2px gives 96, 10 and 180 px and
				// mHeight is 1000, a finger at 300 gives 120, and a finger at 1100 is clamped to
				// 820.
				int top =(int) e2.getRawY() - mViewHeight;
				if(top<mTitleHeight+mSpaceHeight){
					top = mTitleHeight+mSpaceHeight;
				}else if(top>mHeight-mViewHeight){
					top = mHeight-mViewHeight;
				}
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
				params.setMargins(0, top, 0, 0);
				mContentView.setLayoutParams(params);
				return false;
			}

			@Override
			public void onLongPress(MotionEvent e) {
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {
				return false;
			}
		});
		
		mIvCustomer.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The callbacks above return false, so the ImageView's own touch handling still
				// runs. A plain tap therefore still reaches onClick and opens the card.
				return mGestureDetectorCompat.onTouchEvent(event);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.customer_iv_customer:
			show();
			break;
			
		case R.id.customer_layout_call:
			call();
			break;
			
		case R.id.customer_iv_head:
			dismiss();
			break;
		}
	}
	
	/**
	 * Public fill method, separate from the private no-argument init that positions the view. It
	 * uses the inflated views, so it works only outside the layout editor.
	 */
	public void init(String name, String phone, String head){
		mTvName.setText(name);
		mTvPhone.setText(phone);
		ImageManager.getInstance(getContext()).showCustomerHead(mIvHead, head);
	}
	
	/**
	 * Starting position: a top margin of mHeight minus 160dp places the content near the bottom of
	 * the measured area.
	 */
	private void init(){
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
		params.setMargins(0, mHeight - DisplayUtil.dip2px(160f, getResources().getDisplayMetrics().density), 0, 0);
		mContentView.setLayoutParams(params);
	}
	
	public void show(){
		// The card opens only when it is hidden and no animation is running. The button becomes
		// invisible once the slide-in ends.
		if(!mLayoutCustomerRoot.isShown() && !mAnimIsRunning){
			mLayoutCustomerRoot.setVisibility(View.VISIBLE);
			
			mShowAnimation.setAnimationListener(new Animation.AnimationListener(){
				@Override
				public void onAnimationEnd(Animation animation) {
					mIvCustomer.setVisibility(View.INVISIBLE);
					mAnimIsRunning = false;
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationStart(Animation animation) {
					mAnimIsRunning = true;
				}
			});
			mLayoutCustomer.startAnimation(mShowAnimation);
		}
	}
	
	public void dismiss(){
		if(mLayoutCustomerRoot.isShown() && !mAnimIsRunning){
			// The button reappears right away, while the card slides out; the card's root is
			// hidden only when the animation ends.
			mIvCustomer.setVisibility(View.VISIBLE);
			
			mDismissAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					mLayoutCustomerRoot.setVisibility(View.INVISIBLE);
					mAnimIsRunning = false;
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationStart(Animation animation) {
					mAnimIsRunning = true;
				}
			});
			
			mLayoutCustomer.startAnimation(mDismissAnimation);
		}
	}
	
	private void call(){
		final String phone = mTvPhone.getText().toString().trim();
		// An empty or whitespace-only phone does nothing. Otherwise a confirmation dialog opens,
		// and only the RIGHT choice closes the card and starts the call.
		if(!EmptyUtil.isEmpty(phone)){
			CustomDialog dialog = new CustomDialog(getContext());
			dialog.init("提示", "拨打电话 "+phone, "取消", "拨号", new CustomDialog.OnCustomDialogClickListener() {
				@Override
				public void onClick(CustomDialog dialog, CustomDialog.Type type) {
					dialog.dismiss();
					if(type == CustomDialog.Type.RIGHT){
						dismiss();
						IntentUtil.intentToCall(getContext(), phone);
					}
				}
			}).show();
		}	
	}
}
