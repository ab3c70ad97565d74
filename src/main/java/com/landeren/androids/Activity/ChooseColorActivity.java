package com.landeren.androids.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.landeren.androids.R;

/**
 * 选择车身颜色: a tap returns the colour's name ("colorName") and id ("colorId", its place in the
 * list from 1).
 */
public class ChooseColorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_color);
        setTitle("选择颜色");
        // This is final so that the click listener can index it.
        final String[] colors = getResources().getStringArray(R.array.car_colors);
        ListView lv_color = (ListView) findViewById(R.id.lv_color);
        lv_color.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, colors));
        lv_color.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("colorName", colors[position]);
                // The position is 0-based, so 1 is added before it is sent as text: the third
                // colour gives "3". The array's order therefore fixes the ids the caller receives.
                intent.putExtra("colorId", String.valueOf(position + 1));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
