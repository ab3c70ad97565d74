/*
 * Tests SecondActivity's car search against the shared test web service. start builds the activity
 * from an intent with optional brandid and title extras. Each test then drives one way of
 * narrowing the search: the brand picker, the filter screen, the sort popup with its
 * private-sellers switch, or the search box. Checks read the car_sell_id values from the list
 * adapter's HashMap rows. Other tests may add cars to the same service, so expectations name cars
 * that must be present and cars that must be absent, never an exact list.
 */
package com.landeren.androids;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrano.network.PostmainBean;
import com.huewu.pla.lib.me.maxwin.view.PLAXListView;
import com.landeren.androids.ui.XListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class SecondActivityTest extends AppTest {
    /**
     * Set by start; every test calls start before touching the views.
     */
    private SecondActivity activity;
    /**
     * The one-column list; the two-column view is looked up only where a test switches to it.
     */
    private XListView list;

    @Before
    public void freshFilter() {
        SecondActivity.postmainBean = new PostmainBean(); // the filter is static and would outlive the test
    }

    private void start(Intent intent) {
        // setup() takes the activity through creation to a resumed, visible state, so its views
        // can be found right away.
        activity = Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.xlistView);
    }

    private static List<Object> cars(ListAdapter adapter) {
        List<Object> ids = new ArrayList<>();
        // A null adapter gives an empty list instead of throwing, so waitFor conditions can call
        // this before the first reply fills the list.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Items of other types are skipped. A map without car_sell_id adds null, because
            // HashMap.get returns null for a missing key.
            if (adapter.getItem(i) instanceof HashMap) ids.add(((HashMap<?, ?>) adapter.getItem(i)).get("car_sell_id"));
        }
        return ids;
    }

    /** Waits for the list to hold the cars shown and none of the cars hidden (other tests may add cars to the server). */
    private void waitForCars(List<String> shown, List<String> hidden) {
        // cars() is called afresh on every check, so an adapter set by a later search is seen. An
        // empty hidden list always passes the second half, because noneMatch is true on an empty
        // stream.
        waitFor(() -> cars(list.getAdapter()).containsAll(shown) && hidden.stream().noneMatch(cars(list.getAdapter())::contains));
    }

    @Test
    public void aBrandsSearchListsItsCarsAndTheTwoColumnViewShowsTheSame() {
        // brandid 2 restricts the search to one brand, and tv_brands must show the title extra.
        start(new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class).putExtra("brandid", "2").putExtra("title", "松岭"));
        waitForCars(List.of("90004", "90005"), List.of("90001"));
        assertEquals("松岭", ((TextView) activity.findViewById(R.id.tv_brands)).getText().toString());

        // iv_qiehuan switches to the two-column PLAXListView. Both views must then hold the same
        // ids in the same order.
        activity.findViewById(R.id.iv_qiehuan).performClick();
        PLAXListView grid = activity.findViewById(R.id.glistView);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(cars(list.getAdapter()), cars(grid.getAdapter()));
    }

    @Test
    public void theBrandPickerAndTheFilterScreenNarrowTheSearch() {
        start(new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class));
        // With no extras the search is unfiltered and must include cars that the later brand and
        // price choices remove.
        waitForCars(List.of("90001", "90006"), List.of());

        activity.findViewById(R.id.tv_brands).performClick();
        // The brand picker that the tap started is driven inside the lambda. Afterwards the main
        // list must hold only the picked brand's cars.
        answer(activity, ChooseCarBrandActivity.class, brands -> {
            ListView lv = brands.findViewById(R.id.lv_brand);
            // Row 3 is tapped, so at least four rows must be loaded first.
            waitFor(() -> lv.getCount() > 3);
            shadowOf(lv).performItemClick(3); // 蓝湾
        });
        // After the pick, 90001 must leave the list and 90006 and 90007 must come in.
        waitForCars(List.of("90006", "90007"), List.of("90001"));
        assertEquals("蓝湾", ((TextView) activity.findViewById(R.id.tv_brands)).getText().toString());

        activity.findViewById(R.id.tv_choose).performClick();
        // Spinner position 5 is chosen and tv_ok confirms. Of the two cars of that brand, only
        // 90006 must pass the price range.
        answer(activity, ChooseActivity.class, filter -> {
            ((Spinner) filter.findViewById(R.id.sp_price)).setSelection(5); // 12-18万
            filter.findViewById(R.id.tv_ok).performClick();
        });
        waitForCars(List.of("90006"), List.of("90007"));
    }

    @Test
    public void theSortListAndThePrivateSellersSwitchRerunTheSearch() {
        start(new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class).putExtra("brandid", "1"));
        waitForCars(List.of("90001", "90002"), List.of());

        activity.findViewById(R.id.tv_sorts).performClick();
        // The sort list is a PopupWindow, found as the application's most recently shown one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shadowOf((ListView) popup.getContentView().findViewById(R.id.listview)).performItemClick(1); // 价格最低
        // Every id outside the four is dropped and the order of the rest is compared, so cars
        // added by other tests do not break the check. For example, [90001, 90099, 90012, 90002,
        // 90003] filters to the expected list, while [90012, 90001, 90002, 90003] does not.
        waitFor(() -> cars(list.getAdapter()).stream().filter(List.of("90001", "90012", "90002", "90003")::contains)
                .collect(Collectors.toList()).equals(List.of("90001", "90012", "90002", "90003")));

        activity.findViewById(R.id.tv_sorts).performClick();
        // The popup is reopened and its newMsgAlertStatusOnOff switch is tapped. 90012 and 90002
        // must then drop out while 90001 stays.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.newMsgAlertStatusOnOff).performClick();
        waitForCars(List.of("90001"), List.of("90012", "90002"));
    }

    @Test
    public void aSearchWithNoCarsShowsTheNoDataPanel() {
        start(new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class));
        // The first search's rows must be in before the search that should find nothing is
        // started.
        waitForCars(List.of("90001"), List.of());
        EditText search = activity.findViewById(R.id.et_search);
        search.setText("没有这种车");
        // The search is fired through the IME search action, the same route as the keyboard's
        // search key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> activity.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        // ll_data is checked only once ll_no_data shows, and it must be gone by then.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_data).getVisibility());
    }
}
