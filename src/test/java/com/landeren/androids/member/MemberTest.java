package com.landeren.androids.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.landeren.androids.Activity.CitySelectActivity;
import com.landeren.androids.Activity.MainActivity;
import com.landeren.androids.AppTest;
import com.landeren.androids.Fragment.MemberFragment;
import com.landeren.androids.R;
import com.landeren.androids.pojo.Region;
import com.landeren.androids.service.LanderenApplication;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** The member screens, reached from the launcher's 会员中心 tab as a user does. */
public abstract class MemberTest extends AppTest {
    protected MainActivity main;

    /** The state a login leaves: the member's id and the logged-in flag. */
    protected static void loggedInAs(String memberId) {
        LanderenApplication.Userinfo.edit().putString("member_id", memberId).putBoolean("isLogin", true).commit();
    }

    protected Fragment screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    protected View view(int id) {
        return screen().getView().findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    protected void click(int id) {
        view(id).performClick();
    }

    /** Starts the app on the member centre tab; once logged in, waits for the member's data. */
    protected void openMemberCentre() {
        main = startMain();
        main.findViewById(R.id.tab_d).performClick();
        waitFor(() -> screen() instanceof MemberFragment && screen().getView() != null);
        if (LanderenApplication.Userinfo.getBoolean("isLogin", false)) {
            waitFor(() -> text(R.id.tv_NiName).length() > 0);
        }
    }

    /** Taps a view of the shown screen and waits for the next screen of the tab. */
    protected void open(int id, Class<? extends Fragment> next) {
        click(id);
        waitFor(() -> next.isInstance(screen()) && screen().getView() != null);
    }

    /** Calls the web service as the app does (form field sJson) and gives the reply. */
    protected static JsonObject call(String path, JsonObject params) {
        try {
            String reply = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path)
                    .post(new FormBody.Builder().add("sJson", params.toString()).build()).build()).execute().body().string();
            return JsonParser.parseString(reply).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The rows of a list, each as the texts it shows. */
    protected static List<List<String>> rows(ListView list) {
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(texts(adapter.getView(i, null, list)));
        }
        return rows;
    }

    /** The picture code of the image a screen fetched, read from the server by the screen's session. */
    protected static String picCode(Object screen) {
        waitFor(() -> sessionKey(screen) != null);
        return server.picCode(sessionKey(screen).split("=", 2)[1]);
    }

    private static String sessionKey(Object screen) {
        try {
            java.lang.reflect.Field field = screen.getClass().getDeclaredField("sessionKey");
            field.setAccessible(true);
            return (String) field.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** On the login screen: the picture code, an SMS code read from the server, and login. */
    protected void logInBySms(String mobile) {
        type(R.id.et_phone, mobile);
        type(R.id.et_imgcode, picCode(screen()));
        click(R.id.get_code2);
        waitFor(() -> server.smsCode(mobile) != null);
        type(R.id.et_code, server.smsCode(mobile));
        click(R.id.login);
        waitFor(() -> screen() instanceof MemberFragment && screen().getView() != null && mobile.equals(text(R.id.tv_NiName)));
    }

    protected static void waitForAlert(String message) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }

    /** Taps the latest alert's button that goes on (确定, 确认). */
    protected static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Builds the activity that the given one started last. */
    protected static <T extends Activity> T started(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the picker the activity started for a result, lets the test pick, and hands the result back. */
    protected static <T extends Activity> void pick(Activity from, Class<T> picker, Consumer<T> choose) {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        T activity = Robolectric.buildActivity(picker, intent).setup().get();
        choose.accept(activity);
        assertTrue(activity.isFinishing());
        shadowOf(from).receiveResult(intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
    }

    /** In the city picker: the province, then the city. */
    protected static void chooseCity(CitySelectActivity cities, String province, String city) {
        ExpandableListView provinces = cities.findViewById(R.id.el_province);
        ExpandableListAdapter adapter = provinces.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (province.equals(((Region) adapter.getChild(g, c)).getRegionName())) {
                    int flat = provinces.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    provinces.performItemClick(adapter.getChildView(g, c, false, null, provinces), flat, 0);
                }
            }
        }
        ListView list = cities.findViewById(R.id.lv_city);
        for (int i = 0; i < list.getCount(); i++) {
            if (city.equals(((Region) list.getAdapter().getItem(i)).getRegionName())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
    }
}
