/*
 * Shows a paged, filterable list of cars for sale and lets the user change region, brand, sort
 * order, price, car age, car type and mileage. Every filter is stored in the shared
 * LanderenApplication.searchCodition object. Choosing a filter resets page to 1, clears the loaded
 * rows and calls onRefresh, which runs initData to relabel the tabs from that object and send a
 * search request through HttpUtil. The HTTP callback stores the raw reply in returnString and
 * posts a message to SearchHandler; that handler later calls refreshUI to parse and append rows,
 * or onLoad on error to stop the list's spinners. Region and brand are picked in other activities
 * started for a result, and onActivityResult updates their labels and reloads.
 */
package com.landeren.androids.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landeren.androids.Activity.BrandSelectSearchActivity;
import com.landeren.androids.Activity.CarDetailActivity;
import com.landeren.androids.Activity.CitySelectActivity;
import com.landeren.androids.R;
import com.landeren.androids.adapter.BuyCarAdapter;
import com.landeren.androids.adapter.CarCourseAdapter;
import com.landeren.androids.adapter.CarPriceAdapter;
import com.landeren.androids.adapter.CarTypeAdapter;
import com.landeren.androids.adapter.CarYearAdapter;
import com.landeren.androids.adapter.SortListAdapter;
import com.landeren.androids.pojo.CarSellBasic;
import com.landeren.androids.pojo.CarType;
import com.landeren.androids.pojo.SortList;
import com.landeren.androids.service.LanderenApplication;
import com.landeren.androids.ui.XListView;
import com.landeren.androids.utils.Constant;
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

/**
 * 购车界面
 *
 */
