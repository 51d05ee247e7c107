/*
 * Draws group headers over a RecyclerView from the adapter's header ids, where consecutive
 * positions with equal ids form one group and NO_HEADER rows get no header. getItemOffsets
 * reserves space above the first item of each group, and onDrawOver paints the header there. The
 * topmost group's header stays pinned at the top until the next group's header pushes it up.
 * getHeader creates, binds, measures and lays out one holder per header id and keeps it in a
 * shared cache, so offsets and drawing read the same heights.
 */
package com.dalritor.deliver.stickyheader;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * 分组头部: 每组第一项上方留出并画出头部, 最上面一组的头部悬停在顶部, 被下一组的头部顶上去
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    private final StickyHeaderAdapter mAdapter;
    /**
     * 同一组的头部内容相同, 按headerId缓存
     */
    private final Map<Long, RecyclerView.ViewHolder> mHeaderCache = new HashMap<>();

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view being removed can report NO_POSITION, and it then gets no top offset.
        int position = parent.getChildAdapterPosition(view);
        int headerHeight = 0;
        if (position != RecyclerView.NO_POSITION && hasHeader(position)) {
            // getHeader measures and lays out the header on first use, so its height is valid here
            // before anything is drawn; a 40 px header gives the item a 40 px top gap.
            headerHeight = getHeader(parent, position).itemView.getHeight();
        }
        outRect.set(0, headerHeight, 0, 0);
    }

    /**
     * 是一组的第一项
     */
    private boolean hasHeader(int position) {
        long headerId = mAdapter.getHeaderId(position);
        if (headerId == StickyHeaderAdapter.NO_HEADER) {
            return false;
        }
        // With ids [5, 5, 7], positions 0 and 2 start groups and position 1 does not.
        return position == 0 || mAdapter.getHeaderId(position - 1) != headerId;
    }

    @SuppressWarnings("unchecked")
    private RecyclerView.ViewHolder getHeader(RecyclerView parent, int position) {
        long key = mAdapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = mHeaderCache.get(key);
        if (holder == null) {
            holder = mAdapter.onCreateHeaderViewHolder(parent);
            // Bound once, for the first position that asks for this id; later positions with the
            // same id reuse the holder as it is.
            mAdapter.onBindHeaderViewHolder(holder, position);
            View header = holder.itemView;
            // Width is exact and height unspecified, so a MATCH_PARENT header fills the parent's
            // width less its padding and takes its own wrap height.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);
            header.measure(childWidth, childHeight);
            // Laying out at the origin gives the view a size, so getHeight and draw work; the
            // canvas translation places it.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            mHeaderCache.put(key, holder);
        }
        return holder;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        long previousHeaderId = StickyHeaderAdapter.NO_HEADER;
        for (int layoutPos = 0; layoutPos < parent.getChildCount(); layoutPos++) {
            View child = parent.getChildAt(layoutPos);
            int adapterPos = parent.getChildAdapterPosition(child);
            if (adapterPos == RecyclerView.NO_POSITION) {
                continue;
            }
            long headerId = mAdapter.getHeaderId(adapterPos);
            // previousHeaderId stops the same header from being drawn twice in one pass.
            if (headerId == StickyHeaderAdapter.NO_HEADER || headerId == previousHeaderId) {
                continue;
            }
            // The first laid-out child draws its group's header even in mid-group, which is what
            // makes the header sticky.
            if (layoutPos == 0 || hasHeader(adapterPos)) {
                View header = getHeader(parent, adapterPos).itemView;
                canvas.save();
                canvas.translate(child.getLeft(), getHeaderTop(parent, child, header, adapterPos, layoutPos));
                header.draw(canvas);
                canvas.restore();
                previousHeaderId = headerId;
            }
        }
    }

    /**
     * 组首项的头部画在它上方; 最上面的可见项的头部停在顶部, 下一组头部到达时被顶上去
     */
    private int getHeaderTop(RecyclerView parent, View child, View header, int adapterPos, int layoutPos) {
        int headerHeight = header.getHeight();
        int top = (int) child.getY() - headerHeight;
        if (layoutPos == 0) {
            long currentId = mAdapter.getHeaderId(adapterPos);
            for (int i = 1; i < parent.getChildCount(); i++) {
                View next = parent.getChildAt(i);
                int nextPos = parent.getChildAdapterPosition(next);
                if (nextPos != RecyclerView.NO_POSITION && mAdapter.getHeaderId(nextPos) != currentId) {
                    // Example: both headers 40 px and the next item's top at 60 gives offset 60 -
                    // 80 = -20, so the sticky header is drawn 20 px above the top, pushed by the
                    // incoming header; at a top of 120 the offset is 40 and nothing changes.
                    int offset = (int) next.getY() - (headerHeight + getHeader(parent, nextPos).itemView.getHeight());
                    if (offset < 0) {
                        return offset;
                    }
                    // Only the first child of a different group is checked.
                    break;
                }
            }
            // Clamping to 0 pins the header while its group's first item scrolls above the top.
            top = Math.max(0, top);
        }
        return top;
    }
}
