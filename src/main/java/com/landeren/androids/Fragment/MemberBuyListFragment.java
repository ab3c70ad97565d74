/*
 * Lists buy requests in a pull-to-refresh XListView, paged at 20 records as the paging check
 * assumes. initData requests the current page with fixed filters, and its callback stores the
 * reply in returnString and posts to MyHandler. refreshUI then appends the parsed items to
 * dataList, which the adapter shares, advances page and turns load-more off after the last page.
 * Refresh resets to page 1 with an empty list, load-more requests the next page, and tapping a row
 * opens DetailQiuGouActivity for that request.
 */
package com.landeren.androids.Fragment;

import com.landeren.androids.utils.Constant;

import android.content.Intent;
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

import com.landeren.androids.Activity.DetailQiuGouActivity;
import com.landeren.androids.R;
import com.landeren.androids.adapter.QiuGouCarAdapter;
import com.landeren.androids.pojo.QiuGouCar;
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

public class MemberBuyListFragment extends Fragment implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private XListView xlv_data;
    private TextView tv_title;
    private ImageView btn_back;
    private QiuGouCarAdapter qiuGouCarAdapter;
    /**
     * The same list object is given to the adapter, so every change must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<QiuGouCar> dataList = new ArrayList<>();
    private String returnString;
    /**
     * The next page to request. It starts at 1 and only a successful "ok" reply advances it.
     */
    private int page = 1;
    private RelativeLayout rl_title;
    private MyHandler myHandler;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id is read from the row's own TextView, so this relies on the adapter writing
        // car_buy_id into tv_car_buy_id.
        TextView tv_car_buy_id = (TextView) view.findViewById(R.id.tv_car_buy_id);
        Intent intent = new Intent(getActivity(), DetailQiuGouActivity.class);
        intent.putExtra("car_buy_id", tv_car_buy_id.getText().toString());
        startActivity(intent);
    }

    /**
     * Message 0 parses and shows a reply. Message 1, sent on network error, only stops the refresh
     * and load indicators.
     */
    class MyHandler extends Handler {
        WeakReference<MemberBuyListFragment> memberBuyListFragmentWeakReference;

        public MyHandler(MemberBuyListFragment fragment) {
            this.memberBuyListFragmentWeakReference = new WeakReference<MemberBuyListFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MemberBuyListFragment memberBuyListFragment = memberBuyListFragmentWeakReference.get();
            if (memberBuyListFragment == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    memberBuyListFragment.refreshUI();
                    break;
                case 1:
                    memberBuyListFragment.onLoad();
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.fragment_member_buylist, container, false);
        initView(view);
        initData();
        return view;
    }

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
        xlv_data.setPullLoadEnable(true);
        qiuGouCarAdapter = new QiuGouCarAdapter(dataList);
        xlv_data.setAdapter(qiuGouCarAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The page is reset and the list cleared before the request, so the list stays empty until
        // page 1 arrives.
        page = 1;
        dataList.clear();
        qiuGouCarAdapter.notifyDataSetChanged();
        initData();
    }

    @Override
    public void onLoadMore() {
        // No page change is needed here, because refreshUI already advanced page after the
        // previous load.
        initData();
    }

    /**
     * 停止刷新
     */
    private void onLoad() {
        xlv_data.stopRefresh();
        xlv_data.stopLoadMore();
        xlv_data.setRefreshTime("刚刚");
    }

    /**
     * Runs on the main thread after a successful request. Load-more is re-enabled only after
     * recordcount parses; a non-"ok" code or bad JSON turns it off until the next good reply.
     */
    private void refreshUI() {
        try {
            JSONObject jsonObject = new JSONObject(returnString);
            String code = jsonObject.getString("code");
            // This is read before code is checked, so a reply without recordcount goes to the
            // catch block and disables load-more.
            Integer recordcount = jsonObject.getInt("recordcount");
            xlv_data.setPullLoadEnable(true);
            if ("ok".equals(code)) {
                JSONArray data = jsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    QiuGouCar qiuGouCar = new QiuGouCar();
                    qiuGouCar.setCarBuyId(data.getJSONObject(i).getString("car_buy_id"));
                    qiuGouCar.setMemberId(data.getJSONObject(i).getString("member_id"));
                    qiuGouCar.setCarBuyTitle(data.getJSONObject(i).getString("car_buy"));
                    qiuGouCar.setCarType(data.getJSONObject(i).getString("car_type"));
                    qiuGouCar.setCarStateText(data.getJSONObject(i).getString("car_state_text"));
                    qiuGouCar.setCarMinMoney(data.getJSONObject(i).getString("car_min_money"));
                    qiuGouCar.setCarMaxMoney(data.getJSONObject(i).getString("car_max_money"));
                    qiuGouCar.setCarMinUse(data.getJSONObject(i).getString("car_min_use"));
                    qiuGouCar.setCarMaxUse(data.getJSONObject(i).getString("car_max_use"));
                    qiuGouCar.setCarColor(data.getJSONObject(i).getString("car_color"));
                    qiuGouCar.setCarNote(data.getJSONObject(i).getString("car_note"));
                    qiuGouCar.setCarSendName(data.getJSONObject(i).getString("car_send_name"));
                    qiuGouCar.setCarSendMobile(data.getJSONObject(i).getString("car_send_mobile"));
                    qiuGouCar.setCarSendProvince(data.getJSONObject(i).getString("car_send_provice"));
                    qiuGouCar.setCarSendCity(data.getJSONObject(i).getString("car_send_city"));
                    qiuGouCar.setCarSendXian(data.getJSONObject(i).getString("car_send_xian"));
                    qiuGouCar.setCarSendTime(data.getJSONObject(i).getString("car_send_time"));
                    qiuGouCar.setCarBsc(data.getJSONObject(i).getString("car_bsc"));
                    qiuGouCar.setCarUse(data.getJSONObject(i).getString("car_use"));
                    dataList.add(qiuGouCar);
                }
                page++;
                // For example, if GetPageNum gives 3 pages for recordcount, loading the third page
                // makes page 4, and load-more is switched off.
                if (page > PageUtil.GetPageNum(recordcount, 20)) {
                    xlv_data.setPullLoadEnable(false);
                }
            } else {
                xlv_data.setPullLoadEnable(false);
            }
        } catch (JSONException e) {
            xlv_data.setPullLoadEnable(false);
            e.printStackTrace();
        }
        // This runs on every path, including errors, so the list redraws and both indicators
        // always stop.
        qiuGouCarAdapter.notifyDataSetChanged();
        onLoad();
    }

    /**
     * Only page changes between calls. car_type "1", car_state "8" and sort "3" are fixed, and
     * every other filter is sent empty. Success posts message 0 and error posts message 1.
     */
    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constant.TOKEN);
        map.put("page", page + "");
        map.put("car_buy_id", "");
        map.put("car_type", "1");
        map.put("car_state", "8");
        map.put("sort", "3");
        map.put("Dir", "");
        map.put("price", "");
        map.put("caryear", "");
        map.put("color", "");
        map.put("provice_id", "");
        map.put("city_id", "");
        map.put("xian_id", "");
        map.put("q", "");
        HttpUtil.getInstance().GetData(map, Constant.GET_CARLIST_BUY, new HttpRespon<String>(String.class) {
            @Override
            public void onSuccess(String datas) {
                returnString = datas;
                myHandler.sendEmptyMessage(0);
            }

            @Override
            public void onError(String error) {
                myHandler.sendEmptyMessage(1);
            }

        });
    }
}
