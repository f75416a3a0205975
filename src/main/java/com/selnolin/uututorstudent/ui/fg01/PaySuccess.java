/*
 * Shows the paid amount and payment type of a completed order and sends the user back to
 * MainActivity. onCreate reads the Order_Money, Order_Num and Order_PayType extras that
 * PayForClass puts in, and initView turns the type code into a label. The title back arrow, the
 * back key and both links all call popAllActivityExceptOne with MainActivity, and the order link
 * also opens MyOrderList.
 */
package com.selnolin.uututorstudent.ui.fg01;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.ui.MainActivity;
import com.selnolin.uututorstudent.ui.fg04.MyOrderList;
import com.selnolin.uututorstudent.utils.ActivityStack;

public class PaySuccess extends BaseActivity {

    @BindView(R.id.tv_money_paysucc)
    TextView tvMoneyPaysucc;
    @BindView(R.id.tv_paystyle_paysucc)
    TextView tvPaystylePaysucc;
    @BindView(R.id.tv_lookorder_paysucc)
    TextView tvLookorderPaysucc;
    @BindView(R.id.tv_back2main_paysucc)
    TextView tvBack2mainPaysucc;

    /**
     * Filled from the intent in onCreate; initView overwrites str_paytype with its display label.
     */
    private String str_order_money = "", str_order_num = "", str_paytype = "" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        ButterKnife.bind(this);

        Intent intent = getIntent() ;
        if (intent != null){
            str_order_money = intent.getExtras().getString("Order_Money") ;
            str_order_num = intent.getExtras().getString("Order_Num") ;
            str_paytype = intent.getExtras().getString("Order_PayType") ;
        }

        initView();
    }

    private void initView() {
        init_title("支付成功");
        tvMoneyPaysucc.setText(str_order_money);

        // Maps "1", "2" and "3" to the Alipay, WeChat Pay and wallet labels; any other code is
        // shown as it is.
        switch (str_paytype){
            case "1":
                str_paytype = "支付宝支付";
                break;
            case "2":
                str_paytype = "微信支付";
                break;
            case "3":
                str_paytype = "领帮钱包";
                break;
        }
        tvPaystylePaysucc.setText(str_paytype);


        // The title back arrow gets its own handler here, so it pops to MainActivity just as the
        // links do.
        mImgBaseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityStack.getScreenManager().popAllActivityExceptOne(MainActivity.class);
            }
        });
    }

    @Override
    @OnClick({R.id.tv_lookorder_paysucc, R.id.tv_back2main_paysucc})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_lookorder_paysucc:
                // The pop runs before MyOrderList is started.
                ActivityStack.getScreenManager().popAllActivityExceptOne(MainActivity.class);
                startActivity(new Intent(baseContext, MyOrderList.class));
                break;
            case R.id.tv_back2main_paysucc:
                ActivityStack.getScreenManager().popAllActivityExceptOne(MainActivity.class);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key triggers the pop; every key, back included, returns false, and the
        // superclass handler is never called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityStack.getScreenManager().popAllActivityExceptOne(MainActivity.class);
        }
        return false;
    }
}
