/*
 * Builds the home screen: a banner carousel, a fixed grid of four car types, a grid of hot brands
 * and a list of hot cars. onCreateView wires up the views and then starts two requests through
 * HttpUtil. Each success callback stores the raw body in a field and posts an empty message to
 * MyHandler: 0 for the home data, 1 for the car list. MyHandler then calls refreshUI or
 * refreshCarUI. Taps on the grids write filters into the shared LanderenApplication.searchCodition
 * and switch to BuycarFragment, while list rows and banners open detail activities.
 */
package com.landeren.androids.Fragment;

import com.landeren.androids.utils.Constant;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.landeren.androids.Activity.AddCarSellActivity;
import com.landeren.androids.Activity.CarDetailActivity;
import com.landeren.androids.Activity.CitySelectActivity;
import com.landeren.androids.Activity.MainActivity;
import com.landeren.androids.Activity.WebDetailActivity;
import com.landeren.androids.R;
import com.landeren.androids.adapter.BuyCarAdapter;
import com.landeren.androids.adapter.HotBrandAdapter;
import com.landeren.androids.adapter.PicIconAdapter;
import com.landeren.androids.pojo.Banner;
import com.landeren.androids.pojo.CarSellBasic;
import com.landeren.androids.pojo.HotBrand;
import com.landeren.androids.pojo.PicIcon;
import com.landeren.androids.service.LanderenApplication;
import com.landeren.androids.ui.AbOnItemClickListener;
import com.landeren.androids.ui.AbSlidingPlayView;
import com.landeren.androids.utils.FragmentUtil;
import com.landeren.androids.utils.HttpRespon;
import com.landeren.androids.utils.HttpUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    View includeHead;
    private GridView gd_00,gd_01;
    private PicIconAdapter picIconAdapter;
    private HotBrandAdapter hotBrandAdapter;
    private BuyCarAdapter buyCarAdapter;
    private ArrayList<PicIcon> picIcons = new ArrayList<>();
    private ArrayList<HotBrand> hotBrands;
    private ScrollView sl;
    private AbSlidingPlayView viewPager;
    private TextView tv_search, tv_area, tv_buycar, tv_sellcar, tv_more_hotcar;
    private ListView xListView;
    /**
     * Raw body of the home request. Its success callback writes it, and refreshUI parses it once
     * message 0 arrives.
     */
    private String returnString;
    /**
     * Raw body of the hot-car request. Its success callback writes it, and refreshCarUI parses it
     * once message 1 arrives.
     */
    private String returnCarString;
    MyHandler mHandler;
    private ArrayList<View> allListView;
    private ArrayList<String> picUrls = new ArrayList<>();
    private ArrayList<Banner> banners = new ArrayList<>();
    /**
     * Page number sent with the car-list request; refreshCarUI advances it after each body whose
     * code is ok.
     */
    private int page = 1;
    /**
     * Backing list shared with buyCarAdapter. refreshCarUI appends to it in place, so the adapter
     * has to be notified after each change.
     */
    private ArrayList<CarSellBasic> carSellBasics = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Order matters here. initView must run first so the grids and list exist before initData
        // sets gd_00's adapter.
        initView(view);
        // mHandler must be set before either request starts, because both success callbacks post
        // to it.
        mHandler = new MyHandler(this);
        initData();
        initCarData();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more_hotcar:
                MainActivity.setCheck(1);
                FragmentUtil.GoToFragment(getActivity(), new HotCarFragment());
                break;
            case R.id.tv_buycar:
                // Clicks the activity's tab_b view so the tab bar switches along with the fragment
                // that is shown next.
                getActivity().findViewById(R.id.tab_b).performClick();
                FragmentUtil.GoToFragment(getActivity(), new BuycarFragment());
                break;
            case R.id.tv_search:
                MainActivity.setCheck(1);
                FragmentUtil.GoToFragment(getActivity(), new SearchFragment());
                break;
            case R.id.tv_area:
                // The chosen region comes back through onActivityResult under request code 1001.
                Intent intent = new Intent(getActivity(), CitySelectActivity.class);
                intent.putExtra("returnFragment", "HomeFragment");
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_sellcar:
                MainActivity.setCheck(1);
                // Selling requires login. The flag defaults to false, so a missing entry counts as
                // logged out and shows LoginFragment instead.
                if (!LanderenApplication.Userinfo.getBoolean("isLogin", false)) {
                    FragmentUtil.GoToFragment(getActivity(), new LoginFragment());
                } else {
                    startActivity(new Intent(getActivity(), AddCarSellActivity.class));
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only when both the request code and the result code are 1001. The label is read
        // from the region already stored in searchCodition, not from the returned Intent. A region
        // id of "0" or "" shows the nationwide label 全国.
        if (requestCode == 1001 && resultCode == 1001) {
            if (LanderenApplication.searchCodition.getRegionId().equals("0") || LanderenApplication.searchCodition.getRegionId().equals("")) {
                tv_area.setText("全国");
            } else {
                tv_area.setText(LanderenApplication.searchCodition.getRegionName());
            }
        }
    }

    private void initView(View view) {
        gd_00 = (GridView) view.findViewById(R.id.gd_00);
        gd_01 = (GridView) view.findViewById(R.id.gd_01);
        sl = (ScrollView) view.findViewById(R.id.sl);
        // Starts the scroll view at its top.
        sl.fullScroll(ScrollView.FOCUS_UP);
        viewPager = (AbSlidingPlayView) view.findViewById(R.id.viewPager);
        includeHead = view.findViewById(R.id.search_head);
        tv_search = (TextView) includeHead.findViewById(R.id.tv_search);
        // Prefills the search box with the car name already held in searchCodition, if it is
        // non-empty.
        if (!TextUtils.isEmpty(LanderenApplication.searchCodition.getCarName())) {
            tv_search.setText(LanderenApplication.searchCodition.getCarName());
        }
        tv_area = (TextView) includeHead.findViewById(R.id.tv_area);
        tv_buycar = (TextView) view.findViewById(R.id.tv_buycar);
        tv_sellcar = (TextView) view.findViewById(R.id.tv_sellcar);
        tv_more_hotcar = (TextView) view.findViewById(R.id.tv_more_hotcar);
        xListView = (ListView) view.findViewById(R.id.lv_data);
        tv_search.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        gd_00.setOnItemClickListener(this);
        gd_01.setOnItemClickListener(this);
        tv_buycar.setOnClickListener(this);
        tv_sellcar.setOnClickListener(this);
        tv_more_hotcar.setOnClickListener(this);
        // Uses the same region rule as onActivityResult, so the label matches the current
        // selection whenever the view is recreated.
        if (LanderenApplication.searchCodition.getRegionId().equals("0") || LanderenApplication.searchCodition.getRegionId().equals("")) {
            tv_area.setText("全国");
        } else {
            tv_area.setText(LanderenApplication.searchCodition.getRegionName());
        }
        buyCarAdapter = new BuyCarAdapter(carSellBasics);
        xListView.setAdapter(buyCarAdapter);
        xListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // gd_00 picks a car type. Its id and name from picIcons go into searchCodition, and the
        // brand, mileage, year and price filters are emptied so only the type applies. For
        // example, tapping the second icon sets car type id "3".
        if (parent.getId() == R.id.gd_00) {
            getActivity().findViewById(R.id.tab_b).performClick();
            LanderenApplication.searchCodition.setCarTypeId(picIcons.get(position).getId());
            LanderenApplication.searchCodition.setCarTypeName(picIcons.get(position).getName());
            LanderenApplication.searchCodition.setBrandId("");
            LanderenApplication.searchCodition.setMileage("");
            LanderenApplication.searchCodition.setCarYear("");
            LanderenApplication.searchCodition.setPriceId("");
            FragmentUtil.GoToFragment(getActivity(), new BuycarFragment());
        } else if (parent.getId() == R.id.gd_01) {
            getActivity().findViewById(R.id.tab_b).performClick();
            LanderenApplication.searchCodition.setBrandId(hotBrands.get(position).getId());
            LanderenApplication.searchCodition.setBrandName(hotBrands.get(position).getName());
            LanderenApplication.searchCodition.setCarTypeId("");
            LanderenApplication.searchCodition.setMileage("");
            LanderenApplication.searchCodition.setCarYear("");
            LanderenApplication.searchCodition.setPriceId("");
            FragmentUtil.GoToFragment(getActivity(), new BuycarFragment());
        } else if (parent.getId() == R.id.lv_data) {
            // The car id is read from the row's tv_car_sell_id text, so this depends on
            // BuyCarAdapter filling that view.
            TextView tv_car_sell_id = (TextView) view.findViewById(R.id.tv_car_sell_id);
            Intent intent = new Intent(getActivity(), CarDetailActivity.class);
            intent.putExtra("carsellid", tv_car_sell_id.getText().toString());
            startActivity(intent);
        }
    }

    /**
     * Handles the parse-and-display step on the looper of the thread that created it, which is the
     * main thread because it is built in onCreateView. It reaches the fragment through a weak
     * reference and drops the message once that reference is cleared.
     */
    class MyHandler extends Handler {
        WeakReference<HomeFragment> fragmentWeakReference;

        public MyHandler(HomeFragment homeFragment) {
            fragmentWeakReference = new WeakReference<HomeFragment>(homeFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeFragment homeFragment = fragmentWeakReference.get();
            if (homeFragment == null) {
                return;
            }
            // Message 0 comes from the home request, message 1 from the car-list request.
            switch (msg.what) {
                case 0:
                    homeFragment.refreshUI();
                    break;
                case 1:
                    homeFragment.refreshCarUI();
                    break;
            }
        }
    }

    /**
     * Parses returnString in three stages: banners from data (only when code is ok), hot brands
     * from datatwo, then picture urls from datathree. The last two stages run whatever code says.
     * A JSONException, such as a missing key, stops parsing at that point, so later stages are
     * skipped. For example, a body without datatwo still rebuilds the banners but leaves gd_01's
     * adapter unchanged.
     */
    private void refreshUI() {
        try {
            JSONObject jsonObject = new JSONObject(returnString);
            boolean ret = "ok".equals(jsonObject.getString("code"));
            if (ret) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // Cleared before refilling, because the banner click handlers built in
                // initViewPager look up this list by index.
                banners.clear();
                for (int index = 0; index < jsonArray.length(); index++) {
                    String s_region_id = jsonArray.getJSONObject(index).getString("region_id");
                    String titles = jsonArray.getJSONObject(index).getString("titles");
                    String imgurl = jsonArray.getJSONObject(index).getString("imgurl");
                    String hrefurl = jsonArray.getJSONObject(index).getString("hrefurl");
                    Banner banner = new Banner();
                    banner.setRegionId(s_region_id);
                    banner.setTitles(titles);
                    banner.setImageUrl(imgurl);
                    banner.setHttpUrl(hrefurl);
                    banners.add(banner);
                }
                initViewPager();
            }
            hotBrands = new ArrayList<>();
            JSONArray ja = jsonObject.getJSONArray("datatwo");
            for (int i = 0; i < ja.length(); i++) {
                String brandid = ja.getJSONObject(i).getString("brandid");
                String brandname = ja.getJSONObject(i).getString("brandname");
                String picurl = ja.getJSONObject(i).getString("picurl");
                hotBrands.add(new HotBrand(brandid, brandname, picurl, 0, Color.BLACK));
            }
            // The extra 其他 entry is appended only when at least one brand came back, so an empty
            // datatwo leaves the grid empty.
            if (hotBrands.size() > 0) {
                hotBrands.add(new HotBrand("", "其他", "", 0, Color.BLACK));
            }
            // A new adapter is created each time because hotBrands has just been replaced with a
            // fresh list.
            hotBrandAdapter = new HotBrandAdapter(hotBrands);
            gd_01.setAdapter(hotBrandAdapter);
            picUrls.clear();
            JSONArray jArray = jsonObject.getJSONArray("datathree");
            for (int i = 0; i < jArray.length(); i++) {
                String showId = jArray.getJSONObject(i).getString("show_id");
                String picUrl = jArray.getJSONObject(i).getString("picurl");
                picUrls.add(picUrl);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The four car-type icons are fixed locally with ids 1, 3, 4 and 5; only the banner, brand and
     * picture data come from the server. The request always sends region_id "0", whatever region
     * searchCodition holds.
     */
    private void initData() {
        picIcons.clear();
        picIcons.add(new PicIcon("1", "轿车", R.drawable.chexing9, Color.BLACK));
        picIcons.add(new PicIcon("3", "越野车", R.drawable.chexing3, Color.BLACK));
        picIcons.add(new PicIcon("4", "商务车", R.drawable.chexing4, Color.BLACK));
        picIcons.add(new PicIcon("5", "货车", R.drawable.chexing8, Color.BLACK));
        picIconAdapter = new PicIconAdapter(picIcons);
        gd_00.setAdapter(picIconAdapter);
        HashMap<String, String> params = new HashMap<>();
        params.put("token", Constant.TOKEN);
        params.put("region_id", "0");
        HttpUtil.getInstance().GetData(params, Constant.GETHOME, new HttpRespon<String>(String.class) {
            @Override
            public void onSuccess(String result) {
                // Stores the body and posts message 0, so refreshUI parses it on the handler's
                // thread.
                returnString = result;
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onError(String exception) {

            }
        });

    }

    /**
     * Rebuilds the carousel from banners. Playback is stopped and the old pages are removed before
     * new pages are inflated, and playback restarts once they are added.
     */
    private void initViewPager() {
        viewPager.stopPlay();
        viewPager.removeAllViews();
        if (allListView != null) {
            allListView.clear();
            allListView = null;
        }
        allListView = new ArrayList<View>();
        // With no attached activity there is no context to inflate with, so the pager is left
        // empty and stopped.
        if (getActivity() == null) {
            return;
        }
        for (int i = 0; i < banners.size(); i++) {
            View view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.pic_item, null);
            ImageView mPicItem = (ImageView) view
                    .findViewById(R.id.pic_item);
            ImageLoader.getInstance().displayImage(banners.get(i).getImageUrl(), mPicItem);
            // finalI captures the index for the listener. The banner is looked up when tapped, so
            // it reflects the banners list at that moment.
            final int finalI = i;
            mPicItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), WebDetailActivity.class);
                    intent.putExtra("title", banners.get(finalI).getTitles());
                    intent.putExtra("url", banners.get(finalI).getHttpUrl());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                }
            });
            allListView.add(view);
        }
        viewPager.addViews(allListView);
        viewPager.startPlay();

        viewPager.setOnItemClickListener(new AbOnItemClickListener() {
            @Override
            public void onClick(int position) {
            }
        });
    }

    /**
     * Appends each car in data to carSellBasics and advances page only when code is ok.
     * recordcount is read before that check, so a body without it fails before any car is added. A
     * failure partway through keeps the cars already appended. The adapter is notified in every
     * case.
     */
    private void refreshCarUI() {
        try {
            JSONObject jsonObject = new JSONObject(returnCarString);
            String code = jsonObject.getString("code");
            Integer recordcount = jsonObject.getInt("recordcount");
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
                    carSellBasics.add(carSellBasic);
                }
                page++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        buyCarAdapter.notifyDataSetChanged();
    }

    /**
     * Requests the hot-car page given by page. onSuccess stores the body and posts message 1,
     * which leads to refreshCarUI.
     */
    private void initCarData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", Constant.TOKEN);
        params.put("page", page + "");
        HttpUtil.getInstance().GetData(params, Constant.HOT_CAR, new HttpRespon<String>(String.class) {
            @Override
            public void onSuccess(String result) {
                returnCarString = result;
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onError(String exception) {

            }
        });

    }
}
