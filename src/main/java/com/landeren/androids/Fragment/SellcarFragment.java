/*
 * Shows the sell-car screen: two tappable rows and a WebView whose address is fetched from the
 * server. onCreateView inflates the layout, initView configures the WebView and click listeners
 * and creates the handler, then initData sends a request carrying the token. The success callback
 * stores the body in returnString and posts message 0, so refreshUI parses it on the thread that
 * created the handler and chooses the page to load. initView must run before initData because the
 * callback uses myHandler.
 */
package com.landeren.androids.Fragment;

import com.landeren.androids.utils.Constant;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landeren.androids.Activity.AddCarSellActivity;
import com.landeren.androids.Activity.MainActivity;
import com.landeren.androids.Activity.PingGuActivity;
import com.landeren.androids.R;
import com.landeren.androids.service.LanderenApplication;
import com.landeren.androids.utils.FragmentUtil;
import com.landeren.androids.utils.HttpRespon;
import com.landeren.androids.utils.HttpUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卖车页面
 */

public class SellcarFragment extends Fragment implements View.OnClickListener {

    private LinearLayout ll_car_sell;
    private TextView tv_car_sell;
    private WebView webview;
    private LinearLayout ll_pinggu;
    private TextView tv_pinggu;
    private ProgressBar progressBar;
    private TextView tv_loading;
    /**
     * Created in initView on the thread running onCreateView, so its messages are handled on that
     * thread; the request callback uses it to hand the response over to refreshUI instead of
     * touching views itself.
     */
    private MyHandler myHandler;
    /**
     * Raw response body, written by the success callback and read by refreshUI; each success
     * overwrites it.
     */
    private String returnString;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_sellcar, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        myHandler = new MyHandler(this);
        ll_car_sell = (LinearLayout) view.findViewById(R.id.ll_car_sell);
        tv_car_sell = (TextView) view.findViewById(R.id.tv_car_sell);
        ll_pinggu = (LinearLayout) view.findViewById(R.id.ll_pinggu);
        tv_pinggu = (TextView) view.findViewById(R.id.tv_pinggu);
        webview = (WebView) view.findViewById(R.id.webview);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        tv_loading = (TextView) view.findViewById(R.id.tv_loading);
        WebSettings settings = webview.getSettings();
        settings.setBuiltInZoomControls(true);//显示放大缩小 controler
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);// 可任意比例缩放,设置此属性，可任意比例缩放。大视图模式
        settings.setLoadWithOverviewMode(true);// 和setUseWideViewPort(true)一起解决网页自适应问题
        settings.setSavePassword(true);
        settings.setSaveFormData(true);// 保存表单数据
        settings.setJavaScriptEnabled(true);// 启用js脚本
        settings.setDomStorageEnabled(true);
        // The view client shows and hides the progress bar and loading label around each page
        // load; the chrome client decides how alerts and console output are handled.
        webview.setWebViewClient(new MyWebViewClient());//页面加载监听
        webview.setWebChromeClient(new MyWebChromeClient());
        webview.scrollTo(0, 0);
        ll_car_sell.setOnClickListener(this);
        ll_pinggu.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Selling needs a logged-in user: the isLogin flag in the shared user preferences, read as
        // false when absent, chooses between LoginFragment (after MainActivity.setCheck(1)) and
        // AddCarSellActivity. The ll_pinggu row opens PingGuActivity with no login check.
        switch (view.getId()) {
            case R.id.ll_car_sell:
                if (!LanderenApplication.Userinfo.getBoolean("isLogin", false)) {
                    MainActivity.setCheck(1);
                    FragmentUtil.GoToFragment(getActivity(), new LoginFragment());

                } else {
                    startActivity(new Intent(getActivity(), AddCarSellActivity.class));
                }

                break;
            case R.id.ll_pinggu:
                startActivity(new Intent(getActivity(), PingGuActivity.class));
                break;

        }
    }

    /**
     * 网页加载时显示/隐藏进度条
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns the base-class default, so links followed inside the page load in this
            // WebView instead of being handed to another app.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // INVISIBLE hides the bar and label but keeps their layout space, so the page does not
            // shift when loading ends.
            progressBar.setVisibility(View.INVISIBLE);
            tv_loading.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            tv_loading.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Returning false lets the WebView show its default alert dialog.
            return false;

        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Returning true marks each console message as handled, so the WebView does not log it
            // itself.
            return true;
        }
    }

    /**
     * Holds the fragment only through a WeakReference; if it has been cleared when a message
     * arrives, the message is dropped. Only what 0 is acted on.
     */
    class MyHandler extends Handler {
        WeakReference<SellcarFragment> sellcarFragmentWeakReference;

        public MyHandler(SellcarFragment sellcarFragment) {
            sellcarFragmentWeakReference = new WeakReference<>(sellcarFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SellcarFragment sellcarFragment = sellcarFragmentWeakReference.get();
            if (sellcarFragment == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    sellcarFragment.refreshUI();
                    break;
            }
        }
    }

    private void refreshUI() {
        try {
            // Expects a JSON object with string fields code, msg and url; if any is missing or the
            // body is not JSON, the JSONException is printed and nothing is loaded.
            JSONObject jsonObject = new JSONObject(returnString);
            String code = jsonObject.getString("code");
            String msg = jsonObject.getString("msg");
            String url = jsonObject.getString("url");
            if ("".equals(msg)) {

            }
            // On "ok" the server's url is loaded only when it begins with "http", so a value such
            // as "/sell" or an empty string is ignored. On "error" the fixed Constant.THIRD_PAGE
            // is loaded instead under the same prefix check; any other code leaves the WebView
            // unchanged.
            if ("ok".equals(code)) {
                if (url.startsWith("http")) {
                    webview.loadUrl(url);
                }
            } else if ("error".equals(code)) {
                url = Constant.THIRD_PAGE;
                if (url.startsWith("http")) {
                    webview.loadUrl(url);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // Only the token is sent; the response arrives through HttpUtil's callback.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", Constant.TOKEN);
        HttpUtil.getInstance().GetData(params, Constant.GET_HTML, new HttpRespon<String>(String.class) {

            @Override
            public void onSuccess(String result) {
                returnString = result;
                myHandler.sendEmptyMessage(0);
            }

            @Override
            public void onError(String error) {

            }
        });
    }
}
