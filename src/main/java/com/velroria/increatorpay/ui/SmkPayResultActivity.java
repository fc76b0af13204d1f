/*
 * Shows a finished payment's amount, order number and time from the launching intent's extras, and
 * reports result code 3 whichever way the user leaves. Payactivity treats code 3 as completion and
 * passes order_id back to its own caller.
 */
package com.velroria.increatorpay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velroria.increatorpay.R;
import com.velroria.increatorpay.utils.UsualUtils;

public class SmkPayResultActivity extends AppCompatActivity {
    TextView order_no , pay_way ,amt , order_time ;
    ImageView  back_img;
    Button comfir ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        initView();
    }

    private void initView(){
        back_img = (ImageView) findViewById(R.id.back_img) ;
        // back_img and comfir are null-checked, so the layout may leave them out; the four
        // TextViews are used without a check and must exist.
        if(back_img != null){
            back_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    setResult(3,intent);
                    finish();
                }
            });
        }
        amt = (TextView) findViewById(R.id.nnsmk_amt) ;
        pay_way = (TextView) findViewById(R.id.smk_pay_way) ;
        order_no = (TextView) findViewById(R.id.smk_order_no) ;
        order_time = (TextView) findViewById(R.id.smk_order_time) ;
        // The pay_way extra is not read; this field is always set to empty.
        pay_way.setText("");
        Log.e("amtamt" , getIntent().getStringExtra("amt"));
        // amt arrives as Payactivity's amtcharge, e.g. "1000" for the 10元 item, and
        // UsualUtils.changeMoney formats it for display.
        amt.setText("" + UsualUtils.changeMoney(getIntent().getStringExtra("amt")));
        order_no.setText(getIntent().getStringExtra("order_id"));
        order_time.setText(getIntent().getStringExtra("time"));
        comfir = (Button) findViewById(R.id.smk_comfir);
        if(comfir != null){
            comfir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    setResult(3,intent);
                    finish();
                }
            });
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key, back arrow and confirm button all set result 3 with an empty intent;
        // repeated back events fall through.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            setResult(3,intent);
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
