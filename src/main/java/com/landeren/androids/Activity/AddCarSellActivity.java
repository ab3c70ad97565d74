/*
 * Collects a car-for-sale listing on one screen and submits it in two network stages. Taps on form
 * rows open list popups, date pickers, a region popup or child activities. Each picked value is
 * stored in the shared carSellBasic, while price, distance, remark and the plate, VIN and engine
 * fields are read straight from their views at save time. The submit button runs ordered checks,
 * then SavaPic uploads each local picture as base64 and swaps its path in picUrls for the returned
 * URL; only when the count of finished entries reaches the list size does saveData post the whole
 * form. Network callbacks report back through MyHandler: message 0 leads to refreshUI, message 2
 * to refreshErrorUI.
 */
package com.landeren.androids.Activity;

import com.landeren.androids.utils.Constant;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landeren.androids.R;
import com.landeren.androids.adapter.CarPicAdapter;
import com.landeren.androids.adapter.CityAdapter;
import com.landeren.androids.adapter.RegionExtendableListViewAdapter;
import com.landeren.androids.pojo.CarSellBasic;
import com.landeren.androids.pojo.CarType;
import com.landeren.androids.pojo.Region;
import com.landeren.androids.service.LanderenApplication;
import com.landeren.androids.ui.Loading;
import com.landeren.androids.utils.AlertDialogUtil;
import com.landeren.androids.utils.HttpRespon;
import com.landeren.androids.utils.HttpUtil;
import com.landeren.androids.utils.ImageUtil;
import com.landeren.androids.utils.PictureManageUtil;
import com.landeren.androids.utils.PopupWindowUtil;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so one onClick switch, keyed on the view id, serves every row
 * and button wired in initView; popups, date pickers and child activities started there all write
 * their results back into carSellBasic or the views.
 */
