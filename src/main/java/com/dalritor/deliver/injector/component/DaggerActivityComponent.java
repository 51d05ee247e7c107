/*
 * Builds the object graph for activities from an ActivityModule and an AppComponent, collected by
 * Builder and checked before the private constructor runs. The constructor wires everything in
 * three initialize passes. A RetrofitHelper provider reads from the AppComponent and feeds one
 * factory-built provider per presenter type. Each presenter provider backs one BaseActivity
 * members injector, and each activity injector field forwards to the BaseActivity injector whose
 * presenter type that activity uses. The inject overloads only look up the matching field and run
 * it, and getActivity returns the module's Activity, cached for the life of this component. All
 * wiring is finished inside the constructor, so no inject call can see a field that is still null.
 */
package com.dalritor.deliver.injector.component;

import android.app.Activity;

import com.dalritor.deliver.MainActivity;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseActivity_MembersInjector;
import com.dalritor.deliver.injector.module.ActivityModule;
import com.dalritor.deliver.injector.module.ActivityModule_ProvideActivityFactory;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.presenter.AddGoodsPresenter;
import com.dalritor.deliver.presenter.AddGoodsPresenter_Factory;
import com.dalritor.deliver.presenter.CargoDeliverPresenter;
import com.dalritor.deliver.presenter.CargoDeliverPresenter_Factory;
import com.dalritor.deliver.presenter.CitySelectPresenter;
import com.dalritor.deliver.presenter.CitySelectPresenter_Factory;
import com.dalritor.deliver.presenter.ConstantGoodsPresenter;
import com.dalritor.deliver.presenter.ConstantGoodsPresenter_Factory;
import com.dalritor.deliver.presenter.ImOnlinePresenter;
import com.dalritor.deliver.presenter.ImOnlinePresenter_Factory;
import com.dalritor.deliver.presenter.LoginPresenter;
import com.dalritor.deliver.presenter.LoginPresenter_Factory;
import com.dalritor.deliver.presenter.LogisticsPresenter;
import com.dalritor.deliver.presenter.LogisticsPresenter_Factory;
import com.dalritor.deliver.presenter.MainPresenter;
import com.dalritor.deliver.presenter.MainPresenter_Factory;
import com.dalritor.deliver.presenter.MapDestinationPresenter;
import com.dalritor.deliver.presenter.MapDestinationPresenter_Factory;
import com.dalritor.deliver.presenter.MineAddressPresenter;
import com.dalritor.deliver.presenter.MineAddressPresenter_Factory;
import com.dalritor.deliver.presenter.MineFormPresenter;
import com.dalritor.deliver.presenter.MineFormPresenter_Factory;
import com.dalritor.deliver.presenter.MinePresenter;
import com.dalritor.deliver.presenter.MinePresenter_Factory;
import com.dalritor.deliver.presenter.NeedPresenter;
import com.dalritor.deliver.presenter.NeedPresenter_Factory;
import com.dalritor.deliver.presenter.PlatomPresenter;
import com.dalritor.deliver.presenter.PlatomPresenter_Factory;
import com.dalritor.deliver.presenter.PushMessagePresenter;
import com.dalritor.deliver.presenter.PushMessagePresenter_Factory;
import com.dalritor.deliver.presenter.SearchRoutePresenter;
import com.dalritor.deliver.presenter.SearchRoutePresenter_Factory;
import com.dalritor.deliver.presenter.SplashPresenter;
import com.dalritor.deliver.presenter.SplashPresenter_Factory;
import com.dalritor.deliver.presenter.VideoPresenter;
import com.dalritor.deliver.presenter.VideoPresenter_Factory;
import com.dalritor.deliver.presenter.VipRightPresenter;
import com.dalritor.deliver.presenter.VipRightPresenter_Factory;
import com.dalritor.deliver.presenter.WalletPresenter;
import com.dalritor.deliver.presenter.WalletPresenter_Factory;
import com.dalritor.deliver.presenter.WaybillPresenter;
import com.dalritor.deliver.presenter.WaybillPresenter_Factory;
import com.dalritor.deliver.ui.delivier.activity.CargoDeliverActivity;
import com.dalritor.deliver.ui.delivier.activity.CargoDeliverNewActivity;
import com.dalritor.deliver.ui.delivier.activity.ConfirmWaybillActivity;
import com.dalritor.deliver.ui.delivier.activity.CouponActivity;
import com.dalritor.deliver.ui.delivier.activity.DeliverActivity;
import com.dalritor.deliver.ui.delivier.activity.DeliverSuccessActivity;
import com.dalritor.deliver.ui.delivier.activity.FastCargoActivity;
import com.dalritor.deliver.ui.delivier.activity.FastRecordsActivity;
import com.dalritor.deliver.ui.delivier.activity.FastSuccessActivity;
import com.dalritor.deliver.ui.delivier.activity.FinDriverActivity;
import com.dalritor.deliver.ui.delivier.activity.GoodsActivity;
import com.dalritor.deliver.ui.delivier.activity.OfterAddressActivity;
import com.dalritor.deliver.ui.delivier.activity.OfterUsedActivity;
import com.dalritor.deliver.ui.delivier.activity.OrderSuccessActivity;
import com.dalritor.deliver.ui.delivier.activity.OtherActivity;
import com.dalritor.deliver.ui.delivier.activity.PayOrderActivity;
import com.dalritor.deliver.ui.delivier.activity.WaybillPreviewActivity;
import com.dalritor.deliver.ui.imonline.activity.BrowserViewPagerActivity;
import com.dalritor.deliver.ui.imonline.activity.ChatActivity;
import com.dalritor.deliver.ui.imonline.activity.ChatDetailActivity;
import com.dalritor.deliver.ui.imonline.activity.FeedbackActivity;
import com.dalritor.deliver.ui.imonline.activity.ForwardMsgActivity;
import com.dalritor.deliver.ui.imonline.activity.FriendInfoActivity;
import com.dalritor.deliver.ui.imonline.activity.FriendSettingActivity;
import com.dalritor.deliver.ui.imonline.activity.ReleaseReportctivity;
import com.dalritor.deliver.ui.imonline.activity.ReportListActivity;
import com.dalritor.deliver.ui.imonline.activity.SearchContactsActivity;
import com.dalritor.deliver.ui.imonline.activity.SearchForAddFriendActivity;
import com.dalritor.deliver.ui.imonline.activity.SearchMoreFriendsActivity;
import com.dalritor.deliver.ui.login.BindPhoneActivity;
import com.dalritor.deliver.ui.login.ConstantGoodsActivity;
import com.dalritor.deliver.ui.login.GuideActivity;
import com.dalritor.deliver.ui.login.LoginActivity;
import com.dalritor.deliver.ui.login.LoginCodeActivity;
import com.dalritor.deliver.ui.login.PwdSetActivity;
import com.dalritor.deliver.ui.login.SplashActivity;
import com.dalritor.deliver.ui.login.VeriyCodeActivity;
import com.dalritor.deliver.ui.login.WxLoginActivity;
import com.dalritor.deliver.ui.main.activity.AddServicesActivity;
import com.dalritor.deliver.ui.main.activity.DeliverNextActivity;
import com.dalritor.deliver.ui.main.activity.DetailAddrSearchActivity;
import com.dalritor.deliver.ui.main.activity.ErrorRecoveryActivity;
import com.dalritor.deliver.ui.main.activity.LogisticsDeliverActivity;
import com.dalritor.deliver.ui.main.activity.LogisticsDetaiil2Activity;
import com.dalritor.deliver.ui.main.activity.LogisticsDetaiilActivity;
import com.dalritor.deliver.ui.main.activity.MapSelectActivity;
import com.dalritor.deliver.ui.main.activity.MessageDetailActivity;
import com.dalritor.deliver.ui.main.activity.MineOldGuestActivity;
import com.dalritor.deliver.ui.main.activity.NeedDetailActivity;
import com.dalritor.deliver.ui.main.activity.NeedMoreListActivity;
import com.dalritor.deliver.ui.main.activity.PushMessageActivity;
import com.dalritor.deliver.ui.main.activity.RouteNotListActivity;
import com.dalritor.deliver.ui.main.activity.SearNeedListActivity;
import com.dalritor.deliver.ui.main.activity.SearchCompanyActivity;
import com.dalritor.deliver.ui.main.activity.SearchDestinationActivity;
import com.dalritor.deliver.ui.main.activity.SearchRouteActivity;
import com.dalritor.deliver.ui.main.activity.SelectTransferActivity;
import com.dalritor.deliver.ui.mine.activity.ActivityAttention;
import com.dalritor.deliver.ui.mine.activity.AddAddressActivity;
import com.dalritor.deliver.ui.mine.activity.AddGoodsActivity;
import com.dalritor.deliver.ui.mine.activity.AliBaBillActivity;
import com.dalritor.deliver.ui.mine.activity.ApplyFaceSheetActivity;
import com.dalritor.deliver.ui.mine.activity.ApplyRecordActivity;
import com.dalritor.deliver.ui.mine.activity.BalanceActivity;
import com.dalritor.deliver.ui.mine.activity.BalanceDetailActivity;
import com.dalritor.deliver.ui.mine.activity.BannerWebActivity;
import com.dalritor.deliver.ui.mine.activity.BuyPackageActivity;
import com.dalritor.deliver.ui.mine.activity.CargoActivity;
import com.dalritor.deliver.ui.mine.activity.ConsultListActivity;
import com.dalritor.deliver.ui.mine.activity.CustomerConsultActivity;
import com.dalritor.deliver.ui.mine.activity.DraftNeedListActivity;
import com.dalritor.deliver.ui.mine.activity.HasPwdActivity;
import com.dalritor.deliver.ui.mine.activity.IDVerifyActivity;
import com.dalritor.deliver.ui.mine.activity.ImageEnlargeActivity;
import com.dalritor.deliver.ui.mine.activity.InviteCodeActivity;
import com.dalritor.deliver.ui.mine.activity.InviteFriendListActivity;
import com.dalritor.deliver.ui.mine.activity.LevelActivity;
import com.dalritor.deliver.ui.mine.activity.MaiLingActivity;
import com.dalritor.deliver.ui.mine.activity.MaiLingDetailActivity;
import com.dalritor.deliver.ui.mine.activity.MapAddressActivity;
import com.dalritor.deliver.ui.mine.activity.MapRouteActivity;
import com.dalritor.deliver.ui.mine.activity.MineAddressActivity;
import com.dalritor.deliver.ui.mine.activity.MineCodeActivity;
import com.dalritor.deliver.ui.mine.activity.MineCollectActivity;
import com.dalritor.deliver.ui.mine.activity.MineCouponActivity;
import com.dalritor.deliver.ui.mine.activity.MineGoodsActivity;
import com.dalritor.deliver.ui.mine.activity.MineGuestActivity;
import com.dalritor.deliver.ui.mine.activity.MineNeedListActivity;
import com.dalritor.deliver.ui.mine.activity.MineSetActivity;
import com.dalritor.deliver.ui.mine.activity.MineShopActivity;
import com.dalritor.deliver.ui.mine.activity.MineVideoActivity;
import com.dalritor.deliver.ui.mine.activity.MineinfoActivity;
import com.dalritor.deliver.ui.mine.activity.ModifyPwdActivity;
import com.dalritor.deliver.ui.mine.activity.NameAuthenActivity;
import com.dalritor.deliver.ui.mine.activity.NeedContactActivity;
import com.dalritor.deliver.ui.mine.activity.NikeNameActivity;
import com.dalritor.deliver.ui.mine.activity.NoPayActivity;
import com.dalritor.deliver.ui.mine.activity.PayPwdSetActivity;
import com.dalritor.deliver.ui.mine.activity.PlatomLoginActivity;
import com.dalritor.deliver.ui.mine.activity.PlatomWebActivity;
import com.dalritor.deliver.ui.mine.activity.PrintActivity;
import com.dalritor.deliver.ui.mine.activity.PrintAddActivity;
import com.dalritor.deliver.ui.mine.activity.PrintSetActivity;
import com.dalritor.deliver.ui.mine.activity.PrintSuccessActivity;
import com.dalritor.deliver.ui.mine.activity.PwdCodeActivity;
import com.dalritor.deliver.ui.mine.activity.ReceiptActivity;
import com.dalritor.deliver.ui.mine.activity.RechargeActivity;
import com.dalritor.deliver.ui.mine.activity.RelationActivity;
import com.dalritor.deliver.ui.mine.activity.ReleaseNeedActivity;
import com.dalritor.deliver.ui.mine.activity.ReleaseVideoActivity;
import com.dalritor.deliver.ui.mine.activity.SelectSetActivity;
import com.dalritor.deliver.ui.mine.activity.SeletGoodsActivity;
import com.dalritor.deliver.ui.mine.activity.SupportFaceSheetActivity;
import com.dalritor.deliver.ui.mine.activity.TiXianActivity;
import com.dalritor.deliver.ui.mine.activity.TiXianDetailActivity;
import com.dalritor.deliver.ui.mine.activity.VipAuthenActivity;
import com.dalritor.deliver.ui.mine.activity.VipInfoActivity;
import com.dalritor.deliver.ui.mine.activity.WaitWaybillActivity;
import com.dalritor.deliver.ui.shopgoods.activity.GoodsSourceActivity;
import com.dalritor.deliver.ui.shopgoods.activity.PreviewVideoActivity;
import com.dalritor.deliver.ui.shopgoods.activity.ReleaseOwnActivity;
import com.dalritor.deliver.ui.shopgoods.activity.VideoDetailActivity;
import com.dalritor.deliver.ui.shopgoods.activity.VideoSearchActivity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Every inject overload of ActivityComponent is met by a lookup rather than by logic. The only
 * real decision in the class is which BaseActivity injector each activity field points to. To move
 * an activity to another presenter, change its delegatingTo argument in the initialize methods;
 * its inject method needs no change.
 */
