// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library, not served here): an item with a view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
