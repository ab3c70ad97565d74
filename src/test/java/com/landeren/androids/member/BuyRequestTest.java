/*
 * Takes a member's buy request through the add form, the member's list, the edit form and
 * deletion, opens another member's request from the shared list into its detail screen, and checks
 * an edit whose request fails. Form screens are activities, read and filled through shown and
 * fill, while lists belong to the tab's fragment and are searched with rowOf and row. offline
 * swaps the app's shared HTTP helper for one whose requests cannot connect and puts the previous
 * one back afterwards.
 */
package com.landeren.androids.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.landeren.androids.Activity.AddQiuGouActivity;
import com.landeren.androids.Activity.CitySelectActivity;
import com.landeren.androids.Activity.DetailQiuGouActivity;
import com.landeren.androids.Activity.UpdateQiuGouActivity;
import com.landeren.androids.Fragment.MemberBuyListFragment;
import com.landeren.androids.Fragment.MemberFragment;
import com.landeren.androids.Fragment.MyQiuGouCarFragment;
import com.landeren.androids.R;
import com.landeren.androids.utils.HttpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

/** Buy requests: the member's own (add, edit, delete) and everyone's list with a request's detail. */
public class BuyRequestTest extends MemberTest {

    private static void fill(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Runs the step with the app's requests (HttpUtil's) failing as they do when the network is down. */
    private static void offline(Runnable step) throws Exception {
        // The helper sits in a static field named instance; getDeclaredField throws if that field
        // is renamed, failing the test before any swap.
        Field instance = HttpUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object online = instance.get(null);
        // The replacement must be constructed inside through, because through restores the default
        // proxy selector as soon as the supplier returns.
        instance.set(null, through(nowhere(), HttpUtil::new));
        try {
            step.run();
        } finally {
            // Restoring in finally means a failed step, such as a timed-out alert wait, still
            // leaves later code and tests with the working helper.
            instance.set(null, online);
        }
    }

    /** Back to the member centre and into my buy requests again, which loads the list afresh. */
    private void reopenMyList() {
        open(R.id.btn_back, MemberFragment.class);
        open(R.id.tv_member_qiugou_list, MyQiuGouCarFragment.class);
        // Waiting for a row that exists before the test proves the list has loaded, so a later
        // check that a row is absent cannot pass on a list still empty.
        waitFor(() -> rowOf("七座MPV") >= 0); // the member's older request
    }

    @Test
    public void aBuyRequestIsAddedEditedListedAndDeleted() {
        loggedInAs("80004");
        openMemberCentre();
        open(R.id.tv_member_qiugou_list, MyQiuGouCarFragment.class);
        click(R.id.tv_add);
        AddQiuGouActivity add = started(main, AddQiuGouActivity.class);
        // The contact name is filled in from the logged-in member's profile.
        assertEquals("王芳", shown(add, R.id.tv_name));
        add.findViewById(R.id.sure).performClick();
        waitForAlert("请选择所在地"); // checked before anything is sent

        add.findViewById(R.id.tv_area).performClick();
        pick(add, CitySelectActivity.class, cities -> chooseCity(cities, "广东", "广州"));
        fill(add, R.id.et_min_price, "5");
        fill(add, R.id.et_max_price, "8");
        add.findViewById(R.id.tv_car_type).performClick();
        // The car types open in a popup window, reached through the application's latest popup
        // rather than through the form's views.
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_data);
        tapRow(types, 2); // SUV
        fill(add, R.id.et_car_chexing, "青禾越野");
        fill(add, R.id.et_min_year, "1");
        fill(add, R.id.et_max_year, "3");
        add.findViewById(R.id.sure).performClick();
        waitForAlert("求购信息发布成功");
        confirm();
        assertTrue(add.isFinishing());
        // opening the form sent nothing: the only messages are the check's and the save's
        assertEquals(List.of("请选择所在地", "求购信息发布成功"), ShadowDialog.getShownDialogs().stream()
                .map(d -> shadowOf((android.app.AlertDialog) d).getMessage().toString()).collect(Collectors.toList()));