public final class DaggerActivityComponent implements ActivityComponent {
	/**
	 * Presenter providers, one per presenter type. Each is built from that presenter's factory
	 * with a no-op members injector and the shared retrofitHelperProvider. None is wrapped in
	 * ScopedProvider, so this component keeps no presenter instance between inject calls; each get
	 * returns whatever the factory's get returns.
	 */
	private Provider<AddGoodsPresenter> addGoodsPresenterProvider;

	private Provider<CargoDeliverPresenter> cargoDeliverPresenterProvider;

	private Provider<CitySelectPresenter> citySelectPresenterProvider;

	private Provider<ConstantGoodsPresenter> constantGoodsPresenterProvider;

	private Provider<ImOnlinePresenter> imOnlinePresenterProvider;


	/**
	 * Backs baseActivityMembersInjector1, which more activities delegate to than any other
	 * injector here. Any change to how this provider is built reaches every one of them.
	 */
	private Provider<LoginPresenter> loginPresenterProvider;

	private Provider<LogisticsPresenter> logisticsPresenterProvider;

	/**
	 * Used only by baseActivityMembersInjector, the injector without a numeric suffix, which only
	 * MainActivity delegates to.
	 */
	private Provider<MainPresenter> mainPresenterProvider;

	private Provider<MapDestinationPresenter> mapDestinationPresenterProvider;

	private Provider<MineAddressPresenter> mineAddressPresenterProvider;

	private Provider<MineFormPresenter> mineFormPresenterProvider;

	private Provider<MinePresenter> minePresenterProvider;

	private Provider<NeedPresenter> needPresenterProvider;

	private Provider<PlatomPresenter> platomPresenterProvider;

	private Provider<PushMessagePresenter> pushMessagePresenterProvider;

	private Provider<SearchRoutePresenter> searchRoutePresenterProvider;
	/**
	 * Used only by baseActivityMembersInjector9, and through it only by SplashActivity.
	 */
	private Provider<SplashPresenter> splashPresenterProvider;
	private Provider<VideoPresenter> videoPresenterProvider;
	private Provider<VipRightPresenter> vipRightPresenterProvider;

	/**
	 * Backs baseActivityMembersInjector5, which TiXianActivity, BalanceActivity,
	 * BalanceDetailActivity and PayPwdSetActivity share.
	 */
	private Provider<WalletPresenter> walletPresenterProvider;

	/**
	 * Backs baseActivityMembersInjector4, which the print, MaiLing, MineCollect, NoPay and
	 * WaitWaybill activities share.
	 */
	private Provider<WaybillPresenter> waybillPresenterProvider;
	/**
	 * Per-activity injectors. Each is set once during construction and never written again in this
	 * class, and each inject overload reads exactly one of them.
	 */
	private MembersInjector<ActivityAttention> activityAttentionMembersInjector;
	private MembersInjector<AddAddressActivity> addAddressActivityMembersInjector;
	private MembersInjector<AddGoodsActivity> addGoodsActivityMembersInjector;
	private MembersInjector<AddServicesActivity> addServicesActivityMembersInjector;
	private MembersInjector<AliBaBillActivity> aliBaBillActivityMembersInjector;
	private MembersInjector<ApplyFaceSheetActivity> applyFaceSheetActivityMembersInjector;
	private MembersInjector<ApplyRecordActivity> applyRecordActivityMembersInjector;
	private MembersInjector<BalanceActivity> balanceActivityMembersInjector;
	private MembersInjector<BalanceDetailActivity> balanceDetailActivityMembersInjector;
	private MembersInjector<BannerWebActivity> bannerWebActivityMembersInjector;
	/**
	 * Injector for BaseActivity parameterised with MainPresenter. It carries no numeric suffix,
	 * unlike the other twenty BaseActivity injectors.
	 */
	private MembersInjector<BaseActivity<MainPresenter>> baseActivityMembersInjector;

	/**
	 * Shared by the largest group of activities. Its suffix is unrelated to declaration order: the
	 * numbered fields are sorted as strings, so 10 through 19 come before 2.
	 */
	private MembersInjector<BaseActivity<LoginPresenter>> baseActivityMembersInjector1;

	private MembersInjector<BaseActivity<AddGoodsPresenter>> baseActivityMembersInjector10;

	private MembersInjector<BaseActivity<ConstantGoodsPresenter>> baseActivityMembersInjector11;

	private MembersInjector<BaseActivity<PlatomPresenter>> baseActivityMembersInjector12;

	private MembersInjector<BaseActivity<LogisticsPresenter>> baseActivityMembersInjector13;

	private MembersInjector<BaseActivity<PushMessagePresenter>> baseActivityMembersInjector14;
	private MembersInjector<BaseActivity<VideoPresenter>> baseActivityMembersInjector15;
	private MembersInjector<BaseActivity<MineFormPresenter>> baseActivityMembersInjector16;
	private MembersInjector<BaseActivity<VipRightPresenter>> baseActivityMembersInjector17;
	private MembersInjector<BaseActivity<NeedPresenter>> baseActivityMembersInjector18;
	private MembersInjector<BaseActivity<ImOnlinePresenter>> baseActivityMembersInjector19;
	/**
	 * Built on the MineAddressPresenter provider. Address, guest, face-sheet, message-detail,
	 * services, deliver-next and level activities delegate to it.
	 */
	private MembersInjector<BaseActivity<MineAddressPresenter>> baseActivityMembersInjector2;

