package com.landeren.androids.Fragment;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landeren.androids.Activity.CarDetailActivity;
import com.landeren.androids.R;
import com.landeren.androids.adapter.FavCarAdapter;
import com.landeren.androids.pojo.FavCar;

import java.util.ArrayList;

/**
 * Lists the favourite cars that the car detail saved in the usertable of stu.db; a row opens the
 * car's detail. The list is read again on every resume, so a car taken off there is gone here.
 */
public class MyFavCarFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView btn_back;
    private ListView lv_fav;
    /**
     * Refilled in place on each resume; favCarAdapter is built over it and notified after each
     * refill.
     */
    private ArrayList<FavCar> dataList = new ArrayList<>();
    private FavCarAdapter favCarAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_my_favcar, container, false);
        btn_back = (ImageView) view.findViewById(R.id.btn_back);
        lv_fav = (ListView) view.findViewById(R.id.lv_fav);
        btn_back.setOnClickListener(this);
        favCarAdapter = new FavCarAdapter(dataList);
        lv_fav.setAdapter(favCarAdapter);
        lv_fav.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first stops rows from doubling when the fragment resumes again.
        dataList.clear();
        SQLiteDatabase db = new CarDetailActivity.DBOpenHelper(getActivity(), CarDetailActivity.DB_NAME, null, CarDetailActivity.DB_VERSION).getReadableDatabase();
        // Every column and every row is read, in table order with no sorting.
        Cursor cursor = db.query(CarDetailActivity.DB_TABLE, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            FavCar favCar = new FavCar();
            // Columns are looked up by name, so the table must have car_sell_id, img, title, time
            // and money.
            favCar.setCarSellId(cursor.getString(cursor.getColumnIndex("car_sell_id")));
            favCar.setImg(cursor.getString(cursor.getColumnIndex("img")));
            favCar.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            favCar.setTime(cursor.getString(cursor.getColumnIndex("time")));
            favCar.setMoney(cursor.getString(cursor.getColumnIndex("money")));
            dataList.add(favCar);
        }
        cursor.close();
        // The database is closed once the rows are copied, so nothing stays open while the
        // fragment is paused.
        db.close();
        favCarAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Back pops the top entry of the host activity's fragment back stack instead of
                // finishing the activity.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id is read from the row's view, not from dataList, so it depends on the adapter
        // writing car_sell_id into tv_car_sell_id.
        TextView textView = (TextView) view.findViewById(R.id.tv_car_sell_id);
        Intent intent = new Intent(getActivity(), CarDetailActivity.class);
        intent.putExtra("carsellid", textView.getText().toString());
        startActivity(intent);
    }
}
