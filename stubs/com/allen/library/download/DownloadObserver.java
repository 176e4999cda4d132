// Stand-in for RxHttpUtils 2.x (com.allen.library, not served): writes the downloaded body to
// destFileDir/fileName and reports progress and the end on the main thread.
package com.allen.library.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

public abstract class DownloadObserver implements Observer<ResponseBody> {
    private final String fileName;
    private final String destFileDir;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadObserver(String fileName, String destFileDir) {
        this.fileName = fileName;
        this.destFileDir = destFileDir;
    }

    protected abstract void onError(String errorMsg);

    protected abstract void onSuccess(long bytesRead, long contentLength, float progress, boolean done, String filePath);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResponseBody body) {
        File dir = new File(destFileDir);
        File file = new File(dir, fileName);
        long total = body.contentLength();
        long read = 0;
        try (InputStream in = body.byteStream()) {
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    read += n;
                    final long r = read;
                    if (total > 0) {
                        mainHandler.post(() -> onSuccess(r, total, r * 1f / total, false, file.getAbsolutePath()));
                    }
                }
            }
        } catch (Exception e) {
            onError(e);
            return;
        }
        final long r = read;
        mainHandler.post(() -> onSuccess(r, total > 0 ? total : r, 1f, true, file.getAbsolutePath()));
    }

    @Override
    public void onError(Throwable e) {
        final String msg = String.valueOf(e.getMessage());
        mainHandler.post(() -> onError(msg));
    }

    @Override
    public void onComplete() {
    }
}
