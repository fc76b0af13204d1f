/*
 * Lets the user pick a top-up amount, requests an order and then a payment order through PayModel,
 * and hands the payment info to PayUtils. Caller identity, channel and endpoint mode arrive as
 * intent extras. The next button calls getOrder, its success callback calls getPayOrder with
 * pay_way, that success starts payV2, and the payment result opens SmkPayResultActivity. The
 * fields charge_type, amtcharge and pay_way carry the user's choices between these callbacks, and
 * order_id and time carry order data to the result screen. Each exit this code takes sets result
 * code 6: result "1" on back, or "0" plus order_id after the result screen returns 3.
 */
package com.velroria.increatorpay.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velroria.increatorpay.R;
import com.velroria.increatorpay.callback.PayCallBack;
import com.velroria.increatorpay.callback.PayResultCallback;
import com.velroria.increatorpay.model.PayModel;
import com.velroria.increatorpay.utils.PayUtils;
import com.velroria.increatorpay.utils.UsualUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Payactivity extends AppCompatActivity implements AdapterView.OnItemClickListener , PayCallBack{
    ImageView back_img ;
    EditText ed_tradeMoney ;
    RelativeLayout layout_amtedit ;
    List<AmtBean> list = new ArrayList<>();
    GridView grid ;
    PhoneAdapter adapter ;
    Button next_step ;
    ImageView ali_img ;
    PayModel model ;
    String Urlmodel ,channel , name , cert_type, cert_no,time ,order_id ;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pay);
        name = getIntent().getStringExtra("name") ;
        cert_no = getIntent().getStringExtra("cert_no");
        cert_type = getIntent().getStringExtra("cert_type");
        Urlmodel = getIntent().getStringExtra("model");
        channel = getIntent().getStringExtra("channel") ;
        // Passing this as the PayCallBack routes both request replies to the methods below;
        // construction also sets the static url and key from Urlmodel.
        model = new PayModel(this, this, Urlmodel, channel);
        initView();
        initGridData();

    }

    /**
     * 初始化视图
     */
    private void initView(){
        layout_amtedit = (RelativeLayout) findViewById(R.id.layout_amtedit);
        back_img = (ImageView) findViewById(R.id.back_img) ;
        ali_img = (ImageView) findViewById(R.id.ali_img) ;
        ed_tradeMoney = (EditText) findViewById(R.id.ed_tradeMoney) ;
        ed_tradeMoney.addTextChangedListener(textatch);
        grid = (GridView) findViewById(R.id.grid) ;
        grid.setOnItemClickListener(this);
        next_step = (Button) findViewById(R.id.next_step);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow reports the same result as the back key: code 6 with result "1".
                Intent intent = new Intent();
                intent.putExtra("result","1");
                setResult(6, intent);
                finish();
            }
        });
        ali_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "02" is both the default and the only pay_way that getPayOrderScuess acts on.
                pay_way = "02";
                ali_img.setBackgroundResource(R.mipmap.xzx);
            }
        });
        next_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 5 is the "other" item, so the typed amount is used; any other index reuses
                // the amtcharge set by onItemClick. Before any tap, charge_type is 1, so the
                // default "1000" is ordered, which is the first item and the one shown
                // highlighted.
                if(charge_type == 5){
                    String charge_amt = ed_tradeMoney.getText().toString().trim() ;
                    // The "." check keeps Double.parseDouble from throwing on a lone point; zero
                    // values such as "0.00" are rejected just below.
                    if(!charge_amt.equals("") && !charge_amt.equals(null) && !charge_amt.equals(".")){
                        double tr_amt_d = Double.parseDouble(charge_amt) ;
                        if(charge_amt.equals("") || tr_amt_d == 0){
                            Toast.makeText(Payactivity.this,"充值金额不能为空",Toast.LENGTH_LONG).show();
                        }else {
                            buildProgressDialog() ;
                            // The typed yuan value goes through UsualUtils.yuanToFen into
                            // amtcharge, which the result screen later receives as "amt".
                            amtcharge = UsualUtils.yuanToFen(charge_amt);
                            model.getOrder(name, cert_no, amtcharge,cert_type);
                        }
                    }else {
                        Toast.makeText(Payactivity.this,"充值金额不能为空",Toast.LENGTH_LONG).show();
                    }

                }else {
                    // This path shows no progress dialog, but the callbacks still call
                    // cancelProgressDialog, which then does nothing.
                    model.getOrder(name, cert_no, amtcharge,cert_type);
                }
            }
        });
    }
    /**
     * 显示默认充值金额
     */
    private void initGridData() {
        // Each amt is the label's yuan figure times 100, e.g. 10元 gives "1000". The list order
        // matters: index 5 must stay the "other" item, because onItemClick and the next button
        // both test for 5.
        AmtBean bean = new AmtBean();
        bean.setAmt("1000");
        bean.setFace_price("10元");
        AmtBean bean2 = new AmtBean();
        bean2.setAmt("2000") ;
        bean2.setFace_price("20元");
        AmtBean bean3 = new AmtBean() ;
        bean3.setAmt("3000");
        bean3.setFace_price("30元");
        AmtBean bean4 = new AmtBean() ;
        bean4.setAmt("5000");
        bean4.setFace_price("50元");
        AmtBean bean5 = new AmtBean() ;
        bean5.setAmt("10000");
        bean5.setFace_price("100元");
        AmtBean bean6 = new AmtBean();
        bean6.setAmt("other");
        bean6.setFace_price("其他金额");

        list.add(bean);
        list.add(bean2);
        list.add(bean3);
        list.add(bean4);
        list.add(bean5);
        list.add(bean6);
        adapter = new PhoneAdapter(this , list);
        grid.setAdapter(adapter);

    }

    /**
     * 输入框限制
     */
    private TextWatcher textatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
        }
        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            // Limits input to two decimal places. For "12.345" the point is at index 2 and 6-1-2=3
            // digits follow it, so the text becomes "12.34". setText fires this watcher again, but
            // now only 2 digits follow and it stops; setSelection keeps the cursor at the end.
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    ed_tradeMoney.setText(s);
                    ed_tradeMoney.setSelection(s.length());
                }
            }

        }
        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    /**
     * These defaults match the first grid item, which PhoneAdapter highlights at start.
     */
    String pay_way = "02" ;
    String amtcharge = "1000" ;
    int charge_type = 1 ;
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // charge_type records the tapped index. Index 5 only reveals the amount field and leaves
        // amtcharge unchanged until the next button converts the typed value.
        charge_type = i ;
        adapter.change(i);
        adapter.notifyDataSetChanged();
        if (i == 5) {
            layout_amtedit.setVisibility(View.VISIBLE);
        } else {
            amtcharge = list.get(i).getAmt() ;
            layout_amtedit.setVisibility(View.GONE);
        }
    }
    @Override
    public void getOrderOnScuess(OrderBean orderBean) {
        cancelProgressDialog();
        // order_id and time are kept for the result screen and for the final activity result.
        order_id = orderBean.getOrder_id() ;
        time = orderBean.getOrder_time();
        model.getPayOrder(orderBean.getOrder_id(),pay_way);
    }
    @Override
    public void getOrderFailure(String e) {
        cancelProgressDialog();
        Toast.makeText(Payactivity.this,e,Toast.LENGTH_LONG).show();

    }
    @Override
    public void getPayOrderScuess(String res) {
        cancelProgressDialog();
        // PayUtils receives the callback field below, which opens the result screen when a payment
        // reports back.
        PayUtils payUtils = new PayUtils(Payactivity.this , callback) ;
        try {
            JSONObject res_object = new JSONObject(res) ;
            String resStr = res_object.getString("result");
            // A result of "0" with pay_way "02" passes orderinfo to payV2, while any other result
            // shows msg; a JSONException is only printed.
            if(resStr.equals("0")){
                if(pay_way.equals("02")){
                    payUtils.payV2(res_object.getString("orderinfo"),0);
                }
            }else{
                Toast.makeText(Payactivity.this,res_object.getString("msg"),Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    @Override
    public void getPayOrderFailure(String e) {
        Toast.makeText(this, e, Toast.LENGTH_LONG).show();
        cancelProgressDialog();
    }

    /**
     * 支付结果回调
     */
    PayResultCallback callback = new PayResultCallback() {
        @Override
        public void payResult(String stute) {
            // The stute value is not read: the result screen opens with request code 2 whatever
            // status is reported.
            Intent intentpass = new Intent(Payactivity.this, SmkPayResultActivity.class);
            intentpass.putExtra("pay_way" , pay_way);
            intentpass.putExtra("order_id" , order_id);
            intentpass.putExtra("time" , time);
            intentpass.putExtra("amt" , amtcharge);
            startActivityForResult(intentpass, 2);
        }
    };




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SmkPayResultActivity sets 3 on each of its exits, so returning from it ends this
        // activity with result "0" and the order id; requestCode is not checked.
        if(resultCode == 3){
            Intent intentpass = new Intent() ;
            intentpass.putExtra("result" , "0");
            intentpass.putExtra("order_id" , order_id);
            setResult(6,intentpass);
            finish();
        }
    }

    /**
     * 返回键监听
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled; repeated key events fall through to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Intent intentpass = new Intent() ;
            intentpass.putExtra("result","1");
            setResult(6, intentpass);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void buildProgressDialog() {
        // Created once and then reused; setCancelable(false) keeps the user from dismissing it
        // while a request runs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.setMessage("");
        progressDialog.setCancelable((false));
        progressDialog.show();
    }
    public void cancelProgressDialog() {
        // Does nothing if the dialog was never built or is not showing, so every callback can call
        // it.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
