/*
 * Shows the signed-in member's profile and saves edits to the contact name, WeChat id, address and
 * location. On create it requests the profile by member_id through HttpUtil and fills the fields;
 * a non-zero province id from the server locks the location picker. The location otherwise comes
 * back from CitySelectActivity through onActivityResult, and saving is refused while no province
 * is set. A successful save copies the edited values into the shared Userinfo preferences and
 * closes the screen. HttpUtil callbacks post numbers to MyHandler: 0 profile loaded, 1 save
 * result, 2 network error.
 */
package com.landeren.androids.Activity;

import com.landeren.androids.utils.Constant;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landeren.androids.R;
import com.landeren.androids.service.LanderenApplication;
import com.landeren.androids.utils.AlertDialogUtil;
import com.landeren.androids.utils.HttpRespon;
import com.landeren.androids.utils.HttpUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SetUserActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView gudingdianhua_text, weixin_text, souzaidi_text, lianxiren_text, lianxidizhi_text;
    private EditText weixin, lianxiren, lianxidizhi;
    private TextView yonghuname_text,gudingdianhua,yonghuname,souzaidi,xiugai;
    private MyHandler myHandler;
    private String returnString, returnString2;

    private RelativeLayout re_souzaidi; //初始化所在地控件
    /**
     * Location values sent on save. They are filled either from the server in refreshUI or from
     * the picker result, and stay "" until one of those happens.
     */
    String member_provice_id = "", member_city_id = "", member_provice = "", member_city = "";//所在地数值
    private ImageView btn_back;
    private RelativeLayout rl_title;
    private TextView tv_title;
    private SharedPreferences.Editor e;
    /**
     * Lets refreshUI2 call onBackPressed only once, even if a second save result arrives.
     */
    private boolean isonback = true;//修改地址不能二次跳转

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_set_user);
        initView();
        initData();
    }

    private void initView() {
        myHandler = new MyHandler(this);

        // The editor is held for the screen's lifetime and committed only after a successful save.
        e = LanderenApplication.Userinfo.edit();

        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        yonghuname_text = (TextView) findViewById(R.id.yonghuname_text);
        yonghuname = (TextView) findViewById(R.id.yonghuname);
        gudingdianhua = (TextView) findViewById(R.id.gudingdianhua);
        gudingdianhua_text = (TextView) findViewById(R.id.gudingdianhua_text);
        weixin = (EditText) findViewById(R.id.weixin);
        weixin_text = (TextView) findViewById(R.id.weixin_text);
        re_souzaidi = (RelativeLayout) findViewById(R.id.re_souzaidi);
        souzaidi = (TextView) findViewById(R.id.souzaidi);
        souzaidi_text = (TextView) findViewById(R.id.souzaidi_text);
        lianxiren = (EditText) findViewById(R.id.lianxiren);
        lianxiren_text = (TextView) findViewById(R.id.lianxiren_text);
        lianxidizhi = (EditText) findViewById(R.id.lianxidizhi);
        lianxidizhi_text = (TextView) findViewById(R.id.lianxidizhi_text);
        xiugai = (TextView) findViewById(R.id.xiugai);


        // Listeners are set on every view, but onClick acts only on the back button, the two
        // location views and the save text.
        rl_title.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        yonghuname_text.setOnClickListener(this);
        yonghuname.setOnClickListener(this);
        gudingdianhua.setOnClickListener(this);
        gudingdianhua_text.setOnClickListener(this);
        weixin.setOnClickListener(this);
        weixin_text.setOnClickListener(this);
        re_souzaidi.setOnClickListener(this);
        souzaidi.setOnClickListener(this);
        souzaidi_text.setOnClickListener(this);
        lianxiren.setOnClickListener(this);
        lianxiren_text.setOnClickListener(this);
        lianxidizhi.setOnClickListener(this);
        lianxidizhi_text.setOnClickListener(this);
        xiugai.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.re_souzaidi://所在地选择
            case R.id.souzaidi://所在地选择
                Intent intent = new Intent(this, CitySelectActivity.class);
                // The "pingGu" extra tells CitySelectActivity which caller opened it.
                intent.putExtra("returnFragment", "pingGu");//用于区分是从哪个界面进来的
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.xiugai:
                // A province name is the only required field; empty text fields are sent as "".
                if(!TextUtils.isEmpty(member_provice)){
                    UpdateMemberInfo();
                }else{
                    AlertDialogUtil.Alert(this,"提示","请选择所在地").show();
                }
                break;
        }
    }

    /**
     * 这里是选择器
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled, and resultCode is not checked: any returned Intent
        // overwrites all four location values.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    member_city_id = data.getStringExtra("cityId");
                    member_city = data.getStringExtra("cityName");
                    member_provice_id = data.getStringExtra("provinceId");
                    member_provice = data.getStringExtra("provinceName");
                    // Shows province and city joined with no separator, e.g. "广东" and "深圳" give
                    // "广东深圳".
                    souzaidi.setText(member_provice + member_city);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示会员信息
     */
    private void refreshUI() {
        try {
            // Only lowercase "ok" is shown. A missing key anywhere in data[0] throws, which is
            // only printed, so the fields keep their previous text.
            JSONObject object = new JSONObject(returnString);
            String code = object.getString("code");
            if ("ok".equals(code)) {
                JSONObject jsonone = object.getJSONArray("data").getJSONObject(0);
                String member_access = jsonone.getString("member_access");//用户账户名
                String member_mobile = jsonone.getString("member_mobile");//电话
                String member_name = jsonone.getString("member_name");//联系人
                String member_address = jsonone.getString("member_address");//联系地址
                String member_provice_id = jsonone.getString("member_provice_id");//省id
                String member_city_id = jsonone.getString("member_city_id");//市id
                String member_provice = jsonone.getString("member_provice");//省
                String member_city = jsonone.getString("member_city");//市
                String member_wx = jsonone.getString("member_wx");//微信号
                yonghuname.setText(member_access);
                gudingdianhua.setText(member_mobile);
                lianxiren.setText(member_name);
                lianxidizhi.setText(member_address);
                souzaidi.setText(member_provice + member_city);
                weixin.setText(member_wx);

                // The locals above shadow the fields, so this. is needed to store the server's
                // location for the next save.
                this.member_provice = member_provice;
                this.member_provice_id = member_provice_id;
                this.member_city = member_city;
                this.member_city_id = member_city_id;
                // Locks the picker once the server holds a real province id. An id of "" or "0"
                // leaves it enabled, so the member can still choose a location.
                if (!TextUtils.isEmpty(this.member_provice_id) && !this.member_provice_id.equals("") && !this.member_provice_id.equals("0")) {
                    re_souzaidi.setEnabled(false);
                    souzaidi.setEnabled(false);
                    re_souzaidi.setBackgroundColor(Color.parseColor("#ffe8e8e8"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", Constant.TOKEN);
        // An absent member_id is sent as "".
        hashMap.put("member_id", LanderenApplication.Userinfo.getString("member_id", ""));
        HttpUtil.getInstance().GetData(hashMap, Constant.GET_MEMBERINFO_BY_ID,
                new HttpRespon<String>(String.class) {
                    @Override
                    public void onSuccess(String s) {
                        returnString = s;
                        myHandler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onError(String s) {
                        myHandler.sendEmptyMessage(2);
                    }
                });
    }

    private void UpdateMemberInfo() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", Constant.TOKEN);
        hashMap.put("member_id", LanderenApplication.Userinfo.getString("member_id", ""));
        // Text fields are trimmed before sending. The location goes under province/city keys, not
        // the member_ names used when reading.
        hashMap.put("member_name", lianxiren.getText().toString().trim());
        hashMap.put("member_wx", weixin.getText().toString().trim());
        hashMap.put("member_address", lianxidizhi.getText().toString().trim());
        hashMap.put("province_id", member_provice_id);
        hashMap.put("province", member_provice);
        hashMap.put("city_id", member_city_id);
        hashMap.put("city", member_city);
        HttpUtil.getInstance().GetData(hashMap, Constant.UPDATE_MEMBERINFO,
                new HttpRespon<String>(String.class) {
                    @Override
                    public void onSuccess(String s) {
                        returnString2 = s;
                        myHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onError(String s) {
                        myHandler.sendEmptyMessage(2);
                    }
                });
    }

    /**
     * 处理修改个人信息的结果
     */
    private void refreshUI2() {
        try {
            // Unlike refreshUI, success here is the uppercase "OK".
            JSONObject object = new JSONObject(returnString2);
            String code = object.getString("code");
            String msg = object.getString("msg");
            if ("OK".equals(code)) {
                // The text fields are read again when the response arrives, so the cache holds
                // what is on screen at that moment.
                e.putString("member_name", lianxiren.getText().toString().trim()); //联系人名称
                e.putString("member_wx", weixin.getText().toString().trim()); //微信号
                e.putString("member_address", lianxidizhi.getText().toString().trim());
                e.putString("member_provice", member_provice); //省
                e.putString("member_provice_id", member_provice_id); //省编码
                e.putString("member_city_id", member_city_id);
                e.putString("member_city", member_city);
                e.putString("member_wx", weixin.getText().toString().trim());   //修改后的微信号存入缓存里面
                e.commit();
                if (isonback) {
                    isonback = false;
                    onBackPressed();
                }
            } else if ("error".equals(code) && !isFinishing()) {
                AlertDialogUtil.Alert(this, "提示", msg).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the activity weakly and drops the message if it has been collected, so pending network
     * replies do not keep a closed screen alive.
     */
    static class MyHandler extends Handler {
        WeakReference<SetUserActivity> setUserActivityWeakReference;

        public MyHandler(SetUserActivity setUserActivity) {
            setUserActivityWeakReference = new WeakReference<SetUserActivity>(setUserActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            SetUserActivity setUserActivity = setUserActivityWeakReference.get();

            if (setUserActivity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    setUserActivity.refreshUI();
                    break;
                case 1:
                    setUserActivity.refreshUI2();
                    break;
                case 2:
                    // Skips the dialog while the activity is finishing, since showing one then
                    // would need a live window.
                    if (!setUserActivity.isFinishing()) {
                        AlertDialogUtil.Alert(setUserActivity, "提示", "网络异常，请检查网络后重试").show();
                    }
                    break;
            }
        }
    }
}
