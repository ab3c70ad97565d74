package com.landeren.androids.utils;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts the parameters to the web service as one form field "sJson" holding them as JSON, the way
 * the login screen does, and hands the reply body to HttpRespon.parse on OkHttp's thread; the
 * callers post to their own handlers.
 */
public class HttpUtil {
    private static HttpUtil instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    public void GetData(Map<String, String> params, String url, HttpRespon<String> respon) {
        post(gson.toJson(params), url, respon);
    }

    public void GetData2(Map<String, Object> params, String url, HttpRespon<String> respon) {
        post(gson.toJson(params), url, respon);
    }

    private void post(String json, String url, final HttpRespon<String> respon) {
        FormBody formBody = new FormBody.Builder().add("sJson", json).build();
        Request request = new Request.Builder().url(url)
                .addHeader("Content-Type", "application/x-www-form-urlencoded").post(formBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                respon.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                respon.parse(response.body().string());
            }
        });
    }
}
