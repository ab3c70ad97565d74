/*
 * Builds a two-step region picker. Province entries are parsed from Constant.PROVINCE_JSON_STRING,
 * bucketed by letter in sortList and shown fully expanded in an ExpandableListView. Tapping a
 * province looks up its city JSON in the table built by loadCityData and fills a second ListView
 * with a leading "全部" row followed by that province's cities. Picking a row packs cityId and
 * cityName into a result Intent; the case-insensitive value of the returnFragment extra chooses
 * the result code and whether the global search condition is also written. The cityRegions field
 * is rebuilt by the province handler and read by position in the city handler, so the two must
 * stay in step.
 */
package com.landeren.androids.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.landeren.androids.R;
import com.landeren.androids.adapter.CityAdapter;
import com.landeren.androids.adapter.RegionExtendableListViewAdapter;
import com.landeren.androids.pojo.Region;
import com.landeren.androids.service.LanderenApplication;
import com.landeren.androids.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user pick a province, then a city or the whole province, grouped by letter, and returns
 * the choice to the screen named by the "returnFragment" extra. For the two search screens it also
 * writes the choice into LanderenApplication.searchCodition.
 */
public class CitySelectActivity extends AppCompatActivity {

    /**
     * Province list with one group per letter in Constant.ARR_CHAR_PROVINCE. Each group's children
     * are the provinces that sortList placed under that letter.
     */
    private ExpandableListView expandableListView;
    /**
     * City list for the province tapped most recently. It gets a new CityAdapter and a new item
     * click listener on every province tap.
     */
    private ListView lv_city;
    /**
     * Made visible on the first province tap. This class never hides it again, so later taps only
     * replace the list contents and the title.
     */
    private LinearLayout ll_city;
    /**
     * Shows the name of the province whose cities are currently listed.
     */
    private TextView tv_province_name;
    /**
     * Tapping this label returns an empty id and name and clears the region held in the global
     * search condition.
     */
    private TextView tv_country_name;
    private ImageView btn_back;

    /**
     * Built once in initView over provinceHashMap and the letter array. Later taps never replace
     * it.
     */
    private RegionExtendableListViewAdapter regionExtendableListViewAdapter;
    /**
     * Letter-to-provinces map filled by sortList. Its keys are uppercased letters, and each value
     * keeps the order the provinces had in the source JSON. The child click handler indexes into
     * it by group and child position.
     */
    private HashMap<String, ArrayList<Region>> provinceHashMap;
    /**
     * Rows of the current city list, rebuilt on each province tap. When the city JSON parses,
     * index 0 is the synthetic "全部" entry, and list positions map one to one onto this list's
     * indices. The field is package-private rather than private, unlike its neighbours.
     */
    ArrayList<Region> cityRegions;
    /**
     * Compared case-insensitively against HomeFragment, BuyCarFragment, AddQiuGou and pingGu to
     * pick the result code. Both click handlers call toUpperCase on it directly, so the extra must
     * be present in the starting Intent.
     */
    private String returnFragment;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the support action bar. The layout provides its own back button, btn_back.
        super.getSupportActionBar().hide();
        // The content view must be set before initView, because its findViewById calls search this
        // layout.
        setContentView(R.layout.activity_city_select);

