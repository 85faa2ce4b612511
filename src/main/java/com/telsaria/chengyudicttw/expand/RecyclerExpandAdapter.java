/*
 * Flattens groups, each a string title with string children, into RecyclerView rows: every group
 * gives one title row and, while expanded, one row per child. getItemCount walks the groups and
 * refills mIndexMap from row position to group and child index. onBindViewHolder reads that map,
 * so the count must have been computed before any bind. getItemViewType recomputes the same layout
 * on its own. A title click collapses every other group and toggles its own, a child click records
 * the selection, and both then call the listener; the adapter issues no notify call of its own
 * after a click.
 */
package com.telsaria.chengyudicttw.expand;

import android.graphics.Color;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudicttw.R;

import java.util.List;

public class RecyclerExpandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes from getItemViewType, checked in onCreateViewHolder to pick the title layout
     * or the child layout.
     */
    private final static int VIEW_TYPE_ITEM_TITLE = 0;
    private final static int VIEW_TYPE_ITEM_CONTENT = 1;

    //数据集合
    public List<ExpandGroupItemEntity<String, String>> mDataList;

    //索引保存Map
    public SparseArray<ExpandGroupIndexEntity> mIndexMap;
    /**
     * Called at the end of every row click with no null check, so it has to be set before the
     * first click.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Stored by reference, so the caller's object sees the group and child written by each click;
     * it must be set before any child row is bound, since binding reads it.
     */
    private ExpandGroupIndexEntity selectedIndex;

    public void setSelectedIndex(ExpandGroupIndexEntity selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public RecyclerExpandAdapter(List<ExpandGroupItemEntity<String, String>> data) {
        this.mDataList = data;
        mIndexMap = new SparseArray<>();
    }

    /**
     * Clearing the map drops positions built for the old list; entries are written again the next
     * time getItemCount runs.
     */
    public void setData(List<ExpandGroupItemEntity<String, String>> data) {
        this.mDataList = data;
        mIndexMap.clear();
        notifyDataSetChanged();
    }

    public List<ExpandGroupItemEntity<String, String>> getData() {
        return mDataList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM_TITLE) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.expand_item_group_title, parent, false);
            return new GroupTitleViewHolder(inflate);
        } else {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.expand_item_list_child, parent, false);
            return new ListItemViewHolder(inflate);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The entry for this position was written by getItemCount; a title entry carries child
        // index -1.
        ExpandGroupIndexEntity expandGroupIndexEntity = mIndexMap.get(position);
        final int curGroupIndex = expandGroupIndexEntity.getGroupIndex();
        final int curChildIndex = expandGroupIndexEntity.getChildIndex();
        ExpandGroupItemEntity<String, String> entity = mDataList.get(curGroupIndex);
        // Title rows show the group text and an arrow matching the expand state; child rows show
        // their text, red when they match selectedIndex and black otherwise.
        if (holder instanceof GroupTitleViewHolder) {
            ((GroupTitleViewHolder) holder).mTextView.setText(entity.getParent());
            if (entity.isExpand()) {
                ((GroupTitleViewHolder) holder).mImageView.setImageResource(R.drawable.ic_arrow_expand);
            } else {
                ((GroupTitleViewHolder) holder).mImageView.setImageResource(R.drawable.ic_arrow_fold);
            }
        } else if (holder instanceof ListItemViewHolder) {
            ((ListItemViewHolder) holder).mTextView.setText(entity.getChildList().get(curChildIndex));
            if (selectedIndex.getGroupIndex() == mIndexMap.get(position).getGroupIndex() && selectedIndex.getChildIndex() == mIndexMap.get(position).getChildIndex()) {
                ((ListItemViewHolder) holder).mTextView.setTextColor(Color.parseColor("#FF0000"));
            } else {
                ((ListItemViewHolder) holder).mTextView.setTextColor(Color.parseColor("#000000"));
            }
        }
        // The click handler captures this bind's group, child and position, so they stay as bound
        // until the row is bound again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更新选中item 并更新组的展开状态
                if (holder instanceof GroupTitleViewHolder) {
                    //回收其他展开的数据
                    for (int i = 0; i < mDataList.size(); i++) {
                        if (i != curGroupIndex) {
                            mDataList.get(i).setExpand(false);
                        }
                    }

                    //保存item状态
                    boolean isExpand = mDataList.get(curGroupIndex).isExpand();

                    //隐藏或显示childList
                    mDataList.get(curGroupIndex).setExpand(!isExpand);
                    // A title click moves the selection to that group's first child, even when the
                    // click collapses the group.
                    selectedIndex.setGroupIndex(curGroupIndex);
                    selectedIndex.setChildIndex(0);
                } else {
                    Log.w("点击的拼音是:", mDataList.get(curGroupIndex).getChildList().get(curChildIndex));
                    selectedIndex.setGroupIndex(curGroupIndex);
                    selectedIndex.setChildIndex(curChildIndex);
                }
                // position is the value captured at bind time, not a fresh lookup.
                mOnItemClickListener.onClick(position);
            }
        });
    }

    //返回Item的viewType，根据类型使用不同的布局,在onCreateViewHolder根据viewType生产不同类型的ViewHolder
    @Override
    public int getItemViewType(int position) {
        // Example: A is expanded with 2 children and B is collapsed. Position 0 gives counter 1,
        // so title; A adds 2 for counter 3, so positions 1 and 2 are content; B raises the counter
        // to 4, so position 3 is B's title.
        int actualPositionStart = 0;
        for (ExpandGroupItemEntity<String, String> entity : mDataList) {
            actualPositionStart++;
            if (position == actualPositionStart - 1) {
                return VIEW_TYPE_ITEM_TITLE;
            }
            if (entity.getChildList() != null && entity.isExpand()) {
                actualPositionStart += entity.getChildList().size();
            }
            if (position < actualPositionStart) {
                return VIEW_TYPE_ITEM_CONTENT;
            }
        }
        // Reached only for a position past the last row, such as 4 in the example above.
        throw new IllegalArgumentException("getItemViewType exception");
    }

    @Override
    public int getItemCount() {
        // For the same A and B, A's title maps to 0 as (0, -1, 2), its children to 1 and 2 as (0,
        // 0, 2) and (0, 1, 2), and B's title to 3, giving a count of 4.
        int itemCount = 0;
        if (mDataList != null) {
            for (int i = 0; i < mDataList.size(); i++) {
                ExpandGroupItemEntity<String, String> entity = mDataList.get(i);
                //更新索引
                itemCount++;
                mIndexMap.put(itemCount - 1, new ExpandGroupIndexEntity(i, -1, entity.getChildList() == null ? 0 : entity.getChildList().size()));

                int lastChildItemPosition = itemCount;
                /**
                 * 规则：如果有子内容,判断展开状态,展开状态那么索引应该是lastChildItemPosition开始，停止，结束应该是编号是lastChildItemPosition+子内容数量
                 * 如果整体未展开，起始位置和结束位置应该相同lastChildItemPosition
                 */
                if (entity.getChildList() != null && entity.isExpand()) {
                    //如果有子索引，那么最后的索引++ 子索引的起始一定是标题，所以上面的index已经更新过
                    lastChildItemPosition += entity.getChildList().size();
                }
                // This loop runs zero times when the group is collapsed or has a null child list,
                // so no child positions are written for it.
                for (int j = itemCount; j < lastChildItemPosition; j++) {
                    mIndexMap.put(j, new ExpandGroupIndexEntity(i, j - itemCount, entity.getChildList() == null ? 0 : entity.getChildList().size()));
                }
                itemCount = lastChildItemPosition;
            }
        }
        return itemCount;
    }

    public static class GroupTitleViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;  // Group title
        ImageView mImageView;

        public GroupTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_groupName);
            mImageView = itemView.findViewById(R.id.iv_expand_indicator);
        }
    }

    public static class ListItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;  // 存item模板的容器

        public ListItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_childListGridItem);
        }
    }

    public interface OnItemClickListener {
        void onClick(int index);
    }
}
