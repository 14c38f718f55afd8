// Stand-in for BaseRecyclerViewAdapterHelper 2.x's SectionEntity (not served): a list entry that is either
// a section header (isHeader) or an item.
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

public abstract class SectionEntity<T> implements Serializable {
    public boolean isHeader;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
    }
}
