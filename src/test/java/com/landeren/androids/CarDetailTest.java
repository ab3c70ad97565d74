/*
 * Drives the car detail screen end to end against the test server. Each test seeds a car with
 * saveCar and opens it from the buy-car tab through openFromBuyList, then checks what the screen
 * shows and which activity or dialog its taps start. The favourite tests go on to the member
 * centre's favourites list through openFavourites. The dealer tests follow the detail's shop link
 * into CompanyActivity and walk its car, news and about tabs.
 */
package com.landeren.androids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.landeren.androids.Activity.CarDetailActivity;
import com.landeren.androids.Activity.CompanyActivity;
import com.landeren.androids.Activity.MainActivity;
import com.landeren.androids.Fragment.BuycarFragment;
import com.landeren.androids.Fragment.CompanyNewsListFragment;
import com.landeren.androids.pojo.CarSellBasic;
import com.landeren.androids.ui.AbSlidingPlayView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** The car detail, the favourites it saves (My favourites in the member centre) and the dealer's pages. */
public class CarDetailTest extends AppTest {

    /** Puts a car on sale on the server as the seller's sell form does; returns its id. */
    private static String saveCar(String seller, String serial, String company) {
        // Which dealer and phone number the detail shows follow from the seller id, not from
        // company. With company left empty, seller 80002 still gets a shop name, while seller
        // 80004's company row stays hidden.
        JsonObject car = new JsonObject();
        car.addProperty("car_send_id", seller);
        car.addProperty("car_brand", "蓝湾");
        car.addProperty("car_serial", serial);
        car.addProperty("carname", "2021款");
        car.addProperty("car_money", "8.8");
        car.addProperty("car_course", "30000");
        car.addProperty("car_card_year", "2021");
        car.addProperty("company", company);
        // The fields are joined by '|', with an empty last field, and the detail shows the first
        // field as the plate.
        car.addProperty("InfoID", "粤B12345|LVIN0001|ENG01|"); // plate, VIN, engine number, no emission standard
        // pic holds a JSON array as a string. Its single entry is why the detail's sliding banner
        // has exactly one page.
        car.addProperty("pic", "[{\"data\":\"car_green.png\"}]");
        // Hands the built object to the inherited JsonObject overload, whose returned id the tests
        // pass on as carsellid.
        return saveCar(car);
    }

