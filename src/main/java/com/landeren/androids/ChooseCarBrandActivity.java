package com.landeren.androids;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.landeren.androids.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The brand picker of SecondActivity: "全部品牌" and the brands of GetCarBrandList; a tap returns
 * result 1 with the brand in optBrand_id/optBrand and the other choices empty.
 */
public class ChooseCarBrandActivity extends Activity implements AdapterView.OnItemClickListener {
    private ArrayList<String> ids = new ArrayList<String>();
    private ArrayList<String> names = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_car_brand);
        ids.add("");
        names.add("全部品牌");
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        ListView lv_brand = (ListView) findViewById(R.id.lv_brand);
        lv_brand.setAdapter(adapter);
        lv_brand.setOnItemClickListener(this);

        HashMap<String, String> pHashMap = new HashMap<String, String>();
        pHashMap.put("parentid", "0");
        pHashMap.put("token", Constant.TOKEN);
        AjaxParams params = new AjaxParams();
        // The body is a single sJson field that holds the JSON of parentid "0" and the token.
        params.put("sJson", new Gson().toJson(pHashMap));
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.addHeader("Content-Type", "application/x-www-form-urlencoded");
        finalHttp.post(Constant.GET_BRAND_LIST, params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject jsonObject = new JSONObject(t.toString());
                    // Any code other than "ok" leaves only the all-brands row. An item missing
                    // BrandId or BrandName ends the loop with the earlier rows already added, but
                    // the adapter is not notified.
                    if ("ok".equals(jsonObject.getString("code"))) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            ids.add(data.getJSONObject(i).getString("BrandId"));
                            names.add(data.getJSONObject(i).getString("BrandName"));
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        data.putExtra("optBrand_id", ids.get(position));
        // Position 0 sends an empty brand name rather than "全部品牌", matching its empty id.
        data.putExtra("optBrand", position == 0 ? "" : names.get(position));
        // Every choice below the brand is cleared, e.g. picking a new brand also empties optSerial
        // and optCar.
        data.putExtra("car_type", "");
        data.putExtra("car_type_text", "");
        data.putExtra("optSerial_id", "");
        data.putExtra("optSerial", "");
        data.putExtra("optCar", "");
        data.putExtra("optCarName", "");
        setResult(1, data);
        finish();
    }
}
