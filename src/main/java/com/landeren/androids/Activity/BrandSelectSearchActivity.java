/*
 * Lets the user pick a car brand, then optionally one of its series, and hands the choice back to
 * the calling screen. onCreate wires the views and starts the brand request. Each HTTP reply is
 * turned into HotBrand lists, and a MyHandler message (0 for brands, 1 for series) makes
 * refreshBrandUI rebuild the matching ExpandableListView on the thread that created the handler.
 * Tapping a brand either returns it at once in intent extras, when returnType is "zd", or opens
 * the series panel for it. The other exits store the choice in LanderenApplication.searchCodition
 * and finish with result 501 and an empty intent.
 */
package com.landeren.androids.Activity;

import com.landeren.androids.utils.Constant;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landeren.androids.R;
import com.landeren.androids.adapter.BrandExtendableListViewAdapter;
import com.landeren.androids.adapter.SeriesExtendableListViewAdapter;
import com.landeren.androids.pojo.HotBrand;
import com.landeren.androids.service.BrandService;
import com.landeren.androids.service.LanderenApplication;
import com.landeren.androids.ui.SideBar;
import com.landeren.androids.utils.AlertDialogUtil;
import com.landeren.androids.utils.HttpRespon;
import com.landeren.androids.utils.HttpUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandSelectSearchActivity extends AppCompatActivity implements ExpandableListView.OnChildClickListener, View.OnClickListener {

    /**
     * Brands grouped under the keys of BrandService.getGroupString(). Stays null until the first
     * brand reply parses, which the side bar checks before using it.
     */
    private HashMap<String, ArrayList<HotBrand>> hmBrandList;

    private MyHandler myHandler;
    private SeriesExtendableListViewAdapter seriesExtendableListViewAdapter;
    private ExpandableListView el_series;
    private TextView tv_all_series;
    private View headerSeriesView;
    private LinearLayout ll_series;
    private TextView tv_return;
    /**
     * Group rows for the series list. Recreated on each series reply, handed to sortSeriesList and
     * then to the series adapter.
     */
    private ArrayList<HotBrand> groupBrand;
    /**
     * Series children for the series adapter, replaced on each series reply.
     */
    private HashMap<String, ArrayList<HotBrand>> hmSeriesList;
    private TextView tv_brand_name;
    /**
     * Raw body of the latest accepted series reply. The HTTP callback writes it and refreshBrandUI
     * reads it when message 1 arrives.
     */
    private String returnString;
    private ImageView btn_back;
    private ExpandableListView el_brand1;
    private TextView tv_all_brand;
    private BrandExtendableListViewAdapter brandExtendableListViewAdapter;
    private SideBar sideBar;
    private int lastX;
    private int lastY;
    /**
     * Empty unless the starting intent carries a "returnType" extra. The value "zd" makes a brand
     * tap return that brand directly instead of opening its series.
     */
    private String returnType="";
    // The brand whose series were asked for last; replies for another brand are dropped.
    private String seriesParentId;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The toolbar back button goes through onBackPressed, so it clears the brand the same
            // way the system back key does.
            case R.id.btn_back:
                this.onBackPressed();
                break;
            // Only hides the series panel. The brand that the brand tap stored in searchCodition
            // is kept.
            case R.id.tv_return://返回品牌
                ll_series.setVisibility(View.GONE);
                break;
            // Empties the brand id and name so the caller gets no brand at all.
            case R.id.tv_all_brand://全部品牌
                LanderenApplication.searchCodition.setBrandId("");
                LanderenApplication.searchCodition.setBrandName("");
                this.setResult(501, new Intent());
                this.finish();
                break;
            // Leaves searchCodition holding the brand set by the last brand tap, so choosing all
            // series returns that brand alone.
            case R.id.tv_all_series://全部车系
                this.setResult(501, new Intent());
                this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_brand_select_search);
        if (this.getIntent().getStringExtra("returnType") != null) {
            returnType = this.getIntent().getStringExtra("returnType");
        }
        // The handler is created here on the main thread, so its messages, and thus
        // refreshBrandUI, run on the main looper where views may be changed.
        myHandler = new MyHandler(this);
        btn_back = findViewById(R.id.btn_back);


        btn_back.setOnClickListener(this);

        el_brand1 = (ExpandableListView) findViewById(R.id.el_brand1);

        tv_all_brand = findViewById(R.id.tv_all_brand);
        tv_all_brand.setOnClickListener(this);
        el_brand1.setOnChildClickListener(this);


        tv_return = (TextView) findViewById(R.id.tv_return);
        tv_return.setOnClickListener(this);
        ll_series = (LinearLayout) findViewById(R.id.ll_series);
        tv_brand_name = (TextView) findViewById(R.id.tv_brand_name);
        el_series = (ExpandableListView) findViewById(R.id.el_series);
        tv_all_series = findViewById(R.id.tv_all_series);
        tv_all_series.setOnClickListener(this);

        el_series.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The series row's own text views hold the name and id. The id from tv_series_id
                // replaces the brand id set by the earlier brand tap: brand id 5 followed by
                // series id 12 leaves searchCodition with id 12.
                TextView tv_brand_name_inner=v.findViewById(R.id.tv_brand_name);
                TextView tv_series_id=v.findViewById(R.id.tv_series_id);
                LanderenApplication.searchCodition.setBrandName(tv_brand_name_inner.getText().toString());
                LanderenApplication.searchCodition.setBrandId(tv_series_id.getText().toString());

                Intent intent = new Intent();
                setResult(501, intent);
                finish();
                return false;
            }
        });

        sideBar = this.findViewById(R.id.sidrbar);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (hmBrandList != null && hmBrandList.size() > 0) {
                    // Arrays.binarySearch needs getGroupString() sorted ascending. A letter with
                    // no group gives a negative index and is ignored. The index found serves as
                    // the group position because the brand adapter is built from the same array.
                    int position = Arrays.binarySearch(BrandService.getInstance().getGroupString(), s);
                    if (position >= 0) {
                        el_brand1.setSelectedGroup(position);
                        // Closes the series panel so the brand group just jumped to can be seen.
                        ll_series.setVisibility(View.GONE);
                    }
                }
            }
        });


        // Both lists stay empty until the brand reply is parsed and message 0 arrives.
        initBrandList();
    }

    @Override
    public void onBackPressed() {
        // Backing out clears the brand exactly as choosing all brands does, and still reports 501
        // rather than a cancel.
        LanderenApplication.searchCodition.setBrandId("");
        LanderenApplication.searchCodition.setBrandName("");

        this.setResult(501, new Intent());
        finish();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The group position indexes getGroupString() to find the key in hmBrandList, matching the
        // order the brand adapter was built with. Returning true marks the click as handled.
        if (returnType.equals("zd")) {
            HotBrand brand = hmBrandList.get(BrandService.getInstance().getGroupString()[groupPosition]).get(childPosition);
            Intent intent = new Intent();
            intent.putExtra("brand_id", brand.getId());
            intent.putExtra("brand_name", brand.getName());
            // Result code 2 with extras is used only on the "zd" path, and searchCodition is not
            // touched there.
            setResult(2, intent);
            finish();
        } else {
            HotBrand brand = hmBrandList.get(BrandService.getInstance().getGroupString()[groupPosition]).get(childPosition);
            // Called before the panel shows, so seriesParentId already names this brand by the
            // time any older reply comes back.
            initSeriesList(brand.getId());
            ll_series.setVisibility(View.VISIBLE);
            tv_brand_name.setText(brand.getName());
            // Stored now so the all-series button can return this brand without another tap.
            LanderenApplication.searchCodition.setBrandId(brand.getId());
            LanderenApplication.searchCodition.setBrandName(brand.getName());
        }
        return true;
    }


    /*
     * 加载车系列表
     * **/
    private void initSeriesList(String parentId) {
        seriesParentId = parentId;
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("parentid", parentId);
        paramsMap.put("token", Constant.TOKEN);

        // The reply body is not parsed in the callback. It is stored and passed on by message, so
        // parsing and list building happen in refreshBrandUI.
        HttpUtil.getInstance().GetData(paramsMap, Constant.GET_SERIES_LIST, new HttpRespon<String>(String.class) {
            @Override
            public void onSuccess(String s) {
                // A reply for a brand tapped before the last one is dropped, so replies that come
                // back out of order do not show that brand's series under the last one's name.
                if (!parentId.equals(seriesParentId)) {
                    return;
                }
                returnString = s;
                myHandler.sendEmptyMessage(1);
            }

            @Override
            public void onError(String s) {

            }
        });

    }

    class MyHandler extends Handler {
        // 弱引用
        WeakReference<BrandSelectSearchActivity> activityRef;

        public MyHandler(BrandSelectSearchActivity activity) {
            activityRef = new WeakReference<BrandSelectSearchActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BrandSelectSearchActivity activity = activityRef.get();
            // The activity may already be collected or finished when the reply arrives. The
            // message is then dropped.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // msg.what picks the list to rebuild: 1 for series, 0 for brands. Other values do
            // nothing.
            activity.refreshBrandUI(msg.what);
        }
    }

    private void refreshBrandUI(int what) {

        switch (what) {
            case 1://车系数据返回
                // Both start empty on each load, so if the code is not "ok" or parsing throws, the
                // adapter below shows no series rather than the previous brand's.
                groupBrand = new ArrayList<HotBrand>();
                hmSeriesList = new HashMap<String, ArrayList<HotBrand>>();
                try {
                    JSONObject json = new JSONObject(this.returnString);
                    if ("ok".equals(json.getString("code"))) {
                        JSONArray jsonArray = json.getJSONArray("data");
                        ArrayList<HotBrand> arrayList = new ArrayList<HotBrand>();
                        HotBrand hotBrand = null;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            hotBrand = new HotBrand();
                            // Each row must have all six keys. One missing key ends the parse at
                            // that row, and none of the rows read so far are kept, because
                            // arrayList never reaches sortSeriesList.
                            hotBrand.setId(jsonArray.getJSONObject(i).getString("BrandId"));
                            hotBrand.setName(jsonArray.getJSONObject(i).getString("BrandName"));
                            hotBrand.setPm(jsonArray.getJSONObject(i).getString("Pm"));
                            hotBrand.setImgUrl(jsonArray.getJSONObject(i).getString("logo"));
                            hotBrand.setLevels(jsonArray.getJSONObject(i).getString("levels"));
                            hotBrand.setParentId(jsonArray.getJSONObject(i).getString("ParentId"));
                            arrayList.add(hotBrand);
                        }
                        // sortSeriesList gets both the flat rows and groupBrand. Its return
                        // replaces hmSeriesList, and the adapter below reads both.
                        hmSeriesList = BrandService.getInstance().sortSeriesList(arrayList, groupBrand);
                    } else {
                        // A reply whose code is not "ok" shows its msg field in an alert. The
                        // series panel stays open with an empty list.
                        AlertDialogUtil.Alert(this, "提示", json.getString("msg")).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter is rebuilt on each reply, not refreshed in place.
                seriesExtendableListViewAdapter = new SeriesExtendableListViewAdapter(groupBrand, hmSeriesList);
                el_series.setAdapter(seriesExtendableListViewAdapter);
                el_series.setGroupIndicator(null);
                // Read once, right after setAdapter while every group is still collapsed, so the
                // bound counts groups and the expansions inside the loop do not change it.
                int groupCount1 = el_series.getCount();
                for (int i = 0; i < groupCount1; i++) {
                    el_series.expandGroup(i);
                }
                break;
            case 0://品牌数据返回
                // Built from the same getGroupString() array that onChildClick and the side bar
                // index into, so the group positions line up.
                brandExtendableListViewAdapter = new BrandExtendableListViewAdapter(hmBrandList, BrandService.getInstance().getGroupString());
                el_brand1.setAdapter(brandExtendableListViewAdapter);
                el_brand1.setGroupIndicator(null);
                int groupCount = el_brand1.getCount();
                for (int i = 0; i < groupCount; i++) {
                    el_brand1.expandGroup(i);
                }
                break;
        }
    }

    /**
     * 加载品牌列表
     */
    private void initBrandList() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // The brand list is requested with parentid "0", while the series request sends the tapped
        // brand's id in the same field.
        paramsMap.put("parentid", "0");
        paramsMap.put("token", Constant.TOKEN);

        HttpUtil.getInstance().GetData(paramsMap, Constant.GET_BRAND_LIST, new HttpRespon<String>(String.class) {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    // Unlike the series path, a code other than "ok" or a parse error sends no
                    // message and shows no alert. The brand list stays empty and hmBrandList keeps
                    // its old value.
                    if ("ok".equals(json.getString("code"))) {
                        JSONArray jsonArray = json.getJSONArray("data");
                        ArrayList<HotBrand> arrayList = new ArrayList<>();
                        HotBrand hotBrand = null;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            hotBrand = new HotBrand();
                            // Brand rows read only four keys. levels and ParentId are read for
                            // series rows alone.
                            hotBrand.setId(jsonArray.getJSONObject(i).getString("BrandId"));
                            hotBrand.setName(jsonArray.getJSONObject(i).getString("BrandName"));
                            hotBrand.setPm(jsonArray.getJSONObject(i).getString("Pm"));
                            hotBrand.setImgUrl(jsonArray.getJSONObject(i).getString("logo"));
                            arrayList.add(hotBrand);
                        }
                        // hmBrandList is assigned before message 0 is sent, so refreshBrandUI
                        // builds the adapter from the map just set.
                        hmBrandList = BrandService.getInstance().sortBrandList(arrayList);
                        myHandler.sendEmptyMessage(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s) {

            }
        });
    }



}
