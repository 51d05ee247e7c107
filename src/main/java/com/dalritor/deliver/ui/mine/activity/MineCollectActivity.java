/*
 * Hosts two favourites tabs in fl_index_main: CargoFragment at index 0 with tag "0", and
 * ColletCompanyFragment at index 1 with tag "1". The tabs are switched by the rbGoods and rbShop
 * radio buttons. On a fresh start onCreate adds index 0 through showFragment. After recreation it
 * pulls the fragments back from the FragmentManager by tag and resets their visibility through
 * restoreFragment. currentIndex is the shared state: it is saved in onSaveInstanceState and picks
 * both the list entry and the tag.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.presenter.WaybillPresenter;
import com.dalritor.deliver.ui.main.fragment.CargoFragment;
import com.dalritor.deliver.ui.mine.fragment.ColletCompanyFragment;
import com.dalritor.deliver.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MineCollectActivity extends BaseActivity<WaybillPresenter> {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.rbGoods)
    RadioButton rbGoods;
    @BindView(R.id.rbShop)
    RadioButton rbShop;

    CargoFragment cargoFragment;
    ColletCompanyFragment colletCompanyFragment;
    /**
     * Indexed by currentIndex, whose string form is also the fragment's tag in the manager.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    /**
     * Placeholder until showFragment or restoreFragment assigns the visible fragment; the first
     * showFragment call hides this placeholder.
     */
    private Fragment currentFragment = new Fragment();
    /**
     * Key under which currentIndex is kept in the saved-state bundle.
     */
    private static final String CURRENT_FRAGMENT = "STATE_FRAGMENT_SHOW";

    private int currentIndex = 0;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_collect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();

        cargoFragment = new CargoFragment();
        colletCompanyFragment = new ColletCompanyFragment();
        //判断activity是否是因为内存被回收，导致数据丢失，出现的fragment重叠现象
        if (savedInstanceState != null && fragmentManager.findFragmentByTag(currentIndex + "") != null) {
            //容错处理，由于内存不足需要回收资源时，已经Fragment在FragmentManger中做了保存，所以fragment需要从fragment manger中取出来。
            currentIndex = savedInstanceState.getInt(CURRENT_FRAGMENT, 0);
            // Recreation path. The tag check above runs while currentIndex is still 0, so it looks
            // up tag "0". After that the saved index is read and the list is rebuilt from tags "0"
            // and "1".
            fragments.removeAll(fragments);
            fragments.add(fragmentManager.findFragmentByTag("0"));
            fragments.add(fragmentManager.findFragmentByTag("1"));
            // restoreFragment runs before null entries are replaced, so its null checks skip any
            // tag that was not found. A fresh fragment put in afterwards is attached only when
            // showFragment later adds it.
            restoreFragment();
            if (fragments.get(0) == null) fragments.set(0, cargoFragment);
            if (fragments.get(1) == null) fragments.set(1, colletCompanyFragment);
        } else {
            // Fresh start: both fragments are created, but only index 0 is added now; index 1 is
            // added on its first selection.
            fragments.add(cargoFragment);
            fragments.add(colletCompanyFragment);
            showFragment();
        }


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the index lets a recreated activity reopen the same tab.
        outState.putInt(CURRENT_FRAGMENT, currentIndex);
    }

    @Override
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("我的收藏");

    }

    /**
     * 杀死app后，重新打开app，恢复原来fragment初始状态
     */
    private void restoreFragment() {
        // Pending transactions are flushed first. The restored index is then shown and every other
        // non-null entry hidden. commitAllowingStateLoss avoids an exception if state was already
        // saved. currentFragment may end up null when the restored tag was missing.
        FragmentTransaction mBeginTreansaction = fragmentManager.beginTransaction();
        fragmentManager.executePendingTransactions();
        LogUtils.d("恢复currentIndex" + currentIndex);
        for (int i = 0; i < fragments.size(); i++) {
            if (i == currentIndex) {
                if (fragments.get(i) != null) {
                    mBeginTreansaction.show(fragments.get(i));
                }
            } else {
                if (fragments.get(i) != null) {
                    mBeginTreansaction.hide(fragments.get(i));
                }
            }
        }
        mBeginTreansaction.commitAllowingStateLoss();
        currentFragment = fragments.get(currentIndex);
    }

    private synchronized void showFragment() {

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Flushing pending transactions makes findFragmentByTag and isAdded reflect earlier
        // commits.
        getSupportFragmentManager().executePendingTransactions();

        LogUtils.d("fragments.get(currentIndex)" + fragments.get(currentIndex));
        //先判断是否被add过
        if (fragments.get(currentIndex) != null && null == getSupportFragmentManager().findFragmentByTag(currentIndex + "") && !fragments.get(currentIndex).isAdded()) {
            // Adds the fragment only when it exists, no fragment holds its tag, and it is not yet
            // added. For example, the first tap on rbShop adds colletCompanyFragment under tag
            // "1", and later taps take the show branch.
            transaction.hide(currentFragment).add(R.id.fl_index_main, fragments.get(currentIndex), currentIndex + "");//隐藏当前的fragment，add下一个到Activity中
        } else {
            transaction.hide(currentFragment).show(fragments.get(currentIndex));//隐藏当前的fragment，显示下一个
        }

        currentFragment = fragments.get(currentIndex);
        // Each switch is recorded on the back stack without a name.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @OnClick({R.id.rbGoods, R.id.rbShop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rbGoods:
                // Each radio button sets the index before showFragment, which reads it.
                currentIndex = 0;
                showFragment();
                break;

            case R.id.rbShop:
                currentIndex = 1;
                showFragment();
                break;
        }
    }
    /**
     * Back finishes the activity, so back-stack entries are never popped here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) finish();
        return super.onKeyDown(keyCode, event);
    }
}
