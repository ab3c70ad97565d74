/*
 * Lets a member fill in and publish a "wanted car" ad. Tapping a row either opens an in-place
 * popup list (vehicle type, gearbox, use) or starts a picker screen (location with request 1003,
 * colour with request 8) whose answer arrives in onActivityResult. Both paths store the chosen ids
 * and labels in the shared qiuGouCar, while prices, model, years and remark stay in their
 * EditTexts until submit. The publish button runs the checks in onClick, then saveData builds the
 * form map and sends it. The HTTP callback posts to MyHandler, which calls refreshUI to parse the
 * reply and show the server's message.
 */
package com.landeren.androids.Activity;

import com.landeren.androids.utils.Constant;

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
import com.landeren.androids.pojo.QiuGouCar;
import com.landeren.androids.service.LanderenApplication;
import com.landeren.androids.utils.AlertDialogUtil;
import com.landeren.androids.utils.HttpRespon;
import com.landeren.androids.utils.HttpUtil;
import com.landeren.androids.utils.PopupWindowUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布求购
 */

public class AddQiuGouActivity extends AppCompatActivity implements View.OnClickListener {


    private RelativeLayout rl_title;//标题
    private TextView tv_title;
    private ImageView btn_back;//返回
    private TextView sure; //确定发布

    private LinearLayout ll_03; //所在地

    private TextView tv_area; //城市
    private EditText et_min_price; //最低价
    private EditText et_max_price; //最高价

    private LinearLayout ll_02; //车辆类型

    private TextView tv_car_type;
    private EditText et_car_chexing; //车型
    private EditText et_min_year; //最低使用年限
    private EditText et_max_year; //最高使用年限

    private LinearLayout ll_name; //联系人
    private TextView tv_name;
    private TextView tv_phone;

    private LinearLayout ll_05; //变速器
    private TextView tv_biansuqi;

    private LinearLayout ll_06; //用途
    private TextView tv_yongtu;

    private LinearLayout ll_07; //颜色
    private TextView tv_color;

    private EditText et_remark; //备注

    private MyHandler myHandler;
    /**
     * Raw reply body from the last successful save; onSuccess writes it just before posting
     * message 0, and refreshUI reads it.
     */
    private String returnString;

    private boolean isonback = true;

