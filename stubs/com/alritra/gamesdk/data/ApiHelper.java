/**
 * Working replacement for the game SDK's HTTP helper: post sends the bundle's non-null values as a
 * form POST when subscribed, on the subscribing thread; the JSON reply is emitted, and a transport
 * failure or a reply that is not JSON goes to onError.
 */
package com.alritra.gamesdk.data;

import android.os.Bundle;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import rx.Observable;

public class ApiHelper {
    private static final ApiHelper INSTANCE = new ApiHelper();

    public static ApiHelper getInstance() {
        return INSTANCE;
    }

    public Observable<JSONObject> post(final String url, final Bundle params) {
        return Observable.fromCallable(() -> {
            StringBuilder form = new StringBuilder();
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (value != null) {
                    form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(key, "UTF-8"))
                            .append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                try (InputStream in = connection.getInputStream()) {
                    return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            } finally {
                connection.disconnect();
            }
        });
    }
}
