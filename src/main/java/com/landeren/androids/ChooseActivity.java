package com.landeren.androids;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrano.network.PostmainBean;
import com.landeren.androids.utils.Constant;

/**
 * The filter screen of SecondActivity: price, car age and mileage, each sent as the index of its
 * choice; "确定" writes them into SecondActivity.postmainBean and returns result 9.
 */
public class ChooseActivity extends Activity implements View.OnClickListener {
    private Spinner sp_price, sp_caryear, sp_mileage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);
        String optBrand = getIntent().getStringExtra("optBrand");
        String carTypeName = getIntent().getStringExtra("car_type_name");
        ((TextView) findViewById(R.id.tv_brand)).setText("品牌：" + (optBrand == null || "".equals(optBrand) ? "全部品牌" : optBrand)
                + "  车型：" + (carTypeName == null ? "" : carTypeName));
        PostmainBean bean = SecondActivity.postmainBean;
        sp_price = initSpinner(R.id.sp_price, Constant.ARR_PRICE_STRING, bean.getPrice());
        sp_caryear = initSpinner(R.id.sp_caryear, Constant.ARR_CARYEAR_STRING, bean.getCaryear());
        sp_mileage = initSpinner(R.id.sp_mileage, Constant.ARR_CAR_COURSE, bean.getMileage());
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    private Spinner initSpinner(int id, String[] items, String value) {
        Spinner spinner = (Spinner) findViewById(id);
        spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, items));
        // Stored values are indexes into items, e.g. "2" selects the third entry. Null or empty
        // keeps the first entry, and text that is not a number throws NumberFormatException.
        if (value != null && !"".equals(value)) {
            spinner.setSelection(Integer.parseInt(value));
        }
        return spinner;
    }

    @Override
    public void onClick(View v) {
        SecondActivity.postmainBean.setPrice(sp_price.getSelectedItemPosition() + "");
        SecondActivity.postmainBean.setCaryear(sp_caryear.getSelectedItemPosition() + "");
        SecondActivity.postmainBean.setMileage(sp_mileage.getSelectedItemPosition() + "");
        setResult(9);
        finish();
    }
}
