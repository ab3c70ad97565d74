/*
 * Loads an existing vehicle sale listing, lets the user edit it, and saves it back to the server.
 * onCreate reads the listing id and calls initData. Its callback keeps the raw reply in
 * returnString and posts message 0, so refreshUI fills the shared carSellBasic model and the form
 * on the main thread. Pickers, popups and child activities then write the user's choices into
 * carSellBasic. When the user confirms, onClick validates the form and SavaPic uploads each local
 * picture. Once every picture slot holds an http URL, saveData posts the whole form. Its reply
 * reaches refreshUI2 through returnString2 and message 1, and failures reach refreshErrorUI
 * through message 2.
 */
package com.landeren.androids.Activity;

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
import android.view.WindowManager;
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
import com.landeren.androids.utils.Constant;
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
 * The activity is its own click listener. Every row and label registered in initView is routed to
 * onClick, which switches on the view id, so a new clickable row needs both a setOnClickListener
 * call there and a case in onClick.
 */
public class UpdateCarSellActivity extends AppCompatActivity implements View.OnClickListener {


    private LinearLayout ll_bsc;
    private TextView tv_bsc;
    private LinearLayout ll_emission_bz;
    private TextView tv_emission_bz;
    //返回
    private ImageView btn_back;
    /**
     * Shared model of the listing. It starts empty, refreshUI fills it from the server, each
     * picker overwrites single fields, the confirm checks read it, and saveData sends most of its
     * fields back. A field the form never touches is sent back as the server gave it.
     */
    private CarSellBasic carSellBasic = new CarSellBasic();
    /**
     * Created lazily by SavaPic the first time pictures are submitted and reused after that.
     * refreshUI2 and refreshErrorUI cancel it, so every path that shows it has to end in message 1
     * or message 2.
     */
    private Loading loading;
    private MyHandler myHandler;
    /**
     * Raw detail response, handed from the network callback to refreshUI through this field rather
     * than inside the message; it must be assigned before message 0 is sent.
     */
    private String returnString;
    /**
     * Raw save response, written by the saveData callback just before message 1 and read by
     * refreshUI2.
     */
    private String returnString2;
    private LinearLayout ll_car_VIN;
    private LinearLayout ll_engine_no;
    private LinearLayout ll_ChePaiHao;
    private EditText et_car_VIN;
    private EditText et_engine_no;
    private EditText et_ChePaiHao;
    private LinearLayout ll_NianJian;
    private TextView tv_NianJian;

    /**
     * Sent as the "token" parameter of every request this activity makes: the detail load, each
     * picture upload and the save.
     */
    private static final String TOKEN = Constant.TOKEN;
    private static final String URL_SAVAPIC = Constant.SAVA_PIC;
    private static final String URL_SAVECAR = Constant.SAVE_CAR;
    private static final String URL_GETCARSELLDETAIL = Constant.LOAD_CAR_INFO;

    /**
     * Moves work from the network callbacks onto the thread that created it (initView on the main
     * thread, since it uses the no-argument Handler constructor). Message codes: 0 means the
     * detail reply is ready in returnString, 1 means the save reply is ready in returnString2, and
     * 2 carries an error text in obj.
     */
    class MyHandler extends Handler {
        WeakReference<UpdateCarSellActivity> updateCarSellActivityWeakReference;

        public MyHandler(UpdateCarSellActivity updateCarSellActivity) {
            updateCarSellActivityWeakReference = new WeakReference<>(updateCarSellActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity is reached through the weak reference. A message that arrives after the
            // activity is gone or finishing is dropped, so no view of a closing screen is touched.
            UpdateCarSellActivity activity = updateCarSellActivityWeakReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    activity.refreshUI();
                    break;
                case 1:
                    activity.refreshUI2();
                    break;
                case 2:
                    // The cast relies on every sender of code 2 putting a String into obj, as the
                    // obtainMessage calls in SavaPic and saveData do.
                    activity.refreshErrorUI((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The action bar is hidden because the layout has its own header with btn_back, which is
        // wired in initView.
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_update_car_sell);
        // initView must run before initData, because the detail callback ends in refreshUI, which
        // needs myHandler and every view looked up here.
        initView();
        carSellId = getIntent().getStringExtra("car_sell_id");
        // Only an exactly empty id skips the load. A missing extra gives null, and "".equals(null)
        // is false, so initData still runs in that case.
        if (!"".equals(carSellId)) {
            initData(carSellId);
        }
    }

    /**
     * Looks up every view into a field or a local, attaches the click listeners and the
     * contact-name filter, and binds the picture grid to picUrls. Nothing here reads carSellBasic,
     * so it is safe to call before any data has arrived.
     */
    private void initView() {

        // Built first so it exists before any network callback can post to it.
        myHandler = new MyHandler(this);

        // These rows are only click targets, so they stay local. onClick tells them apart by view
        // id alone.
        LinearLayout ll_01 = (LinearLayout) findViewById(R.id.ll_01);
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
        tv_car_sell_id = (TextView) findViewById(R.id.tv_car_sell_id);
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

        //排放标准
        ll_emission_bz = (LinearLayout) findViewById(R.id.ll_emission_bz);
        tv_emission_bz = (TextView) findViewById(R.id.tv_emission_bz);

        //变速器
        ll_bsc = (LinearLayout) findViewById(R.id.ll_bsc);
        tv_bsc = (TextView) findViewById(R.id.tv_bsc);

        //车架号，发动机号，车牌号
        ll_car_VIN = (LinearLayout) findViewById(R.id.ll_car_VIN);

        et_car_VIN = (EditText) findViewById(R.id.et_car_VIN);

        ll_engine_no = (LinearLayout) findViewById(R.id.ll_engine_no);

        et_engine_no = (EditText) findViewById(R.id.et_engine_no);

        ll_ChePaiHao = (LinearLayout) findViewById(R.id.ll_ChePaiHao);

        et_ChePaiHao = (EditText) findViewById(R.id.et_ChePaiHao);
        // The adapter is built over the current picUrls list. refreshUI appends to this same list
        // and calls notifyDataSetChanged. onActivityResult replaces the list object and therefore
        // builds a new adapter.
        carPicAdapter = new CarPicAdapter(picUrls);
        gv_pics.setAdapter(carPicAdapter);

        ll_01.setOnClickListener(this);

        ll_02.setOnClickListener(this);
        ll_03.setOnClickListener(this);

        ll_05.setOnClickListener(this);
        ll_06.setOnClickListener(this);
        ll_08.setOnClickListener(this);
        ll_09.setOnClickListener(this);
        ll_10.setOnClickListener(this);

        //年检到期
        ll_NianJian.setOnClickListener(this);
        tv_NianJian.setOnClickListener(this);


        //排放标准
        ll_emission_bz.setOnClickListener(this);
        tv_emission_bz.setOnClickListener(this);


        //变速箱
        ll_bsc.setOnClickListener(this);
        tv_bsc.setOnClickListener(this);


        lt_souzaiquyu.setOnClickListener(this);
        lianxiren.setOnClickListener(this);
        lt_weinxin.setOnClickListener(this);
        // The watcher checks the last character of the contact name after each edit and deletes it
        // unless it passes the letter or multi-byte test.
        et_name.addTextChangedListener(mTextWatcher);
        tv_up_pic.setOnClickListener(this);
        sure.setOnClickListener(this);
        btn_back.setOnClickListener(this);

        // Tapping any thumbnail opens the same picture chooser as tv_up_pic, with the whole
        // current list. The result comes back under REQUEST_CODE_PICS, so the position tapped is
        // not used.
        gv_pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(UpdateCarSellActivity.this, ChoosePicsActivity.class);
                intent.putStringArrayListExtra("pics", picUrls);
                startActivityForResult(intent, REQUEST_CODE_PICS);
            }
        });
    }

    /**
     * The region, contact and WeChat rows all open SetUserActivity, and the values edited there
     * come back through Userinfo in onResume.
     */
    private LinearLayout lt_souzaiquyu;//所在地区
    private LinearLayout lt_weinxin;//微信
    private LinearLayout lianxiren;//联系人
    /**
     * Despite the et_ prefix, et_name, et_phone and et_weinxin are TextViews. onResume fills them
     * from Userinfo, and saveData reads their text directly.
     */
    private TextView sure, tv_tezhong, tv_yongtu, tv_color, tv_car, tv_area, tv_data, tv_data02, tv_data03, et_name, et_phone, et_weinxin, buycar_souzaiquyu, tv_car_sell_id;
    private EditText et_price, et_remark, et_distace;
    /**
     * These request codes are matched in onActivityResult. The colour picker uses the literal 8 in
     * both places instead of a named constant.
     */
    private static final int REQUEST_CODE_PICS = 1;
    private static final int REQUEST_CODE_BAND = 2;
    private static final int REQUEST_CODE_CAMERA = 2;
    TextView tv_up_pic;
    GridView gv_pics;
    RelativeLayout rl_pics;
    CarPicAdapter carPicAdapter;
    private PopupWindow popupWindow;
    /**
     * Built by sortList in loadPopuwindowData and keyed by upper-cased group letter. The
     * child-click handler looks it up with groupString[groupPosition].
     */
    private HashMap<String, ArrayList<Region>> provinceHashMap;
    /**
     * Sets the order of the province groups. The group position in the expandable list is an index
     * into this array.
     */
    private String[] groupString = Constant.ARR_CHAR_PROVINCE;
    /**
     * Cities of the province tapped last. The city item-click handler indexes it by list position,
     * so it must match the list currently bound to CityAdapter.
     */
    ArrayList<Region> cityRegions;
    private String carSellId;
    /**
     * Each entry is either a local file path or an http URL. SavaPic uploads local entries and
     * overwrites each slot in place with the server URL, so slot positions must not change during
     * an upload.
     */
    ArrayList<String> picUrls = new ArrayList<>();
    /**
     * Rebuilt from picUrls as {"data": url} maps just before each saveData call. This is the list
     * that saveData sends as "pic".
     */
    ArrayList<HashMap<String, Object>> imgurls = new ArrayList<>();

