/*
 * Declares the per-activity Dagger component that fills the @Inject members of the app's screens.
 * Dagger generates an implementation from this interface, which draws bindings from ActivityModule
 * plus the two objects AppComponent exposes: App, qualified by @ContextLife("Application"), and
 * RetrofitHelper. A caller builds the generated component, supplying the AppComponent instance it
 * depends on, then calls the inject overload for the screen's class. The injected fields keep
 * their default values until that call returns. Apart from one provision method for the Activity
 * binding, every member is such an overload, one per class, roughly grouped by the package the
 * class lives in.
 */
package com.dalritor.deliver.injector.component;

import android.app.Activity;

import com.dalritor.deliver.MainActivity;
import com.dalritor.deliver.injector.module.ActivityModule;
import com.dalritor.deliver.injector.scope.ActivityScope;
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

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    Activity getActivity();

    void inject(MainActivity activity);
    
    /**
     * Overloads from here to WaybillPreviewActivity cover the delivier package. Java forbids two
     * overloads with the same parameter type, so each class can appear only once in this
     * interface.
     */
    void inject(CargoDeliverActivity activity);//货送达
	
	void inject(CargoDeliverNewActivity activity);//新送达
	
	void inject(ConfirmWaybillActivity activity);//确定运单
	
	void inject(CouponActivity activity);//优惠卷
	
	void inject(DeliverActivity activity);//我要发货
	
	void inject(DeliverSuccessActivity activity);//送达成功
	
	void inject(FastCargoActivity activity);//快送货
	
	/**
	 * A new screen needs its own overload like this one. Without it, calling inject with that
	 * screen compiles only if some listed supertype matches, and then only that supertype's
	 * members are filled.
	 */
	void inject(FastRecordsActivity activity);
	
	void inject(FastSuccessActivity activity);//快送货成功
	
	void inject(FinDriverActivity activity);
	
	void inject(GoodsActivity activity);
	
	void inject(OfterAddressActivity activity);
	
	void inject(OfterUsedActivity activity);
	
	void inject(OrderSuccessActivity activity);
	
	void inject(OtherActivity activity);
	
	void inject(PayOrderActivity activity);
	
	void inject(WaybillPreviewActivity activity);//运单预览
	
	/**
	 * The imonline package starts here. A RetrofitHelper injected into these screens is obtained
	 * by calling retrofitHelper() on the AppComponent instance passed in when this component was
	 * built.
	 */
	void inject(BrowserViewPagerActivity activity);//查看大图
	
	void inject(ChatActivity activity);
	
	void inject(ChatDetailActivity activity);
	
	void inject(FeedbackActivity activity);
	
	void inject(ForwardMsgActivity activity);
	
	void inject(FriendInfoActivity activity);
	
	void inject(FriendSettingActivity activity);
	
	void inject(ReleaseReportctivity activity);
	
	void inject(ReportListActivity activity);
	
	void inject(SearchContactsActivity activity);
	
	void inject(SearchForAddFriendActivity activity);

	void inject(SearchMoreFriendsActivity activity);
	
	/**
	 * Overload order carries no meaning. Dagger matches calls only by parameter type, so entries
	 * can be reordered or regrouped freely.
	 */
	void inject(BindPhoneActivity activity);//绑定手机
	
	void inject(ConstantGoodsActivity activity);//常用物品
	
	void inject(GuideActivity activity);
	
	void inject(LoginActivity activity);
	
	void inject(LoginCodeActivity activity);
	
	void inject(PwdSetActivity activity);
	
	void inject(SplashActivity activity);
	
	void inject(VeriyCodeActivity activity);//验证码
	
	void inject(WxLoginActivity activity);//微信登陆
	
	void inject(AddServicesActivity activity);
	
	void inject(DeliverNextActivity activity);
	
	void inject(DetailAddrSearchActivity activity);//详细位置搜索
	
	void inject(ErrorRecoveryActivity activity);//异常处理
	
	void inject(LogisticsDeliverActivity activity);//物流发货
	
	/**
	 * LogisticsDetaiil2Activity and LogisticsDetaiilActivity are distinct types, so each needs its
	 * own overload even though both carry the same note.
	 */
	void inject(LogisticsDetaiil2Activity activity);//物流详情
	
	void inject(LogisticsDetaiilActivity activity);//物流详情
	
	void inject(MapSelectActivity activity);//地图选择位置
	
	void inject(MessageDetailActivity activity);//消息详情
	
	void inject(MineOldGuestActivity activity);//老客户
	
	void inject(NeedDetailActivity activity);//需求详情
	
	void inject(NeedMoreListActivity activity);
	
	void inject(PushMessageActivity activity);//推送消息
	
	void inject(RouteNotListActivity activity);
	
	void inject(SearNeedListActivity activity);//搜索我的需求
	
	void inject(SearchCompanyActivity activity);
	
	void inject(SearchDestinationActivity activity);//搜索目的地
	
	void inject(SearchRouteActivity activity);//搜索途径点
	
	void inject(SelectTransferActivity activity);//中转
	
	void inject(ActivityAttention activity);//活动关注
	
	void inject(AddAddressActivity activity);//添加地址
	
	void inject(AddGoodsActivity activity);
	
	void inject(AliBaBillActivity activity);//阿里巴巴
	
	void inject(ApplyFaceSheetActivity activity);//电子面单
	
	void inject(ApplyRecordActivity activity);//电子申请记录
	
	void inject(BalanceActivity activity);//余额管理
	
	void inject(BalanceDetailActivity activity);//余额明细
	
	void inject(BannerWebActivity activity);
	
	void inject(BuyPackageActivity activity);
	
	void inject(CargoActivity activity);//我的货源
	
	void inject(ConsultListActivity activity);//咨询
	
	void inject(CustomerConsultActivity activity);//客服咨询
	
	void inject(DraftNeedListActivity activity);//草稿
	
	void inject(HasPwdActivity activity);//密码
	
	void inject(IDVerifyActivity activity);//实名认证
	
	void inject(ImageEnlargeActivity activity);//图片查看
	
	void inject(InviteCodeActivity activity);//邀请码
	
	void inject(InviteFriendListActivity activity);//邀请好友
	
	void inject(LevelActivity activity);
	
	void inject(MaiLingActivity activity);//我的嘜元
	
	void inject(MaiLingDetailActivity activity);
	
	void inject(MapAddressActivity activity);//地址
	
	void inject(MapRouteActivity activity);//途径地
	
	void inject(MineAddressActivity activity);//地址
	
	void inject(MineCodeActivity activity);//二维码
	
	void inject(MineCollectActivity activity);//我的收藏
	
	void inject(MineCouponActivity activity);//我的优惠卷
	
	void inject(MineGoodsActivity activity);
	
	void inject(MineGuestActivity activity);//客户
	
	void inject(MineNeedListActivity activity);//我的需求
	
	void inject(MineSetActivity activity);//设置
	
	void inject(MineShopActivity activity);//商家
	
	void inject(MineVideoActivity activity);
	
	void inject(MineinfoActivity activity);//个人信息
	
	void inject(ModifyPwdActivity activity);//修改密码
	
	void inject(NameAuthenActivity activity);//实名认证
	
	void inject(NeedContactActivity activity);//联系人
	
	void inject(NikeNameActivity activity);//昵称
	
	void inject(NoPayActivity activity);//未付费
	
	void inject(PayPwdSetActivity activity);//支付密码
	
	void inject(PlatomLoginActivity activity);//菜鸟登录
	
	void inject(PlatomWebActivity activity);//菜鸟网页
	
	void inject(PrintActivity activity);//打印
	
	void inject(PrintAddActivity activity);//打印添加
	
	void inject(PrintSetActivity activity);//打印设置
	
	void inject(PrintSuccessActivity activity);//打印结束
	
	void inject(PwdCodeActivity activity);//验证码
	
	/**
	 * Calling inject twice on the same activity with one component instance sets the fields again.
	 * Scoped objects come back the same, while unscoped ones are created afresh.
	 */
	void inject(ReceiptActivity activity);
	
	void inject(RechargeActivity activity);//充值
	
	void inject(RelationActivity activity);
	
	void inject(ReleaseNeedActivity activity);//需求
	
	void inject(ReleaseVideoActivity activity);//发布视频
	
	void inject(SelectSetActivity activity);//设置
	
	void inject(SeletGoodsActivity activity);//选择目货物
	
	void inject(SupportFaceSheetActivity activity);
	
	void inject(TiXianActivity activity);
	
	void inject(TiXianDetailActivity activity);
	
	void inject(VipAuthenActivity activity);
	
	void inject(VipInfoActivity activity);
	
	void inject(WaitWaybillActivity activity);
	
	/**
	 * The final overloads cover the shopgoods screens. Like every entry above, each is a void
	 * method whose only argument is the target instance, the form Dagger accepts for members
	 * injection.
	 */
	void inject(GoodsSourceActivity activity);
	
	void inject(PreviewVideoActivity activity);
	
	void inject(ReleaseOwnActivity activity);
	
	void inject(VideoDetailActivity activity);
	
	/**
	 * Dagger also accepts a members-injection method that returns its argument. Every overload
	 * here returns void instead, so callers keep using their own reference to the screen.
	 */
	void inject(VideoSearchActivity activity);
}
