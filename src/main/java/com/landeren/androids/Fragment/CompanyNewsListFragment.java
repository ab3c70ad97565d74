/*
 * Lists the news of the member in CompanyActivity.memberId in a pull-to-refresh XListView, paging
 * through server results. initData requests page, and the callback stores the reply and posts 0 or
 * 1 to MyHandler, so refreshUI or onLoad runs on the handler's thread. refreshUI appends the id,
 * title and time of each item to newsList, which NewsAdapter shows. It then advances page and
 * disables pull-up when the pages run out or the reply is bad. Tapping a row opens
 * CompanyNewsInfoFragment in company_frame with that row's id as its newsId argument.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.landeren.androids.Activity.CompanyActivity;
import com.landeren.androids.R;
import com.landeren.androids.adapter.NewsAdapter;
import com.landeren.androids.pojo.News;
import com.landeren.androids.ui.XListView;
import com.landeren.androids.utils.FragmentUtil;
import com.landeren.androids.utils.HttpRespon;
import com.landeren.androids.utils.HttpUtil;
import com.landeren.androids.utils.PageUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyNewsListFragment extends Fragment implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    //handler
    CompanyNewsListFragment.MyHandler myHandler;

    //返回的数据
    private String returnString;
    //当前是第几页??
    private int page = 1;
    //adapter
    private NewsAdapter newsAdapter;
    //控件
    private XListView xListView;
    //显示车商名字的
    private TextView tv_company_name;
    //地址
    private TextView tv_address;
    //返回
    private ImageView iv_to_home;
    //新闻的数据
    private ArrayList<News> newsList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_company_newslist, container, false);

        // The handler must exist before initData, because both response callbacks post to it.
        myHandler = new CompanyNewsListFragment.MyHandler(this);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView(View view) {
        xListView = (XListView) view.findViewById(R.id.xlv_news_list);
        tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        iv_to_home = (ImageView) view.findViewById(R.id.iv_to_home);
        iv_to_home.setOnClickListener(this);
        tv_company_name.setText(CompanyActivity.companyName);
        tv_address.setText(CompanyActivity.companyAddress);

        // newsList is created with the fragment, not here, so if the view is built again a new
        // adapter is put over the same list and page keeps its value.
        newsAdapter = new NewsAdapter(newsList);
        xListView.setAdapter(newsAdapter);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(this);
        // refreshUI switches this off for a bad reply, a parse error or the last page, and back on
        // at the start of each parse.
        xListView.setPullLoadEnable(true);
    }

    private void initData() {
        //通过page的值来加载数据
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", Constant.TOKEN);
        // The page is sent as a decimal string; after a successful load it already points at the
        // next page.
        params.put("page", page + "");
        params.put("member_id", CompanyActivity.memberId);

        //后台接口的返回值直接拿过来便去为JSONObject
        HttpUtil.getInstance().GetData(params, Constant.GET_NEWS_LIST, new HttpRespon<String>(String.class) {
            @Override
            public void onError(String errormsg) {
                // Failure only stops the indicators; page is unchanged, so the next pull-up
                // retries the same page.
                myHandler.sendEmptyMessage(1);
            }

            @Override
            public void onSuccess(String json) {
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

    @Override
    public void onRefresh() {
        // Clearing before the request makes old items vanish at once and lets the page 1 reply
        // fill an empty list.
        page = 1;
        newsList.clear();
        newsAdapter.notifyDataSetChanged();
        //刷新数据
        initData();
    }

    @Override
    public void onLoadMore() {
        initData();
    }

    private void onLoad(){
        xListView.stopRefresh();
        xListView.stopLoadMore();
        // Runs after every reply, success or failure, so neither indicator stays spinning.
        xListView.setRefreshTime("刚刚");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The id is read from the row's hidden-purpose TextView rather than from newsList by
        // position.
        TextView textView = (TextView) view.findViewById(R.id.tv_news_id);

        Bundle bundle = new Bundle();
        // The key newsId matches the one CompanyNewsInfoFragment reads, and company_frame is the
        // container passed to FragmentUtil.GoToFragment.
        bundle.putString("newsId", textView.getText().toString());
        CompanyNewsInfoFragment companyNewsInfoFragment = new CompanyNewsInfoFragment();
        companyNewsInfoFragment.setArguments(bundle);
        FragmentUtil.GoToFragment(getActivity(), companyNewsInfoFragment, R.id.company_frame);
    }

    //更新UI
    class MyHandler extends Handler {
        WeakReference<CompanyNewsListFragment> companyNewsListFragmentWeakReference;

        public MyHandler(CompanyNewsListFragment companyNewsListFragment) {
            companyNewsListFragmentWeakReference = new WeakReference<CompanyNewsListFragment>(companyNewsListFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            CompanyNewsListFragment companyNewsListFragment = companyNewsListFragmentWeakReference.get();
            if (companyNewsListFragment == null) {
                return;
            }
            // 0 means a successful response and 1 an error; any other value is ignored.
            switch (msg.what) {
                case 0:
                    companyNewsListFragment.refreshUI();
                    break;
                case 1:
                    companyNewsListFragment.onLoad();
                    break;
            }
        }
    }

    private void refreshUI() {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(returnString);
            String code = jsonObject.getString("code");
            // recordcount is required even for an "ok" reply; without it the catch block disables
            // load-more and no items are added.
            Integer recordcount = jsonObject.getInt("recordcount");
            // Re-enabled on each parse so a later good reply can undo an earlier disable.
            xListView.setPullLoadEnable(true);
            if ("ok".equals(code)) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    News news = new News();
                    // Each field is read with getString, so a missing id, title or time throws and
                    // ends the loop, keeping the items already added.
                    news.setId(jsonArray.getJSONObject(i).getString("id"));
                    news.setTitle(jsonArray.getJSONObject(i).getString("title"));
                    news.setTime(jsonArray.getJSONObject(i).getString("time"));
                    newsList.add(news);
                }
                page++;
                // Example: if GetPageNum returns 2 for recordcount and 20, loading page 2 makes
                // page 3, which is greater, so pull-up turns off.
                if (page > PageUtil.GetPageNum(recordcount, 20)) {
                    xListView.setPullLoadEnable(false);
                }
            } else {
                xListView.setPullLoadEnable(false);
            }
        } catch (JSONException e) {
            xListView.setPullLoadEnable(false);
            e.printStackTrace();
        }
        // Runs after the catch too, so partly added items show and the indicators stop.
        newsAdapter.notifyDataSetChanged();
        onLoad();
    }
}
