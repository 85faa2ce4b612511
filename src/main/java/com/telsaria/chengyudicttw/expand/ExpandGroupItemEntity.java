/*
 * Holds one group of an expandable list: a header value of type G, its list of children of type S,
 * and a flag for whether the children are shown; it only stores and returns these values.
 */
package com.telsaria.chengyudicttw.expand;

import java.util.List;

/**
 * 可展开分组列表的数据实体类
 */
public class ExpandGroupItemEntity<G, S> {

    //组标题
    private G mParent;
    //子列表集合
    private List<S> mChildList;

    //展开状态
    private boolean mIsExpand;

    public G getParent() {
        return mParent;
    }

    public void setParent(G parent) {
        this.mParent = parent;
    }

    public List<S> getChildList() {
        return mChildList;
    }

    public void setChildList(List<S> childList) {
        this.mChildList = childList;
    }

    public boolean isExpand() {
        return mIsExpand;
    }

    public void setExpand(boolean isExpand) {
        this.mIsExpand = isExpand;
    }
}
