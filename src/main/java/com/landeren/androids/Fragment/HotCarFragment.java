/*
 * Shows a paged list of hot cars in an XListView with pull-to-refresh and load-more. Each load
 * requests the current page through HttpUtil. The callback posts message 0 on success or 1 on
 * error to MyHandler. MyHandler either parses and appends the page through refreshUI or only stops
 * the list's indicators through onLoad. page is the shared cursor: onRefresh resets it to 1 and
 * clears the list, and each successful parse advances it.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landeren.androids.Activity.CarDetailActivity;
import com.landeren.androids.R;
import com.landeren.androids.adapter.BuyCarAdapter;
import com.landeren.androids.pojo.CarSellBasic;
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

public class HotCarFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,XListView.IXListViewListener {
    private ImageView btn_back;
    private XListView lv_data;
    private LinearLayout ll_data;
    private BuyCarAdapter buyCarAdapter;
    /**
     * Backing list for buyCarAdapter; refreshUI appends to it in place.
     */
    private ArrayList<CarSellBasic> dataList = new ArrayList<>();
    private String returnString;
    private MyHandler myHandler;
    /**
     * Next page to request; it starts at 1.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_hot_car, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view){
        // Created here, before onCreateView calls initData, because the request callbacks post to
        // it.
        myHandler = new MyHandler(this);
        btn_back = (ImageView) view.findViewById(R.id.btn_back);
        ll_data = (LinearLayout) view.findViewById(R.id.ll_data);
        lv_data = (XListView) view.findViewById(R.id.lv_data);
        btn_back.setOnClickListener(this);
        ll_data.setOnClickListener(this);
        buyCarAdapter = new BuyCarAdapter(dataList);
        lv_data.setAdapter(buyCarAdapter);
        lv_data.setXListViewListener(this);
        lv_data.setOnItemClickListener(this);
        // Load-more starts enabled; refreshUI turns it off after the last page.
        lv_data.setPullLoadEnable(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()){
            case R.id.lv_data:
                // The car id is read from the row's tv_car_sell_id text, so this depends on
                // BuyCarAdapter filling that view.
                TextView tv_car_sell_id = (TextView) view.findViewById(R.id.tv_car_sell_id);
                Intent intent = new Intent(getActivity(), CarDetailActivity.class);
                intent.putExtra("carsellid", tv_car_sell_id.getText().toString());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
             case R.id.btn_back:
                 getFragmentManager().popBackStack();
                 break;
        }
    }

    /**
     * Resets to page 1 and empties the list at once, before the new request returns, so stale rows
     * are not shown in the meantime.
     */
    @Override
    public void onRefresh() {
        page = 1;
        dataList.clear();
        buyCarAdapter.notifyDataSetChanged();
        initData();
    }

    @Override
    public void onLoadMore() {
        initData();
    }

    /**
     * Ends both the refresh and load-more indicators and sets the refresh time label. It runs
     * after each success and after each error.
     */
    private void onLoad() {
        lv_data.stopRefresh();
        lv_data.stopLoadMore();
        lv_data.setRefreshTime("刚刚");
    }

    private void refreshUI() {
        try {
            JSONObject jsonObject = new JSONObject(returnString);
            String code = jsonObject.getString("code");
            Integer recordcount = jsonObject.getInt("recordcount");
            // Load-more is re-enabled before parsing, so a refresh after reaching the end makes it
            // available again.
            lv_data.setPullLoadEnable(true);
            if ("ok".equals(code)) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    CarSellBasic carSellBasic = new CarSellBasic();
                    carSellBasic.setCarMore(jsonArray.getJSONObject(i).getString("car_more"));
                    carSellBasic.setCarSellId(jsonArray.getJSONObject(i).getLong("car_sell_id"));
                    carSellBasic.setCarSendId(jsonArray.getJSONObject(i).getLong("car_send_id"));
                    carSellBasic.setCarCardYear(jsonArray.getJSONObject(i).getInt("car_card_year"));
                    carSellBasic.setCarMoney(jsonArray.getJSONObject(i).getDouble("car_money"));
                    carSellBasic.setCarCourse1(jsonArray.getJSONObject(i).getInt("car_course_1"));
                    carSellBasic.setCarPic1(jsonArray.getJSONObject(i).getString("car_pic_1"));
                    carSellBasic.setDomain(jsonArray.getJSONObject(i).getString("domain"));
                    carSellBasic.setCarSendTime(jsonArray.getJSONObject(i).getString("car_send_time"));
                    dataList.add(carSellBasic);
                }
                page++;
                // The page size is 20. Once page exceeds the count PageUtil.GetPageNum gives for
                // recordcount, load-more is switched off. For example, if that count is 3, the
                // third successful load moves page to 4 and disables load-more.
                if (page>PageUtil.GetPageNum(recordcount, 20)){
                    lv_data.setPullLoadEnable(false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        buyCarAdapter.notifyDataSetChanged();
        onLoad();
    }

    private void initData(){
        HashMap<String, String> params = new HashMap<>();
        params.put("token", Constant.TOKEN);
        params.put("page", page+"");
        HttpUtil.getInstance().GetData(params, Constant.HOT_CAR, new HttpRespon<String>(String.class) {
            @Override
            public void onSuccess(String result) {
                returnString = result;
                myHandler.sendEmptyMessage(0);
            }

            @Override
            public void onError(String exception) {
                // On error, message 1 only stops the indicators; page and the list stay as they
                // were.
                myHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Resolves the fragment through a weak reference and ignores the message once it is gone.
     * Because it is created in onCreateView, it runs on the main looper.
     */
    class MyHandler extends Handler {
        WeakReference<HotCarFragment> hotCarFragmentWeakReference;

        public MyHandler(HotCarFragment fragment) {
            hotCarFragmentWeakReference = new WeakReference<HotCarFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HotCarFragment fragment = hotCarFragmentWeakReference.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    fragment.refreshUI();
                    break;
                case 1:
                    fragment.onLoad();
                    break;
            }
        }
    }
}
