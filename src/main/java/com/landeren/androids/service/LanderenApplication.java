/*
 * Sets up process-wide services once when the app starts: MobSDK, a private preferences file, a
 * fresh search-condition object, a Baidu location client with its listener, and the global image
 * loader defaults. The instance and the shared objects live in static fields, so other code can
 * reach them without a Context. They only hold valid values after onCreate has run.
 */
package com.landeren.androids.service;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.landeren.androids.R;
import com.landeren.androids.pojo.MessageEvent;
import com.landeren.androids.pojo.SearchCodition;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.greenrobot.event.EventBus;

public class LanderenApplication extends Application{
    /**
     * Assigned in onCreate, so getInstance returns null if it is called before the Application has
     * been created.
     */
    private static LanderenApplication myApplication;
    public LocationClient mLocationClient;
    public MyLocationListener mMyLocationListener;
    /**
     * Replaced with a new object on every process start, so search conditions do not survive a
     * restart.
     */
    public static SearchCodition searchCodition;
    public static SharedPreferences Userinfo;
    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
        MobSDK.init(this);
        Userinfo = getSharedPreferences("Userinfo", Context.MODE_PRIVATE);
        searchCodition=new SearchCodition();
        // Here the client is only configured and the listener registered; onCreate never calls
        // start, so no location arrives until something starts the client.
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
         LocationClientOption option = mLocationClient.getLocOption();
        // Requesting "all" address data makes the city and other address fields available on the
        // locations that come back.
        option.setAddrType("all");
        mLocationClient.setLocOption(option);
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);    //注册监听函数

        DisplayImageOptions options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.sale_beijingtu)// 设置图片在下载期间显示的图片
        .showImageForEmptyUri(R.drawable.nopic)// 设置图片Uri为空或是错误的时候显示的图片
        .showImageOnFail(R.drawable.nopic)// 设置图片加载/解码过程中错误时候显示的图片
        .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
        .resetViewBeforeLoading(true)
        .build();
        ImageLoaderConfiguration configuration= new ImageLoaderConfiguration.Builder(getApplicationContext())
        .defaultDisplayImageOptions(options)
        .build();
        // ImageLoader must be initialized before any display call, so doing it in onCreate covers
        // every screen. The options built above become the default for each request.
        ImageLoader.getInstance().init(configuration);
    }
    public static LanderenApplication getInstance(){
        return myApplication;
    }
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            StringBuffer sb = new StringBuffer(256);
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append(location.getCity());
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append(location.getCity());
            }
            EventBus.getDefault().post(new MessageEvent("定位完成"));
        }
    }
}
