/*
 * Signs a store in for App B tests without going through its screens. It resets AppBServer and
 * calls the login endpoint under app.BASE_URL with a plain OkHttp client. It then writes the
 * returned token to the preferences file that Util.getSharePreferences opens, and with
 * withUserType also writes isjiesuan as userType. Tests call it before launching App B screens so
 * that they start signed in.
 */
package com.aldevik;

import android.content.SharedPreferences;

import com.aldevik.activity.app;
import com.aldevik.activity.units.Util;
import com.aldevik.stub.AppBServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** App B: signs a store in through the stand-in's login endpoint and writes what the app reads, as its login page does. */
public final class StoreSignIn {
    private StoreSignIn() {
    }

    /** Resets the App B stand-in, signs the store in and stores its token; returns the token. */
    public static String as(String username, String password) throws IOException {
        return signIn(username, password, false);
    }

    /** As {@link #as}, and also stores the userType (isjiesuan) that the login page stores. */
    public static String withUserType(String username, String password) throws IOException {
        return signIn(username, password, true);
    }

    private static String signIn(String username, String password, boolean userType) throws IOException {
        AppBServer.start().reset();
        // Runs synchronously on the test thread. The reply must be a JSON object whose param holds
        // token, and also isjiesuan when userType is set.
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url(app.BASE_URL + "api/mendiannologin/loginnew?username=" + username + "&password=" + password).build())
                .execute().body().string();
        JsonObject param = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("param");
        String token = param.get("token").getAsString();
        SharedPreferences.Editor edit = Util.getSharePreferences(RuntimeEnvironment.getApplication()).edit().putString("token", token);
        if (userType) {
            edit.putInt("userType", param.get("isjiesuan").getAsInt());
        }
        // commit writes synchronously, so the values are stored before this returns.
        edit.commit();
        return token;
    }
}
