/*
 * Each test starts logged out in the member centre and reaches the login screen by tapping
 * something that needs a member. The picture code is read from the server by the login screen's
 * session, SMS codes by mobile number, and success is judged by the member centre showing the
 * expected nickname and the stored login flag.
 */
package com.landeren.androids.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.landeren.androids.Fragment.LoginFragment;
import com.landeren.androids.Fragment.SellcarFragment;
import com.landeren.androids.R;
import com.landeren.androids.service.LanderenApplication;

import org.junit.Test;

/** Login from the member centre: by SMS code or by password, each behind the picture code. */
public class LoginTest extends MemberTest {

    @Test
    public void aNewNumberLogsInWithItsSmsCodeAfterAWrongOneIsRefused() {
        openMemberCentre();
        open(R.id.tv_member_sellcar_list, LoginFragment.class); // logged out, a tile leads to login
        String mobile = "13900000011";
        type(R.id.et_phone, mobile);
        // picCode waits until the screen holds its session key, so the picture has been fetched
        // before the server is asked for its code.
        type(R.id.et_imgcode, picCode(screen()));
        click(R.id.get_code2);
        waitForAlert("验证码已发送至" + mobile);

        // A leading 0 makes the code one digit longer than the one sent, so it cannot match.
        type(R.id.et_code, "0" + server.smsCode(mobile));
        click(R.id.login);
        waitForAlert("短信验证码错误");
        assertTrue(screen() instanceof LoginFragment);

        type(R.id.et_code, server.smsCode(mobile));
        click(R.id.login);
        // A newly registered number shows itself as the nickname.
        waitFor(() -> !(screen() instanceof LoginFragment) && screen().getView() != null && mobile.equals(text(R.id.tv_NiName)));
        assertTrue(LanderenApplication.Userinfo.getBoolean("isLogin", false));
    }

    @Test
    public void aMemberLogsInWithPasswordFromTheSellTabAndThenSells() {
        openMemberCentre();
        main.findViewById(R.id.tab_c).performClick();
        waitFor(() -> screen() instanceof SellcarFragment && screen().getView() != null);
        open(R.id.ll_car_sell, LoginFragment.class); // logged out, selling leads to login
        // Switches the form to password login.
        click(R.id.login02);
        type(R.id.et_phone, "lizhong");
        type(R.id.et_passward, "123456");
        type(R.id.et_imgcode, picCode(screen()));
        click(R.id.login);
        waitFor(() -> !(screen() instanceof LoginFragment) && screen().getView() != null && "lizhong".equals(text(R.id.tv_NiName)));
        assertEquals("80001", LanderenApplication.Userinfo.getString("member_id", ""));
        main.findViewById(R.id.tab_c).performClick();
        waitFor(() -> screen() instanceof SellcarFragment);
    }

    @Test
    public void aWrongPictureCodeOrPasswordIsRefusedWithTheServersMessage() {
        openMemberCentre();
        open(R.id.tv_member_fav, LoginFragment.class);
        type(R.id.et_phone, "13800000004");
        type(R.id.et_imgcode, "0000"); // never drawn: 0 is left out of the codes
        click(R.id.get_code2);
        waitForAlert("图片验证码错误");
        // A refused picture code means no SMS code was recorded for the number.
        assertNull(server.smsCode("13800000004"));

        click(R.id.login02);
        type(R.id.et_phone, "lizhong");
        type(R.id.et_passward, "123456");
        click(R.id.login);
        waitForAlert("图片验证码错误");

        // With the right picture code the server goes on to judge the password and refuses 654321.
        type(R.id.et_imgcode, picCode(screen()));
        type(R.id.et_passward, "654321");
        click(R.id.login);
        waitForAlert("用户名或密码错误");
        assertTrue(screen() instanceof LoginFragment);
        assertFalse(LanderenApplication.Userinfo.getBoolean("isLogin", false));
    }
}
