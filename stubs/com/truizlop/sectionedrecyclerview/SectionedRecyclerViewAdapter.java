/*
 * Stand-in for com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter (see README), which
 * no registry reachable here serves: a RecyclerView adapter that lays out each section as a header,
 * its items and, where the section has one, a footer, and hands each row to the subclass's methods.
 */
package com.truizlop.sectionedrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SECTION_HEADER = -1;
    private static final int TYPE_SECTION_FOOTER = -2;
    private static final int TYPE_ITEM = -3;

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, int section);

    protected abstract void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section);

    protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int position);

    private int getRowCountForSection(int section) {
        return 1 + getItemCountForSection(section) + (hasFooterInSection(section) ? 1 : 0);
    }

    /**
     * @return the section of the row, and the row's place in it: -1 for the header, then the items,
     * then the footer
     */
    private int[] locate(int position) {
        for (int section = 0; section < getSectionCount(); section++) {
            int rows = getRowCountForSection(section);
            if (position < rows) {
                return new int[]{section, position - 1};
            }
            position -= rows;
        }
        throw new IndexOutOfBoundsException("no row at " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += getRowCountForSection(section);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] place = locate(position);
        if (place[1] == -1) {
            return TYPE_SECTION_HEADER;
        }
        return place[1] == getItemCountForSection(place[0]) ? TYPE_SECTION_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        }
        if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] place = locate(position);
        if (holder.getItemViewType() == TYPE_SECTION_HEADER) {
            onBindSectionHeaderViewHolder(holder, place[0]);
        } else if (holder.getItemViewType() == TYPE_SECTION_FOOTER) {
            onBindSectionFooterViewHolder(holder, place[0]);
        } else {
            onBindItemViewHolder(holder, place[0], place[1]);
        }
    }
}
