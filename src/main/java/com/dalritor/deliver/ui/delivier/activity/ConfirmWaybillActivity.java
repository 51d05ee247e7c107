/*
 * Shows the waybill confirmation screen and its delivery-time picker. It wires the back arrow and
 * title, then fills a date list and a time-slot list. Those two lists become the two independent
 * columns of a dialog picker that opens from either time icon. The lists must be filled before
 * initNoLinkOptionsPicker runs, because setPicker receives them as they are at that moment.
 */
package com.dalritor.deliver.ui.delivier.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.presenter.LoginPresenter;
import com.dalritor.deliver.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ConfirmWaybillActivity extends BaseActivity<LoginPresenter> {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;


    /**
     * Built once in initNoLinkOptionsPicker; the click handlers null-check it in case a tap
     * arrives before it exists.
     */
    private OptionsPickerView pvCustomOptions;

    /**
     * First picker column: three entries for today, tomorrow and the day after.
     */
    List<String> dateList = new ArrayList<>();
    /**
     * Second picker column, independent of the chosen date; picker positions index into it in this
     * order.
     */
    List<String> tiemList = new ArrayList<>();

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_confirm_waybill;
    }

    @Override
    protected void initEventAndData() {
        //返回
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfirmWaybillActivity.this.finish();
            }
        });

        //标题
        tvTitle.setText("确认运单");

        // Each label is the string from Utils.getOurSelData for day offset 0, 1 or 2 with the
        // yyyy-MM-dd pattern, plus a day word.
        dateList.add(Utils.getOurSelData(0, "yyyy-MM-dd") + "今天");
        dateList.add(Utils.getOurSelData(1, "yyyy-MM-dd") + "明天");
        dateList.add(Utils.getOurSelData(2, "yyyy-MM-dd") + "后天");


        // The first four entries are whole-day and part-of-day choices; hourly slots start at
        // index 4, so a second-column position of 4 means the 01:00-02:00 slot.
        tiemList.add("全天都可以");
        tiemList.add("上午都可以");
        tiemList.add("下午都可以");
        tiemList.add("晚上都可以");

        tiemList.add("凌晨01:00-凌晨02:00");
        tiemList.add("凌晨02:00-凌晨03:00");
        tiemList.add("凌晨03:00-凌晨04:00");
        tiemList.add("凌晨04:00-凌晨05:00");
        tiemList.add("凌晨05:00-凌晨06:00");

        tiemList.add("上午06:00-上午07:00");
        tiemList.add("上午07:00-上午08:00");
        tiemList.add("上午08:00-上午09:00");
        tiemList.add("上午09:00-上午10:00");
        tiemList.add("上午10:00-上午11:00");
        tiemList.add("上午11:00-上午12:00");

        tiemList.add("下午12:00-下午13:00");
        tiemList.add("下午13:00-下午14:00");
        tiemList.add("下午14:00-下午15:00");
        tiemList.add("下午15:00-下午16:00");
        tiemList.add("下午16:00-下午17:00");
        tiemList.add("下午17:00-下午18:00");

        tiemList.add("晚上18:00-晚上19:00");
        tiemList.add("晚上19:00-晚上20:00");
        tiemList.add("晚上20:00-晚上21:00");
        tiemList.add("晚上21:00-晚上22:00");
        tiemList.add("晚上22:00-晚上23:00");
        tiemList.add("晚上23:00-晚上23:59");


        // Runs last so the picker receives the lists already filled.
        initNoLinkOptionsPicker();//时间选择器
    }


    /**
     * 时间选择器
     */
    private void initNoLinkOptionsPicker() {


        // The listener gets the selected position in each column as indexes into dateList and
        // tiemList.
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置


            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the current column positions to the select
                                // listener before the dialog closes.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only dismisses, so the select listener is not called.
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)
                .setOutSideCancelable(false)
                .build();
        // Two lists give a two-column picker whose columns scroll independently.
        pvCustomOptions.setPicker(dateList, tiemList);
    }


    /**
     * Both time icons open the same picker.
     */
    @OnClick({R.id.ivTime, R.id.ivGeTime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTime://选择时间
                if (pvCustomOptions != null) {
                    pvCustomOptions.show();
                }
            case R.id.ivGeTime://选择时间
                if (pvCustomOptions != null) {
                    pvCustomOptions.show();
                }
                break;
        }
    }
}