	private MembersInjector<BaseActivity<CitySelectPresenter>> baseActivityMembersInjector20;
	private MembersInjector<BaseActivity<SearchRoutePresenter>> baseActivityMembersInjector3;
	private MembersInjector<BaseActivity<WaybillPresenter>> baseActivityMembersInjector4;
	private MembersInjector<BaseActivity<WalletPresenter>> baseActivityMembersInjector5;
	private MembersInjector<BaseActivity<MinePresenter>> baseActivityMembersInjector6;
	private MembersInjector<BaseActivity<CargoDeliverPresenter>> baseActivityMembersInjector7;
	private MembersInjector<BaseActivity<MapDestinationPresenter>> baseActivityMembersInjector8;
	/**
	 * Built on the SplashPresenter provider. It is the only BaseActivity injector that is both
	 * created and used in the same few lines.
	 */
	private MembersInjector<BaseActivity<SplashPresenter>> baseActivityMembersInjector9;

	private MembersInjector<BindPhoneActivity> bindPhoneActivityMembersInjector;
	private MembersInjector<BrowserViewPagerActivity> browserViewPagerActivityMembersInjector;
	private MembersInjector<BuyPackageActivity> buyPackageActivityMembersInjector;
	private MembersInjector<CargoActivity> cargoActivityMembersInjector;
	private MembersInjector<CargoDeliverActivity> cargoDeliverActivityMembersInjector;
	private MembersInjector<CargoDeliverNewActivity> cargoDeliverNewActivityMembersInjector;
	private MembersInjector<ChatActivity> chatActivityMembersInjector;
	private MembersInjector<ChatDetailActivity> chatDetailActivityMembersInjector;
	/**
	 * Wraps the module's Activity factory in ScopedProvider. The first get calls the module, and
	 * later gets on the same component return that same object.
	 */
	private Provider<Activity> provideActivityProvider;

	private MembersInjector<ConfirmWaybillActivity> confirmWaybillActivityMembersInjector;
	private MembersInjector<ConstantGoodsActivity> constantGoodsActivityMembersInjector;

	private MembersInjector<ConsultListActivity> consultListActivityMembersInjector;
	private MembersInjector<CouponActivity> couponActivityMembersInjector;
	private MembersInjector<CustomerConsultActivity> customerConsultActivityMembersInjector;
	private MembersInjector<DeliverActivity> deliverActivityMembersInjector;
	private MembersInjector<DeliverNextActivity> deliverNextActivityMembersInjector;
	private MembersInjector<DeliverSuccessActivity> deliverSuccessActivityMembersInjector;
	private MembersInjector<DetailAddrSearchActivity> detailAddrSearchActivityMembersInjector;
	private MembersInjector<DraftNeedListActivity> draftNeedListActivityMembersInjector;
	private MembersInjector<ErrorRecoveryActivity> errorRecoveryActivityMembersInjector;
	private MembersInjector<FastCargoActivity> fastCargoActivityMembersInjector;
	private MembersInjector<FastRecordsActivity> fastRecordsActivityMembersInjector;
	private MembersInjector<FastSuccessActivity> fastSuccessActivityMembersInjector;
	private MembersInjector<FeedbackActivity> feedbackActivityMembersInjector;
	private MembersInjector<FinDriverActivity> finDriverActivityMembersInjector;
	private MembersInjector<ForwardMsgActivity> forwardMsgActivityMembersInjector;
	private MembersInjector<FriendInfoActivity> friendInfoActivityMembersInjector;
	private MembersInjector<FriendSettingActivity> friendSettingActivityMembersInjector;
	private MembersInjector<GoodsActivity> goodsActivityMembersInjector;
	private MembersInjector<GoodsSourceActivity> goodsSourceActivityMembersInjector;

	private MembersInjector<GuideActivity> guideActivityMembersInjector;
	private MembersInjector<HasPwdActivity> hasPwdActivityMembersInjector;
	private MembersInjector<IDVerifyActivity> iDVerifyActivityMembersInjector;
	private MembersInjector<ImageEnlargeActivity> imageEnlargeActivityMembersInjector;
	private MembersInjector<InviteCodeActivity> inviteCodeActivityMembersInjector;
	private MembersInjector<InviteFriendListActivity> inviteFriendListActivityMembersInjector;
	private MembersInjector<LevelActivity> levelActivityMembersInjector;
	private MembersInjector<LoginActivity> loginActivityMembersInjector;
	private MembersInjector<LoginCodeActivity> loginCodeActivityMembersInjector;
	private MembersInjector<LogisticsDeliverActivity> logisticsDeliverActivityMembersInjector;
	private MembersInjector<LogisticsDetaiil2Activity> logisticsDetaiil2ActivityMembersInjector;
	private MembersInjector<LogisticsDetaiilActivity> logisticsDetaiilActivityMembersInjector;
	private MembersInjector<MaiLingActivity> maiLingActivityMembersInjector;
	private MembersInjector<MaiLingDetailActivity> maiLingDetailActivityMembersInjector;
	private MembersInjector<MainActivity> mainActivityMembersInjector;
	private MembersInjector<MapAddressActivity> mapAddressActivityMembersInjector;

	private MembersInjector<MapRouteActivity> mapRouteActivityMembersInjector;
	private MembersInjector<MapSelectActivity> mapSelectActivityMembersInjector;
	private MembersInjector<MessageDetailActivity> messageDetailActivityMembersInjector;

	private MembersInjector<MineAddressActivity> mineAddressActivityMembersInjector;
	private MembersInjector<MineCodeActivity> mineCodeActivityMembersInjector;
	private MembersInjector<MineCollectActivity> mineCollectActivityMembersInjector;
	private MembersInjector<MineCouponActivity> mineCouponActivityMembersInjector;

	private MembersInjector<MineGoodsActivity> mineGoodsActivityMembersInjector;
	private MembersInjector<MineGuestActivity> mineGuestActivityMembersInjector;
	private MembersInjector<MineNeedListActivity> mineNeedListActivityMembersInjector;
	private MembersInjector<MineOldGuestActivity> mineOldGuestActivityMembersInjector;
	private MembersInjector<MineSetActivity> mineSetActivityMembersInjector;
	private MembersInjector<MineShopActivity> mineShopActivityMembersInjector;
	private MembersInjector<MineVideoActivity> mineVideoActivityMembersInjector;
	private MembersInjector<MineinfoActivity> mineinfoActivityMembersInjector;
	private MembersInjector<ModifyPwdActivity> modifyPwdActivityMembersInjector;
	private MembersInjector<NameAuthenActivity> nameAuthenActivityMembersInjector;
	private MembersInjector<NeedContactActivity> needContactActivityMembersInjector;
	private MembersInjector<NeedDetailActivity> needDetailActivityMembersInjector;
	private MembersInjector<NeedMoreListActivity> needMoreListActivityMembersInjector;
	private MembersInjector<NikeNameActivity> nikeNameActivityMembersInjector;

	private MembersInjector<NoPayActivity> noPayActivityMembersInjector;
	private MembersInjector<OfterAddressActivity> ofterAddressActivityMembersInjector;
	private MembersInjector<OfterUsedActivity> ofterUsedActivityMembersInjector;
	private MembersInjector<OrderSuccessActivity> orderSuccessActivityMembersInjector;
	private MembersInjector<OtherActivity> otherActivityMembersInjector;
	private MembersInjector<PayOrderActivity> payOrderActivityMembersInjector;
	private MembersInjector<PayPwdSetActivity> payPwdSetActivityMembersInjector;
	private MembersInjector<PlatomLoginActivity> platomLoginActivityMembersInjector;
	private MembersInjector<PlatomWebActivity> platomWebActivityMembersInjector;
	private MembersInjector<PreviewVideoActivity> previewVideoActivityMembersInjector;
	private MembersInjector<PrintActivity> printActivityMembersInjector;
	/**
	 * Despite its name, this is the injector for PrintAddActivity. inject(PrintAddActivity) reads
	 * it.
	 */
	private MembersInjector<PrintAddActivity> addActivityMembersInjector;
	/**
	 * Despite its name, this is the injector for PrintSetActivity. inject(PrintSetActivity) reads
	 * it.
	 */
	private MembersInjector<PrintSetActivity> setActivityMembersInjector;
	private MembersInjector<PrintSuccessActivity> printSuccessActivityMembersInjector;
	private MembersInjector<PushMessageActivity> pushMessageActivityMembersInjector;
	private MembersInjector<PwdCodeActivity> pwdCodeActivityMembersInjector;
	private MembersInjector<PwdSetActivity> pwdSetActivityMembersInjector;
	private MembersInjector<ReceiptActivity> receiptActivityMembersInjector;
	private MembersInjector<RechargeActivity> rechargeActivityMembersInjector;
	private MembersInjector<RelationActivity> relationActivityMembersInjector;
	private MembersInjector<ReleaseNeedActivity> releaseNeedActivityMembersInjector;
	private MembersInjector<ReleaseOwnActivity> releaseOwnActivityMembersInjector;
	private MembersInjector<ReleaseReportctivity> releaseReportctivityMembersInjector;
	private MembersInjector<ReleaseVideoActivity> releaseVideoActivityMembersInjector;
	/**
	 * The single source of RetrofitHelper for every presenter factory in this class. It is
	 * assigned in initialize before any of those factories are created.
	 */
	private Provider<RetrofitHelper> retrofitHelperProvider;
	private MembersInjector<ReportListActivity> reportListActivityMembersInjector;
	private MembersInjector<RouteNotListActivity> routeNotListActivityMembersInjector;
	private MembersInjector<SearNeedListActivity> searNeedListActivityMembersInjector;
	private MembersInjector<SearchCompanyActivity> searchCompanyActivityMembersInjector;

