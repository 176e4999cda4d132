package com.aldevik.manager;

/**
 * 
 * Title: JNIManager
 * 
 * Description: java 与jni进行交互
 * 
 * 
 */
public class JniManager {

	public JniManager() {
		super();
	}

	static {
		// Runs once, when the class is first used; if the native library cannot be loaded, this
		// throws UnsatisfiedLinkError.
		System.loadLibrary("zhiduoduo");
	}

	public native String getUrl();
}
