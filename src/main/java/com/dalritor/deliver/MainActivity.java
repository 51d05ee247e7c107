/*
 * Hosts three tab fragments under one RadioGroup and switches them with hide and show, so each
 * keeps its view state; it also sends extras from incoming intents to detail screens.
 * initEventAndData creates the fragments, checks the home tab (the listener then runs
 * showFragment), and flushes that transaction so homeFragment is attached. Only then does it start
 * location or ask for permission, and then handle the launching intent. On each resume it reads
 * the clipboard and sends text it has not seen to the presenter, whose answer arrives in
 * showString. Permission results come back under request code 1001 (audio) or 1002 (location) and
 * resume the matching home fragment action.
 */
package com.dalritor.deliver;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.BannerBean;
import com.dalritor.deliver.moder.bean.HomeLogisticBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.bean.ResultBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.presenter.MainPresenter;
import com.dalritor.deliver.presenter.contract.HomeContract;
import com.dalritor.deliver.search.Contact;
import com.dalritor.deliver.ui.delivier.activity.CargoDeliverNewActivity;
import com.dalritor.deliver.ui.imonline.fragment.ImOnlineFragment;
import com.dalritor.deliver.ui.main.fragment.HomeFragment;
import com.dalritor.deliver.ui.mine.activity.AliBaBillActivity;
import com.dalritor.deliver.ui.mine.activity.ConsultListActivity;
import com.dalritor.deliver.ui.mine.activity.MaiLingDetailActivity;
import com.dalritor.deliver.ui.mine.activity.MineVideoActivity;
import com.dalritor.deliver.ui.mine.activity.NoPayActivity;
import com.dalritor.deliver.ui.mine.fragment.MineFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

/**
 * 主页: 首页, 消息, 我的 三个Tab
 */
public class MainActivity extends BaseActivity<MainPresenter> implements HomeContract.View {

    @BindView(R.id.rg_tab)
    RadioGroup rgTab;

