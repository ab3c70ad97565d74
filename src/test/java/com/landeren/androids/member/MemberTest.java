package com.landeren.androids.member;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.landeren.androids.Activity.MainActivity;
import com.landeren.androids.AppTest;
import com.landeren.androids.Fragment.MemberFragment;
import com.landeren.androids.R;
import com.landeren.androids.service.LanderenApplication;

import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** The member screens, reached from the launcher's 会员中心 tab as a user does. */
public abstract class MemberTest extends AppTest {
    protected MainActivity main;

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

    /** The rows of a list, each as the texts it shows. */
    protected static List<List<String>> rows(ListView list) {
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(texts(adapter.getView(i, null, list)));
        }
        return rows;
    }

    /** The text of a text view on another screen (an activity the member screens started). */
    protected static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The position in the shown screen's list (xlv_data, headers not counted) of the row that shows the text; -1 if none does. */
    protected int rowOf(String text) {
        List<List<String>> rows = rows((ListView) view(R.id.xlv_data));
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) return i;
        }
        return -1;
    }

    /** The row at that position of the shown screen's list (xlv_data, headers not counted). */
    protected View row(int position) {
        ListView list = (ListView) view(R.id.xlv_data);
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(position, null, list);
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

    /** A proxy at a local port where nothing listens: requests through it fail as they do with no network. */
    protected static Proxy nowhere() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), socket.getLocalPort()));
        }
    }

    /** Makes something whose HTTP client sends its requests through the proxy: a client takes Java's proxy selector when it is built. */
    protected static <T> T through(Proxy proxy, Supplier<T> make) {
        ProxySelector normal = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return List.of(proxy);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            return make.get();
        } finally {
            ProxySelector.setDefault(normal);
        }
    }
}
