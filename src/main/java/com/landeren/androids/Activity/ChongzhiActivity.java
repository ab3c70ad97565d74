package com.landeren.androids.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.billing.Billing;
import com.landeren.androids.R;
import com.landeren.androids.service.LanderenApplication;
import com.landeren.androids.utils.AlertDialogUtil;
import com.landeren.androids.utils.Constant;
import com.landeren.androids.utils.HttpRespon;
import com.landeren.androids.utils.HttpUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值: the amount goes to CreateOrder, and the order it answers is handed to the payment service.
 */
public class ChongzhiActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText et_money;
    private TextView tv_state;
    private MyHandler myHandler;
    /**
     * Raw JSON of the last CreateOrder answer. The HTTP callback writes it and only refreshUI
     * reads it.
     */
    private String returnString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_chongzhi);
        myHandler = new MyHandler(this);
        et_money = (EditText) findViewById(R.id.et_money);
        tv_state = (TextView) findViewById(R.id.tv_state);
        ((TextView) findViewById(R.id.tv_money)).setText(LanderenApplication.Userinfo.getString("money", ""));
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_sure:
                // Only an empty field is rejected; any other text, e.g. "abc" or "-5", is sent as
                // typed.
                if (TextUtils.isEmpty(et_money.getText().toString())) {
                    AlertDialogUtil.Alert(this, "提示", "请输入充值金额").show();
                } else {
                    createOrder();
                }
                break;
        }
    }

    private void createOrder() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", Constant.TOKEN);
        params.put("member_id", LanderenApplication.Userinfo.getString("member_id", ""));
        params.put("money", et_money.getText().toString());
        // The answer is taken as a plain String so that refreshUI can read code, msg and order_id
        // from it itself.
        HttpUtil.getInstance().GetData(params, Constant.CREATE_ORDER, new HttpRespon<String>(String.class) {
            @Override
            public void onSuccess(String s) {
                // The answer is stored before the message is sent, so the handler finds it set.
                returnString = s;
                myHandler.sendEmptyMessage(0);
            }

            @Override
            public void onError(String s) {
            }
        });
    }

    /**
     * On "ok" the order goes to the payment service and its answer is shown; otherwise the
     * server's msg is shown.
     */
    private void refreshUI() {
        try {
            JSONObject object = new JSONObject(returnString);
            String code = object.getString("code");
            String msg = object.getString("msg");
            if ("ok".equals(code)) {
                String orderNo = object.getString("order_id");
                // Billing.pay gets the order id and the amount text. Only an answer equal to
                // Billing.UNPAID counts as unpaid; any other answer is shown as success.
                if (Billing.UNPAID.equals(Billing.pay(orderNo, et_money.getText().toString()))) {
                    tv_state.setText("订单" + orderNo + "未支付，充值未完成");
                } else {
                    tv_state.setText("充值成功");
                }
            } else if (!"".equals(msg)) {
                AlertDialogUtil.Alert(this, "提示", msg).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the activity weakly so a pending message does not keep a closed screen alive; a
     * message that arrives after the activity is collected is dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<ChongzhiActivity> chongzhiActivityWeakReference;

        public MyHandler(ChongzhiActivity activity) {
            chongzhiActivityWeakReference = new WeakReference<ChongzhiActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChongzhiActivity activity = chongzhiActivityWeakReference.get();
            if (activity == null) {
                return;
            }
            // createOrder is the only sender of what 0.
            if (msg.what == 0) {
                activity.refreshUI();
            }
        }
    }
}
