/*
 * Checks the home fragment's server-fed content and where each part leads, then the hot-car list
 * and its paging. Both tests start from a freshly launched MainActivity. They re-read the fragment
 * in main_frame each time, because tapping a brand tile or a category replaces home with the buy
 * list. The static moreShown is also used by BuyCarListTest to tell whether a paged list's last
 * row offers to load more.
 */
package com.landeren.androids.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.landeren.androids.Activity.CarDetailActivity;
import com.landeren.androids.Activity.MainActivity;
import com.landeren.androids.Activity.WebDetailActivity;
import com.landeren.androids.AppTest;
import com.landeren.androids.R;
import com.landeren.androids.adapter.HotBrandAdapter;
import com.landeren.androids.pojo.HotBrand;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The home screen and the hot-car list, reached from the launcher. */
public class HomeScreensTest extends AppTest {
    private MainActivity main;

    @Before
    public void launch() {
        main = startMain();
    }

    private View screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_frame).getView();
    }

    /** Whether the list's footer offers to load more. */
    static boolean moreShown(ListView list) {
        // The footer counts in the adapter, so its view is built at the last position, count minus
        // 1, and searched for the load-more text.
        return texts(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).contains("查看更多");
    }

    @Test
    public void homeShowsTheServersBannersBrandsAndHotCarsAndOpensThem() {
        // The condition covers every server-fed part at once: the hot-car rows, the brand grid's
        // adapter and the banner picture.
        waitFor(() -> screen() != null && ((ListView) screen().findViewById(R.id.lv_data)).getCount() > 0
                && ((GridView) screen().findViewById(R.id.gd_01)).getAdapter() != null && screen().findViewById(R.id.pic_item) != null);
        HotBrandAdapter brands = (HotBrandAdapter) ((GridView) screen().findViewById(R.id.gd_01)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < brands.getCount(); i++) {
            names.add(((HotBrand) brands.getItem(i)).getName());
        }
        // Five tiles, in the server's order.
        assertEquals(List.of("云雀", "松岭", "蓝湾", "青禾", "其他"), names);
        List<String> hot = carIds((ListView) screen().findViewById(R.id.lv_data));
        assertTrue(hot.containsAll(List.of("90001", "90006", "90012")));
        assertFalse(hot.contains("90008")); // sold

        // The banner starts WebDetailActivity with a title extra. Building that same intent into a
        // real activity shows the title in tv_title and loads the banner's page.
        screen().findViewById(R.id.pic_item).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("二手车城：买车卖车一站搞定", page.getStringExtra("title"));
        WebDetailActivity web = Robolectric.buildActivity(WebDetailActivity.class, page).setup().get();
        assertEquals("二手车城：买车卖车一站搞定", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("Banner/page.aspx?id=1"));

        ListView list = (ListView) screen().findViewById(R.id.lv_data);
        // Tapping row 0 hands the detail the first listed hot car's id.
        tapRow(list, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(hot.get(0), detail.getStringExtra("carsellid"));

        GridView tiles = (GridView) screen().findViewById(R.id.gd_01);
        // The first brand tile switches to the buy list filtered by that brand. The brand's name
        // appears in tv_brands, and only its cars are listed.
        tiles.performItemClick(null, 0, 0);
        waitFor(() -> screen().findViewById(R.id.tv_brands) != null && carIds((ListView) screen().findViewById(R.id.lv_data)).size() > 0);
        assertEquals("云雀", ((TextView) screen().findViewById(R.id.tv_brands)).getText().toString());
        List<String> yunque = carIds((ListView) screen().findViewById(R.id.lv_data));
        assertTrue(yunque.containsAll(List.of("90001", "90002", "90003", "90012")));
        assertFalse(yunque.contains("90004"));

        // Back on home, the first category tile also switches to the buy list, checking tab_b, and
        // filters it by body type.
        main.findViewById(R.id.tab_a).performClick();
        waitFor(() -> screen().findViewById(R.id.gd_00) != null && ((GridView) screen().findViewById(R.id.gd_00)).getAdapter() != null);
        ((GridView) screen().findViewById(R.id.gd_00)).performItemClick(null, 0, 0); // 轿车
        waitFor(() -> screen().findViewById(R.id.tv_brands) != null && carIds((ListView) screen().findViewById(R.id.lv_data)).size() > 0);
        assertTrue(((RadioButton) main.findViewById(R.id.tab_b)).isChecked());
        List<String> saloons = carIds((ListView) screen().findViewById(R.id.lv_data));
        assertTrue(saloons.containsAll(List.of("90001", "90006")));
        assertFalse(saloons.contains("90002"));
    }

    @Test
    public void hotCarsListTheCarsOnSaleOnOnePageAndOpenTheTappedOne() {
        // tv_more_hotcar replaces home with the hot-car list, recognised by its btn_back.
        waitFor(() -> screen() != null && screen().findViewById(R.id.tv_more_hotcar) != null);
        screen().findViewById(R.id.tv_more_hotcar).performClick();
        waitFor(() -> screen().findViewById(R.id.btn_back) != null && carIds((ListView) screen().findViewById(R.id.lv_data)).size() > 0);
        ListView list = (ListView) screen().findViewById(R.id.lv_data);
        List<String> ids = carIds(list);
        assertTrue(ids.containsAll(List.of("90001", "90006", "90012")));
        assertFalse(ids.contains("90008"));
        // Fewer cars than a page of 20: the list ends there, with no "more" to load.
        assertFalse(moreShown(list));

        // Position 1 is tapped, yet ids.get(0) is expected, because the list's header takes
        // position 0.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ids.get(0), detail.getStringExtra("carsellid"));
    }
}
