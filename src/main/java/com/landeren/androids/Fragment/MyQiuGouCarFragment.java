/*
 * Lists the member's buy requests in an XListView, fetching the first page when the view is
 * created rather than on resume. Pulling down runs onRefresh, which resets page and dataList, and
 * scrolling to the footer runs onLoadMore; both send a request through initData. Each reply is
 * stored in returnString and handed through MyHandler to refreshUI on the main thread. refreshUI
 * appends QiuGouCar rows, advances page and hides the footer after the last page, and onLoad stops
 * the indicators on success and failure alike. tv_add opens AddQiuGouActivity and the back button
 * pops the fragment.
 */
package com.landeren.androids.Fragment;

import com.landeren.androids.utils.Constant;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landeren.androids.Activity.AddQiuGouActivity;
import com.landeren.androids.R;
import com.landeren.androids.adapter.MyQiuGouCarAdapter;
import com.landeren.androids.pojo.QiuGouCar;
import com.landeren.androids.service.LanderenApplication;
import com.landeren.androids.ui.XListView;
import com.landeren.androids.utils.HttpRespon;
import com.landeren.androids.utils.HttpUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the QiuGouCar entries for the member_id stored in LanderenApplication.Userinfo from
 * GetBuyCarList, with pull-to-refresh and page-by-page loading.
 */
public class MyQiuGouCarFragment extends Fragment implements View.OnClickListener,XListView.IXListViewListener,AdapterView.OnItemClickListener{
    private MyHandler myHandler;
    private TextView tv_title,tv_add;
    private ImageView btn_back;
    private String returnString;
    /**
     * The adapter wraps this same list object, so it is cleared in place and never replaced.
     */
    private ArrayList<QiuGouCar> dataList=new ArrayList<>();
    private XListView xlv_data;
    /**
     * The next page to request; refreshUI advances it after each ok reply and onRefresh sets it
     * back to 1.
     */
    private int page=1;
    private MyQiuGouCarAdapter myQiuGouCarAdapter;
    private RelativeLayout rl_title;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_my_qiugoucar,container,false);
        initView(view);
        // The list is fetched only here and on pull or scroll, so coming back from
        // AddQiuGouActivity does not reload it.
        initData();
        return view;
    }


    private void initView(View view) {
        myHandler = new MyHandler(this);
        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        btn_back = (ImageView) view.findViewById(R.id.btn_back);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_add = (TextView) view.findViewById(R.id.tv_add);
        xlv_data = (XListView) view.findViewById(R.id.xlv_data);
        //set click listener
        btn_back.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        // Because dataList is a field, a view rebuilt on the same fragment instance would
        // otherwise keep the old rows and then add the new first page after them.
        dataList.clear();
        myQiuGouCarAdapter=new MyQiuGouCarAdapter(dataList,getActivity());
        xlv_data.setAdapter(myQiuGouCarAdapter);
        xlv_data.setXListViewListener(this);
        xlv_data.setOnItemClickListener(this);
        // The footer is enabled from the start; refreshUI hides it once page passes pagesize.
        xlv_data.setPullLoadEnable(true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_add:
                startActivity(new Intent(getActivity(), AddQiuGouActivity.class));
                 break;
            case R.id.rl_title:
                break;
            case R.id.btn_back:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
        }
    }
    //XListView方法
    @Override
    public void onRefresh() {
        page = 1;
        dataList.clear();
        // The list is notified right away, so old rows disappear before the reply arrives.
        myQiuGouCarAdapter.notifyDataSetChanged();
        initData();
    }

    @Override
    public void onLoadMore() {
        // Requests the page that refreshUI already advanced to after the previous reply.
        initData();
    }
    //XListView methods
    private void onLoad() {
        // Runs after both success and failure so neither the header nor the footer spinner stays
        // on.
        xlv_data.stopRefresh();
        xlv_data.stopLoadMore();
        xlv_data.setRefreshTime("刚刚");
    }

    private void refreshUI()
    {
        JSONObject jsonObject= null;
        try {
                jsonObject = new JSONObject(returnString);
                String code=jsonObject.getString("code");
                // Read before code is checked, so a reply without pagesize throws and adds no rows
                // even when code is ok.
                Integer pagesize=jsonObject.getInt("pagesize");
                // Re-enabled for every parsed reply; only the check below hides the footer again.
                xlv_data.setPullLoadEnable(true);
                    if ("ok".equals(code)){
                         JSONArray dataArray=jsonObject.getJSONArray("data");
                         for (int i=0;i<dataArray.length();i++){
                             QiuGouCar qiuGouCar = new QiuGouCar();
                             qiuGouCar.setCarBuyId(dataArray.getJSONObject(i).getString("car_buy_id"));
                             qiuGouCar.setCarBuyTitle(dataArray.getJSONObject(i).getString("car_buy"));
                             qiuGouCar.setCarMinMoney(dataArray.getJSONObject(i).getString("car_min_money"));
                             qiuGouCar.setCarMaxMoney(dataArray.getJSONObject(i).getString("car_max_money"));
                             qiuGouCar.setCarSendName(dataArray.getJSONObject(i).getString("car_send_access"));
                             qiuGouCar.setCarState(dataArray.getJSONObject(i).getString("car_state"));
                             qiuGouCar.setCarCheck(dataArray.getJSONObject(i).getString("car_check"));
                             qiuGouCar.setCarSendTime(dataArray.getJSONObject(i).getString("car_send_time"));
                             dataList.add(qiuGouCar);
                         }
                        page++;
                        // Example: with pagesize 2, the second page makes page 3, and 3>2 hides
                        // the footer.
                        if (page>pagesize){
                            xlv_data.setPullLoadEnable(false);
                        }

                    }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a JSONException, so rows added before the failure still appear.
        myQiuGouCarAdapter.notifyDataSetChanged();
        onLoad();
    }

    private void initData() {
        HashMap<String,String> params = new HashMap<>();
        params.put("token",Constant.TOKEN);
        params.put("page",""+page);
        // If no member_id is stored, an empty string is sent.
        params.put("member_id",LanderenApplication.Userinfo.getString("member_id",""));
        params.put("car_buy_id","");
        params.put("carmore","");
        params.put("child","");
        params.put("car_state","");
        params.put("car_check","");
        HttpUtil.getInstance().GetData(params, Constant.GET_BUYCAR_LIST, new HttpRespon<String>(String.class) {
            @Override
            public void onSuccess(String data) {
                returnString = data;
                // Parsing is posted to myHandler so it runs on the main thread, where the handler
                // was created. onError leaves the list unchanged and only stops the indicators.
                myHandler.sendEmptyMessage(0);
            }
            @Override
            public void onError(String msg) {
                myHandler.sendEmptyMessage(1);
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    class  MyHandler extends Handler{
        WeakReference<MyQiuGouCarFragment> myQiuGouCarFragmentWeakReference;

        public MyHandler(MyQiuGouCarFragment myQiuGouCarFragment) {
            myQiuGouCarFragmentWeakReference=new WeakReference<MyQiuGouCarFragment>(myQiuGouCarFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Returns null once the fragment has been collected, and the reply is then dropped.
            MyQiuGouCarFragment myQiuGouCarFragment=myQiuGouCarFragmentWeakReference.get();
            if (myQiuGouCarFragment==null){
                return;
            }
            switch (msg.what){
                case 0:
                    myQiuGouCarFragment.refreshUI();
                    break;
                case 1:
                    myQiuGouCarFragment.onLoad();
                    break;
            }
        }
    }

}
