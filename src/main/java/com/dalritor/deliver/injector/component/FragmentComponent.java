/*
 * Declares what fragments can obtain from this component: the host Activity, plus member injection
 * for each listed fragment type. Bindings are scoped with FragmentScope and draw on both
 * AppComponent and FragmentModule.
 */
package com.dalritor.deliver.injector.component;

import android.app.Activity;

import com.dalritor.deliver.injector.module.FragmentModule;
import com.dalritor.deliver.injector.scope.FragmentScope;
import com.dalritor.deliver.ui.delivier.fragment.CargoDeliverFragment;
import com.dalritor.deliver.ui.imonline.fragment.ImOnlineFragment;
import com.dalritor.deliver.ui.main.fragment.AttentionFragment;
import com.dalritor.deliver.ui.main.fragment.CarTypeFragment;
import com.dalritor.deliver.ui.main.fragment.CargoFragment;
import com.dalritor.deliver.ui.main.fragment.HomeFragment;
import com.dalritor.deliver.ui.main.fragment.RecommandFragment;
import com.dalritor.deliver.ui.mine.fragment.ColletCompanyFragment;
import com.dalritor.deliver.ui.mine.fragment.CouponFragment;
import com.dalritor.deliver.ui.mine.fragment.MineFragment;
import com.dalritor.deliver.ui.mine.fragment.OrderFragment;
import com.dalritor.deliver.ui.shopgoods.fragment.FramentGoodsDetail;
import com.dalritor.deliver.ui.shopgoods.fragment.FramentMailDetail;
import com.dalritor.deliver.ui.shopgoods.fragment.FramentMain;
import com.dalritor.deliver.ui.shopgoods.fragment.GoodSourceFragment;

import dagger.Component;

/**
 * 为Fragment提供注入的实例及所属Activity
 * 注入范围用@FragmentScope修饰
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {

    /**
     * Lets code that holds the component reach the Activity bound by FragmentModule.
     */
    Activity getActivity();

    /**
     * Each overload takes one concrete fragment type and fills that fragment's injected members,
     * such as its presenter.
     */
    void inject(HomeFragment homefragment);

    void inject(MineFragment mineFragment);

    void inject(AttentionFragment attentionFragment);

    void inject(CargoFragment cargoFragment);

    void inject(RecommandFragment recommandFragment);

    void inject(GoodSourceFragment goodSourceFragment);

    void inject(FramentMain framentMain);

    void inject(FramentGoodsDetail framentGoodsDetail);

    void inject(FramentMailDetail framentMailDetail);

    void inject(CouponFragment couponFragment);

    void inject(ImOnlineFragment imOnlineFragment);

    void inject(ColletCompanyFragment colletCompanyFragment);

    void inject(CargoDeliverFragment cargoDeliverFragment);

    void inject(CarTypeFragment carTypeFragment);

    /**
     * Adding a fragment type here also needs a matching overload in the implementing class.
     */
    void inject(OrderFragment orderFragment);

}
