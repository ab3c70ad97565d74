/*
 * Shows the current member's sell entries in an XListView and rebuilds the list whenever the
 * fragment resumes. onResume calls onRefresh, which resets page and dataList, and then initData
 * sends the request. The HTTP callback stores the reply in returnString and signals MyHandler. On
 * the main thread, refreshUI then appends parsed CarSellBasic rows, advances page and decides
 * whether load-more stays on, and onLoad stops the list's indicators after both success and
 * failure. page, dataList and returnString are the state these steps share, and the adapter reads
 * dataList directly. The back button pops the fragment, tv_public opens AddCarSellActivity, and a
 * popup of date, time and weekday pickers can be built and shown.
 */
package com.landeren.androids.Fragment;

import com.landeren.androids.utils.Constant;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.landeren.androids.Activity.AddCarSellActivity;
import com.landeren.androids.R;
import com.landeren.androids.adapter.MemberSellCarAdapter;
import com.landeren.androids.pojo.CarSellBasic;
import com.landeren.androids.service.LanderenApplication;
import com.landeren.androids.ui.XListView;
import com.landeren.androids.utils.HttpRespon;
import com.landeren.androids.utils.HttpUtil;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the sell entries for the member_id stored in LanderenApplication.Userinfo from GetCarList,
 * with pull-to-refresh and page-by-page loading.
 */
