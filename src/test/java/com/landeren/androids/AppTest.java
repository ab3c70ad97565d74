package com.landeren.androids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landeren.androids.Activity.CitySelectActivity;
import com.landeren.androids.Activity.MainActivity;
import com.landeren.androids.pojo.CarSellBasic;
import com.landeren.androids.pojo.Region;
import com.landeren.androids.service.LanderenApplication;
import com.landeren.androids.utils.HttpUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import webservice.WebServiceServer;

/**
 * Base of the app's tests: the replacement web service runs on this machine and the app's setting
 * points at it before the app's Constant loads; screens start from the launcher, MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The web service on the app's port; a test that takes it down starts it again in its place. */
    protected static WebServiceServer server = WebServiceServer.startForApp();

    protected static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Lets the requests still on their way end while the test's screens live, and drops the pictures
     * still loading, so that no reply reaches a screen during the next test's start.
     */
    @After
    public void endRequests() throws ReflectiveOperationException {
        Field client = HttpUtil.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher requests = ((OkHttpClient) client.get(HttpUtil.getInstance())).dispatcher();
        waitFor(() -> requests.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        ImageLoader.getInstance().stop();
    }

    /** A local HTTP server on the port (0: any free one) that answers every request with the body, as JSON. */
    protected static HttpServer answering(int port, byte[] body) throws IOException {
        HttpServer answering = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        answering.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        answering.start();
        return answering;
    }

    /** The state a login leaves: the member's id and the logged-in flag. */
    protected static void loggedInAs(String memberId) {
        LanderenApplication.Userinfo.edit().putString("member_id", memberId).putBoolean("isLogin", true).commit();
    }

    /** Runs the main looper until the condition holds, as the server's replies come in on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The texts of the shown text views under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Builds the activity that the given one started last. */
    protected static <T extends Activity> T started(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the screen the activity started for a result, lets the test work it, and hands its result back. */
    protected static <T extends Activity> void answer(Activity from, Class<T> screen, Consumer<T> use) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        T other = Robolectric.buildActivity(screen, started.intent).setup().get();
        use.accept(other);
        shadowOf(from).receiveResult(started.intent, shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
    }

    /** As answer, for a picker: once the test has chosen, the picker has closed itself. */
    protected static <T extends Activity> void pick(Activity from, Class<T> picker, Consumer<T> choose) {
        answer(from, picker, choose.andThen(activity -> assertTrue(activity.isFinishing())));
    }

    /** Taps a row of the list, as a user does; the row is made by the list's adapter. */
    protected static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Taps the child row of the expandable list that shows the name (a province, a brand, a series). */
    protected static void clickChild(ExpandableListView list, String name) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, list);
                if (texts(row).contains(name)) {
                    list.performItemClick(row, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                    return;
                }
            }
        }
        fail("no row " + name);
    }

    /** In the city picker: the province, then the city. */
    protected static void chooseCity(CitySelectActivity cities, String province, String city) {
        clickChild(cities.findViewById(R.id.el_province), province);
        ListView list = cities.findViewById(R.id.lv_city);
        for (int i = 0; i < list.getCount(); i++) {
            if (city.equals(((Region) list.getAdapter().getItem(i)).getRegionName())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
    }

    /** Taps the latest alert's button that goes on (确定, 确认). */
    protected static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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

    /** Puts a car on sale on the server as the seller's sell form does; gives its sell id. */
    protected static String saveCar(JsonObject car) {
        JsonObject reply = call("SellCar/CarInfo.asmx/SaveCar", car);
        assertEquals("ok", reply.get("code").getAsString());
        return reply.get("msg").getAsString().replaceAll("(?s).*车源编号：(\\d+).*", "$1");
    }

    /** The sell ids of the cars a list shows, in order; none while the list or its adapter is missing. */
    protected static List<String> carIds(ListView list) {
        List<String> ids = rowIds(list);
        ids.removeIf(Objects::isNull);
        return ids;
    }

    /** Waits for the list to show the car; the car's position in the list's adapter (headers counted). */
    protected static int carRow(ListView list, String id) {
        waitFor(() -> rowIds(list).contains(id));
        return rowIds(list).indexOf(id);
    }

    /** The sell id of the car at each position of the list's adapter, null where the row is no car (header, footer). */
    private static List<String> rowIds(ListView list) {
        List<String> ids = new ArrayList<>();
        Adapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            ids.add(item instanceof CarSellBasic ? String.valueOf(((CarSellBasic) item).getCarSellId()) : null);
        }
        return ids;
    }
}
