/*
 * Feeds the platform speech recognizer's result into an input field. start records the target
 * field and the append mode, creates the recognizer once, registers itself as listener, and
 * listens in Chinese free-form mode. onResults writes the first candidate. stop destroys the
 * recognizer, so the next start creates a new one.
 */
package com.aldevik.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * 语音输入: 用系统语音识别把说的话填入输入框.
 */
public class VoiceManager implements RecognitionListener {

	private Context mContext;
	private SpeechRecognizer mRecognizer;
	private EditText mEditText;
	private boolean mAppend;

	public VoiceManager(Context context) {
		mContext = context;
	}

	/**
	 * 开始识别
	 *
	 * @param editText 结果填入的输入框
	 * @param append   true 追加到原有文字后, false 替换
	 */
	public void start(EditText editText, boolean append) {
		// Target and mode are overwritten on each call, so a result that arrives after a second
		// start goes to the newer field.
		mEditText = editText;
		mAppend = append;
		if (mRecognizer == null) {
			mRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
			mRecognizer.setRecognitionListener(this);
		}
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
		mRecognizer.startListening(intent);
	}

	/**
	 * 停止识别并释放
	 */
	public void stop() {
		if (mRecognizer != null) {
			mRecognizer.destroy();
			mRecognizer = null;
		}
	}

	@Override
	public void onResults(Bundle results) {
		ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
		if (texts == null || texts.isEmpty()) {
			return;
		}
		if (mAppend) {
			// Only the first entry of the result list is used; the others are ignored.
			mEditText.append(texts.get(0));
		} else {
			mEditText.setText(texts.get(0));
		}
		// The cursor moves to the end so further typing continues after the spoken text.
		mEditText.setSelection(mEditText.length());
	}

	@Override
	public void onError(int error) {
		// Every error code gives the same message.
		Toast.makeText(mContext, "语音识别失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onReadyForSpeech(Bundle params) {
	}

	@Override
	public void onBeginningOfSpeech() {
	}

	@Override
	public void onRmsChanged(float rmsdB) {
	}

	@Override
	public void onBufferReceived(byte[] buffer) {
	}

	@Override
	public void onEndOfSpeech() {
	}

	@Override
	public void onPartialResults(Bundle partialResults) {
	}

	@Override
	public void onEvent(int eventType, Bundle params) {
	}
}