public class AddCarSellActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int REQUEST_CODE_CAMERA = 2;
    /**
     * Holds the picked values (car type, brand chain, plate region, dates, gearbox, emission, use,
     * special-vehicle flag, color) until saveData reads them. It is created once per activity, so
     * an earlier pick stays until the same row is picked again.
     */
    private CarSellBasic carSellBasic = new CarSellBasic();
    private TextView tv_car, tv_color, tv_emission_bz, tv_bsc, tv_area, tv_data, tv_data02, tv_data03, tv_yongtu, tv_NianJian, tv_tezhong;
    private EditText et_price, et_distace, et_remark, et_car_VIN, et_engine_no, et_ChePaiHao;
    /**
     * Declared as TextView rather than EditText; onResume fills name, phone and the et_weinxin
     * value from LanderenApplication.Userinfo, and the rows that hold them send the user to
     * SetUserActivity.
     */
    private TextView et_name, et_phone, et_weinxin, buycar_souzaiquyu;
    private TextView sure;
    private ImageView btn_back;
    private LinearLayout lianxiren, lt_weinxin, lt_souzaiquyu, ll_ChePaiHao;
    private LinearLayout ll_car_VIN, ll_engine_no, ll_NianJian, ll_bsc, ll_emission_bz, ll_01;
    /**
     * Replaced, together with the grid's adapter, whenever onActivityResult receives a non-empty
     * picture list under request code 1.
     */
    CarPicAdapter carPicAdapter;

    GridView gv_pics;
    TextView tv_up_pic;

    /**
     * rl_pics is only made visible once the chooser returns at least one picture; gv_pics shows
     * them through carPicAdapter.
     */
    RelativeLayout rl_pics;

    private PopupWindow popupWindow;
    /**
     * Header letters for the province list. sortList groups provinces under these letters, and
     * their order is the group order of the expandable list.
     */
    private String[] groupString = Constant.ARR_CHAR_PROVINCE;
    /**
     * Cities of the province last tapped in the area popup; rebuilt on each province tap and read
     * by the city list's click handler when a city is chosen.
     */
    ArrayList<Region> cityRegions;
    /**
     * Provinces keyed by upper-cased header letter; reassigned by loadPopuwindowData each time the
     * area popup is opened.
     */
    private HashMap<String, ArrayList<Region>> provinceHashMap;
    /**
     * returnString2 carries the raw save response from the network callback to refreshUI, which
     * reads it after message 0 arrives.
     */
    private String returnString, returnString2;
    private MyHandler myHandler;
    /**
     * Created lazily on the first submit that has pictures and reused on later submits; refreshUI
     * and refreshErrorUI both cancel it.
     */
    private Loading loading;
    /**
     * Entries are either local file paths or URLs starting with "http". SavaPic uploads only the
     * local ones, and each successful upload overwrites its slot with a URL, so this list is both
     * input and progress record.
     */
    ArrayList<String> picUrls = new ArrayList<>();

    /**
     * Holds the activity through a WeakReference so a queued message does not keep a finished
     * activity alive. A message that arrives after the activity is collected or has finished is
     * dropped.
     */
    class MyHandler extends Handler {
        WeakReference<AddCarSellActivity> addCarSellActivityWeakReference;

        public MyHandler(AddCarSellActivity addCarSellActivity) {
            addCarSellActivityWeakReference = new WeakReference<AddCarSellActivity>(addCarSellActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            AddCarSellActivity addCarSellActivity = addCarSellActivityWeakReference.get();
            if (addCarSellActivity == null || addCarSellActivity.isFinishing())
                return;
            // Message 0 means the save response has been stored in returnString2 and can be shown.
            // Message 2 carries the text of a failed upload or save.
            switch (msg.what) {
                case 0:
                    addCarSellActivity.refreshUI();
                    break;
                case 2:
                    addCarSellActivity.refreshErrorUI((String) msg.obj);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The action bar is hidden before the layout is set; all view lookup and listener wiring
        // is left to initView.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_add_car_sell);
        initView();
    }

    private void initView() {
        // The handler is created before any listener is attached, so callbacks of uploads and
        // saves started later always find a target.
        myHandler = new MyHandler(this);
        // ll_01 is kept as a field; the other numbered rows are locals because they are only
        // needed to attach this activity as their click listener.
        ll_01 = (LinearLayout) findViewById(R.id.ll_01);
        LinearLayout ll_03 = (LinearLayout) findViewById(R.id.ll_03);
        LinearLayout ll_02 = (LinearLayout) findViewById(R.id.ll_02);
        LinearLayout ll_05 = (LinearLayout) findViewById(R.id.ll_05);
        LinearLayout ll_06 = (LinearLayout) findViewById(R.id.ll_06);
        LinearLayout ll_08 = (LinearLayout) findViewById(R.id.ll_08);
        LinearLayout ll_09 = (LinearLayout) findViewById(R.id.ll_09);
        LinearLayout ll_10 = (LinearLayout) findViewById(R.id.ll_10);
        lt_souzaiquyu = (LinearLayout) findViewById(R.id.lt_souzaiquyu);
        lianxiren = (LinearLayout) findViewById(R.id.lianxiren);
        lt_weinxin = (LinearLayout) findViewById(R.id.lt_weinxin);

        tv_car = (TextView) findViewById(R.id.tv_car);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_data = (TextView) findViewById(R.id.tv_data);
        tv_data02 = (TextView) findViewById(R.id.tv_data02);
        tv_data03 = (TextView) findViewById(R.id.tv_data03);
        et_price = (EditText) findViewById(R.id.et_price);
        et_distace = (EditText) findViewById(R.id.et_distace);
        et_name = (TextView) findViewById(R.id.et_name);
        et_phone = (TextView) findViewById(R.id.et_phone);
        et_remark = (EditText) findViewById(R.id.et_remark);
        et_weinxin = (TextView) findViewById(R.id.et_weinxin);
        tv_color = (TextView) findViewById(R.id.tv_color);
        tv_yongtu = (TextView) findViewById(R.id.tv_yongtu);
        tv_tezhong = (TextView) findViewById(R.id.tv_tezhong);
        tv_up_pic = (TextView) findViewById(R.id.tv_up_pic);
        gv_pics = (GridView) findViewById(R.id.gv_pics);
        rl_pics = (RelativeLayout) findViewById(R.id.rl_pics);
        buycar_souzaiquyu = (TextView) findViewById(R.id.buycar_souzaiquyu);
        sure = (TextView) findViewById(R.id.sure);
        btn_back = (ImageView) findViewById(R.id.btn_back);

        ll_NianJian = (LinearLayout) findViewById(R.id.ll_NianJian);
        tv_NianJian = (TextView) findViewById(R.id.tv_NianJian);
        ll_emission_bz = (LinearLayout) findViewById(R.id.ll_emission_bz);
        tv_emission_bz = (TextView) findViewById(R.id.tv_emission_bz);
        ll_bsc = (LinearLayout) findViewById(R.id.ll_bsc);
        tv_bsc = (TextView) findViewById(R.id.tv_bsc);

        ll_car_VIN = (LinearLayout) findViewById(R.id.ll_car_VIN);
        et_car_VIN = (EditText) findViewById(R.id.et_car_VIN);

        ll_engine_no = (LinearLayout) findViewById(R.id.ll_engine_no);
        et_engine_no = (EditText) findViewById(R.id.et_engine_no);

        ll_ChePaiHao = (LinearLayout) findViewById(R.id.ll_ChePaiHao);
        et_ChePaiHao = (EditText) findViewById(R.id.et_ChePaiHao);

        // The first adapter wraps the empty picUrls list created with the field; onActivityResult
        // sets a new adapter once the chooser returns pictures.
        carPicAdapter = new CarPicAdapter(picUrls);
        gv_pics.setAdapter(carPicAdapter);

        // Every row below routes to onClick, which dispatches on the view id.
        ll_01.setOnClickListener(this);
        ll_02.setOnClickListener(this);
        ll_03.setOnClickListener(this);
        ll_05.setOnClickListener(this);
        ll_06.setOnClickListener(this);
        ll_08.setOnClickListener(this);
        ll_09.setOnClickListener(this);
        ll_10.setOnClickListener(this);

        // For these three pickers both the row and its inner text view are registered; onClick
        // groups each pair into one case, so a tap on either opens the same picker.
        ll_NianJian.setOnClickListener(this);
        tv_NianJian.setOnClickListener(this);
        ll_emission_bz.setOnClickListener(this);
        tv_emission_bz.setOnClickListener(this);
        ll_bsc.setOnClickListener(this);
        tv_bsc.setOnClickListener(this);

        lt_souzaiquyu.setOnClickListener(this);
        lianxiren.setOnClickListener(this);
        lt_weinxin.setOnClickListener(this);
        // Name input passes through mTextWatcher, which removes a trailing character that is not
        // an ASCII letter unless the text contains multi-byte characters.
        et_name.addTextChangedListener(mTextWatcher);
        tv_up_pic.setOnClickListener(this);
        sure.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        // Tapping any thumbnail opens the same chooser as tv_up_pic, passing the current list
        // under "pics" so it can be edited; the edited list returns under request code 1.
        gv_pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AddCarSellActivity.this, ChoosePicsActivity.class);
                intent.putStringArrayListExtra("pics", picUrls);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            // Car type is the first step of a chain: the chosen type's id and label are stored,
            // then BrandSelectActivity is started with request code 2 to pick brand, maker, series
            // and model, which onActivityResult case 2 stores.
            case R.id.ll_01:
                // Each CarType pairs a numeric id with a label. The id stored is the first
                // constructor argument, not the list position, so the ninth row (position 8)
                // stores id 10 and the last row stores 16.
                final ArrayList<CarType> carTypes01 = new ArrayList<>();
                carTypes01.clear();
                CarType carType1 = new CarType(1, "轿车");
                CarType carType2 = new CarType(2, "跑车");
                CarType carType3 = new CarType(3, "SUV");
                CarType carType4 = new CarType(4, "MPV");
                CarType carType5 = new CarType(5, "货车");
                CarType carType6 = new CarType(6, "皮卡");
                CarType carType7 = new CarType(7, "客车");
                CarType carType8 = new CarType(8, "面包车");
                CarType carType10 = new CarType(10, "下线车");
                CarType carType13 = new CarType(13, "专用车");
                CarType carType14 = new CarType(14, "收藏车");
                CarType carType15 = new CarType(15, "工程车");
                CarType carType16 = new CarType(16, "挂车");
                carTypes01.add(carType1);
                carTypes01.add(carType2);
                carTypes01.add(carType3);
                carTypes01.add(carType4);
                carTypes01.add(carType5);
                carTypes01.add(carType6);
                carTypes01.add(carType7);
                carTypes01.add(carType8);
                carTypes01.add(carType10);
                carTypes01.add(carType13);
                carTypes01.add(carType14);
                carTypes01.add(carType15);
                carTypes01.add(carType16);
                // PopupWindowUtil shows the list under the given title; the listener reads the
                // tapped row through lv_data and closes the popup through popupWindowCar.
                final PopupWindowUtil carTypePopupUtil01 = new PopupWindowUtil(carTypes01);
                carTypePopupUtil01.ShowWindow(this, "请选择车型");
                carTypePopupUtil01.lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The id is stored as text via toString, so the form sends it as a string
                        // under car_type.
                        carSellBasic.setCarTypeId(carTypes01.get(position).getCarTypeId().toString());
                        carSellBasic.setCarTypeText(carTypes01.get(position).getCarTypeName());
                        carTypePopupUtil01.popupWindowCar.dismiss();
                        Intent intent = new Intent(AddCarSellActivity.this, BrandSelectActivity.class);
                        intent.putExtra("carTypeId", carTypes01.get(position).getCarTypeId().toString());
                        // Results for request code 2 are read in onActivityResult; the activity
                        // started here also receives the chosen type id under "carTypeId".
                        startActivityForResult(intent, 2);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    }
                });
                break;
            case R.id.ll_02:
                // The picker opens on today's date. DatePicker months are zero-based, so the
                // listener adds one: picking the third month stores month "3" and shows the year
                // followed by "-3". The chosen day is ignored.
                Calendar calendar01 = Calendar.getInstance();
                DatePickerDialog datePickerDialog01 = new DatePickerDialog(this, AlertDialog.THEME_HOLO_DARK, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        tv_data.setText(year + "-" + (month + 1));
                        // This year is stored as a number, while the other date rows store text;
                        // the submit check treats null or 0 here as no date picked.
                        carSellBasic.setCarCardYear(year);
                        carSellBasic.setCarCardMonth(String.valueOf(month + 1));
                    }
                }, calendar01.get(Calendar.YEAR), calendar01.get(Calendar.MONTH), calendar01.get(Calendar.DAY_OF_MONTH));
                datePickerDialog01.show();
                break;
            case R.id.ll_03:
                // The area popup is built fresh on each tap. Its lists are filled before the
                // window exists; their listeners close it through the popupWindow field assigned
                // just below, which is in place before any of them can run.
                final View contentView01 = LayoutInflater.from(this).inflate(R.layout.popuwindow_area, null, false);
                loadPopuwindowData(contentView01);
                popupWindow = new PopupWindow(contentView01, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                contentView01.measure(0, 0);
                popupWindow.setFocusable(true);
                // A background drawable is set so touches outside the window can dismiss it; the
                // fully transparent color leaves the inflated content looking as laid out.
                popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                popupWindow.setOutsideTouchable(true);
                popupWindow.setTouchable(true);
                // Shown with no gravity at 0,0 and sized MATCH_PARENT both ways, so the popup
                // covers the whole screen.
                popupWindow.showAtLocation(contentView01, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.ll_05:
                // The color chooser returns under request code 8, handled after the switch in
                // onActivityResult.
                startActivityForResult(new Intent(this, ChooseColorActivity.class), 8);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.ll_06:
                // Use has two rows with ids 1 and 2; the tapped label goes to tv_yongtu and its
                // id, as text, to setCarUse.
                final ArrayList<CarType> carTypes06 = new ArrayList<>();
                carTypes06.clear();
                CarType carType601 = new CarType(1, "非运营");
                CarType carType602 = new CarType(2, "运营");
                carTypes06.add(carType601);
                carTypes06.add(carType602);
                final PopupWindowUtil carTypePopupUtil06 = new PopupWindowUtil(carTypes06);
                carTypePopupUtil06.ShowWindow(this, "请选择用途");
                carTypePopupUtil06.lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tv_yongtu.setText(carTypes06.get(position).getCarTypeName());
                        carSellBasic.setCarUse(carTypes06.get(position).getCarTypeId().toString());
                        carTypePopupUtil06.popupWindowCar.dismiss();
                    }
                });
                break;
            case R.id.ll_08:
                // Ids here run opposite to list order: the first row stores "2" through setIstz
                // and the second row stores "1".
                final ArrayList<CarType> carTypes08 = new ArrayList<>();
                carTypes08.clear();
                CarType carType801 = new CarType(2, "是");
                CarType carType802 = new CarType(1, "否");
                carTypes08.add(carType801);
                carTypes08.add(carType802);
                final PopupWindowUtil carTypePopupUtil08 = new PopupWindowUtil(carTypes08);
                carTypePopupUtil08.ShowWindow(this, "请选择特种车");
                carTypePopupUtil08.lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tv_tezhong.setText(carTypes08.get(position).getCarTypeName());
                        carSellBasic.setIstz(carTypes08.get(position).getCarTypeId().toString());
                        carTypePopupUtil08.popupWindowCar.dismiss();
                    }
                });
                break;
            case R.id.ll_09:
                // Same month handling as the plate date row, but year and month are both stored as
                // strings, through setCarFj1 and setCarFj2.
                Calendar calendar09 = Calendar.getInstance();
                DatePickerDialog datePickerDialog09 = new DatePickerDialog(this, AlertDialog.THEME_HOLO_DARK, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        tv_data02.setText(year + "-" + (month + 1));
                        carSellBasic.setCarFj1(String.valueOf(year));
                        carSellBasic.setCarFj2(String.valueOf((month + 1)));
                    }
                }, calendar09.get(Calendar.YEAR), calendar09.get(Calendar.MONTH), calendar09.get(Calendar.DAY_OF_MONTH));
                datePickerDialog09.show();
                break;
            case R.id.ll_10:
                // Same handling again; this row fills setCarFj3 with the year and setCarFj4 with
                // the one-based month.
                Calendar calendar10 = Calendar.getInstance();
                DatePickerDialog datePickerDialog10 = new DatePickerDialog(this, AlertDialog.THEME_HOLO_DARK, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        tv_data03.setText(year + "-" + (month + 1));
                        carSellBasic.setCarFj3(String.valueOf(year));
                        carSellBasic.setCarFj4(String.valueOf((month + 1)));
                    }
                }, calendar10.get(Calendar.YEAR), calendar10.get(Calendar.MONTH), calendar10.get(Calendar.DAY_OF_MONTH));
                datePickerDialog10.show();
                break;
            case R.id.ll_NianJian:
            case R.id.tv_NianJian:
                // The third extra date row, reached from either the row or its text view; year and
                // one-based month go to setCarFj5 and setCarFj6.
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_DARK, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        tv_NianJian.setText(year + "-" + (month + 1));
                        carSellBasic.setCarFj5(String.valueOf(year));
                        carSellBasic.setCarFj6(String.valueOf((month + 1)));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                break;

            case R.id.ll_bsc:
            case R.id.tv_bsc:
                // Gearbox rows carry ids 0 to 6 in list order; both the id and the label are
                // stored, later sent as car_bsc_id and car_bsc.
                final ArrayList<CarType> bsc = new ArrayList<>();
                bsc.clear();
                CarType bscc = new CarType(0, "不限");
                CarType bscc1 = new CarType(1, "自动");
                CarType bscc2 = new CarType(2, "手动");
                CarType bscc3 = new CarType(3, "手自一体");
                CarType bscc4 = new CarType(4, "无级变速/CVT");
                CarType bscc5 = new CarType(5, "双离合/DSG");
                CarType bscc6 = new CarType(6, "半自动");
                bsc.add(bscc);
                bsc.add(bscc1);
                bsc.add(bscc2);
                bsc.add(bscc3);
                bsc.add(bscc4);
                bsc.add(bscc5);
                bsc.add(bscc6);
                final PopupWindowUtil bscUtil = new PopupWindowUtil(bsc);
                bscUtil.ShowWindow(this, "请选择变速器形式");
                bscUtil.lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tv_bsc.setText(bsc.get(position).getCarTypeName());
                        carSellBasic.setCarBscId(bsc.get(position).getCarTypeId().toString());
                        carSellBasic.setCarBsc(bsc.get(position).getCarTypeName());
                        bscUtil.popupWindowCar.dismiss();
                    }
                });
                break;
            case R.id.ll_emission_bz:
            case R.id.tv_emission_bz:
                // Only the emission id is kept. It is not sent as a field of its own: saveData
                // appends it as the fourth part of InfoID.
                final ArrayList<CarType> bz = new ArrayList<>();
                bz.clear();
                CarType bz0 = new CarType(0, "不限");
                CarType bz1 = new CarType(1, "国3（含欧3）");
                CarType bz2 = new CarType(2, "国4（含欧4）");
                CarType bz3 = new CarType(3, "国5（含欧5）");
                CarType bz4 = new CarType(4, "其它");
                bz.add(bz0);
                bz.add(bz1);
                bz.add(bz2);
                bz.add(bz3);
                bz.add(bz4);
                final PopupWindowUtil bzUtil = new PopupWindowUtil(bz);
                bzUtil.ShowWindow(this, "请选择排放标准");
                bzUtil.lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tv_emission_bz.setText(bz.get(position).getCarTypeName());
                        carSellBasic.setEmissionBz(bz.get(position).getCarTypeId().toString());
                        bzUtil.popupWindowCar.dismiss();
                    }
                });
                break;
            case R.id.lt_souzaiquyu:
                // SetUserActivity is opened only when the area shown from the user profile is
                // blank; once a region is set, tapping this row does nothing. onResume refreshes
                // the text on return.
                if (TextUtils.isEmpty(buycar_souzaiquyu.getText().toString().trim())) {
                    Intent intent = new Intent(AddCarSellActivity.this, SetUserActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.lianxiren:
                // Contact name and phone are edited in SetUserActivity; onResume copies the saved
                // values back into et_name and et_phone when this screen returns to the front.
                startActivity(new Intent(AddCarSellActivity.this, SetUserActivity.class));
                String phone = et_phone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                }
                break;
            case R.id.lt_weinxin:
                // Same route for the et_weinxin value, which onResume reloads from the profile
                // after SetUserActivity closes.
                startActivity(new Intent(AddCarSellActivity.this, SetUserActivity.class));
                String weixin = et_weinxin.getText().toString();
                if (TextUtils.isEmpty(weixin)) {
                }
                break;
            case R.id.tv_up_pic:
                // Same chooser as a thumbnail tap; the current list goes out under "pics" and the
                // edited list comes back under request code 1.
                Intent intent = new Intent(AddCarSellActivity.this, ChoosePicsActivity.class);
                intent.putStringArrayListExtra("pics", picUrls);
                startActivityForResult(intent, 1);
                break;
            case R.id.sure:
                // Checks run in a fixed order and return at the first failure, so a single alert
                // names one problem per tap. Model id and brand id share one message because both
                // are set together by the brand chain started from the car type row.
                if (TextUtils.isEmpty(carSellBasic.getCarNameId())) {
                    AlertDialogUtil.Alert(AddCarSellActivity.this, "提示", "车型未选择").show();
                    return;
                }
                if (TextUtils.isEmpty(carSellBasic.getCarBrandId())) {
                    AlertDialogUtil.Alert(AddCarSellActivity.this, "提示", "车型未选择").show();
                    return;
                }
                // CarCardProviceId is only set when a city is chosen in the area popup, so this
                // check fails until that popup completes.
                if (TextUtils.isEmpty(carSellBasic.getCarCardProviceId())) {
                    AlertDialogUtil.Alert(AddCarSellActivity.this, "提示", "上牌地区未选择").show();
                    return;
                }
                // The year is compared with null and with 0, so an unset default also counts as no
                // date picked.
                if (carSellBasic.getCarCardYear() == null || carSellBasic.getCarCardYear().equals(0)) {
                    AlertDialogUtil.Alert(AddCarSellActivity.this, "提示", "上牌时间未选择").show();
                    return;
                }
                if (TextUtils.isEmpty(et_price.getText().toString())) {
                    AlertDialogUtil.Alert(AddCarSellActivity.this, "提示", "预售价格未填写").show();
                    return;
                }
                // Distance must be non-empty, not exactly "0" after trimming, and contain no dot:
                // "0" and "12.5" are rejected, while "120" passes and so does "00".
                if (TextUtils.isEmpty(et_distace.getText().toString()) || et_distace.getText().toString().trim().equals("0")) {
                    AlertDialogUtil.Alert(AddCarSellActivity.this, "提示", "行驶里程未填写").show();
                    return;
                } else if (et_distace.getText().toString().indexOf(".") > -1) {
                    AlertDialogUtil.Alert(AddCarSellActivity.this, "提示", "行驶里程只能整数，不能带小数点！").show();
                    return;
                }
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    AlertDialogUtil.Alert(AddCarSellActivity.this, "提示", "联系人未填写").show();
                    return;
                }
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    AlertDialogUtil.Alert(AddCarSellActivity.this, "提示", "联系电话未填写").show();
                    return;
                }
                // The phone must be exactly 11 characters and start with "1": "1234" fails on
                // length, and an 11-character value starting with 2 fails on the prefix. Other
                // characters are not checked here.
                if ((!et_phone.getText().toString().startsWith("1")) || et_phone.getText().toString().length() != 11) {
                    AlertDialogUtil.Alert(AddCarSellActivity.this, "提示", "联系电话格式有误，请检查").show();
                    return;
                }
                // The upload starts only after every check passes; SavaPic calls saveData once
                // every entry of picUrls is a URL.
                SavaPic();
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the handler after a save response arrives. The loading toast is cancelled first, so
     * it goes away whether or not the response parses.
     */
    private void refreshUI() {
        if (loading != null && !isFinishing()) {
            loading.cancel();
        }

        try {
            // The response must be JSON holding "code" and "msg"; if either is missing,
            // JSONException is caught and printed, and no dialog appears.
            JSONObject jsonObject = new JSONObject(returnString2);
            String code = jsonObject.getString("code");
            String msg = jsonObject.getString("msg");
            if("".equals(msg)){
            }
            if ("ok".equals(code)) {
            } else if ("error".equals(code)) {
            }

            // Whatever the code, msg is shown in a dialog whose button calls onBackPressed and
            // closes this screen; a save refused by the server and reported this way also leaves
            // the screen.
            AlertDialogUtil.Alert(AddCarSellActivity.this, "提示", msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            }).show();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //上传或保存失败，提示原因
    private void refreshErrorUI(String msg) {
        // Reached through message 2 after a failed upload or save; unlike refreshUI the screen
        // stays open, so the user can tap submit again.
        if (loading != null && !isFinishing()) {
            loading.cancel();
        }
        AlertDialogUtil.Alert(AddCarSellActivity.this, "提示", msg).show();
    }

    /**
     * Rebuilt just before each saveData call from picUrls, one map per picture with its URL under
     * "data", in picUrls order; ImageUtil.toOriginalImageUrl turns it into the pic field.
     */
    ArrayList<HashMap<String, Object>> imgurls = new ArrayList<HashMap<String, Object>>();
    /**
     * Uploads every local picture and then submits the form once. Completion is counted in
     * tempInt: each index is added once, by the loop for http entries or by the callback of a
     * successful upload. The path that makes the count equal picUrls.size() calls saveData. A
     * failed upload is shown and counts nothing, so the form is not sent; a later submit uploads
     * only the pictures still local.
     */
    private void SavaPic() {
        // With no pictures an alert is shown and the loop below has nothing to walk, so the form
        // is not sent. With pictures the loading toast is shown, created on the first submit.
        if(picUrls.size()>0) {
            if (loading != null && !isFinishing()) {
                loading.showToastAlong();
            } else if (loading == null && !isFinishing()) {
                loading = new Loading(AddCarSellActivity.this, "项目资料上传中...");
                loading.showToastAlong();
            }
        }else{
            AlertDialogUtil.Alert(AddCarSellActivity.this, "提示", "图片未选择").show();
        }
        // A fresh counter for each submit, captured by every callback started in this call, so
        // counts from an earlier submit never mix in.
        final ArrayList<Integer> tempInt = new ArrayList<Integer>();
        for (int i = 0; i < picUrls.size(); i++) {
            // Entries already starting with "http" were uploaded on an earlier submit or came back
            // as URLs, so they count at once without a request.
            if (picUrls.get(i).startsWith("http")) {
                tempInt.add(i);
                if (picUrls.size() == tempInt.size()) {
                    imgurls.clear();
                    for (int j = 0; j < picUrls.size(); j++) {
                        HashMap<String, Object> temp = new HashMap<String, Object>();
                        temp.put("data", picUrls.get(j));
                        imgurls.add(temp);
                    }
                    saveData();
                }
            } else {
                HashMap<String, String> rawParameters2 = new HashMap<>();
                // Each local file is compressed by PictureManageUtil, encoded as base64 PNG and
                // sent with its index as ordernum, so the response can name the slot to replace.
                final Bitmap compressBm = PictureManageUtil.getCompressBm(picUrls.get(i));
                rawParameters2.put("base64", (bitmaptoString(compressBm)));
                rawParameters2.put("ordernum", String.valueOf(i));
                rawParameters2.put("token", Constant.TOKEN);
                // The loop index is copied into a final local so the callback can add it to
                // tempInt.
                final int finalI = i;
                // One request per local picture, all started from this loop without waiting for
                // each other; each callback finishes on its own.
                HttpUtil.getInstance().GetData(rawParameters2, Constant.SAVA_PIC, new HttpRespon<String>(String.class) {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String reString = jsonObject.getString("code");
                            // The slot overwritten below is chosen by ordernum read from the
                            // response, not by finalI; a response without "code" or "ordernum"
                            // throws JSONException and ends in onError.
                            String ordernum = jsonObject.getString("ordernum");
                            if ("ok".equals(reString)) {
                                String imgurl = jsonObject.getString("imgurl");
                                // Replaces the local path in its slot with the converted returned
                                // URL on the picture host. As it starts with "http", a later
                                // submit skips re-uploading it.
                                picUrls.set(new Integer(ordernum), Constant.PIC + ImageUtil.toSmallImageUrl(imgurl));
                            } else {
                                // A code other than "ok" shows the server's msg through message 2
                                // and returns before the picture is counted.
                                myHandler.obtainMessage(2, jsonObject.getString("msg")).sendToTarget();
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure is passed to onError, so it shows the same upload
                            // failure text as a network error.
                            onError(e.getMessage());
                            return;
                        }

                        // Counted only when the upload succeeded.
                        tempInt.add(finalI);
                        // Whichever callback brings the count to the list size sends the form:
                        // with three local pictures finishing in any order, the third success
                        // builds imgurls and calls saveData.
                        if (picUrls.size() == tempInt.size()) {
                            imgurls.clear();
                            for (int j = 0; j < picUrls.size(); j++) {
                                HashMap<String, Object> temp = new HashMap<String, Object>();
                                temp.put("data", picUrls.get(j));
                                imgurls.add(temp);
                            }
                            saveData();
                        }

                    }

                    @Override
                    public void onError(String error) {
                        // A failed upload is not counted, so the form is not sent with the local
                        // path as its picture.
                        myHandler.obtainMessage(2, "图片上传失败，请重新提交").sendToTarget();
                    }
                });
            }
        }
    }

    /**
     * bitmap转为base64
     */
    private String bitmaptoString(Bitmap bitmap) {
        //将Bitmap转换成字符串
        String string = null;
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 90 is ignored and the whole compressed bitmap is
        // encoded.
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, bStream);
        byte[] bytes = bStream.toByteArray();
        // Base64.DEFAULT wraps the output with line breaks; the string is sent as is under
        // "base64".
        string = Base64.encodeToString(bytes, Base64.DEFAULT);
        return string;
    }


    /**
     * Builds one map of every form field and posts it through GetData2; it only runs once each
     * picture in picUrls is a URL. Values come from three places: carSellBasic for picked values,
     * the views for typed values, and LanderenApplication.Userinfo for the member's own region and
     * id.
     */
    private void saveData() {
        HashMap<String, Object> rawParameters = new HashMap<>();
        rawParameters.put("token", Constant.TOKEN);
        rawParameters.put("code", "");
        rawParameters.put("car_name_id", carSellBasic.getCarNameId());
        rawParameters.put("car_brand_id", carSellBasic.getCarBrandId());
        rawParameters.put("car_brand", carSellBasic.getCarBrandName());
        rawParameters.put("chanjiaID", carSellBasic.getChanJiaId());
        rawParameters.put("chanjia", carSellBasic.getChanJiaName());
        rawParameters.put("car_serial_id", carSellBasic.getCarSerialId());
        rawParameters.put("car_serial", carSellBasic.getCarSerialName());
        rawParameters.put("memo1", carSellBasic.getMemo1());
        rawParameters.put("carname", carSellBasic.getCarName());
        rawParameters.put("car_type", carSellBasic.getCarTypeId());
        rawParameters.put("car_type_text", carSellBasic.getCarTypeText());
        // imgurls was filled from the finished picUrls just before this call, so every entry
        // passed here is a URL.
        rawParameters.put("pic", ImageUtil.toOriginalImageUrl(imgurls));
        rawParameters.put("car_card_year", carSellBasic.getCarCardYear());
        rawParameters.put("car_card_month", carSellBasic.getCarCardMonth());
        rawParameters.put("car_money", et_price.getText().toString());
        rawParameters.put("car_send_limit", carSellBasic.getCarSendLimit());
        rawParameters.put("car_send_limit_text", carSellBasic.getCarSendLimitText());
        // The car's region fields come from the member profile, with an empty string passed as the
        // fallback, while the plate region picked in the popup is sent separately as
        // car_card_provice and car_card_city.
        rawParameters.put("car_provice_id", LanderenApplication.Userinfo.getString("member_provice_id", ""));
        rawParameters.put("car_provice", LanderenApplication.Userinfo.getString("member_provice", ""));
        rawParameters.put("car_city", LanderenApplication.Userinfo.getString("member_city", ""));
        rawParameters.put("car_city_id", LanderenApplication.Userinfo.getString("member_city_id", ""));
        rawParameters.put("car_xian_id", carSellBasic.getCarXianId());
        rawParameters.put("car_xian", carSellBasic.getCarXian());
        rawParameters.put("membertype", carSellBasic.getMemberType());
        rawParameters.put("jxstype", carSellBasic.getJxsType());
        rawParameters.put("company", carSellBasic.getCompany());
        rawParameters.put("address", carSellBasic.getAddress());
        // Name and mobile are read from the displayed fields, which onResume fills from the
        // profile and the submit checks have already required.
        rawParameters.put("car_send_name", et_name.getText().toString());
        rawParameters.put("car_send_phone_1", carSellBasic.getCarSendPhone1());
        rawParameters.put("car_send_phone_2", carSellBasic.getCarSendPhone2());
        rawParameters.put("qq", carSellBasic.getQq());
        rawParameters.put("car_send_mobile", et_phone.getText().toString());
        // Four values joined by "|" in fixed order: plate text, VIN, engine number, emission id.
        // Empty fields keep their separator, so plate "A1" with the rest empty gives "A1||"
        // followed by "|" and the emission id, empty when none was picked.
        String result = et_ChePaiHao.getText().toString()+"|"+et_car_VIN.getText().toString()+"|"+et_engine_no.getText().toString()+"|"+(carSellBasic.getEmissionBz() == null ? "" : carSellBasic.getEmissionBz());
        // The joined string is stored into carSellBasic first and read back from it for the InfoID
        // field.
        carSellBasic.setInfoID(result);
        rawParameters.put("InfoID", carSellBasic.getInfoID());
        rawParameters.put("istz", carSellBasic.getIstz());
        rawParameters.put("tz", carSellBasic.getTz());
        rawParameters.put("tz_text", carSellBasic.getTzText());
        // Distance is sent as typed; the submit checks already rejected empty, "0" and decimal
        // values.
        rawParameters.put("car_course", et_distace.getText().toString());
        rawParameters.put("car_card_provice_id", carSellBasic.getCarCardProviceId());
        rawParameters.put("car_card_provice", carSellBasic.getCarCardProvice());
        rawParameters.put("car_card_city", carSellBasic.getCarCardCity());
        rawParameters.put("car_card_city_id", carSellBasic.getCarCardCityId());
        rawParameters.put("car_card", "1");
        rawParameters.put("car_color_id", carSellBasic.getCarColorId());
        rawParameters.put("car_color", carSellBasic.getCarColor());
        rawParameters.put("car_bsc_id", carSellBasic.getCarBscId());
        rawParameters.put("car_bsc", carSellBasic.getCarBsc());
        rawParameters.put("car_use", carSellBasic.getCarUse());
        rawParameters.put("car_right", carSellBasic.getCarRight());
        rawParameters.put("car_fj_1", carSellBasic.getCarFj1());
        rawParameters.put("car_fj_2", carSellBasic.getCarFj2());
        rawParameters.put("car_fj_3", carSellBasic.getCarFj3());
        rawParameters.put("car_fj_4", carSellBasic.getCarFj4());
        rawParameters.put("car_fj_5", carSellBasic.getCarFj5());
        rawParameters.put("car_fj_6", carSellBasic.getCarFj6());
        rawParameters.put("car_fj_7", carSellBasic.getCarFj7());
        rawParameters.put("car_fj_8", carSellBasic.getCarFj8());
        // The remark text fills both car_case and car_note.
        rawParameters.put("car_case", et_remark.getText().toString());
        rawParameters.put("car_note", et_remark.getText().toString());
        rawParameters.put("wx", et_weinxin.getText().toString());
        rawParameters.put("car_sell_id", "0");
        // car_send_id and the member_ region fields below come from the profile with an empty
        // fallback; none of them is checked before sending.
        rawParameters.put("car_send_id", LanderenApplication.Userinfo.getString("member_id", ""));
        rawParameters.put("member_provice_id", LanderenApplication.Userinfo.getString("member_provice_id", ""));
        rawParameters.put("member_provice", LanderenApplication.Userinfo.getString("member_provice", ""));
        rawParameters.put("member_city", LanderenApplication.Userinfo.getString("member_city", ""));
        rawParameters.put("member_city_id", LanderenApplication.Userinfo.getString("member_city_id", ""));
        rawParameters.put("member_xian_id", LanderenApplication.Userinfo.getString("member_xian_id", ""));
        rawParameters.put("member_xian", LanderenApplication.Userinfo.getString("member_xian", ""));
        // On success the body is stored in returnString2 before message 0 is sent, so refreshUI
        // reads this response.
        HttpUtil.getInstance().GetData2(rawParameters, Constant.SAVE_CAR, new HttpRespon<String>(String.class) {
            @Override
            public void onSuccess(String response) {
                returnString2 = response;
                myHandler.sendEmptyMessage(0);
            }

            @Override
            public void onError(String error) {
                // On failure the loading toast goes and the failure is shown; refreshUI does not
                // run.
                Log.v("my", error);
                myHandler.obtainMessage(2, "网络异常，请检查网络后重试").sendToTarget();
            }
        });
    }

    @Override
    protected void onResume() {
        // Runs on first show and on every return, including from SetUserActivity, so profile edits
        // made there appear here. Province and city are joined with no separator between them.
        buycar_souzaiquyu.setText(LanderenApplication.Userinfo.getString("member_provice", "") + LanderenApplication.Userinfo.getString("member_city", ""));
        // Setting et_name passes the new text through mTextWatcher, which checks only its last
        // character.
        et_name.setText(LanderenApplication.Userinfo.getString("member_name", ""));
        et_phone.setText(LanderenApplication.Userinfo.getString("member_mobile", ""));
        et_weinxin.setText(LanderenApplication.Userinfo.getString("member_wx", ""));
        super.onResume();
    }

    /**
     * Only afterTextChanged acts. It inspects the last character and deletes it unless it is an
     * ASCII letter or the text holds multi-byte characters. Each deletion re-enters the method
     * with the shorter text, until the last character is kept or the text is empty: "Ab12" loses
     * "2", then "1", and stops at "b".
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String enter = s.toString();
            try {
                // On empty text substring(-1, 0) throws; the catch below absorbs it, so clearing
                // the field is allowed.
                char c = enter.substring(enter.length() - 1, enter.length())
                        .toCharArray()[0];
                // Characters above 'z' are kept only when the whole text's byte length in the
                // platform default charset differs from its length in characters, that is when
                // some character needs more than one byte; on its own "~" is removed, but after a
                // Chinese character it stays.
                if (c >= 'A' && c <= 'Z') {
                    //是大写字母，可以输入

                } else if (c >= 'a' && c <= 'z') {
                    //是小写字母，可以输入

                } else if (c > 'z') {
                    //非英文字符
                    if (s.toString().getBytes().length != s.length()) {
                        //如果包含有中文
                    } else { //如果不包含中文

                        // All-ASCII text ending above 'z', such as "Tom~", loses that last
                        // character.
                        s.delete(enter.length() - 1, enter.length());
                    }
                } else {
                    // Digits, spaces, punctuation and control characters below 'z' that are not
                    // letters are removed, whatever else the text contains.
                    s.delete(enter.length() - 1, enter.length());
                }
            } catch (Exception e) {
                // Any failure ends with a printed stack trace and leaves the text as it was.
                try {
                    throw new Exception("登录页面监听密码输入框只能输入数字或者英文出错");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    };

    /**
     * Fills the area popup: provinces from Constant.PROVINCE_JSON_STRING grouped by letter in an
     * expandable list, then a second list of cities once a province is tapped. Choosing a city
     * stores both levels in carSellBasic and closes the popup.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void loadPopuwindowData(View contentView01) {
        final ExpandableListView elprovince = (ExpandableListView) contentView01.findViewById(R.id.el_province);
        final ListView lvCity = (ListView) contentView01.findViewById(R.id.lv_city);
        final LinearLayout llCity = (LinearLayout) contentView01.findViewById(R.id.ll_city);
        final TextView tvProvinceName = (TextView) contentView01.findViewById(R.id.tv_province_name);
        ImageView backImg = (ImageView) contentView01.findViewById(R.id.btn_back);
        // The back image closes popupWindow, which holds this popup because onClick assigns the
        // field right after this method returns.
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // Each province entry needs region_id, region_name and Pb; a JSONException stops parsing
        // and keeps the provinces read so far.
        ArrayList<Region> regions = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(Constant.PROVINCE_JSON_STRING);
            JSONArray data = object.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                regions.add(new Region(data.getJSONObject(i).getString("region_id"), data.getJSONObject(i).getString("region_name"), data.getJSONObject(i).getString("Pb")));
            }
        } catch (JSONException e) {
        }

        // Grouping runs on every popup open, and provinceHashMap is reassigned so the child click
        // handler reads the data of this popup.
        provinceHashMap = sortList(regions, groupString);

        RegionExtendableListViewAdapter adapter1 = new RegionExtendableListViewAdapter(provinceHashMap, groupString);
        elprovince.setAdapter(adapter1);
        elprovince.setGroupIndicator(null);// 去掉自带箭头

        // Before any group is expanded the flat list holds only group rows, so getCount equals the
        // number of groups at this point.
        int groupCount = elprovince.getCount();
        // 遍历所有group,将所有项设置成默认展开
        for (int i = 0; i < groupCount; i++) {
            elprovince.expandGroup(i);
        }

        elprovince.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {
                // groupPosition indexes groupString, whose entry is used as the map key, and
                // childPosition indexes that letter's province list.
                final Region region = provinceHashMap.get(groupString[groupPosition]).get(childPosition);
                // loadCityData builds the whole table on each tap; the lookup uses the tapped
                // province's regionId and returns a JSON string with a "data" array of cities.
                String string = loadCityData().get(region.getRegionId());
                // cityRegions is replaced on each province tap; the city click handler reads the
                // field, so it sees the cities of the latest province.
                cityRegions = new ArrayList<>();
                cityRegions.clear();
                try {
                    JSONObject object = new JSONObject(string);
                    JSONArray data = object.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        Region region1 = new Region(data.getJSONObject(i).getString("region_id"), data.getJSONObject(i).getString("region_name"), data.getJSONObject(i).getString("Pb"));
                        cityRegions.add(region1);
                    }
                } catch (JSONException e) {
                }

                // The city panel is made visible and titled with the tapped province's name.
                llCity.setVisibility(View.VISIBLE);
                tvProvinceName.setText(region.getRegionName());
                CityAdapter cityAdapter = new CityAdapter(cityRegions);
                lvCity.setAdapter(cityAdapter);

                lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Both levels are written together, the city from the tapped row and the
                        // province from the captured region, then shown as "province-city" in
                        // tv_area. The submit check needs CarCardProviceId, which only this
                        // handler sets.
                        carSellBasic.setCarCardCityId(cityRegions.get(position).getRegionId());
                        carSellBasic.setCarCardCity(cityRegions.get(position).getRegionName());
                        carSellBasic.setCarCardProviceId(region.getRegionId());
                        carSellBasic.setCarCardProvice(region.getRegionName());
                        tv_area.setText(carSellBasic.getCarCardProvice() + "-" + carSellBasic.getCarCardCity());
                        popupWindow.dismiss();
                    }
                });
                return true;
            }
        });
    }

    /**
     * 省份一级列表 按拼音分组
     */
    private HashMap<String, ArrayList<Region>> sortList(ArrayList<Region> list, String[] groupString) {
        // For each header letter the whole list is scanned and regions whose getPm matches the
        // letter, ignoring case, are collected, so G letters and R regions cost G×R comparisons.
        // Every letter gets an entry, empty when nothing matches; a region whose letter is not in
        // groupString lands in no group. Keys are upper-cased, and each list keeps the input
        // order.
        HashMap<String, ArrayList<Region>> map = new HashMap<>();
        for (int i = 0; i < groupString.length; i++) {
            ArrayList<Region> regions = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getPm().toUpperCase().equals(groupString[i].toUpperCase())) {
                    regions.add(list.get(j));
                }
            }
            map.put(groupString[i].toUpperCase(), regions);
        }
        return map;
    }

    /**
     * 城市 二级数据
     */
    private HashMap<String, String> loadCityData() {
        // Maps a province regionId, as text, to a JSON string whose "data" array lists that
        // province's cities with region_id, region_name and Pb. Some values also carry "code" and
        // "msg", which the parser ignores. A new map is built on every call, and an id with no
        // entry gives null from get.
        HashMap<String, String> map = new HashMap<>();
        map.put("227", "{\"data\":[{\"region_id\":\"228\", \"region_name\": \"福州\",\"Pb\":\"F\"},{\"region_id\":\"277\", \"region_name\": \"泉州\",\"Pb\":\"Q\"},{\"region_id\":\"303\", \"region_name\": \"厦门\",\"Pb\":\"X\"},{\"region_id\":\"310\", \"region_name\": \"漳州\",\"Pb\":\"Z\"},{\"region_id\":\"242\", \"region_name\": \"龙岩\",\"Pb\":\"L\"},{\"region_id\":\"290\", \"region_name\": \"三明\",\"Pb\":\"S\"},{\"region_id\":\"271\", \"region_name\": \"莆田\",\"Pb\":\"P\"},{\"region_id\":\"261\", \"region_name\": \"宁德\",\"Pb\":\"N\"},{\"region_id\":\"250\", \"region_name\": \"南平\",\"Pb\":\"N\"}]}");
        map.put("3133", "{\"data\":[{\"region_id\":\"3134\", \"region_name\": \"杭州\",\"Pb\":\"H\"},{\"region_id\":\"3182\", \"region_name\": \"宁波\",\"Pb\":\"N\"},{\"region_id\":\"3218\", \"region_name\": \"温州\",\"Pb\":\"W\"},{\"region_id\":\"3201\", \"region_name\": \"绍兴\",\"Pb\":\"S\"},{\"region_id\":\"3208\", \"region_name\": \"台州\",\"Pb\":\"T\"},{\"region_id\":\"3154\", \"region_name\": \"嘉兴\",\"Pb\":\"J\"},{\"region_id\":\"3162\", \"region_name\": \"金华\",\"Pb\":\"J\"},{\"region_id\":\"3148\", \"region_name\": \"湖州\",\"Pb\":\"H\"},{\"region_id\":\"3194\", \"region_name\": \"衢州\",\"Pb\":\"Q\"},{\"region_id\":\"3172\", \"region_name\": \"丽水\",\"Pb\":\"L\"},{\"region_id\":\"3230\", \"region_name\": \"舟山\",\"Pb\":\"Z\"}]}");
        map.put("1", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"10\", \"region_name\": \"海淀区\",\"Pb\":\"H\"},{\"region_id\":\"7\", \"region_name\": \"朝阳区\",\"Pb\":\"C\"},{\"region_id\":\"13\", \"region_name\": \"通州区\",\"Pb\":\"T\"},{\"region_id\":\"4\", \"region_name\": \"西城区\",\"Pb\":\"X\"},{\"region_id\":\"3276\", \"region_name\": \"亦庄开发区\",\"Pb\":\"Y\"},{\"region_id\":\"14\", \"region_name\": \"顺义区\",\"Pb\":\"S\"},{\"region_id\":\"3\", \"region_name\": \"东城区\",\"Pb\":\"D\"},{\"region_id\":\"9\", \"region_name\": \"石景山区\",\"Pb\":\"S\"},{\"region_id\":\"8\", \"region_name\": \"丰台区\",\"Pb\":\"F\"},{\"region_id\":\"16\", \"region_name\": \"大兴区\",\"Pb\":\"D\"},{\"region_id\":\"15\", \"region_name\": \"昌平区\",\"Pb\":\"C\"},{\"region_id\":\"12\", \"region_name\": \"房山区\",\"Pb\":\"F\"},{\"region_id\":\"11\", \"region_name\": \"门头沟区\",\"Pb\":\"M\"},{\"region_id\":\"19\", \"region_name\": \"密云县\",\"Pb\":\"M\"},{\"region_id\":\"17\", \"region_name\": \"怀柔区\",\"Pb\":\"H\"},{\"region_id\":\"18\", \"region_name\": \"平谷区\",\"Pb\":\"P\"},{\"region_id\":\"20\", \"region_name\": \"延庆县\",\"Pb\":\"Y\"},{\"region_id\":\"6\", \"region_name\": \"宣武区\",\"Pb\":\"X\"},{\"region_id\":\"5\", \"region_name\": \"崇文区\",\"Pb\":\"C\"}],\"msg\": \"相应的地区列表！\"}");
        map.put("21", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"24\", \"region_name\": \"卢湾区\",\"Pb\":\"L\"},{\"region_id\":\"27\", \"region_name\": \"静安区\",\"Pb\":\"J\"},{\"region_id\":\"26\", \"region_name\": \"长宁区\",\"Pb\":\"C\"},{\"region_id\":\"23\", \"region_name\": \"黄浦区\",\"Pb\":\"H\"},{\"region_id\":\"25\", \"region_name\": \"徐汇区\",\"Pb\":\"X\"},{\"region_id\":\"35\", \"region_name\": \"浦东新区\",\"Pb\":\"P\"},{\"region_id\":\"30\", \"region_name\": \"虹口区\",\"Pb\":\"H\"},{\"region_id\":\"31\", \"region_name\": \"杨浦区\",\"Pb\":\"Y\"},{\"region_id\":\"28\", \"region_name\": \"普陀区\",\"Pb\":\"P\"},{\"region_id\":\"29\", \"region_name\": \"闸北区\",\"Pb\":\"Z\"},{\"region_id\":\"33\", \"region_name\": \"宝山区\",\"Pb\":\"B\"},{\"region_id\":\"32\", \"region_name\": \"闵行区\",\"Pb\":\"M\"},{\"region_id\":\"34\", \"region_name\": \"嘉定区\",\"Pb\":\"J\"},{\"region_id\":\"37\", \"region_name\": \"松江区\",\"Pb\":\"S\"},{\"region_id\":\"38\", \"region_name\": \"青浦区\",\"Pb\":\"Q\"},{\"region_id\":\"40\", \"region_name\": \"奉贤区\",\"Pb\":\"F\"},{\"region_id\":\"36\", \"region_name\": \"金山区\",\"Pb\":\"J\"},{\"region_id\":\"41\", \"region_name\": \"崇明县\",\"Pb\":\"C\"},{\"region_id\":\"39\", \"region_name\": \"南汇区\",\"Pb\":\"N\"}],\"msg\": \"相应的地区列表！\"}");
        map.put("42", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"44\", \"region_name\": \"和平区\",\"Pb\":\"H\"},{\"region_id\":\"46\", \"region_name\": \"河西区\",\"Pb\":\"H\"},{\"region_id\":\"47\", \"region_name\": \"南开区\",\"Pb\":\"N\"},{\"region_id\":\"45\", \"region_name\": \"河东区\",\"Pb\":\"H\"},{\"region_id\":\"48\", \"region_name\": \"河北区\",\"Pb\":\"H\"},{\"region_id\":\"49\", \"region_name\": \"红桥区\",\"Pb\":\"H\"},{\"region_id\":\"50\", \"region_name\": \"塘沽区\",\"Pb\":\"T\"},{\"region_id\":\"54\", \"region_name\": \"西青区\",\"Pb\":\"X\"},{\"region_id\":\"53\", \"region_name\": \"东丽区\",\"Pb\":\"D\"},{\"region_id\":\"52\", \"region_name\": \"大港区\",\"Pb\":\"D\"},{\"region_id\":\"56\", \"region_name\": \"北辰区\",\"Pb\":\"B\"},{\"region_id\":\"58\", \"region_name\": \"宝坻区\",\"Pb\":\"B\"},{\"region_id\":\"51\", \"region_name\": \"汉沽区\",\"Pb\":\"H\"},{\"region_id\":\"55\", \"region_name\": \"津南区\",\"Pb\":\"J\"},{\"region_id\":\"57\", \"region_name\": \"武清区\",\"Pb\":\"W\"},{\"region_id\":\"61\", \"region_name\": \"蓟县\",\"Pb\":\"J\"},{\"region_id\":\"60\", \"region_name\": \"静海县\",\"Pb\":\"J\"},{\"region_id\":\"59\", \"region_name\": \"宁河县\",\"Pb\":\"N\"}],\"msg\": \"相应的地区列表！\"}");
        map.put("423", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"424\", \"region_name\": \"广州\",\"Pb\":\"G\"},{\"region_id\":\"524\", \"region_name\": \"深圳\",\"Pb\":\"S\"},{\"region_id\":\"562\", \"region_name\": \"珠海\",\"Pb\":\"Z\"},{\"region_id\":\"441\", \"region_name\": \"东莞\",\"Pb\":\"D\"},{\"region_id\":\"500\", \"region_name\": \"汕头\",\"Pb\":\"S\"},{\"region_id\":\"561\", \"region_name\": \"中山\",\"Pb\":\"Z\"},{\"region_id\":\"455\", \"region_name\": \"惠州\",\"Pb\":\"H\"},{\"region_id\":\"461\", \"region_name\": \"江门\",\"Pb\":\"J\"},{\"region_id\":\"442\", \"region_name\": \"佛山\",\"Pb\":\"F\"},{\"region_id\":\"531\", \"region_name\": \"阳江\",\"Pb\":\"Y\"},{\"region_id\":\"542\", \"region_name\": \"湛江\",\"Pb\":\"Z\"},{\"region_id\":\"475\", \"region_name\": \"茂名\",\"Pb\":\"M\"},{\"region_id\":\"483\", \"region_name\": \"梅州\",\"Pb\":\"M\"},{\"region_id\":\"513\", \"region_name\": \"韶关\",\"Pb\":\"S\"},{\"region_id\":\"552\", \"region_name\": \"肇庆\",\"Pb\":\"Z\"},{\"region_id\":\"469\", \"region_name\": \"揭阳\",\"Pb\":\"J\"},{\"region_id\":\"491\", \"region_name\": \"清远\",\"Pb\":\"Q\"},{\"region_id\":\"437\", \"region_name\": \"潮州\",\"Pb\":\"C\"},{\"region_id\":\"508\", \"region_name\": \"汕尾\",\"Pb\":\"S\"},{\"region_id\":\"448\", \"region_name\": \"河源\",\"Pb\":\"H\"},{\"region_id\":\"536\", \"region_name\": \"云浮\",\"Pb\":\"Y\"},{\"region_id\":\"482\", \"region_name\": \"梅江区\",\"Pb\":\"M\"}],\"msg\": \"相应的地区列表！\"}");
        map.put("1763", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"1764\", \"region_name\": \"南昌\",\"Pb\":\"N\"},{\"region_id\":\"1786\", \"region_name\": \"赣州\",\"Pb\":\"G\"},{\"region_id\":\"1824\", \"region_name\": \"九江\",\"Pb\":\"J\"},{\"region_id\":\"1843\", \"region_name\": \"上饶\",\"Pb\":\"S\"},{\"region_id\":\"1859\", \"region_name\": \"宜春\",\"Pb\":\"Y\"},{\"region_id\":\"1805\", \"region_name\": \"吉安\",\"Pb\":\"J\"},{\"region_id\":\"1774\", \"region_name\": \"抚州\",\"Pb\":\"F\"},{\"region_id\":\"1856\", \"region_name\": \"新余\",\"Pb\":\"X\"},{\"region_id\":\"1837\", \"region_name\": \"萍乡\",\"Pb\":\"P\"},{\"region_id\":\"1819\", \"region_name\": \"景德镇\",\"Pb\":\"J\"},{\"region_id\":\"1870\", \"region_name\": \"鹰潭\",\"Pb\":\"Y\"},{\"region_id\":\"3274\", \"region_name\": \"高安\",\"Pb\":\"G\"}],\"msg\": \"相应的地区列表！\"}");
        map.put("1874", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"1875\", \"region_name\": \"沈阳\",\"Pb\":\"S\"},{\"region_id\":\"1912\", \"region_name\": \"大连\",\"Pb\":\"D\"},{\"region_id\":\"1889\", \"region_name\": \"鞍山\",\"Pb\":\"A\"},{\"region_id\":\"1982\", \"region_name\": \"营口\",\"Pb\":\"Y\"},{\"region_id\":\"1969\", \"region_name\": \"盘锦\",\"Pb\":\"P\"},{\"region_id\":\"1930\", \"region_name\": \"抚顺\",\"Pb\":\"F\"},{\"region_id\":\"1953\", \"region_name\": \"锦州\",\"Pb\":\"J\"},{\"region_id\":\"1897\", \"region_name\": \"本溪\",\"Pb\":\"B\"},{\"region_id\":\"1923\", \"region_name\": \"丹东\",\"Pb\":\"D\"},{\"region_id\":\"1974\", \"region_name\": \"铁岭\",\"Pb\":\"T\"},{\"region_id\":\"1904\", \"region_name\": \"朝阳\",\"Pb\":\"C\"},{\"region_id\":\"1961\", \"region_name\": \"辽阳\",\"Pb\":\"L\"},{\"region_id\":\"1946\", \"region_name\": \"葫芦岛\",\"Pb\":\"H\"},{\"region_id\":\"1938\", \"region_name\": \"阜新\",\"Pb\":\"F\"}],\"msg\": \"相应的地区列表！\"}");
        map.put("1436", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"1437\", \"region_name\": \"长沙\",\"Pb\":\"C\"},{\"region_id\":\"1514\", \"region_name\": \"湘潭\",\"Pb\":\"X\"},{\"region_id\":\"1563\", \"region_name\": \"株洲\",\"Pb\":\"Z\"},{\"region_id\":\"1548\", \"region_name\": \"岳阳\",\"Pb\":\"Y\"},{\"region_id\":\"1457\", \"region_name\": \"郴州\",\"Pb\":\"C\"},{\"region_id\":\"1469\", \"region_name\": \"衡阳\",\"Pb\":\"H\"},{\"region_id\":\"1447\", \"region_name\": \"常德\",\"Pb\":\"C\"},{\"region_id\":\"1529\", \"region_name\": \"益阳\",\"Pb\":\"Y\"},{\"region_id\":\"1495\", \"region_name\": \"娄底\",\"Pb\":\"L\"},{\"region_id\":\"1558\", \"region_name\": \"张家界\",\"Pb\":\"Z\"},{\"region_id\":\"1536\", \"region_name\": \"永州\",\"Pb\":\"Y\"},{\"region_id\":\"1482\", \"region_name\": \"怀化\",\"Pb\":\"H\"},{\"region_id\":\"1501\", \"region_name\": \"邵阳\",\"Pb\":\"S\"},{\"region_id\":\"1520\", \"region_name\": \"湘西土家族苗族自治州\",\"Pb\":\"X\"}],\"msg\": \"相应的地区列表！\"}");
        map.put("62", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"75\", \"region_name\": \"渝北区\",\"Pb\":\"Y\"},{\"region_id\":\"70\", \"region_name\": \"九龙坡区\",\"Pb\":\"J\"},{\"region_id\":\"66\", \"region_name\": \"渝中区\",\"Pb\":\"Y\"},{\"region_id\":\"64\", \"region_name\": \"万州区\",\"Pb\":\"W\"},{\"region_id\":\"69\", \"region_name\": \"沙坪坝区\",\"Pb\":\"S\"},{\"region_id\":\"65\", \"region_name\": \"涪陵区\",\"Pb\":\"F\"},{\"region_id\":\"71\", \"region_name\": \"南岸区\",\"Pb\":\"N\"},{\"region_id\":\"76\", \"region_name\": \"巴南区\",\"Pb\":\"B\"},{\"region_id\":\"100\", \"region_name\": \"江津\",\"Pb\":\"J\"},{\"region_id\":\"78\", \"region_name\": \"长寿区\",\"Pb\":\"C\"},{\"region_id\":\"101\", \"region_name\": \"合川\",\"Pb\":\"H\"},{\"region_id\":\"72\", \"region_name\": \"北碚区\",\"Pb\":\"B\"},{\"region_id\":\"79\", \"region_name\": \"綦江县\",\"Pb\":\"Q\"},{\"region_id\":\"82\", \"region_name\": \"大足县\",\"Pb\":\"D\"},{\"region_id\":\"84\", \"region_name\": \"璧山县\",\"Pb\":\"B\"},{\"region_id\":\"83\", \"region_name\": \"荣昌县\",\"Pb\":\"R\"},{\"region_id\":\"91\", \"region_name\": \"开县\",\"Pb\":\"K\"},{\"region_id\":\"81\", \"region_name\": \"铜梁县\",\"Pb\":\"T\"},{\"region_id\":\"103\", \"region_name\": \"南川\",\"Pb\":\"N\"},{\"region_id\":\"67\", \"region_name\": \"大渡口区\",\"Pb\":\"D\"},{\"region_id\":\"88\", \"region_name\": \"垫江县\",\"Pb\":\"D\"},{\"region_id\":\"90\", \"region_name\": \"忠县\",\"Pb\":\"Z\"},{\"region_id\":\"85\", \"region_name\": \"梁平县\",\"Pb\":\"L\"},{\"region_id\":\"77\", \"region_name\": \"黔江区\",\"Pb\":\"Q\"},{\"region_id\":\"93\", \"region_name\": \"奉节县\",\"Pb\":\"F\"},{\"region_id\":\"92\", \"region_name\": \"云阳县\",\"Pb\":\"Y\"},{\"region_id\":\"87\", \"region_name\": \"丰都县\",\"Pb\":\"F\"},{\"region_id\":\"89\", \"region_name\": \"武隆县\",\"Pb\":\"W\"},{\"region_id\":\"97\", \"region_name\": \"秀山土家族苗族自治县\",\"Pb\":\"X\"},{\"region_id\":\"68\", \"region_name\": \"江北区\",\"Pb\":\"J\"},{\"region_id\":\"96\", \"region_name\": \"石柱土家族自治县\",\"Pb\":\"D\"},{\"region_id\":\"98\", \"region_name\": \"酉阳土家族苗族自治县\",\"Pb\":\"Y\"},{\"region_id\":\"99\", \"region_name\": \"彭水苗族土家族自治县\",\"Pb\":\"P\"},{\"region_id\":\"94\", \"region_name\": \"巫山县\",\"Pb\":\"W\"},{\"region_id\":\"95\", \"region_name\": \"巫溪县\",\"Pb\":\"W\"},{\"region_id\":\"86\", \"region_name\": \"城口县\",\"Pb\":\"C\"},{\"region_id\":\"80\", \"region_name\": \"潼南县\",\"Pb\":\"T\"},{\"region_id\":\"102\", \"region_name\": \"永川\",\"Pb\":\"Y\"},{\"region_id\":\"74\", \"region_name\": \"双桥区\",\"Pb\":\"S\"},{\"region_id\":\"73\", \"region_name\": \"万盛区\",\"Pb\":\"W\"}],\"msg\": \"相应的地区列表！\"}");
        map.put("2182", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"2183\", \"region_name\": \"济南\",\"Pb\":\"J\"},{\"region_id\":\"2268\", \"region_name\": \"青岛\",\"Pb\":\"Q\"},{\"region_id\":\"2311\", \"region_name\": \"烟台\",\"Pb\":\"Y\"},{\"region_id\":\"2298\", \"region_name\": \"潍坊\",\"Pb\":\"W\"},{\"region_id\":\"2331\", \"region_name\": \"淄博\",\"Pb\":\"Z\"},{\"region_id\":\"2230\", \"region_name\": \"济宁\",\"Pb\":\"J\"},{\"region_id\":\"2255\", \"region_name\": \"临沂\",\"Pb\":\"L\"},{\"region_id\":\"2214\", \"region_name\": \"东营\",\"Pb\":\"D\"},{\"region_id\":\"2293\", \"region_name\": \"威海\",\"Pb\":\"W\"},{\"region_id\":\"2286\", \"region_name\": \"泰安\",\"Pb\":\"T\"},{\"region_id\":\"2202\", \"region_name\": \"德州\",\"Pb\":\"D\"},{\"region_id\":\"2246\", \"region_name\": \"聊城\",\"Pb\":\"L\"},{\"region_id\":\"2194\", \"region_name\": \"滨州\",\"Pb\":\"B\"},{\"region_id\":\"2324\", \"region_name\": \"枣庄\",\"Pb\":\"Z\"},{\"region_id\":\"2281\", \"region_name\": \"日照\",\"Pb\":\"R\"},{\"region_id\":\"2220\", \"region_name\": \"菏泽\",\"Pb\":\"H\"},{\"region_id\":\"2243\", \"region_name\": \"莱芜\",\"Pb\":\"L\"}],\"msg\": \"相应的地区列表！\"}");
        map.put("1643", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"1644\", \"region_name\": \"南京\",\"Pb\":\"N\"},{\"region_id\":\"1692\", \"region_name\": \"苏州\",\"Pb\":\"S\"},{\"region_id\":\"1717\", \"region_name\": \"无锡\",\"Pb\":\"W\"},{\"region_id\":\"1658\", \"region_name\": \"常州\",\"Pb\":\"C\"},{\"region_id\":\"1683\", \"region_name\": \"南通\",\"Pb\":\"N\"},{\"region_id\":\"1710\", \"region_name\": \"泰州\",\"Pb\":\"T\"},{\"region_id\":\"1726\", \"region_name\": \"徐州\",\"Pb\":\"X\"},{\"region_id\":\"1675\", \"region_name\": \"连云港\",\"Pb\":\"L\"},{\"region_id\":\"1666\", \"region_name\": \"淮安\",\"Pb\":\"H\"},{\"region_id\":\"1704\", \"region_name\": \"宿迁\",\"Pb\":\"S\"},{\"region_id\":\"1756\", \"region_name\": \"镇江\",\"Pb\":\"Z\"},{\"region_id\":\"1748\", \"region_name\": \"扬州\",\"Pb\":\"Y\"},{\"region_id\":\"1738\", \"region_name\": \"盐城\",\"Pb\":\"Y\"}],\"msg\": \"相应的地区列表！\"}");
        map.put("104", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"105\", \"region_name\": \"合肥\",\"Pb\":\"H\"},{\"region_id\":\"211\", \"region_name\": \"芜湖\",\"Pb\":\"W\"},{\"region_id\":\"195\", \"region_name\": \"马鞍山\",\"Pb\":\"M\"},{\"region_id\":\"125\", \"region_name\": \"蚌埠\",\"Pb\":\"B\"},{\"region_id\":\"113\", \"region_name\": \"安庆\",\"Pb\":\"A\"},{\"region_id\":\"172\", \"region_name\": \"淮南\",\"Pb\":\"H\"},{\"region_id\":\"206\", \"region_name\": \"铜陵\",\"Pb\":\"T\"},{\"region_id\":\"149\", \"region_name\": \"滁州\",\"Pb\":\"C\"},{\"region_id\":\"158\", \"region_name\": \"阜阳\",\"Pb\":\"F\"},{\"region_id\":\"167\", \"region_name\": \"淮北\",\"Pb\":\"H\"},{\"region_id\":\"187\", \"region_name\": \"六安\",\"Pb\":\"L\"},{\"region_id\":\"138\", \"region_name\": \"巢湖\",\"Pb\":\"C\"},{\"region_id\":\"219\", \"region_name\": \"宣城\",\"Pb\":\"X\"},{\"region_id\":\"179\", \"region_name\": \"黄山\",\"Pb\":\"H\"},{\"region_id\":\"200\", \"region_name\": \"宿州\",\"Pb\":\"S\"},{\"region_id\":\"133\", \"region_name\": \"亳州\",\"Pb\":\"B\"},{\"region_id\":\"144\", \"region_name\": \"池州\",\"Pb\":\"C\"}],\"msg\": \"相应的地区列表！\"}");
        map.put("566", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"567\", \"region_name\": \"南宁\",\"Pb\":\"N\"},{\"region_id\":\"659\", \"region_name\": \"柳州\",\"Pb\":\"L\"},{\"region_id\":\"617\", \"region_name\": \"桂林\",\"Pb\":\"G\"},{\"region_id\":\"683\", \"region_name\": \"玉林\",\"Pb\":\"Y\"},{\"region_id\":\"675\", \"region_name\": \"梧州\",\"Pb\":\"W\"},{\"region_id\":\"580\", \"region_name\": \"百色\",\"Pb\":\"B\"},{\"region_id\":\"611\", \"region_name\": \"贵港\",\"Pb\":\"G\"},{\"region_id\":\"670\", \"region_name\": \"钦州\",\"Pb\":\"Q\"},{\"region_id\":\"635\", \"region_name\": \"河池\",\"Pb\":\"H\"},{\"region_id\":\"593\", \"region_name\": \"北海\",\"Pb\":\"B\"},{\"region_id\":\"598\", \"region_name\": \"崇左\",\"Pb\":\"C\"},{\"region_id\":\"652\", \"region_name\": \"来宾\",\"Pb\":\"L\"},{\"region_id\":\"606\", \"region_name\": \"防城港\",\"Pb\":\"F\"},{\"region_id\":\"647\", \"region_name\": \"贺州\",\"Pb\":\"H\"}],\"msg\": \"相应的地区列表！\"}");
        map.put("2340", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"2341\", \"region_name\": \"太原\",\"Pb\":\"T\"},{\"region_id\":\"2366\", \"region_name\": \"大同\",\"Pb\":\"D\"},{\"region_id\":\"2451\", \"region_name\": \"阳泉\",\"Pb\":\"Y\"},{\"region_id\":\"2352\", \"region_name\": \"长治\",\"Pb\":\"C\"},{\"region_id\":\"2429\", \"region_name\": \"朔州\",\"Pb\":\"S\"},{\"region_id\":\"2397\", \"region_name\": \"临汾\",\"Pb\":\"L\"},{\"region_id\":\"2385\", \"region_name\": \"晋中\",\"Pb\":\"J\"},{\"region_id\":\"2378\", \"region_name\": \"晋城\",\"Pb\":\"J\"},{\"region_id\":\"2457\", \"region_name\": \"运城\",\"Pb\":\"Y\"},{\"region_id\":\"2436\", \"region_name\": \"忻州\",\"Pb\":\"X\"},{\"region_id\":\"2415\", \"region_name\": \"吕梁\",\"Pb\":\"L\"}],\"msg\": \"相应的地区列表！\"}");
        map.put("998", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"999\", \"region_name\": \"郑州\",\"Pb\":\"Z\"},{\"region_id\":\"1052\", \"region_name\": \"洛阳\",\"Pb\":\"L\"},{\"region_id\":\"1029\", \"region_name\": \"焦作\",\"Pb\":\"J\"},{\"region_id\":\"1012\", \"region_name\": \"安阳\",\"Pb\":\"A\"},{\"region_id\":\"1088\", \"region_name\": \"平顶山\",\"Pb\":\"P\"},{\"region_id\":\"1068\", \"region_name\": \"漯河\",\"Pb\":\"L\"},{\"region_id\":\"1022\", \"region_name\": \"鹤壁\",\"Pb\":\"H\"},{\"region_id\":\"1123\", \"region_name\": \"新乡\",\"Pb\":\"X\"},{\"region_id\":\"1074\", \"region_name\": \"南阳\",\"Pb\":\"N\"},{\"region_id\":\"1028\", \"region_name\": \"济源\",\"Pb\":\"J\"},{\"region_id\":\"1113\", \"region_name\": \"商丘\",\"Pb\":\"S\"},{\"region_id\":\"1099\", \"region_name\": \"濮阳\",\"Pb\":\"P\"},{\"region_id\":\"1041\", \"region_name\": \"开封\",\"Pb\":\"K\"},{\"region_id\":\"1106\", \"region_name\": \"三门峡\",\"Pb\":\"S\"},{\"region_id\":\"1136\", \"region_name\": \"信阳\",\"Pb\":\"X\"},{\"region_id\":\"1165\", \"region_name\": \"驻马店\",\"Pb\":\"Z\"},{\"region_id\":\"1154\", \"region_name\": \"周口\",\"Pb\":\"Z\"},{\"region_id\":\"1147\", \"region_name\": \"许昌\",\"Pb\":\"X\"},{\"region_id\":\"3269\", \"region_name\": \"益州\",\"Pb\":\"Y\"}],\"msg\": \"相应的地区列表！\"}");
        map.put("814", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"815\", \"region_name\": \"石家庄\",\"Pb\":\"S\"},{\"region_id\":\"839\", \"region_name\": \"保定\",\"Pb\":\"B\"},{\"region_id\":\"894\", \"region_name\": \"邯郸\",\"Pb\":\"H\"},{\"region_id\":\"882\", \"region_name\": \"承德\",\"Pb\":\"C\"},{\"region_id\":\"980\", \"region_name\": \"张家口\",\"Pb\":\"Z\"},{\"region_id\":\"945\", \"region_name\": \"唐山\",\"Pb\":\"T\"},{\"region_id\":\"937\", \"region_name\": \"秦皇岛\",\"Pb\":\"Q\"},{\"region_id\":\"926\", \"region_name\": \"廊坊\",\"Pb\":\"L\"},{\"region_id\":\"865\", \"region_name\": \"沧州\",\"Pb\":\"C\"},{\"region_id\":\"914\", \"region_name\": \"衡水\",\"Pb\":\"H\"},{\"region_id\":\"960\", \"region_name\": \"邢台\",\"Pb\":\"X\"}],\"msg\": \"相应的地区列表！\"}");
        map.put("1176", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"1177\", \"region_name\": \"哈尔滨\",\"Pb\":\"H\"},{\"region_id\":\"1265\", \"region_name\": \"齐齐哈尔\",\"Pb\":\"Q\"},{\"region_id\":\"1249\", \"region_name\": \"牡丹江\",\"Pb\":\"M\"},{\"region_id\":\"1237\", \"region_name\": \"佳木斯\",\"Pb\":\"J\"},{\"region_id\":\"1227\", \"region_name\": \"鸡西\",\"Pb\":\"J\"},{\"region_id\":\"1211\", \"region_name\": \"鹤岗\",\"Pb\":\"H\"},{\"region_id\":\"1282\", \"region_name\": \"双鸭山\",\"Pb\":\"S\"},{\"region_id\":\"1197\", \"region_name\": \"大庆\",\"Pb\":\"D\"},{\"region_id\":\"1260\", \"region_name\": \"七台河\",\"Pb\":\"Q\"},{\"region_id\":\"1302\", \"region_name\": \"伊春\",\"Pb\":\"Y\"},{\"region_id\":\"1220\", \"region_name\": \"黑河\",\"Pb\":\"H\"},{\"region_id\":\"1291\", \"region_name\": \"绥化\",\"Pb\":\"S\"},{\"region_id\":\"1207\", \"region_name\": \"大兴安岭地区\",\"Pb\":\"D\"}],\"msg\": \"相应的地区列表！\"}");
        map.put("1320", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"1321\", \"region_name\": \"武汉\",\"Pb\":\"W\"},{\"region_id\":\"1422\", \"region_name\": \"宜昌\",\"Pb\":\"Y\"},{\"region_id\":\"1404\", \"region_name\": \"襄阳\",\"Pb\":\"X\"},{\"region_id\":\"1372\", \"region_name\": \"荆州\",\"Pb\":\"J\"},{\"region_id\":\"1348\", \"region_name\": \"黄冈\",\"Pb\":\"H\"},{\"region_id\":\"1414\", \"region_name\": \"孝感\",\"Pb\":\"X\"},{\"region_id\":\"1366\", \"region_name\": \"荆门\",\"Pb\":\"J\"},{\"region_id\":\"1359\", \"region_name\": \"黄石\",\"Pb\":\"H\"},{\"region_id\":\"1383\", \"region_name\": \"十堰\",\"Pb\":\"S\"},{\"region_id\":\"1397\", \"region_name\": \"咸宁\",\"Pb\":\"X\"},{\"region_id\":\"1392\", \"region_name\": \"随州\",\"Pb\":\"S\"},{\"region_id\":\"1335\", \"region_name\": \"鄂州\",\"Pb\":\"E\"},{\"region_id\":\"1339\", \"region_name\": \"恩施土家族苗族自治州\",\"Pb\":\"E\"},{\"region_id\":\"1396\", \"region_name\": \"仙桃\",\"Pb\":\"X\"},{\"region_id\":\"1381\", \"region_name\": \"潜江\",\"Pb\":\"Q\"},{\"region_id\":\"1395\", \"region_name\": \"天门\",\"Pb\":\"T\"},{\"region_id\":\"1382\", \"region_name\": \"神农架林区\",\"Pb\":\"S\"}],\"msg\": \"相应的地区列表！\"}");
        map.put("1573", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"1574\", \"region_name\": \"长春\",\"Pb\":\"C\"},{\"region_id\":\"1598\", \"region_name\": \"吉林\",\"Pb\":\"J\"},{\"region_id\":\"1620\", \"region_name\": \"松原\",\"Pb\":\"S\"},{\"region_id\":\"1613\", \"region_name\": \"四平\",\"Pb\":\"S\"},{\"region_id\":\"1626\", \"region_name\": \"通化\",\"Pb\":\"T\"},{\"region_id\":\"1634\", \"region_name\": \"延边朝鲜族自治州\",\"Pb\":\"Y\"},{\"region_id\":\"1591\", \"region_name\": \"白山\",\"Pb\":\"B\"},{\"region_id\":\"1585\", \"region_name\": \"白城\",\"Pb\":\"B\"},{\"region_id\":\"1608\", \"region_name\": \"辽源\",\"Pb\":\"L\"}],\"msg\": \"相应的地区列表！\"}");
        map.put("2589", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"2590\", \"region_name\": \"成都\",\"Pb\":\"C\"},{\"region_id\":\"2722\", \"region_name\": \"绵阳\",\"Pb\":\"M\"},{\"region_id\":\"2637\", \"region_name\": \"德阳\",\"Pb\":\"D\"},{\"region_id\":\"2769\", \"region_name\": \"宜宾\",\"Pb\":\"Y\"},{\"region_id\":\"2738\", \"region_name\": \"南充\",\"Pb\":\"N\"},{\"region_id\":\"2629\", \"region_name\": \"达州\",\"Pb\":\"D\"},{\"region_id\":\"2689\", \"region_name\": \"凉山彝族自治州\",\"Pb\":\"L\"},{\"region_id\":\"2677\", \"region_name\": \"乐山\",\"Pb\":\"L\"},{\"region_id\":\"2707\", \"region_name\": \"泸州\",\"Pb\":\"L\"},{\"region_id\":\"2732\", \"region_name\": \"内江\",\"Pb\":\"N\"},{\"region_id\":\"2780\", \"region_name\": \"资阳\",\"Pb\":\"Z\"},{\"region_id\":\"2785\", \"region_name\": \"自贡\",\"Pb\":\"Z\"},{\"region_id\":\"2715\", \"region_name\": \"眉山\",\"Pb\":\"M\"},{\"region_id\":\"2663\", \"region_name\": \"广安\",\"Pb\":\"G\"},{\"region_id\":\"2748\", \"region_name\": \"攀枝花\",\"Pb\":\"P\"},{\"region_id\":\"2669\", \"region_name\": \"广元\",\"Pb\":\"G\"},{\"region_id\":\"2754\", \"region_name\": \"遂宁\",\"Pb\":\"S\"},{\"region_id\":\"2760\", \"region_name\": \"雅安\",\"Pb\":\"Y\"},{\"region_id\":\"2624\", \"region_name\": \"巴中\",\"Pb\":\"B\"},{\"region_id\":\"2610\", \"region_name\": \"阿坝藏族羌族自治州\",\"Pb\":\"A\"},{\"region_id\":\"2644\", \"region_name\": \"甘孜藏族自治州\",\"Pb\":\"G\"}],\"msg\": \"相应的地区列表！\"}");
        map.put("2987", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"2988\", \"region_name\": \"昆明\",\"Pb\":\"K\"},{\"region_id\":\"3077\", \"region_name\": \"曲靖\",\"Pb\":\"Q\"},{\"region_id\":\"3111\", \"region_name\": \"玉溪\",\"Pb\":\"Y\"},{\"region_id\":\"3043\", \"region_name\": \"红河哈尼族彝族自治州\",\"Pb\":\"H\"},{\"region_id\":\"3020\", \"region_name\": \"大理白族自治州\",\"Pb\":\"D\"},{\"region_id\":\"3009\", \"region_name\": \"楚雄彝族自治州\",\"Pb\":\"C\"},{\"region_id\":\"3121\", \"region_name\": \"昭通\",\"Pb\":\"Z\"},{\"region_id\":\"3098\", \"region_name\": \"文山壮族苗族自治州\",\"Pb\":\"W\"},{\"region_id\":\"3003\", \"region_name\": \"保山\",\"Pb\":\"B\"},{\"region_id\":\"3087\", \"region_name\": \"普洱\",\"Pb\":\"S\"},{\"region_id\":\"3063\", \"region_name\": \"临沧\",\"Pb\":\"L\"},{\"region_id\":\"3107\", \"region_name\": \"西双版纳\",\"Pb\":\"X\"},{\"region_id\":\"3057\", \"region_name\": \"丽江\",\"Pb\":\"L\"},{\"region_id\":\"3033\", \"region_name\": \"德宏傣族景颇族自治州\",\"Pb\":\"D\"},{\"region_id\":\"3072\", \"region_name\": \"怒江傈僳族自治州\",\"Pb\":\"N\"},{\"region_id\":\"3039\", \"region_name\": \"迪庆藏族自治州\",\"Pb\":\"D\"}],\"msg\": \"相应的地区列表！\"}");
        map.put("322", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"323\", \"region_name\": \"兰州\",\"Pb\":\"L\"},{\"region_id\":\"359\", \"region_name\": \"酒泉\",\"Pb\":\"J\"},{\"region_id\":\"394\", \"region_name\": \"庆阳\",\"Pb\":\"Q\"},{\"region_id\":\"332\", \"region_name\": \"白银\",\"Pb\":\"B\"},{\"region_id\":\"403\", \"region_name\": \"天水\",\"Pb\":\"T\"},{\"region_id\":\"386\", \"region_name\": \"平凉\",\"Pb\":\"P\"},{\"region_id\":\"411\", \"region_name\": \"武威\",\"Pb\":\"W\"},{\"region_id\":\"416\", \"region_name\": \"张掖\",\"Pb\":\"Z\"},{\"region_id\":\"355\", \"region_name\": \"嘉峪关\",\"Pb\":\"J\"},{\"region_id\":\"356\", \"region_name\": \"金昌\",\"Pb\":\"J\"},{\"region_id\":\"376\", \"region_name\": \"陇南\",\"Pb\":\"L\"},{\"region_id\":\"338\", \"region_name\": \"定西\",\"Pb\":\"D\"},{\"region_id\":\"367\", \"region_name\": \"临夏回族自治州\",\"Pb\":\"L\"},{\"region_id\":\"346\", \"region_name\": \"甘南藏族自治州\",\"Pb\":\"G\"}],\"msg\": \"相应的地区列表！\"}");
        map.put("690", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"691\", \"region_name\": \"贵阳\",\"Pb\":\"G\"},{\"region_id\":\"773\", \"region_name\": \"遵义\",\"Pb\":\"Z\"},{\"region_id\":\"702\", \"region_name\": \"安顺\",\"Pb\":\"A\"},{\"region_id\":\"718\", \"region_name\": \"六盘水\",\"Pb\":\"L\"},{\"region_id\":\"709\", \"region_name\": \"毕节地区\",\"Pb\":\"B\"},{\"region_id\":\"762\", \"region_name\": \"铜仁地区\",\"Pb\":\"T\"},{\"region_id\":\"740\", \"region_name\": \"黔南\",\"Pb\":\"Q\"},{\"region_id\":\"723\", \"region_name\": \"黔东南\",\"Pb\":\"Q\"},{\"region_id\":\"753\", \"region_name\": \"黔西南\",\"Pb\":\"Q\"}],\"msg\": \"相应的地区列表！\"}");
        map.put("788", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"789\", \"region_name\": \"海口\",\"Pb\":\"H\"},{\"region_id\":\"798\", \"region_name\": \"儋州\",\"Pb\":\"D\"},{\"region_id\":\"807\", \"region_name\": \"三亚\",\"Pb\":\"S\"},{\"region_id\":\"810\", \"region_name\": \"文昌\",\"Pb\":\"W\"},{\"region_id\":\"797\", \"region_name\": \"澄迈县\",\"Pb\":\"C\"},{\"region_id\":\"805\", \"region_name\": \"琼海\",\"Pb\":\"Q\"},{\"region_id\":\"809\", \"region_name\": \"万宁\",\"Pb\":\"W\"},{\"region_id\":\"800\", \"region_name\": \"东方\",\"Pb\":\"D\"},{\"region_id\":\"802\", \"region_name\": \"临高县\",\"Pb\":\"L\"},{\"region_id\":\"796\", \"region_name\": \"昌江黎族自治县\",\"Pb\":\"C\"},{\"region_id\":\"803\", \"region_name\": \"陵水\",\"Pb\":\"L\"},{\"region_id\":\"801\", \"region_name\": \"乐东黎族自治县\",\"Pb\":\"L\"},{\"region_id\":\"799\", \"region_name\": \"定安县\",\"Pb\":\"D\"},{\"region_id\":\"808\", \"region_name\": \"屯昌县\",\"Pb\":\"T\"},{\"region_id\":\"3271\", \"region_name\": \"洋浦\",\"Pb\":\"Y\"},{\"region_id\":\"794\", \"region_name\": \"白沙\",\"Pb\":\"B\"},{\"region_id\":\"804\", \"region_name\": \"南沙群岛\",\"Pb\":\"N\"},{\"region_id\":\"795\", \"region_name\": \"保亭\",\"Pb\":\"B\"},{\"region_id\":\"812\", \"region_name\": \"西沙群岛\",\"Pb\":\"X\"},{\"region_id\":\"811\", \"region_name\": \"五指山\",\"Pb\":\"W\"},{\"region_id\":\"813\", \"region_name\": \"中沙群岛的岛礁及其海域\",\"Pb\":\"Z\"},{\"region_id\":\"806\", \"region_name\": \"琼中\",\"Pb\":\"Q\"}],\"msg\": \"相应的地区列表！\"}");
        map.put("1989", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"1990\", \"region_name\": \"呼和浩特\",\"Pb\":\"H\"},{\"region_id\":\"2035\", \"region_name\": \"鄂尔多斯\",\"Pb\":\"E\"},{\"region_id\":\"2012\", \"region_name\": \"包头\",\"Pb\":\"B\"},{\"region_id\":\"2058\", \"region_name\": \"通辽\",\"Pb\":\"T\"},{\"region_id\":\"2022\", \"region_name\": \"赤峰\",\"Pb\":\"C\"},{\"region_id\":\"2044\", \"region_name\": \"呼伦贝尔\",\"Pb\":\"H\"},{\"region_id\":\"2004\", \"region_name\": \"巴彦淖尔\",\"Pb\":\"B\"},{\"region_id\":\"2083\", \"region_name\": \"锡林郭勒盟\",\"Pb\":\"X\"},{\"region_id\":\"2071\", \"region_name\": \"乌兰察布\",\"Pb\":\"W\"},{\"region_id\":\"2067\", \"region_name\": \"乌海\",\"Pb\":\"W\"},{\"region_id\":\"2000\", \"region_name\": \"阿拉善盟\",\"Pb\":\"A\"},{\"region_id\":\"2096\", \"region_name\": \"兴安盟\",\"Pb\":\"X\"}],\"msg\": \"相应的地区列表！\"}");
        map.put("2103", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"2104\", \"region_name\": \"银川\",\"Pb\":\"Y\"},{\"region_id\":\"2117\", \"region_name\": \"石嘴山\",\"Pb\":\"S\"},{\"region_id\":\"2121\", \"region_name\": \"吴忠\",\"Pb\":\"W\"},{\"region_id\":\"2126\", \"region_name\": \"中卫\",\"Pb\":\"Z\"},{\"region_id\":\"2111\", \"region_name\": \"固原\",\"Pb\":\"G\"}],\"msg\": \"相应的地区列表！\"}");
        map.put("2130", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"2131\", \"region_name\": \"西宁\",\"Pb\":\"X\"},{\"region_id\":\"2164\", \"region_name\": \"海西蒙古族藏族自治州\",\"Pb\":\"H\"},{\"region_id\":\"2151\", \"region_name\": \"海东地区\",\"Pb\":\"H\"},{\"region_id\":\"2158\", \"region_name\": \"海南藏族自治州\",\"Pb\":\"H\"},{\"region_id\":\"2146\", \"region_name\": \"海北\",\"Pb\":\"H\"},{\"region_id\":\"2175\", \"region_name\": \"玉树藏族自治州\",\"Pb\":\"Y\"},{\"region_id\":\"2139\", \"region_name\": \"果洛\",\"Pb\":\"G\"},{\"region_id\":\"2170\", \"region_name\": \"黄南藏族自治州\",\"Pb\":\"H\"}],\"msg\": \"相应的地区列表！\"}");
        map.put("2471", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"2472\", \"region_name\": \"西安\",\"Pb\":\"X\"},{\"region_id\":\"2576\", \"region_name\": \"榆林\",\"Pb\":\"Y\"},{\"region_id\":\"2547\", \"region_name\": \"咸阳\",\"Pb\":\"X\"},{\"region_id\":\"2497\", \"region_name\": \"宝鸡\",\"Pb\":\"B\"},{\"region_id\":\"2562\", \"region_name\": \"延安\",\"Pb\":\"Y\"},{\"region_id\":\"2535\", \"region_name\": \"渭南\",\"Pb\":\"W\"},{\"region_id\":\"2510\", \"region_name\": \"汉中\",\"Pb\":\"H\"},{\"region_id\":\"2486\", \"region_name\": \"安康\",\"Pb\":\"A\"},{\"region_id\":\"2522\", \"region_name\": \"商洛\",\"Pb\":\"S\"},{\"region_id\":\"2530\", \"region_name\": \"铜川\",\"Pb\":\"T\"}],\"msg\": \"相应的地区列表！\"}");
        map.put("2792", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"2793\", \"region_name\": \"拉萨\",\"Pb\":\"L\"},{\"region_id\":\"2841\", \"region_name\": \"日喀则地区\",\"Pb\":\"R\"},{\"region_id\":\"2810\", \"region_name\": \"昌都地区\",\"Pb\":\"C\"},{\"region_id\":\"2860\", \"region_name\": \"山南地区\",\"Pb\":\"S\"},{\"region_id\":\"2822\", \"region_name\": \"林芝\",\"Pb\":\"L\"},{\"region_id\":\"2830\", \"region_name\": \"那曲\",\"Pb\":\"N\"},{\"region_id\":\"2802\", \"region_name\": \"阿里地区\",\"Pb\":\"A\"}],\"msg\": \"相应的地区列表！\"}");
        map.put("2873", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"2874\", \"region_name\": \"乌鲁木齐\",\"Pb\":\"W\"},{\"region_id\":\"2961\", \"region_name\": \"石河子\",\"Pb\":\"D\"},{\"region_id\":\"2925\", \"region_name\": \"哈密地区\",\"Pb\":\"H\"},{\"region_id\":\"2938\", \"region_name\": \"喀什地区\",\"Pb\":\"K\"},{\"region_id\":\"2929\", \"region_name\": \"和田地区\",\"Pb\":\"H\"},{\"region_id\":\"2916\", \"region_name\": \"昌吉回族自治州\",\"Pb\":\"C\"},{\"region_id\":\"2951\", \"region_name\": \"克拉玛依\",\"Pb\":\"K\"},{\"region_id\":\"2975\", \"region_name\": \"五家渠\",\"Pb\":\"W\"},{\"region_id\":\"2962\", \"region_name\": \"塔城地区\",\"Pb\":\"D\"},{\"region_id\":\"2976\", \"region_name\": \"伊犁哈萨克自治州\",\"Pb\":\"Y\"},{\"region_id\":\"2971\", \"region_name\": \"吐鲁番地区\",\"Pb\":\"T\"},{\"region_id\":\"2970\", \"region_name\": \"图木舒克\",\"Pb\":\"T\"},{\"region_id\":\"2956\", \"region_name\": \"克孜勒苏柯尔克孜自治州\",\"Pb\":\"K\"},{\"region_id\":\"2912\", \"region_name\": \"博尔塔拉蒙古自治州\",\"Pb\":\"B\"},{\"region_id\":\"2894\", \"region_name\": \"阿勒泰地区\",\"Pb\":\"A\"},{\"region_id\":\"2902\", \"region_name\": \"巴音郭楞蒙古自治州\",\"Pb\":\"B\"},{\"region_id\":\"2883\", \"region_name\": \"阿克苏地区\",\"Pb\":\"A\"},{\"region_id\":\"2893\", \"region_name\": \"阿拉尔\",\"Pb\":\"A\"}],\"msg\": \"相应的地区列表！\"}");
        map.put("3242", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"3243\", \"region_name\": \"台北\",\"Pb\":\"T\"},{\"region_id\":\"3244\", \"region_name\": \"高雄\",\"Pb\":\"G\"},{\"region_id\":\"3257\", \"region_name\": \"台南\",\"Pb\":\"T\"},{\"region_id\":\"3259\", \"region_name\": \"台中\",\"Pb\":\"T\"},{\"region_id\":\"3255\", \"region_name\": \"台北县\",\"Pb\":\"T\"},{\"region_id\":\"3245\", \"region_name\": \"高雄县\",\"Pb\":\"G\"},{\"region_id\":\"3256\", \"region_name\": \"台东县\",\"Pb\":\"T\"},{\"region_id\":\"3258\", \"region_name\": \"台南县\",\"Pb\":\"T\"},{\"region_id\":\"3260\", \"region_name\": \"台中县\",\"Pb\":\"T\"},{\"region_id\":\"3261\", \"region_name\": \"桃园县\",\"Pb\":\"T\"},{\"region_id\":\"3246\", \"region_name\": \"花莲县\",\"Pb\":\"H\"},{\"region_id\":\"3247\", \"region_name\": \"基隆\",\"Pb\":\"J\"},{\"region_id\":\"3264\", \"region_name\": \"宜兰县\",\"Pb\":\"Y\"},{\"region_id\":\"3248\", \"region_name\": \"嘉义\",\"Pb\":\"J\"},{\"region_id\":\"3249\", \"region_name\": \"嘉义县\",\"Pb\":\"J\"},{\"region_id\":\"3265\", \"region_name\": \"云林县\",\"Pb\":\"Y\"},{\"region_id\":\"3266\", \"region_name\": \"彰化县\",\"Pb\":\"Z\"},{\"region_id\":\"3252\", \"region_name\": \"南投县\",\"Pb\":\"N\"},{\"region_id\":\"3253\", \"region_name\": \"澎湖县\",\"Pb\":\"P\"},{\"region_id\":\"3254\", \"region_name\": \"屏东县\",\"Pb\":\"B\"},{\"region_id\":\"3262\", \"region_name\": \"新竹\",\"Pb\":\"X\"},{\"region_id\":\"3263\", \"region_name\": \"新竹县\",\"Pb\":\"X\"},{\"region_id\":\"3250\", \"region_name\": \"金门县\",\"Pb\":\"J\"},{\"region_id\":\"3251\", \"region_name\": \"苗栗县\",\"Pb\":\"M\"}],\"msg\": \"相应的地区列表！\"}");
        return map;
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition applies the slide animation to the close started by the finish
        // call just before it; super.onBackPressed runs afterwards as well.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not read; each branch acts only when data is non-null, so a result that
        // comes back without an intent changes nothing.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (data != null) {
                    if (data.getStringArrayListExtra("pics") != null) {
                        // The returned list replaces picUrls, so a new adapter over it is set and
                        // rl_pics shown when it holds at least one picture.
                        picUrls = data.getStringArrayListExtra("pics");
                        if (picUrls.size() > 0) {
                            carPicAdapter = new CarPicAdapter(picUrls);
                            gv_pics.setAdapter(carPicAdapter);
                            rl_pics.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;

            case 2:
                if (data != null) {
                    // The brand chain started from the car type row ends here: ids and names for
                    // brand, maker, series and model are stored, and the four names are shown
                    // joined by "-".
                    carSellBasic.setCarBrandId(data.getStringExtra("brandId"));
                    carSellBasic.setCarBrandName(data.getStringExtra("brandName"));
                    carSellBasic.setChanJiaId(data.getStringExtra("changJiaId"));
                    carSellBasic.setChanJiaName(data.getStringExtra("changJiaName"));
                    carSellBasic.setCarSerialId(data.getStringExtra("seriesId"));
                    carSellBasic.setCarSerialName(data.getStringExtra("seriesName"));
                    carSellBasic.setCarNameId(data.getStringExtra("carNameId"));
                    carSellBasic.setCarName(data.getStringExtra("carName"));
                    tv_car.setText(carSellBasic.getCarBrandName() + "-" + carSellBasic.getChanJiaName() + "-" + carSellBasic.getCarSerialName() + "-" + carSellBasic.getCarName());
                }
                break;
        }

        // Color results are handled outside the switch, under request code 8 from the ll_05 row;
        // the name is shown and stored, and the id is stored separately.
        if (requestCode == 8) {
            if (data != null) {
                tv_color.setText(data.getStringExtra("colorName"));
                carSellBasic.setCarColor(data.getStringExtra("colorName"));
                carSellBasic.setCarColorId(data.getStringExtra("colorId"));
            }
        }
    }
}
