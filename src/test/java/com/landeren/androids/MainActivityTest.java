/*
 * Drives MainActivity's bottom tabs against the test web service at server.baseUrl(). It checks
 * that each tab puts its fragment in main_frame and that the fragment fills its views from the
 * service's replies, and that back shows a dialog instead of finishing the activity. Lists and
 * pages fill only after replies arrive, so those checks are waitFor conditions rather than plain
 * asserts.
 */
package com.landeren.androids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.landeren.androids.Activity.MainActivity;
import com.landeren.androids.Fragment.BuycarFragment;
import com.landeren.androids.Fragment.HomeFragment;
import com.landeren.androids.Fragment.MemberFragment;
import com.landeren.androids.Fragment.SellcarFragment;
import com.landeren.androids.ui.AbSlidingPlayView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActivityTest extends AppTest {

    @Test
    public void eachTabShowsItsScreenWithTheServersData() {
        MainActivity main = startMain();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof HomeFragment);
        // The ViewPager is taken as AbSlidingPlayView's first child; the cast fails if that child
        // is anything else.
        ViewPager banners = (ViewPager) ((AbSlidingPlayView) main.findViewById(R.id.viewPager)).getChildAt(0);
        ListView hotCars = main.findViewById(R.id.lv_data);
        waitFor(() -> banners.getAdapter().getCount() > 0 && hotCars.getAdapter() != null && hotCars.getAdapter().getCount() > 0);

        main.findViewById(R.id.tab_b).performClick();
        // The switch is waited on rather than asserted right after the click, because the new
        // fragment may not be in main_frame yet.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof BuycarFragment);
        // lv_data is looked up again after the switch, because the home tab's hot-car list used
        // the same id.
        ListView cars = main.findViewById(R.id.lv_data);
        // More than two rows are required, not just a filled adapter.
        waitFor(() -> cars.getAdapter() != null && cars.getCount() > 2);

        main.findViewById(R.id.tab_c).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof SellcarFragment);
        WebView page = main.findViewById(R.id.webview);
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        // The sell tab's page must be loaded from the test service's base URL.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server.baseUrl()));

        main.findViewById(R.id.tab_d).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof MemberFragment);
        // Nobody is logged in here, so the member tab must show its not-logged-in header.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_person_top_no_login).getVisibility());
    }

    @Test
    public void backAsksBeforeTheAppQuits() {
        MainActivity main = startMain();
        // Only an ACTION_DOWN is sent. The activity must answer it with an alert dialog and must
        // not be finishing.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(!main.isFinishing());
    }
}
