/*
 * Shows the full detail of one car for sale, picked by the "carsellid" intent extra, and lets the
 * user save it as a favorite, call the seller, share it, open the seller's shop or jump to a
 * related car. onCreate binds the views and starts two HTTP requests, one for the detail and one
 * for related cars. Each callback stores the raw response in a field and posts a message code to
 * MyHandler, which parses it through refreshUI or refreshUI2. Favorites are rows in a local SQLite
 * table reached through DBOpenHelper; the db field is opened in onCreate, read by loadDb and the
 * favorite toggle, and closed in onDestroy. Fields such as tel, company, car_brand and photos are
 * filled only by refreshUI, so click actions use their empty defaults until the detail response
 * has been parsed.
 */
package com.landeren.androids.Activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.landeren.androids.R;
import com.landeren.androids.adapter.CarAdapter;
import com.landeren.androids.pojo.CarSellBasic;
import com.landeren.androids.ui.AbOnItemClickListener;
import com.landeren.androids.ui.AbSlidingPlayView;
import com.landeren.androids.utils.AlertDialogUtil;
import com.landeren.androids.utils.Constant;
import com.landeren.androids.utils.HttpRespon;
import com.landeren.androids.utils.HttpUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *    获取来自列表中的id，解析该车的详细信息并显示
 */