    /**
     * Holds the values that come from pickers rather than text fields; saveData reads it, and the
     * publish checks require its city and vehicle type to be set.
     */
    private QiuGouCar qiuGouCar = new QiuGouCar();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the built-in action bar because the layout carries its own title row (rl_title)
        // with a back button.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_add_qiu_gou);
        initView();
    }

    @Override
    public void onBackPressed() {
        AddQiuGouActivity.this.finish();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
        super.onBackPressed();
    }

    //初始化
    private void initView(){
        // Created here, on the thread that runs onCreate, so the Handler binds to that thread's
        // Looper and its messages run on the UI thread, where refreshUI may touch views.
        myHandler = new MyHandler(this);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_back = (ImageView) findViewById(R.id.btn_back);//返回
        ll_03 = (LinearLayout) findViewById(R.id.ll_03);
        tv_area = (TextView) findViewById(R.id.tv_area); //城市
        et_min_price = (EditText) findViewById(R.id.et_min_price); //最低价
        et_max_price = (EditText) findViewById(R.id.et_max_price);

        ll_02 = (LinearLayout) findViewById(R.id.ll_02); //车辆类型
        tv_car_type = (TextView) findViewById(R.id.tv_car_type);
        et_car_chexing = (EditText) findViewById(R.id.et_car_chexing); //车型
        et_min_year = (EditText) findViewById(R.id.et_min_year); //最低使用年限
        et_max_year = (EditText) findViewById(R.id.et_max_year); //最高使用年限
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);

        ll_05 = (LinearLayout) findViewById(R.id.ll_05); //变速器
        tv_biansuqi = (TextView) findViewById(R.id.tv_biansuqi);
        ll_name = (LinearLayout) findViewById(R.id.ll_name); //联系人
        ll_06 = (LinearLayout) findViewById(R.id.ll_06); //用途
        tv_yongtu = (TextView) findViewById(R.id.tv_yongtu);

        ll_07 = (LinearLayout) findViewById(R.id.ll_07); //颜色
        tv_color = (TextView) findViewById(R.id.tv_color);

        et_remark = (EditText) findViewById(R.id.et_remark); //备注

        sure = (TextView) findViewById(R.id.sure);


        //点击监听
        rl_title.setOnClickListener(this);
        // Some views have no matching case in onClick, such as the title, price, model and remark
        // fields; their clicks reach the switch and do nothing.
        tv_title.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        ll_03.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        et_min_price.setOnClickListener(this);
        et_max_price.setOnClickListener(this);
        ll_02.setOnClickListener(this);
        tv_car_type.setOnClickListener(this);
        et_car_chexing.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        ll_05.setOnClickListener(this);
        tv_biansuqi.setOnClickListener(this);
        ll_06.setOnClickListener(this);
        tv_yongtu.setOnClickListener(this);
        ll_07.setOnClickListener(this);
        tv_color.setOnClickListener(this);
        et_remark.setOnClickListener(this);
        sure.setOnClickListener(this);
        ll_name.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        // Reloaded on every resume, not only at creation, so contact details changed in
        // SetUserActivity (opened from the contact row) show up when the user comes back. Missing
        // keys show as empty text, which the publish checks then reject.
        tv_name.setText(LanderenApplication.Userinfo.getString("member_name",""));
        tv_phone.setText(LanderenApplication.Userinfo.getString("member_mobile",""));
        super.onResume();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btn_back: //返回
                onBackPressed();
                break;

            case R.id.ll_02: //车辆类型
            case R.id.tv_car_type: {
                // The list is rebuilt on each tap. The value sent is the CarType id, not the list
                // position, and the ids skip numbers: position 8 carries id 10 and position 9
                // carries id 13.
                final ArrayList<CarType> carTypes = new ArrayList<CarType>();
                carTypes.clear();
                CarType carType1 = new CarType(1,"轿车");
                CarType carType2 = new CarType(2,"跑车");
                CarType carType3 = new CarType(3,"SUV");
                CarType carType4 = new CarType(4,"MPV");
                CarType carType5 = new CarType(5,"货车");
                CarType carType6 = new CarType(6,"皮卡");
                CarType carType7 = new CarType(7,"客车");
                CarType carType8 = new CarType(8,"面包车");
                CarType carType10 = new CarType(10,"下线车");
                CarType carType11 = new CarType(13,"专用车");
                CarType carType12 = new CarType(14,"收藏车");
                CarType carType13 = new CarType(15,"工程车");
                CarType carType14 = new CarType(16,"挂车");
                carTypes.add(carType1);
                carTypes.add(carType2);
                carTypes.add(carType3);
                carTypes.add(carType4);
                carTypes.add(carType5);
                carTypes.add(carType6);
                carTypes.add(carType7);
                carTypes.add(carType8);
                carTypes.add(carType10);
                carTypes.add(carType11);
                carTypes.add(carType12);
                carTypes.add(carType13);
                carTypes.add(carType14);
                final PopupWindowUtil popupWindowUtil = new PopupWindowUtil(carTypes);
                popupWindowUtil.ShowWindow(this,"请选择车型");
                // lv_data is the list shown by ShowWindow, so the row position indexes straight
                // into carTypes. A pick sets the label, stores the id and name in qiuGouCar, and
                // closes the popup.
                popupWindowUtil.lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tv_car_type.setText(carTypes.get(position).getCarTypeName());
                        qiuGouCar.setCarType(carTypes.get(position).getCarTypeId().toString());
                        qiuGouCar.setCarTypeText(carTypes.get(position).getCarTypeName());
                        popupWindowUtil.popupWindowCar.dismiss();
                    }
                });
                break;
            }

            case R.id.ll_03: //所在地
            case R.id.tv_area: {
                Intent citySelect = new Intent(this,CitySelectActivity.class);
                citySelect.putExtra("returnFragment","AddQiuGou");
                // Request code 1003 is matched in onActivityResult, which copies the province and
                // city back into the form.
                startActivityForResult(citySelect,1003);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            }

            case R.id.ll_05: //变速器
            case R.id.tv_biansuqi: {
                // Gearbox ids start at 0 and follow list position, so the first entry sends
                // car_bsc_id "0" and the last sends "4".
                final ArrayList<CarType> carTypes2 = new ArrayList<CarType>();
                carTypes2.clear();
                CarType carType12 = new CarType(0,"自动");
                CarType carType22 = new CarType(1,"手动");
                CarType carType32 = new CarType(2,"无线变速/CVT");
                CarType carType42 = new CarType(3,"双离合/DSG");
                CarType carType52 = new CarType(4,"半自动");
                carTypes2.add(carType12);
                carTypes2.add(carType22);
                carTypes2.add(carType32);
                carTypes2.add(carType42);
                carTypes2.add(carType52);
                final PopupWindowUtil popupWindowUtil2 = new PopupWindowUtil(carTypes2);
                popupWindowUtil2.ShowWindow(this,"请选择变速类型");
                popupWindowUtil2.lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tv_biansuqi.setText(carTypes2.get(position).getCarTypeName());
                        qiuGouCar.setCarBscId(carTypes2.get(position).getCarTypeId().toString());
                        qiuGouCar.setCarBsc(carTypes2.get(position).getCarTypeName());
                        popupWindowUtil2.popupWindowCar.dismiss();
                    }
                });
                break;
            }

            case R.id.ll_06: //用途
            case R.id.tv_yongtu: {
                final ArrayList<CarType> carTypes3 = new ArrayList<CarType>();
                carTypes3.clear();
                CarType carType13 = new CarType(1,"代步");
                CarType carType23 = new CarType(2,"商用");
                carTypes3.add(carType13);
                carTypes3.add(carType23);
                final PopupWindowUtil popupWindowUtil3 = new PopupWindowUtil(carTypes3);
                popupWindowUtil3.ShowWindow(this,"请选择用途");
                popupWindowUtil3.lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tv_yongtu.setText(carTypes3.get(position).getCarTypeName());
                        // Only the use id is stored. Unlike the other popups, no label goes into
                        // qiuGouCar, so saveData sends just car_use.
                        qiuGouCar.setCarUse(carTypes3.get(position).getCarTypeId().toString());
                        popupWindowUtil3.popupWindowCar.dismiss();
                    }
                });
                break;
            }

            case R.id.ll_07: //颜色
            case R.id.tv_color: {
                Intent chooseColor = new Intent(this,ChooseColorActivity.class);
                // Request code 8 is matched by the colour case in onActivityResult.
                startActivityForResult(chooseColor,8);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            }

            case R.id.ll_name: //联系人
            case R.id.tv_name: //联系人
                startActivity(new Intent(this,SetUserActivity.class));
                break;


            case R.id.sure: //发布
                // The checks run in order and stop at the first failure with a dialog, so each tap
                // reports only one problem. Colour, gearbox, use and remark are not required.
                // Location and vehicle type are read from qiuGouCar because only the pickers set
                // them.
                if(TextUtils.isEmpty(qiuGouCar.getCarSendCity())){
                    AlertDialogUtil.Alert(this, "提示", "请选择所在地").show();
                    return;
                }
                if(TextUtils.isEmpty(et_min_price.getText().toString())){
                    AlertDialogUtil.Alert(this, "提示", "请输入求购最低价").show();
                    return;
                }
                if(TextUtils.isEmpty(et_max_price.getText().toString())){
                    AlertDialogUtil.Alert(this, "提示", "请输入求购最高价").show();
                    return;
                }
                if(TextUtils.isEmpty(qiuGouCar.getCarType())){
                    AlertDialogUtil.Alert(this, "提示", "请选择车辆类型").show();
                    return;
                }
                if(TextUtils.isEmpty(et_car_chexing.getText().toString())){
                    AlertDialogUtil.Alert(this, "提示", "请输入求购车型").show();
                    return;
                }
                // Either empty year bound fails this check; the year and price text is otherwise
                // sent exactly as typed.
                if(TextUtils.isEmpty(et_min_year.getText().toString()) || TextUtils.isEmpty(et_max_year.getText().toString())){
                    AlertDialogUtil.Alert(this, "提示", "请输入使用年限").show();
                    return;
                }
                // Contact name and phone are filled from the profile in onResume rather than typed
                // here, so an empty one means the stored profile lacks it.
                if(TextUtils.isEmpty(tv_name.getText().toString())){
                    AlertDialogUtil.Alert(this, "提示", "联系人未填写").show();
                    return;
                }
                if(TextUtils.isEmpty(tv_phone.getText().toString())){
                    AlertDialogUtil.Alert(this, "提示", "联系电话未填写").show();
                    return;
                }

                saveData();
                break;

        }
    }

    //刷新界面
    private void refreshUI(){

        if(isonback){
            isonback = false;
        }

        try {
            // A reply that is not JSON, or that lacks code or msg, throws JSONException. That
            // exception is only printed, so in that case no dialog appears.
            JSONObject jsonObject = new JSONObject(returnString);
            String code = jsonObject.getString("code");
            String msg = jsonObject.getString("msg");
            if("".equals(msg)){

            }

            if("ok".equals(code)){

            }else if("error".equals(code)){

            }
            // The server's msg is shown whatever the code is. On "ok", tapping the button closes
            // this screen through onBackPressed; otherwise the form stays to be corrected.
            AlertDialogUtil.Alert(this, "提示", msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if("ok".equals(code)){
                        onBackPressed();
                    }
                }
            }).show();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //发送并保存信息
    private void saveData(){
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("token", Constant.TOKEN);
        // A post with no id in qiuGouCar gets the current time in milliseconds, as decimal text,
        // for car_buy_id. This screen never calls setCarBuyId, so here the id comes from qiuGouCar
        // only if it was already set when the object was created.
        if(TextUtils.isEmpty(qiuGouCar.getCarBuyId()))
            data.put("car_buy_id", System.currentTimeMillis()+"");
        else
            data.put("car_buy_id", qiuGouCar.getCarBuyId());
        data.put("member_id", LanderenApplication.Userinfo.getString("member_id",""));
        data.put("car_provice_id", qiuGouCar.getCarSendProvinceId());
        data.put("car_provice", qiuGouCar.getCarSendProvince());
        data.put("car_city", qiuGouCar.getCarSendCity());
        data.put("car_city_id", qiuGouCar.getCarSendCityId());
        data.put("car_xian_id", "");
        data.put("car_xian", "");
        data.put("car_min_money", et_min_price.getText().toString());
        data.put("car_max_money", et_max_price.getText().toString());
        // The validity period is fixed at 30 together with its matching label; the form offers no
        // choice for it.
        data.put("car_send_limit", "30"); //有效期
        data.put("car_send_limit_text", "一个月");
        data.put("car_type_id", qiuGouCar.getCarType());
        data.put("car_type", qiuGouCar.getCarTypeText());
        data.put("car_buy", et_car_chexing.getText().toString());
        data.put("car_min_use", et_min_year.getText().toString());
        data.put("car_max_use", et_max_year.getText().toString());
        // Colour, gearbox and use are sent with whatever qiuGouCar holds, since the publish checks
        // do not require them.
        data.put("car_color_id", qiuGouCar.getCarColorId());
        data.put("car_color", qiuGouCar.getCarColor());
        data.put("car_bsc_id", qiuGouCar.getCarBscId());
        data.put("car_bsc", qiuGouCar.getCarBsc());
        data.put("car_use", qiuGouCar.getCarUse());
        data.put("car_note", et_remark.getText().toString()); //备注
        data.put("membertype", "http://www.carmarket.example/images/l_1.gif");
        data.put("jxstype", "");
        data.put("company", "");
        data.put("car_send_name", tv_name.getText().toString());
        data.put("car_send_mobile", tv_phone.getText().toString());
        data.put("car_send_phone_1", "");
        data.put("car_send_phone_2", "");
        data.put("car_send_add", "");
        data.put("car_qq", "");
        data.put("code", "");
        // The member's own location comes from the stored profile and is separate from the ad
        // location chosen in the form.
        data.put("member_provice_id", LanderenApplication.Userinfo.getString("member_provice_id",""));
        data.put("member_provice", LanderenApplication.Userinfo.getString("member_provice",""));
        data.put("member_city", LanderenApplication.Userinfo.getString("member_city",""));
        data.put("member_city_id", LanderenApplication.Userinfo.getString("member_city_id",""));
        data.put("member_xian_id", LanderenApplication.Userinfo.getString("member_xian_id",""));
        data.put("member_xian", LanderenApplication.Userinfo.getString("member_xian",""));
        // The callbacks touch no views. They save the body and post a message, and MyHandler does
        // the UI work. returnString must be set before sendEmptyMessage so that refreshUI reads
        // this reply.
        HttpUtil.getInstance().GetData(data, Constant.SAVE_BUYCAR, new HttpRespon<String>(String.class) {
            @Override
            public void onSuccess(String s) {
                returnString = s;
                myHandler.sendEmptyMessage(0);
            }

            @Override
            public void onError(String e) {
                // Failure posts only message 1, so the error text is not shown to the user.
                myHandler.sendEmptyMessage(1);
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked; a result applies only when data is non-null, so a picker
        // closed without data leaves the earlier choice in place.
        switch (requestCode){

            case 1003: //所在地

                if(data!=null){
                    // The label joins the province and city names with no separator, while
                    // qiuGouCar keeps each name and id separately for saveData.
                    tv_area.setText(data.getStringExtra("provinceName")+data.getStringExtra("cityName"));
                    qiuGouCar.setCarSendCityId(data.getStringExtra("cityId"));
                    qiuGouCar.setCarSendCity(data.getStringExtra("cityName"));
                    qiuGouCar.setCarSendProvinceId(data.getStringExtra("provinceId"));
                    qiuGouCar.setCarSendProvince(data.getStringExtra("provinceName"));

                }

                break;

            case 8: //颜色

                if(data != null){
                    tv_color.setText(data.getStringExtra("colorName"));
                    qiuGouCar.setCarColor(data.getStringExtra("colorName"));
                    qiuGouCar.setCarColorId(data.getStringExtra("colorId"));
                }

                break;

        }


    }

    /**
     * Messages with what == 0 trigger refreshUI and what == 1 shows that the request failed.
     * Other values are ignored.
     */
    class MyHandler extends Handler {
        /**
         * Held weakly so a message still queued after the screen is gone does not keep it in
         * memory. handleMessage then finds null and drops the message.
         */
        WeakReference<AddQiuGouActivity> addQiuGouActivityWeakReference;
        public MyHandler(AddQiuGouActivity addQiuGouActivity){
            super();
            addQiuGouActivityWeakReference = new WeakReference<AddQiuGouActivity>(addQiuGouActivity);
        }

        @Override
        public void handleMessage(Message msg) {

            AddQiuGouActivity addQiuGouActivity = addQiuGouActivityWeakReference.get();
            if(addQiuGouActivity == null){
                return;
            }

            switch (msg.what){
                case 0: //刷新界面
                    addQiuGouActivity.refreshUI();
                    break;
                case 1: //请求失败
                    // Skips the dialog once the activity is finishing, since showing a dialog
                    // needs a live window.
                    if(!addQiuGouActivity.isFinishing()){
                        AlertDialogUtil.Alert(addQiuGouActivity, "提示", "网络异常，请检查网络后重试").show();
                    }
                    break;
                default:
                    break;
            }

        }
    }
}
