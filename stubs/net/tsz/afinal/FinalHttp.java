/*
 * Every reply body is handed to onSuccess as a String cast to T, whatever T is. A failed
 * connection reports error number 0, and a non-2xx status reports its code and the body.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Replacement for afinal's FinalHttp, handing on to OkHttp: posts the params as a form with the
 * headers given, and tells the callback on the main thread, as afinal does.
 */
public class FinalHttp {
    private static final OkHttpClient client = new OkHttpClient();
    private final Request.Builder builder = new Request.Builder();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void addHeader(String name, String value) {
        builder.addHeader(name, value);
    }

    public <T> void post(String url, AjaxParams params, final AjaxCallBack<T> callBack) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.getParams().entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        client.newCall(builder.url(url).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(e, 0, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        if (code >= 200 && code < 300) {
                            callBack.onSuccess((T) body);
                        } else {
                            callBack.onFailure(new IOException("HTTP " + code), code, body);
                        }
                    }
                });
            }
        });
    }
}