	private MembersInjector<SearchContactsActivity> searchContactsActivityMembersInjector;

	private MembersInjector<SearchDestinationActivity> searchDestinationActivityMembersInjector;
	private MembersInjector<SearchForAddFriendActivity> searchForAddFriendActivityMembersInjector;
	private MembersInjector<SearchMoreFriendsActivity> searchMoreFriendsActivityMembersInjector;
	private MembersInjector<SearchRouteActivity> searchRouteActivityMembersInjector;
	private MembersInjector<SelectSetActivity> selectSetActivityMembersInjector;
	private MembersInjector<SelectTransferActivity> selectTransferActivityMembersInjector;
	private MembersInjector<SeletGoodsActivity> seletGoodsActivityMembersInjector;
	private MembersInjector<SplashActivity> splashActivityMembersInjector;
	private MembersInjector<SupportFaceSheetActivity> supportFaceSheetActivityMembersInjector;
	private MembersInjector<TiXianActivity> tiXianActivityMembersInjector;
	private MembersInjector<TiXianDetailActivity> tiXianDetailActivityMembersInjector;
	private MembersInjector<VeriyCodeActivity> veriyCodeActivityMembersInjector;
	private MembersInjector<VideoSearchActivity> videoSearchActivityMembersInjector;
	private MembersInjector<VipAuthenActivity> vipAuthenActivityMembersInjector;
	private MembersInjector<VipInfoActivity> vipInfoActivityMembersInjector;

	private MembersInjector<WaitWaybillActivity> waitWaybillActivityMembersInjector;
	private MembersInjector<WaybillPreviewActivity> waybillPreviewActivityMembersInjector;
	private MembersInjector<WxLoginActivity> wxLoginActivityMembersInjector;

	/**
	 * Builder.build is the only caller, and it has already rejected a missing module or
	 * AppComponent, so builder carries both non-null values.
	 */
	private DaggerActivityComponent(final Builder builder) {
		// Evaluated only when assertions are enabled at run time; build never passes null in any
		// case.
		assert builder != null;
		// The three passes must run in this order. initialize sets retrofitHelperProvider and
		// BaseActivity injectors that initialize1 and initialize2 read as plain field values;
		// running a later pass first would hand delegatingTo and the factories null references.
		initialize(builder);
		initialize1(builder);
		initialize2(builder);
	}

	/**
	 * The only way to obtain a Builder, because its constructor is private. Both setters must be
	 * called before build.
	 */
	public static Builder builder() {
		return new Builder();
	}

	/**
	 * The unchecked warning comes from MembersInjectors.delegatingTo. Type checking still holds,
	 * because an assignment such as loginActivityMembersInjector =
	 * delegatingTo(baseActivityMembersInjector1) only compiles when LoginActivity is a subtype of
	 * BaseActivity<LoginPresenter>. Changing an activity's presenter type argument therefore also
	 * requires pointing it at the matching injector.
	 */
	@SuppressWarnings("unchecked")
	private void initialize(final Builder builder) {
		// The module is read from the builder once, here. Calling the builder's setter again after
		// build does not change this component.
		this.provideActivityProvider = ScopedProvider
				.create(ActivityModule_ProvideActivityFactory.create(builder.activityModule));
		// Adapts the AppComponent's retrofitHelper() method to a Provider, so the presenter
		// factories can take it like any other dependency. It stores no result, so each get asks
		// the AppComponent again, and whether that yields the same instance depends on the
		// AppComponent.
		this.retrofitHelperProvider = new Factory<RetrofitHelper>() {
			// Copies the AppComponent reference when the provider is created. The anonymous class
			// therefore does not keep the builder alive after construction.
			private final AppComponent appComponent = builder.appComponent;

			@Override
			public RetrofitHelper get() {
				// Called lazily, on each presenter creation, not when this component is built. A
				// failure in the AppComponent surfaces at inject time.
				final RetrofitHelper provided = appComponent.retrofitHelper();
				// A null RetrofitHelper is turned into an immediate NullPointerException with a
				// fixed message. It is never passed on to a presenter constructor.
				if (provided == null) {
					throw new NullPointerException(
							"Cannot return null from a non-@Nullable component method");
				}
				return provided;
			}
		};
		// The no-op injector means MainPresenter has no injected fields beyond what its factory
		// passes to the constructor. retrofitHelperProvider must already be set, or the factory
		// would capture null.
		this.mainPresenterProvider = MainPresenter_Factory
				.create(MembersInjectors.<MainPresenter>noOp(), retrofitHelperProvider);

		// Pairs the BaseActivity injector with the MainPresenter provider. BaseActivity's own
		// supertype needs nothing injected, hence the no-op first argument.
		this.baseActivityMembersInjector = BaseActivity_MembersInjector
				.create(MembersInjectors.<BaseActivity<MainPresenter>>noOp(), mainPresenterProvider);

		// MainActivity adds no injected members of its own. Its injector only forwards to the
		// BaseActivity<MainPresenter> injector created on the line above, so these two lines must
		// stay in this order.
		this.mainActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector);
		// The provider must be assigned before baseActivityMembersInjector1 below, which captures
		// this field's value at creation.
		this.loginPresenterProvider = LoginPresenter_Factory
				.create(MembersInjectors.<LoginPresenter>noOp(), retrofitHelperProvider);

		this.baseActivityMembersInjector1 = BaseActivity_MembersInjector
				.create(MembersInjectors.<BaseActivity<LoginPresenter>>noOp(), loginPresenterProvider);

