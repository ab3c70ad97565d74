/*
 * Shows a paged, searchable list of car listings that can be filtered by brand or car type,
 * sorted, limited by a toggle, and shown as a list or a grid. Filter state lives in the static
 * postmainBean and a few fields. Each change funnels into onRefresh, which clears the shared datas
 * list and calls initData, whose asynchronous POST appends parsed rows and advances page. Both
 * list widgets use adapters over the same datas list, so one load fills both views and the layout
 * toggle only swaps visibility. Filters arrive from launch intent extras, from the results of the
 * chooser screens, or through a one-shot hand-off in shared preferences that onResume reads. A
 * broadcast receiver, active between onStart and onStop, reacts to chat connection changes and
 * logs chat messages and work-group status.
 */
package com.landeren.androids;

import com.landeren.androids.utils.Constant;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltetro.lib.interfaces.KFAPIs;
import com.zaltetro.lib.utils.KFLog;
import org.jivesoftware.smack.util.StringUtils;
import com.landeren.androids.adapter.HomeSearchCarListAdapter;
import com.landeren.androids.adapter.HomeSearchCarListAdapter2;
import com.landeren.androids.pojo.SortList;
import com.landeren.androids.service.LanderenApplication;
import com.google.gson.Gson;
import com.huewu.pla.lib.me.maxwin.view.PLAXListView;
import com.alrano.network.PostmainBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import com.landeren.androids.ui.XListView;
import me.mhao.widget.SlipButton;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecondActivity extends Activity implements View.OnClickListener,
        XListView.IXListViewListener, SlipButton.OnChangedListener, PLAXListView.IXListViewListener{

    private TextView tv_choose,tv_sorts,tv_brands;
    /**
     * Anchor view below which the sort popup drops down.
     */
    private View ll_choice;
    private EditText et_search;
    private PopupWindow popupWindow2;
    private XListView xListView;
    private PLAXListView glistView;
    private HomeSearchCarListAdapter myadapter;
    private HomeSearchCarListAdapter2 myadapter2;
    /**
     * Rows parsed from search replies, one map per car keyed by the reply's field names; both
     * adapters hold this same list, so it is cleared and appended in place and never replaced.
     */
    private ArrayList<HashMap<String, Object>> datas = new ArrayList<HashMap<String, Object>>();
    private ArrayList<SortList> sortLists = new ArrayList<SortList>();
    /**
     * Next page to request; onRefresh and the search action reset it to 1, and it advances only
     * inside a successful reply.
     */
    private int page=1;
    private int loads=0; // requests sent; a reply to any but the latest is stale
    /**
     * Gate checked by onRefresh before loading; initData clears it and sets it again before
     * returning, while the request itself runs asynchronously.
     */
    boolean getdata=true;
    private SortListAdapter sortListAdapter;
    /**
     * Static, so the chosen filters outlive this instance and are reachable as
     * SecondActivity.postmainBean; every request reads its region, brand, car type, price, year,
     * mt, mileage and color from here.
     */
    public static PostmainBean postmainBean=new PostmainBean();
    private ImageView iv_qiehuan;
    private LinearLayout  ll_no_data,ll_data;
    /**
     * Current search text and sort key; sort_id records the picked row's ID but is not sent with
     * requests.
     */
    private String sort_id="0",q="",sort="3" ;
    /**
     * Sent as Dir next to sort; the click handler sets the two together from the chosen sort
     * label.
     */
    private String Dir="1";
    /**
     * State of the slip toggle in the sort popup, restored each time the popup is rebuilt.
     */
    boolean is_show_from_person=false;
    /**
     * Either list or grid; decides which of the two list widgets is visible.
     */
    String view_type="list";
    private SlipButton newMsgAlertStatusOnOff;
    /**
     * Editor on the shared Userinfo preferences, created in onCreate and used by onResume to clear
     * the hand-off keys.
     */
    private SharedPreferences.Editor editor;

    @Override
    protected void onResume() {
        // Consumes a one-shot hand-off in the Userinfo preferences: when is_from_first is set, the
        // stored query, car type, brand and title replace the current filters and the list
        // reloads. The keys are cleared and committed on every resume, so a hand-off applies once
        // and later resumes leave the filters alone.
        Log.e("排序", "onResume");
        if (LanderenApplication.Userinfo.getBoolean("is_from_first",false)){
            Log.e("排序","onResume1");
                q = LanderenApplication.Userinfo.getString("q","");
            postmainBean.setCar_type_id(LanderenApplication.Userinfo.getString("cartype",""));
            postmainBean.setOptBrand_id(LanderenApplication.Userinfo.getString("brandid", ""));
                // A car type with a title wins over a brand: the title becomes the car type name
                // and the brand is blanked, so only one of the two filters is sent. Example:
                // cartype 12 and brandid 5 with a title set keep car type 12 and send an empty
                // brand id.
                if (!"".equals(postmainBean.getCar_type_id()) && !"".equals(LanderenApplication.Userinfo.getString("title",""))){
                    postmainBean.setCar_type_name(LanderenApplication.Userinfo.getString("title",""));
                    tv_brands.setText(postmainBean.getCar_type_name());
                    postmainBean.setOptBrand_id("");
                    postmainBean.setOptBrand("");
                }else if (!"".equals(postmainBean.getOptBrand_id()) && !"".equals(LanderenApplication.Userinfo.getString("title",""))){
                    postmainBean.setOptBrand(LanderenApplication.Userinfo.getString("title",""));
                    tv_brands.setText(postmainBean.getOptBrand());
                    postmainBean.setCar_type_id("");
                    postmainBean.setCar_type_name("");
                }
                et_search.setText(q);
                // With no title, the label and both stored names fall back to the all-brands text,
                // while the ids read above are kept.
                if ("".equals(LanderenApplication.Userinfo.getString("title", ""))){
                    tv_brands.setText("全部品牌");
                    postmainBean.setCar_type_name("全部品牌");
                    postmainBean.setOptBrand("全部品牌");
                }
            // The reload happens here because onCreate skips initData while the flag is set, so
            // the first load after a hand-off already uses the handed-off filters.
            onRefresh();
        }
        Log.e("排序", String.valueOf(LanderenApplication.Userinfo.getBoolean("is_from_first", false)));
        editor.putString("title","");
        editor.putString("q","");
        editor.putString("cartype","");
        editor.putString("brandid","");
        editor.putBoolean("is_from_first",false);
        editor.commit();
        Log.e("排序",String.valueOf(LanderenApplication.Userinfo.getBoolean("is_from_first", false)));
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        Log.e("排序","onCreate");
        // The editor must exist before onResume, which runs after onCreate and writes through it.
        editor=LanderenApplication.Userinfo.edit();
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Region comes only from stored preferences and is sent with every search.
        postmainBean.setRegion_id(LanderenApplication.Userinfo
                .getString("region_id",""));
        et_search = (EditText) findViewById(R.id.et_search);
        tv_choose = (TextView) findViewById(R.id.tv_choose);
        iv_qiehuan=(ImageView)findViewById(R.id.iv_qiehuan);
        tv_sorts = (TextView) findViewById(R.id.tv_sorts);
        tv_brands = (TextView) findViewById(R.id.tv_brands);

        ll_choice = findViewById(R.id.ll_choice);
        xListView = (XListView) findViewById(R.id.xlistView);
        ll_no_data=(LinearLayout)findViewById(R.id.ll_no_data);
        ll_data=(LinearLayout)findViewById(R.id.ll_data);
        xListView.setDivider(null);
        // Pull-to-refresh and load-more on both widgets call back into this activity's onRefresh
        // and onLoadMore.
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        glistView=(PLAXListView) findViewById(R.id.glistView);
        glistView.setPullLoadEnable(true);
        glistView.setPullRefreshEnable(true);
        glistView.setXListViewListener(this);
        // Launch extras seed the query, car type and brand before the first load; the title label
        // is applied only together with a brand id.
        if (getIntent().getStringExtra("q")!=null){
            q=getIntent().getStringExtra("q");
            et_search.setText(q);
        }
        if (getIntent().getStringExtra("cartype")!=null){
            postmainBean.setCar_type_id(getIntent().getStringExtra("cartype"));
        }
        if (getIntent().getStringExtra("brandid")!=null){
            postmainBean.setOptBrand_id(getIntent().getStringExtra("brandid"));
            if (getIntent().getStringExtra("title")!=null){
                tv_brands.setText(getIntent().getStringExtra("title"));
            }
        }

        // The sort rows must exist before the sort popup can open, since tv_sorts opens it only
        // when the list is non-empty.
        initSortList();
        // Skipped while a preference hand-off is pending, because onResume will reload with those
        // filters instead.
        if (!LanderenApplication.Userinfo.getBoolean("is_from_first",false)){
            initData();
        }

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action starts a new search; returning false leaves
                // the editor's default handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page=1;
                    q=et_search.getText().toString();
                    onRefresh();
                }
                return false;
            }

        });

        tv_choose.setOnClickListener(this);
        tv_sorts.setOnClickListener(this);
        tv_brands.setOnClickListener(this);
        iv_qiehuan.setOnClickListener(this);
    }

    /**
     *  初始化排序列表
     */
    private void initSortList(){
        // Each entry pairs an ID with a display label; the click handler picks sort and Dir by
        // comparing labels, so these labels must match the strings checked there.
        SortList sortList1 = new SortList("0", "默认排序");
        SortList sortList2 = new SortList("1", "价格最低");
        SortList sortList3 = new SortList("2", "价格最高");
        SortList sortList4 = new SortList("2", "车龄最短");
        SortList sortList5 = new SortList("2", "里程最少");
        sortLists.add(sortList1);
        sortLists.add(sortList2);
        sortLists.add(sortList3);
        sortLists.add(sortList4);
        sortLists.add(sortList5);
    }

    /**
     *  加载车源列表数据
     */
    private void initData() {
        // Builds one search request from the current filters and posts it asynchronously; the
        // reply appends rows to datas and advances page. getdata is cleared and restored within
        // this call, before any reply arrives.
        getdata=false;
        FinalHttp finalHttp=new FinalHttp();
        AjaxParams params = new AjaxParams();
        HashMap<String, String> pHashMap= new HashMap<String, String>();
        //传参
        pHashMap.put("page", ""+page);
        pHashMap.put("regionid", postmainBean.getRegion_id());
        pHashMap.put("q", q);
        pHashMap.put("token", Constant.TOKEN);
        pHashMap.put("brandid", postmainBean.getOptBrand_id());
        pHashMap.put("cartype", postmainBean.getCar_type_id());
        pHashMap.put("price", postmainBean.getPrice());
        pHashMap.put("caryear", postmainBean.getCaryear());
        pHashMap.put("mt", postmainBean.getMt());
        pHashMap.put("mileage", postmainBean.getMileage());
        pHashMap.put("color", postmainBean.getColor_id());
        pHashMap.put("sort", sort);
        pHashMap.put("Dir", Dir);
        pHashMap.put("car_send_id", "");
        Gson gson=new Gson();
        //传参
        params.put("sJson", gson.toJson(pHashMap));
        Log.e("jsonObject", gson.toJson(pHashMap));
        finalHttp.addHeader("Content-Type", "application/x-www-form-urlencoded");
        // Tags this request with a fresh sequence number; the reply compares it with loads so only
        // the newest request updates the list.
        final int load=++loads;
        //网络请求
        finalHttp.post(Constant.SEARCH_CAR, params, new AjaxCallBack<Object>() {

            @Override
            public void onSuccess(Object t) {
                // Drops replies to superseded requests. Example: a refresh sends request 1 and a
                // sort change sends request 2 before 1 returns; loads is now 2, so reply 1 is
                // ignored and cannot append rows after datas was cleared.
                if (load!=loads){
                    return;
                }
                Log.e("jsonObject", t.toString());
                try {
                    JSONObject jsonObject=new JSONObject(t.toString());
                    String code=jsonObject.getString("code");
                    // Any code other than ok leaves the list and page unchanged.
                    if ("ok".equals(code)) {
                        JSONArray ja_data=jsonObject.getJSONArray("data");
                        // An empty first page shows the no-data panel and returns without
                        // advancing page; an empty later page still reaches the increment below.
                        if (page==1 && ja_data.length()<=0){
                            ll_no_data.setVisibility(View.VISIBLE);
                            ll_data.setVisibility(View.GONE);
                            return;
                        }else{
                            ll_no_data.setVisibility(View.GONE);
                            ll_data.setVisibility(View.VISIBLE);
                            for (int i=0;i<ja_data.length();i++){
                                // Every listed field is required; a missing key throws
                                // JSONException, which ends the loop, keeps the rows already added
                                // and skips adapter creation and the page increment.
                                String car_sell_id=ja_data.getJSONObject(i).getString("car_sell_id");
                                String car_send_id=ja_data.getJSONObject(i).getString("car_send_id");
                                String car_more=ja_data.getJSONObject(i).getString("car_more");
                                String car_card_year=ja_data.getJSONObject(i).getString("car_card_year");
                                String car_money=ja_data.getJSONObject(i).getString("car_money");
                                String car_course_1=ja_data.getJSONObject(i).getString("car_course_1");
                                String domain=ja_data.getJSONObject(i).getString("domain");
                                String car_pic_1=ja_data.getJSONObject(i).getString("car_pic_1");
                                String car_send_time=ja_data.getJSONObject(i).getString("car_send_time");

                                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                                hashMap.put("car_sell_id", car_sell_id);
                                hashMap.put("car_send_id", car_send_id);
                                hashMap.put("car_more", car_more);
                                hashMap.put("car_card_year", car_card_year);
                                hashMap.put("car_money", car_money);
                                hashMap.put("car_course_1", car_course_1);
                                hashMap.put("domain", domain);
                                hashMap.put("car_pic_1", car_pic_1);
                                hashMap.put("car_send_time", car_send_time);
                                datas.add(hashMap);
                                if (myadapter != null)
                                    myadapter.notifyDataSetChanged();
                                if (myadapter2 != null)
                                    myadapter2.notifyDataSetChanged();
                            }
                            // onRefresh normally creates the adapters; this covers the first load
                            // started straight from onCreate, which bypasses onRefresh.
                            if (myadapter == null) {
                                myadapter = new HomeSearchCarListAdapter(
                                        SecondActivity.this, datas);
                                xListView.setAdapter(myadapter);
                            }
                            if (myadapter2 == null) {
                                myadapter2 = new HomeSearchCarListAdapter2(
                                        SecondActivity.this, datas);
                                glistView.setAdapter(myadapter2);
                            }

                            // Advances only after a parsed reply, so the next onLoadMore asks for
                            // the following page.
                            page++;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                super.onSuccess(t);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A failed request shows a toast and leaves page and datas as they were.
                Toast.makeText(SecondActivity.this, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
                super.onFailure(t, errorNo, strMsg);
            }
        });
        getdata=true;
    }

    /**
     *  activity回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 9 reads no extras: the label and reload use whatever postmainBean already
        // holds. Result code 1 carries the chosen brand, car type, serial and car in extras.
        if (resultCode == 9){
            if ("".equals(postmainBean.getOptBrand())){
                tv_brands.setText("全部品牌");
            }else {
                tv_brands.setText(postmainBean.getOptBrand());
            }
            onRefresh();
        }else if (resultCode == 1){
            // getStringExtra returns null for a missing extra, so each absent key passes null to
            // its setter.
            postmainBean.setOptBrand_id(data.getStringExtra("optBrand_id"));
            postmainBean.setOptBrand(data.getStringExtra("optBrand"));
            postmainBean.setCar_type_id(data.getStringExtra("car_type"));
            postmainBean.setCar_type_name(data.getStringExtra("car_type_text"));
            postmainBean.setOptSerial_id(data.getStringExtra("optSerial_id"));
            postmainBean.setOptSerial(data.getStringExtra("optSerial"));
            postmainBean.setOptCar(data.getStringExtra("optCar"));
            postmainBean.setOptCarName(data.getStringExtra("optCarName"));

            // An empty brand name shows the all-brands label.
            if ("".equals(postmainBean.getOptBrand())){
                tv_brands.setText("全部品牌");
            }else {
                tv_brands.setText(postmainBean.getOptBrand());
            }
            onRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     *  点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_choose://筛选按钮
                // The filter screen receives the current car type and brand; its result comes back
                // through onActivityResult.
                Intent toChooseActivity = new Intent(SecondActivity.this,ChooseActivity.class);
                toChooseActivity.putExtra("car_type_id",postmainBean.getCar_type_id());
                toChooseActivity.putExtra("car_type_name",postmainBean.getCar_type_name());
                toChooseActivity.putExtra("optBrand_id",postmainBean.getOptBrand_id());
                toChooseActivity.putExtra("optBrand",postmainBean.getOptBrand());
                startActivityForResult(toChooseActivity, 1);
                if (getParent()!=null){
                        getParent().overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
                    }else {
                    overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
                }
                break;
            case R.id.tv_sorts://排序按钮
                // Highlights the sort tab and greys the brand tab; the brand case below does the
                // reverse.
                tv_sorts.setBackgroundResource(R.drawable.login_change);
                tv_sorts.setTextColor(Color.parseColor("#2974CA"));
                tv_brands.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tv_brands.setTextColor(Color.parseColor("#A6A6A6"));
                if (sortLists.size()>0){
                    ChoiceSortList();
                }
                break;
            case R.id.tv_brands://品牌按钮
                tv_brands.setBackgroundResource(R.drawable.login_change);
                tv_brands.setTextColor(Color.parseColor("#2974CA"));
                tv_sorts.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tv_sorts.setTextColor(Color.parseColor("#A6A6A6"));
                Intent toChooseCarBrandActivity=new Intent(SecondActivity.this,ChooseCarBrandActivity.class);
                startActivityForResult(toChooseCarBrandActivity,1);
                if (getParent()!=null){
                    getParent().overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
                }else {
                    overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
                }
                break;
            case R.id.iv_qiehuan://切换布局按钮
                //切换布局
                if ("list".equals(view_type)){
                    view_type="grid";
                    iv_qiehuan.setImageResource(R.drawable.qiehuan);
                    xListView.setVisibility(View.GONE);
                    glistView.setVisibility(View.VISIBLE);
                }else if ("grid".equals(view_type)){
                    view_type="list";
                    iv_qiehuan.setImageResource(R.drawable.qiehuan2);
                    glistView.setVisibility(View.GONE);
                    xListView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     *  显示排序列表
     */
    private void ChoiceSortList() {
        // Rebuilds the popup view on every opening but reuses one SortListAdapter, so the checked
        // row persists between openings.
        View popo_shop_type_list = getLayoutInflater().inflate(R.layout.popo_shop_type_list, null);
        ListView listview = (ListView) popo_shop_type_list.findViewById(R.id.listview);
        newMsgAlertStatusOnOff = (SlipButton) popo_shop_type_list.findViewById(R.id.newMsgAlertStatusOnOff);
        newMsgAlertStatusOnOff.setCheck(is_show_from_person);
        newMsgAlertStatusOnOff.setOnChangedListener(this);

        if (sortListAdapter != null){
            listview.setAdapter(sortListAdapter);
        }else {
            sortListAdapter = new SortListAdapter();
            listview.setAdapter(sortListAdapter);
        }

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row, then maps its label to the sort and Dir values sent with
                // requests. Example: the third row, the highest-price label, sets sort 1 and Dir 2
                // and reloads from page 1; the car-age label sends an empty Dir.
                sortListAdapter.setSeclection(position);
                sortListAdapter.notifyDataSetChanged();
                tv_sorts.setText(sortLists.get(position).getName());
                sort_id = sortLists.get(position).getID();
                if (popupWindow2 != null) {
                    popupWindow2.dismiss();
                }
                if ("默认排序".equals(sortLists.get(position).getName())) {
                    sort = "3";
                    Dir = "2";
                } else if ("价格最低".equals(sortLists.get(position).getName())) {
                    sort = "1";
                    Dir = "1";
                } else if ("价格最高".equals(sortLists.get(position).getName())) {
                    sort = "1";
                    Dir = "2";
                } else if ("车龄最短".equals(sortLists.get(position).getName())) {
                    sort = "2";
                    Dir = "";
                } else if ("里程最少".equals(sortLists.get(position).getName())) {
                    sort = "4";
                    Dir = "1";
                }
                onRefresh();
            }
        });

        // Full-screen popup dropped below ll_choice. A background drawable is set because
        // outside-touch dismissal depends on one, and update() applies the focus and touch
        // settings made after showing.
        popupWindow2 = new PopupWindow(popo_shop_type_list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.showAsDropDown(ll_choice, 1, getResources().getDimensionPixelSize(R.dimen.popmenu_yoff));
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.update();
    }

    /**
     *  XListView刷新
     */
    @Override
    public void onRefresh() {
        // Load-more is disabled so no next-page request starts while page is reset; onLoad turns
        // it back on after the delay.
        xListView.setPullLoadEnable(false);
        glistView.setPullLoadEnable(false);
        page=1;
        // The list is emptied and both adapters notified before the new request, so both views
        // clear at once; the sequence check in initData stops older replies from refilling it.
        datas.clear();
        if (myadapter == null) {
            myadapter = new HomeSearchCarListAdapter(SecondActivity.this, datas);
            xListView.setAdapter(myadapter);
        }else
            myadapter.notifyDataSetChanged();
        if (myadapter2 == null) {
            myadapter2 = new HomeSearchCarListAdapter2(SecondActivity.this, datas);
            glistView.setAdapter(myadapter2);
        }else
            myadapter2.notifyDataSetChanged();
        if (getdata){
        initData();
        }
        // Scheduled whatever the request's outcome, so the indicators stop after a fixed delay and
        // not when data arrives.
        onLoad();
    }

    /**
     *  XListView获取更多
     */
    @Override
    public void onLoadMore() {
        // Pull-to-refresh is disabled while the next page loads, so a refresh cannot reset page
        // midway; onLoad restores it. The request uses page as the previous reply left it.
        xListView.setPullRefreshEnable(false);
        glistView.setPullRefreshEnable(false);
        initData();
        onLoad();
    }

    /**
     *  XListView加载 xx 时间戳 设置
     */
    private void onLoad() {
        // After 3000 ms, stops the refresh and load-more indicators on both widgets, stamps the
        // refresh time and re-enables both gestures, independent of the reply.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                xListView.stopRefresh();
                xListView.stopLoadMore();
                xListView.setRefreshTime(new Date().toLocaleString());
                xListView.setPullLoadEnable(true);
                xListView.setPullRefreshEnable(true);
                glistView.stopRefresh();
                glistView.stopLoadMore();
                glistView.setRefreshTime(new Date().toLocaleString());
                glistView.setPullLoadEnable(true);
                glistView.setPullRefreshEnable(true);
            }
        }, 3000);
    }

    /**
     *  排序适配器
     */
    class SortListAdapter extends BaseAdapter {

        /**
         * Index of the checked row; starts at 0, so the first sort option shows as checked before
         * any choice.
         */
        private int clickTemp = 0;
        public void setSeclection(int position) {
            this.clickTemp = position;
        }

        @Override
        public int getCount() {
            return sortLists.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself and not the SortList; callers read sortLists directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call; the row at clickTemp gets the grey background and
            // check mark, every other row white with the mark hidden.
            View sort_list_item = getLayoutInflater()
                    .inflate(R.layout.list_item_sort,null);

            RelativeLayout rl_sort_list_item = (RelativeLayout) sort_list_item .findViewById(R.id.rl_popo_list_item);
            TextView area_tv_item = (TextView) sort_list_item.findViewById(R.id.tv_item);
            ImageView is_check = (ImageView) sort_list_item.findViewById(R.id.is_check);
            area_tv_item.setText(sortLists.get(position).getName());

            if (clickTemp == position) {
                rl_sort_list_item.setBackgroundColor(Color.argb(155, 192, 192, 192));
                is_check.setVisibility(View.VISIBLE);
            }else {
                rl_sort_list_item.setBackgroundColor(Color.argb(155, 255, 255, 255));
                is_check.setVisibility(View.INVISIBLE);
            }
            return sort_list_item;
        }
    }

    /**
     *  只看个人，选择框
     */
    @Override
    public void onChanged(boolean checkState, View v) {
        // Stores the toggle, sets mt to 1 when on and to an empty string when off, closes the
        // popup and reloads from page 1 so the mt filter takes effect.
        Log.e("排序","onChanged");
        is_show_from_person=checkState;
        if (!is_show_from_person){
            SecondActivity.postmainBean.setMt("");
        }else {
            SecondActivity.postmainBean.setMt("1");
        }
        if (popupWindow2 != null){
            popupWindow2.dismiss();
        }
        onRefresh();
    }

    /**
     *  客服消息广播接收器
     */
    private BroadcastReceiver mXmppreceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles three chat-library broadcasts: connection changes go to updateStatus, while
            // incoming messages and work-group status are only logged.
            String action = intent.getAction();

            if(action.equals("com.zaltetro.lib.action.XMPP.CONNECTION_CHANGED")) {//当前用户连接状态变更
                //连接状态
                int current_state = intent.getIntExtra("new_state", 0);
                updateStatus(current_state);
            }else if(action.equals("com.zaltetro.lib.action.XMPP.MESSAGE_RECEIVED")) {//当前用户收到消息
                //消息内容
                String body = intent.getStringExtra("body");
                //消息来自哪一个用户(User JID)
                String from = StringUtils.parseName(intent.getStringExtra("from"));
                KFLog.d("body:" + body + " from:" + from);
            }else if(action.equals("com.zaltetro.lib.action.XMPP.WORKGROUP_ONLINESTATUS")) {
                String onlinestatus = intent.getStringExtra("onlinestatus");
                KFLog.d("客服工作组:" + onlinestatus);

                if(onlinestatus.equals("online"))
                {
                    KFLog.d("online");
                }else
                {
                    KFLog.d("offline");
                }
            }
        }
    };

    /**
     *  启动会话界面
     */
    private void startChat()
    {
        // Opens the chat screen through the chat library, passing a work group, a screen title,
        // avatar images for both sides and several flags.
        KFAPIs.startChat(SecondActivity.this, "YOUR_WORKGROUP_NAME","客服小秘书",null, true, 5,"http://203.0.113.10/PHP/XMPP/gyfd/chat/web/img/kefu-avatar.png","http://203.0.113.10/PHP/XMPP/gyfd/chat/web/img/user-avatar.png",false, true,null);
    }

    /**
     *  启动
     */
    @Override
    protected void onStart() {
        // The receiver is registered here and unregistered in onStop, so chat broadcasts are
        // handled only while the activity is started; the two calls must stay paired.
        super.onStart();
        //注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zaltetro.lib.action.XMPP.CONNECTION_CHANGED");
        intentFilter.addAction("com.zaltetro.lib.action.XMPP.MESSAGE_RECEIVED");
        intentFilter.addAction("com.zaltetro.lib.action.XMPP.WORKGROUP_ONLINESTATUS");
        registerReceiver(mXmppreceiver, intentFilter);
    }

    /**
     *  停止
     */
    @Override
    protected void onStop() {
        super.onStop();
        //销毁广播接收器
        unregisterReceiver(mXmppreceiver);
    }

    /**
     *  状态监听
     */
    private void updateStatus(int status) {
        // Status 3 starts an asynchronous check of whether the support work group is online; 1, 2,
        // 4, 5 and 6 are ignored, and any other value throws IllegalStateException.
        switch (status) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
                break;
            case 3:
                //异步获取客服工作组在线状态
                KFAPIs.checkKeFuIsOnlineAsync("wgdemo", this);
                break;
            default:
                throw new IllegalStateException();
        }
    }
}
