/*
 * Marks a folder title row in an expandable multi-item list, whose children are PickerFileInfo
 * entries.
 */
package com.telrirex.work.filepicker;

public class FolderHeaderItem extends com.chad.library.adapter.base.entity.AbstractExpandableItem<PickerFileInfo>
        implements com.chad.library.adapter.base.entity.MultiItemEntity {


    public String getTitle() {
        return title;
    }

    public String title;

    public FolderHeaderItem(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        // Every header reports item type 0 to the adapter.
        return 0;
    }
}
