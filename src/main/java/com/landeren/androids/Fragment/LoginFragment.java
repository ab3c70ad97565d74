/*
 * Shows a login screen with two modes: SMS code login (login_way "1") and password login
 * (login_way "2"). An image captcha is fetched as soon as the view is created. Network replies
 * arrive on background threads, so each callback stores the raw reply text in a field and posts a
 * numbered message to LoginHandler, which runs the matching UI method on the main thread. The
 * captcha reply sets sessionKey, and the send-code and password-login requests send it back as a
 * cookie, so the captcha fetch has to come first. A successful login writes member_id,
 * member_access and isLogin into LanderenApplication.Userinfo and moves to MemberFragment.
 */
package com.landeren.androids.Fragment;

import com.landeren.androids.utils.Constant;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landeren.androids.R;
import com.landeren.androids.pojo.Member;
import com.landeren.androids.service.LanderenApplication;
import com.landeren.androids.utils.AlertDialogUtil;
import com.landeren.androids.utils.FragmentUtil;
import com.landeren.androids.utils.HttpRespon;
import com.landeren.androids.utils.HttpUtil;
import com.landeren.androids.utils.ImageUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends Fragment implements View.OnClickListener {
    private OkHttpClient client;
    private TextView login01, login02,login;
    private LinearLayout ll_password, ll_code;
    private EditText et_code, et_passward, et_phone,et_imgcode;
    private TimeCount time;
    private Button get_code;
    private String phString;
    /**
     * Selected mode, read by the login button: "1" checks that a code was typed and calls
     * phoneLogin, while "2" calls GetLoginJson. It starts as "1" and only the two tab clicks
     * change it.
     */
    private String login_way = "1";
    /**
     * Cookie name and value taken from the captcha reply. It stays null until that reply arrives,
     * and it is sent as the cookie header by GetSendCodeJson and GetLoginJson.
     */
    private String sessionKey;
    /**
     * Encoded image text from the captcha reply's data field, which initPic converts to a bitmap.
     */
    private String stringImg;
    private ImageView get_imgcode2;
    private LoginHandler loginHandler;
    private RelativeLayout ll_imgcode;
    private SharedPreferences.Editor editor;
    /**
     * Raw reply bodies handed from network threads to the handler methods. Each field is written
     * just before its message is posted, so the handler reads the latest reply of that kind.
     */
    private String stringSendJson;
    private String stringLoginSave;
    private Member member;
    private String stringPhoneLogin;
    private Button btn_refresh_img;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // The handler must exist before GetImgCodeJson runs, because that request's callback posts
        // to it.
        loginHandler = new LoginHandler(this);
        // Sixty seconds in one-second ticks: once started, the resend button stays locked and
        // counts down for one minute.
        time = new TimeCount(60000, 1000);
        ImageView btn_back = (ImageView) view.findViewById(R.id.btn_back);
        login01 = (TextView) view.findViewById(R.id.login01);
        login02 = (TextView) view.findViewById(R.id.login02);
        ll_password = (LinearLayout) view.findViewById(R.id.ll_password);
        ll_code = (LinearLayout) view.findViewById(R.id.ll_code);
        ll_imgcode= (RelativeLayout) view.findViewById(R.id.ll_imgcode);
        get_code = (Button) view.findViewById(R.id.get_code2);
        get_imgcode2 = (ImageView) view.findViewById(R.id.get_imgcode2);
        et_code = (EditText) view.findViewById(R.id.et_code);
        et_passward = (EditText) view.findViewById(R.id.et_passward);
        et_phone = (EditText) view.findViewById(R.id.et_phone);
        et_imgcode= (EditText) view.findViewById(R.id.et_imgcode);
        login= (TextView) view.findViewById(R.id.login);
        btn_refresh_img= (Button) view.findViewById(R.id.btn_refresh_img);
        btn_back.setOnClickListener(this);
        login01.setOnClickListener(this);
        login02.setOnClickListener(this);
        get_code.setOnClickListener(this);
        get_imgcode2.setOnClickListener(this);
        login.setOnClickListener(this);
        btn_refresh_img.setOnClickListener(this);
        // The captcha is requested immediately so that sessionKey is set before the user asks for
        // a code or submits a password.
        GetImgCodeJson();

        return view;
    }

    /**
     * Static, holding only a weak reference, so queued messages do not keep a closed fragment
     * alive. If the fragment has been collected, the message is dropped.
     */
    static class LoginHandler extends Handler {
        WeakReference<LoginFragment> loginFragmentWeakReference;

        public LoginHandler(LoginFragment fragment) {
            this.loginFragmentWeakReference = new WeakReference<LoginFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginFragment loginFragment = loginFragmentWeakReference.get();
            if (loginFragment == null) {
                return;
            }
            // The message codes are: 0 shows the captcha, 1 handles the password-login reply, 2
            // handles the send-code reply, and 3 handles the code-login reply.
            switch (msg.what) {
                case 0:
                    loginFragment.initPic();
                    break;
                case 1:
                    loginFragment.loginSave();
                    break;
                case 2:
                    loginFragment.refreshUI();
                    break;
                case 3:
                    loginFragment.refreshPhoneLoginUI();
                default:
                    break;
            }
        }
    }

    /**
     * Parses the code-login reply and shows the server's msg whenever it is non-empty. On code
     * "ok" it saves the member fields and opens MemberFragment. A missing key throws
     * JSONException, which is only printed, so nothing is saved.
     */
    private void refreshPhoneLoginUI() {
        try {
            JSONObject jsonObject = new JSONObject(stringPhoneLogin);
            String code = jsonObject.getString("code");
            String msg = jsonObject.getString("msg");
            if (!"".equals(msg)) {
                AlertDialogUtil.Alert(getActivity(), "提示", msg).show();
            }
            if ("ok".equals(code)) {
                String member_id = jsonObject.getString("member_id");
                String member_access = jsonObject.getString("member_access");
                editor = LanderenApplication.Userinfo.edit();
                editor.putString("member_id", member_id);
                editor.putString("member_access", member_access);
                editor.putBoolean("isLogin", true);
                editor.commit();
                FragmentUtil.GoToFragment(getActivity(),new MemberFragment());
            } else if ("error".equals(code)) {

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the send-code reply: only the server's msg is shown, and no state changes here.
     */
    private void refreshUI() {
        try {
            JSONObject jsonObject = new JSONObject(stringSendJson);
            String code = jsonObject.getString("code");
            String msg = jsonObject.getString("msg");
            if (!"".equals(msg)) {
                AlertDialogUtil.Alert(getActivity(), "提示", msg).show();
            }
            if ("ok".equals(code)) {

            } else if ("error".equals(code)) {

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initPic() {
        get_imgcode2.setImageBitmap(ImageUtil.stringToBitmap(stringImg));
    }

    /**
     * Sends the phone number captured in phString when the code was requested, not the current
     * text of et_phone. Editing the number after asking for a code therefore does not change which
     * number logs in.
     */
    private void phoneLogin() {
        HashMap<String, String> map = new HashMap<>();
        map.put("member_mobile", phString);
        map.put("verification", et_code.getText().toString());
        map.put("token", Constant.TOKEN);
        HttpUtil.getInstance().GetData(map, Constant.PHONE_LOGIN, new HttpRespon<String>(String.class) {
            @Override
            public void onSuccess(String datas) {
                stringPhoneLogin = datas;
                // The callback may run off the main thread, so the UI work is passed to the
                // handler as message 3.
                loginHandler.sendEmptyMessage(3);
            }

            @Override
            public void onError(String error) {
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            // Switches to code login: highlights this tab, greys the other, sets mode "1" and
            // shows the code row instead of the password row.
            case R.id.login01:
                login01.setBackgroundResource(R.drawable.login_change);
                login01.setTextColor(Color.parseColor("#2974CA"));
                login02.setBackgroundColor(Color.parseColor("#FFFFFF"));
                login02.setTextColor(Color.parseColor("#A6A6A6"));
                login_way = "1";
                ll_password.setVisibility(View.GONE);
                ll_code.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_refresh_img:
                GetImgCodeJson();
                break;
            // Tapping the captcha image reloads it, the same as the refresh button.
            case R.id.get_imgcode2:
                GetImgCodeJson();
                break;
            // Switches to password login: the mirror of the login01 branch, setting mode "2" and
            // showing the password row.
            case R.id.login02:
                login02.setBackgroundResource(R.drawable.login_change);
                login02.setTextColor(Color.parseColor("#2974CA"));
                login01.setBackgroundColor(Color.parseColor("#FFFFFF"));
                login01.setTextColor(Color.parseColor("#A6A6A6"));
                login_way = "2";
                ll_password.setVisibility(View.VISIBLE);
                ll_code.setVisibility(View.GONE);

                break;
            // Requires both a phone number and the captcha text. phString is fixed here, and the
            // timer starts before the request, so the button locks whatever the server answers.
            case R.id.get_code2:
                if (!TextUtils.isEmpty(et_phone.getText().toString())) {
                    if (!TextUtils.isEmpty(et_imgcode.getText().toString())) {
                        phString = et_phone.getText().toString();
                        time.start();
                        GetSendCodeJson();
                    }else {
                        AlertDialogUtil.Alert(getActivity(),"提示","图片验证码不能为空").show();
                    }
                } else {
                    AlertDialogUtil.Alert(getActivity(), "提示", "手机号码不能为空").show();
                }
                break;
            case R.id.login:
                // Only code mode checks for an empty field locally; password mode sends whatever
                // the fields hold.
                if ("1".equals(login_way)) {
                    if (!TextUtils.isEmpty(et_code.getText().toString())) {
                        phoneLogin();
                    } else {
                        AlertDialogUtil.Alert(getActivity(), "提示", "验证码不能为空").show();
                    }
                } else if ("2".equals(login_way)) {
                    GetLoginJson();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Parses the password-login reply. member_id goes through a Long and is stored back with
     * toString, so "0012" would be saved as "12". Unlike the other handlers, a JSONException here
     * is shown to the user in a dialog.
     */
    private void loginSave() {
        try {
            JSONObject jsonObject = new JSONObject(stringLoginSave);
            String code = jsonObject.getString("code");
            String msg = jsonObject.getString("msg");
            if (!"".equals(msg)) {
                AlertDialogUtil.Alert(getActivity(), "提示", msg).show();
            }
            if ("ok".equals(code)) {
                String member_id = jsonObject.getString("member_id");
                String member_access = jsonObject.getString("member_access");
                member = new Member();
                member.setMemberId(new Long(member_id));
                member.setMemberAccess(member_access);

                editor = LanderenApplication.Userinfo.edit();
                editor.putString("member_id", member.getMemberId().toString());
                editor.putString("member_access", member.getMemberAccess());
                editor.putBoolean("isLogin", true);
                editor.commit();
                FragmentUtil.GoToFragment(getActivity(),new MemberFragment());

            }
        } catch (JSONException e) {
            AlertDialogUtil.Alert(getActivity(), "提示", e.getMessage()).show();
        }
    }

    /**
     * Inner class so its callbacks can reach get_code. Each tick re-applies the grey, unclickable
     * state, and onFinish restores the red, clickable button.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            get_code.setBackgroundResource(R.drawable.r_o_gray);
            get_code.setClickable(false);
            // Integer division drops the fraction, so 59500 ms remaining displays as 59.
            get_code.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            get_code.setText("重新获取");
            get_code.setClickable(true);
            get_code.setBackgroundResource(R.drawable.r_o_red);
        }
    }

    /**
     * Posts a single form field, sJson, holding the JSON {"token": ...}, using a new OkHttpClient
     * on each call. Each refresh replaces both the captcha and sessionKey.
     */
    private void GetImgCodeJson() {
        client = new OkHttpClient();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constant.TOKEN);
        Gson gson = new Gson();
        FormBody formBody = new FormBody.Builder().add("sJson", gson.toJson(map)).build();
        Request request = new Request.Builder().url(Constant.GET_PIC_CODE).addHeader("Content-Type", "application/x-www-form-urlencoded").post(formBody)
                .build();
        final Call call = client.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.v("my", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                List<String> cookies = response.headers().values("Set-Cookie");
                // The body is read and the image shown only when a Set-Cookie header is present;
                // without one the reply is closed unread.
                if (cookies != null && !cookies.isEmpty()) {
                    // keep only the session part of the first cookie for later requests
                    String session = cookies.get(0);
                    // Keeps the text before the first ';', e.g. "sid=abc; path=/" gives "sid=abc",
                    // and the whole cookie when it has no attributes.
                    sessionKey = session.split(";")[0];
                    // The body is read on OkHttp's background thread, so the image is handed over
                    // through stringImg and message 0.
                    String string = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        // Replies other than "ok", and malformed JSON, leave the previous captcha
                        // on screen.
                        if ("ok".equals(code)) {
                            stringImg = jsonObject.getString("data");
                            loginHandler.sendEmptyMessage(0);
                        }
                    } catch (JSONException e) {
                    }
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * Sends the phone field as member_access, along with the password, the typed captcha and the
     * token. The cookie header ties this request to the session that issued the captcha.
     */
    private void GetLoginJson() {
        client = new OkHttpClient();
        HashMap<String, String> map = new HashMap<>();
        map.put("member_access", et_phone.getText().toString());
        map.put("member_password", et_passward.getText().toString());
        map.put("piccode", et_imgcode.getText().toString());
        map.put("token", Constant.TOKEN);
        Gson gson = new Gson();
        FormBody formBody = new FormBody.Builder().add("sJson", gson.toJson(map)).build();
        Request request = new Request.Builder().url(Constant.GET_LOGIN_JSON).addHeader("cookie", sessionKey).addHeader("Content-Type", "application/x-www-form-urlencoded").post(formBody)
                .build();
        final Call call = client.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.v("my", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The raw body is stored and parsed later on the main thread by loginSave through
                // message 1.
                stringLoginSave = response.body().string();
                loginHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Uses phString, which onClick sets just before calling this, plus the typed captcha and the
     * session cookie, so the server can check the captcha.
     */
    private void GetSendCodeJson() {
        client = new OkHttpClient();
        HashMap<String, String> map = new HashMap<>();
        map.put("member_mobile", phString);
        map.put("piccode", et_imgcode.getText().toString());
        map.put("token", Constant.TOKEN);
        Gson gson = new Gson();
        FormBody formBody = new FormBody.Builder().add("sJson", gson.toJson(map)).build();
        Request request = new Request.Builder().url(Constant.GET_SENDCODE_JSON).addHeader("cookie", sessionKey).addHeader("Content-Type", "application/x-www-form-urlencoded").post(formBody)
                .build();
        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.v("my", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                stringSendJson = response.body().string();
                // Message 2 makes refreshUI show the server's message for this request.
                loginHandler.sendEmptyMessage(2);


            }
        });
    }

}
