/*
 * Shows the signed-in user's profile page: avatar, name, verification badge, membership level with
 * its progress bar, a consult-count badge and a grid of shortcuts to other screens. Setup requests
 * the invite link once, and each pull-to-refresh sends two requests; onResume starts that refresh
 * automatically. Every presenter reply comes back through showResult, which branches on the
 * response code: 1 carries the profile, 2 the grade and percent, and 6 the invite URL. Those
 * replies fill the fields userInfo, grade and codeUrl and write several values to
 * SharedPreferences through SPUtils. onViewClicked then reads those fields and preferences to
 * choose and fill the next screen.
 */
package com.dalritor.deliver.ui.mine.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BaseFragment;
import com.dalritor.deliver.moder.bean.ArticleBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.UserInfo;
import com.dalritor.deliver.presenter.MinePresenter;
import com.dalritor.deliver.presenter.contract.MineContract;
import com.dalritor.deliver.ui.delivier.activity.OfterUsedActivity;
import com.dalritor.deliver.ui.mine.activity.ActivityAttention;
import com.dalritor.deliver.ui.mine.activity.ApplyFaceSheetActivity;
import com.dalritor.deliver.ui.mine.activity.BalanceActivity;
import com.dalritor.deliver.ui.mine.activity.ConsultListActivity;
import com.dalritor.deliver.ui.mine.activity.InviteCodeActivity;
import com.dalritor.deliver.ui.mine.activity.InviteFriendListActivity;
import com.dalritor.deliver.ui.mine.activity.MaiLingActivity;
import com.dalritor.deliver.ui.mine.activity.MineCollectActivity;
import com.dalritor.deliver.ui.mine.activity.MineCouponActivity;
import com.dalritor.deliver.ui.mine.activity.MineGoodsActivity;
import com.dalritor.deliver.ui.mine.activity.MineGuestActivity;
import com.dalritor.deliver.ui.mine.activity.MineNeedListActivity;
import com.dalritor.deliver.ui.mine.activity.MineSetActivity;
import com.dalritor.deliver.ui.mine.activity.MineShopActivity;
import com.dalritor.deliver.ui.mine.activity.MineVideoActivity;
import com.dalritor.deliver.ui.mine.activity.MineinfoActivity;
import com.dalritor.deliver.ui.mine.activity.PayPwdSetActivity;
import com.dalritor.deliver.ui.mine.activity.PrintActivity;
import com.dalritor.deliver.ui.mine.activity.SupportFaceSheetActivity;
import com.dalritor.deliver.ui.mine.activity.VipAuthenActivity;
import com.dalritor.deliver.ui.mine.activity.VipInfoActivity;
import com.dalritor.deliver.util.ImageLoader;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.util.WxShareAndLoginUtils;
import com.dalritor.deliver.widget.ObservableScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

/**
 * 我的
 */

public class MineFragment extends BaseFragment<MinePresenter> implements MineContract.View {

