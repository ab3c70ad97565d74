/*
 * Lists the member's balance changes page by page in a pull-to-refresh XListView. dataList is
 * shared with the adapter, so refreshUI appends rows to it and then notifies the adapter. initData
 * requests the current page; success stores the body and posts message 0, failure posts message 1,
 * and the handler runs refreshUI or onLoad on the thread that created it. page holds the next page
 * to request: pull-down resets it to 1, and each parsed "ok" response advances it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landeren.androids.R;
import com.landeren.androids.adapter.UserMoneyAdapter;
import com.landeren.androids.pojo.UserMoney;
import com.landeren.androids.service.LanderenApplication;
import com.landeren.androids.ui.XListView;
import com.landeren.androids.utils.HttpRespon;
import com.landeren.androids.utils.HttpUtil;
import com.landeren.androids.utils.PageUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的账户-》余额明细
 */

public class UserMoneyFragment extends Fragment implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private RelativeLayout rl_title;
    private ImageView btn_back;
    private TextView tv_title;
    private XListView xlv_data;
    /**
     * Same list instance the adapter was built with; changes to it are followed by
     * notifyDataSetChanged so the list view stays in step.
     */
    private ArrayList<UserMoney> dataList = new ArrayList<>();
    /**
     * Number of the next page to fetch, starting at 1.
     */
    private int page = 1;
    private String returnString;
    private MyHandler myHandler;
    private UserMoneyAdapter userMoneyAdapter;

    private void initView(View view) {
        myHandler = new MyHandler(this);

        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        btn_back = (ImageView) view.findViewById(R.id.btn_back);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        xlv_data = (XListView) view.findViewById(R.id.xlv_data);

        rl_title.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        xlv_data.setXListViewListener(this);
        xlv_data.setOnItemClickListener(this);
        // Load-more starts enabled; refreshUI turns it off once the last page is in or a response
        // cannot be used.
        xlv_data.setPullLoadEnable(true);
        userMoneyAdapter = new UserMoneyAdapter(dataList);
        xlv_data.setAdapter(userMoneyAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_user_money, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging and empties the list at once, so the view is blank until the first page
        // comes back.
        page = 1;
        dataList.clear();
        userMoneyAdapter.notifyDataSetChanged();
        initData();
    }

    @Override
    public void onLoadMore() {
        // Requests the page that page already points to, since refreshUI advanced it after the
        // previous successful load.
        initData();
    }

    /**
     * Ends both the pull-down and load-more animations and sets the refresh-time label; reached
     * after every response, success or failure.
     */
    private void onLoad() {
        xlv_data.stopRefresh();
        xlv_data.stopLoadMore();
        xlv_data.setRefreshTime("刚刚");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    class MyHandler extends Handler {
        WeakReference<UserMoneyFragment> userMoneyFragmentWeakReference;

        public MyHandler(UserMoneyFragment userMoneyFragment) {
            userMoneyFragmentWeakReference = new WeakReference<>(userMoneyFragment);
        }

        /**
         * Drops the message if the weak reference has been cleared; 0 means a response body is
         * ready, 1 means the request failed.
         */
        @Override
        public void handleMessage(Message msg) {
            UserMoneyFragment userMoneyFragment = userMoneyFragmentWeakReference.get();
            if (userMoneyFragment == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    userMoneyFragment.refreshUI();
                    break;
                case 1:
                    userMoneyFragment.onLoad();
                    break;
            }
        }
    }

    private void refreshUI() {
        try {
            JSONObject jsonObject = new JSONObject(returnString);
            String code = jsonObject.getString("code");
            // getInt throws if recordcount is missing, and the catch then disables load-more.
            // Load-more is re-enabled before the checks so a response that still has pages turns
            // it back on.
            Integer recordcount = jsonObject.getInt("recordcount");
            xlv_data.setPullLoadEnable(true);
            if ("ok".equals(code)) {
                JSONArray array = jsonObject.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    UserMoney userMoney = new UserMoney();
                    userMoney.setUserMoney(array.getJSONObject(i).getString("user_money"));
                    userMoney.setChangeDesc(array.getJSONObject(i).getString("change_desc"));
                    userMoney.setChangeTime(array.getJSONObject(i).getString("change_time"));

                    dataList.add(userMoney);
                }
                // Worked case: the first response arrives with page at 1; after its rows are added
                // page becomes 2, and if GetPageNum(recordcount, 20) returns 1 then 2 > 1 and
                // load-more is switched off.
                page++;
                // 每页20条，超过总页数后关闭上拉加载
                if (page > PageUtil.GetPageNum(recordcount, 20)) {
                    xlv_data.setPullLoadEnable(false);

                }
            } else {
                // Any code other than "ok" is treated as the end of the data.
                xlv_data.setPullLoadEnable(false);
            }
        } catch (JSONException e) {
            xlv_data.setPullLoadEnable(false);
            e.printStackTrace();
        }
        // Runs after every outcome, including JSON errors, so the list redraws and the loading
        // animations stop.
        userMoneyAdapter.notifyDataSetChanged();
        onLoad();
    }

    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", Constant.TOKEN);
        // member_id falls back to an empty string when none is stored; page is sent as its decimal
        // text.
        params.put("member_id", LanderenApplication.Userinfo.getString("member_id", ""));
        params.put("page", "" + page);
        HttpUtil.getInstance().GetData(params, Constant.USER_MONEY_LIST, new HttpRespon<String>(String.class) {

            @Override
            public void onSuccess(String result) {
                returnString = result;
                myHandler.sendEmptyMessage(0);
            }

            @Override
            public void onError(String error) {
                myHandler.sendEmptyMessage(1);
            }
        });
    }
}
