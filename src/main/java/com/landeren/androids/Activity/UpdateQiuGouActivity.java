/*
 * Edits an existing car-wanted listing: it takes the listing id from the launching Intent, loads
 * the listing from the server into the form, lets the user change fields through popup lists and
 * the city and colour picker activities, and posts the whole form back on confirmation. Each HTTP
 * callback stores the raw response body in a field and posts a message to MyHandler. The handler
 * then runs refreshUI for the load result, refreshUI2 for the save result, or shows a
 * network-error alert. The qiuGouCar object is the shared state: it holds the ids and names of the
 * choices, filled first by the load and then by the user's picks, and saveData reads it together
 * with the text fields.
 */
package com.landeren.androids.Activity;

import com.landeren.androids.utils.Constant;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landeren.androids.R;
import com.landeren.androids.pojo.CarType;
import com.landeren.androids.pojo.QiuGouCar;
import com.landeren.androids.service.LanderenApplication;
import com.landeren.androids.utils.AlertDialogUtil;
import com.landeren.androids.utils.HttpRespon;
import com.landeren.androids.utils.HttpUtil;
import com.landeren.androids.utils.PopupWindowUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every view registered in initView, so one switch in onClick
 * handles all of them.
 */
public class UpdateQiuGouActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageView btn_back;
    private RelativeLayout rl_title;
    private TextView tv_title,tv_area,tv_car_type,tv_name,tv_phone,tv_biansuqi,tv_yongtu,tv_color,sure;
    private EditText et_min_price,et_max_price,et_car_chexing,et_min_year,et_max_year,et_remark;
    private LinearLayout ll_03,ll_02,ll_05,ll_06,ll_07,ll_name;
    /**
     * Created in initView, before initData starts the load request, so the HTTP callbacks always
     * have a handler to post to.
     */
    private MyHandler myHandler;

    private boolean isonback = true;

    /**
     * Hand-off buffers: returnString holds the load response and returnString2 the save response.
     * Each is written in the HTTP success callback just before the matching message (0 or 1) is
     * sent, then read by refreshUI or refreshUI2.
     */
    private String returnString,returnString2;
    /**
     * Holds the ids and display names of the current selections. refreshUI fills it from the
     * loaded listing, and the popups and onActivityResult overwrite single fields.
     */
    private QiuGouCar qiuGouCar = new QiuGouCar();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_update_qiu_gou);
        // The listing id must be set before initData, because both the load request and the save
        // request send it; if the extra is absent, the value is null.
        qiuGouCar.setCarBuyId(getIntent().getStringExtra("car_buy_id"));
        // initView must run first: it creates myHandler and binds the views that refreshUI later
        // fills.
        initView();
        initData();
    }

    private void initView() {
        myHandler = new MyHandler(this);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_back = (ImageView) findViewById(R.id.btn_back);

        ll_03 = (LinearLayout) findViewById(R.id.ll_03);
        tv_area = (TextView) findViewById(R.id.tv_area);
        et_min_price = (EditText) findViewById(R.id.et_min_price);
        et_max_price = (EditText) findViewById(R.id.et_max_price);

        ll_02 = (LinearLayout) findViewById(R.id.ll_02);
        tv_car_type = (TextView) findViewById(R.id.tv_car_type);
        et_car_chexing = (EditText) findViewById(R.id.et_car_chexing);
        et_min_year = (EditText) findViewById(R.id.et_min_year);
        et_max_year = (EditText) findViewById(R.id.et_max_year);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        ll_05 = (LinearLayout) findViewById(R.id.ll_05);
        tv_biansuqi = (TextView) findViewById(R.id.tv_biansuqi);
        ll_06 = (LinearLayout) findViewById(R.id.ll_06);
        tv_yongtu = (TextView) findViewById(R.id.tv_yongtu);
        ll_07 = (LinearLayout) findViewById(R.id.ll_07);
        tv_color = (TextView) findViewById(R.id.tv_color);
        et_remark = (EditText) findViewById(R.id.et_remark);
        sure = (TextView) findViewById(R.id.sure);
        ll_name = (LinearLayout) findViewById(R.id.ll_name);
        // A row container and the text inside it share one case in onClick, so tapping either one
        // opens the same picker.
        btn_back.setOnClickListener(this);
        ll_03.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        et_min_price.setOnClickListener(this);
        et_max_price.setOnClickListener(this);
        ll_02.setOnClickListener(this);
        tv_car_type.setOnClickListener(this);
        et_car_chexing.setOnClickListener(this);
        ll_05.setOnClickListener(this);
        tv_biansuqi.setOnClickListener(this);
        ll_06.setOnClickListener(this);
        tv_yongtu.setOnClickListener(this);
        ll_07.setOnClickListener(this);
        tv_color.setOnClickListener(this);
        et_remark.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        sure.setOnClickListener(this);
        ll_name.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.ll_02:
            case R.id.tv_car_type:
                // The row index i in onItemClick indexes this list, but the ids skip values: row 0
                // gives id 1, while row 8 gives id 10 and row 12 gives id 16. Code that maps
                // positions must go through getCarTypeId, not the index.
                final ArrayList<CarType> carTypes = new ArrayList<>();
                carTypes.clear();
                CarType carType = new CarType(1,"轿车");
                CarType carType2 = new CarType(2,"跑车");
                CarType carType3 = new CarType(3,"SUV");
                CarType carType4 = new CarType(4,"MPV");
                CarType carType5 = new CarType(5,"货车");
                CarType carType6 = new CarType(6,"皮卡");
                CarType carType7 = new CarType(7,"客车");
                CarType carType8 = new CarType(8,"面包车");
                CarType carType9 = new CarType(10,"下线车");
                CarType carType10 = new CarType(13,"专用车");
                CarType carType11 = new CarType(14,"收藏车");
                CarType carType12 = new CarType(15,"工程车");
                CarType carType13 = new CarType(16,"挂车");
                carTypes.add(carType);
                carTypes.add(carType2);
                carTypes.add(carType3);
                carTypes.add(carType4);
                carTypes.add(carType5);
                carTypes.add(carType6);
                carTypes.add(carType7);
                carTypes.add(carType8);
                carTypes.add(carType9);
                carTypes.add(carType10);
                carTypes.add(carType11);
                carTypes.add(carType12);
                carTypes.add(carType13);

                final PopupWindowUtil popupWindowUtil = new PopupWindowUtil(carTypes);
                popupWindowUtil.ShowWindow(this,"请选择车型");
                popupWindowUtil.lv_data.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
                        tv_car_type.setText(carTypes.get(i).getCarTypeName());
                        // The numeric id is stored as text (for example 10 + "" gives "10"), and
                        // the name is stored separately, because saveData sends both car_type_id
                        // and car_type.
                        qiuGouCar.setCarType(carTypes.get(i).getCarTypeId()+"");
                        qiuGouCar.setCarTypeText(carTypes.get(i).getCarTypeName());
                        popupWindowUtil.popupWindowCar.dismiss();
                    }
                });
                break;
            case R.id.ll_03:
            case R.id.tv_area:
                // Opens the city picker with request code 1003; onActivityResult copies the chosen
                // province and city into qiuGouCar.
                Intent intent = new Intent(UpdateQiuGouActivity.this,CitySelectActivity.class);
                intent.putExtra("returnFragment", "AddQiuGou");
                startActivityForResult(intent, 1003);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.ll_05:
            case R.id.tv_biansuqi:
                final ArrayList<CarType> carTypes1 = new ArrayList<>();
                carTypes1.clear();
                // Transmission ids start at 0, so here the row index equals the id.
                CarType carType31 = new CarType(0,"自动");
                CarType carType32 = new CarType(1,"手动");
                CarType carType33 = new CarType(2,"无线变速/CVT");
                CarType carType34 = new CarType(3,"双离合/DSG");
                CarType carType35 = new CarType(4,"半自动");
                carTypes1.add(carType31);
                carTypes1.add(carType32);
                carTypes1.add(carType33);
                carTypes1.add(carType34);
                carTypes1.add(carType35);

                final PopupWindowUtil popupWindowUtil1 = new PopupWindowUtil(carTypes1);
                popupWindowUtil1.ShowWindow(this,"请选择变速类型");
                popupWindowUtil1.lv_data.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
                        tv_biansuqi.setText(carTypes1.get(i).getCarTypeName());
                        // The id and the name are both kept, because saveData sends car_bsc_id and
                        // car_bsc.
                        qiuGouCar.setCarBscId(carTypes1.get(i).getCarTypeId()+"");
                        qiuGouCar.setCarBsc(carTypes1.get(i).getCarTypeName());
                        popupWindowUtil1.popupWindowCar.dismiss();
                    }
                });
                break;
            case R.id.ll_06:
            case R.id.tv_yongtu:
                final ArrayList<CarType> carTypes2 = new ArrayList<>();
                carTypes2.clear();
                // Ids 1 and 2 are the same values refreshUI turns back into these labels when it
                // shows a loaded listing.
                CarType carType41 = new CarType(1,"代步");
                CarType carType42 = new CarType(2,"商用");
                carTypes2.add(carType41);
                carTypes2.add(carType42);

                final PopupWindowUtil popupWindowUtil2 = new PopupWindowUtil(carTypes2);
                popupWindowUtil2.ShowWindow(this,"请选择用途");
                popupWindowUtil2.lv_data.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
                        tv_yongtu.setText(carTypes2.get(i).getCarTypeName());
                        // Only the id is stored; the label is shown directly, and refreshUI maps
                        // "1" or "2" back to text on load.
                        qiuGouCar.setCarUse(carTypes2.get(i).getCarTypeId()+"");
                        popupWindowUtil2.popupWindowCar.dismiss();
                    }
                });
                break;
            case R.id.ll_07:
            case R.id.tv_color:
                // The colour picker result comes back under request code 8 in onActivityResult.
                Intent intent2 = new Intent(UpdateQiuGouActivity.this, ChooseColorActivity.class);
                startActivityForResult(intent2, 8);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.ll_name:
            case R.id.tv_name:
                // Started without expecting a result; the contact name is re-read in onResume when
                // this screen returns.
                startActivity(new Intent(UpdateQiuGouActivity.this,SetUserActivity.class));
                break;
            case R.id.sure:
                // Checks run in form order, and the first failure shows an alert and returns
                // without saving. Colour, transmission, use and remark are not checked, so they
                // are sent with whatever value was loaded or picked.
                if(TextUtils.isEmpty(qiuGouCar.getCarSendCity())){
                    AlertDialogUtil.Alert(this,"提示","请选择所在地").show();
                    return;
                }
                // Only emptiness is checked here; the price text is sent exactly as typed.
                if(TextUtils.isEmpty(et_min_price.getText().toString())){
                    AlertDialogUtil.Alert(this,"提示","请输入求购最低价").show();
                    return;
                }
                if(TextUtils.isEmpty(et_max_price.getText().toString())){
                    AlertDialogUtil.Alert(this,"提示","请输入求购最高价").show();
                    return;
                }
                if(TextUtils.isEmpty(qiuGouCar.getCarType())){
                    AlertDialogUtil.Alert(this,"提示","请选择车辆类型").show();
                    return;
                }
                if(TextUtils.isEmpty(et_car_chexing.getText().toString())){
                    AlertDialogUtil.Alert(this,"提示","请输入求购车型").show();
                    return;
                }
                // Both year fields must be filled; one message covers either being empty.
                if(TextUtils.isEmpty(et_min_year.getText().toString()) || TextUtils.isEmpty(et_max_year.getText().toString())){
                    AlertDialogUtil.Alert(this,"提示","请输入使用年限").show();
                    return;
                }
                if(TextUtils.isEmpty(tv_name.getText().toString())){
                    AlertDialogUtil.Alert(this,"提示","联系人未填写").show();
                    return;
                }
                if(TextUtils.isEmpty(tv_phone.getText().toString())){
                    AlertDialogUtil.Alert(this,"提示","联系电话未填写").show();
                    return;
                }
                saveData();
                break;
        }
    }

    /**
     * Runs on the handler's thread after a save response. If "code" or "msg" is missing, getString
     * throws and the catch block prints it, so no dialog appears.
     */
    private void refreshUI2() {
        if(isonback){
            isonback = false;
        }
        try {
            JSONObject jsonObject = new JSONObject(returnString2);
            String code = jsonObject.getString("code");
            String msg = jsonObject.getString("msg");
            if("".equals(msg)){

            }
            if ("ok".equals(code)) {

            } else if ("error".equals(code)) {
            }
            // The dialog always shows the server's msg. Only an "ok" code leaves the screen when
            // the dialog is clicked; any other code keeps the form open so the user can retry.
            AlertDialogUtil.Alert(this, "提示", msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if ("ok".equals(code)) {
                        onBackPressed();
                    }
                }
            }).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after the load response. It copies the listing into qiuGouCar first, then into the
     * views.
     */
    private void refreshUI() {
        try {
            JSONObject jsonObject = new JSONObject(returnString);
            String code = jsonObject.getString("code");
            String msg = jsonObject.getString("msg");
            if("".equals(msg)){
            }
            if ("ok".equals(code)) {
                // Only the first element of the data array is used. A missing array or key throws
                // JSONException, which jumps to the catch: the fields set before the throw stay
                // set and the rest stay blank.
                JSONObject json = jsonObject.getJSONArray("data").getJSONObject(0);
                qiuGouCar.setCarSendProvince(json.getString("car_provice"));
                qiuGouCar.setCarSendProvinceId(json.getString("car_provice_id"));
                qiuGouCar.setCarSendCity(json.getString("car_city"));
                qiuGouCar.setCarSendCityId(json.getString("car_city_id"));
                qiuGouCar.setCarType(json.getString("car_type_id"));
                qiuGouCar.setCarTypeText(json.getString("car_type"));
                qiuGouCar.setCarColorId(json.getString("car_color_id"));
                qiuGouCar.setCarColor(json.getString("car_color"));
                qiuGouCar.setCarBsc(json.getString("car_bsc"));
                qiuGouCar.setCarBscId(json.getString("car_bsc_id"));
                qiuGouCar.setCarUse(json.getString("car_use"));

                // Shows the location as province, a dash, then city.
                tv_area.setText(qiuGouCar.getCarSendProvince()+ "-" + qiuGouCar.getCarSendCity());
                et_min_price.setText(json.getString("car_min_money"));
                et_max_price.setText(json.getString("car_max_money"));
                tv_car_type.setText(qiuGouCar.getCarTypeText());
                et_car_chexing.setText(json.getString("car_buy"));
                et_min_year.setText(json.getString("car_min_use"));
                et_max_year.setText(json.getString("car_max_use"));
                // The phone comes only from the listing; the contact name is set in onResume from
                // the stored user info.
                tv_phone.setText(json.getString("car_send_mobile"));
                tv_biansuqi.setText(qiuGouCar.getCarBsc());
                // Converts the stored use id to its label, matching the ids in the use popup; any
                // other value is shown as it is.
                if("1".equals(qiuGouCar.getCarUse())){
                    tv_yongtu.setText("代步");
                }else if("2".equals(qiuGouCar.getCarUse())){
                    tv_yongtu.setText("商用");
                }else{
                    tv_yongtu.setText(qiuGouCar.getCarUse());
                }
                tv_color.setText(qiuGouCar.getCarColor());
                et_remark.setText(json.getString("car_note"));
            } else if ("error".equals(code)) {
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // onResume runs after onCreate and again after SetUserActivity closes, so the name always
        // shows the current member_name, or "" if none is stored.
        tv_name.setText(LanderenApplication.Userinfo.getString("member_name", ""));
        super.onResume();
    }

    /**
     * Sends the token, the listing id and the member id to LOAD_BUYCAR. On success it stores the
     * body and sends message 0; on error it sends message 2.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", Constant.TOKEN);
        map.put("car_buy_id", qiuGouCar.getCarBuyId());
        map.put("member_id", LanderenApplication.Userinfo.getString("member_id", ""));
        HttpUtil.getInstance().GetData(map, Constant.LOAD_BUYCAR, new HttpRespon<String>(String.class) {
            @Override
            public void onSuccess(String str) {
                returnString = str;
                myHandler.sendEmptyMessage(0);
            }

            @Override
            public void onError(String str) {
                myHandler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * Builds the full save request from qiuGouCar, the text fields and the stored member info,
     * then sends it to SAVE_BUYCAR. On success the body goes to returnString2 with message 1; on
     * error it sends message 2.
     */
    private void saveData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", Constant.TOKEN);
        map.put("car_buy_id", qiuGouCar.getCarBuyId());
        map.put("member_id", LanderenApplication.Userinfo.getString("member_id", ""));
        map.put("car_provice_id", qiuGouCar.getCarSendProvinceId());
        map.put("car_provice", qiuGouCar.getCarSendProvince());
        map.put("car_city", qiuGouCar.getCarSendCity());
        map.put("car_city_id", qiuGouCar.getCarSendCityId());
        // District fields and the extra contact fields are sent as empty strings, because this
        // form has no inputs for them.
        map.put("car_xian_id", "");
        map.put("car_xian", "");
        map.put("car_min_money", et_min_price.getText().toString());
        map.put("car_max_money", et_max_price.getText().toString());
        // The listing period is fixed: the value "30" paired with its text label, whatever the
        // listing had before.
        map.put("car_send_limit", "30");
        map.put("car_send_limit_text", "一个月");
        map.put("car_type_id", qiuGouCar.getCarType());
        map.put("car_type", qiuGouCar.getCarTypeText());
        map.put("car_buy", et_car_chexing.getText().toString());
        map.put("car_min_use", et_min_year.getText().toString());
        map.put("car_max_use", et_max_year.getText().toString());
        // If the load failed and the user never picked a colour, transmission or use, these values
        // come from an empty qiuGouCar and may be null in the map.
        map.put("car_color_id", qiuGouCar.getCarColorId());
        map.put("car_color", qiuGouCar.getCarColor());
        map.put("car_bsc_id", qiuGouCar.getCarBscId());
        map.put("car_bsc", qiuGouCar.getCarBsc());
        map.put("car_use", qiuGouCar.getCarUse());
        map.put("car_note", et_remark.getText().toString());
        map.put("membertype", "http://www.usedcars.example/images/l_1.gif");
        map.put("jxstype", "");
        map.put("company", "");
        map.put("car_send_name", tv_name.getText().toString());
        map.put("car_send_mobile", tv_phone.getText().toString());
        map.put("car_send_phone_1", "");
        map.put("car_send_phone_2", "");
        map.put("car_send_add", "");
        map.put("car_qq", "");
        map.put("code", "");
        // The member's own location is copied from the stored user info, with "" for any missing
        // key.
        map.put("member_provice_id", LanderenApplication.Userinfo.getString("member_provice_id", ""));
        map.put("member_provice", LanderenApplication.Userinfo.getString("member_provice", ""));
        map.put("member_city", LanderenApplication.Userinfo.getString("member_city", ""));
        map.put("member_city_id", LanderenApplication.Userinfo.getString("member_city_id", ""));
        map.put("member_xian_id", LanderenApplication.Userinfo.getString("member_xian_id", ""));
        map.put("member_xian", LanderenApplication.Userinfo.getString("member_xian", ""));
        HttpUtil.getInstance().GetData(map, Constant.SAVE_BUYCAR, new HttpRespon<String>(String.class) {
            @Override
            public void onSuccess(String str) {
                returnString2 = str;
                myHandler.sendEmptyMessage(1);
            }

            @Override
            public void onError(String str) {
                myHandler.sendEmptyMessage(2);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1003:
                if (data != null){
                    // Here province and city are joined with no separator, whereas refreshUI puts
                    // a dash between them.
                    tv_area.setText(data.getStringExtra("provinceName") + data.getStringExtra("cityName"));
                    qiuGouCar.setCarSendCityId(data.getStringExtra("cityId"));
                    qiuGouCar.setCarSendCity(data.getStringExtra("cityName"));
                    qiuGouCar.setCarSendProvinceId(data.getStringExtra("provinceId"));
                    qiuGouCar.setCarSendProvince(data.getStringExtra("provinceName"));
                }
                break;
            case 8:
                if (data != null) {
                    // The colour id and name both come from the picker's extras and are stored for
                    // saveData.
                    tv_color.setText(data.getStringExtra("colorName"));
                    qiuGouCar.setCarColor(data.getStringExtra("colorName"));
                    qiuGouCar.setCarColorId(data.getStringExtra("colorId"));
                }
                break;
        }
    }

    /**
     * Keeps only letters and multi-byte characters. After each change it inspects the last
     * character and removes it if it is not allowed.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String inputStr = s.toString();
            try {
                // Reads only the last character. On empty text, substring(-1, 0) throws, and the
                // catch below handles it.
                char pattern = inputStr.substring(inputStr.length() - 1, inputStr.length()).toCharArray()[0];
                if (pattern >= 'A' && pattern <= 'Z') return;
                if (pattern >= 'a' && pattern <= 'z') return;
                // A character above 'z' is kept only when the whole string's byte length in the
                // default charset differs from its character count, which means some character in
                // it is multi-byte. For example, "ab1" ends in '1', which is below 'A', so that
                // character is deleted.
                if (pattern > 'z' && s.toString().getBytes().length != s.length())
                    return;
                // Deleting changes the Editable, so this watcher runs again on the shorter text;
                // for "ab1" the second pass sees 'b' and keeps it.
                s.delete(inputStr.length() - 1, inputStr.length());
            } catch (Exception e) {
                // The caught exception is replaced by a new exception carrying a message, and only
                // that new one's stack trace is printed.
                try {
                    throw new Exception("登录页面监听密码输入框只能输入数字或者英文出错");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    };

    /**
     * Created in initView on the main thread, so the no-argument Handler constructor binds it to
     * that thread's Looper, and refreshUI, refreshUI2 and the alerts run where views may be
     * changed. The activity is held through a WeakReference.
     */
    class MyHandler extends Handler {
        WeakReference<UpdateQiuGouActivity> updateQiuGouActivityWeakReference;
        public MyHandler(UpdateQiuGouActivity activity) {
            updateQiuGouActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            UpdateQiuGouActivity activity = updateQiuGouActivityWeakReference.get();
            // If the activity has already been collected, the message is dropped.
            if (activity == null) {
                return;
            }
            // Message codes: 0 is a load success, 1 is a save success, and 2 is a network error
            // from either request.
            switch (msg.what) {
                case 0:
                    activity.refreshUI();
                    break;
                case 1:
                    activity.refreshUI2();
                    break;
                case 2:
                    // Skips the dialog once the activity is finishing.
                    if (!activity.isFinishing()) {
                        AlertDialogUtil.Alert(activity, "提示", "网络异常，请检查网络后重试").show();
                    }
                    break;
            }
        }
    }
}
