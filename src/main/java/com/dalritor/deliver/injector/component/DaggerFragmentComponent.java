/*
 * Builds the object graph that gives fragments their presenters and the host Activity. A Builder
 * collects a FragmentModule and an AppComponent, the private constructor wires every provider and
 * injector once in initialize, and each inject call hands a fragment to its matching members
 * injector. Every presenter provider draws a RetrofitHelper from the AppComponent, while the
 * Activity comes from the module through a scoped provider that caches it. Fragments wired to the
 * same presenter type share one BaseFragment injector, reached through delegating injectors. All
 * fields are assigned once during construction and only read afterwards.
 */
package com.dalritor.deliver.injector.component;

import android.app.Activity;

import com.dalritor.deliver.base.BaseFragment;
import com.dalritor.deliver.base.BaseFragment_MembersInjector;
import com.dalritor.deliver.injector.module.FragmentModule;
import com.dalritor.deliver.injector.module.FragmentModule_ProvideActivityFactory;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.presenter.CargoDeliverPresenter;
import com.dalritor.deliver.presenter.CargoDeliverPresenter_Factory;
import com.dalritor.deliver.presenter.CouponPresenter;
import com.dalritor.deliver.presenter.CouponPresenter_Factory;
import com.dalritor.deliver.presenter.HomePresenter;
import com.dalritor.deliver.presenter.HomePresenter_Factory;
import com.dalritor.deliver.presenter.ImOnlinePresenter;
import com.dalritor.deliver.presenter.ImOnlinePresenter_Factory;
import com.dalritor.deliver.presenter.MinePresenter;
import com.dalritor.deliver.presenter.MinePresenter_Factory;
import com.dalritor.deliver.presenter.OrderPresenter;
import com.dalritor.deliver.presenter.OrderPresenter_Factory;
import com.dalritor.deliver.presenter.SearchRoutePresenter;
import com.dalritor.deliver.presenter.SearchRoutePresenter_Factory;
import com.dalritor.deliver.presenter.VideoPresenter;
import com.dalritor.deliver.presenter.VideoPresenter_Factory;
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

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Implements FragmentComponent with one members injector per inject overload and one provider per
 * presenter type; each numbered baseFragmentMembersInjector field binds BaseFragment to exactly
 * one presenter type.
 */
public final class DaggerFragmentComponent implements FragmentComponent {
  private MembersInjector<AttentionFragment> attentionFragmentMembersInjector;

  private MembersInjector<CargoFragment> cargoFragmentMembersInjector;

  /**
   * BaseFragment injector for HomePresenter; both HomeFragment and FramentGoodsDetail delegate to
   * it.
   */
  private MembersInjector<BaseFragment<HomePresenter>> baseFragmentMembersInjector;

  private Provider<HomePresenter> homePresenterProvider;

  private MembersInjector<HomeFragment> homeFragmentMembersInjector;

  /**
   * BaseFragment injector for MinePresenter; MineFragment and CarTypeFragment both delegate to it.
   */
  private MembersInjector<BaseFragment<MinePresenter>> baseFragmentMembersInjector1;

  private Provider<MinePresenter> minePresenterProvider;

  private MembersInjector<MineFragment> mineFragmentMembersInjector;

  /**
   * Scoped, so the Activity from the module's factory is created on the first get and the same
   * instance is returned for the life of this component.
   */
  private Provider<Activity> provideActivityProvider;

  private MembersInjector<RecommandFragment> recommandFragmentMembersInjector;

  /**
   * BaseFragment injector for VideoPresenter, shared by AttentionFragment, CargoFragment,
   * RecommandFragment, GoodSourceFragment, FramentMain and FramentMailDetail.
   */
  private MembersInjector<BaseFragment<VideoPresenter>> baseFragmentMembersInjector2;

  /**
   * Asks the AppComponent for a RetrofitHelper on every get, so any reuse of one instance depends
   * on how the AppComponent provides it.
   */
  private Provider<RetrofitHelper> retrofitHelperProvider;

  private Provider<VideoPresenter> videoPresenterProvider;

  private MembersInjector<GoodSourceFragment> goodSourceFragmentMembersInjector;

  private MembersInjector<FramentMain> framentMainMembersInjector;

  private MembersInjector<FramentGoodsDetail> framentGoodsDetailMembersInjector;

  private MembersInjector<FramentMailDetail> framentMailDetailMembersInjector;

  private MembersInjector<BaseFragment<CouponPresenter>> baseFragmentMembersInjector3;

  private Provider<CouponPresenter> couponPresenterProvider;

  private MembersInjector<CouponFragment> couponFragmentMembersInjector;

  private MembersInjector<BaseFragment<ImOnlinePresenter>> baseFragmentMembersInjector4;

  private Provider<ImOnlinePresenter> imOnlinePresenterProvider;

  private MembersInjector<ImOnlineFragment> imOnlineFragmentMembersInjector;

  private MembersInjector<BaseFragment<SearchRoutePresenter>> baseFragmentMembersInjector5;

  private Provider<SearchRoutePresenter> searchRoutePresenterProvider;

