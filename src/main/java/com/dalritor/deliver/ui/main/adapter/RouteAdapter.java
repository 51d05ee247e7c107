/*
 * Binds a list of LogisticBean routes into rows of item_search_route for a RecyclerView, and sends
 * each row's taps either to caller-supplied callbacks or to screens and presenter calls chosen by
 * the adapter's type. onBindViewHolder reads the bean at the bound position to set the badge,
 * contact, notice, fee, route and child-route views. It also writes derived values back into the
 * bean (notice bean, through_id, priceString, and on child taps the end point name) so that later
 * clicks can read them. Callers register the On* listeners after construction, and a listener left
 * null makes its tap do nothing. The list is kept by reference, so changes to it need the usual
 * notify calls.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.ChildNode;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.bean.NoticeBean;
import com.dalritor.deliver.presenter.SearchRoutePresenter;
import com.dalritor.deliver.ui.delivier.activity.CargoDeliverNewActivity;
import com.dalritor.deliver.ui.main.activity.LogisticsDetaiil2Activity;
import com.dalritor.deliver.ui.mine.adapter.ChildNoteAdapter;
import com.dalritor.deliver.util.ImageLoader;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.view.PopwCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.ViewHolder> {

    private Context mContext;
    private List<LogisticBean> mList;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private OnImgListener onImgListener;
    private int selectPosition = -1;
    /**
     * Screen mode given at construction. Mode 0 shows the deliver button for freight routes and
     * opens the detail screen on a child tap. Mode 1 sends an assign request on a child tap and
     * turns off the call popup. Mode 2 returns the tapped child route to the calling activity. Any
     * other value makes child taps do nothing.
     */
    private int type = 0;
    /**
     * Receives the assign request from child-route taps in mode 1, together with the row position
     * and the child position.
     */
    private SearchRoutePresenter mPresenter;
    /**
     * Sent as the deliver_id parameter of the assign request in mode 1.
     */
    private String deliver_id = "";
    private OnItemNotice onItemNotice;
    private List<LogisticBean> mThreeList;
    private int isExpend = 1;
    private OnItemIm onItemIm;
    private OnItemNav onItemNav;
    /**
     * context must be an Activity, because the popup, setResult and finish calls in the click
     * handlers cast it to one.
     */
    public RouteAdapter(Context context, List<LogisticBean> mList, int type, SearchRoutePresenter presenter, String deliver_id) {
        super();
        this.mContext = context;
        this.mList = mList;
        this.type = type;
        this.deliver_id = deliver_id;
        this.mPresenter = presenter;
        inflater = LayoutInflater.from(mContext);

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the layout's root parameters apply.
        return new ViewHolder(inflater.inflate(R.layout.item_search_route, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // When is_bid is 1, all three icons are shown. Otherwise status "2" shows ivRenz and ivIm
        // but hides ivBout, and any other status hides all three. INVISIBLE keeps the icons' space
        // so the row layout does not shift.
        if (1 == mList.get(position).getIs_bid()) {//已中标
            holder.ivRenz.setVisibility(View.VISIBLE);
            holder.ivBout.setVisibility(View.VISIBLE);
            holder.ivIm.setVisibility(View.VISIBLE);
        } else {
            if ("2".equals(mList.get(position).getStatus())) {//已认证
                holder.ivRenz.setVisibility(View.VISIBLE);
                holder.ivBout.setVisibility(View.INVISIBLE);
                holder.ivIm.setVisibility(View.VISIBLE);
            } else {//未认证
                holder.ivRenz.setVisibility(View.INVISIBLE);
                holder.ivBout.setVisibility(View.INVISIBLE);
                holder.ivIm.setVisibility(View.INVISIBLE);
            }
        }
        holder.tvAbbreviation.setText(mList.get(position).getLogistics_seller_name());
        holder.tvStart.setText(mList.get(position).getStart_point_name());
        //客户联系方式
        holder.tvPhone.setText(Utils.getFilterNull(mList.get(position).getSrc_contacts_tel()) + " " + Utils.getFilterNull(mList.get(position).getSrc_contacts_phone()));
        // The call area is hidden only when both tel and phone are empty; tvPhone above joins the
        // two with a space, each passed through getFilterNull.
        if (TextUtils.isEmpty(mList.get(position).getSrc_contacts_tel()) && TextUtils.isEmpty(mList.get(position).getSrc_contacts_phone())) {
            holder.layoutCall.setVisibility(View.GONE);
        } else {
            holder.layoutCall.setVisibility(View.VISIBLE);
        }
        // The address block layout_fa follows detailed_address, while tvFa below is filled with
        // that address either way.
        if (TextUtils.isEmpty(mList.get(position).getDetailed_address())) {
            holder.layout_fa.setVisibility(View.GONE);
        } else {
            holder.layout_fa.setVisibility(View.VISIBLE);
        }
        // The notice views are shown only when notice_msg is set and notice_type is not null.
        // Otherwise they are hidden.
        if (!TextUtils.isEmpty(mList.get(position).getNotice_msg())) {
            if (mList.get(position).getNotice_type() != null) {
                holder.layoutNotice.setVisibility(View.VISIBLE);
                holder.tvType.setVisibility(View.VISIBLE);
                // notice_type is parsed with Integer.parseInt here, and the bean keeps the parsed
                // int for the type checks below.
                NoticeBean noticeBean = new NoticeBean(Utils.getFilterNull(mList.get(position).getStart_datetime()), Utils.getFilterNull(mList.get(position).getEnd_datetime()),
                        Integer.parseInt(mList.get(position).getNotice_type()), Utils.getFilterNull(mList.get(position).getNotice_type_name()),
                        Utils.getFilterNull(mList.get(position).getNotice_msg()), Utils.getFilterNull(mList.get(position).getNcreate_time()));
                noticeBean.setLogistics_seller_name(mList.get(position).getLogistics_seller_name());
                noticeBean.setSrc_detailed_address(mList.get(position).getDetailed_address());
                // Phone takes priority over tel for the notice bean's number; when both are empty,
                // the number is left unset.
                if (!TextUtils.isEmpty(mList.get(position).getSrc_contacts_phone())) {
                    noticeBean.setTelePhone(mList.get(position).getSrc_contacts_phone());
                } else if (!TextUtils.isEmpty(mList.get(position).getSrc_contacts_tel())) {
                    noticeBean.setTelePhone(mList.get(position).getSrc_contacts_tel());
                }
                // Stored on the row bean so that a later tap on layoutNotice can hand this same
                // bean to onItemNotice.
                mList.get(position).setNoticeBeans(noticeBean);
                // Each known type sets the label and the icon. Type 1 draws a grey label with no
                // icon, types 2 and 10 hide the label and show their own icon, and type 3 keeps
                // the label visible in orange. Other numbers change neither the label text nor the
                // icon, so those keep what the recycled holder last showed.
                if (1 == noticeBean.getNotice_type()) {
                    holder.tvType.setText("休息中");
                    // The type-1 label appears only when compare_date of today's date (yyyy-MM-dd)
                    // and the notice start date returns zero or more; a negative result hides it.
                    int count = Utils.compare_date(Utils.getTodayDate("yyyy-MM-dd"), noticeBean.getStart_datetime());
                    if (count >= 0) {
                        holder.tvType.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvType.setVisibility(View.GONE);
                    }
                    holder.tvType.setBackgroundColor(Color.parseColor("#909090"));
                    holder.ivType.setImageDrawable(null);
                } else if (2 == noticeBean.getNotice_type()) {
                    holder.tvType.setVisibility(View.GONE);
                    holder.ivType.setImageResource(R.drawable.notice_2);
                } else if (3 == noticeBean.getNotice_type()) {
                    holder.tvType.setText("优惠");
                    holder.ivType.setImageResource(R.drawable.notice_3);
                    holder.tvType.setBackgroundColor(Color.parseColor("#FA5E00"));
                } else if (10 == noticeBean.getNotice_type()) {
                    holder.tvType.setVisibility(View.GONE);
                    holder.ivType.setImageResource(R.drawable.icon_other);
                }
                holder.tvMsg.setText(noticeBean.getNotice_msg());
            } else {
                holder.layoutNotice.setVisibility(View.GONE);
                holder.tvType.setVisibility(View.GONE);
            }

        } else {
            holder.layoutNotice.setVisibility(View.GONE);
            holder.tvType.setVisibility(View.GONE);
        }
        holder.tvFa.setText(mList.get(position).getDetailed_address());
        // Starts empty but is replaced by the row's own child list when there is one, and only
        // that branch uses it.
        List<ChildNode> childNodeList = new ArrayList<>();
        // Rows with child routes show the "more" bar with their count, so three children give
        // 查看更多线路(3). The child list starts collapsed and is toggled by the layoutMore tap.
        if (mList.get(position).getChild_nodes() != null && mList.get(position).getChild_nodes().size() > 0) {
            holder.layoutRv.setVisibility(View.GONE);
            holder.layoutMore.setVisibility(View.VISIBLE);
            // The row takes the first child's through_id, which the deliver button and the mode-0
            // detail screen later send.
            mList.get(position).setThrough_id(mList.get(position).getChild_nodes().get(0).getThrough_id());
            holder.tvMore.setText("查看更多线路(" + mList.get(position).getChild_nodes().size() + ")");
            childNodeList = mList.get(position).getChild_nodes();
            // The first child is given the row's address, coordinates, zone and freight flag, so
            // the first entry passed to ChildNoteAdapter carries the parent's values.
            childNodeList.get(0).setDetailed_address(mList.get(position).getDetailed_address());
            childNodeList.get(0).setLatitude(mList.get(position).getLatitude());
            childNodeList.get(0).setLongitude(mList.get(position).getLongitude());
            childNodeList.get(0).setLogistics_zone_id(mList.get(position).getLogistics_zone_id());
            childNodeList.get(0).setIs_freight(mList.get(position).getIs_freight());
            // A new child adapter and listener are built on every bind, so a child tap always uses
            // the position from the latest bind of this holder.
            final ChildNoteAdapter mAdapter = new ChildNoteAdapter(mContext, childNodeList, mList.get(position).getStart_point_name(), type);
            holder.rvChildNote.setLayoutManager(new LinearLayoutManager(mContext));
            holder.rvChildNote.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new ChildNoteAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int childPosition) {
                    if (1 == type) {     //配送订单
                        // Mode 1: the assign request carries deliver_id, the seller id, a fixed
                        // deliver_shop_id of "1" and the tapped child's through_id.
                        Map<String, String> params = new HashMap<>();
                        params.put("deliver_id", deliver_id);
                        params.put("deliver_seller_id", mList.get(position).getLogistics_seller_id());
                        params.put("deliver_shop_id", "1");
                        if (mList.get(position).getChild_nodes() != null && mList.get(position).getChild_nodes().size() > 0) {
                            params.put("through_id", "" + mList.get(position).getChild_nodes().get(childPosition).getThrough_id());
                        }
                        mPresenter.deliverassign(params, position, childPosition);
                    } else if (2 == type) {
                        // Mode 2: the row and the tapped child's ids are packed into a result
                        // intent, and the hosting activity closes, handing the choice back to the
                        // activity that started it.
                        Intent intent = new Intent(mContext, CargoDeliverNewActivity.class);
                        intent.putExtra("name", mList.get(position).getLogistics_seller_name());
                        intent.putExtra("address_tail", mList.get(position).getDetailed_address());
                        intent.putExtra("type", 1);
                        intent.putExtra("adcode", mList.get(position).getAdcode());
                        intent.putExtra("logistics_seller_id", "" + mList.get(position).getLogistics_seller_id());
                        intent.putExtra("logistics_latitute", "" + mList.get(position).getLatitude());
                        intent.putExtra("address_id", mList.get(position).getAddress_id());
                        intent.putExtra("logistics_zone_id", mList.get(position).getLogistics_zone_id());
                        intent.putExtra("unload_address_id", mList.get(position).getChild_nodes().get(childPosition).getUnload_address_id());
                        intent.putExtra("logistics_longitute", "" + mList.get(position).getLongitude());
                        intent.putExtra("adcode", mList.get(position).getAd_code());
                        intent.putExtra("endAdcode", mList.get(position).getEnd_adcode());
                        if (mList.get(position).getChild_nodes() != null && mList.get(position).getChild_nodes().size() > 0) {
                            intent.putExtra("through_id", mList.get(position).getChild_nodes().get(childPosition).getThrough_id());
                        }
                        ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
                        ((Activity) mContext).finish();
                    } else {
                        if (type == 0) {
                            if (mList.get(position) == null) {
                                return;
                            }
                            // Before the detail screen opens, the row's end_point_name is
                            // overwritten with the tapped child's main point name. Both the bean
                            // sent as "bean" and later binds of this row then show that child's
                            // end.
                            if (mList.get(position).getChild_nodes() != null && mList.get(position).getChild_nodes().size() > 0) {
                                mList.get(position).setEnd_point_name(mList.get(position).getChild_nodes().get(childPosition).getMain_point_name());
                            }
                            Intent intent = new Intent(mContext, LogisticsDetaiil2Activity.class);
                            intent.putExtra("title", mList.get(position).getLogistics_seller_name());
                            intent.putExtra("bean", mList.get(position));
                            intent.putExtra("src_load_id", mList.get(position).getSrc_load_id());
                            // This through_id is the one copied from the first child during
                            // binding, not the tapped child's.
                            intent.putExtra("through_id", mList.get(position).getThrough_id());
                            intent.putExtra("logistic_seller_id", mList.get(position).getLogistics_seller_id());
                            mContext.startActivity(intent);
                        }
                    }

                }
            });
        } else {
            holder.layoutRv.setVisibility(View.GONE);
            holder.layoutMore.setVisibility(View.GONE);
        }
        // The fee line is hidden only when weight fee, bulk fee and arrival days are all empty,
        // and priceString is then set to an empty string.
        if (TextUtils.isEmpty(mList.get(position).getBulk_fee()) && TextUtils.isEmpty(mList.get(position).getWeight_fee()) && TextUtils.isEmpty(mList.get(position).getArrive_days())) {
            holder.tvFee.setVisibility(View.GONE);
            mList.get(position).setPriceString("");
        } else {
            holder.tvFee.setVisibility(View.VISIBLE);
            // Otherwise all three parts appear with their fixed units even when only one is set,
            // and the trimmed text is stored on the bean as priceString.
            holder.tvFee.setText(Utils.getFilterNull(mList.get(position).getWeight_fee()) + "元/吨  " + Utils.getFilterNull(mList.get(position).getBulk_fee()) + "元/方" + "  " + Utils.getFilterNull(mList.get(position).getArrive_days()) + "天到");
            mList.get(position).setPriceString(holder.tvFee.getText().toString().trim());
        }
        // The deliver button appears only in mode 0, and only for rows whose is_freight is
        // non-zero.
        if (type == 0) {//圈货
            if (mList.get(position).getIs_freight() != 0) {
                holder.tvDeliver.setVisibility(View.VISIBLE);
            } else {
                holder.tvDeliver.setVisibility(View.GONE);
            }
        } else {
            holder.tvDeliver.setVisibility(View.GONE);
        }

        // The destination shows dest_detailed_address when it is set and falls back to
        // end_point_name otherwise.
        if (!TextUtils.isEmpty(mList.get(position).getDest_detailed_address())) {
            holder.tvGet.setText(Utils.getFilterNull(mList.get(position).getDest_detailed_address()));
        } else {
            holder.tvGet.setText(mList.get(position).getEnd_point_name());
        }
        // The door photo loads through ImageLoader. Rows without one get the fixed hua drawable,
        // which also replaces any image left from a recycled row.
        if (!TextUtils.isEmpty(mList.get(position).getSrc_door_photo_url())) {
            ImageLoader.load(mContext, mList.get(position).getSrc_door_photo_url(), holder.logo);
        } else {
            holder.logo.setImageResource(R.drawable.hua);
        }
        // is_extend_point "0" marks a direct route: the transfer stop is hidden and the tag reads
        // 直达. Any other value, null included, is a transfer route that shows main_point_name as
        // the stop, unless is_three is set.
        if ("0".equals(mList.get(position).getIs_extend_point())) {
            holder.layout1.setVisibility(View.GONE);
            holder.tvTrans1.setVisibility(View.GONE);
            holder.tvTranName.setText("直达");
            holder.tvEndAddress.setText(mList.get(position).getEnd_point_name());
            holder.tvTranName.setBackground(mContext.getResources().getDrawable(R.drawable.shape_level_1));
        } else {
            if (mList.get(position).getIs_three() != null) {
                holder.layout1.setVisibility(View.GONE);
                holder.tvTrans1.setVisibility(View.GONE);
            } else {
                holder.layout1.setVisibility(View.VISIBLE);
                holder.tvTrans1.setVisibility(View.VISIBLE);
            }
            holder.tvTranName.setText("中转");
            holder.tvEndAddress.setText(mList.get(position).getEnd_point_name());
            holder.tvTrans1.setText(mList.get(position).getMain_point_name());
            holder.tvTranName.setBackground(mContext.getResources().getDrawable(R.drawable.shape_level));
        }
        // Notice taps pass the bean stored during this bind to onItemNotice; without a listener,
        // nothing happens.
        holder.layoutNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemNotice != null && mList.get(position).getNoticeBeans() != null) {
                    onItemNotice.onItemClick(position, mList.get(position).getNoticeBeans());
                }
            }
        });
        // isExpend is one counter for the whole adapter, not one per row. Each tap shows this
        // row's child list when it is hidden and hides it when it is shown, so taps in other rows
        // do not change what the next tap here does.
        holder.layoutMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isExpend++;
                if (holder.layoutRv.getVisibility() != View.VISIBLE) {
                    holder.layoutRv.setVisibility(View.VISIBLE);
                } else {
                    holder.layoutRv.setVisibility(View.GONE);
                }
            }
        });
        // This listener and the logo, logistics and nav listeners use getAdapterPosition at tap
        // time, while the remaining listeners use the position captured when the row was bound.
        holder.ivIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemIm != null) {
                    onItemIm.onItemIm(holder.getAdapterPosition());
                }
            }
        });
        // The contact popup opens only outside mode 1, and only when tel or phone is set, which
        // matches the rule that shows layoutCall.
        holder.layoutCall.setOnClickListener(new View.OnClickListener() {//客户联系方式
            @Override
            public void onClick(View v) {
                if (type != 1) {
                    if (!TextUtils.isEmpty(mList.get(position).getSrc_contacts_tel()) || !TextUtils.isEmpty(mList.get(position).getSrc_contacts_phone())) {
                        PopwCall call = new PopwCall((Activity) mContext, mList.get(position).getSrc_contacts_tel(), mList.get(position).getSrc_contacts_phone(), mList.get(position));
                        call.showView(v);
                    }
                }
            }
        });
        holder.logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logo taps reach onImgListener only when the row has a door photo, so a tap on
                // the default drawable is ignored.
                if (onImgListener != null && !TextUtils.isEmpty(mList.get(position).getSrc_door_photo_url())) {
                    onImgListener.onItemClick(holder.getAdapterPosition(), holder.logo);
                }
            }
        });
        // Starts the delivery screen with the row bean and its first-child through_id, then
        // finishes the current activity, which removes this list from the back stack.
        holder.tvDeliver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CargoDeliverNewActivity.class);
                intent.putExtra("name", mList.get(position).getLogistics_seller_name());
                intent.putExtra("address_tail", mList.get(position).getDetailed_address());
                intent.putExtra("logistics_seller_id", "" + mList.get(position).getLogistics_seller_id());
                intent.putExtra("logistics", mList.get(position));
                intent.putExtra("logistics_latitute", "" + mList.get(position).getLatitude());
                intent.putExtra("logistics_longitute", "" + mList.get(position).getLongitude());
                intent.putExtra("address_id", mList.get(position).getAddress_id());
                intent.putExtra("unload_address_id", mList.get(position).getUnload_address_id());
                intent.putExtra("type", 1);
                intent.putExtra("logistics_zone_id", mList.get(position).getLogistics_zone_id());
                intent.putExtra("adcode", mList.get(position).getAdcode());
                intent.putExtra("through_id", mList.get(position).getThrough_id());
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            }
        });
        holder.layoutLogics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole logistics area reports the tap with the adapter position and passes
                // tvLook as the view.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), holder.tvLook);
                }
            }
        });
        // The text and the icon both forward to the same onItemNav callback with the adapter
        // position.
        holder.tvNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemNav != null) {
                    onItemNav.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.ivNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemNav != null) {
                    onItemNav.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shared list directly, so the list passed to the constructor must not be null.
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvAbbreviation)
        TextView tvAbbreviation;
        @BindView(R.id.tvDeliver)
        TextView tvDeliver;
        @BindView(R.id.tvDistance)
        TextView tvDistance;
        @BindView(R.id.tvLook)
        RelativeLayout tvLook;
        @BindView(R.id.layout_call)
        LinearLayout layout_call;
        @BindView(R.id.tvStart)
        TextView tvStart;
        @BindView(R.id.layout_1)
        LinearLayout layout1;
        @BindView(R.id.tvTrans1)
        TextView tvTrans1;
        @BindView(R.id.layout_2)
        LinearLayout layout2;
        @BindView(R.id.layoutMore)
        LinearLayout layoutMore;
        @BindView(R.id.layoutCall)
        LinearLayout layoutCall;
        @BindView(R.id.tvTrans2)
        TextView tvTrans2;
        @BindView(R.id.tvFee)
        TextView tvFee;
        @BindView(R.id.tvEndAddress)
        TextView tvEndAddress;
        @BindView(R.id.logo)
        ImageView logo;
        @BindView(R.id.ivBout)
        ImageView ivBout;
        @BindView(R.id.ivRenz)
        ImageView ivRenz;
        @BindView(R.id.ivType)
        ImageView ivType;
        @BindView(R.id.ivIm)
        ImageView ivIm;
        @BindView(R.id.tvType)
        TextView tvType;
        @BindView(R.id.tvMsg)
        TextView tvMsg;
        @BindView(R.id.tvPhone)
        TextView tvPhone;
        @BindView(R.id.tvNav)
        TextView tvNav;
        @BindView(R.id.ivNav)
        ImageView ivNav;
        @BindView(R.id.tvFa)
        TextView tvFa;
        @BindView(R.id.tvGet)
        TextView tvGet;
        @BindView(R.id.tvTranName)
        TextView tvTranName;
        @BindView(R.id.layoutLogics)
        LinearLayout layoutLogics;
        @BindView(R.id.layoutFa)
        LinearLayout layoutFa;
        @BindView(R.id.layout_fa)
        LinearLayout layout_fa;
        @BindView(R.id.layoutEnd)
        LinearLayout layoutEnd;
        @BindView(R.id.rvChildNote)
        RecyclerView rvChildNote;
        @BindView(R.id.tvMore)
        TextView tvMore;
        @BindView(R.id.layoutRv)
        RelativeLayout layoutRv;
        @BindView(R.id.layoutNotice)
        LinearLayout layoutNotice;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class, so every id above
            // must exist in item_search_route or row creation fails.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the adapter position and the row's tvLook layout when the logistics area is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int positon, RelativeLayout view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the adapter position and the logo view; it is called only for rows that have a door
     * photo.
     */
    public interface OnImgListener {
        void onItemClick(int position, ImageView view);
    }

    public void setOnImgListener(OnImgListener onImgListener) {
        this.onImgListener = onImgListener;
    }


    /**
     * Receives the bound position and the notice bean built for that row during binding.
     */
    public interface OnItemNotice {
        void onItemClick(int position, NoticeBean noticeBean);
    }

    public void setOnItemNotice(OnItemNotice onItemNotice) {
        this.onItemNotice = onItemNotice;
    }


    /**
     * Receives the adapter position when ivIm is tapped.
     */
    public interface OnItemIm {
        void onItemIm(int position);
    }

    public OnItemIm getOnItemIm() {
        return onItemIm;
    }

    public void setOnItemIm(OnItemIm onItemIm) {
        this.onItemIm = onItemIm;
    }

    /**
     * Shared by the text and icon navigation buttons of each row.
     */
    public interface OnItemNav {
        void onItemClick(int position);
    }

    public void setOnItemNav(OnItemNav onItemNav) {
        this.onItemNav = onItemNav;
    }

    /**
     * Stores the index and rebinds every row through notifyDataSetChanged.
     */
    public void setSelectPosition(int poisition) {
        this.selectPosition = poisition;
        notifyDataSetChanged();
    }
}