		// LoginActivity, LoginCodeActivity, BindPhoneActivity and VeriyCodeActivity all forward to
		// the same injector. They therefore receive presenters from one LoginPresenter provider,
		// not separate ones.
		this.loginActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector1);

		this.loginCodeActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector1);

		this.bindPhoneActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector1);

		this.veriyCodeActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector1);

		// Created just before its BaseActivity injector, as with every other presenter here. Keep
		// the provider line first if the block is moved.
		this.mineAddressPresenterProvider = MineAddressPresenter_Factory
				.create(MembersInjectors.<MineAddressPresenter>noOp(), retrofitHelperProvider);

		this.baseActivityMembersInjector2 = BaseActivity_MembersInjector
				.create(MembersInjectors.<BaseActivity<MineAddressPresenter>>noOp(), mineAddressPresenterProvider);

		// OfterUsedActivity uses MineAddressPresenter. If its BaseActivity type argument changes,
		// this argument must change with it or the line will not compile.
		this.ofterUsedActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector2);

		// CouponActivity and MapSelectActivity go to the LoginPresenter injector, not to a
		// presenter of their own.
		this.couponActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector1);

		this.addAddressActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector2);

		this.mapSelectActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector1);

		// SearchRoutePresenter backs injector 3, which SearchRouteActivity, SearchCompanyActivity
		// and ErrorRecoveryActivity later share.
		this.searchRoutePresenterProvider = SearchRoutePresenter_Factory
				.create(MembersInjectors.<SearchRoutePresenter>noOp(), retrofitHelperProvider);

		this.baseActivityMembersInjector3 = BaseActivity_MembersInjector
				.create(MembersInjectors.<BaseActivity<SearchRoutePresenter>>noOp(), searchRoutePresenterProvider);

		this.searchRouteActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector3);

		// MineOldGuestActivity reuses injector 2, set a few lines earlier, not a presenter of its
		// own.
		this.mineOldGuestActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector2);

		// Feeds baseActivityMembersInjector4, which initialize1 and initialize2 also read.
		this.waybillPresenterProvider = WaybillPresenter_Factory
				.create(MembersInjectors.<WaybillPresenter>noOp(), retrofitHelperProvider);

		this.baseActivityMembersInjector4 = BaseActivity_MembersInjector
				.create(MembersInjectors.<BaseActivity<WaybillPresenter>>noOp(), waybillPresenterProvider);

		// PrintActivity is the first user of injector 4; the PrintSet and PrintAdd injectors in
		// initialize1 point to the same object.
		this.printActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector4);

		this.walletPresenterProvider = WalletPresenter_Factory
				.create(MembersInjectors.<WalletPresenter>noOp(), retrofitHelperProvider);

		this.baseActivityMembersInjector5 = BaseActivity_MembersInjector
				.create(MembersInjectors.<BaseActivity<WalletPresenter>>noOp(), walletPresenterProvider);

		// TiXianActivity and BalanceActivity share the wallet injector, while TiXianDetailActivity
		// further down uses the LoginPresenter injector.
		this.tiXianActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector5);

		this.minePresenterProvider = MinePresenter_Factory
				.create(MembersInjectors.<MinePresenter>noOp(), retrofitHelperProvider);

		this.baseActivityMembersInjector6 = BaseActivity_MembersInjector
				.create(MembersInjectors.<BaseActivity<MinePresenter>>noOp(), minePresenterProvider);

		// GuideActivity gets the MinePresenter injector, shared later with the settings, info,
		// nickname, image, Platom login, code and VIP authentication activities.
		this.guideActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector6);

		this.cargoDeliverPresenterProvider = CargoDeliverPresenter_Factory
				.create(MembersInjectors.<CargoDeliverPresenter>noOp(), retrofitHelperProvider);

		// Injector 7 is read again in initialize1 and initialize2 for the waybill preview, new
		// cargo, fast cargo, records, deliver and logistics deliver activities. It must exist
		// before both passes run.
		this.baseActivityMembersInjector7 = BaseActivity_MembersInjector
				.create(MembersInjectors.<BaseActivity<CargoDeliverPresenter>>noOp(), cargoDeliverPresenterProvider);

		this.cargoDeliverActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector7);

		// ConfirmWaybillActivity uses the LoginPresenter injector even though a waybill presenter
		// exists; the type argument of its BaseActivity decides this.
		this.confirmWaybillActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector1);

		this.deliverSuccessActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector1);

		this.mapDestinationPresenterProvider = MapDestinationPresenter_Factory
				.create(MembersInjectors.<MapDestinationPresenter>noOp(), retrofitHelperProvider);

		this.baseActivityMembersInjector8 = BaseActivity_MembersInjector
				.create(MembersInjectors.<BaseActivity<MapDestinationPresenter>>noOp(), mapDestinationPresenterProvider);

		// The only user of injector 8. It is referenced nowhere else in the class.
		this.searchDestinationActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector8);

		this.splashPresenterProvider = SplashPresenter_Factory
				.create(MembersInjectors.<SplashPresenter>noOp(), retrofitHelperProvider);

		this.baseActivityMembersInjector9 = BaseActivity_MembersInjector
				.create(MembersInjectors.<BaseActivity<SplashPresenter>>noOp(), splashPresenterProvider);

		this.splashActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector9);

		this.mapAddressActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector1);

		this.addGoodsPresenterProvider = AddGoodsPresenter_Factory
				.create(MembersInjectors.<AddGoodsPresenter>noOp(), retrofitHelperProvider);

		// Shared by SeletGoodsActivity, AddGoodsActivity and, in initialize1, MineGoodsActivity.
		this.baseActivityMembersInjector10 = BaseActivity_MembersInjector
				.create(MembersInjectors.<BaseActivity<AddGoodsPresenter>>noOp(), addGoodsPresenterProvider);

		this.seletGoodsActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector10);

		this.addGoodsActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector10);

		this.mineSetActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector6);

		this.constantGoodsPresenterProvider = ConstantGoodsPresenter_Factory
				.create(MembersInjectors.<ConstantGoodsPresenter>noOp(), retrofitHelperProvider);

		// Shared by GoodsActivity, ConstantGoodsActivity and OtherActivity.
		this.baseActivityMembersInjector11 = BaseActivity_MembersInjector
				.create(MembersInjectors.<BaseActivity<ConstantGoodsPresenter>>noOp(), constantGoodsPresenterProvider);

		this.goodsActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector11);

		this.hasPwdActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector1);

		this.pwdCodeActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector1);

		// Mineinfo and NikeName reuse injector 6, so the MinePresenter provider serves them along
		// with GuideActivity.
		this.mineinfoActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector6);

		this.nikeNameActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector6);

		this.orderSuccessActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector1);

		this.constantGoodsActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector11);

		this.detailAddrSearchActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector1);

		this.rechargeActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector1);

		// BalanceActivity and BalanceDetailActivity both route to injector 5, the WalletPresenter
		// injector.
		this.balanceActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector5);

		this.maiLingActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector4);

		this.tiXianDetailActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector1);

		this.balanceDetailActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector5);

		this.mineGuestActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector2);

		this.imageEnlargeActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector6);

		this.wxLoginActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector1);

		// The last presenter provider set in the first pass; its injector is finished here but
		// first used in initialize1.
		this.platomPresenterProvider = PlatomPresenter_Factory
				.create(MembersInjectors.<PlatomPresenter>noOp(), retrofitHelperProvider);

		// Created at the end of initialize and first read at the start of initialize1. Moving this
		// line into a later pass would break the applyFaceSheet line that follows.
		this.baseActivityMembersInjector12 = BaseActivity_MembersInjector
				.create(MembersInjectors.<BaseActivity<PlatomPresenter>>noOp(), platomPresenterProvider);
	}

	/**
	 * The second pass builds the logistics, push message, video, MineForm, VipRight, Need,
	 * ImOnline and CitySelect chains, and also reads injectors made in the first pass. It relies
	 * on initialize having completed.
	 */
	@SuppressWarnings("unchecked")
	private void initialize1(final Builder builder) {
		// ApplyFaceSheet, MineShop, AliBaBill, PlatomWeb, BannerWeb, ApplyRecord, BuyPackage and
		// PayOrder all share this PlatomPresenter injector.
		this.applyFaceSheetActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector12);

		this.receiptActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector1);

		this.mapRouteActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector1);

		// Built here rather than earlier. Anything referring to injector 13 must come after the
		// block that follows.
		this.logisticsPresenterProvider = LogisticsPresenter_Factory
				.create(MembersInjectors.<LogisticsPresenter>noOp(), retrofitHelperProvider);

		this.baseActivityMembersInjector13 = BaseActivity_MembersInjector
				.create(MembersInjectors.<BaseActivity<LogisticsPresenter>>noOp(), logisticsPresenterProvider);

		// LogisticsDetaiilActivity, LogisticsDetaiil2Activity and RouteNotListActivity are the
		// only users of injector 13.
		this.logisticsDetaiilActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector13);

		this.logisticsDetaiil2ActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector13);

		// Reads injector 7 from the first pass, so WaybillPreviewActivity shares
		// CargoDeliverPresenter with CargoDeliverActivity.
		this.waybillPreviewActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector7);

		this.maiLingDetailActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector4);

		this.mineGoodsActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector10);

		this.routeNotListActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector13);

		// Stored in setActivityMembersInjector, whose name drops the Print prefix. It serves
		// PrintSetActivity.
		this.setActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector4);

		// Stored in addActivityMembersInjector, whose name drops the Print prefix. It serves
		// PrintAddActivity.
		this.addActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector4);

		this.printSuccessActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector1);

		// SupportFaceSheetActivity uses MineAddressPresenter, while ApplyFaceSheetActivity above
		// uses PlatomPresenter.
		this.supportFaceSheetActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector2);

		this.pushMessagePresenterProvider = PushMessagePresenter_Factory
				.create(MembersInjectors.<PushMessagePresenter>noOp(), retrofitHelperProvider);

		this.baseActivityMembersInjector14 = BaseActivity_MembersInjector
				.create(MembersInjectors.<BaseActivity<PushMessagePresenter>>noOp(), pushMessagePresenterProvider);

		// The only user of injector 14.
		this.pushMessageActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector14);

		this.mineShopActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector12);

		this.platomLoginActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector6);

		this.aliBaBillActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector12);

		this.platomWebActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector12);

		this.bannerWebActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector12);

		this.applyRecordActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector12);

		// The VideoPresenter injector is shared by video list, release, goods source, search and
		// own-release screens, and later by CargoActivity and ActivityAttention.
		this.videoPresenterProvider = VideoPresenter_Factory
				.create(MembersInjectors.<VideoPresenter>noOp(), retrofitHelperProvider);

		this.baseActivityMembersInjector15 = BaseActivity_MembersInjector
				.create(MembersInjectors.<BaseActivity<VideoPresenter>>noOp(), videoPresenterProvider);

		this.mineVideoActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector15);

		this.releaseVideoActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector15);

		this.goodsSourceActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector15);

		// PreviewVideoActivity forwards to the LoginPresenter injector, not to the VideoPresenter
		// one used by its neighbours.
		this.previewVideoActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector1);

		this.videoSearchActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector15);

		this.releaseOwnActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector15);

		this.messageDetailActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector2);

		// MineFormPresenter backs only ConsultListActivity and CustomerConsultActivity.
		this.mineFormPresenterProvider = MineFormPresenter_Factory
				.create(MembersInjectors.<MineFormPresenter>noOp(), retrofitHelperProvider);

		this.baseActivityMembersInjector16 = BaseActivity_MembersInjector
				.create(MembersInjectors.<BaseActivity<MineFormPresenter>>noOp(), mineFormPresenterProvider);

		this.consultListActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector16);

		this.buyPackageActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector12);

		this.customerConsultActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector16);

		this.pwdSetActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector1);

		// VipRightPresenter backs VipInfo, InviteCode and InviteFriendList.
		this.vipRightPresenterProvider = VipRightPresenter_Factory
				.create(MembersInjectors.<VipRightPresenter>noOp(), retrofitHelperProvider);

		this.baseActivityMembersInjector17 = BaseActivity_MembersInjector
				.create(MembersInjectors.<BaseActivity<VipRightPresenter>>noOp(), vipRightPresenterProvider);

		this.vipInfoActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector17);

		this.inviteCodeActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector17);

		// PayPwdSetActivity shares the wallet injector with TiXian and Balance.
		this.payPwdSetActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector5);

		this.selectSetActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector1);

		this.iDVerifyActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector1);

		this.inviteFriendListActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector17);

		this.mineCodeActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector6);

		this.mineCouponActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector1);

		this.vipAuthenActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector6);

		// Injector 18 is built here and read again in initialize2, for ReleaseReportctivity, so
		// initialize2 must run after this pass.
		this.needPresenterProvider = NeedPresenter_Factory
				.create(MembersInjectors.<NeedPresenter>noOp(), retrofitHelperProvider);

		this.baseActivityMembersInjector18 = BaseActivity_MembersInjector
				.create(MembersInjectors.<BaseActivity<NeedPresenter>>noOp(), needPresenterProvider);

		this.mineNeedListActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector18);

		this.needContactActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector18);

		this.releaseNeedActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector18);

		this.needMoreListActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector18);

		this.needDetailActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector18);

		this.searNeedListActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector18);

		this.draftNeedListActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector18);

		// ImOnlinePresenter backs every chat, feedback, browser, forward, contact search and
		// friend activity assigned below.
		this.imOnlinePresenterProvider = ImOnlinePresenter_Factory
				.create(MembersInjectors.<ImOnlinePresenter>noOp(), retrofitHelperProvider);

		this.baseActivityMembersInjector19 = BaseActivity_MembersInjector
				.create(MembersInjectors.<BaseActivity<ImOnlinePresenter>>noOp(), imOnlinePresenterProvider);

		this.chatActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector19);

		this.chatDetailActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector19);

		this.feedbackActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector19);

		this.browserViewPagerActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector19);

		this.forwardMsgActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector19);

		this.searchContactsActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector19);

		this.friendSettingActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector19);

		this.searchMoreFriendsActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector19);

		this.searchForAddFriendActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector19);

		this.friendInfoActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector19);

		// CitySelectPresenter serves only SelectTransferActivity.
		this.citySelectPresenterProvider = CitySelectPresenter_Factory
				.create(MembersInjectors.<CitySelectPresenter>noOp(), retrofitHelperProvider);

		this.baseActivityMembersInjector20 = BaseActivity_MembersInjector
				.create(MembersInjectors.<BaseActivity<CitySelectPresenter>>noOp(), citySelectPresenterProvider);

		this.selectTransferActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector20);

		// SearchCompanyActivity and ErrorRecoveryActivity reuse the SearchRoutePresenter injector
		// from the first pass.
		this.searchCompanyActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector3);

		this.errorRecoveryActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector3);

		// CargoActivity uses the VideoPresenter injector, while CargoDeliverActivity uses injector
		// 7.
		this.cargoActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector15);

		this.activityAttentionMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector15);

		this.mineCollectActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector4);

		// OtherActivity shares the ConstantGoodsPresenter injector with the goods activities.
		this.otherActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector11);

		this.payOrderActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector12);

		this.cargoDeliverNewActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector7);

		// Last assignment of the second pass; NoPayActivity shares the WaybillPresenter injector.
		this.noPayActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector4);
	}

	/**
	 * Needs injectors 1, 2, 4 and 7 from initialize and 18 from initialize1. It must run after
	 * both, and the constructor calls it last.
	 */
	@SuppressWarnings("unchecked")
	private void initialize2(final Builder builder) {
		// FastCargoActivity, FastRecordsActivity, DeliverActivity and LogisticsDeliverActivity
		// join the CargoDeliverPresenter group, while FastSuccessActivity joins the LoginPresenter
		// group.
		this.fastCargoActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector7);

		this.fastSuccessActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector1);

		this.fastRecordsActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector7);

		this.deliverActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector7);

		this.finDriverActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector1);

		// OfterAddressActivity, AddServicesActivity, DeliverNextActivity, LevelActivity and
		// MineAddressActivity all go to the MineAddressPresenter injector.
		this.ofterAddressActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector2);

		// The only reference to injector 18 in this pass. It is the reason initialize2 must follow
		// initialize1.
		this.releaseReportctivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector18);

		this.reportListActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector1);

		this.addServicesActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector2);

		this.deliverNextActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector2);

		this.logisticsDeliverActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector7);

		this.levelActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector2);

		this.mineAddressActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector2);

		this.modifyPwdActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector1);

		this.nameAuthenActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector1);

		this.relationActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector1);

		// Last assignment made during construction. After it returns, every injector field read by
		// an inject method is non-null.
		this.waitWaybillActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector4);
	}

	/**
	 * The first call runs the module's provider through ScopedProvider; every later call on this
	 * component returns that cached Activity. A separate component built from the same builder
	 * keeps a separate cache.
	 */
	@Override
	public Activity getActivity() {
		return provideActivityProvider.get();
	}

	@Override
	public void inject(final MainActivity mainActivity) {
		// Forwards to the BaseActivity<MainPresenter> injector; no other activity shares it.
		mainActivityMembersInjector.injectMembers(mainActivity);
	}

	@Override
	public void inject(final LoginActivity loginActivity) {
		// This and the next three overloads read different fields that hold the same injector, so
		// login, code, bind-phone and verify screens behave identically under injection.
		loginActivityMembersInjector.injectMembers(loginActivity);
	}

	@Override
	public void inject(final LoginCodeActivity loginCodeActivity) {
		loginCodeActivityMembersInjector.injectMembers(loginCodeActivity);
	}

	@Override
	public void inject(final BindPhoneActivity bindPhoneActivity) {
		bindPhoneActivityMembersInjector.injectMembers(bindPhoneActivity);
	}

	@Override
	public void inject(final VeriyCodeActivity veriyCodeActivity) {
		veriyCodeActivityMembersInjector.injectMembers(veriyCodeActivity);
	}

	@Override
	public void inject(final OfterUsedActivity ofterUsedActivity) {
		// Uses MineAddressPresenter through injector 2.
		ofterUsedActivityMembersInjector.injectMembers(ofterUsedActivity);
	}

	@Override
	public void inject(final CouponActivity couponActivity) {
		// Uses the LoginPresenter injector, as does inject(MapSelectActivity).
		couponActivityMembersInjector.injectMembers(couponActivity);
	}

	@Override
	public void inject(final AddAddressActivity addAddressActivity) {
		addAddressActivityMembersInjector.injectMembers(addAddressActivity);
	}

	@Override
	public void inject(final MapSelectActivity mapSelectActivity) {
		mapSelectActivityMembersInjector.injectMembers(mapSelectActivity);
	}

	@Override
	public void inject(final SearchRouteActivity searchRouteActivity) {
		// SearchRoutePresenter group, shared with SearchCompany and ErrorRecovery.
		searchRouteActivityMembersInjector.injectMembers(searchRouteActivity);
	}

	@Override
	public void inject(final MineOldGuestActivity mineOldGuestActivity) {
		mineOldGuestActivityMembersInjector.injectMembers(mineOldGuestActivity);
	}

	@Override
	public void inject(final PrintActivity printActivity) {
		// WaybillPresenter group, injector 4.
		printActivityMembersInjector.injectMembers(printActivity);
	}

	@Override
	 public void inject(final TiXianActivity tiXianActivity) {
		// WalletPresenter group, injector 5.
		tiXianActivityMembersInjector.injectMembers(tiXianActivity);
	}

	@Override
	 public void inject(final GuideActivity guideActivity) {
		// MinePresenter group, injector 6.
		guideActivityMembersInjector.injectMembers(guideActivity);
	}

	@Override
	 public void inject(final CargoDeliverActivity cargoDeliverActivity) {
		// CargoDeliverPresenter group, injector 7.
		cargoDeliverActivityMembersInjector.injectMembers(cargoDeliverActivity);
	}

	@Override
	 public void inject(final ConfirmWaybillActivity comfirmWaybillActivity) {
		// The field is confirmWaybillActivityMembersInjector, the LoginPresenter group, even
		// though the parameter is spelled comfirmWaybillActivity.
		confirmWaybillActivityMembersInjector.injectMembers(comfirmWaybillActivity);
	}

	@Override
	 public void inject(final DeliverSuccessActivity deliverSuccessActivity) {
		deliverSuccessActivityMembersInjector.injectMembers(deliverSuccessActivity);
	}

	@Override
	 public void inject(final SearchDestinationActivity searchDestinationActivity) {
		// The only MapDestinationPresenter consumer.
		searchDestinationActivityMembersInjector.injectMembers(searchDestinationActivity);
	}

	@Override
	 public void inject(final SplashActivity splashActivity) {
		// The only SplashPresenter consumer.
		splashActivityMembersInjector.injectMembers(splashActivity);
	}

	@Override
	 public void inject(final MapAddressActivity mapAddressActivity) {
		mapAddressActivityMembersInjector.injectMembers(mapAddressActivity);
	}

	@Override
	 public void inject(final SeletGoodsActivity mineGoodsActivity) {
		// The parameter is named mineGoodsActivity, but the type is SeletGoodsActivity and the
		// seletGoods field is used. MineGoodsActivity has its own overload further down.
		seletGoodsActivityMembersInjector.injectMembers(mineGoodsActivity);
	}

	@Override
	 public void inject(final AddGoodsActivity addGoodsActivity) {
		addGoodsActivityMembersInjector.injectMembers(addGoodsActivity);
	}

	@Override
	 public void inject(final MineSetActivity mineSetActivity) {
		mineSetActivityMembersInjector.injectMembers(mineSetActivity);
	}

	@Override
	 public void inject(final GoodsActivity goodsActivity) {
		// ConstantGoodsPresenter group, injector 11.
		goodsActivityMembersInjector.injectMembers(goodsActivity);
	}

	@Override
	 public void inject(final HasPwdActivity hasPwdActivity) {
		hasPwdActivityMembersInjector.injectMembers(hasPwdActivity);
	}

	@Override
	 public void inject(final PwdCodeActivity pwdCodeActivity) {
		pwdCodeActivityMembersInjector.injectMembers(pwdCodeActivity);
	}

	@Override
	 public void inject(final MineinfoActivity mineinfoActivity) {
		mineinfoActivityMembersInjector.injectMembers(mineinfoActivity);
	}

	@Override
	 public void inject(final NikeNameActivity nikeNameActivity) {
		nikeNameActivityMembersInjector.injectMembers(nikeNameActivity);
	}

	@Override
	 public void inject(final OrderSuccessActivity orderSuccessActivity) {
		orderSuccessActivityMembersInjector.injectMembers(orderSuccessActivity);
	}

	@Override
	 public void inject(final ConstantGoodsActivity constantGoodsActivity) {
		constantGoodsActivityMembersInjector.injectMembers(constantGoodsActivity);
	}

	@Override
	 public void inject(final DetailAddrSearchActivity detailAddrSearchActivity) {
		detailAddrSearchActivityMembersInjector.injectMembers(detailAddrSearchActivity);
	}

	@Override
	 public void inject(final RechargeActivity rechargeActivity) {
		rechargeActivityMembersInjector.injectMembers(rechargeActivity);
	}

	@Override
	 public void inject(final BalanceActivity balanceActivity) {
		balanceActivityMembersInjector.injectMembers(balanceActivity);
	}

	@Override
	 public void inject(final MaiLingActivity maiLingActivity) {
		maiLingActivityMembersInjector.injectMembers(maiLingActivity);
	}

	@Override
	 public void inject(final TiXianDetailActivity tiXianDetailActivity) {
		tiXianDetailActivityMembersInjector.injectMembers(tiXianDetailActivity);
	}

	@Override
	 public void inject(final BalanceDetailActivity balanceDetailActivity) {
		balanceDetailActivityMembersInjector.injectMembers(balanceDetailActivity);
	}

	@Override
	 public void inject(final MineGuestActivity mineGuestActivity) {
		mineGuestActivityMembersInjector.injectMembers(mineGuestActivity);
	}

	@Override
	 public void inject(final ImageEnlargeActivity imageEnlargeActivity) {
		imageEnlargeActivityMembersInjector.injectMembers(imageEnlargeActivity);
	}

	@Override
	 public void inject(final WxLoginActivity wxLoginActivity) {
		wxLoginActivityMembersInjector.injectMembers(wxLoginActivity);
	}

	@Override
	 public void inject(final ApplyFaceSheetActivity applyFaceSheetActivity) {
		// PlatomPresenter group, injector 12.
		applyFaceSheetActivityMembersInjector.injectMembers(applyFaceSheetActivity);
	}

	@Override
	 public void inject(final ReceiptActivity receiptActivity) {
		receiptActivityMembersInjector.injectMembers(receiptActivity);
	}

	@Override
	 public void inject(final MapRouteActivity mapRouteActivity) {
		mapRouteActivityMembersInjector.injectMembers(mapRouteActivity);
	}

	@Override
	 public void inject(final LogisticsDetaiilActivity logisticsDetaiilActivity) {
		// LogisticsPresenter group, shared with LogisticsDetaiil2Activity and
		// RouteNotListActivity.
		logisticsDetaiilActivityMembersInjector.injectMembers(logisticsDetaiilActivity);
	}

	@Override
	 public void inject(final LogisticsDetaiil2Activity logisticsDetaiil2Activity) {
		logisticsDetaiil2ActivityMembersInjector.injectMembers(logisticsDetaiil2Activity);
	}

	@Override
	 public void inject(final WaybillPreviewActivity waybillPreviewActivity) {
		// Shares CargoDeliverPresenter with the deliver activities.
		waybillPreviewActivityMembersInjector.injectMembers(waybillPreviewActivity);
	}

	@Override
	 public void inject(final MaiLingDetailActivity maiLingDetailActivity) {
		maiLingDetailActivityMembersInjector.injectMembers(maiLingDetailActivity);
	}

	@Override
	 public void inject(final MineGoodsActivity mineGoodsActivity) {
		mineGoodsActivityMembersInjector.injectMembers(mineGoodsActivity);
	}

	@Override
	 public void inject(final RouteNotListActivity routeNotListActivity) {
		routeNotListActivityMembersInjector.injectMembers(routeNotListActivity);
	}

	@Override
	 public void inject(final PrintSetActivity printSetActivity) {
		// Reads setActivityMembersInjector, the field that holds the PrintSetActivity injector.
		setActivityMembersInjector.injectMembers(printSetActivity);
	}

	@Override
	 public void inject(final PrintAddActivity printAddActivity) {
		// Reads addActivityMembersInjector, the field that holds the PrintAddActivity injector.
		addActivityMembersInjector.injectMembers(printAddActivity);
	}

	@Override
	 public void inject(final PrintSuccessActivity printSuccessActivity) {
		printSuccessActivityMembersInjector.injectMembers(printSuccessActivity);
	}

	@Override
	 public void inject(final SupportFaceSheetActivity supportFaceSheetActivity) {
		supportFaceSheetActivityMembersInjector.injectMembers(supportFaceSheetActivity);
	}

	@Override
	 public void inject(final PushMessageActivity pushMessageActivity) {
		// The only PushMessagePresenter consumer.
		pushMessageActivityMembersInjector.injectMembers(pushMessageActivity);
	}

	@Override
	 public void inject(final MineShopActivity mineShopActivity) {
		mineShopActivityMembersInjector.injectMembers(mineShopActivity);
	}

	@Override
	 public void inject(final PlatomLoginActivity platomLoginActivity) {
		platomLoginActivityMembersInjector.injectMembers(platomLoginActivity);
	}

	@Override
	 public void inject(final AliBaBillActivity aliBaBillActivity) {
		aliBaBillActivityMembersInjector.injectMembers(aliBaBillActivity);
	}

	@Override
	 public void inject(final PlatomWebActivity platomWebActivity) {
		platomWebActivityMembersInjector.injectMembers(platomWebActivity);
	}

	@Override
	 public void inject(final BannerWebActivity bannerWebActivity) {
		bannerWebActivityMembersInjector.injectMembers(bannerWebActivity);
	}

	@Override
	 public void inject(final ApplyRecordActivity applyRecordActivity) {
		applyRecordActivityMembersInjector.injectMembers(applyRecordActivity);
	}

	@Override
	 public void inject(final MineVideoActivity mineVideoActivity) {
		// VideoPresenter group, injector 15.
		mineVideoActivityMembersInjector.injectMembers(mineVideoActivity);
	}

	@Override
	 public void inject(final ReleaseVideoActivity releaseVideoActivity) {
		releaseVideoActivityMembersInjector.injectMembers(releaseVideoActivity);
	}

	@Override
	 public void inject(final GoodsSourceActivity goodsSourceActivity) {
		goodsSourceActivityMembersInjector.injectMembers(goodsSourceActivity);
	}

	@Override
	 public void inject(final VideoDetailActivity videoDetailActivity) {
		// VideoDetailActivity has no injector field. A no-op injector runs instead, so nothing is
		// injected into it, not even a presenter.
		MembersInjectors.noOp().injectMembers(videoDetailActivity);
	}

	@Override
	 public void inject(final PreviewVideoActivity previewVideoActivity) {
		// Uses the LoginPresenter injector even though it sits among the video screens.
		previewVideoActivityMembersInjector.injectMembers(previewVideoActivity);
	}

	@Override
	 public void inject(final VideoSearchActivity videoSearchActivity) {
		videoSearchActivityMembersInjector.injectMembers(videoSearchActivity);
	}

	@Override
	 public void inject(final ReleaseOwnActivity releaseOwnActivity) {
		releaseOwnActivityMembersInjector.injectMembers(releaseOwnActivity);
	}

	@Override
	 public void inject(final MessageDetailActivity messageDetailActivity) {
		messageDetailActivityMembersInjector.injectMembers(messageDetailActivity);
	}

	@Override
	 public void inject(final ConsultListActivity consultListActivity) {
		// MineFormPresenter group, injector 16.
		consultListActivityMembersInjector.injectMembers(consultListActivity);
	}

	@Override
	 public void inject(final BuyPackageActivity buyPackageActivity) {
		buyPackageActivityMembersInjector.injectMembers(buyPackageActivity);
	}

	@Override
	 public void inject(final CustomerConsultActivity customerConsultActivity) {
		customerConsultActivityMembersInjector.injectMembers(customerConsultActivity);
	}

	@Override
	 public void inject(final PwdSetActivity pwdSetActivity) {
		pwdSetActivityMembersInjector.injectMembers(pwdSetActivity);
	}

	@Override
	 public void inject(final VipInfoActivity vipInfoActivity) {
		// VipRightPresenter group, injector 17.
		vipInfoActivityMembersInjector.injectMembers(vipInfoActivity);
	}

	@Override
	 public void inject(final InviteCodeActivity inviteCodeActivity) {
		inviteCodeActivityMembersInjector.injectMembers(inviteCodeActivity);
	}

	@Override
	 public void inject(final PayPwdSetActivity payPwdSetActivity) {
		payPwdSetActivityMembersInjector.injectMembers(payPwdSetActivity);
	}

	@Override
	 public void inject(final SelectSetActivity selectSetActivity) {
		selectSetActivityMembersInjector.injectMembers(selectSetActivity);
	}

	@Override
	 public void inject(final IDVerifyActivity idVerifyActivity) {
		// The field keeps its capital D, iDVerifyActivityMembersInjector, while the parameter is
		// idVerifyActivity.
		iDVerifyActivityMembersInjector.injectMembers(idVerifyActivity);
	}

	@Override
	 public void inject(final InviteFriendListActivity inviteFriendListActivity) {
		inviteFriendListActivityMembersInjector.injectMembers(inviteFriendListActivity);
	}

	@Override
	 public void inject(final MineCodeActivity mineCodeActivity) {
		mineCodeActivityMembersInjector.injectMembers(mineCodeActivity);
	}

	@Override
	 public void inject(final MineCouponActivity mineCouponActivity) {
		mineCouponActivityMembersInjector.injectMembers(mineCouponActivity);
	}

	@Override
	 public void inject(final VipAuthenActivity vipAuthenActivity) {
		vipAuthenActivityMembersInjector.injectMembers(vipAuthenActivity);
	}

	@Override
	 public void inject(final MineNeedListActivity mineNeedListActivity) {
		// NeedPresenter group, injector 18, which also covers ReleaseReportctivity.
		mineNeedListActivityMembersInjector.injectMembers(mineNeedListActivity);
	}

	@Override
	 public void inject(final NeedContactActivity needContactActivity) {
		needContactActivityMembersInjector.injectMembers(needContactActivity);
	}

	@Override
	 public void inject(final ReleaseNeedActivity releaseNeedActivity) {
		releaseNeedActivityMembersInjector.injectMembers(releaseNeedActivity);
	}

	@Override
	 public void inject(final NeedMoreListActivity needMoreListActivity) {
		needMoreListActivityMembersInjector.injectMembers(needMoreListActivity);
	}

	@Override
	 public void inject(final NeedDetailActivity needDetailActivity) {
		needDetailActivityMembersInjector.injectMembers(needDetailActivity);
	}

	@Override
	 public void inject(final SearNeedListActivity searNeedListActivity) {
		searNeedListActivityMembersInjector.injectMembers(searNeedListActivity);
	}

	@Override
	 public void inject(final DraftNeedListActivity draftNeedListActivity) {
		draftNeedListActivityMembersInjector.injectMembers(draftNeedListActivity);
	}

	@Override
	 public void inject(final ChatActivity chatActivity) {
		// ImOnlinePresenter group, injector 19.
		chatActivityMembersInjector.injectMembers(chatActivity);
	}

	@Override
	 public void inject(final ChatDetailActivity chatDetailActivity) {
		chatDetailActivityMembersInjector.injectMembers(chatDetailActivity);
	}

	@Override
	 public void inject(final FeedbackActivity feedbackActivity) {
		feedbackActivityMembersInjector.injectMembers(feedbackActivity);
	}

	@Override
	 public void inject(final BrowserViewPagerActivity browserViewPagerActivity) {
		browserViewPagerActivityMembersInjector.injectMembers(browserViewPagerActivity);
	}

	@Override
	 public void inject(final ForwardMsgActivity forwardMsgActivity) {
		forwardMsgActivityMembersInjector.injectMembers(forwardMsgActivity);
	}

	@Override
	 public void inject(final SearchContactsActivity searchContactsActivity) {
		searchContactsActivityMembersInjector.injectMembers(searchContactsActivity);
	}

	@Override
	 public void inject(final FriendSettingActivity friendSettingActivity) {
		friendSettingActivityMembersInjector.injectMembers(friendSettingActivity);
	}

	@Override
	 public void inject(final SearchMoreFriendsActivity searchMoreFriendsActivity) {
		searchMoreFriendsActivityMembersInjector.injectMembers(searchMoreFriendsActivity);
	}

	@Override
	 public void inject(final SearchForAddFriendActivity searchForAddFriendActivity) {
		searchForAddFriendActivityMembersInjector.injectMembers(searchForAddFriendActivity);
	}

	@Override
	 public void inject(final FriendInfoActivity friendInfoActivity) {
		friendInfoActivityMembersInjector.injectMembers(friendInfoActivity);
	}

	@Override
	 public void inject(final SelectTransferActivity selectTransferActivity) {
		// The only CitySelectPresenter consumer.
		selectTransferActivityMembersInjector.injectMembers(selectTransferActivity);
	}

	@Override
	 public void inject(final SearchCompanyActivity searchCompanyActivity) {
		searchCompanyActivityMembersInjector.injectMembers(searchCompanyActivity);
	}

	@Override
	 public void inject(final ErrorRecoveryActivity errorRecoveryActivity) {
		errorRecoveryActivityMembersInjector.injectMembers(errorRecoveryActivity);
	}

	@Override
	public void inject(CargoActivity cargoActivity) {
		// Uses the VideoPresenter injector, like ActivityAttention below.
		cargoActivityMembersInjector.injectMembers(cargoActivity);
	}

	@Override
	 public void inject(final ActivityAttention activityAttention) {
		activityAttentionMembersInjector.injectMembers(activityAttention);
	}

	@Override
	 public void inject(MineCollectActivity mineCollectActivity) {
		mineCollectActivityMembersInjector.injectMembers(mineCollectActivity);
	}

	@Override
	 public void inject(OtherActivity otherActivity) {
		// ConstantGoodsPresenter group.
		otherActivityMembersInjector.injectMembers(otherActivity);
	}

	@Override
	 public void inject(PayOrderActivity payOrderActivity) {
		payOrderActivityMembersInjector.injectMembers(payOrderActivity);
	}

	@Override
	 public void inject(CargoDeliverNewActivity cargoDeliverNewActivity) {
		cargoDeliverNewActivityMembersInjector.injectMembers(cargoDeliverNewActivity);
	}

	@Override
	 public void inject(NoPayActivity noPayActivity) {
		noPayActivityMembersInjector.injectMembers(noPayActivity);
	}

	@Override
	 public void inject(FastCargoActivity fastCargoActivity) {
		// Served by a field set in initialize2; it is non-null only because the constructor
		// finished all three passes.
		fastCargoActivityMembersInjector.injectMembers(fastCargoActivity);
	}

	@Override
	 public void inject(FastSuccessActivity fastSuccessActivity) {
		fastSuccessActivityMembersInjector.injectMembers(fastSuccessActivity);
	}

	@Override
	 public void inject(FastRecordsActivity fastRecordsActivity) {
		fastRecordsActivityMembersInjector.injectMembers(fastRecordsActivity);
	}

	@Override
	 public void inject(final DeliverActivity deliverActivity) {
		deliverActivityMembersInjector.injectMembers(deliverActivity);
	}

	@Override
	 public void inject(final FinDriverActivity finDriverActivity) {
		finDriverActivityMembersInjector.injectMembers(finDriverActivity);
	}

	@Override
	 public void inject(final OfterAddressActivity ofterAddressActivity) {
		ofterAddressActivityMembersInjector.injectMembers(ofterAddressActivity);
	}

	@Override
	 public void inject(final ReleaseReportctivity releaseReportctivity) {
		// NeedPresenter group; the field is set in initialize2 from injector 18.
		releaseReportctivityMembersInjector.injectMembers(releaseReportctivity);
	}

	@Override
	 public void inject(final ReportListActivity reportListActivity) {
		reportListActivityMembersInjector.injectMembers(reportListActivity);
	}

	@Override
	 public void inject(final AddServicesActivity addServicesActivity) {
		addServicesActivityMembersInjector.injectMembers(addServicesActivity);
	}

	@Override
	 public void inject(final DeliverNextActivity deliverNextActivity) {
		deliverNextActivityMembersInjector.injectMembers(deliverNextActivity);
	}

	@Override
	 public void inject(final LogisticsDeliverActivity logisticsDeliverActivity) {
		logisticsDeliverActivityMembersInjector.injectMembers(logisticsDeliverActivity);
	}

	@Override
	 public void inject(final LevelActivity levelActivity) {
		levelActivityMembersInjector.injectMembers(levelActivity);
	}

	@Override
	 public void inject(final MineAddressActivity mineAddressActivity) {
		mineAddressActivityMembersInjector.injectMembers(mineAddressActivity);
	}

	@Override
	 public void inject(final ModifyPwdActivity modifyPwdActivity) {
		modifyPwdActivityMembersInjector.injectMembers(modifyPwdActivity);
	}

	@Override
	 public void inject(final NameAuthenActivity nameAuthenActivity) {
		nameAuthenActivityMembersInjector.injectMembers(nameAuthenActivity);
	}

	@Override
	 public void inject(final RelationActivity relationActivity) {
		relationActivityMembersInjector.injectMembers(relationActivity);
	}

	@Override
	 public void inject(final WaitWaybillActivity waitWaybillActivity) {
		// WaybillPresenter group; the field is the last one assigned in initialize2.
		waitWaybillActivityMembersInjector.injectMembers(waitWaybillActivity);
	}

	/**
	 * Collects the two required inputs. Each setter rejects null at once, and build rejects a
	 * missing one, so a component is never constructed with either absent.
	 */
	public static final class Builder {
		/**
		 * Supplies the Activity returned by getActivity. It is read once, when the component is
		 * constructed.
		 */
		private ActivityModule activityModule;

		/**
		 * Source of RetrofitHelper for every presenter. It is captured by the
		 * retrofitHelperProvider when the component is constructed.
		 */
		private AppComponent appComponent;

		private Builder() {
		}

		/**
		 * Can be called more than once. Each call constructs a new component sharing the same
		 * module and AppComponent but with its own cached Activity and its own providers.
		 */
		public ActivityComponent build() {
			// Unset inputs are reported with IllegalStateException, while null arguments to the
			// setters raise NullPointerException. A caller can therefore tell a forgotten call
			// from a null value.
			if (activityModule == null) {
				throw new IllegalStateException("activityModule must be set");
			}
			if (appComponent == null) {
				throw new IllegalStateException("appComponent must be set");
			}
			// Returns the interface type, so callers never depend on this class directly.
			return new DaggerActivityComponent(this);
		}

		public Builder activityModule(final ActivityModule activityModule) {
			// Null is rejected at once. A later build therefore cannot fail for a value that was
			// explicitly passed.
			if (activityModule == null) {
				throw new NullPointerException("activityModule");
			}
			// Calling the setter again replaces the earlier module. Only the value present when
			// build runs is used.
			this.activityModule = activityModule;
			return this;
		}

		public Builder appComponent(final AppComponent appComponent) {
			// Null is rejected here, just as for activityModule.
			if (appComponent == null) {
				throw new NullPointerException("appComponent");
			}
			// Calling the setter again replaces the earlier value. Components already built keep
			// the AppComponent they captured.
			this.appComponent = appComponent;
			return this;
		}
	}
}
