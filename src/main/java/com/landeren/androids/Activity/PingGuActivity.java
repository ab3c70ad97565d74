/*
 * Collects the details needed for a car valuation quote and posts them to the server. Car type
 * comes from a popup list, brand, series and model from BrandSelectActivity (request code 2), area
 * from CitySelectActivity (request code 1), year and month from a date picker, and price, mileage
 * and phone from text fields. The sure button checks the inputs and calls postData. The HTTP
 * success callback stores the response in returnString and sends message 0 to MyHandler, whose
 * handleMessage calls refreshUI to parse it and show the quoted price.
 */
package com.landeren.androids.Activity;

import com.landeren.androids.utils.Constant;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landeren.androids.R;
import com.landeren.androids.pojo.CarType;
import com.landeren.androids.utils.AlertDialogUtil;
import com.landeren.androids.utils.HttpRespon;
import com.landeren.androids.utils.HttpUtil;
import com.landeren.androids.utils.PopupWindowUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：评估报价
 */
public class PingGuActivity extends AppCompatActivity implements View.OnClickListener{
    private RelativeLayout rl_title;
    private TextView tv_title;
    private ImageView btn_back;
    private LinearLayout ll_01;
    private TextView tv_car;
    private EditText et_price;
    private LinearLayout ll_02;
    private TextView tv_car_year;
    private EditText et_course;
    private LinearLayout ll_03;
    private TextView tv_area;
    private EditText et_phone;
    private TextView sure;
    /**
     * Created in initView on the main thread, so the messages it receives are handled there,
     * whichever thread sends them.
     */
    private MyHandler myHandler;
    /**
     * Written by the HTTP success callback just before message 0 is sent; refreshUI reads it.
     */
    private String returnString;
    /**
     * All selections start empty, and the sure check treats an empty area_prov or optBrand as not
     * yet chosen. Area values come from request 1, brand, series and model values from request 2,
     * and car_type with car_type_text from the car type popup.
     */
    private String area_prov ="",area_prov_id="",area_city="",area_city_id="",optBrand_id="",optBrand="",optSerial_id="",optSerial=""
            ,car_type="",car_type_text="",optCar="",optCarName="";
    /**
     * Only the sure check reads these; postData takes year and month from calendar instead.
     */
    private String on_year="",on_month="";
    /**
     * Null until the year row is tapped; postData reads it, and the sure check lets postData run
     * only after that tap has set on_year and on_month.
     */
    private Calendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_ping_gu);
        initView();
    }

    private void initView() {
        myHandler = new MyHandler(PingGuActivity.this);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        ll_01 = (LinearLayout) findViewById(R.id.ll_01);
        tv_car = (TextView) findViewById(R.id.tv_car);
        et_price = (EditText) findViewById(R.id.et_price);
        ll_02 = (LinearLayout) findViewById(R.id.ll_02);
        tv_car_year = (TextView) findViewById(R.id.tv_car_year);
        et_course = (EditText) findViewById(R.id.et_course);
        ll_03 = (LinearLayout) findViewById(R.id.ll_03);
        tv_area = (TextView) findViewById(R.id.tv_area);
        et_phone = (EditText) findViewById(R.id.et_phone);
        sure = (TextView) findViewById(R.id.sure);

        rl_title.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        ll_01.setOnClickListener(this);
        et_price.setOnClickListener(this);
        ll_02.setOnClickListener(this);
        tv_car_year.setOnClickListener(this);
        ll_03.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        et_phone.setOnClickListener(this);
        sure.setOnClickListener(this);
        tv_car.setOnClickListener(this);
    }
    /**
     * resultCode is not checked: any result that carries data overwrites the stored values, while
     * a null intent leaves the previous choice and label in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1://区域选择
                if(data!=null){
                    area_city_id = data.getStringExtra("cityId");
                    area_city = data.getStringExtra("cityName");
                    area_prov_id = data.getStringExtra("provinceId");
                    area_prov = data.getStringExtra("provinceName");
                    tv_area.setText(area_prov+area_city);
                }
                break;
            case 2://车系返回
                if(data!=null){
                    optBrand_id = data.getStringExtra("brandId");
                    optBrand = data.getStringExtra("brandName");
                    optSerial_id = data.getStringExtra("seriesId");
                    optSerial = data.getStringExtra("seriesName");
                    optCar = data.getStringExtra("carNameId");
                    optCarName = data.getStringExtra("carName");
                    // The label joins brand, series and the car type name picked in the popup
                    // before BrandSelectActivity was started.
                    tv_car.setText(optBrand+optSerial+car_type_text);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

        /**
         * Holds the activity weakly, so handleMessage returns early once the activity has been
         * collected; only what 0 is handled.
         */
        class MyHandler extends Handler {
            WeakReference<PingGuActivity> pingGuActivityWeakReference;

            public MyHandler(PingGuActivity pingGuActivity) {
                pingGuActivityWeakReference = new WeakReference<>(pingGuActivity);
            }

            @Override
            public void handleMessage(Message msg) {
                PingGuActivity subActivity = pingGuActivityWeakReference.get();
                if (subActivity == null) {
                    return;
                }
                switch (msg.what) {
                case 0://刷新UI
                    subActivity.refreshUI();
                    break;
                }
            }
        }

        /**
         * Expects JSON with code, msg and pingguprice; a missing key throws JSONException, which
         * is printed, and no dialog appears. For code ok and pingguprice 8.5 the title reads
         * 评估价：8.5万元, and confirming closes the screen through onBackPressed.
         */
        private void refreshUI() {
            try {
                JSONObject dataJson = new JSONObject(returnString);
                String code = dataJson.getString("code");
                String msg = dataJson.getString("msg");
                String money=dataJson.getString("pingguprice");
                if("ok".equals(code)){
                    AlertDialog.Builder builder  = new AlertDialog.Builder(PingGuActivity.this);
                    builder.setTitle("评估价："+money+"万元");
                    builder.setMessage("已通过短信发送至您手机");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onBackPressed();
                        }
                    });
                    builder.create().show();
                }else if("error".equals(code)){

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    onBackPressed();
                    break;
                case R.id.ll_01:
                case R.id.tv_car:
                    // The popup offers 13 fixed types with ids that skip 9, 11 and 12. The picked
                    // row's position indexes carTypes and the id is read from that entry, so row 8
                    // gives id 10.
                    final ArrayList<CarType> carTypes = new ArrayList<>();
                    carTypes.clear();
                    CarType model = new CarType(1, "轿车");
                    CarType model1 = new CarType(2, "跑车");
                    CarType model2 = new CarType(3, "SUV");
                    CarType model3 = new CarType(4, "MPV");
                    CarType model4 = new CarType(5, "货车");
                    CarType model5 = new CarType(6, "皮卡");
                    CarType model6 = new CarType(7, "客车");
                    CarType model7 = new CarType(8, "面包车");
                    CarType model8 = new CarType(10, "下线车");
                    CarType model9 = new CarType(13, "专用车");
                    CarType model10 = new CarType(14, "收藏车");
                    CarType model11 = new CarType(15, "工程车");
                    CarType model12 = new CarType(16, "挂车");
                    carTypes.add(model);
                    carTypes.add(model1);
                    carTypes.add(model2);
                    carTypes.add(model3);
                    carTypes.add(model4);
                    carTypes.add(model5);
                    carTypes.add(model6);
                    carTypes.add(model7);
                    carTypes.add(model8);
                    carTypes.add(model9);
                    carTypes.add(model10);
                    carTypes.add(model11);
                    carTypes.add(model12);
                    final PopupWindowUtil popupWindowUtil = new PopupWindowUtil(carTypes);
                    popupWindowUtil.ShowWindow(PingGuActivity.this, "请选择车型");
                    popupWindowUtil.lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The type is stored before BrandSelectActivity opens, and the same id
                            // goes along as carTypeId; that screen's result comes back to
                            // onActivityResult under request code 2.
                            car_type = carTypes.get(position).getCarTypeId().toString();
                            car_type_text = carTypes.get(position).getCarTypeName();
                            popupWindowUtil.popupWindowCar.dismiss();
                            Intent intent = new Intent(PingGuActivity.this, BrandSelectActivity.class);
                            intent.putExtra("carTypeId", carTypes.get(position).getCarTypeId().toString());
                            startActivityForResult(intent, 2);
                            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
                        }
                    });
                    break;
                case R.id.ll_02:
                case R.id.tv_car_year:
                    // A new Calendar holds the current date when the picker opens, and on_year and
                    // on_month are read from it at once. MONTH is zero-based, so March gives 2 + 1
                    // = 3.
                    calendar = Calendar.getInstance();
                    AlertDialogUtil.showDatePickerDialog(this, tv_car_year, calendar);
                    on_year = String.valueOf(calendar.get(Calendar.YEAR));
                    on_month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
                    break;
                case R.id.ll_03:
                case R.id.tv_area:
                    // The result arrives in onActivityResult under request code 1, carrying
                    // province and city ids and names.
                    Intent intent = new Intent(this, CitySelectActivity.class);
                    intent.putExtra("returnFragment","pingGu");
                    startActivityForResult(intent, 1);
                    overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
                    break;
                case R.id.sure:
                    // Mileage, price and phone must have text, and area, brand, year and month
                    // must have been chosen; car_type is not checked directly.
                    if(!TextUtils.isEmpty(et_course.getText().toString()) && !TextUtils.isEmpty(et_price.getText().toString())
                            && !TextUtils.isEmpty(et_phone.getText().toString()) && !"".equals(area_prov) && !"".equals(optBrand) && !"".equals(on_year) && !"".equals(on_month)){
                        postData();
                    }else{
                        AlertDialogUtil.Alert(PingGuActivity.this,"提示","车辆信息请填写完整").show();
                    }
                    break;
            }

        }

        /**
         * Sends every stored selection plus the three text fields. on_year and on_month are worked
         * out again from calendar at this point, using the same zero-based month + 1 as the year
         * row.
         */
        private void postData() {
            HashMap<String,String> params = new HashMap<>();
            params.put("token",Constant.TOKEN);
            params.put("area_prov_id",area_prov_id);//省id
            params.put("area_prov",area_prov);//省
            params.put("area_city",area_city);//市
            params.put("area_city_id",area_city_id);//市id
            params.put("optBrand_id",optBrand_id);//品牌id
            params.put("optBrand",optBrand);//品牌
            params.put("optSerial_id",optSerial_id);//车系id
            params.put("optSerial",optSerial);//车系
            params.put("car_type",car_type);//车型id
            params.put("car_type_text",car_type_text);//车型
            params.put("optCar",optCar);//车型id
            params.put("optCarName",optCarName);//车型
            params.put("price",et_price.getText().toString());//原价
            params.put("gongli",et_course.getText().toString());//公里数
            params.put("on_year",String.valueOf(calendar.get(Calendar.YEAR)));//年
            params.put("on_month",String.valueOf(calendar.get(Calendar.MONTH) + 1));//月
            params.put("mobile",et_phone.getText().toString());//手机号
            // The success callback only stores the string and signals the handler, so parsing and
            // the dialog run in refreshUI on the handler's thread.
            HttpUtil.getInstance().GetData(params, Constant.INSERT_PINGGU_MESSAGE, new HttpRespon<String>(String.class) {
                @Override
                public void onSuccess(String data) {
                    returnString = data;
                    myHandler.sendEmptyMessage(0);
                }

                @Override
                public void onError(String errorMsg) {

                }
            });
        }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
        super.onBackPressed();
    }
}