    /**
     * Handles every registered row. Pickers only write carSellBasic and labels, while the confirm
     * case checks the form and starts the upload. It carries the same API-level annotation as
     * loadPopuwindowData, which the area case calls.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.ll_01:
                // The id, not the list position, is stored, because the ids skip 9, 11 and 12.
                // Position 8, for example, stores id 10.
                final ArrayList<CarType> carTypes01 = new ArrayList<>();
                carTypes01.clear();


                CarType carType01 = new CarType(1, "轿车");
                CarType carType02 = new CarType(2, "跑车");
                CarType carType03 = new CarType(3, "SUV");
                CarType carType04 = new CarType(4, "MPV");
                CarType carType05 = new CarType(5, "货车");

                CarType carType06 = new CarType(6, "皮卡");
                CarType carType07 = new CarType(7, "客车");
                CarType carType08 = new CarType(8, "面包车");
                CarType carType10 = new CarType(10, "下线车");

                CarType carType13 = new CarType(13, "专用车");
                CarType carType14 = new CarType(14, "收藏车");
                CarType carType15 = new CarType(15, "工程车");
                CarType carType16 = new CarType(16, "挂车");

                carTypes01.add(carType01);
                carTypes01.add(carType02);
                carTypes01.add(carType03);
                carTypes01.add(carType04);
                carTypes01.add(carType05);
                carTypes01.add(carType06);
                carTypes01.add(carType07);
                carTypes01.add(carType08);
                carTypes01.add(carType10);
                carTypes01.add(carType13);
                carTypes01.add(carType14);
                carTypes01.add(carType15);
                carTypes01.add(carType16);
                final PopupWindowUtil popupWindowUtil01 = new PopupWindowUtil(carTypes01);
                // The list listener is attached after ShowWindow, through the helper's public
                // lv_data and popupWindowCar fields.
                popupWindowUtil01.ShowWindow(this, "请选择车型");
                popupWindowUtil01.lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only the type is stored here. tv_car is not updated until
                        // BrandSelectActivity returns brand, series and model under
                        // REQUEST_CODE_BAND, and that returned brand id is what the confirm check
                        // needs.
                        carSellBasic.setCarTypeId(carTypes01.get(position).getCarTypeId().toString());
                        carSellBasic.setCarTypeText(carTypes01.get(position).getCarTypeName());
                        popupWindowUtil01.popupWindowCar.dismiss();
                        Intent intent = new Intent(UpdateCarSellActivity.this, BrandSelectActivity.class);
                        intent.putExtra("carTypeId", carTypes01.get(position).getCarTypeId().toString());
                        startActivityForResult(intent, REQUEST_CODE_BAND);
                        UpdateCarSellActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    }
                });
                break;
            case R.id.ll_02://上牌
                // The registration date picker opens on today. DatePicker months are 0-based, so a
                // picked month index of 2 is shown and stored as "3". The year is stored as an
                // int, the month as a String, and the day is ignored.
                Calendar calendar01 = Calendar.getInstance();
                new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_DARK, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        tv_data.setText(year + "-" + (month + 1));
                        carSellBasic.setCarCardYear(year);
                        carSellBasic.setCarCardMonth(String.valueOf(month + 1));
                    }
                }, calendar01.get(Calendar.YEAR), calendar01.get(Calendar.MONTH), calendar01.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.ll_NianJian:
            case R.id.tv_NianJian://年检到期
                // The annual inspection date goes into the spare fields carFj5 and carFj6, both as
                // strings. refreshUI shows them as year-month unless both are "0".
                Calendar NianJian = Calendar.getInstance();
                new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_DARK, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        tv_NianJian.setText(year + "-" + (month + 1));
                        carSellBasic.setCarFj5(String.valueOf(year));
                        carSellBasic.setCarFj6(String.valueOf(month + 1));
                    }
                }, NianJian.get(Calendar.YEAR), NianJian.get(Calendar.MONTH), NianJian.get(Calendar.DATE)).show();
                break;
            case R.id.ll_03://上牌地区
                // The popup view is wired by loadPopuwindowData before the window exists. That is
                // safe because the province and city handlers only reach popupWindow when tapped,
                // and by then it is assigned.
                View view03 = LayoutInflater.from(this).inflate(R.layout.popuwindow_area, null, false);
                loadPopuwindowData(view03);
                //创建PopupWindow
                popupWindow = new PopupWindow(view03, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
                view03.measure(0, 0);
                //让popupwindow获取焦点
                popupWindow.setFocusable(true);
                // A background drawable is set, here a transparent one, because on older Android
                // versions outside touches do not dismiss a PopupWindow unless it has a
                // background.
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                //点击空白处 时 让popupwindow消失
                popupWindow.setOutsideTouchable(true);
                popupWindow.setTouchable(true);
                //显示popupwindow
                popupWindow.showAtLocation(view03, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.ll_05:
                Intent intent05 = new Intent(this, ChooseColorActivity.class);
                // Request code 8 is handled by the matching case 8 in onActivityResult, which
                // copies the colour name and id.
                startActivityForResult(intent05, 8);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.ll_06:
                final ArrayList<CarType> carTypes06 = new ArrayList<>();
                carTypes06.clear();
                // Id 1 is non-operating and id 2 is operating. Only the id string goes into
                // carUse, and refreshUI maps "2" to the operating label and any other value to
                // non-operating.
                CarType carType060 = new CarType(1, "非运营");
                CarType carType061 = new CarType(2, "运营");
                carTypes06.add(carType060);
                carTypes06.add(carType061);
                final PopupWindowUtil popupWindowUtil06 = new PopupWindowUtil(carTypes06);
                popupWindowUtil06.ShowWindow(this, "请选择用途");
                popupWindowUtil06.lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tv_yongtu.setText(carTypes06.get(position).getCarTypeName());
                        carSellBasic.setCarUse(carTypes06.get(position).getCarTypeId().toString());
                        popupWindowUtil06.popupWindowCar.dismiss();
                    }
                });
                break;
            case R.id.ll_08:
                final ArrayList<CarType> carTypes08 = new ArrayList<>();
                carTypes08.clear();
                // "Yes" (id 2) is listed before "no" (id 1), so position 0 stores "2". refreshUI
                // maps "1" and "2" back to labels and shows the placeholder for anything else.
                CarType carType082 = new CarType(2, "是");
                CarType carType081 = new CarType(1, "否");
                carTypes08.add(carType082);
                carTypes08.add(carType081);
                final PopupWindowUtil popupWindowUtil08 = new PopupWindowUtil(carTypes08);
                popupWindowUtil08.ShowWindow(this, "请选择特种车");
                popupWindowUtil08.lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tv_tezhong.setText(carTypes08.get(position).getCarTypeName());
                        carSellBasic.setIstz(carTypes08.get(position).getCarTypeId().toString());
                        popupWindowUtil08.popupWindowCar.dismiss();
                    }
                });
                break;
            case R.id.ll_09:
                // The date picked here goes to carFj1 and carFj2 and to tv_data02. The ll_10 case
                // below does the same with carFj3, carFj4 and tv_data03. In both, the month is
                // shifted from 0-based to 1-based.
                Calendar calendar09 = Calendar.getInstance();
                new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_DARK, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        tv_data02.setText(year + "-" + (month + 1));
                        carSellBasic.setCarFj1(String.valueOf(year));
                        carSellBasic.setCarFj2(String.valueOf(month + 1));
                    }
                }, calendar09.get(Calendar.YEAR), calendar09.get(Calendar.MONTH), calendar09.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.ll_10:
                Calendar calendar10 = Calendar.getInstance();
                new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_DARK, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        tv_data03.setText(year + "-" + (month + 1));
                        carSellBasic.setCarFj3(String.valueOf(year));
                        carSellBasic.setCarFj4(String.valueOf(month + 1));
                    }
                }, calendar10.get(Calendar.YEAR), calendar10.get(Calendar.MONTH), calendar10.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.ll_bsc:
            case R.id.tv_bsc:
                final ArrayList<CarType> bsc = new ArrayList<>();
                bsc.clear();
                // Id 0 is the "no preference" entry. Both the id and the name are stored, but
                // refreshUI restores only the name into tv_bsc.
                CarType bsc0 = new CarType(0, "不限");
                CarType bsc1 = new CarType(1, "自动");
                CarType bsc2 = new CarType(2, "手动");
                CarType bsc3 = new CarType(3, "手自一体");
                CarType bsc4 = new CarType(4, "无级变速/CVT");
                CarType bsc5 = new CarType(5, "双离合/DSG");
                CarType bsc6 = new CarType(6, "半自动");

                bsc.add(bsc0);
                bsc.add(bsc1);
                bsc.add(bsc2);
                bsc.add(bsc3);
                bsc.add(bsc4);
                bsc.add(bsc5);
                bsc.add(bsc6);

                final PopupWindowUtil popupWindowUtilBsc = new PopupWindowUtil(bsc);
                popupWindowUtilBsc.ShowWindow(this, "请选择变速器形式");
                popupWindowUtilBsc.lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        tv_bsc.setText(bsc.get(position).getCarTypeName());
                        carSellBasic.setCarBscId(bsc.get(position).getCarTypeId().toString());
                        carSellBasic.setCarBsc(bsc.get(position).getCarTypeName());
                        popupWindowUtilBsc.popupWindowCar.dismiss();
                    }
                });
                break;

            case R.id.ll_emission_bz:
            case R.id.tv_emission_bz:
                final ArrayList<CarType> emissionbz = new ArrayList<>();
                emissionbz.clear();
                // The chosen id is stored as a string in emissionBz. saveData puts it as the
                // fourth field of InfoID, and refreshUI turns it back into a label by using it as
                // an index into Constant.ARR_EMISSION_BZ.
                CarType bz0 = new CarType(0, "不限");
                CarType bz1 = new CarType(1, "国3（含欠3）");
                CarType bz2 = new CarType(2, "国4（含欠4）");
                CarType bz3 = new CarType(3, "国5（含欠5）");
                CarType bz4 = new CarType(4, "其它");

                emissionbz.add(bz0);
                emissionbz.add(bz1);
                emissionbz.add(bz2);
                emissionbz.add(bz3);
                emissionbz.add(bz4);

                final PopupWindowUtil popupWindowUtilbz = new PopupWindowUtil(emissionbz);
                popupWindowUtilbz.ShowWindow(this, "请选择排放标准");
                popupWindowUtilbz.lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tv_emission_bz.setText(emissionbz.get(position).getCarTypeName());
                        carSellBasic.setEmissionBz(emissionbz.get(position).getCarTypeId().toString());
                        popupWindowUtilbz.popupWindowCar.dismiss();
                    }
                });
                break;

            case R.id.lt_souzaiquyu:
                // The location row opens the profile screen only while the label is empty. The
                // label comes from Userinfo, so onResume refreshes it on return.
                if (TextUtils.isEmpty(buycar_souzaiquyu.getText().toString().trim())) {
                    Intent intent11 = new Intent(this, SetUserActivity.class);
                    startActivity(intent11);
                }
                break;
            case R.id.lianxiren:
            case R.id.lt_weinxin:
                // The contact and WeChat rows always open the profile screen. They are not edited
                // here, and onResume reloads them from Userinfo afterwards.
                Intent intent12 = new Intent(this, SetUserActivity.class);
                startActivity(intent12);
                break;
            case R.id.sure:
                // The checks run in order, and the first one that fails shows an alert and
                // returns, so SavaPic runs only when all of them pass. The vehicle check uses the
                // brand id, which is set only by the detail load or by the BrandSelectActivity
                // result.
                if (TextUtils.isEmpty(carSellBasic.getCarBrandId())) {
                    AlertDialogUtil.Alert(this, "提示", "车型未选择").show();
                    return;
                }
                if (TextUtils.isEmpty(carSellBasic.getCarCardProviceId())) {
                    AlertDialogUtil.Alert(this, "提示", "上牌地区未选择").show();
                    return;
                }
                // A year of 0, which the server may send for an unset registration, counts as
                // unselected, the same as null.
                if (carSellBasic.getCarCardYear() == null || carSellBasic.getCarCardYear().equals(0)) {
                    AlertDialogUtil.Alert(this, "提示", "上牌时间未选择").show();
                    return;
                }
                if (TextUtils.isEmpty(et_price.getText().toString())) {
                    AlertDialogUtil.Alert(this, "提示", "预售价格未填写").show();
                    return;
                }
                // Mileage must be non-empty and not exactly "0" after trimming. "00" passes this
                // check, and "12.5" is stopped by the decimal-point check below.
                if (TextUtils.isEmpty(et_distace.getText().toString()) || et_distace.getText().toString().trim().equals("0")) {
                    AlertDialogUtil.Alert(this, "提示", "行驶里程未填写").show();
                    return;
                }
                if (et_distace.getText().toString().indexOf(".") > -1) {
                    AlertDialogUtil.Alert(this, "提示", "行驶里程只能整数，不能带小数点！").show();
                    return;
                }
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    AlertDialogUtil.Alert(this, "提示", "联系人未填写").show();
                    return;
                }
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    AlertDialogUtil.Alert(this, "提示", "联系电话未填写").show();
                    return;
                }
                // Only the first character and the length are checked. A value of 11 characters
                // that starts with "1" passes even if the later characters are not digits, and a
                // 10-character value fails.
                if (!et_phone.getText().toString().startsWith("1") || !(et_phone.getText().toString().length() == 11)) {
                    AlertDialogUtil.Alert(this, "提示", "联系电话格式有误，请检查").show();
                    return;
                }
                // All checks have passed, so the save begins with the picture uploads. saveData
                // itself is reached only from inside SavaPic.
                SavaPic();
                break;
            case R.id.tv_up_pic:
                Intent intent = new Intent(this, ChoosePicsActivity.class);
                intent.putStringArrayListExtra("pics", picUrls);
                startActivityForResult(intent, REQUEST_CODE_PICS);
                break;
        }
    }

    /**
     * Fills carSellBasic and the form from the first element of "data" in returnString. Every
     * getString, getInt and getDouble throws when its key is missing, and the single catch at the
     * end then abandons the rest, so one absent key leaves later fields and the pictures unfilled.
     */
    private void refreshUI() {
        try {
            JSONObject jsonObject = new JSONObject(returnString);
            String code = jsonObject.getString("code");
            String msg = jsonObject.getString("msg");
            if ("ok".equals(code)) {
                JSONArray data = jsonObject.getJSONArray("data");
                JSONObject carSell = data.getJSONObject(0);
                String picscore = carSell.getString("picscore");//图片分数
                String carscore = carSell.getString("carscore");//车源描述分数
                // Every server field is copied into carSellBasic, including ones the form never
                // shows, such as memo1, dealer level, company and address. saveData relies on this
                // to send them back unchanged.
                carSellBasic.setCarSellId(carSell.getLong("car_sell_id"));
                carSellBasic.setCarNameId(carSell.getString("car_name_id"));//车型( 长江4GF 1 4HK4-TCG1 A5)
                carSellBasic.setCarBrandId(carSell.getString("car_brand_id"));//品牌ID
                carSellBasic.setCarBrandName(carSell.getString("car_brand"));//品牌名称（东风超龙）
                carSellBasic.setChanJiaId(carSell.getString("chanjiaID"));//厂商ID
                carSellBasic.setChanJiaName(carSell.getString("chanjia"));//厂商名称
                carSellBasic.setCarSerialId(carSell.getString("car_serial_id"));//车系ID
                carSellBasic.setCarSerialName(carSell.getString("car_serial"));//车系名称（长江4GF）
                carSellBasic.setMemo1(carSell.getString("memo1"));
                carSellBasic.setCarName(carSell.getString("carname"));//车型名称(812A1 大货 2T 4X2)
                carSellBasic.setCarTypeId(carSell.getString("car_type"));//车类
                carSellBasic.setCarTypeText(carSell.getString("car_type_text"));//车类型名称
                carSellBasic.setCarPic1(carSell.getString("car_pic_1"));//车源缩略图
                carSellBasic.setCarCardYear(carSell.getInt("car_card_year"));//上牌时间  年
                carSellBasic.setCarCardMonth(carSell.getString("car_card_month"));//上牌时间  月
                carSellBasic.setCarMoney(carSell.getDouble("car_money"));//车价
                carSellBasic.setCarSendLimit(carSell.getString("car_send_limit"));//车商等级ID
                carSellBasic.setCarSendLimitText(carSell.getString("car_send_limit_text"));//车商等级名称
                carSellBasic.setMemberType(carSell.getString("membertype"));//经纪人
                carSellBasic.setJxsType(carSell.getString("jxstype"));//经销商
                carSellBasic.setCompany(carSell.getString("company"));//公司
                carSellBasic.setAddress(carSell.getString("address"));//地址
                carSellBasic.setCarSendAccess(carSell.getString("car_send_name"));//联系人名称 （车商）
                carSellBasic.setCarSendPhone1(carSell.getString("car_send_phone_1"));//联系电话1
                carSellBasic.setCarSendPhone2(carSell.getString("car_send_phone_2"));//联系电话2
                carSellBasic.setQq(carSell.getString("qq"));//QQ
                carSellBasic.setWeiXin(carSell.getString("wx"));//微信
                carSellBasic.setCarSendMobile(carSell.getString("car_send_mobile"));//其他电话
                carSellBasic.setInfoID(carSell.getString("InfoID"));//车牌号|车架号|发动机号|排放标准
                carSellBasic.setIstz(carSell.getString("istz"));//是否特种车 1-否 2-是
                carSellBasic.setTz(carSell.getString("tz"));//特种车
                carSellBasic.setTzText(carSell.getString("tz_text"));//特种车
                carSellBasic.setCarCourse1(carSell.getInt("car_course"));//行驶里程  公里
                carSellBasic.setCarCardProviceId(carSell.getString("car_card_provice_id"));//上牌地区ID
                carSellBasic.setCarCardProvice(carSell.getString("car_card_provice"));//上牌（省）
                carSellBasic.setCarCardCityId(carSell.getString("car_card_city_id"));//上牌地区ID
                carSellBasic.setCarCardCity(carSell.getString("car_card_city"));//上牌（市）
                carSellBasic.setCarCard(carSell.getString("car_card"));//证件
                carSellBasic.setCarColorId(carSell.getString("car_color_id"));//颜色ID
                carSellBasic.setCarColor(carSell.getString("car_color"));//颜色名称
                carSellBasic.setCarBscId(carSell.getString("car_bsc_id"));//变速器ID
                carSellBasic.setCarBsc(carSell.getString("car_bsc"));//变速器名称
                // The use value is trimmed because the label choice below compares it exactly with
                // "2". car_case is trimmed the same way.
                carSellBasic.setCarUse(carSell.getString("car_use").trim());//用途 2-运营 1-非运营
                carSellBasic.setCarRight(carSell.getString("car_right"));//过户次数名称
                carSellBasic.setCarFj1(carSell.getString("car_fj_1"));//商检到期-年
                carSellBasic.setCarFj2(carSell.getString("car_fj_2"));//商检到期-月
                carSellBasic.setCarFj3(carSell.getString("car_fj_3"));//交强险到期-年
                carSellBasic.setCarFj4(carSell.getString("car_fj_4"));//交强险到期-月
                carSellBasic.setCarFj5(carSell.getString("car_fj_5"));//年检时间-年
                carSellBasic.setCarFj6(carSell.getString("car_fj_6"));//年检时间-月
                carSellBasic.setCarFj7(carSell.getString("car_fj_7"));//强制报废
                carSellBasic.setCarFj8(carSell.getString("car_fj_8"));//质保期
                carSellBasic.setCarCase(carSell.getString("car_case").trim());//车源描述
                carSellBasic.setCarNote(carSell.getString("car_note"));//描述
                carSellBasic.setCarCheck(carSell.getString("car_check"));//验车情况
                //用途
                if (carSellBasic.getCarUse().equals("2")) {
                    tv_yongtu.setText("运营");
                } else {
                    tv_yongtu.setText("非运营");
                }
                //车系
                tv_car.setText(carSellBasic.getCarName());
                //所在地区
                buycar_souzaiquyu.setText(LanderenApplication.Userinfo.getString("member_provice", "") + LanderenApplication.Userinfo.getString("member_city", ""));
                //上牌地区
                tv_area.setText(carSellBasic.getCarCardProvice() + carSellBasic.getCarCardCity());
                //上牌时间
                tv_data.setText(carSellBasic.getCarCardYear() + "-" + carSellBasic.getCarCardMonth());
                // A year and month that are both "0" mean no date was set, so the placeholder is
                // shown instead of "0-0". The same rule applies to the insurance and inspection
                // dates below.
                if (carSellBasic.getCarFj1().equals("0") && carSellBasic.getCarFj2().equals("0")) {
                    tv_data02.setText("请选择");
                } else {
                    tv_data02.setText(carSellBasic.getCarFj1() + "-" + carSellBasic.getCarFj2());
                }
                //交强险到期
                if (carSellBasic.getCarFj3().equals("0") && carSellBasic.getCarFj4().equals("0")) {
                    tv_data03.setText("请选择");
                } else {
                    tv_data03.setText(carSellBasic.getCarFj3() + "-" + carSellBasic.getCarFj4());
                }
                //年检到期
                if (carSellBasic.getCarFj5().equals("0") && carSellBasic.getCarFj6().equals("0")) {
                    tv_NianJian.setText("请选择");
                } else {
                    tv_NianJian.setText(carSellBasic.getCarFj5() + "-" + carSellBasic.getCarFj6());
                }
                //车价
                et_price.setText(carSellBasic.getCarMoney().toString());
                //里程
                et_distace.setText(carSellBasic.getCarCourse1().toString());
                //联系人
                et_name.setText(carSellBasic.getCarSendAccess());
                //联系电话
                et_phone.setText(carSellBasic.getCarSendMobile());
                //描述
                et_remark.setText(carSellBasic.getCarNote());
                //微信
                et_weinxin.setText(carSellBasic.getWeiXin());


                //颜色
                if (carSellBasic.getCarColor().equals("")) {
                    tv_color.setText("不限");
                } else {
                    tv_color.setText(carSellBasic.getCarColor());
                }
                //车源ID
                tv_car_sell_id.setText(carSellId);
                //设置特种车
                if (carSellBasic.getIstz().equals("1")) {
                    tv_tezhong.setText("否");
                } else if (carSellBasic.getIstz().equals("2")) {
                    tv_tezhong.setText("是");
                } else {
                    tv_tezhong.setText("请选择");
                }

                String InfoID = carSellBasic.getInfoID();

                // The -1 limit keeps trailing empty fields. "A|B|C|" splits into four parts with
                // an empty last one, while the default limit would give three parts and fail the
                // length check below.
                String[] split = InfoID.split("\\|", -1);

                try {
                    // At least four parts are needed: plate, VIN, engine number and emission id,
                    // in the order that saveData writes them.
                    if (split.length > 3) {
                        //车牌号
                        et_ChePaiHao.setText(split[0]);

                        //车架号
                        et_car_VIN.setText(split[1]);

                        //发动机号
                        et_engine_no.setText(split[2]);

                        //排放标准
                        if (!TextUtils.isEmpty(split[3])) {
                            // The emission field is parsed as an index into the label array. A
                            // non-numeric or out-of-range value throws here, the inner catch
                            // swallows it, and the gearbox and pictures below are still filled.
                            tv_emission_bz.setText(Constant.ARR_EMISSION_BZ[Integer.parseInt(split[3])]);
                            carSellBasic.setEmissionBz(split[3]);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //变速箱
                if (!TextUtils.isEmpty(carSellBasic.getCarBsc())) {
                    tv_bsc.setText(carSellBasic.getCarBsc());
                }
                // Each picture URL has "big_img" rewritten to "thumb_img" before it joins picUrls,
                // so ".../big_img/a.jpg" becomes ".../thumb_img/a.jpg". Entries that start with
                // http are left alone by SavaPic.
                JSONArray pic = carSell.getJSONArray("pic");
                for (int i = 0; i < pic.length(); i++) {
                    JSONObject imgJsonObject = pic.getJSONObject(i);
                    String data2 = imgJsonObject.getString("data");
                    String replace = data2.replace("big_img", "thumb_img");
                    picUrls.add(replace);
                }
                // The picture area is shown only when at least one picture was loaded. The adapter
                // already holds picUrls, so a notify is enough here.
                if (picUrls.size() > 0) {
                    rl_pics.setVisibility(View.VISIBLE);
                    carPicAdapter.notifyDataSetChanged();
                }

            } else if ("error".equals(code)) {

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the spinner and shows the server's msg in a dialog whose button leaves the screen,
     * whatever code was returned. A reply that fails to parse cancels the spinner and shows
     * nothing.
     */
    private void refreshUI2() {
        if (loading != null && !isFinishing()) {
            loading.cancel();
        }
        try {
            JSONObject jsonObject = new JSONObject(returnString2);
            String code = jsonObject.getString("code");
            String msg = jsonObject.getString("msg");
            if ("".equals(msg)) {
            }
            if ("ok".equals(code)) {
            } else if ("error".equals(code)) {
            }
            AlertDialogUtil.Alert(this, "提示", msg, new DialogInterface.OnClickListener() {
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
        if (loading != null && !isFinishing()) {
            loading.cancel();
        }
        AlertDialogUtil.Alert(this, "提示", msg).show();
    }

    /**
     * Uploads every local picture, then calls saveData once all slots hold URLs. The spinner
     * appears only when at least one picture exists. With an empty list the alert is shown and the
     * loop body never runs, so no save request is sent.
     */
    private void SavaPic() {
        if (picUrls.size() > 0) {
            if (loading != null && !isFinishing()) {
                loading.showToastAlong();
            } else if (loading == null && !isFinishing()) {
                loading = new Loading(this, "项目资料上传中...");
                loading.showToastAlong();
            }
        } else {
            AlertDialogUtil.Alert(this, "提示", "图片未选择").show();
        }

        // temp collects the slot indices that are finished, either because they were already
        // remote or because their upload succeeded. saveData fires when its size equals
        // picUrls.size(). With three slots where only index 0 is remote, temp gets 0 at once, and
        // the second successful upload brings it to 3.
        final ArrayList<Integer> temp = new ArrayList<>();
        for (int i = 0; i < picUrls.size(); i++) {
            if (picUrls.get(i).startsWith("http")) {
                temp.add(i);
                // When every slot is already remote, this check succeeds at the last index, and
                // saveData is called without any upload.
                if (picUrls.size() == temp.size()) {
                    imgurls.clear();
                    for (int j = 0; j < picUrls.size(); j++) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("data", picUrls.get(j));
                        imgurls.add(map);
                    }
                    saveData();
                }
            } else {
                HashMap<String, String> valueMap = new HashMap<>();
                // The image is compressed and Base64-encoded as PNG. ordernum carries the slot
                // index, and the server echoes it back so the reply can be written into the right
                // slot.
                valueMap.put("base64", bitmaptoString(PictureManageUtil.getCompressBm(picUrls.get(i))));
                valueMap.put("ordernum", String.valueOf(i));
                valueMap.put("token", TOKEN);
                final int finalI = i;
                HttpUtil.getInstance().GetData(valueMap, URL_SAVAPIC, new HttpRespon<String>(String.class) {
                    @Override
                    public void onError(String ex) {
                        myHandler.obtainMessage(2, "图片上传失败，请重新提交").sendToTarget();
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.getString("code");
                            String ordernum = jsonObject.getString("ordernum");
                            if ("ok".equals(code)) {
                                String imgurl = jsonObject.getString("imgurl");
                                // The echoed ordernum chooses the slot, which gets Constant.PIC
                                // plus the small-image form of the returned URL. From then on the
                                // entry starts with http, matching the remote form used above.
                                picUrls.set(new Integer(ordernum), Constant.PIC + ImageUtil.toSmallImageUrl(imgurl));
                            } else {
                                // On a non-ok code the server message is posted and the index is
                                // not added to temp, so this submission never reaches saveData.
                                // The user has to confirm again.
                                myHandler.obtainMessage(2, jsonObject.getString("msg")).sendToTarget();
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // onError ignores its argument and posts the fixed upload-failure
                            // text, so the parse error text is not shown.
                            onError(e.getMessage());
                            return;
                        }
                        // Completion is counted by the captured loop index rather than by
                        // ordernum. temp only has to reach the right size, so the order in which
                        // replies arrive does not matter.
                        temp.add(finalI);
                        if (picUrls.size() == temp.size()) {
                            imgurls.clear();
                            for (int j = 0; j < picUrls.size(); j++) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("data", picUrls.get(j));
                                imgurls.add(map);
                            }
                            saveData();
                        }
                    }
                });
            }
        }
    }

    /**
     * PNG is lossless, so the quality value 90 has no effect. Base64.DEFAULT wraps its output with
     * line breaks, and the server receives the text in that form.
     */
    private String bitmaptoString(Bitmap bitmap) {
        String string = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, baos);
        byte[] bytes = baos.toByteArray();
        string = Base64.encodeToString(bytes, Base64.DEFAULT);
        return string;
    }

    /**
     * Builds the full save request. Price, mileage, contact, phone, remark and WeChat come from
     * the live views. Location comes from the user profile. Everything else comes from
     * carSellBasic as loaded or picked. The reply goes to refreshUI2 through message 1, and
     * failures go through message 2.
     */
    private void saveData() {
        HashMap<String, Object> valueMap = new HashMap<>();
        valueMap.put("token", TOKEN);
        valueMap.put("code", "");
        valueMap.put("car_name_id", carSellBasic.getCarNameId());//车型( 长江4GF 1 4HK4-TCG1 A5)
        valueMap.put("car_brand_id", carSellBasic.getCarBrandId());//品牌ID
        valueMap.put("car_brand", carSellBasic.getCarBrandName());//品牌名称（东风超龙）
        valueMap.put("chanjiaID", carSellBasic.getChanJiaId());//厂商ID
        valueMap.put("chanjia", carSellBasic.getChanJiaName());//厂商名称
        valueMap.put("car_serial_id", carSellBasic.getCarSerialId());//车系ID
        valueMap.put("car_serial", carSellBasic.getCarSerialName());//车系名称（长江4GF）
        valueMap.put("memo1", carSellBasic.getMemo1());
        valueMap.put("carname", carSellBasic.getCarName());//车型名称(812A1 大货 2T 4X2)
        valueMap.put("car_type", carSellBasic.getCarTypeId());//车类ID
        valueMap.put("car_type_text", carSellBasic.getCarTypeText());
        // imgurls was built from picUrls, whose entries hold small-image URLs, and
        // ImageUtil.toOriginalImageUrl converts the list before it is sent.
        valueMap.put("pic", ImageUtil.toOriginalImageUrl(imgurls));
        valueMap.put("car_card_year", carSellBasic.getCarCardYear());//上牌时间 年
        valueMap.put("car_card_month", carSellBasic.getCarCardMonth());//上牌时间 月
        valueMap.put("car_money", et_price.getText().toString());//车价
        valueMap.put("car_send_limit", carSellBasic.getCarSendLimit());//车商等级ID
        valueMap.put("car_send_limit_text", carSellBasic.getCarSendLimitText());//车商等级名称
        valueMap.put("car_provice_id", LanderenApplication.Userinfo.getString("member_provice_id", ""));//所在省ID
        valueMap.put("car_provice", LanderenApplication.Userinfo.getString("member_provice", ""));//所在省
        valueMap.put("car_city", LanderenApplication.Userinfo.getString("member_city", ""));
        valueMap.put("car_city_id", LanderenApplication.Userinfo.getString("member_city_id", ""));
        valueMap.put("car_xian_id", carSellBasic.getCarXianId());//车商县ID
        valueMap.put("car_xian", carSellBasic.getCarXian());//车商县
        valueMap.put("membertype", carSellBasic.getMemberType());//0-车商 1-经纪人
        valueMap.put("jxstype", carSellBasic.getJxsType());//车商认证类型1-个人认证 2-企业认证
        valueMap.put("company", carSellBasic.getCompany());//车商名
        valueMap.put("address", carSellBasic.getAddress());//车商地址
        valueMap.put("car_send_name", et_name.getText().toString());//联系人名称 （车商）
        valueMap.put("car_send_phone_1", carSellBasic.getCarSendPhone1());//联系电话1
        valueMap.put("car_send_phone_2", carSellBasic.getCarSendPhone2());//联系电话2
        valueMap.put("qq", carSellBasic.getQq());//QQ
        valueMap.put("car_send_mobile", et_phone.getText().toString());//其他电话

        // InfoID is rebuilt from the three text fields and the emission id, joined by "|". With an
        // empty plate, VIN "X", engine "Y" and emission "2" it is "|X|Y|2". A null emission leaves
        // an empty fourth field, which refreshUI's split still counts.
        String infoId = et_ChePaiHao.getText().toString() + "|" + et_car_VIN.getText().toString() + "|"
                + et_engine_no.getText().toString() + "|" + (carSellBasic.getEmissionBz() == null ? "" : carSellBasic.getEmissionBz());
        carSellBasic.setInfoID(infoId);
        valueMap.put("InfoID", carSellBasic.getInfoID());//车牌号|车架号|发动机号|排放标准

        valueMap.put("istz", carSellBasic.getIstz());//特种车辆
        valueMap.put("tz", carSellBasic.getTz());//特种车辆 1-消防车 2-校车
        valueMap.put("tz_text", carSellBasic.getTzText());
        valueMap.put("car_course", et_distace.getText().toString());//行驶里程
        valueMap.put("car_card_provice_id", carSellBasic.getCarCardProviceId());//上牌(省ID)
        valueMap.put("car_card_provice", carSellBasic.getCarCardProvice());//上牌（省）
        valueMap.put("car_card_city", carSellBasic.getCarCardCity());
        valueMap.put("car_card_city_id", carSellBasic.getCarCardCityId());
        // The document flag is always sent as "1", whatever car_card the server returned. The
        // remark text below fills both car_case and car_note.
        valueMap.put("car_card", "1");//证件
        valueMap.put("car_color_id", carSellBasic.getCarColorId());//车身颜色ID
        valueMap.put("car_color", carSellBasic.getCarColor());//车身颜色
        valueMap.put("car_bsc_id", carSellBasic.getCarBscId());//变速箱ID
        valueMap.put("car_bsc", carSellBasic.getCarBsc());//变速箱
        valueMap.put("car_use", carSellBasic.getCarUse());//营运 2-运营  1-非运营（商品车）
        valueMap.put("car_right", carSellBasic.getCarRight());//权属
        valueMap.put("car_fj_1", carSellBasic.getCarFj1());//商检到期年
        valueMap.put("car_fj_2", carSellBasic.getCarFj2());//商检到期月
        valueMap.put("car_fj_3", carSellBasic.getCarFj3());//交强险到期年
        valueMap.put("car_fj_4", carSellBasic.getCarFj4());//交强险到期月

        valueMap.put("car_fj_5", carSellBasic.getCarFj5());//年检到期-年
        valueMap.put("car_fj_6", carSellBasic.getCarFj6());//年检到期-月

        valueMap.put("car_fj_7", carSellBasic.getCarFj7());//强制报废
        valueMap.put("car_fj_8", carSellBasic.getCarFj8());//质保期
        valueMap.put("car_case", et_remark.getText().toString());//描述
        valueMap.put("car_note", et_remark.getText().toString());//描述2
        valueMap.put("wx", et_weinxin.getText().toString());//微信
        // The id from the intent is sent, not the numeric id that refreshUI stored in
        // carSellBasic.
        valueMap.put("car_sell_id", carSellId);
        valueMap.put("car_send_id", LanderenApplication.Userinfo.getString("member_id", ""));//编辑车源需要填写 车商ID

        valueMap.put("member_provice_id", LanderenApplication.Userinfo.getString("member_provice_id", ""));
        valueMap.put("member_provice", LanderenApplication.Userinfo.getString("member_provice", ""));
        valueMap.put("member_city", LanderenApplication.Userinfo.getString("member_city", ""));
        valueMap.put("member_city_id", LanderenApplication.Userinfo.getString("member_city_id", ""));
        valueMap.put("member_xian_id", LanderenApplication.Userinfo.getString("member_xian_id", ""));
        valueMap.put("member_xian", LanderenApplication.Userinfo.getString("member_xian", ""));
        HttpUtil.getInstance().GetData2(valueMap, URL_SAVECAR, new HttpRespon<String>(String.class) {
            @Override
            public void onError(String ex) {
                Log.v("my", ex);
                // The error text is only logged. The user sees a fixed network message, delivered
                // through message 2, which also cancels the spinner.
                myHandler.obtainMessage(2, "网络异常，请检查网络后重试").sendToTarget();
            }

            @Override
            public void onSuccess(String result) {
                returnString2 = result;
                myHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Runs on every resume, including the first one after onCreate. The location and contact
     * fields are refreshed from Userinfo, so edits made in SetUserActivity appear when the user
     * returns.
     */
    @Override
    protected void onResume() {
        //所在区
        buycar_souzaiquyu.setText(LanderenApplication.Userinfo.getString("member_provice", "") + LanderenApplication.Userinfo.getString("member_city", ""));
        //联系人
        et_name.setText(LanderenApplication.Userinfo.getString("member_name", ""));
        //电话
        et_phone.setText(LanderenApplication.Userinfo.getString("member_mobile", ""));
        //微信
        et_weinxin.setText(LanderenApplication.Userinfo.getString("member_wx", ""));
        super.onResume();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void loadPopuwindowData(View view) {
        ExpandableListView el_province = (ExpandableListView) view.findViewById(R.id.el_province);
        ListView lv_city = (ListView) view.findViewById(R.id.lv_city);
        LinearLayout ll_city = (LinearLayout) view.findViewById(R.id.ll_city);
        TextView tv_provice_name = (TextView) view.findViewById(R.id.tv_province_name);
        // This local back button belongs to the popup layout and hides the activity's own field.
        // It dismisses only the popup.
        ImageView btn_back = (ImageView) view.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        ArrayList<Region> arrayList = new ArrayList<>();
        // A parse error is swallowed, leaving whatever provinces were read so far, possibly none.
        try {
            JSONObject jsonObject = new JSONObject(Constant.PROVINCE_JSON_STRING);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                arrayList.add(new Region(jsonArray.getJSONObject(i).getString("region_id"), jsonArray.getJSONObject(i).getString("region_name"),jsonArray.getJSONObject(i).getString("Pb")));
            }
        } catch (JSONException ex) {
        }

        provinceHashMap = sortList(arrayList, groupString);
        RegionExtendableListViewAdapter regionExtendableListViewAdapter = new RegionExtendableListViewAdapter(provinceHashMap, groupString);
        el_province.setAdapter(regionExtendableListViewAdapter);
        el_province.setGroupIndicator(null);//不显示小箭头
        // Right after setAdapter every group is collapsed, so the flat item count equals the group
        // count, and each group is then expanded.
        int groupCount = el_province.getCount();
        for (int i = 0; i < groupCount; i++) {
            el_province.expandGroup(i);//默认全部展开
        }
        el_province.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The group key comes straight from groupString, while sortList stores upper-cased
                // keys. The lookup finds a group only when the entries in groupString are already
                // upper case.
                final Region region = provinceHashMap.get(groupString[groupPosition]).get(childPosition);
                //根据省获取市
                final HashMap<String, String> cityHashMap = loadCityData();
                String cityJson = cityHashMap.get(region.getRegionId());
                cityRegions = new ArrayList<>();
                cityRegions.clear();
                // A parse error is swallowed. The city panel still opens with whatever cities were
                // read, possibly none.
                try {
                    JSONObject jsonObject = new JSONObject(cityJson
                    );
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Region region2 = new Region(jsonArray.getJSONObject(i).getString("region_id"), jsonArray.getJSONObject(i).getString("region_name"), jsonArray.getJSONObject(i).getString("Pb"));
                        cityRegions.add(region2);

                    }

                } catch (JSONException ex) {

                }
                ll_city.setVisibility(View.VISIBLE);
                tv_provice_name.setText(region.getRegionName());
                CityAdapter cityAdapter = new CityAdapter(cityRegions);
                lv_city.setAdapter(cityAdapter);
                lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The province is stored only here, together with the city. Closing the
                        // popup after tapping a province alone leaves the upload area unset, and
                        // the confirm check reports it.
                        carSellBasic.setCarCardCityId(cityRegions.get(position).getRegionId());
                        carSellBasic.setCarCardCity(cityRegions.get(position).getRegionName());
                        //设置省id
                        carSellBasic.setCarCardProviceId(region.getRegionId());
                        carSellBasic.setCarCardProvice(region.getRegionName());
                        //设置上牌地区
                        tv_area.setText(carSellBasic.getCarCardProvice() + "-" + carSellBasic.getCarCardCity());
                        popupWindow.dismiss();
                    }
                });
                // Returning true marks the child click as handled.
                return true;
            }
        });
    }

    /**
     * Groups regions by letter. Each group letter gets a list, in input order, of the regions
     * whose getPm value matches it ignoring case. Empty groups still get an empty list, and
     * regions whose letter is in no group are dropped. For example, a region with "h" goes under
     * key "H".
     */
    private HashMap<String, ArrayList<Region>> sortList(ArrayList<Region> arrayList, String[] groupString) {
        HashMap<String, ArrayList<Region>> hashMap = new HashMap<>();
        for (int i = 0; i < groupString.length; i++) {
            ArrayList<Region> s = new ArrayList<>();
            for (int j = 0; j < arrayList.size(); j++) {
                if (arrayList.get(j).getPm().toUpperCase().equals(groupString[i].toUpperCase())) {
                    s.add(arrayList.get(j));
                }
            }
            hashMap.put(groupString[i].toUpperCase(), s);
        }
        return hashMap;
    }

    /**
     * Maps a province region id to a JSON string whose "data" array lists that province's cities
     * with region_id, region_name and Pb. Some entries also carry code and msg, which the reader
     * ignores. An id with no entry gives null.
     */
    private HashMap<String, String> loadCityData() {
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("227", "{\"data\":[{\"region_id\":\"228\", \"region_name\": \"福州\",\"Pb\":\"F\"},{\"region_id\":\"277\", \"region_name\": \"泉州\",\"Pb\":\"Q\"},{\"region_id\":\"303\", \"region_name\": \"厦门\",\"Pb\":\"X\"},{\"region_id\":\"310\", \"region_name\": \"漳州\",\"Pb\":\"Z\"},{\"region_id\":\"242\", \"region_name\": \"龙岩\",\"Pb\":\"L\"},{\"region_id\":\"290\", \"region_name\": \"三明\",\"Pb\":\"S\"},{\"region_id\":\"271\", \"region_name\": \"莆田\",\"Pb\":\"P\"},{\"region_id\":\"261\", \"region_name\": \"宁德\",\"Pb\":\"N\"},{\"region_id\":\"250\", \"region_name\": \"南平\",\"Pb\":\"N\"}]}");
        stringHashMap.put("3133", "{\"data\":[{\"region_id\":\"3134\", \"region_name\": \"杭州\",\"Pb\":\"H\"},{\"region_id\":\"3182\", \"region_name\": \"宁波\",\"Pb\":\"N\"},{\"region_id\":\"3218\", \"region_name\": \"温州\",\"Pb\":\"W\"},{\"region_id\":\"3201\", \"region_name\": \"绍兴\",\"Pb\":\"S\"},{\"region_id\":\"3208\", \"region_name\": \"台州\",\"Pb\":\"T\"},{\"region_id\":\"3154\", \"region_name\": \"嘉兴\",\"Pb\":\"J\"},{\"region_id\":\"3162\", \"region_name\": \"金华\",\"Pb\":\"J\"},{\"region_id\":\"3148\", \"region_name\": \"湖州\",\"Pb\":\"H\"},{\"region_id\":\"3194\", \"region_name\": \"衢州\",\"Pb\":\"Q\"},{\"region_id\":\"3172\", \"region_name\": \"丽水\",\"Pb\":\"L\"},{\"region_id\":\"3230\", \"region_name\": \"舟山\",\"Pb\":\"Z\"}]}");
        stringHashMap.put("1", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"10\", \"region_name\": \"海淀区\",\"Pb\":\"H\"},{\"region_id\":\"7\", \"region_name\": \"朝阳区\",\"Pb\":\"C\"},{\"region_id\":\"13\", \"region_name\": \"通州区\",\"Pb\":\"T\"},{\"region_id\":\"4\", \"region_name\": \"西城区\",\"Pb\":\"X\"},{\"region_id\":\"3276\", \"region_name\": \"亦庄开发区\",\"Pb\":\"Y\"},{\"region_id\":\"14\", \"region_name\": \"顺义区\",\"Pb\":\"S\"},{\"region_id\":\"3\", \"region_name\": \"东城区\",\"Pb\":\"D\"},{\"region_id\":\"9\", \"region_name\": \"石景山区\",\"Pb\":\"S\"},{\"region_id\":\"8\", \"region_name\": \"丰台区\",\"Pb\":\"F\"},{\"region_id\":\"16\", \"region_name\": \"大兴区\",\"Pb\":\"D\"},{\"region_id\":\"15\", \"region_name\": \"昌平区\",\"Pb\":\"C\"},{\"region_id\":\"12\", \"region_name\": \"房山区\",\"Pb\":\"F\"},{\"region_id\":\"11\", \"region_name\": \"门头沟区\",\"Pb\":\"M\"},{\"region_id\":\"19\", \"region_name\": \"密云县\",\"Pb\":\"M\"},{\"region_id\":\"17\", \"region_name\": \"怀柔区\",\"Pb\":\"H\"},{\"region_id\":\"18\", \"region_name\": \"平谷区\",\"Pb\":\"P\"},{\"region_id\":\"20\", \"region_name\": \"延庆县\",\"Pb\":\"Y\"},{\"region_id\":\"6\", \"region_name\": \"宣武区\",\"Pb\":\"X\"},{\"region_id\":\"5\", \"region_name\": \"崇文区\",\"Pb\":\"C\"}],\"msg\": \"相应的地区列表！\"}");
        stringHashMap.put("21", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"24\", \"region_name\": \"卢湾区\",\"Pb\":\"L\"},{\"region_id\":\"27\", \"region_name\": \"静安区\",\"Pb\":\"J\"},{\"region_id\":\"26\", \"region_name\": \"长宁区\",\"Pb\":\"C\"},{\"region_id\":\"23\", \"region_name\": \"黄浦区\",\"Pb\":\"H\"},{\"region_id\":\"25\", \"region_name\": \"徐汇区\",\"Pb\":\"X\"},{\"region_id\":\"35\", \"region_name\": \"浦东新区\",\"Pb\":\"P\"},{\"region_id\":\"30\", \"region_name\": \"虹口区\",\"Pb\":\"H\"},{\"region_id\":\"31\", \"region_name\": \"杨浦区\",\"Pb\":\"Y\"},{\"region_id\":\"28\", \"region_name\": \"普陀区\",\"Pb\":\"P\"},{\"region_id\":\"29\", \"region_name\": \"闸北区\",\"Pb\":\"Z\"},{\"region_id\":\"33\", \"region_name\": \"宝山区\",\"Pb\":\"B\"},{\"region_id\":\"32\", \"region_name\": \"闵行区\",\"Pb\":\"M\"},{\"region_id\":\"34\", \"region_name\": \"嘉定区\",\"Pb\":\"J\"},{\"region_id\":\"37\", \"region_name\": \"松江区\",\"Pb\":\"S\"},{\"region_id\":\"38\", \"region_name\": \"青浦区\",\"Pb\":\"Q\"},{\"region_id\":\"40\", \"region_name\": \"奉贤区\",\"Pb\":\"F\"},{\"region_id\":\"36\", \"region_name\": \"金山区\",\"Pb\":\"J\"},{\"region_id\":\"41\", \"region_name\": \"崇明县\",\"Pb\":\"C\"},{\"region_id\":\"39\", \"region_name\": \"南汇区\",\"Pb\":\"N\"}],\"msg\": \"相应的地区列表！\"}");
        stringHashMap.put("42", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"44\", \"region_name\": \"和平区\",\"Pb\":\"H\"},{\"region_id\":\"46\", \"region_name\": \"河西区\",\"Pb\":\"H\"},{\"region_id\":\"47\", \"region_name\": \"南开区\",\"Pb\":\"N\"},{\"region_id\":\"45\", \"region_name\": \"河东区\",\"Pb\":\"H\"},{\"region_id\":\"48\", \"region_name\": \"河北区\",\"Pb\":\"H\"},{\"region_id\":\"49\", \"region_name\": \"红桥区\",\"Pb\":\"H\"},{\"region_id\":\"50\", \"region_name\": \"塘沽区\",\"Pb\":\"T\"},{\"region_id\":\"54\", \"region_name\": \"西青区\",\"Pb\":\"X\"},{\"region_id\":\"53\", \"region_name\": \"东丽区\",\"Pb\":\"D\"},{\"region_id\":\"52\", \"region_name\": \"大港区\",\"Pb\":\"D\"},{\"region_id\":\"56\", \"region_name\": \"北辰区\",\"Pb\":\"B\"},{\"region_id\":\"58\", \"region_name\": \"宝坻区\",\"Pb\":\"B\"},{\"region_id\":\"51\", \"region_name\": \"汉沽区\",\"Pb\":\"H\"},{\"region_id\":\"55\", \"region_name\": \"津南区\",\"Pb\":\"J\"},{\"region_id\":\"57\", \"region_name\": \"武清区\",\"Pb\":\"W\"},{\"region_id\":\"61\", \"region_name\": \"蓟县\",\"Pb\":\"J\"},{\"region_id\":\"60\", \"region_name\": \"静海县\",\"Pb\":\"J\"},{\"region_id\":\"59\", \"region_name\": \"宁河县\",\"Pb\":\"N\"}],\"msg\": \"相应的地区列表！\"}");
        stringHashMap.put("423", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"424\", \"region_name\": \"广州\",\"Pb\":\"G\"},{\"region_id\":\"524\", \"region_name\": \"深圳\",\"Pb\":\"S\"},{\"region_id\":\"562\", \"region_name\": \"珠海\",\"Pb\":\"Z\"},{\"region_id\":\"441\", \"region_name\": \"东莞\",\"Pb\":\"D\"},{\"region_id\":\"500\", \"region_name\": \"汕头\",\"Pb\":\"S\"},{\"region_id\":\"561\", \"region_name\": \"中山\",\"Pb\":\"Z\"},{\"region_id\":\"455\", \"region_name\": \"惠州\",\"Pb\":\"H\"},{\"region_id\":\"461\", \"region_name\": \"江门\",\"Pb\":\"J\"},{\"region_id\":\"442\", \"region_name\": \"佛山\",\"Pb\":\"F\"},{\"region_id\":\"531\", \"region_name\": \"阳江\",\"Pb\":\"Y\"},{\"region_id\":\"542\", \"region_name\": \"湛江\",\"Pb\":\"Z\"},{\"region_id\":\"475\", \"region_name\": \"茂名\",\"Pb\":\"M\"},{\"region_id\":\"483\", \"region_name\": \"梅州\",\"Pb\":\"M\"},{\"region_id\":\"513\", \"region_name\": \"韶关\",\"Pb\":\"S\"},{\"region_id\":\"552\", \"region_name\": \"肇庆\",\"Pb\":\"Z\"},{\"region_id\":\"469\", \"region_name\": \"揭阳\",\"Pb\":\"J\"},{\"region_id\":\"491\", \"region_name\": \"清远\",\"Pb\":\"Q\"},{\"region_id\":\"437\", \"region_name\": \"潮州\",\"Pb\":\"C\"},{\"region_id\":\"508\", \"region_name\": \"汕尾\",\"Pb\":\"S\"},{\"region_id\":\"448\", \"region_name\": \"河源\",\"Pb\":\"H\"},{\"region_id\":\"536\", \"region_name\": \"云浮\",\"Pb\":\"Y\"},{\"region_id\":\"482\", \"region_name\": \"梅江区\",\"Pb\":\"M\"}],\"msg\": \"相应的地区列表！\"}");
        stringHashMap.put("1763", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"1764\", \"region_name\": \"南昌\",\"Pb\":\"N\"},{\"region_id\":\"1786\", \"region_name\": \"赣州\",\"Pb\":\"G\"},{\"region_id\":\"1824\", \"region_name\": \"九江\",\"Pb\":\"J\"},{\"region_id\":\"1843\", \"region_name\": \"上饶\",\"Pb\":\"S\"},{\"region_id\":\"1859\", \"region_name\": \"宜春\",\"Pb\":\"Y\"},{\"region_id\":\"1805\", \"region_name\": \"吉安\",\"Pb\":\"J\"},{\"region_id\":\"1774\", \"region_name\": \"抚州\",\"Pb\":\"F\"},{\"region_id\":\"1856\", \"region_name\": \"新余\",\"Pb\":\"X\"},{\"region_id\":\"1837\", \"region_name\": \"萍乡\",\"Pb\":\"P\"},{\"region_id\":\"1819\", \"region_name\": \"景德镇\",\"Pb\":\"J\"},{\"region_id\":\"1870\", \"region_name\": \"鹰潭\",\"Pb\":\"Y\"},{\"region_id\":\"3274\", \"region_name\": \"高安\",\"Pb\":\"G\"}],\"msg\": \"相应的地区列表！\"}");
        stringHashMap.put("1874", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"1875\", \"region_name\": \"沈阳\",\"Pb\":\"S\"},{\"region_id\":\"1912\", \"region_name\": \"大连\",\"Pb\":\"D\"},{\"region_id\":\"1889\", \"region_name\": \"鞍山\",\"Pb\":\"A\"},{\"region_id\":\"1982\", \"region_name\": \"营口\",\"Pb\":\"Y\"},{\"region_id\":\"1969\", \"region_name\": \"盘锦\",\"Pb\":\"P\"},{\"region_id\":\"1930\", \"region_name\": \"抚顺\",\"Pb\":\"F\"},{\"region_id\":\"1953\", \"region_name\": \"锦州\",\"Pb\":\"J\"},{\"region_id\":\"1897\", \"region_name\": \"本溪\",\"Pb\":\"B\"},{\"region_id\":\"1923\", \"region_name\": \"丹东\",\"Pb\":\"D\"},{\"region_id\":\"1974\", \"region_name\": \"铁岭\",\"Pb\":\"T\"},{\"region_id\":\"1904\", \"region_name\": \"朝阳\",\"Pb\":\"C\"},{\"region_id\":\"1961\", \"region_name\": \"辽阳\",\"Pb\":\"L\"},{\"region_id\":\"1946\", \"region_name\": \"葫芦岛\",\"Pb\":\"H\"},{\"region_id\":\"1938\", \"region_name\": \"阜新\",\"Pb\":\"F\"}],\"msg\": \"相应的地区列表！\"}");
        stringHashMap.put("1436", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"1437\", \"region_name\": \"长沙\",\"Pb\":\"C\"},{\"region_id\":\"1514\", \"region_name\": \"湘潭\",\"Pb\":\"X\"},{\"region_id\":\"1563\", \"region_name\": \"株洲\",\"Pb\":\"Z\"},{\"region_id\":\"1548\", \"region_name\": \"岳阳\",\"Pb\":\"Y\"},{\"region_id\":\"1457\", \"region_name\": \"郴州\",\"Pb\":\"C\"},{\"region_id\":\"1469\", \"region_name\": \"衡阳\",\"Pb\":\"H\"},{\"region_id\":\"1447\", \"region_name\": \"常德\",\"Pb\":\"C\"},{\"region_id\":\"1529\", \"region_name\": \"益阳\",\"Pb\":\"Y\"},{\"region_id\":\"1495\", \"region_name\": \"娄底\",\"Pb\":\"L\"},{\"region_id\":\"1558\", \"region_name\": \"张家界\",\"Pb\":\"Z\"},{\"region_id\":\"1536\", \"region_name\": \"永州\",\"Pb\":\"Y\"},{\"region_id\":\"1482\", \"region_name\": \"怀化\",\"Pb\":\"H\"},{\"region_id\":\"1501\", \"region_name\": \"邵阳\",\"Pb\":\"S\"},{\"region_id\":\"1520\", \"region_name\": \"湘西土家族苗族自治州\",\"Pb\":\"X\"}],\"msg\": \"相应的地区列表！\"}");
        stringHashMap.put("62", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"75\", \"region_name\": \"渝北区\",\"Pb\":\"Y\"},{\"region_id\":\"70\", \"region_name\": \"九龙坡区\",\"Pb\":\"J\"},{\"region_id\":\"66\", \"region_name\": \"渝中区\",\"Pb\":\"Y\"},{\"region_id\":\"64\", \"region_name\": \"万州区\",\"Pb\":\"W\"},{\"region_id\":\"69\", \"region_name\": \"沙坪坝区\",\"Pb\":\"S\"},{\"region_id\":\"65\", \"region_name\": \"涪陵区\",\"Pb\":\"F\"},{\"region_id\":\"71\", \"region_name\": \"南岸区\",\"Pb\":\"N\"},{\"region_id\":\"76\", \"region_name\": \"巴南区\",\"Pb\":\"B\"},{\"region_id\":\"100\", \"region_name\": \"江津\",\"Pb\":\"J\"},{\"region_id\":\"78\", \"region_name\": \"长寿区\",\"Pb\":\"C\"},{\"region_id\":\"101\", \"region_name\": \"合川\",\"Pb\":\"H\"},{\"region_id\":\"72\", \"region_name\": \"北碚区\",\"Pb\":\"B\"},{\"region_id\":\"79\", \"region_name\": \"綦江县\",\"Pb\":\"Q\"},{\"region_id\":\"82\", \"region_name\": \"大足县\",\"Pb\":\"D\"},{\"region_id\":\"84\", \"region_name\": \"璧山县\",\"Pb\":\"B\"},{\"region_id\":\"83\", \"region_name\": \"荣昌县\",\"Pb\":\"R\"},{\"region_id\":\"91\", \"region_name\": \"开县\",\"Pb\":\"K\"},{\"region_id\":\"81\", \"region_name\": \"铜梁县\",\"Pb\":\"T\"},{\"region_id\":\"103\", \"region_name\": \"南川\",\"Pb\":\"N\"},{\"region_id\":\"67\", \"region_name\": \"大渡口区\",\"Pb\":\"D\"},{\"region_id\":\"88\", \"region_name\": \"垫江县\",\"Pb\":\"D\"},{\"region_id\":\"90\", \"region_name\": \"忠县\",\"Pb\":\"Z\"},{\"region_id\":\"85\", \"region_name\": \"梁平县\",\"Pb\":\"L\"},{\"region_id\":\"77\", \"region_name\": \"黔江区\",\"Pb\":\"Q\"},{\"region_id\":\"93\", \"region_name\": \"奉节县\",\"Pb\":\"F\"},{\"region_id\":\"92\", \"region_name\": \"云阳县\",\"Pb\":\"Y\"},{\"region_id\":\"87\", \"region_name\": \"丰都县\",\"Pb\":\"F\"},{\"region_id\":\"89\", \"region_name\": \"武隆县\",\"Pb\":\"W\"},{\"region_id\":\"97\", \"region_name\": \"秀山土家族苗族自治县\",\"Pb\":\"X\"},{\"region_id\":\"68\", \"region_name\": \"江北区\",\"Pb\":\"J\"},{\"region_id\":\"96\", \"region_name\": \"石柱土家族自治县\",\"Pb\":\"D\"},{\"region_id\":\"98\", \"region_name\": \"酉阳土家族苗族自治县\",\"Pb\":\"Y\"},{\"region_id\":\"99\", \"region_name\": \"彭水苗族土家族自治县\",\"Pb\":\"P\"},{\"region_id\":\"94\", \"region_name\": \"巫山县\",\"Pb\":\"W\"},{\"region_id\":\"95\", \"region_name\": \"巫溪县\",\"Pb\":\"W\"},{\"region_id\":\"86\", \"region_name\": \"城口县\",\"Pb\":\"C\"},{\"region_id\":\"80\", \"region_name\": \"潼南县\",\"Pb\":\"T\"},{\"region_id\":\"102\", \"region_name\": \"永川\",\"Pb\":\"Y\"},{\"region_id\":\"74\", \"region_name\": \"双桥区\",\"Pb\":\"S\"},{\"region_id\":\"73\", \"region_name\": \"万盛区\",\"Pb\":\"W\"}],\"msg\": \"相应的地区列表！\"}");
        stringHashMap.put("2182", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"2183\", \"region_name\": \"济南\",\"Pb\":\"J\"},{\"region_id\":\"2268\", \"region_name\": \"青岛\",\"Pb\":\"Q\"},{\"region_id\":\"2311\", \"region_name\": \"烟台\",\"Pb\":\"Y\"},{\"region_id\":\"2298\", \"region_name\": \"潍坊\",\"Pb\":\"W\"},{\"region_id\":\"2331\", \"region_name\": \"淄博\",\"Pb\":\"Z\"},{\"region_id\":\"2230\", \"region_name\": \"济宁\",\"Pb\":\"J\"},{\"region_id\":\"2255\", \"region_name\": \"临沂\",\"Pb\":\"L\"},{\"region_id\":\"2214\", \"region_name\": \"东营\",\"Pb\":\"D\"},{\"region_id\":\"2293\", \"region_name\": \"威海\",\"Pb\":\"W\"},{\"region_id\":\"2286\", \"region_name\": \"泰安\",\"Pb\":\"T\"},{\"region_id\":\"2202\", \"region_name\": \"德州\",\"Pb\":\"D\"},{\"region_id\":\"2246\", \"region_name\": \"聊城\",\"Pb\":\"L\"},{\"region_id\":\"2194\", \"region_name\": \"滨州\",\"Pb\":\"B\"},{\"region_id\":\"2324\", \"region_name\": \"枣庄\",\"Pb\":\"Z\"},{\"region_id\":\"2281\", \"region_name\": \"日照\",\"Pb\":\"R\"},{\"region_id\":\"2220\", \"region_name\": \"菏泽\",\"Pb\":\"H\"},{\"region_id\":\"2243\", \"region_name\": \"莱芜\",\"Pb\":\"L\"}],\"msg\": \"相应的地区列表！\"}");
        stringHashMap.put("1643", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"1644\", \"region_name\": \"南京\",\"Pb\":\"N\"},{\"region_id\":\"1692\", \"region_name\": \"苏州\",\"Pb\":\"S\"},{\"region_id\":\"1717\", \"region_name\": \"无锡\",\"Pb\":\"W\"},{\"region_id\":\"1658\", \"region_name\": \"常州\",\"Pb\":\"C\"},{\"region_id\":\"1683\", \"region_name\": \"南通\",\"Pb\":\"N\"},{\"region_id\":\"1710\", \"region_name\": \"泰州\",\"Pb\":\"T\"},{\"region_id\":\"1726\", \"region_name\": \"徐州\",\"Pb\":\"X\"},{\"region_id\":\"1675\", \"region_name\": \"连云港\",\"Pb\":\"L\"},{\"region_id\":\"1666\", \"region_name\": \"淮安\",\"Pb\":\"H\"},{\"region_id\":\"1704\", \"region_name\": \"宿迁\",\"Pb\":\"S\"},{\"region_id\":\"1756\", \"region_name\": \"镇江\",\"Pb\":\"Z\"},{\"region_id\":\"1748\", \"region_name\": \"扬州\",\"Pb\":\"Y\"},{\"region_id\":\"1738\", \"region_name\": \"盐城\",\"Pb\":\"Y\"}],\"msg\": \"相应的地区列表！\"}");
        stringHashMap.put("104", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"105\", \"region_name\": \"合肥\",\"Pb\":\"H\"},{\"region_id\":\"211\", \"region_name\": \"芜湖\",\"Pb\":\"W\"},{\"region_id\":\"195\", \"region_name\": \"马鞍山\",\"Pb\":\"M\"},{\"region_id\":\"125\", \"region_name\": \"蚌埠\",\"Pb\":\"B\"},{\"region_id\":\"113\", \"region_name\": \"安庆\",\"Pb\":\"A\"},{\"region_id\":\"172\", \"region_name\": \"淮南\",\"Pb\":\"H\"},{\"region_id\":\"206\", \"region_name\": \"铜陵\",\"Pb\":\"T\"},{\"region_id\":\"149\", \"region_name\": \"滁州\",\"Pb\":\"C\"},{\"region_id\":\"158\", \"region_name\": \"阜阳\",\"Pb\":\"F\"},{\"region_id\":\"167\", \"region_name\": \"淮北\",\"Pb\":\"H\"},{\"region_id\":\"187\", \"region_name\": \"六安\",\"Pb\":\"L\"},{\"region_id\":\"138\", \"region_name\": \"巢湖\",\"Pb\":\"C\"},{\"region_id\":\"219\", \"region_name\": \"宣城\",\"Pb\":\"X\"},{\"region_id\":\"179\", \"region_name\": \"黄山\",\"Pb\":\"H\"},{\"region_id\":\"200\", \"region_name\": \"宿州\",\"Pb\":\"S\"},{\"region_id\":\"133\", \"region_name\": \"亳州\",\"Pb\":\"B\"},{\"region_id\":\"144\", \"region_name\": \"池州\",\"Pb\":\"C\"}],\"msg\": \"相应的地区列表！\"}");
        stringHashMap.put("566", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"567\", \"region_name\": \"南宁\",\"Pb\":\"N\"},{\"region_id\":\"659\", \"region_name\": \"柳州\",\"Pb\":\"L\"},{\"region_id\":\"617\", \"region_name\": \"桂林\",\"Pb\":\"G\"},{\"region_id\":\"683\", \"region_name\": \"玉林\",\"Pb\":\"Y\"},{\"region_id\":\"675\", \"region_name\": \"梧州\",\"Pb\":\"W\"},{\"region_id\":\"580\", \"region_name\": \"百色\",\"Pb\":\"B\"},{\"region_id\":\"611\", \"region_name\": \"贵港\",\"Pb\":\"G\"},{\"region_id\":\"670\", \"region_name\": \"钦州\",\"Pb\":\"Q\"},{\"region_id\":\"635\", \"region_name\": \"河池\",\"Pb\":\"H\"},{\"region_id\":\"593\", \"region_name\": \"北海\",\"Pb\":\"B\"},{\"region_id\":\"598\", \"region_name\": \"崇左\",\"Pb\":\"C\"},{\"region_id\":\"652\", \"region_name\": \"来宾\",\"Pb\":\"L\"},{\"region_id\":\"606\", \"region_name\": \"防城港\",\"Pb\":\"F\"},{\"region_id\":\"647\", \"region_name\": \"贺州\",\"Pb\":\"H\"}],\"msg\": \"相应的地区列表！\"}");
        stringHashMap.put("2340", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"2341\", \"region_name\": \"太原\",\"Pb\":\"T\"},{\"region_id\":\"2366\", \"region_name\": \"大同\",\"Pb\":\"D\"},{\"region_id\":\"2451\", \"region_name\": \"阳泉\",\"Pb\":\"Y\"},{\"region_id\":\"2352\", \"region_name\": \"长治\",\"Pb\":\"C\"},{\"region_id\":\"2429\", \"region_name\": \"朔州\",\"Pb\":\"S\"},{\"region_id\":\"2397\", \"region_name\": \"临汾\",\"Pb\":\"L\"},{\"region_id\":\"2385\", \"region_name\": \"晋中\",\"Pb\":\"J\"},{\"region_id\":\"2378\", \"region_name\": \"晋城\",\"Pb\":\"J\"},{\"region_id\":\"2457\", \"region_name\": \"运城\",\"Pb\":\"Y\"},{\"region_id\":\"2436\", \"region_name\": \"忻州\",\"Pb\":\"X\"},{\"region_id\":\"2415\", \"region_name\": \"吕梁\",\"Pb\":\"L\"}],\"msg\": \"相应的地区列表！\"}");
        stringHashMap.put("998", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"999\", \"region_name\": \"郑州\",\"Pb\":\"Z\"},{\"region_id\":\"1052\", \"region_name\": \"洛阳\",\"Pb\":\"L\"},{\"region_id\":\"1029\", \"region_name\": \"焦作\",\"Pb\":\"J\"},{\"region_id\":\"1012\", \"region_name\": \"安阳\",\"Pb\":\"A\"},{\"region_id\":\"1088\", \"region_name\": \"平顶山\",\"Pb\":\"P\"},{\"region_id\":\"1068\", \"region_name\": \"漯河\",\"Pb\":\"L\"},{\"region_id\":\"1022\", \"region_name\": \"鹤壁\",\"Pb\":\"H\"},{\"region_id\":\"1123\", \"region_name\": \"新乡\",\"Pb\":\"X\"},{\"region_id\":\"1074\", \"region_name\": \"南阳\",\"Pb\":\"N\"},{\"region_id\":\"1028\", \"region_name\": \"济源\",\"Pb\":\"J\"},{\"region_id\":\"1113\", \"region_name\": \"商丘\",\"Pb\":\"S\"},{\"region_id\":\"1099\", \"region_name\": \"濮阳\",\"Pb\":\"P\"},{\"region_id\":\"1041\", \"region_name\": \"开封\",\"Pb\":\"K\"},{\"region_id\":\"1106\", \"region_name\": \"三门峡\",\"Pb\":\"S\"},{\"region_id\":\"1136\", \"region_name\": \"信阳\",\"Pb\":\"X\"},{\"region_id\":\"1165\", \"region_name\": \"驻马店\",\"Pb\":\"Z\"},{\"region_id\":\"1154\", \"region_name\": \"周口\",\"Pb\":\"Z\"},{\"region_id\":\"1147\", \"region_name\": \"许昌\",\"Pb\":\"X\"},{\"region_id\":\"3269\", \"region_name\": \"益州\",\"Pb\":\"Y\"}],\"msg\": \"相应的地区列表！\"}");
        stringHashMap.put("814", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"815\", \"region_name\": \"石家庄\",\"Pb\":\"S\"},{\"region_id\":\"839\", \"region_name\": \"保定\",\"Pb\":\"B\"},{\"region_id\":\"894\", \"region_name\": \"邯郸\",\"Pb\":\"H\"},{\"region_id\":\"882\", \"region_name\": \"承德\",\"Pb\":\"C\"},{\"region_id\":\"980\", \"region_name\": \"张家口\",\"Pb\":\"Z\"},{\"region_id\":\"945\", \"region_name\": \"唐山\",\"Pb\":\"T\"},{\"region_id\":\"937\", \"region_name\": \"秦皇岛\",\"Pb\":\"Q\"},{\"region_id\":\"926\", \"region_name\": \"廊坊\",\"Pb\":\"L\"},{\"region_id\":\"865\", \"region_name\": \"沧州\",\"Pb\":\"C\"},{\"region_id\":\"914\", \"region_name\": \"衡水\",\"Pb\":\"H\"},{\"region_id\":\"960\", \"region_name\": \"邢台\",\"Pb\":\"X\"}],\"msg\": \"相应的地区列表！\"}");
        stringHashMap.put("1176", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"1177\", \"region_name\": \"哈尔滨\",\"Pb\":\"H\"},{\"region_id\":\"1265\", \"region_name\": \"齐齐哈尔\",\"Pb\":\"Q\"},{\"region_id\":\"1249\", \"region_name\": \"牡丹江\",\"Pb\":\"M\"},{\"region_id\":\"1237\", \"region_name\": \"佳木斯\",\"Pb\":\"J\"},{\"region_id\":\"1227\", \"region_name\": \"鸡西\",\"Pb\":\"J\"},{\"region_id\":\"1211\", \"region_name\": \"鹤岗\",\"Pb\":\"H\"},{\"region_id\":\"1282\", \"region_name\": \"双鸭山\",\"Pb\":\"S\"},{\"region_id\":\"1197\", \"region_name\": \"大庆\",\"Pb\":\"D\"},{\"region_id\":\"1260\", \"region_name\": \"七台河\",\"Pb\":\"Q\"},{\"region_id\":\"1302\", \"region_name\": \"伊春\",\"Pb\":\"Y\"},{\"region_id\":\"1220\", \"region_name\": \"黑河\",\"Pb\":\"H\"},{\"region_id\":\"1291\", \"region_name\": \"绥化\",\"Pb\":\"S\"},{\"region_id\":\"1207\", \"region_name\": \"大兴安岭地区\",\"Pb\":\"D\"}],\"msg\": \"相应的地区列表！\"}");
        stringHashMap.put("1320", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"1321\", \"region_name\": \"武汉\",\"Pb\":\"W\"},{\"region_id\":\"1422\", \"region_name\": \"宜昌\",\"Pb\":\"Y\"},{\"region_id\":\"1404\", \"region_name\": \"襄阳\",\"Pb\":\"X\"},{\"region_id\":\"1372\", \"region_name\": \"荆州\",\"Pb\":\"J\"},{\"region_id\":\"1348\", \"region_name\": \"黄冈\",\"Pb\":\"H\"},{\"region_id\":\"1414\", \"region_name\": \"孝感\",\"Pb\":\"X\"},{\"region_id\":\"1366\", \"region_name\": \"荆门\",\"Pb\":\"J\"},{\"region_id\":\"1359\", \"region_name\": \"黄石\",\"Pb\":\"H\"},{\"region_id\":\"1383\", \"region_name\": \"十堰\",\"Pb\":\"S\"},{\"region_id\":\"1397\", \"region_name\": \"咸宁\",\"Pb\":\"X\"},{\"region_id\":\"1392\", \"region_name\": \"随州\",\"Pb\":\"S\"},{\"region_id\":\"1335\", \"region_name\": \"鄂州\",\"Pb\":\"E\"},{\"region_id\":\"1339\", \"region_name\": \"恩施土家族苗族自治州\",\"Pb\":\"E\"},{\"region_id\":\"1396\", \"region_name\": \"仙桃\",\"Pb\":\"X\"},{\"region_id\":\"1381\", \"region_name\": \"潜江\",\"Pb\":\"Q\"},{\"region_id\":\"1395\", \"region_name\": \"天门\",\"Pb\":\"T\"},{\"region_id\":\"1382\", \"region_name\": \"神农架林区\",\"Pb\":\"S\"}],\"msg\": \"相应的地区列表！\"}");
        stringHashMap.put("1573", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"1574\", \"region_name\": \"长春\",\"Pb\":\"C\"},{\"region_id\":\"1598\", \"region_name\": \"吉林\",\"Pb\":\"J\"},{\"region_id\":\"1620\", \"region_name\": \"松原\",\"Pb\":\"S\"},{\"region_id\":\"1613\", \"region_name\": \"四平\",\"Pb\":\"S\"},{\"region_id\":\"1626\", \"region_name\": \"通化\",\"Pb\":\"T\"},{\"region_id\":\"1634\", \"region_name\": \"延边朝鲜族自治州\",\"Pb\":\"Y\"},{\"region_id\":\"1591\", \"region_name\": \"白山\",\"Pb\":\"B\"},{\"region_id\":\"1585\", \"region_name\": \"白城\",\"Pb\":\"B\"},{\"region_id\":\"1608\", \"region_name\": \"辽源\",\"Pb\":\"L\"}],\"msg\": \"相应的地区列表！\"}");
        stringHashMap.put("2589", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"2590\", \"region_name\": \"成都\",\"Pb\":\"C\"},{\"region_id\":\"2722\", \"region_name\": \"绵阳\",\"Pb\":\"M\"},{\"region_id\":\"2637\", \"region_name\": \"德阳\",\"Pb\":\"D\"},{\"region_id\":\"2769\", \"region_name\": \"宜宾\",\"Pb\":\"Y\"},{\"region_id\":\"2738\", \"region_name\": \"南充\",\"Pb\":\"N\"},{\"region_id\":\"2629\", \"region_name\": \"达州\",\"Pb\":\"D\"},{\"region_id\":\"2689\", \"region_name\": \"凉山彝族自治州\",\"Pb\":\"L\"},{\"region_id\":\"2677\", \"region_name\": \"乐山\",\"Pb\":\"L\"},{\"region_id\":\"2707\", \"region_name\": \"泸州\",\"Pb\":\"L\"},{\"region_id\":\"2732\", \"region_name\": \"内江\",\"Pb\":\"N\"},{\"region_id\":\"2780\", \"region_name\": \"资阳\",\"Pb\":\"Z\"},{\"region_id\":\"2785\", \"region_name\": \"自贡\",\"Pb\":\"Z\"},{\"region_id\":\"2715\", \"region_name\": \"眉山\",\"Pb\":\"M\"},{\"region_id\":\"2663\", \"region_name\": \"广安\",\"Pb\":\"G\"},{\"region_id\":\"2748\", \"region_name\": \"攀枝花\",\"Pb\":\"P\"},{\"region_id\":\"2669\", \"region_name\": \"广元\",\"Pb\":\"G\"},{\"region_id\":\"2754\", \"region_name\": \"遂宁\",\"Pb\":\"S\"},{\"region_id\":\"2760\", \"region_name\": \"雅安\",\"Pb\":\"Y\"},{\"region_id\":\"2624\", \"region_name\": \"巴中\",\"Pb\":\"B\"},{\"region_id\":\"2610\", \"region_name\": \"阿坝藏族羌族自治州\",\"Pb\":\"A\"},{\"region_id\":\"2644\", \"region_name\": \"甘孜藏族自治州\",\"Pb\":\"G\"}],\"msg\": \"相应的地区列表！\"}");
        stringHashMap.put("2987", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"2988\", \"region_name\": \"昆明\",\"Pb\":\"K\"},{\"region_id\":\"3077\", \"region_name\": \"曲靖\",\"Pb\":\"Q\"},{\"region_id\":\"3111\", \"region_name\": \"玉溪\",\"Pb\":\"Y\"},{\"region_id\":\"3043\", \"region_name\": \"红河哈尼族彝族自治州\",\"Pb\":\"H\"},{\"region_id\":\"3020\", \"region_name\": \"大理白族自治州\",\"Pb\":\"D\"},{\"region_id\":\"3009\", \"region_name\": \"楚雄彝族自治州\",\"Pb\":\"C\"},{\"region_id\":\"3121\", \"region_name\": \"昭通\",\"Pb\":\"Z\"},{\"region_id\":\"3098\", \"region_name\": \"文山壮族苗族自治州\",\"Pb\":\"W\"},{\"region_id\":\"3003\", \"region_name\": \"保山\",\"Pb\":\"B\"},{\"region_id\":\"3087\", \"region_name\": \"普洱\",\"Pb\":\"S\"},{\"region_id\":\"3063\", \"region_name\": \"临沧\",\"Pb\":\"L\"},{\"region_id\":\"3107\", \"region_name\": \"西双版纳\",\"Pb\":\"X\"},{\"region_id\":\"3057\", \"region_name\": \"丽江\",\"Pb\":\"L\"},{\"region_id\":\"3033\", \"region_name\": \"德宏傣族景颇族自治州\",\"Pb\":\"D\"},{\"region_id\":\"3072\", \"region_name\": \"怒江傈僳族自治州\",\"Pb\":\"N\"},{\"region_id\":\"3039\", \"region_name\": \"迪庆藏族自治州\",\"Pb\":\"D\"}],\"msg\": \"相应的地区列表！\"}");
        stringHashMap.put("322", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"323\", \"region_name\": \"兰州\",\"Pb\":\"L\"},{\"region_id\":\"359\", \"region_name\": \"酒泉\",\"Pb\":\"J\"},{\"region_id\":\"394\", \"region_name\": \"庆阳\",\"Pb\":\"Q\"},{\"region_id\":\"332\", \"region_name\": \"白银\",\"Pb\":\"B\"},{\"region_id\":\"403\", \"region_name\": \"天水\",\"Pb\":\"T\"},{\"region_id\":\"386\", \"region_name\": \"平凉\",\"Pb\":\"P\"},{\"region_id\":\"411\", \"region_name\": \"武威\",\"Pb\":\"W\"},{\"region_id\":\"416\", \"region_name\": \"张掖\",\"Pb\":\"Z\"},{\"region_id\":\"355\", \"region_name\": \"嘉峪关\",\"Pb\":\"J\"},{\"region_id\":\"356\", \"region_name\": \"金昌\",\"Pb\":\"J\"},{\"region_id\":\"376\", \"region_name\": \"陇南\",\"Pb\":\"L\"},{\"region_id\":\"338\", \"region_name\": \"定西\",\"Pb\":\"D\"},{\"region_id\":\"367\", \"region_name\": \"临夏回族自治州\",\"Pb\":\"L\"},{\"region_id\":\"346\", \"region_name\": \"甘南藏族自治州\",\"Pb\":\"G\"}],\"msg\": \"相应的地区列表！\"}");
        stringHashMap.put("690", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"691\", \"region_name\": \"贵阳\",\"Pb\":\"G\"},{\"region_id\":\"773\", \"region_name\": \"遵义\",\"Pb\":\"Z\"},{\"region_id\":\"702\", \"region_name\": \"安顺\",\"Pb\":\"A\"},{\"region_id\":\"718\", \"region_name\": \"六盘水\",\"Pb\":\"L\"},{\"region_id\":\"709\", \"region_name\": \"毕节地区\",\"Pb\":\"B\"},{\"region_id\":\"762\", \"region_name\": \"铜仁地区\",\"Pb\":\"T\"},{\"region_id\":\"740\", \"region_name\": \"黔南\",\"Pb\":\"Q\"},{\"region_id\":\"723\", \"region_name\": \"黔东南\",\"Pb\":\"Q\"},{\"region_id\":\"753\", \"region_name\": \"黔西南\",\"Pb\":\"Q\"}],\"msg\": \"相应的地区列表！\"}");
        stringHashMap.put("788", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"789\", \"region_name\": \"海口\",\"Pb\":\"H\"},{\"region_id\":\"798\", \"region_name\": \"儋州\",\"Pb\":\"D\"},{\"region_id\":\"807\", \"region_name\": \"三亚\",\"Pb\":\"S\"},{\"region_id\":\"810\", \"region_name\": \"文昌\",\"Pb\":\"W\"},{\"region_id\":\"797\", \"region_name\": \"澄迈县\",\"Pb\":\"C\"},{\"region_id\":\"805\", \"region_name\": \"琼海\",\"Pb\":\"Q\"},{\"region_id\":\"809\", \"region_name\": \"万宁\",\"Pb\":\"W\"},{\"region_id\":\"800\", \"region_name\": \"东方\",\"Pb\":\"D\"},{\"region_id\":\"802\", \"region_name\": \"临高县\",\"Pb\":\"L\"},{\"region_id\":\"796\", \"region_name\": \"昌江黎族自治县\",\"Pb\":\"C\"},{\"region_id\":\"803\", \"region_name\": \"陵水\",\"Pb\":\"L\"},{\"region_id\":\"801\", \"region_name\": \"乐东黎族自治县\",\"Pb\":\"L\"},{\"region_id\":\"799\", \"region_name\": \"定安县\",\"Pb\":\"D\"},{\"region_id\":\"808\", \"region_name\": \"屯昌县\",\"Pb\":\"T\"},{\"region_id\":\"3271\", \"region_name\": \"洋浦\",\"Pb\":\"Y\"},{\"region_id\":\"794\", \"region_name\": \"白沙\",\"Pb\":\"B\"},{\"region_id\":\"804\", \"region_name\": \"南沙群岛\",\"Pb\":\"N\"},{\"region_id\":\"795\", \"region_name\": \"保亭\",\"Pb\":\"B\"},{\"region_id\":\"812\", \"region_name\": \"西沙群岛\",\"Pb\":\"X\"},{\"region_id\":\"811\", \"region_name\": \"五指山\",\"Pb\":\"W\"},{\"region_id\":\"813\", \"region_name\": \"中沙群岛的岛礁及其海域\",\"Pb\":\"Z\"},{\"region_id\":\"806\", \"region_name\": \"琼中\",\"Pb\":\"Q\"}],\"msg\": \"相应的地区列表！\"}");
        stringHashMap.put("1989", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"1990\", \"region_name\": \"呼和浩特\",\"Pb\":\"H\"},{\"region_id\":\"2035\", \"region_name\": \"鄂尔多斯\",\"Pb\":\"E\"},{\"region_id\":\"2012\", \"region_name\": \"包头\",\"Pb\":\"B\"},{\"region_id\":\"2058\", \"region_name\": \"通辽\",\"Pb\":\"T\"},{\"region_id\":\"2022\", \"region_name\": \"赤峰\",\"Pb\":\"C\"},{\"region_id\":\"2044\", \"region_name\": \"呼伦贝尔\",\"Pb\":\"H\"},{\"region_id\":\"2004\", \"region_name\": \"巴彦淖尔\",\"Pb\":\"B\"},{\"region_id\":\"2083\", \"region_name\": \"锡林郭勒盟\",\"Pb\":\"X\"},{\"region_id\":\"2071\", \"region_name\": \"乌兰察布\",\"Pb\":\"W\"},{\"region_id\":\"2067\", \"region_name\": \"乌海\",\"Pb\":\"W\"},{\"region_id\":\"2000\", \"region_name\": \"阿拉善盟\",\"Pb\":\"A\"},{\"region_id\":\"2096\", \"region_name\": \"兴安盟\",\"Pb\":\"X\"}],\"msg\": \"相应的地区列表！\"}");
        stringHashMap.put("2103", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"2104\", \"region_name\": \"银川\",\"Pb\":\"Y\"},{\"region_id\":\"2117\", \"region_name\": \"石嘴山\",\"Pb\":\"S\"},{\"region_id\":\"2121\", \"region_name\": \"吴忠\",\"Pb\":\"W\"},{\"region_id\":\"2126\", \"region_name\": \"中卫\",\"Pb\":\"Z\"},{\"region_id\":\"2111\", \"region_name\": \"固原\",\"Pb\":\"G\"}],\"msg\": \"相应的地区列表！\"}");
        stringHashMap.put("2130", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"2131\", \"region_name\": \"西宁\",\"Pb\":\"X\"},{\"region_id\":\"2164\", \"region_name\": \"海西蒙古族藏族自治州\",\"Pb\":\"H\"},{\"region_id\":\"2151\", \"region_name\": \"海东地区\",\"Pb\":\"H\"},{\"region_id\":\"2158\", \"region_name\": \"海南藏族自治州\",\"Pb\":\"H\"},{\"region_id\":\"2146\", \"region_name\": \"海北\",\"Pb\":\"H\"},{\"region_id\":\"2175\", \"region_name\": \"玉树藏族自治州\",\"Pb\":\"Y\"},{\"region_id\":\"2139\", \"region_name\": \"果洛\",\"Pb\":\"G\"},{\"region_id\":\"2170\", \"region_name\": \"黄南藏族自治州\",\"Pb\":\"H\"}],\"msg\": \"相应的地区列表！\"}");
        stringHashMap.put("2471", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"2472\", \"region_name\": \"西安\",\"Pb\":\"X\"},{\"region_id\":\"2576\", \"region_name\": \"榆林\",\"Pb\":\"Y\"},{\"region_id\":\"2547\", \"region_name\": \"咸阳\",\"Pb\":\"X\"},{\"region_id\":\"2497\", \"region_name\": \"宝鸡\",\"Pb\":\"B\"},{\"region_id\":\"2562\", \"region_name\": \"延安\",\"Pb\":\"Y\"},{\"region_id\":\"2535\", \"region_name\": \"渭南\",\"Pb\":\"W\"},{\"region_id\":\"2510\", \"region_name\": \"汉中\",\"Pb\":\"H\"},{\"region_id\":\"2486\", \"region_name\": \"安康\",\"Pb\":\"A\"},{\"region_id\":\"2522\", \"region_name\": \"商洛\",\"Pb\":\"S\"},{\"region_id\":\"2530\", \"region_name\": \"铜川\",\"Pb\":\"T\"}],\"msg\": \"相应的地区列表！\"}");
        stringHashMap.put("2792", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"2793\", \"region_name\": \"拉萨\",\"Pb\":\"L\"},{\"region_id\":\"2841\", \"region_name\": \"日喀则地区\",\"Pb\":\"R\"},{\"region_id\":\"2810\", \"region_name\": \"昌都地区\",\"Pb\":\"C\"},{\"region_id\":\"2860\", \"region_name\": \"山南地区\",\"Pb\":\"S\"},{\"region_id\":\"2822\", \"region_name\": \"林芝\",\"Pb\":\"L\"},{\"region_id\":\"2830\", \"region_name\": \"那曲\",\"Pb\":\"N\"},{\"region_id\":\"2802\", \"region_name\": \"阿里地区\",\"Pb\":\"A\"}],\"msg\": \"相应的地区列表！\"}");
        stringHashMap.put("2873", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"2874\", \"region_name\": \"乌鲁木齐\",\"Pb\":\"W\"},{\"region_id\":\"2961\", \"region_name\": \"石河子\",\"Pb\":\"D\"},{\"region_id\":\"2925\", \"region_name\": \"哈密地区\",\"Pb\":\"H\"},{\"region_id\":\"2938\", \"region_name\": \"喀什地区\",\"Pb\":\"K\"},{\"region_id\":\"2929\", \"region_name\": \"和田地区\",\"Pb\":\"H\"},{\"region_id\":\"2916\", \"region_name\": \"昌吉回族自治州\",\"Pb\":\"C\"},{\"region_id\":\"2951\", \"region_name\": \"克拉玛依\",\"Pb\":\"K\"},{\"region_id\":\"2975\", \"region_name\": \"五家渠\",\"Pb\":\"W\"},{\"region_id\":\"2962\", \"region_name\": \"塔城地区\",\"Pb\":\"D\"},{\"region_id\":\"2976\", \"region_name\": \"伊犁哈萨克自治州\",\"Pb\":\"Y\"},{\"region_id\":\"2971\", \"region_name\": \"吐鲁番地区\",\"Pb\":\"T\"},{\"region_id\":\"2970\", \"region_name\": \"图木舒克\",\"Pb\":\"T\"},{\"region_id\":\"2956\", \"region_name\": \"克孜勒苏柯尔克孜自治州\",\"Pb\":\"K\"},{\"region_id\":\"2912\", \"region_name\": \"博尔塔拉蒙古自治州\",\"Pb\":\"B\"},{\"region_id\":\"2894\", \"region_name\": \"阿勒泰地区\",\"Pb\":\"A\"},{\"region_id\":\"2902\", \"region_name\": \"巴音郭楞蒙古自治州\",\"Pb\":\"B\"},{\"region_id\":\"2883\", \"region_name\": \"阿克苏地区\",\"Pb\":\"A\"},{\"region_id\":\"2893\", \"region_name\": \"阿拉尔\",\"Pb\":\"A\"}],\"msg\": \"相应的地区列表！\"}");
        stringHashMap.put("3242", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"3243\", \"region_name\": \"台北\",\"Pb\":\"T\"},{\"region_id\":\"3244\", \"region_name\": \"高雄\",\"Pb\":\"G\"},{\"region_id\":\"3257\", \"region_name\": \"台南\",\"Pb\":\"T\"},{\"region_id\":\"3259\", \"region_name\": \"台中\",\"Pb\":\"T\"},{\"region_id\":\"3255\", \"region_name\": \"台北县\",\"Pb\":\"T\"},{\"region_id\":\"3245\", \"region_name\": \"高雄县\",\"Pb\":\"G\"},{\"region_id\":\"3256\", \"region_name\": \"台东县\",\"Pb\":\"T\"},{\"region_id\":\"3258\", \"region_name\": \"台南县\",\"Pb\":\"T\"},{\"region_id\":\"3260\", \"region_name\": \"台中县\",\"Pb\":\"T\"},{\"region_id\":\"3261\", \"region_name\": \"桃园县\",\"Pb\":\"T\"},{\"region_id\":\"3246\", \"region_name\": \"花莲县\",\"Pb\":\"H\"},{\"region_id\":\"3247\", \"region_name\": \"基隆\",\"Pb\":\"J\"},{\"region_id\":\"3264\", \"region_name\": \"宜兰县\",\"Pb\":\"Y\"},{\"region_id\":\"3248\", \"region_name\": \"嘉义\",\"Pb\":\"J\"},{\"region_id\":\"3249\", \"region_name\": \"嘉义县\",\"Pb\":\"J\"},{\"region_id\":\"3265\", \"region_name\": \"云林县\",\"Pb\":\"Y\"},{\"region_id\":\"3266\", \"region_name\": \"彰化县\",\"Pb\":\"Z\"},{\"region_id\":\"3252\", \"region_name\": \"南投县\",\"Pb\":\"N\"},{\"region_id\":\"3253\", \"region_name\": \"澎湖县\",\"Pb\":\"P\"},{\"region_id\":\"3254\", \"region_name\": \"屏东县\",\"Pb\":\"B\"},{\"region_id\":\"3262\", \"region_name\": \"新竹\",\"Pb\":\"X\"},{\"region_id\":\"3263\", \"region_name\": \"新竹县\",\"Pb\":\"X\"},{\"region_id\":\"3250\", \"region_name\": \"金门县\",\"Pb\":\"J\"},{\"region_id\":\"3251\", \"region_name\": \"苗栗县\",\"Pb\":\"M\"}],\"msg\": \"相应的地区列表！\"}");
        return stringHashMap;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PICS:
                if (data != null) {
                    if (data.getStringArrayListExtra("pics") != null) {
                        // The list object is replaced, so the grid gets a new adapter built over
                        // it. Keeping the old adapter would leave it showing the previous list.
                        picUrls = data.getStringArrayListExtra("pics");
                        if (picUrls.size() > 0) {
                            carPicAdapter = new CarPicAdapter(picUrls);
                            gv_pics.setAdapter(carPicAdapter);
                            rl_pics.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case REQUEST_CODE_BAND:
                if (data != null) {
                    // The extras fill brand, manufacturer, series and model. The brand id set here
                    // is what the confirm check requires, and the label joins the four names with
                    // "-".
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
            case 8:
                if (data != null) {
                    tv_color.setText(data.getStringExtra("colorName"));
                    carSellBasic.setCarColor(data.getStringExtra("colorName"));
                    carSellBasic.setCarColorId(data.getStringExtra("colorId"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests the listing with the token, its id and the current member id. On success the reply
     * goes to refreshUI through returnString and message 0. A failed request leaves the form as
     * initView set it.
     */
    private void initData(String carSellId) {
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("token", TOKEN);
        valueMap.put("car_sell_id", carSellId);
        valueMap.put("car_send_id", LanderenApplication.Userinfo.getString("member_id", ""));
        HttpUtil.getInstance().GetData(valueMap, URL_GETCARSELLDETAIL, new HttpRespon<String>(String.class) {
            @Override
            public void onSuccess(String result) {
                returnString = result;
                myHandler.sendEmptyMessage(0);
            }

            @Override
            public void onError(String ex) {

            }
        });

    }

    //只保留英文字母和非单字节字符
    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Checks only the last character after each change. A–Z (65–90) and a–z (97–122) are kept.
        // A character above 122 is kept when the whole text's byte length differs from its
        // character count, and anything else is deleted. Typing "7" removes it, and a Chinese
        // character is kept because it takes several bytes.
        @Override
        public void afterTextChanged(Editable s) {

            String editable = s.toString();
            try {
                String str = editable.substring(editable.length() - 1, editable.length());
                char[] arr = str.toCharArray();
                if (arr[0] >= 65 && arr[0] <= 90) {
                    return;
                }
                if (arr[0] >= 97 && arr[0] <= 122) {
                    return;
                }
                // The byte test covers the whole string, not just the new character. A "~" (126)
                // is kept when the name already contains a multi-byte character and removed when
                // the name is plain ASCII.
                if (arr[0] > 122 && s.toString().getBytes().length != s.length()) {
                    return;
                } else {
                    // Deleting inside afterTextChanged runs the watcher again on the shorter text.
                    // Because only the last character is checked, pasting "ab1c" keeps the "1".
                    s.delete(editable.length() - 1, editable.length());
                }
            } catch (Exception e) {
                // Emptying the field makes substring(-1, 0) throw, and this catch absorbs it. Only
                // the fixed message's stack trace is printed, not the original exception.
                try {
                    throw new Exception("登录页面监听密码输入框只能输入数字或者英文出错");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

        }
    };
}
