/*
 * Lets the user choose a payment mode, a pickup or delivery mode, and a memo, then hands them back
 * to the calling screen. Initial values come from the intent if it carries a non-empty
 * "pay_type_string". The radio buttons are set from those values, and after that one shared
 * listener updates the numeric codes and their labels together. The toolbar back arrow and the
 * hardware back key both return RESULT_OK with the same five extras.
 */
package com.dalritor.deliver.ui.delivier.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.ConstantBean;
import com.dalritor.deliver.presenter.ConstantGoodsPresenter;
import com.dalritor.deliver.presenter.contract.ConstantGoodsContract;

import java.util.List;

public class OtherActivity extends BaseActivity<ConstantGoodsPresenter> implements ConstantGoodsContract.View {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.rb_immediately)
    RadioButton rb_immediately;
    @BindView(R.id.rb_pay)
    RadioButton rb_pay;
    @BindView(R.id.rb_3)
    RadioButton rb_3;
    @BindView(R.id.rb_4)
    RadioButton rb_4;
    @BindView(R.id.etMemo)
    EditText etMemo;

    /**
     * Payment code: 1 for the first option, 2 for the second. Each code is paired with the label
     * in pay_type_string, and the listener always updates both together.
     */
    private int pay_type = 2;
    private String pay_type_string = "到付";
    /**
     * Delivery code: 0 pairs with rb_3 and 1 with rb_4. The label in car_type_string moves with
     * it.
     */
    private int car_type = 0;
    private String car_type_string = "自提";


    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_other;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("其他要求");
        // The caller's values are restored only when pay_type_string is non-empty. Otherwise the
        // defaults above stay, pay 2 and car 0, and no radio button is checked in code.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("pay_type_string"))) {
            // This default of 1 differs from the field default of 2. It applies only if the intent
            // has the string label but lacks the int.
            pay_type = getIntent().getIntExtra("pay_type", 1);
            car_type = getIntent().getIntExtra("car_type", 0);
            pay_type_string = getIntent().getStringExtra("pay_type_string");
            car_type_string = getIntent().getStringExtra("car_type_string");
            if (!TextUtils.isEmpty(getIntent().getStringExtra("memo"))) {
                etMemo.setText(getIntent().getStringExtra("memo"));

            }
            // Any pay_type other than 1 checks rb_pay but keeps the passed code. For example, 0
            // shows rb_pay while 0 is still what gets returned.
            if (1 == pay_type) {
                rb_immediately.setChecked(true);
            } else {
                rb_pay.setChecked(true);
            }
            if (1==car_type) {
                rb_4.setChecked(true);
            } else {
                rb_3.setChecked(true);
            }
        }


        // Packs the current choices and the trimmed memo as the result. The class set on the
        // intent is not used to start anything, because setResult only hands the extras back to
        // the caller.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OtherActivity.this, CargoDeliverActivity.class);
                intent.putExtra("pay_type", pay_type);
                intent.putExtra("pay_type_string", pay_type_string);
                intent.putExtra("car_type", car_type);
                intent.putExtra("car_type_string", car_type_string);
                intent.putExtra("memo", etMemo.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Listeners are attached only after the restore block. That way the setChecked calls above
        // do not fire them, and the labels passed by the caller are not overwritten with the fixed
        // ones.
        rb_immediately.setOnCheckedChangeListener(new COnCheckedChangeListener());
        rb_pay.setOnCheckedChangeListener(new COnCheckedChangeListener());
        rb_3.setOnCheckedChangeListener(new COnCheckedChangeListener());
        rb_4.setOnCheckedChangeListener(new COnCheckedChangeListener());
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void showConstant(BaseBean<List<ConstantBean>> bean) {

    }

    @Override
    public void showContent(BaseBean<String> bean) {

    }

    @Override
    public void showError() {

    }

    /**
     * One listener class serves all four buttons and tells them apart by view id. The uncheck
     * event that comes with a switch is ignored, so only the newly checked button sets the values.
     */
    class COnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_immediately:
                    if (isChecked) {
                        pay_type = 1;
                        pay_type_string = "现付";
                    }
                    break;
                case R.id.rb_pay:
                    if (isChecked) {
                        pay_type = 2;
                        pay_type_string = "到付";
                    }
                    break;
                case R.id.rb_3:
                    if (isChecked) {
                        car_type = 0;
                        car_type_string = "自提";
                    }
                    break;
                case R.id.rb_4:
                    if (isChecked) {
                        car_type = 1;
                        car_type_string = "送货上门";
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Back is handled here rather than in onBackPressed, so the result is set before finishing.
     * Returning true stops the default back handling from also running.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Builds the same result as the back arrow. A change to either path should be made in
        // both.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(OtherActivity.this, CargoDeliverActivity.class);
            intent.putExtra("pay_type", pay_type);
            intent.putExtra("pay_type_string", pay_type_string);
            intent.putExtra("car_type", car_type);
            intent.putExtra("car_type_string", car_type_string);
            intent.putExtra("memo", etMemo.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
