/*
 * Cars are created for member 80004 directly through the server before the app opens, then the
 * member's sell list is driven through its row buttons. Checks read the activity intents
 * Robolectric records, the latest popup and the latest alert's message; each
 * getNextStartedActivity call takes one recorded intent, so each check reads the intent from the
 * click just before it.
 */
package com.landeren.androids.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.landeren.androids.Activity.CarDetailActivity;
import com.landeren.androids.Activity.UpdateCarSellActivity;
import com.landeren.androids.Activity.ZDActivity;
import com.landeren.androids.Fragment.MemberFragment;
import com.landeren.androids.Fragment.MemberSellCarFragment;
import com.landeren.androids.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** My cars for sale: the member's list and what each row's buttons do. */
public class MyCarsTest extends MemberTest {

    /** A car put on sale by member 80004; gives its id. */
    private static String carOnSaleId(String name) {
        JsonObject car = new JsonObject();
        car.addProperty("car_send_id", "80004");
        car.addProperty("car_brand", "青禾");
        car.addProperty("carname", name);
        car.addProperty("car_money", "6.5");
        car.addProperty("car_course", "20000");
        car.addProperty("car_card_year", "2020");
        // pic holds a JSON array as a string, with one picture entry.
        car.addProperty("pic", "[{\"data\":\"car_gray.png\"}]");
        return saveCar(car);
    }

    /** A car put on sale by member 80004; gives its title. */
    private static String carOnSale(String name) {
        carOnSaleId(name);
        // The list shows a car's title as brand, a space and name, which is the text rowOf
        // searches for.
        return "青禾 " + name;
    }

    private void openMyCars() {
        loggedInAs("80004");
        openMemberCentre();
        open(R.id.tv_member_sellcar_list, MemberSellCarFragment.class);
    }

    private View row(String title) {
        waitFor(() -> rowOf(title) >= 0);
        return row(rowOf(title));
    }

    private static String latestAlert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void myCarsAreListedAndOneIsRefreshedAndDeleted() {
        String title = carOnSale("刷新删除款");
        openMyCars();
        assertTrue(texts(row(title)).containsAll(List.of("￥6.5万", "审核通过")));

        // Refreshing asks for confirmation first; the result alert is matched by its start.
        row(title).findViewById(R.id.tv_tuiguang).performClick();
        confirm();
        waitFor(() -> latestAlert().startsWith("刷新成功"));

        row(title).findViewById(R.id.tv_del).performClick();
        assertEquals("是否删除此条卖车信息？", latestAlert());
        confirm();
        waitFor(() -> rowOf(title) < 0);
        open(R.id.btn_back, MemberFragment.class);
        open(R.id.tv_member_sellcar_list, MemberSellCarFragment.class);
        // Waiting for at least one row proves the reloaded list has arrived before the deleted car
        // is looked for.
        waitFor(() -> rows((ListView) view(R.id.xlv_data)).size() > 0);
        assertEquals(-1, rowOf(title));
    }

    @Test
    public void loadingMoreOfMyCarsKeepsTheListWhereItWas() {
        for (int i = 1; i <= 20; i++) { // more than a page of my cars, sold so that no buy list grows
            JsonObject sold = new JsonObject();
            sold.addProperty("car_send_id", "80004");
            sold.addProperty("car_sell_id", carOnSaleId("已售" + i));
            // Each new car is marked sold at once through the server.
            call("SellCar/CarInfo.asmx/UpdateCarSelledCar", sold);
        }
        openMyCars();
        ListView list = (ListView) view(R.id.xlv_data);
        // The first load must stop at 20 rows for 查看更多 to have more to bring.
        waitFor(() -> rows(list).size() == 20);
        // Scrolling down records a first visible position past 0 that the next load has to keep.
        list.setSelection(20);
        waitFor(() -> list.getFirstVisiblePosition() > 0);
        int shown = list.getFirstVisiblePosition();
        ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick(); // 查看更多
        waitFor(() -> rows(list).size() > 20);
        // An unchanged first visible position means appending rows did not scroll the list back to
        // the top.
        assertEquals(shown, list.getFirstVisiblePosition());
    }

    @Test
    public void aRowOpensEditDetailAndTopPlacementAndPromotionWithoutCoinsIsRefused() {
        String title = carOnSale("按钮款");
        openMyCars();
        row(title).findViewById(R.id.tv_set).performClick();
        // tv_set starts the edit screen with the car's id, which the detail and top-placement
        // intents must carry too.
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateCarSellActivity.class.getName(), edit.getComponent().getClassName());
        String id = edit.getStringExtra("car_sell_id");
        row(title).findViewById(R.id.tv_title).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("carsellid"));

        row(title).findViewById(R.id.tv_tuiguang3).performClick();
        ListView kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_data);
        tapRow(kinds, 1); // 按品牌
        Intent top = shadowOf(main).getNextStartedActivity();
        assertEquals(ZDActivity.class.getName(), top.getComponent().getClassName());
        // The second kind in the popup asks for type "2", with the car's id and title passed
        // along.
        assertEquals("2", top.getStringExtra("type"));
        assertEquals(id, top.getStringExtra("car_sell_id"));
        assertEquals(title, top.getStringExtra("car_sell_name"));

        row(title).findViewById(R.id.tv_tuiguang2).performClick();
        // Promotion first names its daily price; confirming it sends the request that the server
        // refuses.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && latestAlert().startsWith("推广1天需"));
        confirm();
        waitForAlert("车城币余额不足，请充值后再推广"); // member 80004 has no coins
    }
}
