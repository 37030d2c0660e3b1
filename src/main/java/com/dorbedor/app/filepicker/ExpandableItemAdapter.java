/*
 * Binds a flat, expandable list of two row kinds: type 0 folder headers and type 1 file rows, with
 * child rows shown or hidden through the base adapter's expand and collapse. Clicking a header
 * toggles it at its current position. Clicking a file row flips its checked flag, updates the
 * checkbox and reports the new state to the registered OnItemCheckedListener. Names in
 * existingFiles cannot be picked. photoMode decides whether the cover shows the file itself or an
 * icon chosen from its path, and whether a click also toggles the highlight flag.
 */
package com.dorbedor.app.filepicker;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorbedor.app.R;
import com.dorbedor.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter exibindo pastas com suas respectivas imagens em um RecyclerView de itens
 * expansíveis
 */
public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Receives every check and uncheck from file rows, so it must be set before any file row is
     * clicked.
     */
    private OnItemCheckedListener listener;
    /**
     * Read at bind and click time, so setPhotoMode changes cover loading and highlight handling
     * for rows bound afterwards. The type 1 layout stays the one chosen in the constructor.
     */
    private boolean photoMode = false;
    /**
     * Display names already uploaded; a file row whose name is in this list refuses selection.
     */
    private List<String> existingFiles = new ArrayList<>();

    //    传入文件集合
    public ExpandableItemAdapter(List<MultiItemEntity> data, boolean photoMode, List<String> existingFiles) {
        super(data);
//        判断是否为图片类型
        this.photoMode = photoMode;
        this.existingFiles = existingFiles;
        // View type ids 0 and 1 must equal the getItemType values of the entities; PickerFileInfo
        // returns 1.
        addItemType(0, R.layout.file_picker_item_head);
        // The layout for file rows is fixed here from the constructor argument and is not
        // re-registered by setPhotoMode.
        if (photoMode) {
            addItemType(1, R.layout.file_picker_item_content_photo);
        } else {
            addItemType(1, R.layout.file_picker_item_content);
        }
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 0:
                final FolderHeaderItem header = (FolderHeaderItem) item;
                // A header with no children, or a null child list, shows a count of 0 instead of
                // calling size().
                if (header.getSubItems() == null || header.getSubItems().size() == 0) {
//                    状态设置
                    holder.setText(R.id.tv_count, mContext.getString(R.string.file_picker_count, "0"));
                } else {
                    holder.setText(R.id.tv_count, mContext.getString(R.string.file_picker_count, header.getSubItems().size() + ""));
                }
                holder.setText(R.id.tv_title, header.getTitle());
                // Both states use the same arrow drawable; only the rotation differs, 0 degrees
                // when expanded and -90 degrees when collapsed.
                if (header.isExpanded()) {
                    holder.setImageResource(R.id.expanded_menu, R.drawable.arrow_down);
                    holder.getView(R.id.expanded_menu).setRotation(0f);
                } else {
                    holder.setImageResource(R.id.expanded_menu, R.drawable.arrow_down);
                    holder.getView(R.id.expanded_menu).setRotation(-90f);
                }
//                节点点击开关
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time because expanding or collapsing
                        // earlier headers shifts rows, which makes the bind-time position stale.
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

                holder.setText(R.id.tv_content, info.getDisplayName())
                        .setText(R.id.tv_size, FilePickerUtils.formatFileSize(info.getFileSize()))    //文件大小
                        .setText(R.id.tv_time, info.getModifiedTime()); //文件时间

                // Captured by the click listener below so the checkbox follows the toggled model
                // state without rebinding.
                final CheckBox cb = (CheckBox) holder.getView(R.id.cb_file);
                cb.setChecked(info.isChecked());
                if (photoMode) {
                    Glide.with(mContext).load(info.getFilePath()).into((ImageView) holder.getView(R.id.iv_cover));
                } else {
                    RequestOptions options = new RequestOptions();
                    options.centerCrop();
//                    匹配文件类型
                    Glide.with(mContext)
                            .load(FilePickerUtils.getFileIcon(mContext, info.getFilePath()))
                            .apply(options)
                            .into((ImageView) holder.getView(R.id.iv_cover));
                }

//                设置子节点点击事件
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
//                        已上传的文件不可重复选择
                        if (existingFiles.size() > 0 && existingFiles.contains(info.getDisplayName())) {
                            ToastUtil.showDefaultToast(mContext, "该文件已上传，请勿重复上传");
                            return;
                        }
                        // Photo rows toggle highlighted together with checked; document rows
                        // always clear it.
                        if (photoMode) {//如果是图片
                            boolean highLight = info.isHighlighted();
                            info.setHighlighted(!highLight);
                        } else {
                            info.setHighlighted(false);
                        }
                        boolean checked = info.isChecked();
                        // The model is flipped first and the checkbox and listener then follow the
                        // new value. Rebinding restores the checkbox from isChecked.
                        info.setChecked(!checked);//设置文件选择状态
                        if (info.isChecked()) {
                            cb.setChecked(true);
//                            添加文件
                            listener.onItemChecked(true, info);
                        } else {
                            cb.setChecked(false);
//                            移出文件
                            listener.onItemChecked(false, info);
                        }

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Changes only the flag; callers must refresh the list themselves, as the activity does with
     * notifyDataSetChanged.
     */
    public void setPhotoMode(boolean photoMode) {
        this.photoMode = photoMode;
    }

    public void setOnItemCheckedListener(OnItemCheckedListener l) {
        listener = l;
    }

    /**
     * isCecked is true when the file was just selected and false when it was deselected.
     */
    public interface OnItemCheckedListener {
        void onItemChecked(boolean isCecked, PickerFileInfo file);
    }

}
