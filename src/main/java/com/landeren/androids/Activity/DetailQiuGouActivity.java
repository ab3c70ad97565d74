/*
 * Shows the details of one vehicle purchase request, identified by the "car_buy_id" extra.
 * onCreate stores the id, binds the views and creates the handler in initView, and then initData
 * requests the detail with the token. The callback keeps the raw response in returnString and
 * posts message 0, or message 1 on a network error. The handler then either parses the response
 * into the views or shows a network alert, on the thread that created it. Parsed fields are kept
 * in a QiuGouCar object, which also supplies the id for the request.
 */
package com.landeren.androids.Activity;

import com.landeren.androids.utils.Constant;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landeren.androids.R;
import com.landeren.androids.pojo.QiuGouCar;
import com.landeren.androids.utils.AlertDialogUtil;
import com.landeren.androids.utils.HttpRespon;
import com.landeren.androids.utils.HttpUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailQiuGouActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Must exist before initData starts the request, which is why initView runs before initData in
     * onCreate.
     */
    private MyHandler myHandler;
    private QiuGouCar qiuGouCar = new QiuGouCar();
    private TextView tv_car_type;
    private TextView tv_area;
    private TextView tv_min_price;
    private TextView tv_max_price;
    private TextView tv_car_chexing;
    private TextView tv_year;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_biansuqi;
    private TextView tv_yongtu;
    private TextView tv_return;
    private TextView tv_color;
    private TextView tv_remark;

    private LinearLayout ll_02;
    private LinearLayout ll_03;
    private LinearLayout ll_05;
    private LinearLayout ll_06;
    private LinearLayout ll_07;

    private ImageView btn_back;
    /**
     * Raw response body written by the success callback and read by refreshUI.
     */
    private String returnString;

    private void initView() {
        myHandler = new MyHandler(DetailQiuGouActivity.this);

        btn_back = (ImageView) findViewById(R.id.btn_back);
        ll_03 = (LinearLayout) findViewById(R.id.ll_03);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_min_price = (TextView) findViewById(R.id.tv_min_price);
        tv_max_price = (TextView) findViewById(R.id.tv_max_price);
        ll_02 = (LinearLayout) findViewById(R.id.ll_02);
        tv_car_type = (TextView) findViewById(R.id.tv_car_type);
        tv_car_chexing = (TextView) findViewById(R.id.tv_car_chexing);
        tv_year = (TextView) findViewById(R.id.tv_year);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        ll_05 = (LinearLayout) findViewById(R.id.ll_05);
        tv_biansuqi = (TextView) findViewById(R.id.tv_biansuqi);
        ll_06 = (LinearLayout) findViewById(R.id.ll_06);
        tv_yongtu = (TextView) findViewById(R.id.tv_yongtu);
        ll_07 = (LinearLayout) findViewById(R.id.ll_07);
        tv_color = (TextView) findViewById(R.id.tv_color);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_return = (TextView) findViewById(R.id.tv_return);

        btn_back.setOnClickListener(this);
        tv_return.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_detail_qiu_gou);
        // The id goes into the model before initData reads it back as the request parameter.
        qiuGouCar.setCarBuyId(getIntent().getStringExtra("car_buy_id"));
        initView();
        initData();
    }

    private void refreshUI(){
        JSONObject jsonObject = null;
        try {
            // The views are filled only when "code" is "ok"; any other code leaves them as laid
            // out and shows no message. "msg" must also be present, or a JSONException is thrown.
            jsonObject = new JSONObject(returnString);
            String code = jsonObject.getString("code");
            String msg = jsonObject.getString("msg");
            if ("ok".equals(code)) {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                // Only the first element of data is used. An empty array throws JSONException,
                // which leads to the network alert.
                JSONObject dataObject = dataArray.getJSONObject(0);
                //车辆求购标题
                qiuGouCar.setCarBuyTitle(dataObject.getString("car_buy"));
                //车辆发布地点-省
                qiuGouCar.setCarSendProvince(dataObject.getString("car_provice"));
                //车辆发布地点-省ID
                qiuGouCar.setCarSendProvinceId(dataObject.getString("car_provice_id"));
                //车辆发布地点-市
                qiuGouCar.setCarSendCity(dataObject.getString("car_city"));
                //车辆发布地点-市ID
                qiuGouCar.setCarSendCityId(dataObject.getString("car_city_id"));
                //车辆发布地点-县ID
                qiuGouCar.setCarSendXianId(dataObject.getString("car_xian_id"));
                //车辆发布地点-县
                qiuGouCar.setCarSendXian(dataObject.getString("car_xian"));
                //车辆类型描述
                qiuGouCar.setCarTypeText(dataObject.getString("car_type_text"));
                //车辆颜色ID
                qiuGouCar.setCarColorId(dataObject.getString("car_color_id"));
                //车辆颜色名称
                qiuGouCar.setCarColor(dataObject.getString("car_color"));
                //车辆变速箱名称
                qiuGouCar.setCarBsc(dataObject.getString("car_bsc"));
                //车辆变速箱ID
                qiuGouCar.setCarBscId(dataObject.getString("car_bsc_id"));
                //车辆用途
                qiuGouCar.setCarUse(dataObject.getString("car_use"));
                // A county id of "0" or an empty id shows "province-city"; any other value shows
                // all three parts, such as "P-C-X".
                if (qiuGouCar.getCarSendXianId().equals("0") || qiuGouCar.getCarSendXianId().equals("")) {
                    tv_area.setText(qiuGouCar.getCarSendProvince() + "-" + qiuGouCar.getCarSendCity());
                } else {
                    tv_area.setText(qiuGouCar.getCarSendProvince() + "-" + qiuGouCar.getCarSendCity() + "-" + qiuGouCar.getCarSendXian());
                }
                tv_min_price.setText(dataObject.getString("car_min_money"));
                tv_max_price.setText(dataObject.getString("car_max_money"));
                tv_car_type.setText(qiuGouCar.getCarTypeText());
                tv_car_chexing.setText(dataObject.getString("car_buy"));
                // The year range joins the minimum and maximum use values with a hyphen.
                tv_year.setText(dataObject.getString("car_min_use") + "-" + dataObject.getString("car_max_use"));
                tv_name.setText(dataObject.getString("member_name"));
                tv_phone.setText(dataObject.getString("member_mobile"));
                tv_biansuqi.setText(qiuGouCar.getCarBsc());
                // car_use values "1" and "2" map to fixed labels for commuting and commercial use;
                // any other value is shown as received.
                if ("1".equals(qiuGouCar.getCarUse())) {
                    tv_yongtu.setText("代步");
                } else if ("2".equals(qiuGouCar.getCarUse())) {
                    tv_yongtu.setText("商用");
                } else {
                    tv_yongtu.setText(qiuGouCar.getCarUse());
                }
                tv_color.setText(qiuGouCar.getCarColor());
                tv_remark.setText(dataObject.getString("car_note"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Parse errors reuse message 1, so the user sees the same network alert as for a
            // failed request.
            myHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_return:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // finish runs before super, and the slide animation replaces the default close transition.
        this.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        super.onBackPressed();
    }

    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", Constant.TOKEN);
        params.put("car_buy_id", qiuGouCar.getCarBuyId());
        HttpUtil.getInstance().GetData(params, Constant.GET_BUYCAR_DETAIL,
                new HttpRespon<String>(String.class) {
                    @Override
                    public void onSuccess(String s) {
                        // returnString is set before the message is posted, so refreshUI reads
                        // this response.
                        returnString = s;
                        myHandler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onError(String error) {
                        myHandler.sendEmptyMessage(1);
                    }
                });
    }

    /**
     * Holds the activity weakly and drops messages once it is collected. Message 0 fills the
     * views, and message 1 shows the network alert.
     */
    class MyHandler extends Handler {
        WeakReference<DetailQiuGouActivity> detailQiuGouActivityWeakReference;

        public MyHandler(DetailQiuGouActivity detailQiuGouActivity) {
            detailQiuGouActivityWeakReference = new WeakReference<DetailQiuGouActivity>(detailQiuGouActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            DetailQiuGouActivity detailQiuGouActivity = detailQiuGouActivityWeakReference.get();
            if (detailQiuGouActivity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    detailQiuGouActivity.refreshUI();
                    break;
                case 1:
                    // The dialog is shown only while the activity is not finishing, so it never
                    // opens on a closing screen.
                    if (!detailQiuGouActivity.isFinishing()) {
                        AlertDialogUtil.Alert(detailQiuGouActivity, "提示", "网络异常，请检查网络后重试").show();
                    }
                    break;
            }
        }
    }
}
