/*
 * A free-text filter panel with a default row, a text box and an OK button. initContent fills the
 * box from mContent and shows the default icon when it is empty. OK sends the trimmed text to the
 * input listener, the default row sends "", and root taps go to the empty-click listener.
 */
package com.aldevik.fragment.tab;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.R;
import com.alnonor.libirary.utils.EmptyUtil;

public class InputFragment extends BaseFragment implements OnClickListener {

	private LinearLayout mLayoutRoot;

	private LinearLayout mLayoutDefault;
	private ImageView mIvDefaultSelected;

	private EditText mEtContent;

	private Button mBtnOk;

	private String mContent;

	@Override
	protected int getContentView() {
		return R.layout.fragment_input;
	}

	@Override
	protected void initViews() {
		mLayoutRoot = (LinearLayout) findViewById(R.id.input_layout_root);

		mLayoutDefault = (LinearLayout) findViewById(R.id.input_layout_default);
		mIvDefaultSelected = (ImageView) findViewById(R.id.input_iv_default_selected);

		mEtContent = (EditText) findViewById(R.id.input_et_content);

		mBtnOk = (Button) findViewById(R.id.input_btn_ok);
	}

	@Override
	protected void setListener() {
		mLayoutRoot.setOnClickListener(this);

		mLayoutDefault.setOnClickListener(this);

		mBtnOk.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		// The default icon marks that no text is set; the box is filled from the same value.
		mIvDefaultSelected.setVisibility(EmptyUtil.isEmpty(mContent) ? View.VISIBLE : View.INVISIBLE);
		mEtContent.setText(mContent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.input_layout_root:
			if (mOnEmptyClickListener != null) {
				mOnEmptyClickListener.onClick();
			}
			break;
		// Sends "" without reading the text box, so anything typed there is not sent.
		case R.id.input_layout_default:
			if (mOnInputClickListener != null) {
				mOnInputClickListener.onClick("");
			}
			break;
		case R.id.input_btn_ok:
			if (mOnInputClickListener != null) {
				// Trims before sending: "  abc " is sent as "abc", and input of only spaces ends
				// up as "".
				String content = mEtContent.getText().toString().trim();
				if (EmptyUtil.isEmpty(content)) {
					content = "";
				}
				mOnInputClickListener.onClick(content);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The text initContent puts in the box.
	 */
	public void init(String content) {
		mContent = content;
	}

	private OnEmptyClickListener mOnEmptyClickListener;

	public void setOnEmptyClickListener(OnEmptyClickListener listener) {
		mOnEmptyClickListener = listener;
	}

	private OnInputClickListener mOnInputClickListener;

	public void setOnInputClickListener(OnInputClickListener listener) {
		mOnInputClickListener = listener;
	}

	public interface OnInputClickListener {
		public void onClick(String content);
	}

}