  private MembersInjector<ColletCompanyFragment> colletCompanyFragmentMembersInjector;

  private MembersInjector<BaseFragment<CargoDeliverPresenter>> baseFragmentMembersInjector6;

  private Provider<CargoDeliverPresenter> cargoDeliverPresenterProvider;

  private MembersInjector<CargoDeliverFragment> cargoDeliverFragmentMembersInjector;

  private MembersInjector<CarTypeFragment> carTypeFragmentMembersInjector;

  private MembersInjector<BaseFragment<OrderPresenter>> baseFragmentMembersInjector7;

  private Provider<OrderPresenter> orderPresenterProvider;

  private MembersInjector<OrderFragment> orderFragmentMembersInjector;

  private DaggerFragmentComponent(Builder builder) {  
    // Checked only when Java assertions are enabled; build already guarantees a non-null builder
    // with both inputs set.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Callers must set both fragmentModule and appComponent before calling build, or build throws
   * IllegalStateException.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Each provider or injector is built from fields assigned earlier in this method, and the
   * field's current value is passed at call time. Moving a line above the one that sets its input
   * would therefore wire in null. For example, homePresenterProvider must come after
   * retrofitHelperProvider, and homeFragmentMembersInjector must come after
   * baseFragmentMembersInjector.
   */
  private void initialize(final Builder builder) {  
    this.provideActivityProvider = ScopedProvider.create(FragmentModule_ProvideActivityFactory.create(builder.fragmentModule));
    this.retrofitHelperProvider = new Factory<RetrofitHelper>() {
      // Read once when the provider is built, so a later appComponent call on the builder does not
      // change what this provider uses.
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public RetrofitHelper get() {  
        RetrofitHelper provided = appComponent.retrofitHelper();
        // A null from the AppComponent fails here with a NullPointerException instead of reaching
        // a presenter constructor.
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // The no-op injector means no field injection is done on the presenter after it is
    // constructed. The same pattern repeats for every presenter below.
    this.homePresenterProvider = HomePresenter_Factory.create(MembersInjectors.<HomePresenter>noOp(), retrofitHelperProvider);
    // Injects BaseFragment's members from homePresenterProvider; the no-op argument means nothing
    // is injected for BaseFragment's own supertype.
    this.baseFragmentMembersInjector = BaseFragment_MembersInjector.create(MembersInjectors.noOp(), homePresenterProvider);
    // Reuses the BaseFragment injector unchanged, so HomeFragment receives only the members
    // BaseFragment declares.
    this.homeFragmentMembersInjector = MembersInjectors.delegatingTo(baseFragmentMembersInjector);
    this.minePresenterProvider = MinePresenter_Factory.create(MembersInjectors.<MinePresenter>noOp(), retrofitHelperProvider);
    this.baseFragmentMembersInjector1 = BaseFragment_MembersInjector.create(MembersInjectors.noOp(), minePresenterProvider);
    this.mineFragmentMembersInjector = MembersInjectors.delegatingTo(baseFragmentMembersInjector1);
    this.videoPresenterProvider = VideoPresenter_Factory.create(MembersInjectors.<VideoPresenter>noOp(), retrofitHelperProvider);
    this.baseFragmentMembersInjector2 = BaseFragment_MembersInjector.create(MembersInjectors.noOp(), videoPresenterProvider);
    // The next six fragment types all delegate to the same VideoPresenter injector, except
    // FramentGoodsDetail, which is handled separately below.
    this.attentionFragmentMembersInjector = MembersInjectors.delegatingTo(baseFragmentMembersInjector2);
    this.cargoFragmentMembersInjector = MembersInjectors.delegatingTo(baseFragmentMembersInjector2);
    this.recommandFragmentMembersInjector = MembersInjectors.delegatingTo(baseFragmentMembersInjector2);
    this.goodSourceFragmentMembersInjector = MembersInjectors.delegatingTo(baseFragmentMembersInjector2);
    this.framentMainMembersInjector = MembersInjectors.delegatingTo(baseFragmentMembersInjector2);
    // FramentGoodsDetail is wired to the HomePresenter injector rather than the VideoPresenter one
    // used by the lines around it.
    this.framentGoodsDetailMembersInjector = MembersInjectors.delegatingTo(baseFragmentMembersInjector);
    this.framentMailDetailMembersInjector = MembersInjectors.delegatingTo(baseFragmentMembersInjector2);
    this.couponPresenterProvider = CouponPresenter_Factory.create(MembersInjectors.<CouponPresenter>noOp(), retrofitHelperProvider);
    this.baseFragmentMembersInjector3 = BaseFragment_MembersInjector.create(MembersInjectors.noOp(), couponPresenterProvider);
    this.couponFragmentMembersInjector = MembersInjectors.delegatingTo(baseFragmentMembersInjector3);
    this.imOnlinePresenterProvider = ImOnlinePresenter_Factory.create(MembersInjectors.<ImOnlinePresenter>noOp(), retrofitHelperProvider);
    this.baseFragmentMembersInjector4 = BaseFragment_MembersInjector.create(MembersInjectors.noOp(), imOnlinePresenterProvider);
    this.imOnlineFragmentMembersInjector = MembersInjectors.delegatingTo(baseFragmentMembersInjector4);
    this.searchRoutePresenterProvider = SearchRoutePresenter_Factory.create(MembersInjectors.<SearchRoutePresenter>noOp(), retrofitHelperProvider);
    this.baseFragmentMembersInjector5 = BaseFragment_MembersInjector.create(MembersInjectors.noOp(), searchRoutePresenterProvider);
    this.colletCompanyFragmentMembersInjector = MembersInjectors.delegatingTo(baseFragmentMembersInjector5);
    this.cargoDeliverPresenterProvider = CargoDeliverPresenter_Factory.create(MembersInjectors.<CargoDeliverPresenter>noOp(), retrofitHelperProvider);
    this.baseFragmentMembersInjector6 = BaseFragment_MembersInjector.create(MembersInjectors.noOp(), cargoDeliverPresenterProvider);
    this.cargoDeliverFragmentMembersInjector = MembersInjectors.delegatingTo(baseFragmentMembersInjector6);
    // CarTypeFragment reuses the MinePresenter injector created earlier instead of getting its own
    // presenter type.
    this.carTypeFragmentMembersInjector = MembersInjectors.delegatingTo(baseFragmentMembersInjector1);
    this.orderPresenterProvider = OrderPresenter_Factory.create(MembersInjectors.<OrderPresenter>noOp(), retrofitHelperProvider);
    this.baseFragmentMembersInjector7 = BaseFragment_MembersInjector.create(MembersInjectors.noOp(), orderPresenterProvider);
    this.orderFragmentMembersInjector = MembersInjectors.delegatingTo(baseFragmentMembersInjector7);
  }

  @Override
  public Activity getActivity() {  
    // Returns the same Activity on every call on this component, because the provider is scoped.
    return provideActivityProvider.get();
  }

  @Override
  public void inject(HomeFragment homeFragment) {  
    // Fills the fragment's injected BaseFragment members through the injector chosen in
    // initialize. The fragment's presenter is only available after this call.
    homeFragmentMembersInjector.injectMembers(homeFragment);
  }

  @Override
  public void inject(MineFragment mineFragment) {  
    mineFragmentMembersInjector.injectMembers(mineFragment);
  }

  @Override
  public void inject(AttentionFragment attentionFragment) {  
    attentionFragmentMembersInjector.injectMembers(attentionFragment);
  }

  @Override
  public void inject(CargoFragment cargoFragment) {  
    cargoFragmentMembersInjector.injectMembers(cargoFragment);
  }

  @Override
  public void inject(RecommandFragment recommandFragment) {  
    recommandFragmentMembersInjector.injectMembers(recommandFragment);
  }

  @Override
  public void inject(GoodSourceFragment goodSourceFragment) {  
    goodSourceFragmentMembersInjector.injectMembers(goodSourceFragment);
  }

  @Override
  public void inject(FramentMain framentMain) {  
    framentMainMembersInjector.injectMembers(framentMain);
  }

  @Override
  public void inject(FramentGoodsDetail framentGoodsDetail) {  
    framentGoodsDetailMembersInjector.injectMembers(framentGoodsDetail);
  }

  @Override
  public void inject(FramentMailDetail framentMailDetail) {  
    framentMailDetailMembersInjector.injectMembers(framentMailDetail);
  }

  @Override
  public void inject(CouponFragment couponFragment) {  
    couponFragmentMembersInjector.injectMembers(couponFragment);
  }

  @Override
  public void inject(ImOnlineFragment imOnlineFragment) {  
    imOnlineFragmentMembersInjector.injectMembers(imOnlineFragment);
  }

  @Override
  public void inject(ColletCompanyFragment colletCompanyFragment) {  
    colletCompanyFragmentMembersInjector.injectMembers(colletCompanyFragment);
  }

  @Override
  public void inject(CargoDeliverFragment cargoDeliverFragment) {  
    cargoDeliverFragmentMembersInjector.injectMembers(cargoDeliverFragment);
  }

  @Override
  public void inject(CarTypeFragment carTypeFragment) {  
    carTypeFragmentMembersInjector.injectMembers(carTypeFragment);
  }

  @Override
  public void inject(OrderFragment orderFragment) {  
    orderFragmentMembersInjector.injectMembers(orderFragment);
  }

  /**
   * Collects the two required inputs. Each setter returns this, so calls can be chained in any
   * order, and calling a setter again replaces the earlier value.
   */
  public static final class Builder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private Builder() {  
    }

    /**
     * Fails fast if either input was never set. Each successful call creates a separate component
     * with its own cached Activity.
     */
    public FragmentComponent build() {  
      if (fragmentModule == null) {
        throw new IllegalStateException("fragmentModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {  
      // Rejects null immediately, so build's later check only has to catch a value that was never
      // set.
      if (fragmentModule == null) {
        throw new NullPointerException("fragmentModule");
      }
      this.fragmentModule = fragmentModule;
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {  
      // Same null rule as fragmentModule: a null argument throws here and leaves any earlier value
      // in place.
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