    /**
     * Serves as the settings button rather than a back arrow: setup gives it the mine_set icon and
     * a listener that opens MineSetActivity.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_up)
    ImageView iv_up;

    /**
     * Made visible with the kefu icon during setup; tapping it calls Utils.CallPhone with the
     * hotline number.
     */
    @BindView(R.id.id_iv_right)
    ImageView idIvRight;
    /**
     * Setup gives it a fully transparent background.
     */
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.Sr)
    ObservableScrollView scrollView;
    /**
     * Pull-down refresh only, since load-more is switched off; showResult and showError end the
     * spinner.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvRenz)
    TextView tvRenz;
    @BindView(R.id.tvLevel)
    TextView tvLevel;
    @BindView(R.id.tvLevel2)
    TextView tvLevel2;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    /**
     * Shown when grade is 0 or less; a positive grade hides it.
     */
    @BindView(R.id.layoutInvite)
    RelativeLayout layoutInvite;
    /**
     * Shown only for grade 4, which also hides layoutLevel.
     */
    @BindView(R.id.layoutDia)
    RelativeLayout layoutDia;
    /**
     * Shown for grades above 0. For grades 1 to 3 it holds the current and next level names in
     * tvLevel and tvLevel2.
     */
    @BindView(R.id.layoutLevel)
    RelativeLayout layoutLevel;
    @BindView(R.id.ivlevel)
    ImageView ivlevel;
    @BindView(R.id.ivForm)
    ImageView ivForm;
    /**
     * Hidden as soon as a grade above 0 arrives; nothing here shows it again.
     */
    @BindView(R.id.iv_free_vip)
    ImageView iv_free_vip;
    @BindView(R.id.iv_red)
    ImageView iv_red;
    /**
     * Last non-empty nickname from a code-1 reply. It stays "" until then and is sent to
     * MineSetActivity as the "nick_name" extra.
     */
    private String nick_name = "";//登录名
    /**
     * Invite URL from a code-6 reply. While it is empty, tapping layoutFriend does nothing.
     */
    private String codeUrl = "";
    /**
     * Progress value from the last code-2 reply, handed straight to progressBar.
     */
    private int percent = 0;
    /**
     * Grade from the last code-2 reply, 0 before one arrives. It is copied onto userInfo or passed
     * as an extra when several screens are opened.
     */
    private int grade = 0;
    /**
     * Stays null until a code-1 reply with data arrives. While it is null, onViewClicked ignores
     * every click.
     */
    UserInfo userInfo = null;
    /**
     * Created on the first nonzero consult count and reused for each later nonzero count.
     */
    QBadgeView qBadgeView = null;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        // Configures the toolbar icons and listeners, asks for the invite link, and wires
        // pull-to-refresh. Network data arrives later through showResult.
        idIvRight.setVisibility(View.VISIBLE);
        tvHomeTitle.setText("");
        ivBack.setImageResource(R.drawable.mine_set);
        idIvRight.setVisibility(View.VISIBLE);
        idIvRight.setImageResource(R.drawable.kefu);
        // Starts the page scrolled to the top.
        scrollView.smoothScrollTo(0, 0);
        // The colour's alpha byte is 00, so the toolbar is fully transparent over the header
        // behind it.
        tool_bar.setBackgroundColor(Color.parseColor("#00000000"));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current nick_name, which is still "" if no profile with a nickname
                // has loaded yet.
                Intent intent = new Intent(getActivity(), MineSetActivity.class);
                intent.putExtra("nick_name", nick_name);
                startActivity(intent);
            }
        });
        idIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.CallPhone("000000000000", getActivity(), null, "", "", "");
            }
        });
        // Asked only once per view setup, with no parameters. Its reply fills codeUrl, and a
        // refresh does not repeat it.
        Map<String, String> params = new HashMap<>();
        mPresenter.myinviteCode(params);
        // Disables load-more, so only the pull-down gesture reaches the listener below.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Each refresh sends both the profile and the grade request with the same empty
                // map. The first non-6 reply ends the spinner, so the second reply may land after
                // the spinner has stopped.
                Map<String, String> params = new HashMap<>();
                mPresenter.userFresh(params);
                mPresenter.upperprogress(params);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires the refresh listener, so the profile and grade are reloaded every time the
        // fragment resumes, for example on return from MineinfoActivity.
        mRefreshLayout.autoRefresh();
        // Shows the cached nickname at once, before any network reply. A later code-1 reply may
        // replace it with the alias.
        tvUserName.setText(SPUtils.getString(getActivity(), "nick_name"));
    }

    @Override
    public void showImg(String imgUrl) {

    }

    @Override
    public void showResult(BaseBean<UserInfo> baseBean) {
        // Only the refresh's own responses end it: the invite link (code 6) often arrives before the
        // automatic refresh from onResume has fired, and ending it then would cancel that refresh.
        if (6 != baseBean.getCode()) {
            mRefreshLayout.finishRefresh();
        }
        // Profile reply. Everything below needs non-null data, so a code-1 reply without data
        // changes nothing except ending the refresh.
        if (1 == baseBean.getCode()) {
            if (baseBean.getData() != null) {
                userInfo = baseBean.getData();
                if (!TextUtils.isEmpty(userInfo.getNick_name())) {
                    nick_name = userInfo.getNick_name();
                    // The nickname is stored under the "wx_bind" key. The nick_name field itself
                    // is what the settings button sends.
                    SPUtils.putString(getActivity(), "wx_bind", nick_name);
                }
                if (!TextUtils.isEmpty(userInfo.getUser_alias_name())) {
                    SPUtils.putString(getActivity(), "user_alias_name", userInfo.getUser_alias_name());
                }
                // A count of 0 hides the badge only if one was created earlier; otherwise there is
                // nothing to hide. Any nonzero count shows the badge on ivForm, creating it once.
                if (baseBean.getData().getConsult_num() == 0) {
                    if (qBadgeView != null) {
                        qBadgeView.bindTarget(ivForm).hide(true);
                    }
                } else {
                    // The badge's inner padding grows for larger numbers: a count of 11 gets
                    // padding 2, while a count of 10 or less gets 0.
                    int padding = 0;
                    if (baseBean.getData().getConsult_num() > 10) {
                        padding = 2;
                    }
                    if (qBadgeView == null) {
                        // Built lazily with the activity as context. bindTarget re-attaches it to
                        // ivForm on every update.
                        qBadgeView = new QBadgeView(getActivity());
                    }
                    qBadgeView.bindTarget(ivForm).
                            setBadgeNumber(baseBean.getData().getConsult_num())
                            .setBadgeGravity(Gravity.END | Gravity.TOP)
                            .setShowShadow(false)
                            .setBadgeTextSize(10, true)
                            .setBadgePadding(padding, true)
                            .setGravityOffset(0, 0, true);
                }

                if (!TextUtils.isEmpty(userInfo.getMobile_no())) {
                    SPUtils.putString(getActivity(), "login_phone", userInfo.getMobile_no());
                }
                if (!TextUtils.isEmpty(userInfo.getLogo_url())) {
                    // The avatar and the stored "is_headimg" value change only when the reply has
                    // a logo URL, so an empty URL keeps the previous image.
                    ImageLoader.load(getActivity(), userInfo.getLogo_url(), iv_head);
                    SPUtils.putString(getActivity(), "is_headimg", userInfo.getLogo_url());
                }
                // The cached nickname is shown only when it is non-empty and the alias is empty.
                // Otherwise the alias is stored and shown even if it is empty: with both values
                // empty, the label is cleared.
                if (!TextUtils.isEmpty(SPUtils.getString(getActivity(),
                        "nick_name")) && TextUtils.isEmpty(userInfo.getUser_alias_name())) {
                    tvUserName.setText(SPUtils.getString(getActivity(), "nick_name"));
                } else {
                    SPUtils.putString(getActivity(), "user_alias_name", userInfo.getUser_alias_name());
                    tvUserName.setText(userInfo.getUser_alias_name());
                }

                // Both values are stored unconditionally. The layoutNeed click reads "is_auth"
                // from preferences rather than from userInfo.
                SPUtils.putString(getActivity(), "is_auth", userInfo.getIs_auth());
                SPUtils.putInt(getActivity(), "is_set_pay_pwd", userInfo.getIs_set_pay_pwd());
                // An empty is_auth leaves the badge as it was. "0" shows the grey unverified
                // state, and any other value shows the red verified state.
                if (!TextUtils.isEmpty(userInfo.getIs_auth())) {
                    if("0".equals(userInfo.getIs_auth())){
                        tvRenz.setText("未认证");
                        tvRenz.setTextColor(Color.parseColor("#666666"));
                        tvRenz.setBackground(getResources().getDrawable(R.drawable.shape_gray_2));
                    }else{
                        tvRenz.setText("已认证");
                        tvRenz.setTextColor(Color.parseColor("#ffffff"));
                        tvRenz.setBackground(getResources().getDrawable(R.drawable.shape_red_2));
                    }
                }
            }
        } else if (2 == baseBean.getCode()) {
            // Grade reply. The grade is saved to preferences and the level views are switched to
            // match it.
            grade = baseBean.getData().getGrade();
            SPUtils.putInt(getActivity(), "grade", grade);
            // A positive grade hides the free-VIP image and the invite row and shows the level
            // bar. Grade 4 then swaps the bar for layoutDia.
            if (grade > 0) {
                String leftLevel = "";
                String rightLevel = "";
                iv_free_vip.setVisibility(View.GONE);
                layoutInvite.setVisibility(View.GONE);
                layoutLevel.setVisibility(View.VISIBLE);
                // The left label is the current level and the right one is the next: grade 2 gives
                // 白银 then 黄金. Grade 4 leaves both labels empty. A grade above 4 keeps layoutLevel
                // visible with empty labels and does not change ivlevel.
                switch (grade) {
                    case 1:
                        leftLevel = "普通";
                        rightLevel = "白银";
                        ivlevel.setVisibility(View.VISIBLE);
                        ivlevel.setImageResource(R.drawable.icon_common);
                        break;
                    case 2:
                        leftLevel = "白银";
                        rightLevel = "黄金";
                        ivlevel.setVisibility(View.VISIBLE);
                        ivlevel.setImageResource(R.drawable.icon_silver);
                        break;
                    case 3:
                        leftLevel = "黄金";
                        rightLevel = "钻石";
                        ivlevel.setVisibility(View.VISIBLE);
                        ivlevel.setImageResource(R.drawable.icon_glod);
                        break;
                    case 4:
                        ivlevel.setVisibility(View.VISIBLE);
                        ivlevel.setImageResource(R.drawable.icon_diamonds);
                        layoutLevel.setVisibility(View.GONE);
                        layoutDia.setVisibility(View.VISIBLE);
                        break;
                }
                tvLevel.setText(leftLevel);
                tvLevel2.setText(rightLevel);
            } else {
                // A grade of 0 or less shows only the invite row.
                layoutInvite.setVisibility(View.VISIBLE);
                layoutLevel.setVisibility(View.GONE);
                layoutDia.setVisibility(View.GONE);
            }
            // The bar shows percent exactly as received, so 0 empties it.
            percent = baseBean.getData().getPercent();
            if(percent==0){
                progressBar.setProgress(0);
            }else{
                progressBar.setProgress(percent);
            }

        }else if(6==baseBean.getCode()){
            // A reply without a URL keeps the previous codeUrl.
            if(baseBean.getData()!=null&&!TextUtils.isEmpty(baseBean.getData().getInvite_url())){
                codeUrl=baseBean.getData().getInvite_url();
            }
        }
    }

    @Override
    public void showContent(ArticleBean articleBean) {

    }

    @Override
    public void showContent(BaseBean<ResultStringBean> baseBean) {

    }

    @Override
    public void showString(BaseBean<String> baseBean) {

    }

    /**
     * Called when a request fails.
     */
    @Override
    public void showError(String msg) {
        // Only a running refresh is ended: the invite link's error can come before the automatic
        // refresh from onResume has started, and ending it then would cancel that refresh.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        // Shows the failure message as a toast whether or not a refresh was running.
        showToast(msg);
    }

    @OnClick({R.id.layout_recepit, R.id.print_order, R.id.layout_address, R.id.layout_guset, R.id.iv_head, R
            .id.iv_up, R.id.layoutNeed, R.id.layoutAppy, R.id.layoutCoupon, R.id.layoutLike, R.id.layoutBalance, R
            .id.layoutC, R.id.layoutAliy, R.id.layoutAuth, R.id.layoutGoods, R.id.layoutTeam, R.id.layoutMailing, R
            .id.tvUp1, R.id.tvUserName, R.id.layoutInvite, R.id.ivInvite, R.id.layoutLevel, R.id.ivlevel, R
            .id.tvRenz, R.id.layoutVideo,R.id.layoutApply,R.id.layoutSheet,R.id.layoutForm,R.id.layoutFriend})
    public void onViewClicked(View view) {
        if (userInfo != null) {
            Intent intent;
            switch (view.getId()) {
                // The consult list receives the whole profile plus the current grade.
                case R.id.layoutForm:
                    intent = new Intent(getActivity(), ConsultListActivity.class);
                    intent.putExtra("userInfo", userInfo);
                    intent.putExtra("grade", grade);
                    startActivity(intent);
                    break;
                case R.id.layoutSheet://支持的单据
                    intent = new Intent(getActivity(), SupportFaceSheetActivity.class);
                    startActivity(intent);
                    break;
                case R.id.layoutApply://申请面单
                // Both ids open the same face-sheet application screen.
                case R.id.layoutAppy://申请
                    intent = new Intent(getActivity(), ApplyFaceSheetActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ivlevel:
                case R.id.layoutLevel://开通界面
                    // The "mine" extra is sent both here and by the upgrade buttons when opening
                    // VipInfoActivity.
                    intent = new Intent(getActivity(), VipInfoActivity.class);
                    intent.putExtra("mine", "mine");
                    startActivity(intent);
                    break;
                case R.id.iv_head://个人信息
                case R.id.tvUserName:
                    intent = new Intent(getActivity(), MineinfoActivity.class);
                    // The latest grade is written into the shared userInfo before it is put into
                    // the intent, so the next screen sees the grade from the code-2 reply.
                    userInfo.setGrade(grade);
                    intent.putExtra("userInfo", userInfo);
                    startActivity(intent);
                    break;
                case R.id.layoutBalance://我的钱包
                    if (userInfo != null) {
                        userInfo.setGrade(grade);
                    }
                    // An unverified user ("0") goes to verification and the method returns.
                    // Otherwise an is_set_pay_pwd of 1 opens the balance, and any other value,
                    // such as 0, opens the pay-password setup.
                    if("0".equals(userInfo.getIs_auth())){
                        intent = new Intent(getActivity(), VipAuthenActivity.class);
                        intent.putExtra("userInfo", userInfo);
                        startActivity(intent);
                        return;
                    }
                    if (1== userInfo.getIs_set_pay_pwd()) {
                        intent = new Intent(getActivity(), BalanceActivity.class);
                        startActivity(intent);
                    } else {
                        intent = new Intent(getActivity(), PayPwdSetActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.layoutC://我的收藏
                    intent = new Intent(getActivity(), MineCollectActivity.class);
                    startActivity(intent);
                    break;
                case R.id.layout_address:
                    intent = new Intent(getActivity(), OfterUsedActivity.class);
                    startActivity(intent);
                    break;
                case R.id.layout_recepit://我的收件运单
                    intent = new Intent(getActivity(), MaiLingActivity.class);
                    // One activity serves both waybill lists: type 2 with this title for received
                    // parcels, type 1 for sent ones.
                    intent.putExtra("title", "我的收件运单");
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    break;
                case R.id.layoutMailing://我的寄件运单
                    intent = new Intent(getActivity(), MaiLingActivity.class);
                    intent.putExtra("title", "我的寄件运单");
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    break;
                case R.id.layout_guset://我的客户
                    intent = new Intent(getActivity(), MineGuestActivity.class);
                    startActivity(intent);
                    break;
                case R.id.layoutAliy://商铺管理
                    intent = new Intent(getActivity(), MineShopActivity.class);
                    startActivity(intent);
                    break;
                case R.id.layoutNeed://我要发货
                    // Reads the verification flag saved by the last profile reply. Only an exact
                    // "0" blocks the user, so an empty stored value lets them through.
                    if ("0".equals(SPUtils.getString(getActivity(), "is_auth"))) {
                        showToast("还未认证请先去认证!");
                        intent = new Intent(getActivity(), VipAuthenActivity.class);
                        intent.putExtra("release", "need");
                        startActivity(intent);
                    } else {
                        intent = new Intent(getActivity(), MineNeedListActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.layoutTeam://我的团队

                    intent = new Intent(getActivity(), InviteFriendListActivity.class);
                    startActivity(intent);
                    break;
                case R.id.layoutFriend://邀请好友
                    // Shares the invite URL through the WeChat helper only after a code-6 reply
                    // has set it. Before that, the tap does nothing.
                    if(!TextUtils.isEmpty(codeUrl)){
                        WxShareAndLoginUtils.WxUrlShare(getActivity(), codeUrl,
                                "示例视物平台","找好货 卖新货 发物流 就上示例平台....", "", 0);
                    }
                    break;
                case R.id.layoutVideo://视频认证
                    intent = new Intent(getActivity(), MineVideoActivity.class);
                    intent.putExtra("grade", grade);
                    startActivity(intent);
                    break;
                case R.id.layoutInvite:
                case R.id.ivInvite://邀好友
                    intent = new Intent(getActivity(), InviteCodeActivity.class);
                    startActivity(intent);
                    break;
                case R.id.layoutLike://关注
                    intent = new Intent(getActivity(), ActivityAttention.class);
                    startActivity(intent);
                    break;
                case R.id.layoutGoods://稿件管理
                    intent = new Intent(getActivity(), MineGoodsActivity.class);
                    startActivity(intent);
                    break;
                case R.id.layoutCoupon://优惠券
                    intent = new Intent(getActivity(), MineCouponActivity.class);
                    startActivity(intent);
                    break;
                case R.id.print_order://打印订单
                    intent=new Intent(getActivity(),PrintActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tvRenz://点击认证
                    userInfo.setGrade(grade);
                    // With an empty is_auth nothing opens. "0" leads to verification, and any
                    // other value leads to the profile screen.
                    if (!TextUtils.isEmpty(userInfo.getIs_auth())) {
                        if("0".equals(userInfo.getIs_auth())){
                            intent = new Intent(getActivity(), VipAuthenActivity.class);
                            intent.putExtra("userInfo", userInfo);
                            startActivity(intent);
                        }else{
                            intent = new Intent(getActivity(), MineinfoActivity.class);
                            intent.putExtra("userInfo", userInfo);
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.iv_up://跳转会员升级界面
                case R.id.tvUp1://升级
                    userInfo.setGrade(grade);
                    if (!TextUtils.isEmpty(userInfo.getIs_auth())) {
                        // An unverified user only gets a toast. An empty flag does nothing, and
                        // any other value opens the membership screen.
                        if("0".equals(userInfo.getIs_auth())){
                            showToast("请先实名认证，然后再升级!");
                        }else{
                            intent = new Intent(getActivity(), VipInfoActivity.class);
                            intent.putExtra("mine", "mine");
                            startActivity(intent);
                        }

                    }
                    break;
            }
        }
    }

    //拨打电话
    private void showExitDialog() {
        // Builds the hotline dialog text. The span starts at index 4, just after the
        // four-character label, so the line breaks and the number are drawn at size 16 in orange.
        String text = "客服热线" + "\n\n" + "0000-00000000";
        SpannableString spannedMessage = Utils.getSpanStrColor(getActivity(), text,
                4, text.length(), 16, R.color.orange_);

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(spannedMessage)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Confirming dials the same number as the toolbar's service button.
                        Utils.CallPhone("000000000000", getActivity(), null, "", "", "");
                    }
                })
                .create();
        // The dialog buttons can only be fetched after show(), so both are recoloured to blue
        // after the dialog is on screen.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(getResources().getColor(R.color.blue));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(getResources().getColor(R.color.blue));
    }

}
