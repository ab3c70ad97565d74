/*
 * Lets the user pick a vehicle in three steps, brand then series then model, with each level
 * fetched over HTTP, and returns the choice to the caller with result code 2. onCreate reads
 * carTypeId and requests the brand list. Each HTTP success callback stores its data in a field
 * (hashMap, returnString or returnModelString) and posts message 0, 1 or 2 to BrandHandler, which
 * passes the code to refreshBrandUI to rebuild the matching list. Tapping a brand records
 * brandId/brandName and loads its series. Tapping a series records the series fields and loads its
 * models. Picking a model, or typing one into the popup, returns every recorded field at once.
 */
package com.landeren.androids.Activity;

import com.landeren.androids.utils.Constant;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.landeren.androids.R;
import com.landeren.androids.adapter.BrandExtendableListViewAdapter;
import com.landeren.androids.adapter.CarModelAdapter;
import com.landeren.androids.adapter.SeriesExtendableListViewAdapter;
import com.landeren.androids.pojo.CarModel;
import com.landeren.androids.pojo.HotBrand;
import com.landeren.androids.service.BrandService;
import com.landeren.androids.ui.SideBar;
import com.landeren.androids.utils.AlertDialogUtil;
import com.landeren.androids.utils.HttpRespon;
import com.landeren.androids.utils.HttpUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandSelectActivity extends AppCompatActivity implements ExpandableListView.OnChildClickListener,View.OnClickListener {
    //车辆类别id
    private String carTypeId;
    //车辆品牌id和名称
    private String brandId,brandName;
    //车辆车系id，名称
    private String changJiaId,changJiaName,seriesName,seriesId;

    private ImageView btn_back;
    private ExpandableListView el_brand,el_series;
    private LinearLayout ll_series;
    private TextView tv_brand_name;
    private BrandExtendableListViewAdapter brandExtendableListViewAdapter;
    private SeriesExtendableListViewAdapter seriesExtendableListViewAdapter;
    /**
     * Brands grouped by the keys in BrandService's getGroupString(). onChildClick looks up a group
     * as getGroupString()[groupPosition], so the adapter's group order must match that array.
     */
    private HashMap<String, ArrayList<HotBrand>> hashMap;
    /**
     * Series rows for the selected brand, keyed per group. It is paired with groupBrand when
     * building the series adapter.
     */
    private HashMap<String, ArrayList<HotBrand>> hmSeriesList;
    /**
     * Group headers for the series list. sortSeriesList receives this list together with the
     * parsed rows.
     */
    private ArrayList<HotBrand> groupBrand;
    private ListView lv_carmodel;
    /**
     * Backs cAdapter for the lifetime of the screen, so refreshBrandUI can refill it and only
     * notify. Position 0 is always the hand-entry row.
     */
    private ArrayList<CarModel> carModels=new ArrayList<>();
    private CarModelAdapter cAdapter ;
    /**
     * Kept as a field so the popup's confirm, cancel and back buttons can dismiss the window they
     * were inflated into.
     */
    private PopupWindow popupWindow;


    //返回车系列表

    private String returnString;

    //返回车型
    private String returnModelString;

    //处理handler之后的异步刷新UI
    private BrandHandler brandHandler;
    /**
     * Letter index beside the brand list, used to jump to a brand group.
     */
    private SideBar sideBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar=getSupportActionBar();
        actionBar.hide();
        setContentView(R.layout.activity_brand_select);
        carTypeId=getIntent().getStringExtra("carTypeId");
        // A Handler built with no Looper argument binds to the current thread's looper. Here that
        // is the UI thread, so refreshBrandUI runs there.
        brandHandler=new BrandHandler(this);
        btn_back= (ImageView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        el_brand= (ExpandableListView) findViewById(R.id.el_brand1);
        el_brand.setOnChildClickListener(this);

        ll_series= (LinearLayout) findViewById(R.id.ll_series);
        tv_brand_name= (TextView) findViewById(R.id.tv_brand_name);
        el_series= (ExpandableListView) findViewById(R.id.el_series);
        el_series.setOnChildClickListener(this);

        lv_carmodel= (ListView) findViewById(R.id.lv_carmodel);
        // Row 0 opens the hand-entry popup. Any other row returns that model straight away.
        lv_carmodel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder row with car id -1 that refreshBrandUI adds before
                // the server rows.
                if(position==0){
                    View popupView=LayoutInflater.from(BrandSelectActivity.this).inflate(R.layout.popuwindow_carmodel,null,false);
                    loadPopuwindowData(popupView);
                   // The popup fills the screen and is focusable, so its EditText can take
                   // keyboard input.
                   popupWindow=new PopupWindow(popupView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
                    popupView.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);// 这里popupView为带显示的View
                    popupWindow.setFocusable(true);
                    // Gives the popup a background drawable so that touches outside it can dismiss
                    // it.
                    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setTouchable(true);

                    popupWindow.showAtLocation(popupView, Gravity.NO_GRAVITY, 0, 0);
                }else{
                    // The id and name are read from the row's own views, not from carModels, so
                    // the row layout must bind tv_carmodel_id.
                    TextView carModel= (TextView) view.findViewById(R.id.tv_item);
                    TextView carModelId= (TextView) view.findViewById(R.id.tv_carmodel_id);
                    Intent intent=new Intent();
                    intent.putExtra("brandId",brandId);
                    intent.putExtra("brandName",brandName);
                    intent.putExtra("changJiaId",changJiaId);
                    intent.putExtra("changJiaName",changJiaName);
                    intent.putExtra("seriesId",seriesId);
                    intent.putExtra("seriesName",seriesName);
                    intent.putExtra("carNameId",carModelId.getText().toString());
                    intent.putExtra("carName",carModel.getText().toString());
                    // Result code 2 carries brand, maker, series and model fields. The caller
                    // reads them by these extra keys.
                    BrandSelectActivity.this.setResult(2,intent);
                    BrandSelectActivity.this.finish();
                }
            }
        });
        sideBar= (SideBar) findViewById(R.id.sidrbar);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if(hashMap!=null&&hashMap.size()>0){
                    String[] strings= BrandService.getInstance().getGroupString();
                    // Arrays.binarySearch needs the group strings sorted ascending. A letter with
                    // no group gives a negative index, and nothing moves.
                    int index= Arrays.binarySearch(strings,s);
                    if(index>=0){
                        el_brand.setSelectedGroup(index);
                        // Jumping to another letter hides the series and model panels, since they
                        // belong to the previously chosen brand.
                        ll_series.setVisibility(View.GONE);
                        lv_carmodel.setVisibility(View.GONE);
                    }
                }
            }
        });
        // The chain starts here. Series and models load only after the user taps a brand and then
        // a series.
        initBrandList(carTypeId);
    }

    /**
     * 手写车型弹窗，确认后返回选择结果
     * @param view 弹窗视图
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void loadPopuwindowData(View view) {
        final EditText et_carmodel= (EditText) view.findViewById(R.id.et_carmodel);
        TextView tv_ok= (TextView) view.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input keeps the popup open and shows an alert.
                if(TextUtils.isEmpty(et_carmodel.getText().toString())){
                    AlertDialogUtil.Alert(BrandSelectActivity.this,"提示","车型名称不能为空!").show();
                    return;
                }
                // Input longer than 15 characters is rejected the same way, and the popup stays
                // open.
                if(et_carmodel.getText().toString().length()>15){
                    AlertDialogUtil.Alert(BrandSelectActivity.this,"提示","手写车型不能超过10个字符!").show();
                    return;
                }
                popupWindow.dismiss();
                Intent intent=new Intent();
                intent.putExtra("brandId",brandId);
                intent.putExtra("brandName",brandName);
                intent.putExtra("changJiaId",changJiaId);
                intent.putExtra("changJiaName",changJiaName);
                intent.putExtra("seriesId",seriesId);
                intent.putExtra("seriesName",seriesName);
                // carNameId "0" marks a typed model, while picked models carry the server's CarId.
                intent.putExtra("carNameId","0");
                intent.putExtra("carName",et_carmodel.getText().toString());
                BrandSelectActivity.this.setResult(2,intent);
                BrandSelectActivity.this.finish();
            }
        });
        TextView tv_cancel= (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        ImageView btn_back= (ImageView) view.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Clears the shared list and binds a fresh adapter before the request, so the previous series'
     * models disappear at once. The series id is sent as the "brandid" parameter.
     */
    private void initCarModelList(String CarSerId) {
        carModels.clear();
        cAdapter=new CarModelAdapter(carModels);
        lv_carmodel.setAdapter(cAdapter);

        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("brandid",CarSerId);
        hashMap.put("token",Constant.TOKEN);
        HttpUtil.getInstance()
                .GetData(hashMap, Constant.GET_CARMODEL_LIST, new HttpRespon<String>(String.class) {
                    @Override
                    public void onSuccess(String response) {
                        // Only the raw text is stored here. Parsing happens in refreshBrandUI
                        // under message 2.
                        returnModelString=response;
                        brandHandler.sendEmptyMessage(2);
                    }

                    // On failure the model list stays empty, because it was cleared before the
                    // request.
                    @Override
                    public void onError(String error) {
                        
                    }
                });
    }

    /**
     * Requests the series of one brand by passing the brand id as "parentid".
     */
    private void initSeriesList(String BrandId) {
        HashMap<String ,String> paramsHashMap=new HashMap<>();
        paramsHashMap.put("parentid",BrandId);
        paramsHashMap.put("token",Constant.TOKEN);
        HttpUtil.getInstance()
                .GetData(paramsHashMap, Constant.GET_SERIES_LIST, new HttpRespon<String>(String.class) {
                    @Override
                    public void onSuccess(String response) {
                        // The response is parsed later in refreshBrandUI case 1, which reads
                        // returnString.
                        returnString=response;
                        brandHandler.sendEmptyMessage(1);
                    }

                    // A failed request leaves the series list showing its previous contents.
                    @Override
                    public void onError(String error) {
                        
                    }
                });
    }
    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
        switch (expandableListView.getId()){
            case R.id.el_brand1:
                // Relies on hashMap being loaded, which holds because brand rows exist only after
                // message 0 has built the adapter.
                String[] group=BrandService.getInstance().getGroupString();
                ArrayList<HotBrand> hotBrands=hashMap.get(group[i]);
                final HotBrand hotBrand=hotBrands.get(i1);//获取品牌ID,品牌名称
                // The request is sent before brandId is assigned. The reply is processed later
                // through the handler, by which time the fields are set.
                initSeriesList(hotBrand.getId());

                ll_series.setVisibility(View.VISIBLE);
                tv_brand_name.setText(hotBrand.getName());
                brandId=hotBrand.getId();
                brandName=hotBrand.getName();
                // Hides the models of any series picked under the previous brand.
                lv_carmodel.setVisibility(View.GONE);
                break;
            case R.id.el_series:
                // The series values are read from the tapped child's hidden TextViews, so the
                // series adapter must fill all four.
                TextView brand= (TextView) view.findViewById(R.id.tv_brand_name);//品牌车系名称
                TextView series= (TextView) view.findViewById(R.id.tv_series_id);//品牌车系id
                TextView changj_series_id= (TextView) view.findViewById(R.id.tv_changjia_id);//车系id
                TextView changj_series_name= (TextView) view.findViewById(R.id.tv_changjia_name);//车系名称
                seriesId=series.getText().toString();
                seriesName=brand.getText().toString();
                changJiaId=changj_series_id.getText().toString();
                changJiaName=changj_series_name.getText().toString();
                // The series id read from tv_series_id also keys the model request.
                initCarModelList(series.getText().toString());
                lv_carmodel.setVisibility(View.VISIBLE);
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener.
        switch (v.getId()){
            case R.id.btn_back:
              onBackPressed();
                break;
        }
    }

    /**
     * Fetches the brands for one vehicle type and hands them to the UI through message 0.
     */
    private void initBrandList(String carType) {
        HashMap<String ,String> hashmap=new HashMap<>();
        hashmap.put("car_type",carType);
        hashmap.put("token",Constant.TOKEN);

        HttpUtil.getInstance().GetData(hashmap, Constant.GET_CARBRAND_BYTYPE, new HttpRespon<String>(String.class) {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String status=jsonObject.getString("code");
                    // For any code other than "ok", no list is built and no message is sent, so
                    // the brand list stays empty.
                    if("ok".equals(status)){
                        JSONArray jsonArray=jsonObject.getJSONArray("data");
                        ArrayList<HotBrand> hotBrands=new ArrayList<HotBrand>();
                        for(int i=0;i<jsonArray.length();i++){
                            HotBrand hotBrand=new HotBrand();
                            hotBrand.setId(jsonArray.getJSONObject(i).getString("BrandId"));
                            hotBrand.setName(jsonArray.getJSONObject(i).getString("BrandName"));
                            hotBrand.setPm(jsonArray.getJSONObject(i).getString("Pm"));
                            hotBrand.setImgUrl(jsonArray.getJSONObject(i).getString("logo"));
                            hotBrands.add(hotBrand);
                        }
                        // The grouped map replaces hashMap wholesale, and the sidebar and child
                        // clicks read it afterwards.
                        hashMap= BrandService.getInstance().sortBrandList(hotBrands);
                        brandHandler.sendEmptyMessage(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // Errors are only logged, and the screen shows no brands.
                Log.v("my",error);
            }
        });
    }


    @Override
    public void onBackPressed() {
        // The call to finish comes first, then the slide animation overrides the default
        // transition.
        finish();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
        super.onBackPressed();
    }

    /**
     * Holds the activity weakly so queued messages do not keep a finished activity alive. Messages
     * that arrive after it is collected or has finished are dropped.
     */
    class BrandHandler extends Handler{
        /**
         * Weak so a queued message cannot keep the activity from being collected.
         */
        WeakReference<BrandSelectActivity> brandSelectActivityWeakReference;
        public BrandHandler(BrandSelectActivity brandSelectActivity) {
            brandSelectActivityWeakReference=new WeakReference<BrandSelectActivity>(brandSelectActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            BrandSelectActivity brandSelectActivity=brandSelectActivityWeakReference.get();
            if(brandSelectActivity==null||brandSelectActivity.isFinishing()){
                return;
            }
            // msg.what selects the list to rebuild: 0 brands, 1 series, 2 models.
            brandSelectActivity.refreshBrandUI(msg.what);
        }
    }
    /**
     * Rebuilds one of the three lists from the data the HTTP callbacks stored in fields.
     */
    private void refreshBrandUI(int what){
        switch (what){
            case 0:
                // Group headers come from the same getGroupString() array that onChildClick and
                // the sidebar use, keeping positions aligned.
                brandExtendableListViewAdapter=new BrandExtendableListViewAdapter(hashMap, BrandService.getInstance().getGroupString());
                el_brand.setAdapter(brandExtendableListViewAdapter);
                // A null indicator removes the default expand arrow from the group rows.
                el_brand.setGroupIndicator(null);
                // A freshly set adapter starts with every group collapsed, so getCount equals the
                // group count. For example, with 20 letter groups the loop expands indices 0
                // through 19.
                int groupCount=el_brand.getCount();
                for(int i=0;i<groupCount;i++){
                    el_brand.expandGroup(i);
                }
                break;
            case 1:
                //车系
                // Both start empty on each load, so a reply that fails shows no series rather than
                // the previous brand's.
                groupBrand=new ArrayList<HotBrand>();
                hmSeriesList=new HashMap<String, ArrayList<HotBrand>>();
                try {
                    JSONObject jsonObject=new JSONObject(returnString);
                    String status=jsonObject.getString("code");
                    if("ok".equals(status)){
                        JSONArray jsonArray=jsonObject.getJSONArray("data");
                        ArrayList<HotBrand> brandArrayList=new ArrayList<HotBrand>();
                        for(int i=0;i<jsonArray.length();i++){
                            HotBrand hotBrand=new HotBrand();
                            hotBrand.setId(jsonArray.getJSONObject(i).getString("BrandId"));
                            hotBrand.setName(jsonArray.getJSONObject(i).getString("BrandName"));
                            hotBrand.setPm(jsonArray.getJSONObject(i).getString("Pm"));
                            hotBrand.setImgUrl(jsonArray.getJSONObject(i).getString("logo"));
                            hotBrand.setLevels(jsonArray.getJSONObject(i).getString("levels"));
                            hotBrand.setParentId(jsonArray.getJSONObject(i).getString("ParentId"));
                            brandArrayList.add(hotBrand);
                        }
                        // The fresh group list is handed to sortSeriesList together with the
                        // parsed rows.
                        hmSeriesList= BrandService.getInstance().sortSeriesList(brandArrayList,groupBrand);
                    }else{
                        // The server's msg text is shown, and the series list is rebuilt empty
                        // below.
                        AlertDialogUtil.Alert(this,"提示",jsonObject.getString("msg")).show();
                    }
                }   catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after success, a failure code or a parse error, so the adapter is
                // always rebuilt from the fields set in this call.
                seriesExtendableListViewAdapter=new SeriesExtendableListViewAdapter(groupBrand,hmSeriesList);
                el_series.setAdapter(seriesExtendableListViewAdapter);
                el_series.setGroupIndicator(null);
                // The new adapter starts collapsed, so getCount is the number of series groups and
                // the loop expands each one.
                int groupCount1=el_series.getCount();
                for(int i=0;i<groupCount1;i++){
                    el_series.expandGroup(i);
                }
                break;
            case 2:
                // The hand-entry row is added first so it always sits at position 0, which the
                // item click listener depends on. The list is emptied first, so a second reply
                // (two series tapped quickly) replaces the rows instead of adding to them.
                carModels.clear();
                // Car id -1 tells this row apart from server rows. The item listener tests
                // position 0, not the id.
                CarModel car=new CarModel();
                car.setCarId("-1");
                car.setCarName("输入手写车型");//用特殊car_id=-1,来特殊区别
                car.setMemo1("");
                car.setCarTypeId("");
                car.setCarTypeText("");
                carModels.add(car);

                try {
                    JSONObject jsonObject=new JSONObject(returnModelString);

                    String status=jsonObject.getString("code");
                    // Every row needs CarId, CarName, memo1, cartype and car_type_text. A missing
                    // key throws and stops the loop, so the rows parsed before it are still shown.
                    if("ok".equals(status)){
                        JSONArray jsonArray=jsonObject.getJSONArray("data");
                        for(int i=0;i<jsonArray.length();i++){
                            String carId=jsonArray.getJSONObject(i).getString("CarId");
                            String carName=jsonArray.getJSONObject(i).getString("CarName");
                            String memo1=jsonArray.getJSONObject(i).getString("memo1");
                            String carType=jsonArray.getJSONObject(i).getString("cartype");
                            String carTypeText=jsonArray.getJSONObject(i).getString("car_type_text");
                            CarModel carModel=new CarModel();
                            carModel.setCarId(carId);
                            carModel.setCarName(carName);
                            carModel.setMemo1(memo1);
                            carModel.setCarTypeId(carType);
                            carModel.setCarTypeText(carTypeText);
                            carModels.add(carModel);
                        }
                    }else{
                        // On a failure code the server message is shown, and only the hand-entry
                        // row remains.
                        AlertDialogUtil.Alert(this,"提示",jsonObject.getString("msg")).show();
                    }
                }  catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter already holds carModels, so notifying it is enough and no rebind is
                // needed. If the code is not "ok", only the hand-entry row was added, and it is
                // notified too.
                cAdapter.notifyDataSetChanged();
                break;
        }
    }
}