public class CarDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Raw JSON text of the detail response, written by the initData success callback and parsed by
     * refreshUI once message 0 arrives.
     */
    private String returnString;
    private ImageView btn_back;
    private ImageView img, iv_shoucang;
    private RelativeLayout rl_a,rl_c;
    private LinearLayout ll_company;
    private TextView tv_share,tv_00, tv_01, tv_02, tv_03, tv_04, tv_05, tv_06, tv_07, tv_08, tv_09, tv_10, tv_11, tv_12,
            tv_13, tv_14, tv_15,iv_car_id ,tv_company,tv_toshop ,tv_car_fj_3,tv_istz,tv_hit
            ,tv_car_card_no, tv_car_VIN, tv_engine_no;
    /**
     * Detail values that refreshUI copies out of the response so that later clicks can use them:
     * calling, the favorite row, sharing and opening the shop. They start as empty strings so
     * those paths never see null before the response comes in.
     */
    private String tel = "", car_sell_id = "", car_more="", car_send_id="",car_brand ="" , car_serial="" , memo1 ="" ,car_money = "" ;
    private String company ="" , hit ="0";
    /**
     * Image URLs of the current car, in response order. The first one becomes the favorite
     * thumbnail and all of them feed the carousel.
     */
    private ArrayList<String> photos = new ArrayList<String>();
    private ScrollView sl;
    private GridView gd_01;
    private CarAdapter carAdapter; // 适配器
    /**
     * Raw JSON text of the related-cars response, written by its success callback and parsed by
     * refreshUI2 once message 1 arrives.
     */
    private String returnString2;
    private ArrayList<CarSellBasic> carSellBasics;
    private MyHandler myHandler;
    private AbSlidingPlayView viewPager;
    /**
     * Page views currently shown by the carousel. They are kept so that initViewPager and
     * onDestroy can clear the list before rebuilding it or leaving the screen.
     */
    private ArrayList<View> allListView;

    /**
     * Viewing address taken from the detail response and passed on to CompanyActivity.
     */
    private String address ;
    // 数据库
    public static final String DB_NAME = "stu.db";
    public static final String DB_TABLE = "usertable";
    /**
     * Favorites database. It stays open for the life of the activity and is closed in onDestroy.
     */
    private SQLiteDatabase db;
    public static final int DB_VERSION = 1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.rl_a:
                // The table has no unique key on car_sell_id, so the toggle queries for a matching
                // row first and chooses between deleting and inserting.
                Cursor cursor = db.query(DB_TABLE, null, "car_sell_id=?", new String[]{String.valueOf(car_sell_id)},
                        null, null, null);
                if (cursor != null && cursor.moveToFirst()) { // 存在  则删除
                    iv_shoucang.setImageResource(R.drawable.had_shoucang);
                    DeCollect();
                    AlertDialogUtil.Alert(this,"提示","取消收藏成功").show();
                } else { // 不存才  则插入
                    InsertCollect();
                    iv_shoucang.setImageResource(R.drawable.had_shoucang);
                    AlertDialogUtil.Alert(this,"提示","收藏成功,可在我的收藏查看").show();
                }
                // The cursor is closed on both branches once the choice has been made.
                cursor.close();
                break;
            // 一键分享
            case R.id.tv_share:
                showShare();
                break;
            // 拨打电话
            case R.id.rl_c:
                showPhone();
                break;
            case R.id.tv_toshop:
                // Passes the shop name, seller id and address that refreshUI stored. Before the
                // detail loads, these are the field defaults.
                Intent intent = new Intent(this, CompanyActivity.class);
                intent.putExtra("companyName",company);
                intent.putExtra("car_send_id",car_send_id);
                intent.putExtra("address",address);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
        }
    }
    // 拨打电话
    private void showPhone() {
        // tel is the seller mobile from the detail response. While it is still empty, a notice is
        // shown instead of opening the dialer.
        if ("".equals(tel)) {
            AlertDialogUtil.Alert(CarDetailActivity.this, "提示", "该门店未设置联系电话").show();
        } else {
            // ACTION_DIAL only opens the dialer with the number filled in. The user still has to
            // press call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + tel);
            intent.setData(data);
            startActivity(intent);
        }
    }
    // 拨打电话权限的回调函数
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        switch (requestCode){
            case 200:
                // Only the first grant result is checked, for request code 200. When it is
                // granted, the dial flow runs again.
                if (grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    showPhone();
                }else {
                    Toast.makeText(this,"拨打电话权限被禁用了。请通过权限验证！",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode,permissions,grantResults);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is hidden because the layout supplies its own back button and title area.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_car_detail);

        myHandler = new MyHandler(this);
        initView();
        Intent intent = getIntent();
        car_sell_id = intent.getStringExtra("carsellid"); // 获取来自列表中的id
        // Both requests start before the database opens. Their callbacks only post to myHandler,
        // which was created on the main thread here, so the parsing cannot run until onCreate has
        // returned.
        initData(car_sell_id);// 获取该车详细信息
        initGetCarListFourByCarId(car_sell_id); // 获取其他车信息
        // 数据库
        DBOpenHelper openhelper = new DBOpenHelper(this, DB_NAME, null, DB_VERSION);
        try {
            db = openhelper.getWritableDatabase();
        } catch (SQLiteException e) {
            try {
                // If a writable database cannot be opened, a read-only one is used and the method
                // returns early. loadDb is skipped, so the favorite icon keeps whatever the layout
                // set.
                db = openhelper.getReadableDatabase();
                AlertDialogUtil.Alert(this,"提示","手机内存不足，写入失败").show();
                return;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // Sets the favorite icon from the saved rows, so a car saved in an earlier session shows
        // as saved.
        loadDb(car_sell_id); // 加载收藏
    }
    // 收藏与取消收藏
    private void InsertCollect() {
        ContentValues values = new ContentValues();
        // The thumbnail is the first carousel URL, or an empty string when the detail has not
        // loaded or has no pictures.
        if (photos.size()>0){
            values.put("img",photos.get(0));
        }else {
            values.put("img","");
        }
        // Title is brand, then series, then name, joined with no separator. Brand "A", series "B"
        // and name "C" give "ABC".
        values.put("title", car_brand+car_serial+car_more);
        Date nowTime = new Date();
        // The time is stored as locale-formatted text, not as a timestamp, so the table cannot be
        // sorted numerically on it.
        values.put("time", nowTime.toLocaleString());
        values.put("money", car_money);
        values.put("car_sell_id", car_sell_id);
        db.insert(DB_TABLE, null, values);
        iv_shoucang.setImageResource(R.drawable.had_shoucang);
    }
    private void DeCollect() {
        // Deletes every row for this car, so any duplicate rows are removed together.
        db.delete(DB_TABLE, "car_sell_id=?", new String[]{String.valueOf(car_sell_id)});
        iv_shoucang.setImageResource(R.drawable.shoucang);
    }

    private void loadDb(String id) { // 加载游标
        // The plain icon is set first, and the query below switches it to the saved icon only when
        // a row exists.
        iv_shoucang.setImageResource(R.drawable.shoucang);  // 默认图标
        Cursor cursor = db.query(DB_TABLE, null, "car_sell_id=?", new String[]{String.valueOf(id)}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) { // 游标存在 则显示已收藏
            iv_shoucang.setImageResource(R.drawable.had_shoucang);
        } else { //  不存在  则未收藏
            iv_shoucang.setImageResource(R.drawable.shoucang);
        }
        cursor.close();
    }

    private void refreshUI() {
        try {
            // A JSONException from any missing key jumps to the catch, which posts message 2 so
            // the network notice is shown.
            JSONObject obj = new JSONObject(returnString);
            String code = obj.getString("code");
            String msg = obj.getString("msg");
            if ("".equals(msg)) {

            } else {

            }
            // Only code "ok" fills the screen. Any other code leaves the views as the layout set
            // them.
            if ("ok".equals(code)) {
                JSONArray array = obj.getJSONArray("data");
                // Only the first element of "data" is used. A missing key throws JSONException,
                // and the screen is then left only partly filled, with the failure shown.
                JSONObject object = array.getJSONObject(0);
                car_brand = object.getString("car_brand");
                car_send_id = object.getString("car_send_id");
                car_serial = object.getString("car_serial");
                car_more = object.getString("carname");
                memo1 = object.getString("memo1");
                iv_car_id.setText("【编号】："+car_sell_id);
                tv_00.setText(car_serial+car_brand + memo1);
                // The unit suffix is added here, so car_money, which is later stored in favorites,
                // already includes it.
                car_money = object.getString("car_money") +"万元";
                hit = object.getString("hit")+"人看过";
                tv_01.setText(car_money);
                tv_02.setText("出售中");
                tv_hit.setText(hit);
                tv_03.setText("【上牌时间】：" + object.getString("car_card_year") + "-" + object.getString("car_card_month"));
                tv_04.setText("【里    程】：" + object.getString("car_course") + "公里");
                String infoID = object.getString("InfoID");
                // split takes a regex, so the pipe must be escaped. Trailing empty parts are kept:
                // "A|B|C|" (no emission standard) gives four parts, the last one empty.
                String[] str = infoID.split("\\|", -1);
                String bz = "";
                try {
                    // At least four parts are needed to read plate, VIN, engine number and the
                    // emission index. "A|B|C" gives three parts, so all three rows show the
                    // placeholder and bz stays empty.
                    if (str.length > 3) {
                        tv_car_card_no.setText("【车牌号】："+(str[0].equals("") ? "暂无":str[0]));
                        tv_car_VIN.setText("【车架号】："+(str[1].equals("") ? "暂无":str[1]));
                        tv_engine_no.setText( "【发动机号】："+(str[2].equals("") ? "暂无":str[2]));
                        if (!TextUtils.isEmpty(str[3])) {
                            // The fourth part is used as an index into Constant.ARR_EMISSION_BZ. A
                            // non-number or an index out of range is caught below, bz stays empty
                            // and the emission row shows only its label.
                            int i = Integer.parseInt(str[3]);
                            bz = (Constant.ARR_EMISSION_BZ[i]);
                        }
                    }else {
                        tv_car_card_no.setText( "【车牌号】："+"暂无");
                        tv_car_VIN.setText("【车架号】："+"暂无");
                        tv_engine_no.setText("【发动机号】："+"暂无");

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Only "2" marks a special vehicle. Every other value shows "否".
                if (object.getString("istz").equals("2")){
                    tv_istz.setText("【特种车】："+"是");

                }else{
                    tv_istz.setText("【特种车】："+"否");
                }
                tv_car_fj_3.setText("【运营检】："+object.getString("car_fj_3") + "-" + object.getString("car_fj_4"));
                tv_05.setText("【排放标准】："+bz);

                tv_06.setText("【变 速 器】："+object.getString("car_bsc"));
                // Only "2" is shown as commercial use. "1", and any other or unknown value, is
                // shown as non-commercial.
                if ("1".equals(object.getString("car_use"))){
                    tv_07.setText("【原车用途】：非运营");
                }else if ("2".equals(object.getString("car_use"))){
                    tv_07.setText("【原车用途】：运营");
                }else{
                    tv_07.setText("【原车用途】：非运营");
                }
                tv_08.setText("【颜       色】："+(object.getString("car_color")));

                tv_09.setText( "【保       险】："+object.getString("car_fj_1") + "-" + object.getString("car_fj_2"));
                tv_10.setText( "【年       检】："+(object.getString("car_fj_5") + "-" + object.getString("car_fj_6")));
                tv_11.setText("看车地点：" + (object.getString("car_provice") + object.getString("car_city")));
                address = object.getString("address");

                tv_12.setText("车辆描述：" + object.getString("car_case"));
                company = object.getString("company");
                tv_company.setText(company);
                // The company row is hidden when the seller has no company name. The shop button
                // still passes the empty name.
                if ("".equals(company)){
                    ll_company.setVisibility(View.GONE);
                }
                tv_13.setText("联 系 人：" + object.getString("car_send_name"));
                tel = object.getString("car_send_mobile");
                tv_14.setText("联系电话：" + tel);
                tv_15.setText("微 信 号：" + object.getString("wx"));
                JSONArray pics = object.getJSONArray("pic");
                // photos is cleared before refilling, so parsing the response again does not add
                // the images twice.
                photos.clear();
                for (int i = 0, len = pics.length(); i < len; i++) {
                    String data = pics.getJSONObject(i).getString("data"); // 获取照片的href
                    photos.add(data);
                }
                // The carousel is built only when there is at least one picture. Otherwise it
                // stays empty.
                if (photos.size()>0){
                    initViewPager();
                }
            } else if ("error".equals(code)) {

            }
        } catch (JSONException e) {
            e.printStackTrace();
            myHandler.sendEmptyMessage(2);
        }
    }

    /**
     * 初始化图片轮播
     */
    private void initViewPager() {
        // Playback stops and old pages are removed before new pages are inflated, so a rebuild
        // never mixes old and new images or leaves the earlier timer running.
        viewPager.stopPlay();
        viewPager.removeAllViews();
        if (allListView != null) {
            allListView.clear();
            allListView = null;
        }
        allListView = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            // One pic_item page is inflated per URL, and ImageLoader loads each image into it as
            // the data arrives.
            View view = LayoutInflater.from(this).inflate(R.layout.pic_item, null);
            ImageView iv = (ImageView) view.findViewById(R.id.pic_item);
            ImageLoader.getInstance().displayImage(photos.get(i), iv);
            allListView.add(view);
        }
        //设置播放视图
        viewPager.addViews(allListView);
        //开始轮播
        viewPager.startPlay();
        //设置item监听
        viewPager.setOnItemClickListener(new AbOnItemClickListener() {
            @Override
            public void onClick(int position) {
            }
        });


    }

    private void initView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        sl = (ScrollView) findViewById(R.id.sl);
        tv_share = (TextView) findViewById(R.id.tv_share);

        img = (ImageView) findViewById(R.id.img);
        iv_shoucang = (ImageView) findViewById(R.id.iv_shoucang);
        rl_a = (RelativeLayout) findViewById(R.id.rl_a);
        rl_c = (RelativeLayout) findViewById(R.id.rl_c);
        ll_company = (LinearLayout) findViewById(R.id.ll_company);

        iv_car_id = (TextView) findViewById(R.id.iv_car_id);
        tv_00 = (TextView) findViewById(R.id.tv_00);
        tv_01 = (TextView) findViewById(R.id.tv_01);
        tv_02 = (TextView) findViewById(R.id.tv_02);
        tv_hit= (TextView) findViewById(R.id.tv_hit);
        tv_03 = (TextView) findViewById(R.id.tv_03);
        tv_04 = (TextView) findViewById(R.id.tv_04);
        tv_05 = (TextView) findViewById(R.id.tv_05);
        tv_06 = (TextView) findViewById(R.id.tv_06);
        tv_07 = (TextView) findViewById(R.id.tv_07);
        tv_08 = (TextView) findViewById(R.id.tv_08);
        tv_09 = (TextView) findViewById(R.id.tv_09);
        tv_10 = (TextView) findViewById(R.id.tv_10);
        tv_11 = (TextView) findViewById(R.id.tv_11);
        tv_12 = (TextView) findViewById(R.id.tv_12);
        tv_13 = (TextView) findViewById(R.id.tv_13);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_toshop= (TextView) findViewById(R.id.tv_toshop);
        tv_14 = (TextView) findViewById(R.id.tv_14);
        tv_15 = (TextView) findViewById(R.id.tv_15);
        gd_01 = (GridView) findViewById(R.id.gd_01);

        tv_car_fj_3= (TextView) findViewById(R.id.tv_car_fj_3);
        tv_istz= (TextView) findViewById(R.id.tv_istz);
        tv_car_card_no = (TextView) findViewById(R.id.tv_car_card_no);
        tv_car_VIN = (TextView) findViewById(R.id.tv_car_VIN);
        tv_engine_no = (TextView) findViewById(R.id.tv_engine_no);


        viewPager = (AbSlidingPlayView) findViewById(R.id.viewPager_menu);
        // Play type 1 and a pause of 3000 ms between pages are applied before any pages are added.
        viewPager.setPlayType(1);// 设置图片播放的方式
        viewPager.setSleepTime(3000);// 设置播放的暂停时间
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Integer division truncates before scaling. A 1080 px wide display gives 1080/4 = 270,
        // times 3 = 810 px high, and a 1081 px display gives 810 px as well.
        lp3.height = (getWindowManager().getDefaultDisplay().getWidth() / 4) * 3; // 高度为宽度的3/4
        viewPager.setLayoutParams(lp3);


        // All five clickable views share this activity's onClick, which tells them apart by view
        // id.
        tv_toshop.setOnClickListener(this);
        rl_a.setOnClickListener(this);
        rl_c.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        tv_share.setOnClickListener(this);
    }

    /**
     * Static nested helper that owns the schema of the favorites table.
     */
    public static class DBOpenHelper extends SQLiteOpenHelper {
        // SQL Statement to create a new database.
        private static final String DB_CREATE = "create table " +
                DB_TABLE + "(_id integer primary key autoincrement," +
                "img text," + // 存放图片的路径
                "title text," +
                "time text," +
                "money text," +
                "car_sell_id text)";

        public DBOpenHelper(Context context, String name,
                            SQLiteDatabase.CursorFactory factory, int version) {
            // name and version come from DB_NAME and DB_VERSION in onCreate. Raising DB_VERSION
            // makes onUpgrade run on the next open.
            super(context, name, factory, version);
        }

        // Called when no database exists in disk and the helper class needs
        // to create a new one.
        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file does not exist yet, so existing installs keep their
            // rows.
            db.execSQL(DB_CREATE);
        }

        // Called when there is a database version mismatch meaning that
        // the version of the database on disk needs to be upgraded to
        // the current version.
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The simplest case is to drop the old table and create a new one.
            db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE);
            // Create a new one.
            onCreate(db);
        }
    }


    private void initData(String carsellid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("car_sell_id", carsellid);
        // car_send_id is sent as it stands when this runs. refreshUI sets it only after this
        // response has been parsed.
        params.put("car_send_id", car_send_id);
        params.put("token", Constant.TOKEN);
        // The callback does no UI work itself. It stores the body and posts message 0, or message
        // 2 on error, so that the handler does the parsing and view updates.
        HttpUtil.getInstance().GetData(params, Constant.LOAD_CAR_INFO, new HttpRespon<String>(String.class) {
            @Override
            public void onSuccess(String response) {
                returnString = response;
                myHandler.sendEmptyMessage(0);
            }
            @Override
            public void onError(String e) {
                myHandler.sendEmptyMessage(2);
            }
        });
    }



    // 获取其他车辆信息
    private void refreshUI2() {
        try {
            // Each related car needs all seven keys. A missing key ends the parse, and cars added
            // before it stay in the grid.
            JSONObject obj = new JSONObject(returnString2);
            String code = obj.getString("code");
            String msg = obj.getString("msg");
            if ("".equals(msg)) {

            } else {

            }
            if ("ok".equals(code)) {
                JSONArray arraydata = obj.getJSONArray("data");
                // A new list is built on each parse, and the click listener reads from it by grid
                // position.
                carSellBasics = new ArrayList<>();
                for (int i = 0, len = arraydata.length(); i < len; i++) {
                    String car_sell_id = arraydata.getJSONObject(i).getString("car_sell_id"); // id
                    String car_send_id = arraydata.getJSONObject(i).getString("car_send_id"); // id
                    String car_more = arraydata.getJSONObject(i).getString("car_more"); // 车名
                    String car_course1 = arraydata.getJSONObject(i).getString("course"); // 里程
                    String car_card_year = arraydata.getJSONObject(i).getString("year"); // 上路年份
                    String car_pic_1 = arraydata.getJSONObject(i).getString("imgurl"); // 照片
                    String car_money = arraydata.getJSONObject(i).getString("price"); // 金钱
                    CarSellBasic c = new CarSellBasic();
                    // The numeric fields are converted from their JSON strings here. For example,
                    // "12.5" becomes 12.5 as the price.
                    c.setCarSellId(new Long(car_sell_id));
                    c.setCarSendId(new Long(car_send_id));
                    c.setCarMore(car_more);
                    c.setCarCourse1(new Integer(car_course1));
                    c.setCarCardYear(new Integer(car_card_year));
                    c.setCarPic1(car_pic_1);
                    c.setCarMoney(new Double(car_money));
                    carSellBasics.add(c);
                    // The adapter and listener are set again on every pass, so once the loop ends
                    // the grid shows every parsed car.
                    carAdapter = new CarAdapter(carSellBasics);
                    gd_01.setAdapter(carAdapter);

                    gd_01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Opens the chosen car in a new detail screen and finishes this one,
                            // so moving between related cars does not stack detail screens.
                            Intent intent = new Intent(CarDetailActivity.this, CarDetailActivity.class);  // 跳转到详情
                            intent.putExtra("carsellid", carSellBasics.get(position).getCarSellId().toString());
                            startActivity(intent);
                            finish();
                        }
                    });
                }

            } else if ("error".equals(code)) {

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    private void initGetCarListFourByCarId(String carsellid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carsellid", carsellid);
        params.put("token", Constant.TOKEN);
        // Success stores the body and posts message 1. On error nothing is posted, so the related
        // grid just stays empty.
        HttpUtil.getInstance().GetData(params, Constant.GET_CARLIST_FOURBY_CAR_ID, new HttpRespon<String>(String.class) {
            @Override
            public void onSuccess(String response) {
                returnString2 = response;
                myHandler.sendEmptyMessage(1);
            }
            @Override
            public void onError(String e) {

            }
        });
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        //停止轮播
        viewPager.stopPlay();
        //移除所有视图
        viewPager.removeAllViews();
        //清空
        if (allListView != null) {
            allListView.clear();
            allListView = null;
        }
        // db is null when neither database open succeeded in onCreate, so it is closed only when
        // it exists.
        if (db != null) {
            db.close();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Uses the same slide transition as the shop button, so leaving this screen animates
        // consistently.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        super.onBackPressed();
    }

    class MyHandler extends Handler {
        /**
         * A weak reference lets a message that is still queued be dropped once the activity has
         * been collected, instead of keeping it alive.
         */
        WeakReference<CarDetailActivity> carDetailActivityWeakReference;

        public MyHandler(CarDetailActivity activity) {
            carDetailActivityWeakReference = new WeakReference<CarDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final CarDetailActivity activity = carDetailActivityWeakReference.get();
            if (activity == null)
                return;
            switch (msg.what) {
                // 0 carries the detail response and 1 carries the related-cars response; 2 tells that
                // the detail could not be loaded. A message that arrives after the activity has been
                // collected is dropped.
                case 0:
                    activity.refreshUI();
                    break;
                case 1:
                    activity.refreshUI2();
                    break;
                case 2:
                    // The network notice is skipped once the activity is finishing, so the dialog
                    // is not shown on a screen that is going away.
                    if (!activity.isFinishing()) {
                        AlertDialogUtil.Alert(activity, "提示", "网络异常，请检查网络后重试").show();
                    }
                    break;
            }

        }
    }

    // 一键分享
    private void showShare() {
        // Shares this car through the OnekeyShare panel. The link and text are built from
        // car_sell_id and car_brand, which are empty until the detail has loaded.
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(getString(R.string.app_name));
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://www.carmarket.example/sellcarinfo_"+car_sell_id+".html");
        // text是分享文本
        oks.setText("我在二手车城看到一辆不错的车，你也来看看吧"+car_brand +"http://www.carmarket.example/sellcarinfo_"+car_sell_id+".html");
        // url是分享的链接
        oks.setUrl("http://www.carmarket.example/sellcarinfo_"+car_sell_id+".html");
        // comment是对这条分享的评论
        oks.setComment("我在二手车城看到一辆不错的车，你也来看看吧"+car_brand+"http://www.carmarket.example/sellcarinfo_"+car_sell_id+".html");
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://www.carmarket.example/");

        // 启动分享GUI
        oks.show(this);
    }
}
