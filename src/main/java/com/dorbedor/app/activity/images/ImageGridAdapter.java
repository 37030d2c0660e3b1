/*
 * Shows a list of ImageItem entries as RecyclerView grid cells and tracks which ones the user has
 * picked. Each cell passes the item's date string to ImageUtils.loadImage. It shows a check mark
 * and a line background while the item's selected flag is set. Tapping a cell's image in
 * single-choice mode finishes the hosting activity with result 4001 and a "path" extra. In
 * multi-choice mode a tap flips the flag, updates selectedCount and selectedPaths, and reports the
 * new count to the OnSelectListener. toggleSelect does the same flip from outside the adapter and
 * also records the item in selectedItems, which resetSelected later reads.
 */
package com.dorbedor.app.activity.images;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.utils.ImageUtils;
import com.dorbedor.app.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ViewHolder> {
    /**
     * Stays null until setOnSelectListener is called, so every count change checks it before
     * calling.
     */
    private OnSelectListener listener = null;
    final String tag = getClass().getSimpleName();
    List<ImageItem> items;
    Activity activity;
    ImageHelper helper;
    /**
     * Paths in the order they were picked. The multi-choice branches skip a path that is already
     * present and remove it again on deselect.
     */
    List<String> selectedPaths = new ArrayList<>();
    /**
     * A running counter that each flip changes by one. It is not derived from selectedPaths, so
     * the two stay in step only while every flip goes through the click handler or toggleSelect.
     */
    private int selectedCount = 0;
    boolean singleChoice = false;
    /**
     * Only toggleSelect adds to or removes from this list.
     */
    private List<ImageItem> selectedItems = new ArrayList<>();
    private MyRecyclerView recyclerView;

    public ImageGridAdapter(Activity activity, MyRecyclerView recyclerView, List<ImageItem> items, boolean singleChoice) {
        this.activity = activity;
        this.items = items;
        helper = new ImageHelper();
        this.singleChoice = singleChoice;
        this.recyclerView = recyclerView;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public ImageGridAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the layout root's own XML layout params are not applied.
        View view = View.inflate(activity, R.layout.item_image_grid, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ImageGridAdapter.ViewHolder viewHolder, final int position) {
        // Stores the bound position on the cell view as its tag.
        viewHolder.itemView.setTag(position);
        final ImageItem item = items.get(position);

        ImageUtils.loadImage(activity, item.date, viewHolder.imageView);
        // Reapplies the selection look from the item's flag on every bind, because a recycled
        // holder still shows whatever the previous item left on it.
        if (item.selected) {
            viewHolder.checkView.setVisibility(View.VISIBLE);
            viewHolder.titleView.setBackgroundResource(R.drawable.bgd_relatly_line);
        } else {
            viewHolder.checkView.setVisibility(View.INVISIBLE);
            viewHolder.titleView.setBackgroundColor(activity.getResources().getColor(R.color.white));
        }
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both item and position are the values captured at bind time, not re-read when
                // the tap happens.
                String imgPath = items.get(position).date;
                item.selected = !item.selected;
                // Single-choice mode does not touch selectedCount or the listener. It appends the
                // path, returns the first entry of selectedPaths as the "path" extra, and
                // finishes.
                if (singleChoice) {
                    selectedPaths.add(imgPath);
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("path", selectedPaths.get(0));
                    activity.setResult(4001, resultIntent);
                    activity.finish();
                } else {
                    // Two taps on the same cell: the first sets the flag, moves the count from 0
                    // to 1 and adds the path; the second clears the flag, moves the count back to
                    // 0 and removes the path.
                    if (item.selected) {
                        viewHolder.checkView.setVisibility(View.VISIBLE);
                        viewHolder.titleView.setBackgroundResource(R.drawable.bgd_relatly_line);
                        selectedCount++;
                        if (listener != null)
                            listener.onSelectCountChanged(selectedCount);
                        if (!selectedPaths.contains(imgPath))
                            selectedPaths.add(imgPath);
                    } else {
                        viewHolder.checkView.setVisibility(View.INVISIBLE);
                        viewHolder.titleView.setBackgroundColor(Color.TRANSPARENT);
                        selectedCount--;
                        if (listener != null)
                            listener.onSelectCountChanged(selectedCount);
                        selectedPaths.remove(imgPath);
                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list gives an empty grid rather than an exception.
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The adapter position doubles as the item id.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public ImageView checkView;
        public TextView titleView;

        /**
         * Looks up the three child views once per holder so binds do not search the tree again.
         */
        public ViewHolder(final View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            checkView = (ImageView) itemView.findViewById(R.id.isselected);
            titleView = (TextView) itemView.findViewById(R.id.item_image_grid_text);
        }
    }

    /**
     * 选择某个图片，改变选择状态
     *
     * @param position
     */
    public void toggleSelect(RecyclerView recyclerView, int position) {
        // Position must be a valid index into items. The holder is the one the given RecyclerView
        // currently has bound at that adapter position.
        ImageItem item = items.get(position);
        String imgPath = items.get(position).date;
        ViewHolder holder = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        // 改变选择状态
        item.selected = !item.selected;
        if (item.selected) {
            holder.checkView.setVisibility(View.VISIBLE);
            holder.titleView.setBackgroundResource(R.drawable.bgd_relatly_line);
            selectedCount++;
            if (listener != null)
                listener.onSelectCountChanged(selectedCount);
            if (!selectedPaths.contains(imgPath))
                selectedPaths.add(imgPath);
            // This is the only place items are added to selectedItems, so resetSelected sees only
            // picks made through toggleSelect.
            selectedItems.add(item);
        } else {
            holder.checkView.setVisibility(View.INVISIBLE);
            holder.titleView.setBackgroundColor(Color.TRANSPARENT);
            selectedCount--;
            if (listener != null)
                listener.onSelectCountChanged(selectedCount);
            selectedPaths.remove(imgPath);
            selectedItems.remove(item);
        }
    }

    /**
     * 重置已选图片的选择状态
     */
    public void resetSelected() {
        // Clears the flag on each recorded item only. selectedItems, selectedPaths, selectedCount
        // and the visible cells are left as they are until the next bind.
        for (ImageItem item : selectedItems) {
            item.selected = false;
        }
    }

    public interface OnSelectListener {
        void onSelectCountChanged(int selectCount);
    }


}