public class BuycarFragment extends Fragment implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

    /**
     * Header view holding the search and area text views; those two are looked up inside it rather
     * than in the fragment's root view.
     */
    private View includeHead;
    /**
     * Drop-down panel containers for sort, the more panel, price and car age. Each is shown or
     * hidden by its hideAndShow method, and tapping the container itself hides it.
     */
    RelativeLayout rl_sort;
    RelativeLayout rl_more;
    RelativeLayout rl_price;
    RelativeLayout rl_caryear;

    /**
     * Pull-to-refresh result list; its refresh and load-more callbacks come back to onRefresh and
     * onLoadMore on this fragment.
     */
    private XListView xListView;

    private TextView tv_search;     //搜索
    private TextView tv_area;       //地区
    private TextView tv_sorts;      //排序
    private TextView tv_more;       //更多
    private TextView tv_price;      //价格
    private TextView tv_brands;     //品牌
    private TextView tv_caryear;    //车龄
    GridView gv_carcourse;          //里程
    GridView gv_caryear;            //车龄
    GridView gv_cartype;            //更多里面的车型
    CarCourseAdapter carCourseAdapter;
    CarYearAdapter carYearAdapter;
    CarTypeAdapter carTypeAdapter;
    private ListView lv_sort;       //排序列表

    private int page = 1;           //网络请求数据的页数
    /**
     * Raw response body from the last successful request, written by the HTTP callback and read by
     * refreshUI when the handler message runs.
     */
    private String returnString;
    /**
     * Created in onCreateView before initData, so the first request's callback already has a
     * handler to post to.
     */
    SearchHandler searchHandler;
    private BuyCarAdapter buyCarAdapter;
    /**
     * Rows shown in the result list. The adapter is built over this same list, so it is cleared
     * and appended in place and never reassigned.
     */
    private ArrayList<CarSellBasic> carSellBasics = new ArrayList<>();
    /**
     * Filled in initView before initSort builds the sort adapter over it.
     */
    private ArrayList<SortList> sortLists = new ArrayList<>();
    /**
     * Car type choices for the more panel; list order gives the grid positions while each entry
     * carries its own id.
     */
    private ArrayList<CarType> carTypes = new ArrayList<>();

    /**
     * Opens the detail screen for a tapped row. The id comes from the row's tv_car_sell_id text
     * view rather than from position, and is passed as the carsellid extra.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        TextView textView = (TextView) view.findViewById(R.id.tv_car_sell_id);
        Intent i = new Intent(getActivity(), CarDetailActivity.class);
        if (textView.getText() != null) {
            i.putExtra("carsellid", textView.getText().toString());
            startActivity(i);
        }


    }

    /**
     * Starts over from page 1: empties the rows and redraws the list straight away, then requests
     * the first page with the current filters. Every filter change ends up here.
     */
    @Override
    public void onRefresh() {
        page = 1;
        carSellBasics.clear();
        buyCarAdapter.notifyDataSetChanged();
        initData();
    }

    /**
     * Requests the next page; page already holds that number because refreshUI increments it after
     * each successful parse.
     */
    @Override
    public void onLoadMore() {
        initData();
    }


    //停止刷新、加载更多并设置刷新时间
    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime("刚刚");
    }


    /**
     * Inflates the layout and wires the views before the first request. initView must run first,
     * since the panel setup methods use the tab views and the sort list it fills, and initData
     * runs last so the first page is requested once everything is in place.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_buycar, container, false);
        searchHandler = new SearchHandler(this);

        initView(view);
        initSort(view);
        initPrice(view);
        initCarYear(view);
        initMore(view);
        initData();
        return view;
    }

    /**
     * Handles results from the city picker (request and result code 1002) and the brand picker
     * (501); both codes must match for a label to change. Whatever the result, onRefresh runs
     * afterwards, and its initData relabels all tabs from searchCodition again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002 && resultCode == 1002) {
            // A region id of "0" or empty shows the nationwide label instead of a region name.
            if (!LanderenApplication.searchCodition.getRegionId().equals("0") && !LanderenApplication.searchCodition.getRegionId().equals("")) {
                tv_area.setText(LanderenApplication.searchCodition.getRegionName());
            } else {
                tv_area.setText("全国");
            }
        }
        if (requestCode == 501 && resultCode == 501) {
            if (LanderenApplication.searchCodition.getBrandId().equals("")) {
                tv_brands.setText("品牌");
            } else {
                tv_brands.setText(LanderenApplication.searchCodition.getBrandName());
            }
        }
        onRefresh();

    }

    /**
     * The result adapter is created here, after onCreateView; refreshUI and onRefresh call
     * buyCarAdapter and so depend on this having run. Load-more starts enabled and is turned off
     * by refreshUI on the last page.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        buyCarAdapter = new BuyCarAdapter(carSellBasics);
        xListView.setAdapter(buyCarAdapter);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(this);
        xListView.setPullLoadEnable(true);
    }

    /**
     * Each tab toggles its own panel: if that panel is open it closes, otherwise it opens and the
     * other three close, so at most one panel shows. Tapping a panel container closes it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sorts:
                if (rl_sort.getVisibility() == View.VISIBLE) {
                    hideAndShowSort("hide");
                } else {
                    hideAndShowSort("show");
                    hideAndShowPrice("hide");
                    hideAndShowCarYear("hide");
                    hideAndShowMore("hide");
                }
                break;
            case R.id.rl_sort:
                hideAndShowSort("hide");
                break;

            case R.id.tv_price:
                if (rl_price.getVisibility() == View.VISIBLE) {
                    hideAndShowPrice("hide");
                } else {
                    hideAndShowPrice("show");
                    hideAndShowSort("hide");
                    hideAndShowCarYear("hide");
                    hideAndShowMore("hide");
                }
                break;

            case R.id.rl_price:
                hideAndShowPrice("hide");
                break;

            // Brand and area open picker screens, so all panels are closed first; the choice comes
            // back through onActivityResult with request code 501 or 1002.
            case R.id.tv_brands:
                hideAndShowSort("hide");
                hideAndShowPrice("hide");
                hideAndShowCarYear("hide");
                hideAndShowMore("hide");

                Intent i1 = new Intent(getActivity(),
                        BrandSelectSearchActivity.class);

                // The returnType extra carries this fragment's name to the brand picker.
                i1.putExtra("returnType", "BuyCarFragment");
                startActivityForResult(i1, 501);
                break;

            case R.id.tv_caryear:
                if (rl_caryear.getVisibility() == View.VISIBLE) {
                    hideAndShowCarYear("hide");
                } else {
                    hideAndShowCarYear("show");
                    hideAndShowPrice("hide");
                    hideAndShowSort("hide");
                    hideAndShowMore("hide");
                }
                break;

            case R.id.rl_caryear:
                hideAndShowCarYear("hide");
                break;

            case R.id.tv_area:
                hideAndShowSort("hide");
                hideAndShowPrice("hide");
                hideAndShowCarYear("hide");
                hideAndShowMore("hide");
                Intent i = new Intent(getActivity(), CitySelectActivity.class);
                i.putExtra("returnFragment", "BuyCarFragment");
                this.startActivityForResult(i, 1002);
                break;

            case R.id.tv_more:
                if (rl_more.getVisibility() == View.VISIBLE) {
                    hideAndShowMore("hide");
                } else {
                    hideAndShowMore("show");
                    hideAndShowPrice("hide");
                    hideAndShowCarYear("hide");
                    hideAndShowSort("hide");
                }
                break;

            case R.id.rl_more:
                hideAndShowMore("hide");
                break;


            // Search hands a new SearchFragment to FragmentUtil.GoToFragment; no panel is closed
            // on this path.
            case R.id.tv_search:
                FragmentUtil.GoToFragment(getActivity(), new SearchFragment());
                break;
        }
    }

    /**
     * Any argument other than "hide" shows the panel. Showing also gives the tab the login_change
     * background and the highlight text color, and hiding restores the plain colors.
     */
    private void hideAndShowMore(String showOrHide) {
        if (showOrHide.equals("hide")) {
            tv_more.setBackgroundColor(Color.parseColor("#FFFFFF"));
            tv_more.setTextColor(Color.parseColor("#ffa6a6a6"));
            rl_more.setVisibility(View.GONE);
        } else {
            rl_more.setVisibility(View.VISIBLE);
            tv_more.setBackgroundResource(R.drawable.login_change);
            tv_more.setTextColor(Color.parseColor("#2974CA"));
        }
    }

    /**
     * Builds the car type grid and the mileage grid inside the more panel.
     */
    private void initMore(View view) {
        gv_cartype = (GridView) view.findViewById(R.id.gv_cartype);
        // Cleared first so that a second onCreateView does not add the entries twice.
        carTypes.clear();
        // Ids skip 9, 11 and 12, so from the tenth entry on, grid position and id differ: position
        // 9 sends car type id "10".
        carTypes.add(new CarType(0, "不限"));
        carTypes.add(new CarType(1, "轿车"));
        carTypes.add(new CarType(2, "跑车"));
        carTypes.add(new CarType(3, "SUV"));
        carTypes.add(new CarType(4, "MPV"));
        carTypes.add(new CarType(5, "货车"));
        carTypes.add(new CarType(6, "皮卡"));
        carTypes.add(new CarType(7, "客车"));
        carTypes.add(new CarType(8, "面包车"));
        carTypes.add(new CarType(10, "下线车"));
        carTypes.add(new CarType(13, "专用车"));
        carTypes.add(new CarType(14, "收藏车"));
        carTypes.add(new CarType(15, "工程车"));
        carTypes.add(new CarType(16, "挂车"));
        carTypeAdapter = new CarTypeAdapter(carTypes);
        gv_cartype.setAdapter(carTypeAdapter);
        // Stores both the id and the name of the tapped type in searchCodition, closes the panel
        // and reloads. The page reset and row clear here are repeated by onRefresh.
        gv_cartype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                page = 1;
                carSellBasics.clear();
                carTypeAdapter.notifyDataSetChanged();
                LanderenApplication.searchCodition.setCarTypeId(carTypes.get(position).getCarTypeId().toString());
                LanderenApplication.searchCodition.setCarTypeName(carTypes.get(position).getCarTypeName());

                hideAndShowMore("hide");
                onRefresh();

            }
        });

        // The mileage adapter is built without a list passed in, so its items come from the
        // adapter itself.
        carCourseAdapter = new CarCourseAdapter();
        gv_carcourse = (GridView) view.findViewById(R.id.gv_carcourse);
        gv_carcourse.setAdapter(carCourseAdapter);
        gv_carcourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                page = 1;
                carSellBasics.clear();
                carCourseAdapter.notifyDataSetChanged();
                // Unlike the car type, mileage stores the grid position itself as the filter
                // value, e.g. position 2 becomes "2". No name is stored, so the more tab label
                // shows only the car type.
                LanderenApplication.searchCodition.setMileage(position + "");
                hideAndShowMore("hide");
                onRefresh();

            }
        });

    }


    private void hideAndShowCarYear(String hideOrShow) {
        if (hideOrShow.equals("hide")) {
            tv_caryear.setBackgroundColor(Color.parseColor("#FFFFFF"));
            tv_caryear.setTextColor(Color.parseColor("#ffa6a6a6"));
            rl_caryear.setVisibility(View.GONE);
        } else {
            rl_caryear.setVisibility(View.VISIBLE);
            tv_caryear.setBackgroundResource(R.drawable.login_change);
            tv_caryear.setTextColor(Color.parseColor("#2974CA"));
        }
    }

    /**
     * A car age choice stores the position as the car year id and the matching text from
     * Constant.ARR_CARYEAR_STRING. That array needs at least as many entries as the grid has
     * items, or the lookup throws.
     */
    private void initCarYear(View view) {

        carYearAdapter = new CarYearAdapter();
        gv_caryear = (GridView) view.findViewById(R.id.gv_caryear);
        gv_caryear.setAdapter(carYearAdapter);
        gv_caryear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

                page = 1;
                carSellBasics.clear();
                carYearAdapter.notifyDataSetChanged();
                // Position 0 is stored as "0", which initData treats as no filter and labels the
                // tab with its default text.
                LanderenApplication.searchCodition.setCarYear(position + "");
                LanderenApplication.searchCodition.setCarYearText(Constant.ARR_CARYEAR_STRING[position]);

                hideAndShowCarYear("hide");
                onRefresh();
            }
        });

    }


    private void hideAndShowPrice(String hideOrShow) {
        if (hideOrShow.equals("hide")) {
            tv_price.setBackgroundColor(Color.parseColor("#FFFFFF"));
            tv_price.setTextColor(Color.parseColor("#ffa6a6a6"));
            rl_price.setVisibility(View.GONE);
        } else {
            rl_price.setVisibility(View.VISIBLE);
            tv_price.setBackgroundResource(R.drawable.login_change);
            tv_price.setTextColor(Color.parseColor("#2974CA"));
        }
    }

    /**
     * The price adapter is local and final so the click listener can capture it. A choice is
     * stored like car age: the position plus the name from Constant.ARR_PRICE_STRING at that
     * index.
     */
    private void initPrice(View view) {
        final CarPriceAdapter carPriceAdapter = new CarPriceAdapter();
        GridView gv_price = (GridView) view.findViewById(R.id.gv_price);

        gv_price.setAdapter(carPriceAdapter);
        gv_price.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                page = 1;
                carSellBasics.clear();
                carPriceAdapter.notifyDataSetChanged();
                // As with car age, position 0 gives "0", which initData shows as the default price
                // label.
                LanderenApplication.searchCodition.setPriceId(position + "");
                LanderenApplication.searchCodition.setPriceName(Constant.ARR_PRICE_STRING[position]);
                hideAndShowPrice("hide");
                onRefresh();
            }
        });

    }


    private void hideAndShowSort(String showOrHide) {
        if (showOrHide.equals("hide")) {
            tv_sorts.setBackgroundColor(Color.parseColor("#FFFFFF"));
            tv_sorts.setTextColor(Color.parseColor("#ffa6a6a6"));
            rl_sort.setVisibility(View.GONE);
        } else {
            rl_sort.setVisibility(View.VISIBLE);
            tv_sorts.setBackgroundResource(R.drawable.login_change);
            tv_sorts.setTextColor(Color.parseColor("#2974CA"));
        }

    }


    /**
     * The sort click handler has its own switch from position to label instead of reading
     * sortLists, so the two must stay in the same order.
     */
    private void initSort(View view) {
        lv_sort = (ListView) view.findViewById(R.id.lv_sort);
        final SortListAdapter sortListAdapter = new SortListAdapter(sortLists);
        lv_sort.setAdapter(sortListAdapter);
        lv_sort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sort id is saved before the switch; a position outside 0 to 5 keeps the
                // previous sort and dir values.
                LanderenApplication.searchCodition.setSortId(position);
                // Each position maps to a sort/dir pair. For example, position 1 sends sort "1",
                // dir "1" (price ascending), and position 2 sends sort "1", dir "2".
                switch (position) {
                    case 0:
                        LanderenApplication.searchCodition.setSort(position + "");
                        LanderenApplication.searchCodition.setDir("2");
                        tv_sorts.setText("默认排序");
                        break;
                    case 1:
                        LanderenApplication.searchCodition.setSort("1");
                        LanderenApplication.searchCodition.setDir("1");
                        tv_sorts.setText("价格最低");
                        break;
                    case 2:
                        LanderenApplication.searchCodition.setSort("1");
                        LanderenApplication.searchCodition.setDir("2");
                        tv_sorts.setText("价格最高");
                        break;
                    case 3:
                        LanderenApplication.searchCodition.setSort("2");
                        LanderenApplication.searchCodition.setDir("1");
                        tv_sorts.setText("车龄最短");
                        break;
                    case 4:
                        LanderenApplication.searchCodition.setSort("4");
                        LanderenApplication.searchCodition.setDir("1");
                        tv_sorts.setText("里程最少");
                        break;
                    case 5:
                        LanderenApplication.searchCodition.setSort("5");
                        LanderenApplication.searchCodition.setDir("2");
                        tv_sorts.setText("最新发布");
                        break;
                }
                // Reset, close and reload come after the sort values are written, so the request
                // built by initData carries them.
                page = 1;
                carSellBasics.clear();
                sortListAdapter.notifyDataSetChanged();
                hideAndShowSort("hide");
                onRefresh();
            }
        });

    }


    /**
     * Looks up the tabs, panels and list, and registers this fragment as click listener for all of
     * them except the area tab, whose listener initData sets.
     */
    private void initView(View view) {
        includeHead = view.findViewById(R.id.search_head);
        tv_search = (TextView) includeHead.findViewById(R.id.tv_search);
        tv_area = (TextView) includeHead.findViewById(R.id.tv_area);
        tv_search.setOnClickListener(this);
        tv_sorts = (TextView) view.findViewById(R.id.tv_sorts);
        tv_more = (TextView) view.findViewById(R.id.tv_more);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_brands = (TextView) view.findViewById(R.id.tv_brands);
        tv_caryear = (TextView) view.findViewById(R.id.tv_caryear);
        // These two grids are looked up again in initMore and initCarYear, which overwrite the
        // fields with the same views.
        gv_carcourse = (GridView) view.findViewById(R.id.gv_carcourse);
        gv_caryear = (GridView) view.findViewById(R.id.gv_caryear);
        rl_sort = (RelativeLayout) view.findViewById(R.id.rl_sort);
        rl_price = (RelativeLayout) view.findViewById(R.id.rl_price);
        rl_caryear = (RelativeLayout) view.findViewById(R.id.rl_caryear);
        rl_more = (RelativeLayout) view.findViewById(R.id.rl_more);
        xListView = (XListView) view.findViewById(R.id.lv_data);
        tv_sorts.setOnClickListener(this);
        rl_sort.setOnClickListener(this);
        tv_price.setOnClickListener(this);
        rl_price.setOnClickListener(this);
        tv_brands.setOnClickListener(this);
        tv_caryear.setOnClickListener(this);
        rl_caryear.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        rl_more.setOnClickListener(this);

        // Sort entries in the order used by the switch in initSort; cleared first so repeated view
        // creation doesn't duplicate them.
        sortLists.clear();
        sortLists.add(new SortList("0", "默认排序"));
        sortLists.add(new SortList("1", "价格最低"));
        sortLists.add(new SortList("2", "价格最高"));
        sortLists.add(new SortList("3", "车龄最短"));
        sortLists.add(new SortList("4", "里程最少"));
        sortLists.add(new SortList("5", "最新发布"));
    }


    /**
     * Parses returnString, appends one row per entry in data, then redraws the list and stops the
     * spinners. Rows are added only when code is "ok". A missing field or malformed reply throws
     * JSONException, which is printed; rows added before it stay in the list, and the redraw and
     * onLoad still run.
     */
    private void refreshUI() {
        try {
            JSONObject object = new JSONObject(returnString);
            String code = object.getString("code");
            Integer recordcount = object.getInt("recordcount");
            // Load-more is enabled before the code check, so a reply whose code is not "ok" leaves
            // it enabled.
            xListView.setPullLoadEnable(true);
            if ("ok".equals(code)) {
                JSONArray array = object.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    CarSellBasic carSellBasic = new CarSellBasic();
                    carSellBasic.setCarMore(array.getJSONObject(i).getString("car_more"));
                    carSellBasic.setCarSellId(array.getJSONObject(i).getLong("car_sell_id"));
                    carSellBasic.setCarSendId(array.getJSONObject(i).getLong("car_send_id"));
                    carSellBasic.setCarCardYear(array.getJSONObject(i).getInt("car_card_year"));
                    carSellBasic.setCarMoney(array.getJSONObject(i).getDouble("car_money"));
                    carSellBasic.setCarCourse1(array.getJSONObject(i).getInt("car_course_1"));
                    carSellBasic.setCarPic1(array.getJSONObject(i).getString("car_pic_1"));
                    carSellBasic.setDomain(array.getJSONObject(i).getString("domain"));
                    carSellBasic.setCarSendTime(array.getJSONObject(i).getString("car_send_time"));
                    carSellBasics.add(carSellBasic);
                }
                // After a successful parse, page names the next page to ask for: the first load
                // moves it from 1 to 2, so the next onLoadMore sends page 2.
                page++;

                // Load-more is switched off once the incremented page number passes the page count
                // of recordcount records, 20 a page.
                // The flag is set back to true at the top of every parse, so a later refresh
                // re-enables it.
                if (page > PageUtil.GetPageNum(recordcount, 20)) {
                    xListView.setPullLoadEnable(false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        buyCarAdapter.notifyDataSetChanged();
        onLoad();

    }


    /**
     * Relabels every tab from searchCodition, then sends a search request for the current page
     * with all stored filters. The reply is not handled here: the callbacks only post message 0 or
     * 1 to searchHandler, and the work happens when that message runs.
     */
    private void initData() {
        if (!TextUtils.isEmpty(LanderenApplication.searchCodition.getCarName())) {
            tv_search.setText(LanderenApplication.searchCodition.getCarName());
        }

        // The area tab's click listener is set on every call; setting it again replaces it with
        // the same listener.
        tv_area.setOnClickListener(this);
        if (!LanderenApplication.searchCodition.getRegionId().equals("0") && !LanderenApplication.searchCodition.getRegionId().equals("")) {
            tv_area.setText(LanderenApplication.searchCodition.getRegionName());
        } else {
            tv_area.setText("全国");
        }

        // For brand, price, car age and car type, an empty or "0" id means no filter and keeps the
        // tab's default label; any other id shows the stored name.
        if (LanderenApplication.searchCodition.getBrandId().equals("") || LanderenApplication.searchCodition.getBrandId().equals("0")) {
            tv_brands.setText("品牌");
        } else {
            tv_brands.setText(LanderenApplication.searchCodition.getBrandName());
        }

        if (LanderenApplication.searchCodition.getPriceId().equals("") || LanderenApplication.searchCodition.getPriceId().equals("0")) {
            tv_price.setText("价格");
        } else {
            tv_price.setText(LanderenApplication.searchCodition.getPriceName());
        }

        if (LanderenApplication.searchCodition.getCarYear().equals("") || LanderenApplication.searchCodition.getCarYear().equals("0")) {
            tv_caryear.setText("车龄");
        } else {
            tv_caryear.setText(LanderenApplication.searchCodition.getCarYearText());
        }

        if (LanderenApplication.searchCodition.getCarTypeId().equals("") || LanderenApplication.searchCodition.getCarTypeId().equals("0")) {
            tv_more.setText("更多");
        } else {
            tv_more.setText(LanderenApplication.searchCodition.getCarTypeName());
        }

        // Request parameters. Page is sent as text, e.g. page 3 becomes "3"; region, keyword and
        // filter values go through as stored in searchCodition, and car_send_id is always empty.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", Constant.TOKEN);
        map.put("page", page + "");
        map.put("regionid", LanderenApplication.searchCodition.getRegionId());
        map.put("q", LanderenApplication.searchCodition.getCarName());//搜索关键词
        map.put("brandid", LanderenApplication.searchCodition.getBrandId());
        map.put("cartype", LanderenApplication.searchCodition.getCarTypeId());
        map.put("price", LanderenApplication.searchCodition.getPriceId());
        map.put("caryear", LanderenApplication.searchCodition.getCarYear());
        map.put("mt", LanderenApplication.searchCodition.getMt());
        map.put("mileage", LanderenApplication.searchCodition.getMileage());
        map.put("color", LanderenApplication.searchCodition.getColorId());
        map.put("sort", LanderenApplication.searchCodition.getSort());
        map.put("Dir", LanderenApplication.searchCodition.getDir()); //升降序
        map.put("car_send_id", "");


        HttpUtil.getInstance().GetData(map,
                Constant.SEARCH_CAR,
                new HttpRespon<String>(String.class) {
                    @Override
                    public void onSuccess(String result) {
                        // The body is kept in the field and handed over by message, so refreshUI
                        // runs through the handler rather than inside this callback.
                        returnString = result;
                        searchHandler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onError(String ex) {
                        // On failure only the spinners are stopped; rows and page stay as they
                        // were, so the next load-more asks for the same page.
                        searchHandler.sendEmptyMessage(1);
                    }
                });
    }


    /**
     * Receives the what 0 (success) and what 1 (error) messages from the HTTP callbacks. Built
     * with the no-argument Handler constructor in onCreateView, it runs messages on the looper of
     * that thread. The fragment is reached through a weak reference, and a message is dropped once
     * the fragment has been garbage collected.
     */
    class SearchHandler extends Handler {

        WeakReference<BuycarFragment> fragmentWeakReference;

        public SearchHandler(BuycarFragment fragment) {
            super();
            fragmentWeakReference = new WeakReference<BuycarFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BuycarFragment weakReferenceFragment = fragmentWeakReference
                    .get();
            if (weakReferenceFragment == null) {
                return;
            }
            // Any other what value is ignored.
            if (msg.what == 0) {
                weakReferenceFragment.refreshUI();
            } else if (msg.what == 1) {
                weakReferenceFragment.onLoad();
            }
        }
    }

}
