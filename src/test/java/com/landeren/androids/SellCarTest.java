/*
 * Drives the selling screens end to end against the shared test web service, with member logins
 * from MemberTest and screens reached through main. Helpers at the top run the shared pickers and
 * dialogs and read back the latest alert. They also supply the device's picture sources: Gallery
 * answers MediaStore queries with one PNG file, and takePhoto feeds a PNG to the camera's output
 * URI. whileServiceAnswers stops the shared service, optionally puts a one-reply HttpServer on its
 * port, runs a step, and restarts the service, so tests can check the app's messages when the
 * service is down or refuses a request. carOnSale and stored write and read cars directly through
 * the service, outside the app's screens.
 */
package com.landeren.androids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.landeren.androids.Activity.AddCarSellActivity;
import com.landeren.androids.Activity.BrandSelectActivity;
import com.landeren.androids.Activity.BrandSelectSearchActivity;
import com.landeren.androids.Activity.CarDetailActivity;
import com.landeren.androids.Activity.ChoosePicsActivity;
import com.landeren.androids.Activity.CitySelectActivity;
import com.landeren.androids.Activity.PhotoActivity;
import com.landeren.androids.Activity.PhotoAlbumActivity;
import com.landeren.androids.Activity.PingGuActivity;
import com.landeren.androids.Activity.UpdateCarSellActivity;
import com.landeren.androids.Activity.ZDActivity;
import com.landeren.androids.member.MemberTest;
import com.landeren.androids.service.UploadImageService;
import com.landeren.androids.utils.Constant;
import com.landeren.androids.utils.HttpRespon;
import com.landeren.androids.utils.HttpUtil;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.function.Consumer;

import webservice.WebServiceServer;

