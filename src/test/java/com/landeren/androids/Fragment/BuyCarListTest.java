/*
 * Exercises the buy-car fragment's filters against the server's seeded cars, each test starting
 * from a freshly launched MainActivity. openBuyCarList switches to the buy tab and waits for both
 * the filter bar and a first page of rows, so every filter acts on a loaded list. Each filter
 * change is followed by a wait until an id the filter excludes has left the list and some rows
 * remain. screen() re-reads the fragment in main_frame every time, because tab switches and the
 * search screen replace it.
 */
package com.landeren.androids.Fragment;

import static com.landeren.androids.Fragment.HomeScreensTest.moreShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.landeren.androids.Activity.BrandSelectSearchActivity;
import com.landeren.androids.Activity.CitySelectActivity;
import com.landeren.androids.Activity.MainActivity;
import com.landeren.androids.AppTest;
import com.landeren.androids.R;
import com.landeren.androids.pojo.CarSellBasic;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

/** The buy-car list with its filters, the keyword search and the brand and city pickers, reached from the launcher. */
public class BuyCarListTest extends AppTest {
    /**
     * Set afresh by launch before every test.
     */
    private MainActivity main;

    @Before
    public void launch() {
        main = startMain();
    }

    /**
     * Looked up on each call, since the fragment and its views change under the test.
     */
    private View screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_frame).getView();
    }

    private ListView cars() {
        return (ListView) screen().findViewById(R.id.lv_data);
    }

    private String text(int id) {
        return ((TextView) screen().findViewById(id)).getText().toString();
    }

    private void openBuyCarList() {
        main.findViewById(R.id.tab_b).performClick();
        // tv_brands marks the list fragment rather than home, and at least one car id means the
        // first reply has arrived.
        waitFor(() -> screen().findViewById(R.id.tv_brands) != null && carIds(cars()).size() > 0);
    }

    @Test
    public void aPriceBandThenASeriesFromTheBrandPickerNarrowTheList() {
        openBuyCarList();
        screen().findViewById(R.id.tv_price).performClick();
        ((GridView) screen().findViewById(R.id.gv_price)).performItemClick(null, 5, 5); // 12-18万
        // 90001 dropping out shows the price band reached the server, and the non-empty check
        // means the filtered reply has arrived.
        waitFor(() -> !carIds(cars()).contains("90001") && carIds(cars()).size() > 0);
        assertEquals("12-18万", text(R.id.tv_price));

        screen().findViewById(R.id.tv_brands).performClick();
        // In the picker, a brand expands into its series list. The chosen series becomes the
        // list's filter, on top of the price band set before.
        pick(main, BrandSelectSearchActivity.class, brands -> {
            ExpandableListView brandList = brands.findViewById(R.id.el_brand1);
            waitFor(() -> brandList.getCount() > 0);
            clickChild(brandList, "云雀");
            ExpandableListView series = brands.findViewById(R.id.el_series);
            waitFor(() -> series.getCount() > 0);
            clickChild(series, "云雀S3");
        });
        waitFor(() -> !carIds(cars()).contains("90005") && carIds(cars()).size() > 0);
        assertEquals("云雀S3", text(R.id.tv_brands));
        List<String> ids = carIds(cars());
        assertTrue(ids.contains("90012"));
        // Items that are null are skipped. Every other item must match both filters, with the
        // price bounded by 12 inclusive and 18 exclusive.
        for (int i = 0; i < cars().getAdapter().getCount(); i++) {
            Object car = cars().getAdapter().getItem(i);
            if (car != null) {
                assertTrue(((CarSellBasic) car).getCarMore().contains("云雀S3"));
                assertTrue(((CarSellBasic) car).getCarMoney() >= 12 && ((CarSellBasic) car).getCarMoney() < 18);
            }
        }
    }

    @Test
    public void sortingByMileageOrdersTheListAndNamesTheSort() {
        openBuyCarList();
        screen().findViewById(R.id.tv_sorts).performClick();
        ((ListView) screen().findViewById(R.id.lv_sort)).performItemClick(null, 4, 4); // 里程最少
        // 90006 is expected first. After that, each car's mileage must be no less than the one
        // before it, with last starting from 0.
        waitFor(() -> carIds(cars()).size() > 0 && carIds(cars()).get(0).equals("90006"));
        assertEquals("里程最少", text(R.id.tv_sorts));
        int last = 0;
        for (int i = 0; i < cars().getAdapter().getCount(); i++) {
            Object car = cars().getAdapter().getItem(i);
            if (car != null) {
                assertTrue(((CarSellBasic) car).getCarCourse1() >= last);
                last = ((CarSellBasic) car).getCarCourse1();
            }
        }
    }

    @Test
    public void aKeywordFromTheSearchScreenListsTheCarsNamingIt() {
        // The search begins on home. There tv_search opens the search screen, tv_search on that
        // screen submits the keyword, and the list fragment then shows the keyword in its own
        // tv_search.
        waitFor(() -> screen() != null);
        screen().findViewById(R.id.tv_search).performClick();
        waitFor(() -> screen().findViewById(R.id.et_search) != null);
        ((EditText) screen().findViewById(R.id.et_search)).setText("蓝湾");
        screen().findViewById(R.id.tv_search).performClick();
        waitFor(() -> screen().findViewById(R.id.tv_brands) != null && carIds(cars()).size() > 0);
        assertEquals("蓝湾", text(R.id.tv_search));
        List<String> ids = carIds(cars());
        // Both cars naming the brand are listed, and 90001 is left out.
        assertTrue(ids.containsAll(List.of("90006", "90007")));
        assertFalse(ids.contains("90001"));
    }

    @Test
    public void theCityPickerSetsTheRegionOfTheList() {
        openBuyCarList();
        screen().findViewById(R.id.tv_area).performClick();
        // The province is picked and then the city, and the area label takes the city's name.
        pick(main, CitySelectActivity.class, cities -> chooseCity(cities, "福建", "厦门"));
        waitFor(() -> !carIds(cars()).contains("90001") && carIds(cars()).size() > 0);
        assertEquals("厦门", text(R.id.tv_area));
        List<String> ids = carIds(cars());
        assertTrue(ids.containsAll(List.of("90002", "90004", "90011")));
        assertFalse(ids.contains("90003"));
    }

    @Test
    public void theListStopsAtItsLastPageAndShowsNothingForNoMatch() {
        openBuyCarList();
        // The seeded cars fit on the first page of 20: nothing more to load.
        assertFalse(moreShown(cars()));

        screen().findViewById(R.id.tv_search).performClick();
        waitFor(() -> screen().findViewById(R.id.et_search) != null);
        ((EditText) screen().findViewById(R.id.et_search)).setText("无此车型");
        screen().findViewById(R.id.tv_search).performClick();
        // Waits until the list fragment is back and shows the new keyword before judging the rows,
        // so an older result cannot pass. An empty result has no rows and no load-more footer.
        waitFor(() -> screen().findViewById(R.id.tv_brands) != null && "无此车型".equals(text(R.id.tv_search)));
        waitFor(() -> carIds(cars()).isEmpty() && !moreShown(cars()));
    }
}
