// Stand-in for RxHttpUtils 2.x (com.allen.library, not served): one global Retrofit 2 (OkHttp 3,
// RxJava2 call adapter, scalars before Gson) on the base URL the app sets; *.example hosts go there too.
package com.allen.library;

import android.app.Application;
import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class RxHttpUtils {
    private static Context sContext;
    private static Retrofit sRetrofit;
    private static OkHttpClient sClient;

    /** Called once by the Application with the server base URL. */
    public static void init(Application context, String baseUrl) {
        sContext = context;
        final HttpUrl base = HttpUrl.get(baseUrl);
        sClient = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            HttpUrl url = request.url();
            if (url.host().endsWith(".example")) { // placeholder hosts: same path on the configured server
                // Only scheme, host and port change, keeping path and query; the real library does
                // no such rewrite.
                url = url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }).build();
        sRetrofit = new Retrofit.Builder().baseUrl(base).client(sClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static Context getContext() {
        return sContext;
    }

    /** The shared client (placeholder hosts rewritten), for the app's plain OkHttp calls. */
    public static OkHttpClient getOkHttpClient() {
        return sClient;
    }

    public static <K> K createApi(Class<K> cls) {
        return sRetrofit.create(cls);
    }

    /** Downloads on an io thread; the DownloadObserver writes the file there. */
    public static Observable<ResponseBody> downloadFile(String fileUrl) {
        return createApi(DownloadApi.class).download(fileUrl).subscribeOn(Schedulers.io());
    }

    interface DownloadApi {
        @Streaming
        @GET
        Observable<ResponseBody> download(@Url String url);
    }
}
