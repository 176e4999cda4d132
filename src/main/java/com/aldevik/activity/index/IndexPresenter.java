/*
 * Starts update downloads by binding to DownloadService and passes the service's progress,
 * completion and failure callbacks on to the view. checkUpdate only forwards its arguments to
 * showUpdate. downApk binds the service, and the download itself starts once the connection is
 * made. unbind releases the binding and needs downApk to have set conn first.
 */
package com.aldevik.activity.index;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.aldevik.activity.units.DownloadService;

import java.io.File;

public class IndexPresenter implements IndexContract.Presenter {

    private IndexContract.View view;
    private ServiceConnection conn;

    public IndexPresenter(IndexContract.View view) {
        this.view = view;
    }

    @Override
    public void checkUpdate(String title,String url,String content) {
            view.showUpdate(title, url,content);

    }


    @Override
    public void downApk(Context context,String url, String title) {
        // conn is built only on the first call and then reused, so its callback keeps the url and
        // title of that first call even when later calls pass others; each call still binds again.
        if (conn == null) {
            //创建服务连接的对象
            conn = new ServiceConnection() {
                //当activity与服务连接成功时回调该方法
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    //获取服务对象中的方法
                    ((DownloadService.DownloadBinder) service)
                            .getService().downApk(url, title, new DownloadService.DownloadCallback() {
                                @Override
                                public void onPrepare() {
                                }
                                @Override
                                public void onProgress(int percent) {
                                    view.showProgress(percent);
                                }

                                @Override
                                public void onComplete(File file) {
                                    view.showComplete(file);
                                }

                                @Override
                                public void onFail(String error) {
                                    view.showFail(error);
                                }
                            });
                }

                //当activity与服务断开连接时回调该方法
                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };
        }
        //绑定服务
        Intent intent = new Intent(context, DownloadService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; the download begins in
        // onServiceConnected, not here.
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);

    }

    @Override
    public void unbind(Context context) {
        context.unbindService(conn);
    }

    @Override
    public void setIgnore(String version) {

    }
}