    /** From the launcher, the 买车 tab, and the car's row in its list: the car's detail, once its data is in. */
    private static CarDetailActivity openFromBuyList(MainActivity main, String id) {
        // The tab click swaps the fragment in main_frame, so the car's row can only be looked up
        // once BuycarFragment is in place.
        main.findViewById(R.id.tab_b).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof BuycarFragment);
        tapRow(main.findViewById(R.id.lv_data), carRow(main.findViewById(R.id.lv_data), id));
        // The row tap launches the detail, but its text views fill only after the car's data
        // arrives. Callers therefore get the activity only once tv_00 is non-empty.
        CarDetailActivity detail = started(main, CarDetailActivity.class);
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_00)).length() > 0);
        return detail;
    }

    /** The member centre's 我的收藏, for a logged-in member. */
    private static ListView openFavourites(MainActivity main) {
        // Logs in first as 80004, the seller id most tests here use. The main looper is idled
        // after each click so that the member tab and then the favourites list are laid out before
        // lv_fav is read.
        loggedInAs("80004");
        main.findViewById(R.id.tab_d).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_member_fav).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main.findViewById(R.id.lv_fav);
    }

    @Test
    public void theDetailShowsACarSavedOnTheServer() {
        String id = saveCar("80004", "海豚", "");
        CarDetailActivity detail = openFromBuyList(startMain(), id);
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.contains("海豚蓝湾"));
        assertTrue(shown.contains("8.8万元"));
        assertTrue(shown.contains("【编号】：" + id));
        assertTrue(shown.contains("联系电话：13800000004"));
        assertTrue(shown.contains("【车牌号】：粤B12345"));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_company).getVisibility());
        // Four related cars come from the seeded data. The banner's ViewPager holds one page, for
        // the single picture saved in pic.
        waitFor(() -> ((AdapterView<?>) detail.findViewById(R.id.gd_01)).getCount() == 4);
        assertEquals(1, ((android.support.v4.view.ViewPager) ((AbSlidingPlayView) detail.findViewById(R.id.viewPager_menu)).getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void aCarSavedAsFavouriteIsListedInMyFavourites() {
        String id = saveCar("80004", "收藏款", "");
        MainActivity main = startMain();
        CarDetailActivity detail = openFromBuyList(main, id);
        // rl_a toggles the favourite. The star's drawable switching to had_shoucang is the
        // on-screen sign that the save took.
        detail.findViewById(R.id.rl_a).performClick();
        assertEquals(R.drawable.had_shoucang, shadowOf(((android.widget.ImageView) detail.findViewById(R.id.iv_shoucang)).getDrawable()).getCreatedFromResId());

        // The favourites row titles the car as brand, serial, then model name, a different order
        // from the detail title. Tapping the row starts the detail again with the same carsellid.
        ListView favourites = openFavourites(main);
        assertEquals(1, favourites.getCount());
        assertTrue(texts(favourites.getAdapter().getView(0, null, favourites)).containsAll(List.of("蓝湾收藏款2021款", "￥8.8万元")));
        tapRow(favourites, 0);
        assertEquals(id, shadowOf(main).getNextStartedActivity().getStringExtra("carsellid"));
    }

    @Test
    public void theDealersCarsAndNewsComeFromTheServer() {
        // Seller 80002 is a dealer on the server, so the detail names its shop and tv_toshop leads
        // to the shop's page.
        String id = saveCar("80002", "店铺款", "");
        CarDetailActivity detail = openFromBuyList(startMain(), id);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("闽江诚信车行"));
        detail.findViewById(R.id.tv_toshop).performClick();
        CompanyActivity shop = started(detail, CompanyActivity.class);
        ListView cars = shop.findViewById(R.id.xlv_companyhome);
        tapRow(cars, carRow(cars, id));
        assertEquals(id, shadowOf(shop).getNextStartedActivity().getStringExtra("carsellid"));

        shop.findViewById(R.id.tab_c).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView news = shop.findViewById(R.id.xlv_news_list);
        // The count of 3 + 2 is three news items plus the header and footer rows, the same two
        // views the last test subtracts. Position 1 is therefore the first news item.
        waitFor(() -> news.getAdapter().getCount() == 3 + 2);
        assertTrue(texts(news.getAdapter().getView(1, null, news)).contains("年底特惠：精品SUV限时九五折"));
        tapRow(news, 1);
        // The tapped item loads in this activity's WebView from newsinfo with the item's id.
        // details_back1 then brings the news list fragment back into company_frame.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(server.baseUrl() + "CarPort/newsinfo.aspx?id=1", shadowOf((WebView) shop.findViewById(R.id.wv_newsinfo)).getLastLoadedUrl());
        shop.findViewById(R.id.details_back1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shop.getSupportFragmentManager().findFragmentById(R.id.company_frame) instanceof CompanyNewsListFragment);

        shop.findViewById(R.id.tab_b).performClick();
        // The about tab loads its page for the seller id after the tab switch, so the URL is
        // compared only once a load has been recorded.
        waitFor(() -> shadowOf((WebView) shop.findViewById(R.id.wv_about)).getLastLoadedUrl() != null);
        assertEquals(server.baseUrl() + "CarPort/about.aspx?member_id=80002", shadowOf((WebView) shop.findViewById(R.id.wv_about)).getLastLoadedUrl());
    }

    @Test
    public void tappingTheFavouriteAgainTakesTheCarOffMyFavourites() {
        MainActivity main = startMain();
        CarDetailActivity detail = openFromBuyList(main, saveCar("80004", "取消款", ""));
        // The first tap saves the favourite and the second removes it. A dialog confirms the
        // removal, the star reverts to shoucang, and the favourites list then comes back empty.
        detail.findViewById(R.id.rl_a).performClick();
        detail.findViewById(R.id.rl_a).performClick();
        assertTrue(texts(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView()).contains("取消收藏成功"));
        assertEquals(R.drawable.shoucang, shadowOf(((android.widget.ImageView) detail.findViewById(R.id.iv_shoucang)).getDrawable()).getCreatedFromResId());
        assertEquals(0, openFavourites(main).getCount());
    }

    @Test
    public void callingDialsTheSellerAndACarTheServerDoesNotKnowHasNoNumber() {
        CarDetailActivity detail = openFromBuyList(startMain(), saveCar("80004", "电话款", ""));
        // rl_c starts ACTION_DIAL with the seller's number. The shadow records this intent, and no
        // call is placed.
        detail.findViewById(R.id.rl_c).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000004", dial.getDataString());

        // Id 1 is built straight into a fresh detail, skipping the buy list, as a car the server
        // does not know. Its call button then shows a no-number dialog instead of dialing.
        Intent unknown = new Intent(detail, CarDetailActivity.class).putExtra("carsellid", "1");
        CarDetailActivity none = Robolectric.buildActivity(CarDetailActivity.class, unknown).setup().get();
        none.findViewById(R.id.rl_c).performClick();
        assertTrue(texts(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView()).contains("该门店未设置联系电话"));
    }

    @Test
    public void aRelatedCarOpensInPlaceOfTheDetail() {
        CarDetailActivity detail = openFromBuyList(startMain(), saveCar("80004", "相关款", ""));
        android.widget.GridView related = detail.findViewById(R.id.gd_01);
        waitFor(() -> related.getCount() == 4);
        // Tapping a related tile starts a detail for that car's id and finishes the current one,
        // so going back does not return to the previous car.
        tapRow(related, 0);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(String.valueOf(((CarSellBasic) related.getAdapter().getItem(0)).getCarSellId()), next.getStringExtra("carsellid"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aDealerWithNoNewsListsNoneAndNeitherListOffersMore() {
        // This car carries a company name. The shop page lists it, yet neither the car list nor
        // the news list shows a load-more footer.
        String id = saveCar("80004", "车行款", "王芳车行");
        CarDetailActivity detail = openFromBuyList(startMain(), id);
        detail.findViewById(R.id.tv_toshop).performClick();
        CompanyActivity shop = started(detail, CompanyActivity.class);
        ListView cars = shop.findViewById(R.id.xlv_companyhome);
        // The row's position is not needed here. Looking the row up comes before the footer text
        // is read.
        carRow(cars, id);
        assertTrue(!texts(cars).contains("查看更多"));

        shop.findViewById(R.id.tab_c).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView news = shop.findViewById(R.id.xlv_news_list);
        waitFor(() -> !texts(news).contains("查看更多"));
        // Taking the headers and footers off the adapter count leaves the news items, here zero.
        assertEquals(0, news.getAdapter().getCount() - news.getHeaderViewsCount() - news.getFooterViewsCount());
    }
}
