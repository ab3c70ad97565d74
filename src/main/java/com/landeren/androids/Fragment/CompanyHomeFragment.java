/*
 * Lists the cars of the member in CompanyActivity.memberId in a pull-to-refresh XListView, one
 * server page at a time, under the company name and address taken from CompanyActivity's static
 * fields. initData requests the page number held in page. Its callback stores the reply and posts
 * message 0 on success or 1 on error to MyHandler, which calls refreshUI or onLoad on the
 * handler's thread. refreshUI appends the parsed rows to carSellBasics, which the adapter shares,
 * then advances page and turns load-more off once the pages are used up. Pull-down resets page and
 * the list, and pull-up requests the current page. Tapping a row opens CarDetailActivity with that
 * row's sell id.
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
import android.widget.TextView;

import com.landeren.androids.Activity.CarDetailActivity;
import com.landeren.androids.Activity.CompanyActivity;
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

public class CompanyHomeFragment extends Fragment implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    //handler
    CompanyHomeFragment.MyHandler myHandler;

    //返回的数据
    private String returnString;
    //当前是第几页??
    private int page = 1;
    //adapter
    private BuyCarAdapter buyCarAdapter;
    //控件
    private XListView xListView;
    //显示车商名字的
    private TextView tv_company_name;
    //地址
    private TextView tv_address;
    //返回
    private ImageView iv_to_home;
    //车辆的数据
    private ArrayList<CarSellBasic> carSellBasics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_company_home, container, false);

        // The handler must exist before initData, because both response callbacks post to it.
        myHandler = new CompanyHomeFragment.MyHandler(this);
        initView(view);
        initData();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView(View view) {
        xListView = (XListView) view.findViewById(R.id.xlv_companyhome);
        tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        iv_to_home = (ImageView) view.findViewById(R.id.iv_to_home);
        iv_to_home.setOnClickListener(this);
        tv_company_name.setText(CompanyActivity.companyName);
        tv_address.setText(CompanyActivity.companyAddress);

        carSellBasics = new ArrayList<>();
        // The adapter holds this same list object, which is only changed in place and followed by
        // notifyDataSetChanged, never replaced.
        buyCarAdapter = new BuyCarAdapter(carSellBasics);
        xListView.setAdapter(buyCarAdapter);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(this);
        // Load-more starts enabled. refreshUI turns it off when the reply is not "ok", fails to
        // parse, or the pages are used up, and turns it back on at the start of every parse.
        xListView.setPullLoadEnable(true);
    }

    private void initData() {
        //通过page的值来加载数据
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", Constant.TOKEN);
        // Sends the current page as a decimal string. After a successful first load this is
        // already 2, so onLoadMore needs no page logic of its own.
        params.put("page", page + "");
        params.put("member_id", CompanyActivity.memberId);

        //后台接口的返回值直接拿过来便去为JSONObject
        HttpUtil.getInstance().GetData(params, Constant.GET_CARLIST_BYMEMBERID, new HttpRespon<String>(String.class) {
            @Override
            public void onError(String errormsg) {
                // Failure posts 1, which only stops the refresh and load-more indicators. page and
                // the list stay as they were, so the next pull-up asks for the same page again.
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
        // Reset and clear before the request so the old rows disappear at once and the page 1
        // reply is appended to an empty list.
        page = 1;
        carSellBasics.clear();
        buyCarAdapter.notifyDataSetChanged();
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
        // Called after every reply, good or bad, so neither indicator stays spinning; it also sets
        // the refresh-time label.
        xListView.setRefreshTime("刚刚");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The sell id is read back from the row's tv_car_sell_id TextView rather than looked up by
        // position, and is passed as a CharSequence under the key carsellid.
        TextView textView = (TextView) view.findViewById(R.id.tv_car_sell_id);
        Intent intent = new Intent(getActivity(), CarDetailActivity.class);
        intent.putExtra("carsellid", textView.getText());
        startActivity(intent);
    }

    //更新UI
    class MyHandler extends Handler {
        WeakReference<CompanyHomeFragment> companyHomeFragmentWeakReference;

        public MyHandler(CompanyHomeFragment companyHomeFragment) {
            companyHomeFragmentWeakReference = new WeakReference<CompanyHomeFragment>(companyHomeFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            CompanyHomeFragment companyHomeFragment = companyHomeFragmentWeakReference.get();
            if (companyHomeFragment == null) {
                return;
            }
            // 0 comes from a successful response and 1 from an error; any other value is ignored.
            switch (msg.what) {
                case 0:
                    companyHomeFragment.refreshUI();
                    break;
                case 1:
                    companyHomeFragment.onLoad();
                    break;
            }
        }
    }

    private void refreshUI() {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(returnString);
            String code = jsonObject.getString("code");
            // recordcount is read before code is checked, so a reply without it goes to the catch
            // block and disables load-more even when code is "ok".
            Integer recordcount = jsonObject.getInt("recordcount");
            // Re-enabled on each parse, so a fresh reply after onRefresh can undo an earlier
            // disable.
            xListView.setPullLoadEnable(true);
            if ("ok".equals(code)) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    CarSellBasic carSellBasic = new CarSellBasic();
                    carSellBasic.setCarMore(jsonArray.getJSONObject(i).getString("car_more"));
                    carSellBasic.setCarSellId(jsonArray.getJSONObject(i).getLong("car_sell_id"));
                    // The seller id comes from CompanyActivity.memberId parsed as a long, not from
                    // the JSON row.
                    carSellBasic.setCarSendId(new Long(CompanyActivity.memberId));
                    carSellBasic.setCarCardYear(jsonArray.getJSONObject(i).getInt("car_year"));
                    carSellBasic.setCarMoney(jsonArray.getJSONObject(i).getDouble("car_money"));
                    carSellBasic.setCarCourse1(jsonArray.getJSONObject(i).getInt("car_licheng"));
                    carSellBasic.setCarPic1(jsonArray.getJSONObject(i).getString("car_pic_1"));
                    carSellBasic.setCarSendTime(jsonArray.getJSONObject(i).getString("car_send_time"));
                    carSellBasics.add(carSellBasic);
                }
                page++;
                // Example: if GetPageNum returns 3 for recordcount and 20, loading page 3 makes
                // page 4, which is greater, so pull-up is switched off; after pages 1 and 2 it
                // stays on.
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
        // Runs after the catch too, so the indicators stop and any rows added before a parse error
        // partway through the array still show.
        buyCarAdapter.notifyDataSetChanged();
        onLoad();
    }
}