        reopenMyList();
        waitFor(() -> rowOf("青禾越野") >= 0);
        // row builds the adapter's view for that position, so the click goes through the same row
        // the list would show for this request.
        row(rowOf("青禾越野")).findViewById(R.id.tv_update).performClick();
        UpdateQiuGouActivity edit = started(main, UpdateQiuGouActivity.class);
        // The edit form fills itself after loading, so its model field is waited on before area
        // and type are checked.
        waitFor(() -> shown(edit, R.id.et_car_chexing).equals("青禾越野"));
        assertEquals("广东-广州", shown(edit, R.id.tv_area));
        assertEquals("SUV", shown(edit, R.id.tv_car_type));
        fill(edit, R.id.et_max_price, "9");
        edit.findViewById(R.id.sure).performClick();
        waitForAlert("求购信息修改成功");
        confirm();
        assertTrue(edit.isFinishing());

        reopenMyList();
        waitFor(() -> rowOf("青禾越野") >= 0);
        // The row shows the saved minimum 5 and the edited maximum 9 as ￥5-9万.
        assertTrue(rows((ListView) view(R.id.xlv_data)).get(rowOf("青禾越野")).contains("￥5-9万"));
        row(rowOf("青禾越野")).findViewById(R.id.tv_del).performClick();
        confirm();
        // The row first leaves the open list; reopening then shows the server no longer returns
        // it.
        waitFor(() -> rowOf("青禾越野") < 0);
        reopenMyList();
        assertEquals(-1, rowOf("青禾越野"));
    }

    @Test
    public void everyonesBuyRequestsAreListedAndOneOpensItsDetail() {
        loggedInAs("80001");
        openMemberCentre();
        open(R.id.tv_member_buy_list, MemberBuyListFragment.class);
        waitFor(() -> rowOf("小型货车") >= 0);
        int position = rowOf("小型货车");
        assertTrue(rows((ListView) view(R.id.xlv_data)).get(position).containsAll(List.of("车型：货车", "￥2-5万", "联系人：赵磊", "地区：北京")));
        ListView list = (ListView) view(R.id.xlv_data);
        // ListView positions count header rows while rowOf does not, so with one header row 0 is
        // list position 1; the id argument gets the row's own position.
        list.performItemClick(row(position), position + list.getHeaderViewsCount(), position);

        DetailQiuGouActivity detail = started(main, DetailQiuGouActivity.class);
        waitFor(() -> shown(detail, R.id.tv_car_chexing).equals("小型货车"));
        assertEquals("北京-海淀区", shown(detail, R.id.tv_area));
        assertEquals("货车", shown(detail, R.id.tv_car_type));
        assertEquals("3-8", shown(detail, R.id.tv_year));
        assertEquals("手动", shown(detail, R.id.tv_biansuqi));
        assertEquals("代步", shown(detail, R.id.tv_yongtu));
        assertEquals("13800000003", shown(detail, R.id.tv_phone));
    }

    @Test
    public void anEditThatCannotBeSentSaysSoAndStaysOpen() throws Exception {
        loggedInAs("80004");
        openMemberCentre();
        open(R.id.tv_member_qiugou_list, MyQiuGouCarFragment.class);
        waitFor(() -> rowOf("七座MPV") >= 0);
        row(rowOf("七座MPV")).findViewById(R.id.tv_update).performClick();
        UpdateQiuGouActivity edit = started(main, UpdateQiuGouActivity.class);
        waitFor(() -> shown(edit, R.id.et_car_chexing).equals("七座MPV"));
        fill(edit, R.id.et_max_price, "16");
        // Only the click and its alert run offline; confirm and the checks after it run with the
        // normal helper back in place.
        offline(() -> {
            edit.findViewById(R.id.sure).performClick();
            waitForAlert("网络异常，请检查网络后重试");
        });
        confirm();
        assertFalse(edit.isFinishing());
        assertEquals("16", shown(edit, R.id.et_max_price));
    }
}
