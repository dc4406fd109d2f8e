/*
 * Fetches the ad settings from the server's /ad path on a new thread and passes them to an
 * ISecondActivityViews on the main thread: showAd, then updatePrice, then onLoadSuccess, or
 * onLoadFailed alone if anything throws. The static get does a blocking GET and parses the whole
 * body as one JSON object, and MineFragment calls it too.
 */
package com.welvenix.saxophone.mvp.persenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welvenix.saxophone.R;
import com.welvenix.saxophone.mvp.views.ISecondActivityViews;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class SecondActivityPersenter {

    private final Context context;
    private final ISecondActivityViews view;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SecondActivityPersenter(Context context, ISecondActivityViews view) {
        this.context = context;
        this.view = view;
    }

    /** Asks the server for the ad settings off the main thread; the answer comes back on it. */
    public void getShowAd() {
        final String url = context.getString(R.string.server_url) + "/ad";
        new Thread(() -> {
            try {
                // All three values are read before anything is posted, so a network error, bad
                // JSON or a missing key lands in the catch and the view never gets a partial
                // answer.
                JSONObject o = get(url);
                boolean show = o.getBoolean("show");
                String price = o.getString("price");
                String time = o.getString("time");
                main.post(() -> {
                    view.showAd(show);
                    view.updatePrice(price, time);
                    view.onLoadSuccess();
                });
            } catch (Exception e) {
                main.post(view::onLoadFailed);
            }
        }).start();
    }

    /** GETs url and reads the answer as JSON. Blocks: call off the main thread. */
    public static JSONObject get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // body as one token; an empty body makes next() throw.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } finally {
            // Runs whether reading succeeded or threw, after the stream has been closed.
            c.disconnect();
        }
    }
}
