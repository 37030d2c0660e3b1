/*
 * Header entry for an expandable multi-type list: it holds a title, reports item type 0, and
 * inherits child storage for PickerFileInfo items.
 */
package com.dorbedor.app.filepicker;

public class FolderHeaderItem extends com.chad.library.adapter.base.entity.AbstractExpandableItem<PickerFileInfo>
        implements com.chad.library.adapter.base.entity.MultiItemEntity {
    public String title;

    @Override
    public int getItemType() {
        return 0;
    }

    public FolderHeaderItem(String title) {

        super();
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
