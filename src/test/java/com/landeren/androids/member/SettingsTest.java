package com.landeren.androids.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.landeren.androids.Activity.CitySelectActivity;
import com.landeren.androids.Activity.SetPasswordActivity;
import com.landeren.androids.Activity.SetUserActivity;
import com.landeren.androids.Fragment.LoginFragment;
import com.landeren.androids.Fragment.MemberFragment;
import com.landeren.androids.Fragment.SettingFragment;
import com.landeren.androids.R;
import com.landeren.androids.service.LanderenApplication;

import org.junit.Test;

/** Settings: the profile, the password and logging out. */
public class SettingsTest extends MemberTest {

    @Test
    public void aProfileEditWithItsCityIsKept() {
        openMemberCentre();
        open(R.id.tv_member_fav, LoginFragment.class);
        logInBySms("13900000021");
        open(R.id.tv_setting, SettingFragment.class);
        click(R.id.ll_set_usermess);
        SetUserActivity user = started(main, SetUserActivity.class);
        waitFor(() -> shown(user, R.id.yonghuname).equals("13900000021"));
        ((TextView) user.findViewById(R.id.lianxiren)).setText("周明");
        ((TextView) user.findViewById(R.id.weixin)).setText("zm_wx");
        user.findViewById(R.id.xiugai).performClick();
        waitForAlert("请选择所在地"); // a new member has no city yet

        user.findViewById(R.id.souzaidi).performClick();
        pick(user, CitySelectActivity.class, cities -> chooseCity(cities, "福建", "福州"));
        assertEquals("福建福州", shown(user, R.id.souzaidi));
        user.findViewById(R.id.xiugai).performClick();
        waitFor(user::isFinishing);
        assertEquals("周明", LanderenApplication.Userinfo.getString("member_name", ""));
        assertEquals("福建", LanderenApplication.Userinfo.getString("member_provice", ""));

        click(R.id.ll_set_usermess);
        SetUserActivity again = started(main, SetUserActivity.class);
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
        waitFor(() -> server.smsCode(mobile) != null);
        ((TextView) password.findViewById(R.id.et_code)).setText(server.smsCode(mobile));
        ((TextView) password.findViewById(R.id.et_passward)).setText("abc123");
        ((TextView) password.findViewById(R.id.et_re_passward)).setText("abc123");
        password.findViewById(R.id.save).performClick();
        waitFor(password::isFinishing);

        open(R.id.exit, MemberFragment.class);
        assertFalse(LanderenApplication.Userinfo.getBoolean("isLogin", false));
        open(R.id.tv_member_fav, LoginFragment.class);
        click(R.id.login02);
        type(R.id.et_phone, mobile);
        type(R.id.et_passward, "abc123");
        type(R.id.et_imgcode, picCode(screen()));
        click(R.id.login);
        waitFor(() -> screen() instanceof MemberFragment && screen().getView() != null && mobile.equals(text(R.id.tv_NiName)));
        assertTrue(LanderenApplication.Userinfo.getBoolean("isLogin", false));
    }
}
