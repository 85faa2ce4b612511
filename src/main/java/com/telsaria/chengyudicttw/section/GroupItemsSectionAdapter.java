/*
 * Feeds a sectioned RecyclerView where each section is a SectionGroupItemEntity with a title from
 * getParent, a list of child maps and an expand flag. The library asks for counts, creates header
 * and grid-child holders and binds them through the methods here; no section has a footer. Tapping
 * a header flips that section's flag in mDataList and calls setData, whose notifyDataSetChanged
 * rebinds every holder, so the arrow icon and child visibility follow the new flag. Collapsed
 * sections still report all their children, which are bound as GONE with zero size. Child taps go
 * to the OnItemClickListener with the section and the position inside it.
 */
package com.telsaria.chengyudicttw.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudicttw.R;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.util.List;
import java.util.Map;

/*
 * @ClassName GroupItemsSectionAdapter
 * @Description 异构adapter呈现多分组多类型的item
 **/
public class GroupItemsSectionAdapter extends SectionedRecyclerViewAdapter {
    private Context mContext;
    /**
     * Shared by binding and the header click handlers, which toggle expand flags on these entities
     * in place; setData replaces it.
     */
    protected List<SectionGroupItemEntity<String, Map<String, Object>>> mDataList;
    /**
     * Must be set through setOnItemClickListener before any child is tapped, because the child
     * click handler calls it without a null check.
     */
    private OnItemClickListener mOnItemClickListener;


    /***
     * @description 设置点击事件
     ****************/
    public interface OnItemClickListener {
        void onClick(int section, int position);
    }