    private HomeFragment homeFragment;
    private ImOnlineFragment imOnlineFragment;
    private MineFragment mineFragment;
    /**
     * Fragment now on screen; null until the first tab check, and showFragment hides it before
     * showing another.
     */
    private Fragment current;
    /**
     * 已识别过的剪贴板内容, 同一段文字只提示一次
     */
    private String lastClip = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        // Each fragment is created once here and reused on every tab switch, never recreated, so
        // its state survives switching.
        homeFragment = HomeFragment.newInstance("");
        imOnlineFragment = new ImOnlineFragment();
        mineFragment = new MineFragment();
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_home) {
                    showFragment(homeFragment);
                } else if (checkedId == R.id.rb_im) {
                    showFragment(imOnlineFragment);
                } else {
                    showFragment(mineFragment);
                }
            }
        });
        // Checking from code fires the listener above, so home becomes current here without a user
        // tap.
        rgTab.check(R.id.rb_home);
        // Commits run later by default; flushing here attaches homeFragment now, so initLocation
        // and the InviteDialog call in handleIntent reach a fragment that is already added.
        getSupportFragmentManager().executePendingTransactions();
        // 有定位权限时首页开始定位: 上报位置, 定出发城市; 没有时先申请, 同意后再定位
        if (Build.VERSION.SDK_INT < 23
                || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            homeFragment.initLocation();
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1002);
        }
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this newest intent rather
        // than the one that first created the activity.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Reselecting the current tab changes nothing, except that on home it calls getSmooth.
     * Otherwise it hides the current fragment and shows the target, adding it into fl_content only
     * the first time. commitAllowingStateLoss lets a switch made after state was saved go through
     * without throwing, though such a change may not be restored later.
     */
    private void showFragment(Fragment fragment) {
        if (fragment == current) {
            if (fragment == homeFragment) {
                homeFragment.getSmooth();
            }
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            ft.hide(current);
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_content, fragment);
        }
        ft.commitAllowingStateLoss();
        // Updated right away even though the commit is applied later, so a quick second tap
        // compares against the new fragment.
        current = fragment;
    }

    /**
     * 处理别的页面带来的参数: 推送打开的详情, 重新登录后的邀请提示, 会员页的提示
     */
    private void handleIntent(Intent intent) {
        // A non-empty formVip extra forces the home tab and shows its text as a toast.
        if (!TextUtils.isEmpty(intent.getStringExtra("formVip"))) {
            rgTab.check(R.id.rb_home);
            showToast(intent.getStringExtra("formVip"));
        }
        // Absent extra reads as 0, so the invite dialog only appears when a caller put exactly 1.
        if (1 == intent.getIntExtra("codenew", 0)) {
            homeFragment.InviteDialog();
        }
        String deliverId = intent.getStringExtra("deliver_id");
        // Without a deliver_id no detail screen opens, whatever msg_type holds; the formVip and
        // codenew steps above still run.
        if (TextUtils.isEmpty(deliverId)) {
            return;
        }
        // Example: msg_type 3 with deliver_id "A1" opens MaiLingDetailActivity carrying
        // deliver_id, position and user_type; 91 opens NoPayActivity with deliver_id only; 21 and
        // 81 open their screens with no extras; any other value, including the default 0, opens
        // nothing.
        int msgType = intent.getIntExtra("msg_type", 0);
        Intent detailIntent = null;
        if (2 == msgType || 3 == msgType || 4 == msgType || 5 == msgType || 92 == msgType) {
            detailIntent = new Intent(this, MaiLingDetailActivity.class);
            detailIntent.putExtra("deliver_id", deliverId);
            detailIntent.putExtra("position", intent.getIntExtra("position", 0));
            detailIntent.putExtra("user_type", intent.getIntExtra("user_type", 0));
        } else if (21 == msgType) {
            detailIntent = new Intent(this, AliBaBillActivity.class);
        } else if (81 == msgType) {
            detailIntent = new Intent(this, ConsultListActivity.class);
        } else if (83 == msgType) {
            detailIntent = new Intent(this, MineVideoActivity.class);
            detailIntent.putExtra("grade", intent.getIntExtra("grade", 0));
        } else if (91 == msgType) {
            detailIntent = new Intent(this, NoPayActivity.class);
            detailIntent.putExtra("deliver_id", deliverId);
        }
        if (detailIntent != null) {
            startActivity(detailIntent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from another app, so text copied elsewhere is
        // picked up when the user comes back.
        ClipboardManager cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cbm.hasPrimaryClip()) {
            // Only the first clip item is read; coerceToText turns URI or intent items into text
            // as well.
            CharSequence content = cbm.getPrimaryClip().getItemAt(0).coerceToText(this);
            // Compared after trimming, so the same text copied again, even with extra spaces, is
            // not resolved twice. lastClip lives only in memory, so a recreated activity resolves
            // the current clip once more.
            if (!TextUtils.isEmpty(content) && !lastClip.equals(content.toString().trim())) {
                lastClip = content.toString().trim();
                Map<String, String> params = new HashMap<>();
                params.put("sentence", lastClip);
                // The presenter's answer comes back through showString below.
                mPresenter.addressResolve1(params);
            }
        }
    }

    /**
     * 语音搜索需要录音权限, 有权限时开始识别
     */
    public void getPersimmions(boolean isRecord) {
        // On API below 23, or with RECORD_AUDIO already held, speech starts only if isRecord is
        // true. Otherwise it asks for the permission under code 1001, and a grant then starts
        // speech whatever isRecord was.
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1001);
        } else if (isRecord) {
            homeFragment.startSound();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; for 1002 that is ACCESS_FINE_LOCATION, the first
        // name requested. A denial or a cancelled request with an empty array does nothing.
        if (1001 == requestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            homeFragment.startSound();
        } else if (1002 == requestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            homeFragment.initLocation();
        }
    }

    /**
     * 剪贴板里识别出地址和手机号时, 提示去发货
     */
    @Override
    public void showString(BaseBean<ResultStringBean> b) {
        // The prompt needs code 2, a non-empty address and at least one mobile number. The dialog
        // only shows the address, and the positive button starts CargoDeliverNewActivity with no
        // extras.
        if (2 == b.getCode() && !TextUtils.isEmpty(b.getData().getAddress())
                && b.getData().getMobile_no().size() > 0) {
            new AlertDialog.Builder(this)
                    .setTitle("识别到收货地址")
                    .setMessage(b.getData().getAddress())
                    .setNegativeButton("取消", null)
                    .setPositiveButton("去发货", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(MainActivity.this, CargoDeliverNewActivity.class));
                        }
                    })
                    .show();
        }
    }

    /**
     * The remaining HomeContract callbacks have no body here; only showString acts on presenter
     * results in this activity.
     */
    @Override
    public void showContent(BaseBean<BannerBean> bean) {
    }

    @Override
    public void showHis(BaseBean<List<LogisticBean>> bean) {
    }

    @Override
    public void showOrder(BaseBean<ResultBean<List<LogisticBean>>> bean) {
    }

    @Override
    public void showInfo(BaseBean<List<Contact>> bean) {
    }

    @Override
    public void showBeanList(BaseBean<HomeLogisticBean> bean) {
    }
}
