/*
 * Shows a list of VideoBean entries as image cards from item_video_big, sizing each card from the
 * entry's resolution before its image loads. Binding computes a scale from the resolution and
 * derives the image width and height from the screen width. It then offsets the description by the
 * image height and builds an image URL with size query parameters for ImageLoader. It also writes
 * the alias name from setName and the computed scale back into each bound entry.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.VideoBean;
import com.dalritor.deliver.util.ImageLoader;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.Utils;

import java.util.List;

public class VideoHomeAdapter extends RecyclerView.Adapter<VideoHomeAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<VideoBean> mList;
    private OnItemClickListener onItemClickListener;
    /**
     * Set by setSelectPosition; -1 until then.
     */
    private int selectPosition = -1;
    private Handler mHandler = null;
    private String user_name;

    public VideoHomeAdapter(Context context, List<VideoBean> list) {
        mContext = context;
        mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    public void setName(String user_name) {
        this.user_name = user_name;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_video_big, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), holder.tvPlayNum);
                }
            }
        });
        // Each bind copies the current user_name onto the entry, so setName reaches entries only
        // as they are bound.
        mList.get(position).setUser_alias_name(user_name);
        int imgHeight = 0;
        int imgWidth = 0;
        int short_length = 50;
        if (!TextUtils.isEmpty(mList.get(position).getResolution())) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.ivPic.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) holder.tvDescribe.getLayoutParams();

            float scal = 0;
            // Resolution is either "width/height" or a ratio on its own. For example, "720/1280"
            // gives scal 0.5625, and on a 1080 px screen imgWidth is 540 and height1 is 960.
            if (mList.get(position).getResolution().contains("/")) {
                String mwidth = mList.get(position).getResolution().split("/")[0];
                String mheigh = mList.get(position).getResolution().split("/")[1];
                scal = Float.parseFloat(mwidth) / Float.parseFloat(mheigh);
            } else {
                scal = Float.parseFloat(mList.get(position).getResolution());
            }
            layoutParams.width = Utils.getScreenWidth(mContext) / 2;
            imgWidth = Utils.getScreenWidth(mContext) / 2;
            int height1 = Math.round(imgWidth / scal);
            // Scales under 0.75 get two thirds of the screen width as height (1080 to 720 for
            // 0.5625). Scales of 1 or more get three fifths (1080 to 648). Those in between use
            // width divided by scale, so 0.8 gives 675. The integer division happens before
            // Math.round.
            if (scal * 4 < 3) {
                imgHeight = Math.round(Utils.getScreenWidth(mContext) * 2 / 3);
            } else if (scal >= 1) {
                imgHeight = Math.round(Utils.getScreenWidth(mContext) * 3 / 5);
            } else {
                imgHeight = height1;
            }

            layoutParams.height = imgHeight;

            // Titles over 11 characters use a 65 dp offset instead of 50. The description's
            // topMargin is the image height minus that offset.
            if (mList.get(position).getTitle().length() > 11) {
                short_length = 65;
            } else {
                short_length = 50;
            }
            mList.get(position).setScal(scal);
            layoutParams1.topMargin = layoutParams.height - Utils.dp2px(mContext, short_length);
            holder.tvDescribe.setLayoutParams(layoutParams1);
            holder.ivPic.setLayoutParams(layoutParams);
            LogUtils.d("imgHeight" + imgHeight + "imgWidth" + imgWidth);
        }
        if (!TextUtils.isEmpty(mList.get(position).getImg_url())) {  //图片
            // Without a resolution, the sizing is left to loadVideoImg with a fixed w=540&h=720
            // query. With one, the computed width and height go into the query.
            if (TextUtils.isEmpty(mList.get(position).getResolution())) {
                ImageLoader.loadVideoImg(mContext, mList.get(position).getImg_url() + "?w=540&h=720", holder.ivPic, Utils.getScreenWidth(mContext), 2, holder.tvDescribe, mList.get(position).getTitle().length());

            } else {
                // URLs containing "oss" get a resize,m_fill process parameter, for example
                // h_720,w_540. All others get plain w and h parameters.
                if (mList.get(position).getImg_url().contains("oss")) {
                    ImageLoader.loadNew(mContext, mList.get(position).getImg_url() + "?x-oss-process=image/resize,m_fill,h_" + imgHeight + ",w_" + imgWidth, holder.ivPic, imgHeight, imgWidth);

                } else {
                    ImageLoader.loadNew(mContext, mList.get(position).getImg_url() + "?w=" + imgWidth + "&h=" + imgHeight, holder.ivPic, imgHeight, imgWidth);
                    LogUtils.d("sasa" + mList.get(position).getImg_url() + "?w=" + imgWidth + "&h=" + imgHeight);
                }
            }
        }
        holder.tvDescribe.setText(mList.get(position).getTitle());
        holder.tvPlayNum.setText(mList.get(position).getPlay_num());
        // Set on every bind, so a recycled holder always shows icon_p1 here.
        holder.iv_1.setImageResource(R.drawable.icon_p1);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returning the position makes each row its own view type, so RecyclerView reuses a holder
     * only for the same position. onCreateViewHolder ignores the type, so every row uses the same
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectPosition(int poisition) {
        selectPosition = poisition;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        /**
         * Gets the click-time position and the row's tvPlayNum view.
         */
        void onItemClick(int position, TextView tvPlayNum);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDescribe)
        TextView tvDescribe;
        @BindView(R.id.tvPlayNum)
        TextView tvPlayNum;
        @BindView(R.id.ivPic)
        ImageView ivPic;
        @BindView(R.id.layoutPic)
        RelativeLayout layoutPic;
        @BindView(R.id.iv_1)
        ImageView iv_1;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
