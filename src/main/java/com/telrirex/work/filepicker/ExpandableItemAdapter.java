/*
 * Adapter for a two-level list: type 0 rows are folder headers and type 1 rows are files
 * (PickerFileInfo). Clicking a header expands or collapses its sub-items. Clicking a file toggles
 * its selection, updates the checkbox and reports the change to OnFileSelectedListener, unless the
 * file's name appears in the uploaded list. photoMode chooses the file-row layout once, in the
 * constructor; at bind time it also decides between a thumbnail loaded from the file path and a
 * file-type icon.
 */
package com.telrirex.work.filepicker;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telrirex.core.image.ImageLoader;
import com.telrirex.core.utils.ToastUtils;
import com.telrirex.work.R;

import java.util.ArrayList;
import java.util.List;

public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private boolean photoMode = false;
    private OnFileSelectedListener listener;
    /**
     * Holds file names, not paths; click handling compares it with getName. The constructor
     * replaces this default list with the one it is given.
     */
    private List<String> uploadedFiles = new ArrayList<>();

    /**
     * Type 1 matches PickerFileInfo.getItemType. The layout for type 1 is fixed here, so a later
     * setPhotoMode call does not change the row layout.
     */
    public ExpandableItemAdapter(List<MultiItemEntity> data, boolean photoMode, List<String> uploadedFiles) {
        super(data);
        this.photoMode = photoMode;
        this.uploadedFiles = uploadedFiles;
        addItemType(0, R.layout.file_picker_item_head);
        if (photoMode) {
            addItemType(1, R.layout.file_picker_item_content_photo);
        } else {
            addItemType(1, R.layout.file_picker_item_content);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case 0:
                final FolderHeaderItem header = (FolderHeaderItem) item;
                // A header with null or empty sub-items shows a count of "0"; one with 3 files
                // shows "3".
                if (header.getSubItems() == null || header.getSubItems().size() == 0) {
                    holder.setText(R.id.tv_count, mContext.getString(R.string.file_picker_count, "0"));
                } else {
                    holder.setText(R.id.tv_count, mContext.getString(R.string.file_picker_count, header.getSubItems().size() + ""));
                }
                holder.setText(R.id.tv_title, header.getTitle());
                holder.setImageResource(R.id.expanded_menu, R.drawable.arrow_down);
                // The arrow is rotated 0 degrees when the header is expanded and -90 when it is
                // collapsed.
                holder.getView(R.id.expanded_menu).setRotation(header.isExpanded() ? 0f : -90f);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time because expanding or collapsing
                        // inserts or removes rows, which makes the position from bind time stale.
                        int pos = holder.getAdapterPosition();
                        if (header.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case 1:
                final PickerFileInfo info = (PickerFileInfo) item;
                holder.setText(R.id.tv_content, info.getName())
                        .setText(R.id.tv_size, FileUtils.formatSize(info.getSize()))
                        .setText(R.id.tv_time, info.getModifiedTime());
                CheckBox checkBox = holder.getView(R.id.cb_file);
                // Holders are recycled, so the checkbox is reset from the model on every bind.
                checkBox.setChecked(info.isSelected());
                if (photoMode) {
                    // Photo mode loads the file itself as the cover image; otherwise only a
                    // placeholder icon chosen from the file path is shown, with no URL.
                    new ImageLoader.Builder(mContext)
                            .setUrl(info.getPath())
                            .setTarget((ImageView) holder.getView(R.id.iv_cover))
                            .build()
                            .load();
                } else {
                    new ImageLoader.Builder(mContext)
                            .setPlaceholder(FileUtils.getFileIcon(mContext, info.getPath()))
                            .setTarget((ImageView) holder.getView(R.id.iv_cover))
                            .centerCrop()
                            .build()
                            .load();
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The match is by name only, so any file sharing a name with an uploaded
                        // one is blocked, and a toast says it was already uploaded.
                        if (uploadedFiles.size() > 0 && uploadedFiles.contains(info.getName())) {
                            ToastUtils.show("该文件已上传，请勿重复上传");
                        } else {
                            // In photo mode multiSelected toggles along with selected; in file
                            // mode it is forced to false.
                            if (photoMode) {
                                boolean isSelected = info.isMultiSelected();
                                info.setMultiSelected(!isSelected);
                            } else {
                                info.setMultiSelected(false);
                            }

                            boolean isSelected = info.isSelected();
                            info.setSelected(!isSelected);
                            if (info.isSelected()) {
                                ((CheckBox) holder.getView(R.id.cb_file)).setChecked(true);
                                // Needs setOnFileSelectedListener to have been called before the
                                // first file click; the listener is not null-checked here.
                                listener.onSelectionChanged(true, info);
                            } else {
                                ((CheckBox) holder.getView(R.id.cb_file)).setChecked(false);
                                listener.onSelectionChanged(false, info);
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Only affects how rows are bound from now on; the caller must notify the adapter so that
     * existing rows are rebound.
     */
    public void setPhotoMode(boolean photoMode) {
        this.photoMode = photoMode;
    }

    public void setOnFileSelectedListener(OnFileSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnFileSelectedListener {
        void onSelectionChanged(boolean selected, PickerFileInfo file);
    }
}
