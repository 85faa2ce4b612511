/*
 * Gives an expandable group a natural order by the text of its parent.
 */
package com.telsaria.chengyudicttw.section;

import com.telsaria.chengyudicttw.expand.ExpandGroupItemEntity;

/**
 * One section of GroupItemsSectionAdapter; sections sort by their titles.
 */
public class SectionGroupItemEntity<G, S> extends ExpandGroupItemEntity<G, S>
        implements Comparable<SectionGroupItemEntity<G, S>> {

    @Override
    public int compareTo(SectionGroupItemEntity<G, S> other) {
        // Compares by UTF-16 code units, so "B" sorts before "a", and a null parent compares as
        // "null".
        return String.valueOf(getParent()).compareTo(String.valueOf(other.getParent()));
    }
}
