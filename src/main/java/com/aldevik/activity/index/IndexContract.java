/*
 * Contract between an update screen and its presenter: the presenter offers an update, reports
 * download progress, completion with the file or failure, and handles service binding.
 */
package com.aldevik.activity.index;

import android.content.Context;

import java.io.File;

public interface IndexContract {

    /**
     * 契约View
     */
    public interface View {
        void showUpdate(String title,String url,String content);

        void showFail(String msg);

        void showProgress(int total);

        void showComplete(File file);

    }


    /**
     * 契约Presenter
     */
    public interface Presenter {
        void checkUpdate(String title,String url,String content);

        void downApk(Context context,String url, String title);

        void unbind(Context context);

        void setIgnore(String version);
    }
}
