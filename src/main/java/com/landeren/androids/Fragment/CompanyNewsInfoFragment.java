/*
 * Shows one news item in a WebView by loading Constant.NEWS_INFO with the newsId argument
 * appended. Without arguments, newsId stays empty and only the base address is loaded. The back
 * image pops the host activity's fragment back stack instead of finishing the activity.
 */
package com.landeren.androids.Fragment;

import com.landeren.androids.utils.Constant;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.landeren.androids.R;

public class CompanyNewsInfoFragment extends Fragment implements View.OnClickListener {

    private ImageView back;
    String msg = "没有开通车库!";
    String newsId = "";
    WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_company_newsinfo, container, false);
        if (getArguments() != null) {
            // The key newsId must match the one the caller puts in the bundle. A missing key
            // returns null, which the concatenation in initView turns into the text null.
            newsId = getArguments().getString("newsId");
        }
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView(View view) {
        webView = (WebView) view.findViewById(R.id.wv_newsinfo);
        back = (ImageView) view.findViewById(R.id.details_back1);
        back.setOnClickListener(this);
        initwebview();

        webView.loadUrl(Constant.NEWS_INFO + newsId);
        webView.setWebViewClient(new WebViewClient()); // 不调用第三方浏览器
    }

    private void initwebview() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.getBuiltInZoomControls();
        webSettings.setSupportZoom(true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.details_back1:
                // popBackStack is asynchronous and does nothing when the back stack is empty.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
        }
    }
}
