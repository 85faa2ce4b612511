package com.telsaria.chengyudicttw.expand;

/**
 * Where one row of RecyclerExpandAdapter stands: its group, and its child in that group (-1 for the
 * group's title row).
 */
public class ExpandGroupIndexEntity {

    private int mGroupIndex;
    private int mChildIndex;
    //组内子项个数
    private int mChildCount;

    /**
     * For a group of three children, its title row is (g, -1, 3) and its child rows are (g, 0, 3)
     * to (g, 2, 3).
     */
    public ExpandGroupIndexEntity(int groupIndex, int childIndex, int childCount) {
        this.mGroupIndex = groupIndex;
        this.mChildIndex = childIndex;
        this.mChildCount = childCount;
    }

    public int getGroupIndex() {
        return mGroupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.mGroupIndex = groupIndex;
    }

    public int getChildIndex() {
        return mChildIndex;
    }

    public void setChildIndex(int childIndex) {
        this.mChildIndex = childIndex;
    }
}