        // Read once here. The handlers wired in initView only run on later user taps, by which
        // time this value is set.
        returnFragment = getIntent().getStringExtra("returnFragment");
        initView();
    }

    /**
     * Looks up the views and wires the country label and back button. It then parses and groups
     * the provinces, and installs the child click handler that drives the second-level city list.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {
        // Each cast must match the view type declared in activity_city_select. A mismatch throws
        // ClassCastException when the screen opens.
        expandableListView = (ExpandableListView) findViewById(R.id.el_province);
        lv_city = (ListView) findViewById(R.id.lv_city);
        ll_city = (LinearLayout) findViewById(R.id.ll_city);
        tv_province_name = (TextView) findViewById(R.id.tv_province_name);
        tv_country_name = (TextView) findViewById(R.id.tv_country_name);
        btn_back = (ImageView) findViewById(R.id.btn_back);

        // Country choice: neither a province nor a city is picked.
        tv_country_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search condition is cleared for every caller, before any result code is
                // chosen. AddQiuGou and pingGu callers therefore also have it cleared, even though
                // they get no result code below.
                LanderenApplication.searchCodition.setRegionId("");
                LanderenApplication.searchCodition.setRegionName("");
                Intent intent = new Intent();
                // Empty strings are sent in the same extras a city pick uses, so the caller reads
                // the result the same way in both cases.
                intent.putExtra("cityId", "");
                intent.putExtra("cityName", "");
                // Only the two search screens get a result code here. For any other
                // returnFragment, setResult is never called, and the caller receives
                // RESULT_CANCELED, the Activity default.
                if (returnFragment.toUpperCase().equals("HomeFragment".toUpperCase())) {
                    setResult(1001, intent);
                } else if (returnFragment.toUpperCase().equals("BuyCarFragment".toUpperCase())) {
                    setResult(1002, intent);
                }
                finish();
            }
        });
        // Leaving by back sets no result, so the caller gets RESULT_CANCELED and the search
        // condition keeps its previous value.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Provinces in source order. Each Region is built from region_id, region_name and Pb,
        // passed to the constructor in that order.
        ArrayList<Region> regions = new ArrayList<>();
        // Any parse error below is caught and dropped. regions keeps only the entries added before
        // the failure and may be empty, which gives empty groups.
        try {
            // PROVINCE_JSON_STRING must be a JSON object holding a data array of objects with
            // string fields region_id, region_name and Pb.
            JSONObject jsonObject = new JSONObject(Constant.PROVINCE_JSON_STRING);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject(i) is called three times for each item, and all three calls read
                // the same array element. A missing key throws JSONException, which ends the loop
                // early.
                regions.add(new Region(jsonArray.getJSONObject(i).getString("region_id"), jsonArray.getJSONObject(i).getString("region_name"), jsonArray.getJSONObject(i).getString("Pb")));
            }
        } catch (JSONException e) {
        }
        // Example: with letters {"A","B"} and two provinces whose getPm() values are "a" and "B",
        // the map becomes A→[first] and B→[second]. A province whose letter is not in the array
        // appears in no group.
        provinceHashMap = sortList(regions, Constant.ARR_CHAR_PROVINCE);
        // The same letter array is given to the adapter and is used by the child click handler to
        // turn groupPosition back into a map key. The adapter's group order therefore has to
        // follow the array.
        regionExtendableListViewAdapter = new RegionExtendableListViewAdapter(provinceHashMap, Constant.ARR_CHAR_PROVINCE);


        expandableListView.setAdapter(regionExtendableListViewAdapter);
        // Removes the default expand and collapse arrow. The groups are expanded just below, and
        // this class never collapses them.
        expandableListView.setGroupIndicator(null);

        // 展开所有group
        for (int i = 0, count = expandableListView.getCount(); i < count; i++) {
            // count is read once before the loop, while every group is still collapsed, so it
            // equals the number of groups. Calling getCount() on every pass would grow as children
            // appear and run past the last group.
            expandableListView.expandGroup(i);
        }

        // 点击每一个子项
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {
                // groupPosition picks the letter from ARR_CHAR_PROVINCE, and childPosition picks
                // the province inside that letter's list. sortList uppercases the map keys, but
                // this lookup uses the array entry unchanged, so it finds the list only when the
                // array entries are already uppercase.
                final Region regionItem = provinceHashMap.get(Constant.ARR_CHAR_PROVINCE[groupPosition]).get(childPosition);
                final String provinceId = regionItem.getRegionId();
                // loadCityData rebuilds the whole table on every tap, and only the entry for this
                // province id is used. The id must match a table key exactly as a string.
                String cityJson = loadCityData().get(provinceId);
                // A new list object for each tap, assigned to the field the city click handler
                // reads. That handler therefore indexes the same list the adapter created below
                // displays.
                cityRegions = new ArrayList<>();
                // 每次点击初始化
                cityRegions.clear();
                // If parsing fails, the catch below drops the error and the list keeps whatever
                // was added first. Because the 全部 row is added only after getJSONArray succeeds,
                // the list can end up empty.
                try {
                    // Only the data array is read. The code and msg fields present in most table
                    // entries are ignored.
                    JSONObject cityObject = new JSONObject(cityJson);
                    JSONArray cityArray = cityObject.getJSONArray("data");
                    // The first row stands for the whole province: it carries the province's own
                    // id, the name "全部" and the letter "C". For province id "227", the list
                    // becomes the 全部 row with id "227", then nine cities starting with id "228",
                    // ten rows in all.
                    Region regionC = new Region(regionItem.getRegionId(), "全部", "C");
                    cityRegions.add(regionC);
                    for (int i = 0; i < cityArray.length(); i++) {
                        // Cities are appended in table order and are not sorted by their letter.
                        Region region = new Region(cityArray.getJSONObject(i).getString("region_id"), cityArray.getJSONObject(i).getString("region_name"), cityArray.getJSONObject(i).getString("Pb"));
                        cityRegions.add(region);
                    }
                } catch (JSONException e) {
                }

                // Reveals the city panel. Nothing here hides it again, so later taps only swap the
                // province title and list contents.
                ll_city.setVisibility(View.VISIBLE);
                tv_province_name.setText(regionItem.getRegionName());
                // A fresh adapter for each tap replaces the previous province's rows rather than
                // appending to them.
                final CityAdapter cityAdapter = new CityAdapter(cityRegions);
                lv_city.setAdapter(cityAdapter);

                // Re-registered on every province tap. The new listener captures this tap's
                // regionItem, so the province id and name it reports always belong to the province
                // whose cities are shown.
                lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Every branch gets cityId and cityName. The provinceId and provinceName
                        // extras are added only for AddQiuGou and pingGu.
                        Intent intent = new Intent();
                        // position is the row index. It equals the index into cityRegions because
                        // the adapter was built on that same list object.
                        intent.putExtra("cityId", cityRegions.get(position).getRegionId());
                        intent.putExtra("cityName", cityRegions.get(position).getRegionName());
                        // Home search: the pick goes into the global search condition as well as
                        // into the returned Intent.
                        if (returnFragment.toUpperCase().equals("HomeFragment".toUpperCase())) {
                            // For the 全部 row, this stores the province id, since that row was
                            // built with it.
                            LanderenApplication.searchCodition.setRegionId(cityRegions.get(position).getRegionId());
                            // The 全部 row is recognised by its name, so the condition stores the
                            // province name instead of 全部, while the Intent's cityName extra still
                            // carries 全部. A city whose own name were 全部 would be handled the same
                            // way.
                            if (cityRegions.get(position).getRegionName().equals("全部")) {
                                LanderenApplication.searchCodition.setRegionName(regionItem.getRegionName());
                            } else {
                                LanderenApplication.searchCodition.setRegionName(cityRegions.get(position).getRegionName());
                            }

                            // Result code 1001 marks the home search caller. The country label
                            // uses the same code for the same caller.
                            setResult(1001, intent);
                        } else if (returnFragment.toUpperCase().equals("BuyCarFragment".toUpperCase())) {
                            LanderenApplication.searchCodition.setRegionId(cityRegions.get(position).getRegionId());
                            if (cityRegions.get(position).getRegionName().equals("全部")) {
                                LanderenApplication.searchCodition.setRegionName(regionItem.getRegionName());
                            } else {
                                LanderenApplication.searchCodition.setRegionName(cityRegions.get(position).getRegionName());
                            }
                            setResult(1002, intent);
                        } else if(returnFragment.toUpperCase().equals("AddQiuGou".toUpperCase())) {
                            intent.putExtra("provinceId", regionItem.getRegionId());
                            intent.putExtra("provinceName", regionItem.getRegionName());
                            setResult(1003, intent);
                        } else if (returnFragment.toUpperCase().equals("pingGu".toUpperCase())) {
                            intent.putExtra("provinceId",regionItem.getRegionId());
                            intent.putExtra("provinceName",regionItem.getRegionName());
                            setResult(1, intent);
                        }
                        // finish runs even when no branch matched. In that case no result is set
                        // and the caller sees RESULT_CANCELED.
                        finish();
                    }
                });
                // Returning true tells the list the child click has been handled.
                return true;
            }
        });
    }

    // 对省进行分组排序
    private HashMap<String, ArrayList<Region>> sortList(ArrayList<Region> regions, String[] array) {
        // Buckets regions by letter with one full pass over regions for each letter, so the cost
        // is letters times regions. Matching ignores case, and regions inside a bucket keep their
        // input order; nothing is sorted within a bucket.
        HashMap<String, ArrayList<Region>> map = new HashMap<String, ArrayList<Region>>();
        // Every letter gets a key even when no region matches. A get with an uppercase letter from
        // the array therefore returns a list, possibly empty, rather than null.
        for (int i = 0; i < array.length; i++) {
            ArrayList<Region> list = new ArrayList<Region>();
            for (int j = 0; j < regions.size(); j++) {
                // Each region's getPm() must be non-null, because toUpperCase is called on it for
                // every letter.
                if (regions.get(j).getPm().toUpperCase()
                        .equals(array[i].toUpperCase()))
                    list.add(regions.get(j));
            }
            // Keys are uppercased. If the array repeats a letter, ignoring case, the later put
            // replaces the earlier entry with an equal list.
            map.put(array[i].toUpperCase(), list);
        }
        return map;
    }

    // 加载市数据
    private HashMap<String, String> loadCityData() {
        // Keys are province region ids as strings, and values are JSON texts holding a data array
        // of region_id, region_name and Pb. The map has 32 entries and is built anew on every
        // call, which happens once per province tap.
        HashMap<String, String> citys = new HashMap<String, String>();
        // This entry and the next hold only the data array. The others also carry code and msg,
        // which onChildClick does not read.
        citys.put("227", "{\"data\":[{\"region_id\":\"228\", \"region_name\": \"福州\",\"Pb\":\"F\"},{\"region_id\":\"277\", \"region_name\": \"泉州\",\"Pb\":\"Q\"},{\"region_id\":\"303\", \"region_name\": \"厦门\",\"Pb\":\"X\"},{\"region_id\":\"310\", \"region_name\": \"漳州\",\"Pb\":\"Z\"},{\"region_id\":\"242\", \"region_name\": \"龙岩\",\"Pb\":\"L\"},{\"region_id\":\"290\", \"region_name\": \"三明\",\"Pb\":\"S\"},{\"region_id\":\"271\", \"region_name\": \"莆田\",\"Pb\":\"P\"},{\"region_id\":\"261\", \"region_name\": \"宁德\",\"Pb\":\"N\"},{\"region_id\":\"250\", \"region_name\": \"南平\",\"Pb\":\"N\"}]}");
        // Eleven entries. Row 1 of this province returns cityId 3134, while row 0 returns the
        // province's own id 3133.
        citys.put("3133", "{\"data\":[{\"region_id\":\"3134\", \"region_name\": \"杭州\",\"Pb\":\"H\"},{\"region_id\":\"3182\", \"region_name\": \"宁波\",\"Pb\":\"N\"},{\"region_id\":\"3218\", \"region_name\": \"温州\",\"Pb\":\"W\"},{\"region_id\":\"3201\", \"region_name\": \"绍兴\",\"Pb\":\"S\"},{\"region_id\":\"3208\", \"region_name\": \"台州\",\"Pb\":\"T\"},{\"region_id\":\"3154\", \"region_name\": \"嘉兴\",\"Pb\":\"J\"},{\"region_id\":\"3162\", \"region_name\": \"金华\",\"Pb\":\"J\"},{\"region_id\":\"3148\", \"region_name\": \"湖州\",\"Pb\":\"H\"},{\"region_id\":\"3194\", \"region_name\": \"衢州\",\"Pb\":\"Q\"},{\"region_id\":\"3172\", \"region_name\": \"丽水\",\"Pb\":\"L\"},{\"region_id\":\"3230\", \"region_name\": \"舟山\",\"Pb\":\"Z\"}]}");
        // Nineteen districts, so with the 全部 row the list shows twenty.
        citys.put("1", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"10\", \"region_name\": \"海淀区\",\"Pb\":\"H\"},{\"region_id\":\"7\", \"region_name\": \"朝阳区\",\"Pb\":\"C\"},{\"region_id\":\"13\", \"region_name\": \"通州区\",\"Pb\":\"T\"},{\"region_id\":\"4\", \"region_name\": \"西城区\",\"Pb\":\"X\"},{\"region_id\":\"3276\", \"region_name\": \"亦庄开发区\",\"Pb\":\"Y\"},{\"region_id\":\"14\", \"region_name\": \"顺义区\",\"Pb\":\"S\"},{\"region_id\":\"3\", \"region_name\": \"东城区\",\"Pb\":\"D\"},{\"region_id\":\"9\", \"region_name\": \"石景山区\",\"Pb\":\"S\"},{\"region_id\":\"8\", \"region_name\": \"丰台区\",\"Pb\":\"F\"},{\"region_id\":\"16\", \"region_name\": \"大兴区\",\"Pb\":\"D\"},{\"region_id\":\"15\", \"region_name\": \"昌平区\",\"Pb\":\"C\"},{\"region_id\":\"12\", \"region_name\": \"房山区\",\"Pb\":\"F\"},{\"region_id\":\"11\", \"region_name\": \"门头沟区\",\"Pb\":\"M\"},{\"region_id\":\"19\", \"region_name\": \"密云县\",\"Pb\":\"M\"},{\"region_id\":\"17\", \"region_name\": \"怀柔区\",\"Pb\":\"H\"},{\"region_id\":\"18\", \"region_name\": \"平谷区\",\"Pb\":\"P\"},{\"region_id\":\"20\", \"region_name\": \"延庆县\",\"Pb\":\"Y\"},{\"region_id\":\"6\", \"region_name\": \"宣武区\",\"Pb\":\"X\"},{\"region_id\":\"5\", \"region_name\": \"崇文区\",\"Pb\":\"C\"}],\"msg\": \"相应的地区列表！\"}");
        citys.put("21", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"24\", \"region_name\": \"卢湾区\",\"Pb\":\"L\"},{\"region_id\":\"27\", \"region_name\": \"静安区\",\"Pb\":\"J\"},{\"region_id\":\"26\", \"region_name\": \"长宁区\",\"Pb\":\"C\"},{\"region_id\":\"23\", \"region_name\": \"黄浦区\",\"Pb\":\"H\"},{\"region_id\":\"25\", \"region_name\": \"徐汇区\",\"Pb\":\"X\"},{\"region_id\":\"35\", \"region_name\": \"浦东新区\",\"Pb\":\"P\"},{\"region_id\":\"30\", \"region_name\": \"虹口区\",\"Pb\":\"H\"},{\"region_id\":\"31\", \"region_name\": \"杨浦区\",\"Pb\":\"Y\"},{\"region_id\":\"28\", \"region_name\": \"普陀区\",\"Pb\":\"P\"},{\"region_id\":\"29\", \"region_name\": \"闸北区\",\"Pb\":\"Z\"},{\"region_id\":\"33\", \"region_name\": \"宝山区\",\"Pb\":\"B\"},{\"region_id\":\"32\", \"region_name\": \"闵行区\",\"Pb\":\"M\"},{\"region_id\":\"34\", \"region_name\": \"嘉定区\",\"Pb\":\"J\"},{\"region_id\":\"37\", \"region_name\": \"松江区\",\"Pb\":\"S\"},{\"region_id\":\"38\", \"region_name\": \"青浦区\",\"Pb\":\"Q\"},{\"region_id\":\"40\", \"region_name\": \"奉贤区\",\"Pb\":\"F\"},{\"region_id\":\"36\", \"region_name\": \"金山区\",\"Pb\":\"J\"},{\"region_id\":\"41\", \"region_name\": \"崇明县\",\"Pb\":\"C\"},{\"region_id\":\"39\", \"region_name\": \"南汇区\",\"Pb\":\"N\"}],\"msg\": \"相应的地区列表！\"}");
        citys.put("42", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"44\", \"region_name\": \"和平区\",\"Pb\":\"H\"},{\"region_id\":\"46\", \"region_name\": \"河西区\",\"Pb\":\"H\"},{\"region_id\":\"47\", \"region_name\": \"南开区\",\"Pb\":\"N\"},{\"region_id\":\"45\", \"region_name\": \"河东区\",\"Pb\":\"H\"},{\"region_id\":\"48\", \"region_name\": \"河北区\",\"Pb\":\"H\"},{\"region_id\":\"49\", \"region_name\": \"红桥区\",\"Pb\":\"H\"},{\"region_id\":\"50\", \"region_name\": \"塘沽区\",\"Pb\":\"T\"},{\"region_id\":\"54\", \"region_name\": \"西青区\",\"Pb\":\"X\"},{\"region_id\":\"53\", \"region_name\": \"东丽区\",\"Pb\":\"D\"},{\"region_id\":\"52\", \"region_name\": \"大港区\",\"Pb\":\"D\"},{\"region_id\":\"56\", \"region_name\": \"北辰区\",\"Pb\":\"B\"},{\"region_id\":\"58\", \"region_name\": \"宝坻区\",\"Pb\":\"B\"},{\"region_id\":\"51\", \"region_name\": \"汉沽区\",\"Pb\":\"H\"},{\"region_id\":\"55\", \"region_name\": \"津南区\",\"Pb\":\"J\"},{\"region_id\":\"57\", \"region_name\": \"武清区\",\"Pb\":\"W\"},{\"region_id\":\"61\", \"region_name\": \"蓟县\",\"Pb\":\"J\"},{\"region_id\":\"60\", \"region_name\": \"静海县\",\"Pb\":\"J\"},{\"region_id\":\"59\", \"region_name\": \"宁河县\",\"Pb\":\"N\"}],\"msg\": \"相应的地区列表！\"}");
        // Twenty-two entries, so tapping province 423 gives twenty-three rows. Row 2 returns
        // cityId 524, because row 0 is 全部 and row 1 is id 424.
        citys.put("423", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"424\", \"region_name\": \"广州\",\"Pb\":\"G\"},{\"region_id\":\"524\", \"region_name\": \"深圳\",\"Pb\":\"S\"},{\"region_id\":\"562\", \"region_name\": \"珠海\",\"Pb\":\"Z\"},{\"region_id\":\"441\", \"region_name\": \"东莞\",\"Pb\":\"D\"},{\"region_id\":\"500\", \"region_name\": \"汕头\",\"Pb\":\"S\"},{\"region_id\":\"561\", \"region_name\": \"中山\",\"Pb\":\"Z\"},{\"region_id\":\"455\", \"region_name\": \"惠州\",\"Pb\":\"H\"},{\"region_id\":\"461\", \"region_name\": \"江门\",\"Pb\":\"J\"},{\"region_id\":\"442\", \"region_name\": \"佛山\",\"Pb\":\"F\"},{\"region_id\":\"531\", \"region_name\": \"阳江\",\"Pb\":\"Y\"},{\"region_id\":\"542\", \"region_name\": \"湛江\",\"Pb\":\"Z\"},{\"region_id\":\"475\", \"region_name\": \"茂名\",\"Pb\":\"M\"},{\"region_id\":\"483\", \"region_name\": \"梅州\",\"Pb\":\"M\"},{\"region_id\":\"513\", \"region_name\": \"韶关\",\"Pb\":\"S\"},{\"region_id\":\"552\", \"region_name\": \"肇庆\",\"Pb\":\"Z\"},{\"region_id\":\"469\", \"region_name\": \"揭阳\",\"Pb\":\"J\"},{\"region_id\":\"491\", \"region_name\": \"清远\",\"Pb\":\"Q\"},{\"region_id\":\"437\", \"region_name\": \"潮州\",\"Pb\":\"C\"},{\"region_id\":\"508\", \"region_name\": \"汕尾\",\"Pb\":\"S\"},{\"region_id\":\"448\", \"region_name\": \"河源\",\"Pb\":\"H\"},{\"region_id\":\"536\", \"region_name\": \"云浮\",\"Pb\":\"Y\"},{\"region_id\":\"482\", \"region_name\": \"梅江区\",\"Pb\":\"M\"}],\"msg\": \"相应的地区列表！\"}");
        citys.put("1763", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"1764\", \"region_name\": \"南昌\",\"Pb\":\"N\"},{\"region_id\":\"1786\", \"region_name\": \"赣州\",\"Pb\":\"G\"},{\"region_id\":\"1824\", \"region_name\": \"九江\",\"Pb\":\"J\"},{\"region_id\":\"1843\", \"region_name\": \"上饶\",\"Pb\":\"S\"},{\"region_id\":\"1859\", \"region_name\": \"宜春\",\"Pb\":\"Y\"},{\"region_id\":\"1805\", \"region_name\": \"吉安\",\"Pb\":\"J\"},{\"region_id\":\"1774\", \"region_name\": \"抚州\",\"Pb\":\"F\"},{\"region_id\":\"1856\", \"region_name\": \"新余\",\"Pb\":\"X\"},{\"region_id\":\"1837\", \"region_name\": \"萍乡\",\"Pb\":\"P\"},{\"region_id\":\"1819\", \"region_name\": \"景德镇\",\"Pb\":\"J\"},{\"region_id\":\"1870\", \"region_name\": \"鹰潭\",\"Pb\":\"Y\"},{\"region_id\":\"3274\", \"region_name\": \"高安\",\"Pb\":\"G\"}],\"msg\": \"相应的地区列表！\"}");
        citys.put("1874", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"1875\", \"region_name\": \"沈阳\",\"Pb\":\"S\"},{\"region_id\":\"1912\", \"region_name\": \"大连\",\"Pb\":\"D\"},{\"region_id\":\"1889\", \"region_name\": \"鞍山\",\"Pb\":\"A\"},{\"region_id\":\"1982\", \"region_name\": \"营口\",\"Pb\":\"Y\"},{\"region_id\":\"1969\", \"region_name\": \"盘锦\",\"Pb\":\"P\"},{\"region_id\":\"1930\", \"region_name\": \"抚顺\",\"Pb\":\"F\"},{\"region_id\":\"1953\", \"region_name\": \"锦州\",\"Pb\":\"J\"},{\"region_id\":\"1897\", \"region_name\": \"本溪\",\"Pb\":\"B\"},{\"region_id\":\"1923\", \"region_name\": \"丹东\",\"Pb\":\"D\"},{\"region_id\":\"1974\", \"region_name\": \"铁岭\",\"Pb\":\"T\"},{\"region_id\":\"1904\", \"region_name\": \"朝阳\",\"Pb\":\"C\"},{\"region_id\":\"1961\", \"region_name\": \"辽阳\",\"Pb\":\"L\"},{\"region_id\":\"1946\", \"region_name\": \"葫芦岛\",\"Pb\":\"H\"},{\"region_id\":\"1938\", \"region_name\": \"阜新\",\"Pb\":\"F\"}],\"msg\": \"相应的地区列表！\"}");
        citys.put("1436", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"1437\", \"region_name\": \"长沙\",\"Pb\":\"C\"},{\"region_id\":\"1514\", \"region_name\": \"湘潭\",\"Pb\":\"X\"},{\"region_id\":\"1563\", \"region_name\": \"株洲\",\"Pb\":\"Z\"},{\"region_id\":\"1548\", \"region_name\": \"岳阳\",\"Pb\":\"Y\"},{\"region_id\":\"1457\", \"region_name\": \"郴州\",\"Pb\":\"C\"},{\"region_id\":\"1469\", \"region_name\": \"衡阳\",\"Pb\":\"H\"},{\"region_id\":\"1447\", \"region_name\": \"常德\",\"Pb\":\"C\"},{\"region_id\":\"1529\", \"region_name\": \"益阳\",\"Pb\":\"Y\"},{\"region_id\":\"1495\", \"region_name\": \"娄底\",\"Pb\":\"L\"},{\"region_id\":\"1558\", \"region_name\": \"张家界\",\"Pb\":\"Z\"},{\"region_id\":\"1536\", \"region_name\": \"永州\",\"Pb\":\"Y\"},{\"region_id\":\"1482\", \"region_name\": \"怀化\",\"Pb\":\"H\"},{\"region_id\":\"1501\", \"region_name\": \"邵阳\",\"Pb\":\"S\"},{\"region_id\":\"1520\", \"region_name\": \"湘西土家族苗族自治州\",\"Pb\":\"X\"}],\"msg\": \"相应的地区列表！\"}");
        // Forty entries, so the city list for id 62 has forty-one rows including 全部.
        citys.put("62", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"75\", \"region_name\": \"渝北区\",\"Pb\":\"Y\"},{\"region_id\":\"70\", \"region_name\": \"九龙坡区\",\"Pb\":\"J\"},{\"region_id\":\"66\", \"region_name\": \"渝中区\",\"Pb\":\"Y\"},{\"region_id\":\"64\", \"region_name\": \"万州区\",\"Pb\":\"W\"},{\"region_id\":\"69\", \"region_name\": \"沙坪坝区\",\"Pb\":\"S\"},{\"region_id\":\"65\", \"region_name\": \"涪陵区\",\"Pb\":\"F\"},{\"region_id\":\"71\", \"region_name\": \"南岸区\",\"Pb\":\"N\"},{\"region_id\":\"76\", \"region_name\": \"巴南区\",\"Pb\":\"B\"},{\"region_id\":\"100\", \"region_name\": \"江津\",\"Pb\":\"J\"},{\"region_id\":\"78\", \"region_name\": \"长寿区\",\"Pb\":\"C\"},{\"region_id\":\"101\", \"region_name\": \"合川\",\"Pb\":\"H\"},{\"region_id\":\"72\", \"region_name\": \"北碚区\",\"Pb\":\"B\"},{\"region_id\":\"79\", \"region_name\": \"綦江县\",\"Pb\":\"Q\"},{\"region_id\":\"82\", \"region_name\": \"大足县\",\"Pb\":\"D\"},{\"region_id\":\"84\", \"region_name\": \"璧山县\",\"Pb\":\"B\"},{\"region_id\":\"83\", \"region_name\": \"荣昌县\",\"Pb\":\"R\"},{\"region_id\":\"91\", \"region_name\": \"开县\",\"Pb\":\"K\"},{\"region_id\":\"81\", \"region_name\": \"铜梁县\",\"Pb\":\"T\"},{\"region_id\":\"103\", \"region_name\": \"南川\",\"Pb\":\"N\"},{\"region_id\":\"67\", \"region_name\": \"大渡口区\",\"Pb\":\"D\"},{\"region_id\":\"88\", \"region_name\": \"垫江县\",\"Pb\":\"D\"},{\"region_id\":\"90\", \"region_name\": \"忠县\",\"Pb\":\"Z\"},{\"region_id\":\"85\", \"region_name\": \"梁平县\",\"Pb\":\"L\"},{\"region_id\":\"77\", \"region_name\": \"黔江区\",\"Pb\":\"Q\"},{\"region_id\":\"93\", \"region_name\": \"奉节县\",\"Pb\":\"F\"},{\"region_id\":\"92\", \"region_name\": \"云阳县\",\"Pb\":\"Y\"},{\"region_id\":\"87\", \"region_name\": \"丰都县\",\"Pb\":\"F\"},{\"region_id\":\"89\", \"region_name\": \"武隆县\",\"Pb\":\"W\"},{\"region_id\":\"97\", \"region_name\": \"秀山土家族苗族自治县\",\"Pb\":\"X\"},{\"region_id\":\"68\", \"region_name\": \"江北区\",\"Pb\":\"J\"},{\"region_id\":\"96\", \"region_name\": \"石柱土家族自治县\",\"Pb\":\"D\"},{\"region_id\":\"98\", \"region_name\": \"酉阳土家族苗族自治县\",\"Pb\":\"Y\"},{\"region_id\":\"99\", \"region_name\": \"彭水苗族土家族自治县\",\"Pb\":\"P\"},{\"region_id\":\"94\", \"region_name\": \"巫山县\",\"Pb\":\"W\"},{\"region_id\":\"95\", \"region_name\": \"巫溪县\",\"Pb\":\"W\"},{\"region_id\":\"86\", \"region_name\": \"城口县\",\"Pb\":\"C\"},{\"region_id\":\"80\", \"region_name\": \"潼南县\",\"Pb\":\"T\"},{\"region_id\":\"102\", \"region_name\": \"永川\",\"Pb\":\"Y\"},{\"region_id\":\"74\", \"region_name\": \"双桥区\",\"Pb\":\"S\"},{\"region_id\":\"73\", \"region_name\": \"万盛区\",\"Pb\":\"W\"}],\"msg\": \"相应的地区列表！\"}");
        citys.put("2182", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"2183\", \"region_name\": \"济南\",\"Pb\":\"J\"},{\"region_id\":\"2268\", \"region_name\": \"青岛\",\"Pb\":\"Q\"},{\"region_id\":\"2311\", \"region_name\": \"烟台\",\"Pb\":\"Y\"},{\"region_id\":\"2298\", \"region_name\": \"潍坊\",\"Pb\":\"W\"},{\"region_id\":\"2331\", \"region_name\": \"淄博\",\"Pb\":\"Z\"},{\"region_id\":\"2230\", \"region_name\": \"济宁\",\"Pb\":\"J\"},{\"region_id\":\"2255\", \"region_name\": \"临沂\",\"Pb\":\"L\"},{\"region_id\":\"2214\", \"region_name\": \"东营\",\"Pb\":\"D\"},{\"region_id\":\"2293\", \"region_name\": \"威海\",\"Pb\":\"W\"},{\"region_id\":\"2286\", \"region_name\": \"泰安\",\"Pb\":\"T\"},{\"region_id\":\"2202\", \"region_name\": \"德州\",\"Pb\":\"D\"},{\"region_id\":\"2246\", \"region_name\": \"聊城\",\"Pb\":\"L\"},{\"region_id\":\"2194\", \"region_name\": \"滨州\",\"Pb\":\"B\"},{\"region_id\":\"2324\", \"region_name\": \"枣庄\",\"Pb\":\"Z\"},{\"region_id\":\"2281\", \"region_name\": \"日照\",\"Pb\":\"R\"},{\"region_id\":\"2220\", \"region_name\": \"菏泽\",\"Pb\":\"H\"},{\"region_id\":\"2243\", \"region_name\": \"莱芜\",\"Pb\":\"L\"}],\"msg\": \"相应的地区列表！\"}");
        citys.put("1643", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"1644\", \"region_name\": \"南京\",\"Pb\":\"N\"},{\"region_id\":\"1692\", \"region_name\": \"苏州\",\"Pb\":\"S\"},{\"region_id\":\"1717\", \"region_name\": \"无锡\",\"Pb\":\"W\"},{\"region_id\":\"1658\", \"region_name\": \"常州\",\"Pb\":\"C\"},{\"region_id\":\"1683\", \"region_name\": \"南通\",\"Pb\":\"N\"},{\"region_id\":\"1710\", \"region_name\": \"泰州\",\"Pb\":\"T\"},{\"region_id\":\"1726\", \"region_name\": \"徐州\",\"Pb\":\"X\"},{\"region_id\":\"1675\", \"region_name\": \"连云港\",\"Pb\":\"L\"},{\"region_id\":\"1666\", \"region_name\": \"淮安\",\"Pb\":\"H\"},{\"region_id\":\"1704\", \"region_name\": \"宿迁\",\"Pb\":\"S\"},{\"region_id\":\"1756\", \"region_name\": \"镇江\",\"Pb\":\"Z\"},{\"region_id\":\"1748\", \"region_name\": \"扬州\",\"Pb\":\"Y\"},{\"region_id\":\"1738\", \"region_name\": \"盐城\",\"Pb\":\"Y\"}],\"msg\": \"相应的地区列表！\"}");
        // Seventeen entries. One object is written without a space after its colon, and the parser
        // reads it the same as the others.
        citys.put("104", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"105\", \"region_name\": \"合肥\",\"Pb\":\"H\"},{\"region_id\":\"211\", \"region_name\": \"芜湖\",\"Pb\":\"W\"},{\"region_id\":\"195\", \"region_name\": \"马鞍山\",\"Pb\":\"M\"},{\"region_id\":\"125\", \"region_name\": \"蚌埠\",\"Pb\":\"B\"},{\"region_id\":\"113\", \"region_name\": \"安庆\",\"Pb\":\"A\"},{\"region_id\":\"172\", \"region_name\": \"淮南\",\"Pb\":\"H\"},{\"region_id\":\"206\", \"region_name\":\"铜陵\",\"Pb\":\"T\"},{\"region_id\":\"149\", \"region_name\": \"滁州\",\"Pb\":\"C\"},{\"region_id\":\"158\", \"region_name\": \"阜阳\",\"Pb\":\"F\"},{\"region_id\":\"167\", \"region_name\": \"淮北\",\"Pb\":\"H\"},{\"region_id\":\"187\", \"region_name\": \"六安\",\"Pb\":\"L\"},{\"region_id\":\"138\", \"region_name\": \"巢湖\",\"Pb\":\"C\"},{\"region_id\":\"219\", \"region_name\": \"宣城\",\"Pb\":\"X\"},{\"region_id\":\"179\", \"region_name\": \"黄山\",\"Pb\":\"H\"},{\"region_id\":\"200\", \"region_name\": \"宿州\",\"Pb\":\"S\"},{\"region_id\":\"133\", \"region_name\": \"亳州\",\"Pb\":\"B\"},{\"region_id\":\"144\", \"region_name\": \"池州\",\"Pb\":\"C\"}],\"msg\": \"相应的地区列表！\"}");
        citys.put("566", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"567\", \"region_name\": \"南宁\",\"Pb\":\"N\"},{\"region_id\":\"659\", \"region_name\": \"柳州\",\"Pb\":\"L\"},{\"region_id\":\"617\", \"region_name\": \"桂林\",\"Pb\":\"G\"},{\"region_id\":\"683\", \"region_name\": \"玉林\",\"Pb\":\"Y\"},{\"region_id\":\"675\", \"region_name\": \"梧州\",\"Pb\":\"W\"},{\"region_id\":\"580\", \"region_name\": \"百色\",\"Pb\":\"B\"},{\"region_id\":\"611\", \"region_name\": \"贵港\",\"Pb\":\"G\"},{\"region_id\":\"670\", \"region_name\": \"钦州\",\"Pb\":\"Q\"},{\"region_id\":\"635\", \"region_name\": \"河池\",\"Pb\":\"H\"},{\"region_id\":\"593\", \"region_name\": \"北海\",\"Pb\":\"B\"},{\"region_id\":\"598\", \"region_name\": \"崇左\",\"Pb\":\"C\"},{\"region_id\":\"652\", \"region_name\": \"来宾\",\"Pb\":\"L\"},{\"region_id\":\"606\", \"region_name\": \"防城港\",\"Pb\":\"F\"},{\"region_id\":\"647\", \"region_name\": \"贺州\",\"Pb\":\"H\"}],\"msg\": \"相应的地区列表！\"}");
        // Eleven entries, and the first city, at row 1, has id 2341.
        citys.put("2340", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"2341\", \"region_name\": \"太原\",\"Pb\":\"T\"},{\"region_id\":\"2366\", \"region_name\": \"大同\",\"Pb\":\"D\"},{\"region_id\":\"2451\", \"region_name\": \"阳泉\",\"Pb\":\"Y\"},{\"region_id\":\"2352\", \"region_name\": \"长治\",\"Pb\":\"C\"},{\"region_id\":\"2429\", \"region_name\": \"朔州\",\"Pb\":\"S\"},{\"region_id\":\"2397\", \"region_name\": \"临汾\",\"Pb\":\"L\"},{\"region_id\":\"2385\", \"region_name\": \"晋中\",\"Pb\":\"J\"},{\"region_id\":\"2378\", \"region_name\": \"晋城\",\"Pb\":\"J\"},{\"region_id\":\"2457\", \"region_name\": \"运城\",\"Pb\":\"Y\"},{\"region_id\":\"2436\", \"region_name\": \"忻州\",\"Pb\":\"X\"},{\"region_id\":\"2415\", \"region_name\": \"吕梁\",\"Pb\":\"L\"}],\"msg\": \"相应的地区列表！\"}");
        citys.put("998", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"999\", \"region_name\": \"郑州\",\"Pb\":\"Z\"},{\"region_id\":\"1052\", \"region_name\": \"洛阳\",\"Pb\":\"L\"},{\"region_id\":\"1029\", \"region_name\": \"焦作\",\"Pb\":\"J\"},{\"region_id\":\"1012\", \"region_name\": \"安阳\",\"Pb\":\"A\"},{\"region_id\":\"1088\", \"region_name\": \"平顶山\",\"Pb\":\"P\"},{\"region_id\":\"1068\", \"region_name\": \"漯河\",\"Pb\":\"L\"},{\"region_id\":\"1022\", \"region_name\": \"鹤壁\",\"Pb\":\"H\"},{\"region_id\":\"1123\", \"region_name\": \"新乡\",\"Pb\":\"X\"},{\"region_id\":\"1074\", \"region_name\": \"南阳\",\"Pb\":\"N\"},{\"region_id\":\"1028\", \"region_name\": \"济源\",\"Pb\":\"J\"},{\"region_id\":\"1113\", \"region_name\": \"商丘\",\"Pb\":\"S\"},{\"region_id\":\"1099\", \"region_name\": \"濮阳\",\"Pb\":\"P\"},{\"region_id\":\"1041\", \"region_name\": \"开封\",\"Pb\":\"K\"},{\"region_id\":\"1106\", \"region_name\": \"三门峡\",\"Pb\":\"S\"},{\"region_id\":\"1136\", \"region_name\": \"信阳\",\"Pb\":\"X\"},{\"region_id\":\"1165\", \"region_name\": \"驻马店\",\"Pb\":\"Z\"},{\"region_id\":\"1154\", \"region_name\": \"周口\",\"Pb\":\"Z\"},{\"region_id\":\"1147\", \"region_name\": \"许昌\",\"Pb\":\"X\"},{\"region_id\":\"3269\",\"region_name\": \"益州\",\"Pb\":\"Y\"}],\"msg\": \"相应的地区列表！\"}");
        // Eleven entries. Row 0 returns the province id 814 and row 1 returns 815.
        citys.put("814", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"815\", \"region_name\": \"石家庄\",\"Pb\":\"S\"},{\"region_id\":\"839\", \"region_name\": \"保定\",\"Pb\":\"B\"},{\"region_id\":\"894\", \"region_name\": \"邯郸\",\"Pb\":\"H\"},{\"region_id\":\"882\", \"region_name\": \"承德\",\"Pb\":\"C\"},{\"region_id\":\"980\", \"region_name\": \"张家口\",\"Pb\":\"Z\"},{\"region_id\":\"945\", \"region_name\": \"唐山\",\"Pb\":\"T\"},{\"region_id\":\"937\", \"region_name\": \"秦皇岛\",\"Pb\":\"Q\"},{\"region_id\":\"926\", \"region_name\": \"廊坊\",\"Pb\":\"L\"},{\"region_id\":\"865\", \"region_name\": \"沧州\",\"Pb\":\"C\"},{\"region_id\":\"914\", \"region_name\": \"衡水\",\"Pb\":\"H\"},{\"region_id\":\"960\", \"region_name\": \"邢台\",\"Pb\":\"X\"}],\"msg\": \"相应的地区列表！\"}");
        citys.put("1176", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"1177\", \"region_name\": \"哈尔滨\",\"Pb\":\"H\"},{\"region_id\":\"1265\", \"region_name\": \"齐齐哈尔\",\"Pb\":\"Q\"},{\"region_id\":\"1249\", \"region_name\": \"牡丹江\",\"Pb\":\"M\"},{\"region_id\":\"1237\", \"region_name\": \"佳木斯\",\"Pb\":\"J\"},{\"region_id\":\"1227\", \"region_name\": \"鸡西\",\"Pb\":\"J\"},{\"region_id\":\"1211\", \"region_name\": \"鹤岗\",\"Pb\":\"H\"},{\"region_id\":\"1282\", \"region_name\": \"双鸭山\",\"Pb\":\"S\"},{\"region_id\":\"1197\", \"region_name\": \"大庆\",\"Pb\":\"D\"},{\"region_id\":\"1260\", \"region_name\": \"七台河\",\"Pb\":\"Q\"},{\"region_id\":\"1302\", \"region_name\": \"伊春\",\"Pb\":\"Y\"},{\"region_id\":\"1220\", \"region_name\": \"黑河\",\"Pb\":\"H\"},{\"region_id\":\"1291\", \"region_name\": \"绥化\",\"Pb\":\"S\"},{\"region_id\":\"1207\", \"region_name\": \"大兴安岭地区\",\"Pb\":\"D\"}],\"msg\": \"相应的地区列表！\"}");
        citys.put("1320", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"1321\", \"region_name\": \"武汉\",\"Pb\":\"W\"},{\"region_id\":\"1422\", \"region_name\": \"宜昌\",\"Pb\":\"Y\"},{\"region_id\":\"1404\", \"region_name\": \"襄阳\",\"Pb\":\"X\"},{\"region_id\":\"1372\", \"region_name\": \"荆州\",\"Pb\":\"J\"},{\"region_id\":\"1348\", \"region_name\": \"黄冈\",\"Pb\":\"H\"},{\"region_id\":\"1414\", \"region_name\": \"孝感\",\"Pb\":\"X\"},{\"region_id\":\"1366\", \"region_name\": \"荆门\",\"Pb\":\"J\"},{\"region_id\":\"1359\", \"region_name\": \"黄石\",\"Pb\":\"H\"},{\"region_id\":\"1383\", \"region_name\": \"十堰\",\"Pb\":\"S\"},{\"region_id\":\"1397\", \"region_name\": \"咸宁\",\"Pb\":\"X\"},{\"region_id\":\"1392\", \"region_name\": \"随州\",\"Pb\":\"S\"},{\"region_id\":\"1335\", \"region_name\": \"鄂州\",\"Pb\":\"E\"},{\"region_id\":\"1339\", \"region_name\": \"恩施土家族苗族自治州\",\"Pb\":\"E\"},{\"region_id\":\"1396\", \"region_name\": \"仙桃\",\"Pb\":\"X\"},{\"region_id\":\"1381\", \"region_name\": \"潜江\",\"Pb\":\"Q\"},{\"region_id\":\"1395\", \"region_name\": \"天门\",\"Pb\":\"T\"},{\"region_id\":\"1382\", \"region_name\": \"神农架林区\",\"Pb\":\"S\"}],\"msg\": \"相应的地区列表！\"}");
        citys.put("1573", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"1574\", \"region_name\": \"长春\",\"Pb\":\"C\"},{\"region_id\":\"1598\", \"region_name\": \"吉林\",\"Pb\":\"J\"},{\"region_id\":\"1620\", \"region_name\": \"松原\",\"Pb\":\"S\"},{\"region_id\":\"1613\", \"region_name\": \"四平\",\"Pb\":\"S\"},{\"region_id\":\"1626\", \"region_name\": \"通化\",\"Pb\":\"T\"},{\"region_id\":\"1634\", \"region_name\": \"延边朝鲜族自治州\",\"Pb\":\"Y\"},{\"region_id\":\"1591\", \"region_name\": \"白山\",\"Pb\":\"B\"},{\"region_id\":\"1585\", \"region_name\": \"白城\",\"Pb\":\"B\"},{\"region_id\":\"1608\", \"region_name\": \"辽源\",\"Pb\":\"L\"}],\"msg\": \"相应的地区列表！\"}");
        citys.put("2589", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"2590\", \"region_name\": \"成都\",\"Pb\":\"C\"},{\"region_id\":\"2722\", \"region_name\": \"绵阳\",\"Pb\":\"M\"},{\"region_id\":\"2637\", \"region_name\": \"德阳\",\"Pb\":\"D\"},{\"region_id\":\"2769\", \"region_name\": \"宜宾\",\"Pb\":\"Y\"},{\"region_id\":\"2738\", \"region_name\": \"南充\",\"Pb\":\"N\"},{\"region_id\":\"2629\", \"region_name\": \"达州\",\"Pb\":\"D\"},{\"region_id\":\"2689\", \"region_name\": \"凉山彝族自治州\",\"Pb\":\"L\"},{\"region_id\":\"2677\", \"region_name\": \"乐山\",\"Pb\":\"L\"},{\"region_id\":\"2707\", \"region_name\": \"泸州\",\"Pb\":\"L\"},{\"region_id\":\"2732\", \"region_name\": \"内江\",\"Pb\":\"N\"},{\"region_id\":\"2780\", \"region_name\": \"资阳\",\"Pb\":\"Z\"},{\"region_id\":\"2785\", \"region_name\": \"自贡\",\"Pb\":\"Z\"},{\"region_id\":\"2715\", \"region_name\": \"眉山\",\"Pb\":\"M\"},{\"region_id\":\"2663\", \"region_name\": \"广安\",\"Pb\":\"G\"},{\"region_id\":\"2748\", \"region_name\": \"攀枝花\",\"Pb\":\"P\"},{\"region_id\":\"2669\", \"region_name\": \"广元\",\"Pb\":\"G\"},{\"region_id\":\"2754\", \"region_name\": \"遂宁\",\"Pb\":\"S\"},{\"region_id\":\"2760\", \"region_name\": \"雅安\",\"Pb\":\"Y\"},{\"region_id\":\"2624\", \"region_name\": \"巴中\",\"Pb\":\"B\"},{\"region_id\":\"2610\", \"region_name\": \"阿坝藏族羌族自治州\",\"Pb\":\"A\"},{\"region_id\":\"2644\", \"region_name\": \"甘孜藏族自治州\",\"Pb\":\"G\"}],\"msg\": \"相应的地区列表！\"}");
        citys.put("2987", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"2988\", \"region_name\": \"昆明\",\"Pb\":\"K\"},{\"region_id\":\"3077\", \"region_name\": \"曲靖\",\"Pb\":\"Q\"},{\"region_id\":\"3111\", \"region_name\": \"玉溪\",\"Pb\":\"Y\"},{\"region_id\":\"3043\", \"region_name\": \"红河哈尼族彝族自治州\",\"Pb\":\"H\"},{\"region_id\":\"3020\", \"region_name\": \"大理白族自治州\",\"Pb\":\"D\"},{\"region_id\":\"3009\", \"region_name\": \"楚雄彝族自治州\",\"Pb\":\"C\"},{\"region_id\":\"3121\", \"region_name\": \"昭通\",\"Pb\":\"Z\"},{\"region_id\":\"3098\", \"region_name\": \"文山壮族苗族自治州\",\"Pb\":\"W\"},{\"region_id\":\"3003\", \"region_name\": \"保山\",\"Pb\":\"B\"},{\"region_id\":\"3087\", \"region_name\": \"普洱\",\"Pb\":\"S\"},{\"region_id\":\"3063\", \"region_name\": \"临沧\",\"Pb\":\"L\"},{\"region_id\":\"3107\", \"region_name\": \"西双版纳\",\"Pb\":\"X\"},{\"region_id\":\"3057\", \"region_name\": \"丽江\",\"Pb\":\"L\"},{\"region_id\":\"3033\", \"region_name\": \"德宏傣族景颇族自治州\",\"Pb\":\"D\"},{\"region_id\":\"3072\", \"region_name\": \"怒江傈僳族自治州\",\"Pb\":\"N\"},{\"region_id\":\"3039\", \"region_name\": \"迪庆藏族自治州\",\"Pb\":\"D\"}],\"msg\": \"相应的地区列表！\"}");
        citys.put("322", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"323\", \"region_name\": \"兰州\",\"Pb\":\"L\"},{\"region_id\":\"359\", \"region_name\": \"酒泉\",\"Pb\":\"J\"},{\"region_id\":\"394\", \"region_name\": \"庆阳\",\"Pb\":\"Q\"},{\"region_id\":\"332\", \"region_name\": \"白银\",\"Pb\":\"B\"},{\"region_id\":\"403\", \"region_name\": \"天水\",\"Pb\":\"T\"},{\"region_id\":\"386\", \"region_name\": \"平凉\",\"Pb\":\"P\"},{\"region_id\":\"411\", \"region_name\": \"武威\",\"Pb\":\"W\"},{\"region_id\":\"416\", \"region_name\": \"张掖\",\"Pb\":\"Z\"},{\"region_id\":\"355\", \"region_name\": \"嘉峪关\",\"Pb\":\"J\"},{\"region_id\":\"356\", \"region_name\": \"金昌\",\"Pb\":\"J\"},{\"region_id\":\"376\", \"region_name\": \"陇南\",\"Pb\":\"L\"},{\"region_id\":\"338\", \"region_name\": \"定西\",\"Pb\":\"D\"},{\"region_id\":\"367\", \"region_name\": \"临夏回族自治州\",\"Pb\":\"L\"},{\"region_id\":\"346\", \"region_name\": \"甘南藏族自治州\",\"Pb\":\"G\"}],\"msg\": \"相应的地区列表！\"}");
        citys.put("690", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"691\", \"region_name\": \"贵阳\",\"Pb\":\"G\"},{\"region_id\":\"773\", \"region_name\": \"遵义\",\"Pb\":\"Z\"},{\"region_id\":\"702\", \"region_name\": \"安顺\",\"Pb\":\"A\"},{\"region_id\":\"718\", \"region_name\": \"六盘水\",\"Pb\":\"L\"},{\"region_id\":\"709\", \"region_name\": \"毕节地区\",\"Pb\":\"B\"},{\"region_id\":\"762\", \"region_name\": \"铜仁地区\",\"Pb\":\"T\"},{\"region_id\":\"740\", \"region_name\": \"黔南\",\"Pb\":\"Q\"},{\"region_id\":\"723\", \"region_name\": \"黔东南\",\"Pb\":\"Q\"},{\"region_id\":\"753\", \"region_name\": \"黔西南\",\"Pb\":\"Q\"}],\"msg\": \"相应的地区列表！\"}");
        // Twenty-two entries. Several objects lack the space after a colon; spacing between tokens
        // does not change the parsed values.
        citys.put("788", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"789\", \"region_name\": \"海口\",\"Pb\":\"H\"},{\"region_id\":\"798\", \"region_name\": \"儋州\",\"Pb\":\"D\"},{\"region_id\":\"807\", \"region_name\": \"三亚\",\"Pb\":\"S\"},{\"region_id\":\"810\", \"region_name\": \"文昌\",\"Pb\":\"W\"},{\"region_id\":\"797\", \"region_name\": \"澄迈县\",\"Pb\":\"C\"},{\"region_id\":\"805\", \"region_name\": \"琼海\",\"Pb\":\"Q\"},{\"region_id\":\"809\", \"region_name\": \"万宁\",\"Pb\":\"W\"},{\"region_id\":\"800\", \"region_name\": \"东方\",\"Pb\":\"D\"},{\"region_id\":\"802\", \"region_name\": \"临高县\",\"Pb\":\"L\"},{\"region_id\":\"796\", \"region_name\": \"昌江黎族自治县\",\"Pb\":\"C\"},{\"region_id\":\"803\", \"region_name\": \"陵水\",\"Pb\":\"L\"},{\"region_id\":\"801\", \"region_name\": \"乐东黎族自治县\",\"Pb\":\"L\"},{\"region_id\":\"799\", \"region_name\": \"定安县\",\"Pb\":\"D\"},{\"region_id\":\"808\", \"region_name\": \"屯昌县\",\"Pb\":\"T\"},{\"region_id\":\"3271\", \"region_name\": \"洋浦\",\"Pb\":\"Y\"},{\"region_id\":\"794\", \"region_name\":\"白沙\",\"Pb\":\"B\"},{\"region_id\":\"804\", \"region_name\": \"南沙群岛\",\"Pb\":\"N\"},{\"region_id\":\"795\", \"region_name\": \"保亭\",\"Pb\":\"B\"},{\"region_id\":\"812\", \"region_name\": \"西沙群岛\",\"Pb\":\"X\"},{\"region_id\":\"811\", \"region_name\": \"五指山\",\"Pb\":\"W\"},{\"region_id\":\"813\", \"region_name\": \"中沙群岛的岛礁及其海域\",\"Pb\":\"Z\"},{\"region_id\":\"806\", \"region_name\": \"琼中\",\"Pb\":\"Q\"}],\"msg\": \"相应的地区列表！\"}");
        // The space before one closing brace is ordinary JSON whitespace and parses normally.
        citys.put("1989", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"1990\", \"region_name\": \"呼和浩特\",\"Pb\":\"H\"},{\"region_id\":\"2035\", \"region_name\": \"鄂尔多斯\",\"Pb\":\"E\"},{\"region_id\":\"2012\", \"region_name\": \"包头\",\"Pb\":\"B\"},{\"region_id\":\"2058\", \"region_name\": \"通辽\",\"Pb\":\"T\"},{\"region_id\":\"2022\", \"region_name\": \"赤峰\",\"Pb\":\"C\"},{\"region_id\":\"2044\", \"region_name\": \"呼伦贝尔\",\"Pb\":\"H\"},{\"region_id\":\"2004\", \"region_name\": \"巴彦淖尔\",\"Pb\":\"B\"},{\"region_id\":\"2083\", \"region_name\": \"锡林郭勒盟\",\"Pb\":\"X\"},{\"region_id\":\"2071\", \"region_name\": \"乌兰察布\",\"Pb\":\"W\"},{\"region_id\":\"2067\", \"region_name\": \"乌海\",\"Pb\":\"W\"},{\"region_id\":\"2000\", \"region_name\": \"阿拉善盟\",\"Pb\":\"A\" },{\"region_id\":\"2096\", \"region_name\": \"兴安盟\",\"Pb\":\"X\"}],\"msg\": \"相应的地区列表！\"}");
        // Five entries, the shortest list in this table, so this province shows six rows.
        citys.put("2103", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"2104\", \"region_name\": \"银川\",\"Pb\":\"Y\"},{\"region_id\":\"2117\", \"region_name\": \"石嘴山\",\"Pb\":\"S\"},{\"region_id\":\"2121\", \"region_name\": \"吴忠\",\"Pb\":\"W\"},{\"region_id\":\"2126\", \"region_name\": \"中卫\",\"Pb\":\"Z\"},{\"region_id\":\"2111\", \"region_name\": \"固原\",\"Pb\":\"G\"}],\"msg\": \"相应的地区列表！\"}");
        // Eight entries. One object is written without a space after its colon, and the parser
        // treats it like the rest.
        citys.put("2130", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"2131\", \"region_name\": \"西宁\",\"Pb\":\"X\"},{\"region_id\":\"2164\", \"region_name\": \"海西蒙古族藏族自治州\",\"Pb\":\"H\"},{\"region_id\":\"2151\", \"region_name\": \"海东地区\",\"Pb\":\"H\"},{\"region_id\":\"2158\", \"region_name\": \"海南藏族自治州\",\"Pb\":\"H\"},{\"region_id\":\"2146\", \"region_name\": \"海北\",\"Pb\":\"H\"},{\"region_id\":\"2175\", \"region_name\": \"玉树藏族自治州\",\"Pb\":\"Y\"},{\"region_id\":\"2139\", \"region_name\":\"果洛\",\"Pb\":\"G\"},{\"region_id\":\"2170\", \"region_name\": \"黄南藏族自治州\",\"Pb\":\"H\"}],\"msg\": \"相应的地区列表！\"}");
        citys.put("2471", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"2472\", \"region_name\": \"西安\",\"Pb\":\"X\"},{\"region_id\":\"2576\", \"region_name\": \"榆林\",\"Pb\":\"Y\"},{\"region_id\":\"2547\", \"region_name\": \"咸阳\",\"Pb\":\"X\"},{\"region_id\":\"2497\", \"region_name\": \"宝鸡\",\"Pb\":\"B\"},{\"region_id\":\"2562\", \"region_name\": \"延安\",\"Pb\":\"Y\"},{\"region_id\":\"2535\", \"region_name\": \"渭南\",\"Pb\":\"W\"},{\"region_id\":\"2510\", \"region_name\": \"汉中\",\"Pb\":\"H\"},{\"region_id\":\"2486\", \"region_name\": \"安康\",\"Pb\":\"A\"},{\"region_id\":\"2522\", \"region_name\": \"商洛\",\"Pb\":\"S\"},{\"region_id\":\"2530\", \"region_name\": \"铜川\",\"Pb\":\"T\"}],\"msg\": \"相应的地区列表！\"}");
        // Seven entries. One object is written with no spaces at all and still parses to the same
        // three fields.
        citys.put("2792", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"2793\", \"region_name\": \"拉萨\",\"Pb\":\"L\"},{\"region_id\":\"2841\", \"region_name\": \"日喀则地区\",\"Pb\":\"R\"},{\"region_id\":\"2810\", \"region_name\": \"昌都地区\",\"Pb\":\"C\"},{\"region_id\":\"2860\", \"region_name\": \"山南地区\",\"Pb\":\"S\"},{\"region_id\":\"2822\",\"region_name\":\"林芝\",\"Pb\":\"L\"},{\"region_id\":\"2830\", \"region_name\": \"那曲\",\"Pb\":\"N\"},{\"region_id\":\"2802\", \"region_name\": \"阿里地区\",\"Pb\":\"A\"}],\"msg\": \"相应的地区列表！\"}");
        // The double spaces before two names lie between tokens, not inside the strings, so the
        // stored names have no leading spaces.
        citys.put("2873", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"2874\", \"region_name\": \"乌鲁木齐\",\"Pb\":\"W\"},{\"region_id\":\"2961\", \"region_name\": \"石河子\",\"Pb\":\"D\"},{\"region_id\":\"2925\", \"region_name\": \"哈密地区\",\"Pb\":\"H\"},{\"region_id\":\"2938\", \"region_name\": \"喀什地区\",\"Pb\":\"K\"},{\"region_id\":\"2929\", \"region_name\": \"和田地区\",\"Pb\":\"H\"},{\"region_id\":\"2916\", \"region_name\": \"昌吉回族自治州\",\"Pb\":\"C\"},{\"region_id\":\"2951\", \"region_name\": \"克拉玛依\",\"Pb\":\"K\"},{\"region_id\":\"2975\", \"region_name\": \"五家渠\",\"Pb\":\"W\"},{\"region_id\":\"2962\", \"region_name\": \"塔城地区\",\"Pb\":\"D\"},{\"region_id\":\"2976\", \"region_name\":  \"伊犁哈萨克自治州\",\"Pb\":\"Y\"},{\"region_id\":\"2971\", \"region_name\": \"吐鲁番地区\",\"Pb\":\"T\"},{\"region_id\":\"2970\", \"region_name\":  \"图木舒克\",\"Pb\":\"T\"},{\"region_id\":\"2956\", \"region_name\": \"克孜勒苏柯尔克孜自治州\",\"Pb\":\"K\"},{\"region_id\":\"2912\", \"region_name\": \"博尔塔拉蒙古自治州\",\"Pb\":\"B\"},{\"region_id\":\"2894\", \"region_name\": \"阿勒泰地区\",\"Pb\":\"A\"},{\"region_id\":\"2902\", \"region_name\": \"巴音郭楞蒙古自治州\",\"Pb\":\"B\"},{\"region_id\":\"2883\", \"region_name\": \"阿克苏地区\",\"Pb\":\"A\"},{\"region_id\":\"2893\", \"region_name\": \"阿拉尔\",\"Pb\":\"A\"}],\"msg\": \"相应的地区列表！\"}");
        // Twenty-four entries, so tapping province 3242 gives twenty-five rows, and row 1 returns
        // cityId 3243.
        citys.put("3242", "{\"code\":\"ok\",\"data\":[{\"region_id\":\"3243\", \"region_name\": \"台北\",\"Pb\":\"T\"},{\"region_id\":\"3244\", \"region_name\": \"高雄\",\"Pb\":\"G\"},{\"region_id\":\"3257\", \"region_name\": \"台南\",\"Pb\":\"T\"},{\"region_id\":\"3259\", \"region_name\": \"台中\",\"Pb\":\"T\"},{\"region_id\":\"3255\", \"region_name\": \"台北县\",\"Pb\":\"T\"},{\"region_id\":\"3245\", \"region_name\": \"高雄县\",\"Pb\":\"G\"},{\"region_id\":\"3256\", \"region_name\": \"台东县\",\"Pb\":\"T\"},{\"region_id\":\"3258\", \"region_name\": \"台南县\",\"Pb\":\"T\"},{\"region_id\":\"3260\", \"region_name\": \"台中县\",\"Pb\":\"T\"},{\"region_id\":\"3261\", \"region_name\": \"桃园县\",\"Pb\":\"T\"},{\"region_id\":\"3246\", \"region_name\": \"花莲县\",\"Pb\":\"H\"},{\"region_id\":\"3247\", \"region_name\": \"基隆\",\"Pb\":\"J\"},{\"region_id\":\"3264\", \"region_name\": \"宜兰县\",\"Pb\":\"Y\"},{\"region_id\":\"3248\", \"region_name\": \"嘉义\",\"Pb\":\"J\"},{\"region_id\":\"3249\", \"region_name\": \"嘉义县\",\"Pb\":\"J\"},{\"region_id\":\"3265\", \"region_name\": \"云林县\",\"Pb\":\"Y\"},{\"region_id\":\"3266\", \"region_name\": \"彰化县\",\"Pb\":\"Z\"},{\"region_id\":\"3252\", \"region_name\": \"南投县\",\"Pb\":\"N\"},{\"region_id\":\"3253\", \"region_name\": \"澎湖县\",\"Pb\":\"P\"},{\"region_id\":\"3254\", \"region_name\": \"屏东县\",\"Pb\":\"B\"},{\"region_id\":\"3262\", \"region_name\": \"新竹\",\"Pb\":\"X\"},{\"region_id\":\"3263\", \"region_name\": \"新竹县\",\"Pb\":\"X\"},{\"region_id\":\"3250\", \"region_name\": \"金门县\",\"Pb\":\"J\"},{\"region_id\":\"3251\", \"region_name\": \"苗栗县\",\"Pb\":\"M\"}],\"msg\": \"相应的地区列表！\"}");
        // The returned map is new on each call and is not kept in a field, so each tap pays for
        // building all 32 entries again.
        return citys;
    }
}
