/*
 * Builds and submits a placement request for one car-sell record. onCreate reads the "type",
 * "car_sell_id" and "car_sell_name" extras and shows the picker that matches the type: a region
 * list parsed from an embedded JSON constant, a fixed car-type list, or a brand row that opens a
 * chooser for a result. On confirm, onClick checks the period field and the choice for the current
 * type, then postData sends the form. The HTTP callbacks hand off to MyHandler, which runs
 * refreshUI on a success message or shows a network alert on an error message.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landeren.androids.R;
import com.landeren.androids.adapter.CarTypeCheckAdapter;
import com.landeren.androids.adapter.CityCheckAdapter;
import com.landeren.androids.pojo.CarType;
import com.landeren.androids.pojo.Region;
import com.landeren.androids.service.LanderenApplication;
import com.landeren.androids.utils.AlertDialogUtil;
import com.landeren.androids.utils.HttpRespon;
import com.landeren.androids.utils.HttpUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZDActivity extends AppCompatActivity implements View.OnClickListener {
    private MyHandler myHandler;
    private RelativeLayout rl_title;
    private ImageView btn_back;
    private TextView tv_title;
    private LinearLayout ll_car_sell_id;
    private TextView tv_car_sell_id;
    private LinearLayout ll_car_sell_name;
    private TextView tv_car_sell_name;
    private LinearLayout ll_num;
    private EditText et_num;


    private LinearLayout ll_key;
    private TextView tv_key;
    private ListView lv_data;
    private TextView tv_cancel;
    private TextView tv_sure;
    private LinearLayout ll_brand;
    private TextView tv_brand;

    /**
     * Holds the response body for refreshUI. onSuccess stores it before posting message 0, and
     * that message carries no payload, so this field is the only hand-off.
     */
    private String returnString;
    private CarTypeCheckAdapter carTypeAdapter;
    private ListView lv_city;




    private String carSellId;
    private String carSellName;
    /**
     * Holds "1", "2" or "3" once initData has run. onClick uses it to decide which selection must
     * be present before sending.
     */
    private String type="";
    /**
     * The selection ids start at "-1", which matches the id of each list's placeholder row. That
     * lets onClick treat both "never tapped" and "placeholder tapped" as no choice. postData sends
     * every id and name whatever the type, so the unused ones go out as "-1" and "".
     */
    private String carTypeId="-1";
    private String carTypeText="";
    private String regionId="-1";
    private String regionName="";
    private String brandId="-1";
    private String brandName="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getSupportActionBar().hide();
        setContentView(R.layout.activity_zd);
        // This local shadows the field, and initData copies it in. The intent must carry a "type"
        // extra, because initData calls equals on it. The seller extras are read before initView
        // because initView writes them into their text views.
        String type=getIntent().getStringExtra("type");
        carSellId=getIntent().getStringExtra("car_sell_id");
        carSellName=getIntent().getStringExtra("car_sell_name");
        initView();
        initData(type);
    }
    private void initView() {
        // The handler is created on the main thread, so its messages run there. It must exist
        // before any postData callback calls sendEmptyMessage.
        myHandler=new MyHandler(this);
        rl_title=(RelativeLayout) findViewById(R.id.rl_title);
        btn_back=(ImageView)findViewById(R.id.btn_back);
        tv_title=(TextView) findViewById(R.id.tv_title);
        ll_car_sell_id=(LinearLayout) findViewById(R.id.ll_car_sell_id);
        tv_car_sell_id=(TextView) findViewById(R.id.tv_car_sell_id);
        tv_car_sell_id.setText(carSellId);
        ll_car_sell_name=(LinearLayout) findViewById(R.id.ll_car_sell_name);
        tv_car_sell_name=(TextView) findViewById(R.id.tv_car_sell_name);
        tv_car_sell_name.setText(carSellName);
        ll_num=(LinearLayout) findViewById(R.id.ll_num);
        et_num=(EditText) findViewById(R.id.et_num);
        ll_key=(LinearLayout) findViewById(R.id.ll_key);
        lv_city=(ListView) findViewById(R.id.lv_city);
        lv_data=(ListView) findViewById(R.id.lv_data);
        tv_key=(TextView) findViewById(R.id.tv_key);
        tv_cancel=(TextView) findViewById(R.id.tv_cancel);
        tv_sure=(TextView) findViewById(R.id.tv_sure);
        ll_brand=(LinearLayout) findViewById(R.id.ll_brand);
        tv_brand=(TextView) findViewById(R.id.tv_brand);
        btn_back.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        ll_brand.setOnClickListener(this);
        tv_brand.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_cancel:
                onBackPressed();
                break;
            case R.id.tv_sure:
                // Only emptiness is checked here. The typed text is sent unchanged as "vanum".
                if(TextUtils.isEmpty(et_num.getText().toString())){
                    AlertDialogUtil.Alert(ZDActivity.this,"提示","投放周期不能为空，且为数字!").show();
                }else{
                    // Each type checks only its own selection. A break inside these blocks leaves
                    // the switch before postData. For example, type "1" with regionId still "-1"
                    // shows the region alert and sends nothing.
                    if(type.equals("1")) {
                        if(regionId.equals("-1")||TextUtils.isEmpty(regionId)){
                            AlertDialogUtil.Alert(ZDActivity.this,"提示","请选择投放地区!").show();
                            break;
                        }
                    }
                    if(type.equals("2")) {
                        if(brandId.equals("-1")||TextUtils.isEmpty(brandId)){
                            AlertDialogUtil.Alert(ZDActivity.this,"提示","请选择投入品牌!").show();
                            break;
                        }
                    }
                    if(type.equals("3")) {
                        if(carTypeId.equals("-1")||TextUtils.isEmpty(carTypeId)){
                            AlertDialogUtil.Alert(ZDActivity.this,"提示","请选择投入车型!").show();
                            break;
                        }
                    }
                    postData();
                }
                break;
            case R.id.ll_brand:
            case R.id.tv_brand:
                // Request code 2 is what onActivityResult matches to take the chosen brand back.
                Intent intent=new Intent(ZDActivity.this, BrandSelectSearchActivity.class);
                intent.putExtra("returnType","zd");
                startActivityForResult(intent,2);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
        }
    }
    private void refreshUI(){
        // Expects a JSON object with "code" and "msg". "ok" shows a dialog whose confirm button
        // finishes the activity, and "error" shows the server message. Any other code does
        // nothing, and a parse failure is only logged.
        JSONObject obj= null;
        try {
            obj = new JSONObject(returnString);
            String code=obj.getString("code");
            String msg=obj.getString("msg");
            if("ok".equals(code)){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage(msg);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.create().show();
            }else if("error".equals(code)){
                AlertDialogUtil.Alert(ZDActivity.this,"提示",obj.getString("msg")).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void initData(String type) {
        this.type=type;
        //1地区，2品牌，3车型
        if(type.equals("1")){
            loadProvince();
        }else if(type.equals("2")){
            loadBrand();
        }else if(type.equals("3")){
            loadCarType();
        }
    }
    /**
     * Index 0 is a placeholder with id "-1", followed by the parsed regions in order. Because the
     * adapter and the click listener share this list, a row position maps straight to a list
     * index. If the JSON fails to parse, the empty catch leaves whatever was added before the
     * failure, possibly just the placeholder.
     */
    private void loadProvince() {
        ll_key.setVisibility(View.VISIBLE);
        lv_data.setVisibility(View.VISIBLE);
        tv_key.setText("投放地区:");
        final ArrayList<Region> regions=new ArrayList<>();
        regions.add(new Region("-1","请选择",""));
        JSONObject obj = null;
        try {
            obj = new JSONObject(Constant.PROVINCE_JSON_STRING);
            JSONArray data=obj.getJSONArray("data");
            for(int i=0;i<data.length();i++){
                // Each entry must have "region_id", "region_name" and "Pb". A missing key throws,
                // which ends the loop but keeps the entries added so far.
                regions.add(new Region(data.getJSONObject(i).getString("region_id"),data.getJSONObject(i).getString("region_name"),data.getJSONObject(i).getString("Pb")));
            }
        } catch (JSONException e) {
        }
        final CityCheckAdapter cityAdapter=new CityCheckAdapter(regions,ZDActivity.this);
        lv_data.setAdapter(cityAdapter);
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping the placeholder row puts regionId back to "-1", so the next confirm is
                // rejected again.
                regionId=regions.get(i).getRegionId();
                regionName=regions.get(i).getRegionName();
                cityAdapter.setSeclection(i);
                cityAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * A fixed list with a placeholder of id -1 at index 0. The ids are not contiguous: 9, 11 and
     * 12 are absent, so a row position is not the id.
     */
    private void loadCarType() {
        ll_key.setVisibility(View.VISIBLE);
        lv_data.setVisibility(View.VISIBLE);
        tv_key.setText("投放车型:");
        final ArrayList<CarType> carTypes = new ArrayList<>();
        carTypes.clear();
        CarType carTypeNo=new CarType(-1,"请选择");
        CarType carTypeSedan=new CarType(1,"轿车");
        CarType carTypeRunning=new CarType(2,"跑车");
        CarType carTypeSUV=new CarType(3,"SUV");
        CarType carTypeMPV=new CarType(4,"MPV");
        CarType carTypeTruck=new CarType(5,"货车");
        CarType carTypePic=new CarType(6,"皮卡");
        CarType carTypeBus=new CarType(7,"客车");
        CarType carTypeBread=new CarType(8,"面包车");
        CarType carTypeXXC=new CarType(10,"下线车");
        CarType carTypeZYC=new CarType(13,"专用车");
        CarType carTypeSCC=new CarType(14,"收藏车");
        CarType carTypeGCC=new CarType(15,"工程车");
        CarType carTypeGT=new CarType(16,"挂车");

        carTypes.add(carTypeNo);
        carTypes.add(carTypeSedan);
        carTypes.add(carTypeRunning);
        carTypes.add(carTypeSUV);
        carTypes.add(carTypeMPV);
        carTypes.add(carTypeTruck);
        carTypes.add(carTypePic);
        carTypes.add(carTypeBus);
        carTypes.add(carTypeBread);
        carTypes.add(carTypeXXC);
        carTypes.add(carTypeZYC);
        carTypes.add(carTypeSCC);
        carTypes.add(carTypeGCC);
        carTypes.add(carTypeGT);



        carTypeAdapter= new CarTypeCheckAdapter(carTypes,ZDActivity.this);
        lv_data.setAdapter(carTypeAdapter);
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The id is read from the tapped row, not taken from the position. For example,
                // index 3 gives "3" (SUV), but index 9 gives "10" (下线车).
                carTypeId=carTypes.get(i).getCarTypeId().toString();
                carTypeText=carTypes.get(i).getCarTypeName();
                carTypeAdapter.setSeclection(i);
                carTypeAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Only shows the brand row. The choice itself comes from BrandSelectSearchActivity through
     * onActivityResult.
     */
    private void loadBrand() {
        ll_brand.setVisibility(View.VISIBLE);
    }
    /**
     * Groups regions by getPm against each given letter, comparing both in upper case. Every
     * letter gets a key, even when its list is empty, and regions that match no letter are
     * dropped. For example, letters {"a","B"} with Pm values "A", "b" and "c" give {"A":[first],
     * "B":[second]}.
     */
    private HashMap<String,ArrayList<Region>> sortList(ArrayList<Region> regions,String[] simplePinyin) {
        HashMap<String,ArrayList<Region>> hashMap=new HashMap<>();
        for(int i=0;i<simplePinyin.length;i++){
            ArrayList<Region> regions1=new ArrayList<>();
            for(int j=0;j<regions.size();j++){
                if(regions.get(j).getPm().toUpperCase().equals(simplePinyin[i].toUpperCase())){
                    regions1.add(regions.get(j));
                }
            }
            hashMap.put(simplePinyin[i].toUpperCase(),regions1);
        }
        return  hashMap;
    }

    /**
     * data:
     * car_send_id + car_sell_id +regionid + regionname +brandid + brandname +cartypeid+cartypename +vanum + typemode
     */
    private void postData() {
        // car_send_id comes from the stored "member_id", defaulting to "". typemode is always "1",
        // and the token is Constant.TOKEN.
        HashMap<String,String> datas=new HashMap<>();
        datas.put("token",Constant.TOKEN);
        datas.put("car_send_id",LanderenApplication.Userinfo.getString("member_id",""));
        datas.put("car_sell_id",carSellId);
        datas.put("regionid",regionId);
        datas.put("regionname",regionName);
        datas.put("brandid",brandId);
        datas.put("brandname",brandName);
        datas.put("cartypeid",carTypeId);
        datas.put("cartypename",carTypeText);
        datas.put("vanum",et_num.getText().toString());
        datas.put("typemode","1");
        HttpUtil.getInstance().GetData(datas, Constant.ZD_SAVE,new HttpRespon<String>(String.class) {
            @Override
            public void onSuccess(String respon) {
                returnString=respon;
                // Message 0 makes the handler run refreshUI, which reads returnString, so the
                // field must be set before the send.
                myHandler.sendEmptyMessage(0);
            }
            @Override
            public void onError(String error) {
                // No response text is kept on error. The handler only shows a fixed network alert.
                myHandler.sendEmptyMessage(1);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // finish is called before the transition override so the slide animation applies to this
        // closing. The super call then runs the default back handling on an activity that is
        // already finishing.
        this.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        super.onBackPressed();
    }
    /**
     * The activity is read through activityRef for each message. If it has been cleared or has
     * finished, the message is dropped.
     */
    class MyHandler extends Handler {
        WeakReference<ZDActivity> activityRef;

        public MyHandler(ZDActivity zdActivity) {
            activityRef= new WeakReference<ZDActivity>(zdActivity);
        }
        @Override
        public void handleMessage(Message msg) {
            final ZDActivity activity=activityRef.get();
            if(activity==null||activity.isFinishing()){
                return;
            }
            switch (msg.what){
                // Sent by postData's success callback after returnString has been set.
                case 0:
                    activity.refreshUI();
                    break;
                // postData's error callback sends what 1.
                case 1:
                    AlertDialogUtil.Alert(activity,"提示","网络异常，请检查网络后重试").show();
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the brand picker uses request code 2. brandId is taken whenever a "brand_id" extra
        // is present, but the label changes only when it is non-empty. An empty id still fails the
        // type "2" check in onClick.
        if(requestCode==2){
            if(data!=null){
                if(data.getStringExtra("brand_id")!=null){
                    brandId=data.getStringExtra("brand_id");
                    brandName=data.getStringExtra("brand_name");
                    if(!TextUtils.isEmpty(brandId))
                        tv_brand.setText(brandName);
                }
            }
        }
    }
}
