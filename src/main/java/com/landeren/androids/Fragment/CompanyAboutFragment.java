/*
 * Shows a web page for the member in CompanyActivity.memberId. It asks the server with the shared
 * token and that id, and when the reply's code is "ok" it loads the reply's appurl into the
 * WebView. The HTTP callback only stores the raw reply in returnString and posts message 0.
 * MyHandler then calls refreshUI, so parsing and loadUrl run on the thread that created the
 * handler, after onCreateView has returned. The back image finishes the whole host activity.
 */
package com.landeren.androids.Fragment;

import com.landeren.androids.utils.Constant;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.landeren.androids.Activity.CompanyActivity;
import com.landeren.androids.R;
import com.landeren.androids.utils.HttpRespon;
import com.landeren.androids.utils.HttpUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyAboutFragment extends Fragment implements View.OnClickListener {

    String msg = "没有开通车库!";

    WebView wv_about;

    private String returnString;
    private ImageView iv_to_home;
    private TextView tv_share;

    //handler
    MyHandler myHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_company_about, container, false);
        // The handler must exist before initData, because the response callback posts to it. It is
        // created here on the thread running onCreateView and uses that thread's Looper.
        myHandler = new MyHandler(this);
        initView(view);
        initData();

        // loadUrl only happens in refreshUI, which runs from a queued handler message, so this
        // client is in place before the first page load even if the response comes back at once.
        wv_about.setWebViewClient(new WebViewClient()); //不调用第三方浏览器

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView(View view) {
        wv_about = (WebView) view.findViewById(R.id.wv_about);
        iv_to_home = (ImageView) view.findViewById(R.id.iv_to_home);
        tv_share = (TextView) view.findViewById(R.id.tv_share);

        tv_share.setOnClickListener(this);
        iv_to_home.setOnClickListener(this);

        WebSettings webSettings = wv_about.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
    }

    private void initData() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", Constant.TOKEN);
        params.put("member_id", CompanyActivity.memberId);
        //后台接口的返回值直接拿过来便去为JSONObject
        HttpUtil.getInstance().GetData(params, Constant.GET_CARPORT_INFO, new HttpRespon<String>(String.class) {
            @Override
            public void onError(String errormsg) {

            }

            @Override
            public void onSuccess(String json) {
                // The reply is kept in a field rather than passed in the message, so refreshUI
                // reads whatever value was last stored here.
                returnString = json;
                myHandler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_to_home:
                //只要是个activity就finish掉
                getActivity().finish();
                break;
        }
    }

    /**
     * A parse failure, a missing code or appurl key, or a code other than "ok" leaves the WebView
     * unloaded; a JSONException is only printed.
     */
    private void refreshUI() {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(returnString);
            String code = jsonObject.getString("code");
            if ("ok".equals(code)) {
                wv_about.loadUrl(jsonObject.getString("appurl"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //更新UI柄
    class MyHandler extends Handler {
        WeakReference<CompanyAboutFragment> companyAboutFragmentWeakReference;

        public MyHandler(CompanyAboutFragment companyAboutFragment) {
            companyAboutFragmentWeakReference = new WeakReference<>(companyAboutFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The fragment is read through the weak reference, and the message is dropped if get()
            // returns null.
            CompanyAboutFragment companyAboutFragment = companyAboutFragmentWeakReference.get();
            if (companyAboutFragment == null) {
                return;
            }
            // Only what 0, sent on success, is handled; other values are ignored.
            switch (msg.what) {
                case 0:
                    companyAboutFragment.refreshUI();
                    break;
            }
        }
    }
}
