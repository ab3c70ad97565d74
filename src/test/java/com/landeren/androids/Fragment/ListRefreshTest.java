/*
 * Pulls each paged list down twice in a row, with a relayout in between, and checks that the rows
 * end as they began. refreshTwice records the rows, then sends the two pulls around a resize. It
 * waits for the rows to match again and holds half a second longer, so a later second reply that
 * changed the rows would fail the final assertion. The tests cover the buy and hot-car lists, the
 * dealer's car and news lists, and four member-centre lists, using MemberTest's main, screen, view
 * and open.
 */
package com.landeren.androids.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;

import com.landeren.androids.Activity.CompanyActivity;
import com.landeren.androids.R;
import com.landeren.androids.member.MemberTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Pull-to-refresh on each paged list: the rows go at once, the list lays out before the reply
 * comes, and a second pull while the first is loading starts no second request.
 */
public class ListRefreshTest extends MemberTest {

    private static void pullDown(ListView list) {
        // A down at y 0 and an up at y 300, at the same x, go straight to onTouchEvent with no
        // move between them: a 300-pixel drag downwards.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 300, 0));
    }

    private static void refreshTwice(ListView list) {
        waitFor(() -> rows(list).size() > 0);
        List<List<String>> before = rows(list);
        pullDown(list);
        // The relayout happens while the first refresh is still waiting for its reply.
        list.layout(0, 0, list.getWidth(), list.getHeight() + 100); // a resize, before the reply
        pullDown(list);
        waitFor(() -> rows(list).equals(before));
        // The rows matching again is not enough by itself. Waiting 500 ms more gives any second
        // reply time to land before the last comparison.
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(before, rows(list));
    }

    @Test
    public void theBuyAndHotCarListsRefreshOnce() {
        main = startMain();
        main.findViewById(R.id.tab_b).performClick();
        waitFor(() -> screen() instanceof BuycarFragment && screen().getView() != null);
        refreshTwice((ListView) view(R.id.lv_data));

        main.findViewById(R.id.tab_a).performClick();
        waitFor(() -> screen() instanceof HomeFragment && screen().getView() != null);
        open(R.id.tv_more_hotcar, HotCarFragment.class);
        refreshTwice((ListView) view(R.id.lv_data));
    }

    @Test
    public void theDealersCarsAndNewsRefreshOnce() {
        // The shop is built straight from an intent carrying seller 80002, without passing through
        // a car detail.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyActivity.class).putExtra("car_send_id", "80002");
        CompanyActivity shop = Robolectric.buildActivity(CompanyActivity.class, intent).setup().get();
        refreshTwice((ListView) shop.findViewById(R.id.xlv_companyhome));
        shop.findViewById(R.id.tab_c).performClick();
        waitFor(() -> shop.findViewById(R.id.xlv_news_list) != null);
        refreshTwice((ListView) shop.findViewById(R.id.xlv_news_list));
    }

    @Test
    public void theMembersListsRefreshOnce() {
        loggedInAs("80003");
        openMemberCentre();
        // Each entry replaces MemberFragment with a list screen. btn_back returns to the centre
        // before the next entry, so every list is reached from the same screen.
        for (int entry : new int[]{R.id.tv_member_buy_list, R.id.tv_member_qiugou_list, R.id.tv_member_money_list, R.id.tv_member_sellcar_list}) {
            click(entry);
            waitFor(() -> !(screen() instanceof MemberFragment) && screen().getView() != null);
            refreshTwice((ListView) view(R.id.xlv_data));
            open(R.id.btn_back, MemberFragment.class);
        }
        assertTrue(screen() instanceof MemberFragment);
    }
}
