/*
 * Lets the signed-in member set a new password after proving control of the stored mobile number
 * with a picture code and an SMS code. On create it fetches a picture code and keeps the first
 * Set-Cookie value as sessionKey. The SMS-code and change-password requests send that value back
 * as their cookie header, or an empty one if none has arrived. Each OkHttp callback runs off the
 * main thread, stores the raw body in a field and posts a number to MyHandler. MyHandler then
 * calls the matching refresh method on the main thread: 0 picture, 1 change result, 2 SMS result,
 * 3 network failure.
 */
package com.landeren.androids.Activity;

import com.landeren.androids.utils.Constant;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landeren.androids.R;
import com.landeren.androids.service.LanderenApplication;
import com.landeren.androids.utils.AlertDialogUtil;
import com.landeren.androids.utils.ImageUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**修改密码*/
public class SetPasswordActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView get_imgcode2;
    private EditText et_code,et_passward,et_re_passward,et_imgcode;
    private Button get_code;
    private LinearLayout ll_password, ll_code;
    private SharedPreferences.Editor e;
    private String returnString;
    private TextView login01, login02;
    private String login_way = "1";
    private String phString;
    private MyHandler myHandler;
    private String stringImg;//图片生成字符串
    /**
     * Holds the name=value part of the cookie from the latest picture-code response. It is written
     * on the OkHttp callback thread and read when the later requests are built, and it is null
     * until the first picture response.
     */
    private String sessionKey;
    private OkHttpClient client;
    /**
     * Raw body of the SMS-code response, set just before message 2 is posted so refreshSendJsonUI
     * can read it.
     */
    private String stringSendJson;
    /**
     * Raw body of the change-password response, set just before message 1 is posted.
     */
    private String stringChangePassword;
    private EditText et_phone;
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_set_password);
        myHandler=new MyHandler(this);
        // An absent mobile gives "", which makes the get-code button show the empty-phone toast
        // instead of sending a request.
        phString = LanderenApplication.Userinfo.getString("member_mobile", "");
        // Counts down 60 seconds with a tick each second. Integer division in onTick turns, for
        // example, 45300 ms into "45秒后重发".
        time=new TimeCount(60000,1000);
        ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
        ll_code= (LinearLayout) findViewById(R.id.ll_code);
        get_code= (Button) findViewById(R.id.get_code2);
        get_imgcode2= (ImageView) findViewById(R.id.get_imgcode2);
        et_code= (EditText) findViewById(R.id.et_code);
        et_passward= (EditText) findViewById(R.id.et_passward);
        et_re_passward= (EditText) findViewById(R.id.et_re_passward);
        et_imgcode= (EditText) findViewById(R.id.et_imgcode);
        TextView save_button= (TextView) findViewById(R.id.save);
        save_button.setOnClickListener(this);
        get_code.setOnClickListener(this);
        get_imgcode2.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        // The first picture request also supplies the session cookie that the other two requests
        // reuse.
        GetimgcodeJson();
    }

    /**
     * Keeps the get-code button grey and unclickable while counting, then turns it red and
     * clickable again when the count ends.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            get_code.setText("重新获取");
            get_code.setClickable(true);
            get_code.setBackgroundResource(R.drawable.r_o_red);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick sets the grey background and disabled state again, not only the text.
            get_code.setBackgroundResource(R.drawable.r_o_gray);
            get_code.setClickable(false);
            get_code.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }

    /**
     * Runs on the main thread after message 0. stringImg has just been set from the response's
     * data field.
     */
    private  void refreshPicUI(){
        get_imgcode2.setImageBitmap(ImageUtil.stringToBitmap(stringImg));
    }

    /**
     * 修改密码
     * */
    private void refreshSaveUI() {
        try {
            // If code or msg is missing, getString throws. The exception is only printed, so the
            // screen stays open with no toast.
            JSONObject object=new JSONObject(stringChangePassword);
            String code=object.getString("code");
            String msg =object.getString("msg");
            // Any non-empty server message is toasted, whatever the code.
            if(!"".equals(msg)){
                Toast.makeText(SetPasswordActivity.this,msg,Toast.LENGTH_SHORT).show();
            }
            // Only "ok" or "OK" closes the screen; every other code leaves it open.
            if("ok".equals(code)||"OK".equals(code)){
                onBackPressed();
            }else if("error".equals(code)){

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void ChangePasswordbyPhone() {
        client = new OkHttpClient();
        HashMap<String,String> hashMap=new HashMap<String,String>();
        hashMap.put("member_mobile",phString);
        hashMap.put("verification",et_code.getText().toString());
        hashMap.put("newpassword",et_passward.getText().toString());
        hashMap.put("token",Constant.TOKEN);

        Gson gson=new Gson();
        // The whole request is one form field, sJson, holding the map as JSON, e.g.
        // {"member_mobile":…,"verification":…,"newpassword":…,"token":…}.
        FormBody formBody = new FormBody.Builder()
                .add("sJson", gson.toJson(hashMap))
                .build();
        Request request = new Request.Builder()
                .url(Constant.CHANGE_PASSWORD_BYPHONE)
                .addHeader("cookie",this.sessionKey == null ? "" : this.sessionKey)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.v("my", e.getMessage());
                myHandler.sendEmptyMessage(3);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read fully on the callback thread and stored before the message, so
                // the handler never sees a stale value for this response.
                stringChangePassword =response.body().string();
                myHandler.sendEmptyMessage(1);
            }
        });
    }
    /**
     * 发送验证码
     * */
    private void refreshSendJsonUI() {
        try {
            JSONObject object=new JSONObject(stringSendJson);
            String  code =object.getString("code");
            String  msg=object.getString("msg");
            if(!"".equals(msg)){
                // A non-empty msg is shown as a dialog here, unlike the toast used for the change
                // result.
                AlertDialogUtil.Alert(this,"提示",msg).show();
            }
            // Only lowercase "ok" shows the two confirmation toasts, the second naming the number
            // the SMS went to.
            if("ok".equals(code)){
                Toast.makeText(this,"验证码已经发送",Toast.LENGTH_SHORT).show();
                Toast.makeText(this,"请输入手机号"+phString+"收到的短信效验码",Toast.LENGTH_SHORT).show();
            }else if("error".equals(code)){

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void GetSendCodeJson(){
        client = new OkHttpClient();
        HashMap<String,String> hashMap=new HashMap<String,String>();
        hashMap.put("member_mobile",phString);
        // The typed picture code goes with this request, so it must be filled before tapping
        // get-code.
        hashMap.put("piccode",et_imgcode.getText().toString());
        hashMap.put("token",Constant.TOKEN);

        Gson gson=new Gson();
        FormBody formBody = new FormBody.Builder()
                .add("sJson", gson.toJson(hashMap))
                .build();
        Request request = new Request.Builder()
                .url(Constant.GET_SENDCODE_JSON)
                .addHeader("cookie",this.sessionKey == null ? "" : this.sessionKey)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.v("my", e.getMessage());
                myHandler.sendEmptyMessage(3);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                stringSendJson =response.body().string();
                myHandler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * 请求图片验证码数据
     */
    private void GetimgcodeJson() {
        // Sends no cookie header; the cookie flows from this response to the other two requests.
        client = new OkHttpClient();
        HashMap<String,String> hashMap=new HashMap<String,String>();
        hashMap.put("token",Constant.TOKEN);
        Gson gson=new Gson();
        FormBody formBody = new FormBody.Builder()
                .add("sJson", gson.toJson(hashMap))
                .build();
        Request request = new Request.Builder()
                .url(Constant.GET_PIC_CODE)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.v("my", e.getMessage());
                myHandler.sendEmptyMessage(3);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Takes the first Set-Cookie value or "". Splitting on ";" keeps only name=value,
                // e.g. "SID=x1; Path=/" becomes "SID=x1". An empty header splits to [""], so
                // sessionKey becomes "".
                String setCookie = response.headers("Set-Cookie").isEmpty() ? "" : response.headers("Set-Cookie").get(0);
                // Each tap on the picture replaces the session, so the SMS request must follow the
                // latest picture.
                sessionKey = setCookie.split(";")[0];
                String responseBody=response.body().string();
                try {
                    JSONObject object=new JSONObject(responseBody);
                    String code=object.getString("code");
                    String msg =object.getString("msg");
                    // Only "ok" posts message 0. Other codes and parse errors post nothing, so the
                    // old picture stays on screen.
                    if("ok".equals(code)){
                        stringImg= object.getString("data");
                        myHandler.sendEmptyMessage(0);
                    }else if("error".equals(code)){
                    }
                } catch (JSONException e) {
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;

            case R.id.get_imgcode2://图片验证码Button对应的点击事件
                GetimgcodeJson();
                break;
            case R.id.save://修改密码确定按钮
                // The checks run in order. A mismatch is reported only when the new password is
                // non-empty; then the picture code must be filled; then any empty SMS code or
                // password field gives "验证码不能为空". Example: password "" and repeat "x" skip the
                // first check and reach the third.
                if(!TextUtils.isEmpty(et_passward.getText().toString())&&!et_re_passward.getText().toString().equals(et_passward.getText().toString())){
                    Toast.makeText(this,"两次密码输入不同，请重新检查",Toast.LENGTH_LONG).show();
                }else if(TextUtils.isEmpty(et_imgcode.getText().toString())){
                    Toast.makeText(this,"图片验证码不能为空",Toast.LENGTH_SHORT).show();
                } else if(TextUtils.isEmpty(et_code.getText().toString())||TextUtils.isEmpty(et_passward.getText().toString())
                        ||TextUtils.isEmpty(et_re_passward.getText().toString())){
                    Toast.makeText(this,"验证码不能为空",Toast.LENGTH_LONG).show();
                } else{
                    ChangePasswordbyPhone();
                }
                break;
            case R.id.get_code2://发送验证码，调用接口发送
                if(TextUtils.isEmpty(phString)){
                    Toast.makeText(this,"电话不能为空",Toast.LENGTH_LONG).show();
                }else{
                    // The countdown starts before the request goes out, so the button is locked
                    // for 60 seconds even if the request fails.
                    time.start();
                    GetSendCodeJson();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Holds the activity weakly, so queued messages do not keep a destroyed screen alive. A
     * message arriving after collection is dropped.
     */
    static class MyHandler extends Handler {

        WeakReference<SetPasswordActivity> setPasswordActivityWeakReference;
        public MyHandler(SetPasswordActivity setPasswordActivity){
            setPasswordActivityWeakReference=new WeakReference<SetPasswordActivity>(setPasswordActivity);
        }
        @Override
        public void handleMessage(Message msg) {
            SetPasswordActivity setPasswordActivity=setPasswordActivityWeakReference.get();
            if(setPasswordActivity==null){
                return;
            }
            switch (msg.what) {
                case 0:
                    setPasswordActivity.refreshPicUI();
                    break;
                case 1:
                    setPasswordActivity.refreshSaveUI();
                    break;
                case 2:
                    setPasswordActivity.refreshSendJsonUI();
                    break;
                case 3:
                    // Skips the dialog while the activity is finishing, since showing one then
                    // would need a live window.
                    if(!setPasswordActivity.isFinishing()){
                        AlertDialogUtil.Alert(setPasswordActivity,"提示","网络异常，请检查网络后重试").show();
                    }
                    break;

                default:
                    break;

            }
        }
    }

    @Override
    public void onBackPressed() {//返回掉用
        // Closes the screen with a slide animation before the default back handling runs.
        finish();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
        super.onBackPressed();
    }
}
