/*
 * Drives the member settings screens end to end against the test web service. Each test logs in,
 * opens the settings fragment, works one screen through its views, and then checks
 * LanderenApplication.Userinfo or the screen shown. The profile test saves a name and a city and
 * reopens the screen to see them loaded. The password test sets a password with picture and SMS
 * codes, logs out and logs back in with it. The last test gives the password screen a picture code
 * with no session, and then no picture at all, and checks the alerts.
 */
package com.landeren.androids.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.landeren.androids.Activity.CitySelectActivity;
import com.landeren.androids.Activity.SetPasswordActivity;
import com.landeren.androids.Activity.SetUserActivity;
import com.landeren.androids.Fragment.LoginFragment;
import com.landeren.androids.Fragment.MemberFragment;
import com.landeren.androids.Fragment.SettingFragment;
import com.landeren.androids.R;
import com.landeren.androids.service.LanderenApplication;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.IOException;
import java.net.Proxy;
import java.nio.charset.StandardCharsets;

/** Settings: the profile, the password and logging out. */
public class SettingsTest extends MemberTest {

    @Test
    public void aProfileEditWithItsCityIsKept() {
        openMemberCentre();
        open(R.id.tv_member_fav, LoginFragment.class);
        // This number differs from the one in the password test. In Market's phoneLogin an unknown
        // number signs up a new member, with no province, city or password.
        logInBySms("13900000021");
        open(R.id.tv_setting, SettingFragment.class);
        click(R.id.ll_set_usermess);
        SetUserActivity user = started(main, SetUserActivity.class);
        // Waiting here lets the member info load finish before the fields below are typed. It also
        // checks that an SMS sign-up uses the mobile as its access name.
        waitFor(() -> shown(user, R.id.yonghuname).equals("13900000021"));
        ((TextView) user.findViewById(R.id.lianxiren)).setText("周明");
        ((TextView) user.findViewById(R.id.weixin)).setText("zm_wx");
        user.findViewById(R.id.xiugai).performClick();
        waitForAlert("请选择所在地"); // a new member has no city yet

        // The city picker hands its choice back to this screen, which shows the province and city
        // joined.
        user.findViewById(R.id.souzaidi).performClick();
        pick(user, CitySelectActivity.class, cities -> chooseCity(cities, "福建", "福州"));
        assertEquals("福建福州", shown(user, R.id.souzaidi));
        user.findViewById(R.id.xiugai).performClick();
        // The activity finishing is the sign that the save went through, so the stored fields are
        // read only after it.
        waitFor(user::isFinishing);
        assertEquals("周明", LanderenApplication.Userinfo.getString("member_name", ""));
        assertEquals("福建", LanderenApplication.Userinfo.getString("member_provice", ""));

        click(R.id.ll_set_usermess);
        SetUserActivity again = started(main, SetUserActivity.class);
        // This is a fresh SetUserActivity, so the name it shows was loaded back rather than kept
        // from the first screen.
        waitFor(() -> shown(again, R.id.lianxiren).equals("周明"));
        assertEquals("zm_wx", shown(again, R.id.weixin));
        assertEquals("福建福州", shown(again, R.id.souzaidi));
        assertFalse(again.findViewById(R.id.re_souzaidi).isEnabled()); // the city is set once
    }

    @Test
    public void aChangedPasswordLogsInAfterLogout() {
        openMemberCentre();
        open(R.id.tv_member_fav, LoginFragment.class);
        String mobile = "13900000031";
        logInBySms(mobile);
        open(R.id.tv_setting, SettingFragment.class);
        click(R.id.ll_set_password);
        SetPasswordActivity password = started(main, SetPasswordActivity.class);
        ((TextView) password.findViewById(R.id.et_imgcode)).setText(picCode(password));
        password.findViewById(R.id.get_code2).performClick();
        // The SMS code only exists once it has been sent, so the test waits for it in the server's
        // store.
        waitFor(() -> server.smsCode(mobile) != null);
        ((TextView) password.findViewById(R.id.et_code)).setText(server.smsCode(mobile));
        ((TextView) password.findViewById(R.id.et_passward)).setText("abc123");
        ((TextView) password.findViewById(R.id.et_re_passward)).setText("abc123");
        password.findViewById(R.id.save).performClick();
        waitFor(password::isFinishing);

        // Logging out returns to MemberFragment and must clear isLogin.
        open(R.id.exit, MemberFragment.class);
        assertFalse(LanderenApplication.Userinfo.getBoolean("isLogin", false));
        open(R.id.tv_member_fav, LoginFragment.class);
        click(R.id.login02);
        type(R.id.et_phone, mobile);
        type(R.id.et_passward, "abc123");
        // The password login checks its own picture code, so it is read from the login screen's
        // image and not reused from the password screen.
        type(R.id.et_imgcode, picCode(screen()));
        click(R.id.login);
        waitFor(() -> screen() instanceof MemberFragment && screen().getView() != null && mobile.equals(text(R.id.tv_NiName)));
        assertTrue(LanderenApplication.Userinfo.getBoolean("isLogin", false));
    }

    /** From the settings, the password screen, whose picture-code request goes through the proxy. */
    private SetPasswordActivity openPasswordThrough(Proxy proxy) {
        click(R.id.ll_set_password);
        // Only the start of the activity runs inside through, so the picture request sent on
        // opening goes via the proxy.
        return through(proxy, () -> started(main, SetPasswordActivity.class));
    }

    @Test
    public void sendingTheCodeWithoutAPictureSessionGetsTheServersAnswer() throws IOException {
        loggedInAs("80004");
        openMemberCentre();
        open(R.id.tv_setting, SettingFragment.class);

        // the picture comes through a proxy that passes on no Set-Cookie
        byte[] picture = call("MemberInfo/MemberInfo.asmx/GetPicCode", new JsonObject()).toString().getBytes(StandardCharsets.UTF_8);
        HttpServer proxy = answering(0, picture);
        try {
            SetPasswordActivity noCookie = openPasswordThrough(new Proxy(Proxy.Type.HTTP, proxy.getAddress()));
            // Sending before the picture has loaded would test a different case.
            waitFor(() -> ((ImageView) noCookie.findViewById(R.id.get_imgcode2)).getDrawable() != null);
            noCookie.findViewById(R.id.get_code2).performClick();
            // With no session, Market's picCodeError finds no code and answers with this text.
            waitForAlert("图片验证码已失效，请刷新后重试");
            // Going back returns to the settings, where the next openPasswordThrough clicks again.
            noCookie.findViewById(R.id.btn_back).performClick();
        } finally {
            // The proxy is stopped in finally, so its port is freed even if an assertion fails.
            proxy.stop(0);
        }

        // the picture-code request fails (nothing listens at the proxy's port)
        SetPasswordActivity failed = openPasswordThrough(nowhere());
        waitForAlert("网络异常，请检查网络后重试");
        failed.findViewById(R.id.get_code2).performClick();
        // With no session the answer is the same as when the cookie was lost.
        waitForAlert("图片验证码已失效，请刷新后重试");
    }
}