public class MemberSellCarFragment extends Fragment implements View.OnClickListener,XListView.IXListViewListener{
    private TextView tv_title;
    private ImageView btn_back;
    private TextView tv_public;
    private XListView xlv_data;
    private RelativeLayout rl_title;
    private MyHandler myHandler;
    /**
     * Holds the latest reply body from the HTTP callback until refreshUI parses it after message
     * 0; each successful reply overwrites it.
     */
    private String returnString;
    /**
     * Rows from every page loaded since the last refresh build up here, and the adapter reads this
     * same list object, so it is cleared rather than replaced.
     */
    private ArrayList<CarSellBasic> dataList=new ArrayList<>();
    /**
     * The next page to request, starting at 1. refreshUI advances it after each ok reply and
     * onRefresh sets it back to 1.
     */
    private int page=1;
    private MemberSellCarAdapter memberSellCarAdapter;
    /**
     * Kept as a field so the popup's buttons can dismiss the window that showPopu created.
     */
    private PopupWindow popupWindow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_member_sell_car,container,false);
        // initView only wires the views; the first request is sent from onResume.
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView(View view) {
        myHandler = new MyHandler(this);
        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        btn_back = (ImageView) view.findViewById(R.id.btn_back);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_public = (TextView) view.findViewById(R.id.tv_public);
        xlv_data = (XListView) view.findViewById(R.id.xlv_data);
        // rl_title and tv_title send clicks to onClick, but no case there matches their ids, so
        // tapping them does nothing.
        rl_title.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        tv_public.setOnClickListener(this);
        // One adapter wraps dataList for the view's life, so the notify in refreshUI reaches the
        // adapter the list view shows and a load-more keeps the list where it was.
        memberSellCarAdapter=new MemberSellCarAdapter(dataList,getActivity());
        xlv_data.setAdapter(memberSellCarAdapter);
        xlv_data.setXListViewListener(this);
    }

    /**
     * Inflates the scheduling layout, wires its controls through loadPopuwindowData, then shows it
     * as a full-screen window.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showPopu() {
        View view=LayoutInflater.from(getActivity()).inflate(R.layout.popuwindow_timing,null,false);
        loadPopuwindowData(view);

        // The final true makes the window focusable, so it takes key and touch input ahead of the
        // activity beneath it.
        popupWindow = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        view.measure(0,0);

        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        popupWindow.showAtLocation(view,Gravity.NO_GRAVITY,0,0);
    }

    /**
     * The picked values are only written into the popup's own text views and are not stored
     * anywhere else in this class.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void loadPopuwindowData(final View view) {

        // One box per weekday, Monday to Sunday, in the order the switch below uses.
        final CheckBox cb_weekday1 = (CheckBox) view.findViewById(R.id.cb_weekday1);
        final CheckBox cb_weekday2 = (CheckBox) view.findViewById(R.id.cb_weekday2);
        final CheckBox cb_weekday3 = (CheckBox) view.findViewById(R.id.cb_weekday3);
        final CheckBox cb_weekday4 = (CheckBox) view.findViewById(R.id.cb_weekday4);
        final CheckBox cb_weekday5 = (CheckBox) view.findViewById(R.id.cb_weekday5);
        final CheckBox cb_weekday6 = (CheckBox) view.findViewById(R.id.cb_weekday6);
        final CheckBox cb_weekday7 = (CheckBox) view.findViewById(R.id.cb_weekday7);

        final TextView tv_start_date = (TextView) view.findViewById(R.id.tv_start_date);
        LinearLayout ll_start_date = (LinearLayout) view.findViewById(R.id.ll_start_date);
        ll_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each picker dialog opens on the current date.
                Calendar calendar=Calendar.getInstance();
                new DatePickerDialog(view.getContext(), AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, so month+1 gives the calendar month;
                        // neither month nor day is zero-padded, so March appears as 3.
                        tv_start_date.setText(year+"-"+(month+1)+"-"+dayOfMonth);

                    }
                },calendar.get(calendar.YEAR),calendar.get(calendar.MONTH),calendar.get(calendar.DAY_OF_MONTH)).show();
            }
        });

        final TextView tv_end_date = (TextView) view.findViewById(R.id.tv_end_date);
        LinearLayout ll_end_date = (LinearLayout) view.findViewById(R.id.ll_end_date);
        ll_end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar=Calendar.getInstance();
                new DatePickerDialog(view.getContext(), AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        tv_end_date.setText(year+"-"+(month+1)+"-"+dayOfMonth);
                        // Picking an end date first disables all seven boxes; the loop below then
                        // re-enables only the weekdays the range covers.
                        cb_weekday1.setEnabled(false);
                        cb_weekday2.setEnabled(false);
                        cb_weekday3.setEnabled(false);
                        cb_weekday4.setEnabled(false);
                        cb_weekday5.setEnabled(false);
                        cb_weekday6.setEnabled(false);
                        cb_weekday7.setEnabled(false);
                        SimpleDateFormat sdf=new SimpleDateFormat("yyy-MM-dd");
                        try {

                            // Both dates are read back from the text views, so a start date must
                            // already be set. If that text is empty or does not parse,
                            // ParseException is caught and all seven boxes stay disabled.
                            Date startDate=sdf.parse(tv_start_date.getText().toString());
                            Date endDate=sdf.parse(tv_end_date.getText().toString());
                            // enable only the weekdays that occur between the start and end dates
                            while (startDate.getTime()<endDate.getTime())
                            {
                                // Moves forward one day per pass, and the end date itself is never
                                // checked. For example, a Monday start and a Wednesday end enable
                                // only Monday and Tuesday. Equal dates, or an end before the
                                // start, enable none, and a span of seven or more days enables all
                                // seven.
                                Calendar cal=Calendar.getInstance();
                                cal.setTime(startDate);
                                switch(cal.get(Calendar.DAY_OF_WEEK)){
                                    case Calendar.MONDAY:
                                        cb_weekday1.setEnabled(true);
                                        break;
                                    case Calendar.TUESDAY:
                                        cb_weekday2.setEnabled(true);
                                        break;
                                    case Calendar.WEDNESDAY:
                                        cb_weekday3.setEnabled(true);
                                        break;
                                    case Calendar.THURSDAY:
                                        cb_weekday4.setEnabled(true);
                                        break;
                                    case Calendar.FRIDAY:
                                        cb_weekday5.setEnabled(true);
                                        break;
                                    case Calendar.SATURDAY:
                                        cb_weekday6.setEnabled(true);
                                        break;
                                    case Calendar.SUNDAY:
                                        cb_weekday7.setEnabled(true);
                                        break;
                                }
                                // Calendar.add carries the day over month and year ends, so the
                                // loop moves past them correctly.
                                cal.add(Calendar.DATE,1);
                                startDate=cal.getTime();
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                },calendar.get(calendar.YEAR),calendar.get(calendar.MONTH),calendar.get(calendar.DAY_OF_MONTH)).show();
            }
        });

        final TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        LinearLayout ll_time = (LinearLayout) view.findViewById(R.id.ll_time);
        ll_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar=Calendar.getInstance();
                // The false argument shows the dialog in 12-hour mode.
                new TimePickerDialog(view.getContext(), AlertDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // hourOfDay is always 0 to 23 whatever mode the dialog showed, and minutes
                        // are not padded, so five past nine in the evening appears as 21:5.
                        tv_time.setText(hourOfDay+":"+minute);
                    }
                },calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE),false).show();
            }
        });

        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // This is the popup's own back icon, separate from the fragment's btn_back field.
        ImageView btn_back = (ImageView) view.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                // Back pops the activity's fragment back stack rather than finishing the activity.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.tv_public:
                Intent intent =new Intent(getActivity(),AddCarSellActivity.class);
                intent.putExtra("car_sell_id", "");
                startActivity(intent);
                // overridePendingTransition has to come right after startActivity to replace that
                // launch's animation.
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The adapter is told about the emptied list at once, so old rows disappear before the new
        // reply arrives.
        page = 1;
        dataList.clear();
        memberSellCarAdapter.notifyDataSetChanged();
        initData();
    }

    @Override
    public void onLoadMore() {
        // Asks for the current value of page, which refreshUI has already moved past the last page
        // it loaded.
        initData();
    }
    //XListView methods
    private void onLoad() {
        // Called after every reply, good or bad, so neither the refresh header nor the load-more
        // footer keeps spinning; it also sets the header's last-refresh label.
        xlv_data.stopRefresh();
        xlv_data.stopLoadMore();
        xlv_data.setRefreshTime("刚刚");
    }

    private void refreshUI()
    {
        JSONObject jsonObject= null;
        try {
            // A JSONException from a bad body, a missing code or pagesize, or a missing field in
            // any row ends parsing here. Rows added before it stay in the list, and the adapter is
            // still notified below.
            jsonObject = new JSONObject(returnString);
            String code=jsonObject.getString("code");
            // pagesize is used as the total number of pages, because it is compared with page
            // after the increment.
            Integer pagesize=jsonObject.getInt("pagesize");
            // Load-more is switched back on for every parsed reply, so only the last-page check
            // below can turn it off.
            xlv_data.setPullLoadEnable(true);
            // Any code other than ok adds no rows and leaves page unchanged.
            if ("ok".equals(code)){
                JSONArray dataArray=jsonObject.getJSONArray("data");
                for (int i=0;i<dataArray.length();i++){
                    CarSellBasic carSellBasic = new CarSellBasic();
                    carSellBasic.setCarMore(dataArray.getJSONObject(i).getString("car_more"));
                    carSellBasic.setCarSellId(dataArray.getJSONObject(i).getLong("car_sell_id"));
                    carSellBasic.setCarSendAccess(dataArray.getJSONObject(i).getString("car_send_access"));
                    carSellBasic.setCarState(dataArray.getJSONObject(i).getString("car_state"));
                    carSellBasic.setCarMoney(dataArray.getJSONObject(i).getDouble("car_money"));
                    carSellBasic.setCarCheck(dataArray.getJSONObject(i).getString("car_check"));
                    carSellBasic.setCarPic1(dataArray.getJSONObject(i).getString("car_pic_1"));
                    carSellBasic.setTuiGuang(dataArray.getJSONObject(i).getString("tuiguang"));
                    carSellBasic.setCarSendTime(dataArray.getJSONObject(i).getString("car_send_time"));
                    dataList.add(carSellBasic);
                }
                page++;
                // Example: with pagesize 3, loading the third page makes page 4, and 4>3 hides the
                // footer so no fourth page is requested.
                if (page>pagesize){
                    xlv_data.setPullLoadEnable(false);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even after a parse error, so the list view matches the rows actually in dataList.
        memberSellCarAdapter.notifyDataSetChanged();
        onLoad();
    }

    private void initData() {
        // Turns the footer back on before each request, including a refresh after the last page
        // was reached.
        xlv_data.setPullLoadEnable(true);

        HashMap<String,String> params = new HashMap<>();
        params.put("token",Constant.TOKEN);
        // If no member_id is stored, an empty string is sent.
        params.put("car_send_id", LanderenApplication.Userinfo.getString("member_id",""));
        params.put("page",""+page);
        params.put("car_sell_id","");
        params.put("car_check","");
        // onSuccess only stores the reply and posts message 0, so parsing and the adapter update
        // run on the thread that created myHandler. onError leaves the list as it is and only
        // stops the indicators.
        HttpUtil.getInstance().GetData(params, Constant.GET_CAR_LIST, new HttpRespon<String>(String.class) {
            @Override
            public void onSuccess(String data) {
                returnString = data;
                myHandler.sendEmptyMessage(0);
            }

            @Override
            public void onError(String msg) {
                myHandler.sendEmptyMessage(1);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, including the first display and the return from
        // AddCarSellActivity.
        onRefresh();
    }

    /**
     * Reaches the fragment through a WeakReference and drops the message once that reference is
     * cleared. Message 0 shows a reply, message 1 ends a failed request.
     */
    class  MyHandler extends Handler{
        WeakReference<MemberSellCarFragment> memberSellCarFragmentWeakReference;
        public MyHandler(MemberSellCarFragment memberSellCarFragment) {
            memberSellCarFragmentWeakReference=new WeakReference<MemberSellCarFragment>(memberSellCarFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Returns null once the fragment has been collected; the message is then ignored.
            MemberSellCarFragment memberSellCarFragment=memberSellCarFragmentWeakReference.get();
            if (memberSellCarFragment==null){
                return;
            }
            switch (msg.what){
                case 0:
                    memberSellCarFragment.refreshUI();
                    break;
                case 1:
                    memberSellCarFragment.onLoad();
                    break;
            }
        }
    }

}
