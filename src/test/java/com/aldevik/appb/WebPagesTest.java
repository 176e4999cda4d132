/*
 * Checks App B's HTML asset pages in two ways. The first test scans every Java source under
 * src/main/java for /android_asset/ paths and opens each one from the packaged assets. The second
 * test follows the job seekers tab to the registration page. It calls that page's JavaScript
 * bridge object directly from Java, posts the form over OkHttp to the host the bridge reports, and
 * then lets the bridge send the user back to MainActivity. The second test relies on
 * StoreSignIn.as running first, so that the bridge has a token to return.
 */
package com.aldevik.appb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.aldevik.Screens;
import com.aldevik.StoreSignIn;
import com.aldevik.activity.InfoActivity;
import com.aldevik.activity.MainActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.WelInfoActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** App B's web pages: every asset page the code opens is packaged, and a page reaches the App B server through the
 *  bridge (getHost, getdata("token")) and goes on with the bridge call its caller expects. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void everyAssetPageTheCodeOpensIsPackaged() throws IOException {
        // The capture stops at the first double quote or question mark, so any query string is
        // dropped and only the file path is looked up. For example,
        // "/android_asset/gongyou/Compal_a.html?userid=5101" yields gongyou/Compal_a.html.
        Pattern page = Pattern.compile("/android_asset/([^\"?]+)");
        List<String> missing = new ArrayList<>();
        List<Path> sources = new ArrayList<>();
        // The relative path resolves against the working directory, so the test must run from the
        // module root. Try-with-resources closes the directory handles that Files.walk holds open.
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            files.filter(p -> p.toString().endsWith(".java")).forEach(sources::add);
        }
        // Every match counts, including the same page opened from several places.
        int found = 0;
        for (Path source : sources) {
            Matcher m = page.matcher(new String(Files.readAllBytes(source), StandardCharsets.UTF_8));
            while (m.find()) {
                found++;
                try {
                    // Opening and closing the asset only proves that it exists. An IOException
                    // from open means the path is not packaged.
                    RuntimeEnvironment.getApplication().getAssets().open(m.group(1).trim()).close();
                } catch (IOException e) {
                    // Each failure records the source file name and the raw captured path, so the
                    // assertion message lists every missing page.
                    missing.add(source.getFileName() + ": " + m.group(1));
                }
            }
        }
        // Guards against a scan that found nothing. A wrong source path would give zero matches
        // and an empty missing list, which would otherwise pass.
        assertTrue(found > 50);
        // Comparing against an empty list makes a failure print every missing entry at once.
        assertEquals(new ArrayList<String>(), missing);
    }

    // 求职者页"录入求职者"打开登记页（请求 59）；页面以 bridge 给的服务端与 token 提交，再经 gogongyou 回到求职者列表
    @Test
    public void registerSeekerPageFromWorkerTab() throws Exception {
        // The returned token is later compared with what the page's bridge hands out.
        String token = StoreSignIn.as("mendian01", "abc123456");
        OkHttpClient http = new OkHttpClient();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("info", "worker")).setup().get();
        // The seeker list must have loaded before the entry button is clicked.
        Screens.await(() -> Screens.texts(main).contains("张伟"));
        main.findViewById(R.id.tv_worker_entry).performClick();
        InfoActivity page = Screens.next(main, InfoActivity.class);
        assertEquals("/android_asset/gongyou/DengjisignUp.html", page.getIntent().getStringExtra("url"));

        // The bridge is built with page as its outer instance, so the test calls it directly
        // instead of through a WebView. This also requires page to be a WelInfoActivity.
        WelInfoActivity.JavaScriptinterface android = page.new JavaScriptinterface(page);
        assertEquals(token, android.getdata("token"));
        FormBody form = new FormBody.Builder().add("token", android.getdata("token")).add("truename", "孙悦")
                .add("mobile", "13900000031").add("sex", "女").add("birthday", "1990-6-15").add("description", "").build();
        // The URL is the bridge's host followed by the API path. The reply body is read as a
        // string, parsed as JSON, and its info field is checked.
        JsonObject reply = JsonParser.parseString(http.newCall(new Request.Builder()
                .url(android.getHost() + "/api/gongyou/addgongyou").post(form).build()).execute().body().string()).getAsJsonObject();
        assertEquals("登记成功", reply.get("info").getAsString());
        // gogongyou must both finish the page and start MainActivity; the reloaded list there has
        // to include the new seeker.
        android.gogongyou();
        assertTrue(page.isFinishing());
        MainActivity back = Screens.next(page, MainActivity.class);
        Screens.await(() -> Screens.texts(back).contains("孙悦"));
    }
}
