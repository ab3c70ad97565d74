/*
 * Each test sets who is logged in before opening the member centre, because openMemberCentre only
 * waits for the member's data when the stored profile says logged in. The checks compare what the
 * screens show with the server's own answers or with alerts, and read the stored profile to see
 * what the screens left in it.
 */
package com.landeren.androids.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.landeren.androids.Activity.ChongzhiActivity;
import com.landeren.androids.Fragment.UserMoneyFragment;
import com.landeren.androids.R;
import com.landeren.androids.service.LanderenApplication;

import org.junit.Test;

import java.util.List;

/** The member centre's header, the balance history and the recharge screen. */
public class AccountTest extends MemberTest {

    @Test
    public void theMemberCentreShowsTheMembersDataAndKeepsItForTheForms() {
        loggedInAs("80003");
        openMemberCentre();
        JsonObject params = new JsonObject();
        params.addProperty("member_id", "80003");
        // The balance comes from the server's GetMemberInfoByid answer, whose data array holds the
        // member first, so the check holds for whatever balance the member has.
        JsonObject member = call("MemberInfo/MemberInfo.asmx/GetMemberInfoByid", params).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("jingbei", text(R.id.tv_NiName));
        assertEquals(member.get("money").getAsString(), text(R.id.tv_UserMoney));
        assertEquals(View.VISIBLE, view(R.id.tv_UserLv).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.iv_lv1).getVisibility()); // e-mail
        assertEquals(View.VISIBLE, view(R.id.iv_lv2).getVisibility()); // mobile
        assertEquals(View.GONE, view(R.id.iv_lv3).getVisibility()); // identity: not verified
        assertEquals(View.VISIBLE, view(R.id.iv_lv4).getVisibility()); // business
        // the buy-request and car forms read the province under these keys
        assertEquals("北京", LanderenApplication.Userinfo.getString("member_provice", ""));
        assertEquals("1", LanderenApplication.Userinfo.getString("member_provice_id", ""));
    }

    @Test
    public void loggedOutTheMemberCentreOffersLoginAndKeepsTheRememberedProfile() {
        // Only the name is stored, not isLogin, so openMemberCentre skips its wait for the
        // nickname and the screen loads as logged out.
        LanderenApplication.Userinfo.edit().putString("member_name", "王芳").commit();
        openMemberCentre();
        long answered = System.currentTimeMillis() + 1000; // the server finds no member for an empty id
        // Nothing on the screen changes when the empty answer arrives, so the test simply lets one
        // second pass; the name check then shows that the answer did not wipe the stored profile.
        waitFor(() -> System.currentTimeMillis() > answered);
        assertEquals(View.VISIBLE, view(R.id.rl_person_top_no_login).getVisibility());
        assertEquals("王芳", LanderenApplication.Userinfo.getString("member_name", ""));
    }

    @Test
    public void theBalanceHistoryListsTheMembersChanges() {
        loggedInAs("80003");
        openMemberCentre();
        open(R.id.tv_member_money_list, UserMoneyFragment.class);
        ListView list = (ListView) view(R.id.xlv_data);
        // The list fills after the server answers, hence the wait for two rows; contains makes the
        // row order irrelevant, while each row must match title, time and signed amount in that
        // order.
        waitFor(() -> rows(list).size() >= 2);
        assertTrue(rows(list).contains(List.of("置顶车源90012（北京）2天", "2026-12-01 08:00:00", "-20")));
        assertTrue(rows(list).contains(List.of("后台充值", "2026-09-15 11:00:00", "+520")));
    }

    @Test
    public void aRechargeIsOrderedAndAnsweredUnpaid() {
        loggedInAs("80004");
        openMemberCentre();
        click(R.id.tv_chongzhi);
        // The recharge screen is its own activity, so its views are read through recharge rather
        // than view(), which only looks in the tab's fragment.
        ChongzhiActivity recharge = started(main, ChongzhiActivity.class);
        assertEquals(text(R.id.tv_UserMoney), ((TextView) recharge.findViewById(R.id.tv_money)).getText().toString());
        recharge.findViewById(R.id.tv_sure).performClick();
        // An empty amount is refused on the screen with this alert.
        waitForAlert("请输入充值金额");

        ((TextView) recharge.findViewById(R.id.et_money)).setText("50");
        recharge.findViewById(R.id.tv_sure).performClick();
        TextView state = recharge.findViewById(R.id.tv_state);
        // The state text arrives with the order's answer, so it is waited on; contains allows more
        // text around the unpaid notice.
        waitFor(() -> state.getText().toString().contains("未支付，充值未完成"));
    }
}