    /***
     * @description 外部设置点击事件，回调
     ****************/
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /***
     * @param context
     * @param dataList 构造器获取上下文保存item渲染的数据
     ****************/
    public GroupItemsSectionAdapter(Context context, List<SectionGroupItemEntity<String, Map<String, Object>>> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    /***
     * @description 刷新数据
     * @param dataList:
     * @return: void
     */
    public void setData(List<SectionGroupItemEntity<String, Map<String, Object>>> dataList) {
        mDataList = dataList;
        // Invalidates every row, so headers and children are all bound again against the current
        // expand flags.
        notifyDataSetChanged();
    }

    public List<SectionGroupItemEntity<String, Map<String, Object>>> getData() {
        return mDataList;
    }

    /***
     * @description 获取分组数
     * @return: int
     */
    @Override
    protected int getSectionCount() {
        // A null list counts as zero sections; getItemCountForSection and the bind methods have no
        // such check and expect a non-null list.
        return ((mDataList == null) ? 0 : mDataList.size());
    }

    /***
     * @param section: 
     * @return: int
     * @description 获取每一组的孩子数
     ****************/
    @Override
    protected int getItemCountForSection(int section) {
        // Counts every child regardless of the expand flag; hiding collapsed children is done in
        // onBindItemViewHolder.
        return mDataList.get(section).getChildList().size();
    }

    /***
     * @param: viewGroup 父布局
     * @param: type: 
     * @description 渲染分组标题的视图布局
     ****************/
    @Override
    protected MyHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.section_item_group_title, viewGroup, false);
        return new MyHeaderViewHolder(view);
    }

    /***
     * @description 指定分组是否拥有分组的尾部
     * @param section: 
     * @return: boolean
     */
    @Override
    protected boolean hasFooterInSection(int section) {
        // No section has a footer, which is why the footer factory returns null and the footer
        // binder does nothing.
        return false;
    }


    /***
     * @param: viewGroup
     * @param: type: 
     * @return: androidx.recyclerview.widget.RecyclerView.ViewHolder
     * @description 设置分组的尾部
     ****************/
    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup viewGroup, int type) {
        return null;
    }

    /***
     * @param viewHolder:
     * @param section:
     * @return: void
     * @description 绑定分组尾部（无尾部）
     ****************/
    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder viewHolder, int section) {

    }

    public static class MyHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView mTvSectionName;//分组名称
        TextView mTvChildCount;//分组子项个数
        ImageView mImageView;//分组是否展开状态

        public MyHeaderViewHolder(View view) {
            super(view);
            mTvSectionName = view.findViewById(R.id.tv_sectionName);
            mTvChildCount = view.findViewById(R.id.tv_section_childlist_counts);
            mImageView = view.findViewById(R.id.iv_section_expand_indicator);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mChengyu; //成语
        TextView mPhonetic; //拼音
        TextView mSpell; //拼音全拼

        public ItemViewHolder(View view) {
            super(view);
            mChengyu = view.findViewById(R.id.tv_childListGridItemChengyu);
            mPhonetic = view.findViewById(R.id.tv_childListGridItemPhonetic);
            mSpell = view.findViewById(R.id.tv_childListGridItemSpell);
        }
    }

    /***
     * @param viewGroup
     * @param type:
     * @description 渲染每一组孩子的布局视图
     * @return:
     ****************/
    @Override
    protected ItemViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.section_item_grid_child, viewGroup, false);
        return new ItemViewHolder(view);
    }


    /***
     * @description 绑定数据到孩子视图
     * @param holder:
     * @param position: 
     * @param section:
     * @return:
     ****************/
    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int position) {

        Map<String, Object> map = mDataList.get(section).getChildList().get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        // Appending an empty string turns each map value, whatever its type, into text for
        // setText.
        itemHolder.mChengyu.setText(map.get("name") + ""); //设置成语
        itemHolder.mPhonetic.setText(map.get("phonetic") + ""); //设置拼音
        itemHolder.mSpell.setText(map.get("spell") + ""); //设置拼音


        // The phonetic and spell views are switched to VISIBLE only when their text is non-empty;
        // nothing here hides them, so an empty value leaves the view's current visibility as it
        // is.
        if (!"".equals((map.get("phonetic") + ""))) {
            itemHolder.mPhonetic.setVisibility(View.VISIBLE);
        }

        if (!"".equals((map.get("spell") + ""))) {
            itemHolder.mSpell.setVisibility(View.VISIBLE);
        }

        //设置列表的宽高
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Collapsed children stay in the counts, so they are made GONE with zero width and height
        // to take no room in the grid; the expanded branch restores WRAP_CONTENT and MATCH_PARENT
        // because a recycled holder may still carry the zero size from an earlier collapsed bind.
        if (mDataList.get(section).isExpand()) {
            holder.itemView.setVisibility(View.VISIBLE);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            holder.itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }

        //设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // section and position are captured at bind time; setData rebinds all rows, so the
                // captured values are refreshed after each data change made through it.
                mOnItemClickListener.onClick(section, position);
            }
        });

    }

    /***
     * @description 指定section在展开和收起的时候头部的内容发生变化时触发
     * @param holder:  ViewHolder
     * @param section: 
     * @return:
     ****************/
    @Override
    protected void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
        MyHeaderViewHolder headerHolder = (MyHeaderViewHolder) holder;
        headerHolder.mTvSectionName.setText(mDataList.get(section).getParent());

        //设置分组子项个数
        headerHolder.mTvChildCount.setText(mDataList.get(section).getChildList().size() + "");

        //设置展开和收起的图标显示
        if (mDataList.get(section).isExpand()) {
            headerHolder.mImageView.setImageResource(R.drawable.ic_arrow_section_expand);
        } else {
            headerHolder.mImageView.setImageResource(R.drawable.ic_arrow_section_fold);
        }

        //设置分组点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag on the shared entity and passes the same list to setData only to
                // trigger notifyDataSetChanged, which redraws the arrow and shows or hides this
                // section's children.
                boolean isExpand = mDataList.get(section).isExpand();
                mDataList.get(section).setExpand(!isExpand);
                setData(mDataList);
            }
        });
    }
}