/** Selling: the sell tab, the add and edit forms with their pictures, the valuation and top placement. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real bitmaps, so the pictures the app uploads are real PNGs
public class SellCarTest extends MemberTest {

    /** Picks the popup list's entry, the one the tap on the row showed. */
    private static void pickFromPopup(int position) {
        // The popup is the application's most recently shown PopupWindow, so this must run right
        // after the tap that opened it. position counts from 0 in its lv_data list.
        shadowOf((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_data)).performItemClick(position);
    }

    private static void pickDate(int year, int month) {
        // The tap just before must have shown a DatePickerDialog as the latest dialog, or the cast
        // fails.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month is taken 1-based and passed to DatePicker 0-based, and the day is always 1.
        // Example: pickDate(2020, 6) calls updateDate(2020, 5, 1), the first of the sixth month.
        dialog.updateDate(year, month - 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Car type 轿车, then brand 云雀, series 云雀S3 and its first model in the brand picker. */
    private static void pickCar(Activity form) {
        // Entry 0 of the type popup that the caller's tap opened; the brand picker it leads to is
        // driven in the lambda.
        pickFromPopup(0);
        answer(form, BrandSelectActivity.class, brands -> {
            ExpandableListView brandList = brands.findViewById(R.id.el_brand1);
            // Each list fills from a service reply, so each is waited on. The series list needs at
            // least one group before 云雀S3 can be clicked.
            waitFor(() -> brandList.getExpandableListAdapter() != null);
            clickChild(brandList, "云雀");
            ExpandableListView series = brands.findViewById(R.id.el_series);
            waitFor(() -> series.getExpandableListAdapter() != null && series.getExpandableListAdapter().getGroupCount() > 0);
            clickChild(series, "云雀S3");
            ListView models = brands.findViewById(R.id.lv_carmodel);
            // Row 0 is the row for typing a model by hand (the last test checks its text), so at
            // least two rows are needed and row 1 is the first real model.
            waitFor(() -> models.getAdapter().getCount() > 1);
            tapRow(models, 1);
        });
    }

    private static String alertText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns "" when no alert has been shown, so waitFor conditions built on it stay false
        // instead of throwing. Otherwise it joins title and message with |, for example
        // "提示|车源修改成功".
        return dialog == null ? "" : shadowOf(dialog).getTitle() + "|" + shadowOf(dialog).getMessage();
    }

    /**
     * Runs the step with the web service down, or, given a reply, with the service's port answering
     * every call with it (as the service answers a request it refuses); then starts the service
     * again, fresh from its seed.
     */
    private static void whileServiceAnswers(String reply, Runnable step) {
        // The port is kept so that the refusing server and the restarted service both listen where
        // the stopped one did.
        int port = server.port();
        server.stop();
        HttpServer refusing = null;
        try {
            // A null reply leaves the port closed, so the app's calls fail to connect.
            if (reply != null) {
                refusing = answering(port, reply.getBytes(StandardCharsets.UTF_8));
            }
            step.run();
        } catch (IOException e) {
            // The IOException can only come from starting the replacement, because the step is a
            // Runnable and cannot throw checked exceptions.
            throw new RuntimeException(e);
        } finally {
            // The replacement is stopped before the restart, since both need the same port.
            if (refusing != null) refusing.stop(0);
            // Replaces the shared static server, so later steps and server.baseUrl() use the new
            // instance, which starts fresh from its seed.
            server = WebServiceServer.start(port);
        }
    }

    private static byte[] png(int color) {
        // A 1200x900 bitmap filled with one colour; the class's NATIVE graphics mode makes these
        // real pixels. PNG is lossless, so the quality argument 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The device's albums: one picture, in a folder named 相机. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by pickFromAlbum before the provider is registered, and returned in the only row of
         * every query.
         */
        static String file;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Whatever projection is asked for, the single row holds id 7, the file path and the
            // folder name, in that order. The app's query must therefore name three columns in
            // that order, or addRow throws for the wrong length.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{7L, file, "相机"});
            return cursor;
        }

        /**
         * The provider only serves queries; every other operation does nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** A picture file on the device, as the camera or the albums keep one. */
    private static String pictureFile() {
        try {
            // createTempFile gives a new path on every call, so each pick gets its own file.
            File file = File.createTempFile("album", ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Blue, so an album picture differs from takePhoto's red camera picture.
                out.write(png(Color.BLUE));
            }
            return file.getPath();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Picks the albums' picture and runs the upload service that the album screen starts, with the web service down if told. */
    private static void pickFromAlbum(ChoosePicsActivity pics, boolean serviceDown) {
        pickFromAlbum(pics, serviceDown ? upload -> whileServiceAnswers(null, upload) : Runnable::run, false);
    }

    /**
     * As above, the upload run by the given web service (see whileServiceAnswers); if told, the
     * picture screen turns (is made anew, as on a rotation) once the picture is chosen.
     */
    private static void pickFromAlbum(ChoosePicsActivity pics, Consumer<Runnable> service, boolean turn) {
        Gallery.file = pictureFile();
        // Registered under MediaStore's authority so the album screen's media queries reach
        // Gallery. This must happen before the tap that starts the album screen.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Robolectric.setupContentProvider(Gallery.class));
        pics.findViewById(R.id.btn_read_pic).performClick();
        answer(pics, PhotoAlbumActivity.class, albums -> {
            // Row 0 is the only album. Robolectric only records the PhotoActivity start that the
            // tap must cause, so the screen is built here by hand from that intent.
            tapRow(albums.findViewById(R.id.lv_album), 0);
            Intent open = shadowOf(albums).getNextStartedActivity();
            assertEquals(PhotoActivity.class.getName(), open.getComponent().getClassName());
            ActivityController<PhotoActivity> screen = Robolectric.buildActivity(PhotoActivity.class, open).setup();
            GridView grid = screen.get().findViewById(R.id.photo_gridview);
            // The first picture's cell is made through the grid's adapter, and its tv_select is
            // tapped.
            grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_select).performClick();
            // When turning, recreate() destroys and rebuilds PhotoActivity. The count label must
            // still read 选中1个, so the selection must survive the rebuild.
            PhotoActivity photos = turn ? screen.recreate().get() : screen.get();
            assertEquals("选中1个", ((TextView) photos.findViewById(R.id.photo_album_chooseNum)).getText().toString());
            photos.findViewById(R.id.finishBtn).performClick();
            // finishBtn must start UploadImageService. Robolectric only records that start, so the
            // service is run below with handleIntent.
            Intent upload = shadowOf(photos).getNextStartedService();
            assertEquals(UploadImageService.class.getName(), upload.getComponent().getClassName());
            // The service argument decides how the upload runs: directly, or inside
            // whileServiceAnswers. Either way the album screen must be finishing before the pick
            // ends.
            service.accept(() -> {
                Robolectric.buildIntentService(UploadImageService.class, upload).handleIntent();
                waitFor(albums::isFinishing);
            });
        });
    }

    private static void takePhoto(ChoosePicsActivity pics) {
        // Storage is marked mounted before the camera button is tapped; the permission test does
        // the same before tapping it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        pics.findViewById(R.id.btn_add_pic).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(pics).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // EXTRA_OUTPUT is where the app asks the camera to write. That URI is given a red PNG, so
        // the app reads a real picture back.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(pics.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png(Color.RED)));
        // The result carries no data intent, so the app must find the picture through the URI it
        // passed in EXTRA_OUTPUT.
        shadowOf(pics).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    private static int count(GridView grid) {
        return grid.getAdapter().getCount();
    }

    /** The sell tab's "sell" as the member: the add form. */
    private AddCarSellActivity sellForm(String memberId) {
        // Both permissions are granted first, so the form's picture buttons go straight on instead
        // of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        loggedInAs(memberId);
        openMemberCentre();
        main.findViewById(R.id.tab_c).performClick();
        // ll_car_sell exists only once the sell tab's fragment is in place, hence the wait.
        waitFor(() -> main.findViewById(R.id.ll_car_sell) != null);
        main.findViewById(R.id.ll_car_sell).performClick();
        // Returns the AddCarSellActivity that the tap started.
        return started(main, AddCarSellActivity.class);
    }

    /** The row of the member's car in My cars for sale. */
    private View myCar(String memberId, long carId) {
        loggedInAs(memberId);
        openMemberCentre();
        main.findViewById(R.id.ll_member_sellcar_list).performClick();
        waitFor(() -> main.findViewById(R.id.xlv_data) != null);
        ListView list = main.findViewById(R.id.xlv_data);
        // The row view is built through the adapter at the index carRow finds for that id, so the
        // buttons in it can be tapped.
        return list.getAdapter().getView(carRow(list, String.valueOf(carId)), null, list);
    }

    /** Puts a car of member 80004 on sale at 5.5万, with the plate, VIN, engine number and emission standard given; gives its id. */
    private static long carOnSale(String infoId) {
        // The car is saved straight to the service with saveCar, not through the app's forms.
        JsonObject car = new JsonObject();
        car.addProperty("car_send_id", "80004");
        car.addProperty("car_brand_id", "1");
        car.addProperty("car_brand", "云雀");
        car.addProperty("carname", "2016款 1.6L 自动舒适型");
        car.addProperty("car_money", "5.5");
        car.addProperty("car_course", "30000");
        car.addProperty("car_card_year", "2018");
        car.addProperty("car_card_month", "3");
        car.addProperty("car_card_provice_id", "423");
        car.addProperty("car_card_provice", "广东");
        // InfoID holds plate, VIN, engine number and emission standard separated by |, in that
        // order. "粤A12345|LVIN0001|ENG0001|" leaves the emission standard empty, and "|||1" sets
        // only the emission standard.
        car.addProperty("InfoID", infoId);
        // pic is JSON text: an array with one entry whose data names car_red.png.
        car.addProperty("pic", "[{\"data\":\"car_red.png\"}]");
        // saveCar returns the new id as text.
        return Long.parseLong(saveCar(car));
    }

    /** What the server keeps of the car under that name. */
    private static String stored(long carId, String name) {
        JsonObject car = new JsonObject();
        car.addProperty("car_sell_id", String.valueOf(carId));
        // LoadCarInfo is asked for the car by car_sell_id. The first element of data is that car,
        // and the named field must be a JSON string, or getAsString throws.
        return call("SellCar/CarInfo.asmx/LoadCarInfo", car).getAsJsonArray("data").get(0).getAsJsonObject().get(name).getAsString();
    }

    private UpdateCarSellActivity editForm(String memberId, long carId, String price) {
        myCar(memberId, carId).findViewById(R.id.tv_set).performClick();
        UpdateCarSellActivity form = started(main, UpdateCarSellActivity.class);
        // The edit form fills from the service, so the price field showing the caller's expected
        // current price marks the load as done.
        waitFor(() -> ((EditText) form.findViewById(R.id.et_price)).getText().toString().equals(price));
        return form;
    }

    @Test
    public void aCarAddedWithTwoPicturesIsFoundByTheSearch() {
        AddCarSellActivity form = sellForm("80004");
        assertEquals("广东广州", ((TextView) form.findViewById(R.id.buycar_souzaiquyu)).getText().toString()); // the profile's region

        form.findViewById(R.id.ll_01).performClick();
        pickCar(form);
        form.findViewById(R.id.ll_03).performClick();
        // The area popup holds a province list and a city list. 广东 is chosen there, then its first
        // city.
        View area = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        clickChild(area.findViewById(R.id.el_province), "广东");
        tapRow(area.findViewById(R.id.lv_city), 0);
        form.findViewById(R.id.ll_02).performClick();
        // The date dialog that ll_02 opened is set to year 2020, month 6.
        pickDate(2020, 6);
        ((EditText) form.findViewById(R.id.et_price)).setText("8.8");
        ((EditText) form.findViewById(R.id.et_distace)).setText("45000");
        form.findViewById(R.id.tv_up_pic).performClick();
        answer(form, ChoosePicsActivity.class, pics -> {
            GridView grid = pics.findViewById(R.id.gv_pics);
            // The camera adds the first picture and the album the second. Waiting on the grid
            // count keeps the two steps in order.
            takePhoto(pics);
            waitFor(() -> count(grid) == 1);
            pickFromAlbum(pics, false);
            waitFor(() -> count(grid) == 2);
            // After the upload service has run, the album picture's entry is an http address, not
            // the local path.
            assertTrue(((String) grid.getAdapter().getItem(1)).startsWith("http"));
            pics.findViewById(R.id.sure).performClick();
        });
        assertEquals(2, ((GridView) form.findViewById(R.id.gv_pics)).getAdapter().getCount());
        // tv_car shows the picked brand, series and model joined by dashes.
        assertEquals("云雀-云雀汽车-云雀S3-2016款 1.6L 自动舒适型", ((TextView) form.findViewById(R.id.tv_car)).getText().toString());

        form.findViewById(R.id.sure).performClick();
        waitFor(() -> alertText().contains("车源发布成功"));
        // Keeps what follows the label 车源编号： in the alert; the greedy .* removes everything before
        // it. For example, a message ending 车源编号：90013 gives "90013".
        String id = alertText().replaceAll(".*车源编号：", "");
        // Closing the alert must finish the form.
        confirm();
        assertTrue(form.isFinishing());

        main.findViewById(R.id.tab_a).performClick();
        waitFor(() -> main.findViewById(R.id.tv_search) != null);
        main.findViewById(R.id.tv_search).performClick();
        waitFor(() -> main.findViewById(R.id.et_search) != null);
        ((EditText) main.findViewById(R.id.et_search)).setText("云雀S3");
        main.findViewById(R.id.tv_search).performClick();
        // The new id must be among the results of a home-screen search for the series name.
        waitFor(() -> carIds(main.findViewById(R.id.lv_data)).contains(id));
    }

    @Test
    public void editingThePriceChangesWhatTheDetailShowsAndKeepsTheEmissionStandard() {
        // Car 90010 of member 80004 currently costs 2.9.
        UpdateCarSellActivity form = editForm("80004", 90010, "2.9");
        ((EditText) form.findViewById(R.id.et_price)).setText("3.5");
        form.findViewById(R.id.sure).performClick();
        waitFor(() -> alertText().equals("提示|车源修改成功"));
        confirm();
        assertTrue(form.isFinishing());

        // The detail is opened from My cars again, so the new price is read back through the
        // service.
        myCar("80004", 90010).findViewById(R.id.tv_title).performClick();
        CarDetailActivity detail = started(main, CarDetailActivity.class);
        TextView price = detail.findViewById(R.id.tv_01);
        waitFor(() -> price.getText().toString().equals("3.5万元"));
        // A price-only edit must leave the emission standard line as it was.
        assertEquals("【排放标准】：国3（含欧3）", ((TextView) detail.findViewById(R.id.tv_05)).getText().toString());
    }

    @Test
    public void theEditFormRefusesAnEmptyPriceADecimalMileageAndAWrongPhone() {
        UpdateCarSellActivity form = editForm("80004", 90007, "1.8");
        // Each error is corrected before the next one is triggered, so every alert reports exactly
        // one rule: empty price, then decimal mileage, then a phone number the form rejects.
        EditText price = form.findViewById(R.id.et_price), mileage = form.findViewById(R.id.et_distace), phone = form.findViewById(R.id.et_phone);
        price.setText("");
        form.findViewById(R.id.sure).performClick();
        assertEquals("提示|预售价格未填写", alertText());
        price.setText("1.6");
        mileage.setText("132000.5");
        form.findViewById(R.id.sure).performClick();
        assertEquals("提示|行驶里程只能整数，不能带小数点！", alertText());
        mileage.setText("132000");
        phone.setText("2380000000");
        form.findViewById(R.id.sure).performClick();
        assertEquals("提示|联系电话格式有误，请检查", alertText());
        // No submission passed the checks, so the form is still open.
        assertTrue(!form.isFinishing());
    }

    @Test
    public void aValuationShowsTheServersPriceForTheDatePicked() {
        // Started without loggedInAs, since the valuation is reached without a member.
        main = startMain();
        main.findViewById(R.id.tab_c).performClick();
        waitFor(() -> main.findViewById(R.id.ll_pinggu) != null);
        main.findViewById(R.id.ll_pinggu).performClick();
        PingGuActivity valuation = started(main, PingGuActivity.class);
        valuation.findViewById(R.id.tv_car).performClick();
        pickCar(valuation);
        valuation.findViewById(R.id.ll_02).performClick();
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so +1 gives pickDate's 1-based month. The date picked is this
        // month, one year back.
        pickDate(now.get(Calendar.YEAR) - 1, now.get(Calendar.MONTH) + 1);
        valuation.findViewById(R.id.ll_03).performClick();
        answer(valuation, CitySelectActivity.class, cities -> {
            clickChild(cities.findViewById(R.id.el_province), "广东");
            tapRow(cities.findViewById(R.id.lv_city), 0);
        });
        ((EditText) valuation.findViewById(R.id.et_price)).setText("20");
        ((EditText) valuation.findViewById(R.id.et_course)).setText("0");
        ((EditText) valuation.findViewById(R.id.et_phone)).setText("13800000004");
        valuation.findViewById(R.id.sure).performClick();
        // the server's price for a new price of 20万 a year back with no mileage
        waitFor(() -> alertText().equals("评估价：17万元|已通过短信发送至您手机"));
    }

    @Test
    public void aPlacementByRegionIsStoredAndPutsTheCarFirstInThatRegion() throws Exception {
        // Member 80001's car 90001; tv_tuiguang3 opens the popup that offers the kinds of
        // placement.
        View row = myCar("80001", 90001);
        row.findViewById(R.id.tv_tuiguang3).performClick();
        pickFromPopup(0); // 按地区
        ZDActivity placement = started(main, ZDActivity.class);
        tapRow(placement.findViewById(R.id.lv_data), 1); // 福建
        ((EditText) placement.findViewById(R.id.et_num)).setText("2");
        // The number typed in et_num (2) is sent with the chosen region.
        placement.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> alertText().startsWith("提示|置顶成功：福建"));
        confirm();
        assertTrue(placement.isFinishing());

        // A one-element array lets the anonymous callback store the reply. It stays null until
        // either callback runs, which the waitFor below checks.
        String[] reply = new String[1];
        HashMap<String, String> search = new HashMap<>();
        search.put("regionid", "227");
        // The search is made directly through HttpUtil with a region filter, not through the
        // screens.
        HttpUtil.getInstance().GetData(search, Constant.SEARCH_CAR, new HttpRespon<String>(String.class) {
            @Override
            public void onSuccess(String json) {
                reply[0] = json;
            }

            @Override
            public void onError(String msg) {
                reply[0] = msg;
            }
        });
        waitFor(() -> reply[0] != null);
        // 90001 must be the first car of data for that region. An error message from onError does
        // not parse as this JSON, so a failed call also fails here.
        assertEquals(90001, new JSONObject(reply[0]).getJSONArray("data").getJSONObject(0).getLong("car_sell_id"));
    }

    @Test
    public void aPictureWhoseUploadFailedStaysMarkedAndATapUploadsItAgain() {
        AddCarSellActivity form = sellForm("80004");
        form.findViewById(R.id.tv_up_pic).performClick();
        answer(form, ChoosePicsActivity.class, pics -> {
            // The upload runs with the service down. The entry must stay the local file path and
            // be marked with the upfail drawable.
            pickFromAlbum(pics, true);
            GridView grid = pics.findViewById(R.id.gv_pics);
            assertEquals(Gallery.file, grid.getAdapter().getItem(0));
            ImageView picture = grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_img);
            assertEquals(R.drawable.upfail, shadowOf(picture.getDrawable()).getCreatedFromResId());

            // The tap uploads again, now with the service back, and the entry must become an
            // address under Constant.PIC + "/pics/".
            picture.performClick();
            waitFor(() -> ((String) grid.getAdapter().getItem(0)).startsWith(Constant.PIC + "/pics/"));
        });
    }

    @Test
    public void takingAPhotoAsksForTheCameraOnceStorageIsAllowed() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Both permissions are denied, so the first tap has to ask.
        app.denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChoosePicsActivity pics = Robolectric.buildActivity(ChoosePicsActivity.class,
                new Intent().putStringArrayListExtra("pics", new ArrayList<>())).setup().get();
        // The same granted result is reused for both requests, one permission each.
        int[] granted = {PackageManager.PERMISSION_GRANTED};

        pics.findViewById(R.id.btn_add_pic).performClick();
        ShadowActivity.PermissionsRequest storage = shadowOf(pics).getLastRequestedPermission();
        // Storage is asked for alone first.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(storage.requestedPermissions));
        shadowOf(pics).getNextStartedActivityForResult(); // the system's question
        app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not answer permission requests, so the grant and the callback are made
        // by hand.
        pics.onRequestPermissionsResult(storage.requestCode, storage.requestedPermissions, granted);
        assertNull(shadowOf(pics).getNextStartedActivityForResult()); // no camera while it is not allowed

        pics.findViewById(R.id.btn_add_pic).performClick();
        ShadowActivity.PermissionsRequest camera = shadowOf(pics).getLastRequestedPermission();
        // Only on the second tap is the camera asked for, again alone.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(camera.requestedPermissions));
        shadowOf(pics).getNextStartedActivityForResult();
        app.grantPermissions(Manifest.permission.CAMERA);
        pics.onRequestPermissionsResult(camera.requestCode, camera.requestedPermissions, granted);
        // Once both are granted, the callback itself starts the camera capture.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(pics).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void theAlbumsPictureReachesTheGridAfterThePictureScreenTurnsAndWhenTheServiceRefusesIt() {
        // Only storage is granted; the album path needs no camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChoosePicsActivity pics = Robolectric.buildActivity(ChoosePicsActivity.class,
                new Intent().putStringArrayListExtra("pics", new ArrayList<>())).setup().get();
        GridView grid = pics.findViewById(R.id.gv_pics);
        // The picture screen is rebuilt after the selection, and the picture must still reach the
        // grid as an uploaded address.
        pickFromAlbum(pics, Runnable::run, true);
        waitFor(() -> count(grid) == 1);
        assertTrue(((String) grid.getAdapter().getItem(0)).startsWith(Constant.PIC + "/"));

        // the service's answer to a picture it cannot read
        pickFromAlbum(pics, upload -> whileServiceAnswers("{\"code\":\"error\",\"msg\":\"图片格式不正确，上传失败\",\"ordernum\":\"0\"}", upload), false);
        // The service's refusal is answered as a reply, not as a failed connection, and the
        // picture must still be added.
        waitFor(() -> count(grid) == 2);
        // The refused picture keeps its local path and the upfail mark, as when the service is
        // down.
        assertEquals(Gallery.file, grid.getAdapter().getItem(1));
        ImageView picture = grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_img);
        assertEquals(R.drawable.upfail, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPictureMovedWhileItUploadsGetsItsAddressWhereItNowIs() {
        String uploaded = Constant.PIC + "/original/seed/car_red.png";
        // Index 0 is a local file not yet uploaded; index 1 is an address already uploaded.
        ArrayList<String> entries = new ArrayList<>(Arrays.asList(pictureFile(), uploaded));
        ChoosePicsActivity pics = Robolectric.buildActivity(ChoosePicsActivity.class,
                new Intent().putStringArrayListExtra("pics", entries)).setup().get();
        GridView grid = pics.findViewById(R.id.gv_pics);
        View failed = grid.getAdapter().getView(0, null, grid);
        // Both taps use the cell view built for position 0.
        failed.findViewById(R.id.iv_img).performClick(); // uploads it again
        failed.findViewById(R.id.tv_next).performClick(); // and moves it down before the reply
        // The new address must land at index 1, where the picture moved, and not at 0, where the
        // retry started. Index 0 must keep the other picture.
        waitFor(() -> ((String) grid.getAdapter().getItem(1)).startsWith("http"));
        assertEquals(uploaded, grid.getAdapter().getItem(0));
        assertTrue(((String) grid.getAdapter().getItem(1)).startsWith(Constant.PIC + "/pics/"));
    }

    @Test
    public void anEditThatCannotBeSentOrWhosePictureCannotBeUploadedSaysSo() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The car has only the emission standard set in InfoID, and a price of 5.5.
        UpdateCarSellActivity form = editForm("80004", carOnSale("|||1"), "5.5");
        ((EditText) form.findViewById(R.id.et_price)).setText("3.5");
        // Saving with the service down must show the network message.
        whileServiceAnswers(null, () -> {
            form.findViewById(R.id.sure).performClick();
            waitFor(() -> alertText().equals("提示|网络异常，请检查网络后重试"));
        });

        form.findViewById(R.id.tv_up_pic).performClick();
        answer(form, ChoosePicsActivity.class, pics -> {
            pickFromAlbum(pics, true); // kept as a file on the device
            pics.findViewById(R.id.sure).performClick();
        });
        // The form now holds a local picture. With the service down, the save must report the
        // picture upload instead of sending the form.
        whileServiceAnswers(null, () -> {
            form.findViewById(R.id.sure).performClick();
            waitFor(() -> alertText().equals("提示|图片上传失败，请重新提交")); // not sent with the file as its picture
        });
        // Neither save succeeded, so the form is still open.
        assertTrue(!form.isFinishing());
    }

    @Test
    public void editingACarWithoutEmissionStandardKeepsItsPlateVinAndEngineNumber() {
        long id = carOnSale("粤A12345|LVIN0001|ENG0001|");
        UpdateCarSellActivity form = editForm("80004", id, "5.5");
        // The plate, VIN and engine number come out of InfoID into their own fields.
        assertEquals("粤A12345", ((EditText) form.findViewById(R.id.et_ChePaiHao)).getText().toString());
        assertEquals("LVIN0001", ((EditText) form.findViewById(R.id.et_car_VIN)).getText().toString());
        assertEquals("ENG0001", ((EditText) form.findViewById(R.id.et_engine_no)).getText().toString());
        form.findViewById(R.id.sure).performClick();
        waitFor(() -> alertText().equals("提示|车源修改成功"));
        // A save that changed nothing must store InfoID unchanged, including the trailing | of the
        // empty emission standard.
        assertEquals("粤A12345|LVIN0001|ENG0001|", stored(id, "InfoID"));
    }

    @Test
    public void theSellFormsBrandPickerShowsWhyTheServiceRefusesASeriesOrModelListAndNoOtherBrandsSeries() {
        AddCarSellActivity form = sellForm("80004");
        form.findViewById(R.id.ll_01).performClick();
        pickFromPopup(0);
        answer(form, BrandSelectActivity.class, brands -> {
            ExpandableListView brandList = brands.findViewById(R.id.el_brand1);
            waitFor(() -> brandList.getExpandableListAdapter() != null);
            ExpandableListView series = brands.findViewById(R.id.el_series);
            clickChild(brandList, "云雀");
            waitFor(() -> series.getExpandableListAdapter() != null && series.getExpandableListAdapter().getGroupCount() > 0);
            // The refusing reply has code error and a message. The picker must show that message
            // as an alert.
            whileServiceAnswers("{\"code\":\"error\",\"msg\":\"品牌不存在\",\"data\":[]}", () -> {
                clickChild(brandList, "蓝湾");
                waitFor(() -> alertText().equals("提示|品牌不存在"));
            });
            // The header names the newly clicked brand even though its series failed to load.
            assertEquals("蓝湾", ((TextView) brands.findViewById(R.id.ll_series).findViewById(R.id.tv_brand_name)).getText().toString());
            // The previous brand's series must be cleared, not kept.
            assertEquals(0, series.getExpandableListAdapter().getGroupCount()); // not 云雀's series

            clickChild(brandList, "云雀");
            waitFor(() -> series.getExpandableListAdapter().getGroupCount() > 0);
            ListView models = brands.findViewById(R.id.lv_carmodel);
            // The same refusal for the model list of a series.
            whileServiceAnswers("{\"code\":\"error\",\"msg\":\"车系不存在\",\"data\":[]}", () -> {
                clickChild(series, "云雀S3");
                waitFor(() -> alertText().equals("提示|车系不存在"));
            });
            // After the refused model list, only the hand-typed model row remains.
            assertEquals(1, models.getCount()); // the row to type a model in
            assertEquals("输入手写车型", texts(models.getAdapter().getView(0, null, models)).get(0));
        });
    }

    @Test
    public void theBrandFilterShowsWhyTheServiceRefusesASeriesListAndNoOtherBrandsSeries() {
        // The filter's brand picker is built directly rather than reached through the search
        // screen.
        BrandSelectSearchActivity brands = Robolectric.buildActivity(BrandSelectSearchActivity.class).setup().get();
        ExpandableListView brandList = brands.findViewById(R.id.el_brand1);
        waitFor(() -> brandList.getCount() > 0);
        ExpandableListView series = brands.findViewById(R.id.el_series);
        clickChild(brandList, "云雀");
        waitFor(() -> series.getCount() > 0);
        // The same refusal check as in the sell form's picker, here with 松岭 as the second brand.
        whileServiceAnswers("{\"code\":\"error\",\"msg\":\"品牌不存在\",\"data\":[]}", () -> {
            clickChild(brandList, "松岭");
            waitFor(() -> alertText().equals("提示|品牌不存在"));
        });
        assertEquals("松岭", ((TextView) brands.findViewById(R.id.ll_series).findViewById(R.id.tv_brand_name)).getText().toString());
        // The list must be cleared of the previous brand's series.
        assertEquals(0, series.getCount()); // not 云雀's series
    }
}
