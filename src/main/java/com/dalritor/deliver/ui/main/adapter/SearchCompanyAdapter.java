/*
 * Fills rows of item_search_company from a list of LogisticBean entries: seller name, pickup
 * address, door photo, route text and an optional notice badge, with each view's visibility chosen
 * from fields of the entry. While binding a row that has a notice, it builds a NoticeBean from the
 * entry's notice fields and stores it on the entry, where the notice click handler later reads it.
 * Taps on parts of the row go to listener interfaces set by the host, and each tap is skipped
 * while its listener is null. The call area opens a PopwCall popup instead. The list is kept by
 * reference, so rows change only after a notify call.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.bean.NoticeBean;
import com.dalritor.deliver.presenter.SearchRoutePresenter;
import com.dalritor.deliver.util.ImageLoader;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.view.PopwCall;

import java.util.List;

public class SearchCompanyAdapter extends RecyclerView.Adapter<SearchCompanyAdapter.ViewHolder> {
    /**
     * Cast to Activity when the call area is tapped, so it has to be an Activity context for that
     * tap to work.
     */
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Assigned as passed in, not copied. Binding writes NoticeBean objects back into its entries.
     */
    private List<LogisticBean> mList;
    private OnItemClickListener onItemClickListener;
    private OnImgListener onImgListener;
    private OnItemNotice onItemNotice;
    private OnItemIm onItemIm;
    private OnItemNav onItemNav;
    private SearchRoutePresenter mPresenter;

    public SearchCompanyAdapter(Context context, List<LogisticBean> list, SearchRoutePresenter mPresenter) {
        mContext = context;
        mList = list;
        this.mPresenter = mPresenter;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        // Passing parent with attachToRoot false applies the row's XML layout params while leaving
        // the attaching to RecyclerView.
        return new ViewHolder(inflater.inflate(R.layout.item_search_company, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // ivRenz and ivIm are shown when is_bid is 1, or else when status is the string "2". For
        // example, is_bid 0 with status "2" still shows both. INVISIBLE keeps their space, so the
        // row layout does not shift.
        if (1 == mList.get(position).getIs_bid()) {
            holder.ivRenz.setVisibility(View.VISIBLE);
            holder.ivIm.setVisibility(View.VISIBLE);
        } else if ("2".equals(mList.get(position).getStatus())) {
            holder.ivRenz.setVisibility(View.VISIBLE);
            holder.ivIm.setVisibility(View.VISIBLE);
        } else {
            holder.ivRenz.setVisibility(View.INVISIBLE);
            holder.ivIm.setVisibility(View.INVISIBLE);
        }

        holder.tvAbbreviation.setText(mList.get(position).getLogistics_seller_name());
        // The notice block needs both a non-empty notice_msg and a non-null notice_type. If either
        // is missing, layoutNotice and tvType are hidden.
        if (!TextUtils.isEmpty(mList.get(position).getNotice_msg())) {
            if (mList.get(position).getNotice_type() != null) {
                holder.layoutNotice.setVisibility(View.VISIBLE);
                holder.tvType.setVisibility(View.VISIBLE);
                // notice_type must be a numeric string here, since Integer.parseInt throws
                // NumberFormatException for anything else.
                NoticeBean noticeBean = new NoticeBean(Utils.getFilterNull(mList.get(position).getStart_datetime()),
                        Utils.getFilterNull(mList.get(position).getEnd_datetime()), Integer.parseInt(mList.get(position).getNotice_type()), Utils.getFilterNull(mList.get(position).getNotice_type_name()),
                        Utils.getFilterNull(mList.get(position).getNotice_msg()),
                        Utils.getFilterNull(mList.get(position).getNcreate_time()));
                noticeBean.setLogistics_seller_name(mList.get(position).getLogistics_seller_name());
                noticeBean.setSrc_detailed_address(mList.get(position).getDetailed_address());
                // contacts_phone wins over contacts_tel. When both are empty, the NoticeBean gets
                // no telephone.
                if (!TextUtils.isEmpty(mList.get(position).getContacts_phone())) {
                    noticeBean.setTelePhone(mList.get(position).getContacts_phone());
                } else {
                    if (!TextUtils.isEmpty(mList.get(position).getContacts_tel())) {
                        noticeBean.setTelePhone(mList.get(position).getContacts_tel());
                    }
                }
                // Stored on the entry because the layoutNotice click handler reads it from there,
                // not from the holder.
                mList.get(position).setNoticeBeans(noticeBean);

                // Type codes 1, 2, 3 and 10 restyle the badge. Any other code hides tvType and
                // clears ivType, so nothing of a recycled holder's badge is left.
                if (1 == noticeBean.getNotice_type()) {
                    holder.tvType.setText("休息中");
                    // Compares today's date in yyyy-MM-dd form with the notice start date. tvType
                    // is shown only when compare_date returns zero or more.
                    int counts = Utils.compare_date(Utils.getTodayDate("yyyy-MM-dd"), noticeBean.getStart_datetime());
                    if (counts >= 0) {
                        holder.tvType.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvType.setVisibility(View.GONE);
                    }
                    // Types 1 and 3 each set their own background, so a recycled holder's colour
                    // never carries over between them.
                    holder.tvType.setBackgroundColor(Color.parseColor("#909090"));
                    holder.ivType.setImageDrawable(null);
                } else if (2 == noticeBean.getNotice_type()) {
                    holder.tvType.setVisibility(View.GONE);
                    holder.ivType.setImageResource(R.drawable.notice_2);
                } else if (3 == noticeBean.getNotice_type()) {
                    // Type 3 leaves tvType visible as set above and only changes its text, icon
                    // and colour.
                    holder.tvType.setText("优惠");
                    holder.ivType.setImageResource(R.drawable.notice_3);

                    holder.tvType.setBackgroundColor(Color.parseColor("#FA5E00"));

                } else if (10 == noticeBean.getNotice_type()) {
                    holder.tvType.setVisibility(View.GONE);
                    holder.ivType.setImageResource(R.drawable.icon_other);
                } else {
                    holder.tvType.setVisibility(View.GONE);
                    holder.ivType.setImageDrawable(null);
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


        // With a detailed address, the text is the area followed directly by that address; for
        // example, area "A" and address "B" give "AB". Without one it falls back to
        // end_point_name.
        if (!TextUtils.isEmpty(mList.get(position).getDetailed_address())) {
            holder.tvGet.setText(Utils.getFilterNull(mList.get(position).getArea()) + Utils.getFilterNull(mList.get(position).getDetailed_address()));
        } else {
            holder.tvGet.setText(mList.get(position).getEnd_point_name());
        }

        if (!TextUtils.isEmpty(mList.get(position).getDoor_photo_ur())) {  //门头
            ImageLoader.load(mContext, mList.get(position).getDoor_photo_ur(), holder.logo);
        } else {
            // The placeholder replaces any photo left on a recycled holder.
            holder.logo.setImageResource(R.drawable.hua);
        }
        // seller_kind 3 hides layout_trans and puts fixed text in tvTrans1. Other kinds show
        // zz_list there and hide layout_trans1 when zz_list is empty.
        if (3 == mList.get(position).getSeller_kind()) {
            holder.layout_trans.setVisibility(View.GONE);
        } else {
            holder.layout_trans.setVisibility(View.VISIBLE);
        }

        if (3 == mList.get(position).getSeller_kind()) {
            holder.tvTrans1.setText("全国各地");
        } else {
            holder.tvTrans1.setText(mList.get(position).getZz_list());

            if (!TextUtils.isEmpty(mList.get(position).getZz_list())) {
                holder.layout_trans1.setVisibility(View.VISIBLE);
            } else {
                holder.layout_trans1.setVisibility(View.GONE);
            }
        }
        holder.tvEndAddress.setText(mList.get(position).getZd_list());

        // Listeners are set again on every bind, replacing those of the recycled holder. Callbacks
        // get holder.getAdapterPosition() read at click time, while the entry lookups in these
        // handlers use the position captured when the row was bound.
        holder.layoutNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fires only after a bind of this entry has stored a NoticeBean.
                if (onItemNotice != null && mList.get(position).getNoticeBeans() != null) {
                    onItemNotice.onItemClick(holder.getAdapterPosition(), mList.get(position).getNoticeBeans());
                }
            }
        });
        holder.ivIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemIm != null) {
                    onItemIm.onItemIm(holder.getAdapterPosition());
                }
            }
        });

        holder.layoutCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens when either number is non-empty, and it receives both numbers
                // plus the whole entry.
                if (!TextUtils.isEmpty(mList.get(position).getContacts_tel()) ||
                        !TextUtils.isEmpty(mList.get(position).getContacts_phone())) {

                    final PopwCall popw = new PopwCall((Activity) mContext, mList.get(position).getContacts_tel()
                            , mList.get(position).getContacts_phone(), mList.get(position));
                    popw.showView(v);
                }
            }
        });
        holder.logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires src_door_photo_url, which is a different field from the door_photo_ur
                // used to load the picture. The logo view itself is passed along.
                if (onImgListener != null && !TextUtils.isEmpty(mList.get(position).getSrc_door_photo_url())) {
                    onImgListener.onItemClick(holder.getAdapterPosition(), holder.logo);
                }
            }
        });
        holder.layoutLogics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.tvNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemNav != null) {
                    onItemNav.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        // ivNav and tvNav report the same callback with the same position, so both act as one
        // navigation target.
        holder.ivNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemNav != null) {
                    onItemNav.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's size on every call, so the count follows the caller's changes.
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnImgListener(OnImgListener onImgListener) {
        this.onImgListener = onImgListener;
    }

    public void setOnItemNotice(OnItemNotice onItemNotice) {
        this.onItemNotice = onItemNotice;
    }

    public OnItemIm getOnItemIm() {
        return onItemIm;
    }

    public void setOnItemIm(OnItemIm onItemIm) {
        this.onItemIm = onItemIm;
    }

    public void setOnItemNav(OnItemNav onItemNav) {
        this.onItemNav = onItemNav;
    }

    /**
     * Triggers notifyDataSetChanged, so every visible row is bound again from the current list.
     */
    public void setSelectPosition(int poisition) {
        notifyDataSetChanged();
    }

    public interface OnItemNav {
        void onItemClick(int position);
    }

    public interface OnItemIm {
        void onItemIm(int position);
    }

    /**
     * Receives the NoticeBean that onBindViewHolder stored on the tapped entry.
     */
    public interface OnItemNotice {
        void onItemClick(int position, NoticeBean noticeBeans);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Receives the tapped row's logo ImageView along with its click-time position.
     */
    public interface OnImgListener {
        void onItemClick(int position, ImageView ivPic);

    }

    /**
     * The fields are package-private so the binding class in this package can assign them. Each
     * one is looked up once, when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvAbbreviation)
        TextView tvAbbreviation;
        @BindView(R.id.layout_call)
        LinearLayout layout_call;
        @BindView(R.id.tvTrans1)
        TextView tvTrans1;
        @BindView(R.id.layoutCall)
        LinearLayout layoutCall;
        @BindView(R.id.layout_trans1)
        LinearLayout layout_trans1;
        @BindView(R.id.tvEndAddress)
        TextView tvEndAddress;
        @BindView(R.id.logo)
        ImageView logo;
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
        @BindView(R.id.tvNav)
        TextView tvNav;
        @BindView(R.id.ivNav)
        ImageView ivNav;
        @BindView(R.id.tvGet)
        TextView tvGet;
        @BindView(R.id.tvTranName)
        TextView tvTranName;
        @BindView(R.id.layoutLogics)
        LinearLayout layoutLogics;
        @BindView(R.id.layoutNotice)
        LinearLayout layoutNotice;
        @BindView(R.id.layout_trans)
        LinearLayout layout_trans;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must run in the constructor, because onBindViewHolder reads these fields right after
            // the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }
}
