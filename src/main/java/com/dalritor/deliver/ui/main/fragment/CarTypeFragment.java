/*
 * Sets up a vehicle-type picker and a list of address prompts. Five fixed vehicle types go into a
 * 5-column grid through CarTypeAdapter. Three prompts, for the pickup address, the via point and
 * the delivery address, go into a vertical list through ViaRoadAdapter. Tapping a vehicle type
 * passes its position back to the same adapter as the selection. The MineContract.View callbacks
 * have empty bodies, so presenter results do not change this screen.
 */
package com.dalritor.deliver.ui.main.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BaseFragment;
import com.dalritor.deliver.moder.bean.ArticleBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.UserInfo;
import com.dalritor.deliver.presenter.MinePresenter;
import com.dalritor.deliver.presenter.contract.MineContract;
import com.dalritor.deliver.ui.main.adapter.CarTypeAdapter;
import com.dalritor.deliver.ui.main.adapter.ViaRoadAdapter;
import com.dalritor.deliver.widget.FullyLinearLayoutManager;
import com.dalritor.deliver.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CarTypeFragment extends BaseFragment<MinePresenter> implements MineContract.View {

    //车辆类型
    @BindView(R.id.rvCarType)
    RecyclerView rvCarType;
    @BindView(R.id.rvRoad)
    RecyclerView rvRoad;

    private CarTypeAdapter mAdapter = null;
    private ViaRoadAdapter viaRoadAdapter = null;

    /**
     * Texts for the vehicle-type grid and for the address list; both adapters are built on these
     * lists.
     */
    List<String> listString = new ArrayList<>();
    List<String> list = new ArrayList<>();

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_car_type;
    }

    @Override
    protected void initEventAndData() {
        // Clearing first keeps the entries from doubling if initialization runs again on the same
        // instance.
        listString.clear();
        listString.add("不限车型");
        listString.add("带尾板");
        listString.add("平板车");
        listString.add("高栏货车");
        listString.add("箱式货车");

        list.clear();
        list.add("请选择发货地址");
        list.add("请选择途经地");
        list.add("请选择收货地址");

        mAdapter = new CarTypeAdapter(getActivity(), listString);
        rvCarType.setItemAnimator(new DefaultItemAnimator());
        rvCarType.addItemDecoration(new GridSpacingItemDecoration(5, 5, false));
        // With a span count of 5 and five types, the whole grid fits in one row.
        rvCarType.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        rvCarType.setAdapter(mAdapter);


        viaRoadAdapter = new ViaRoadAdapter(getActivity(), list);
        // FullyLinearLayoutManager is used for the address list instead of the stock linear
        // manager.
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(getActivity());
        rvRoad.setLayoutManager(manager);
        rvRoad.setItemAnimator(new DefaultItemAnimator());
        rvRoad.setAdapter(viaRoadAdapter);
        // Both lists are set to take no part in nested scrolling with their parent.
        rvRoad.setNestedScrollingEnabled(false);

        rvCarType.setNestedScrollingEnabled(false);


        // Selection lives in the adapter; the fragment keeps no record of the chosen type.
        mAdapter.setOnItemClickListener(new CarTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                mAdapter.setSelectPosition(position);
            }
        });
    }

    /**
     * The presenter callbacks below have no effect on this screen.
     */
    @Override
    public void showContent(ArticleBean bean) {

    }

    @Override
    public void showContent(BaseBean<ResultStringBean> bean) {

    }

    @Override
    public void showString(BaseBean<String> bean) {

    }

    @Override
    public void showImg(String urlPath) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showResult(BaseBean<UserInfo> bean) {

    }


}
