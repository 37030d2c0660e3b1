/*
 * Shows a strip of tag labels in a RecyclerView. The item at selectedPosition gets dark text and a
 * highlight background, and every other item gets white text with no background. Clicking a row
 * passes its current adapter position to the PositionSelectListener. Selection and item data are
 * read when binding and never changed by the adapter.
 */
package com.dorbedor.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.callback.PositionSelectListener;
import com.dorbedor.app.model.PhotoSmallTagModel;

import java.util.ArrayList;

public class GalleryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Index of the highlighted row, compared in bindItemHolder against each holder's adapter
     * position.
     */
    private int selectedPosition;
    private ArrayList<PhotoSmallTagModel> items;
    private Context context;
    private PositionSelectListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only GalleryItemHolder instances from
        // createItemHolder.
        bindItemHolder( (GalleryItemHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public GalleryItemHolder createItemHolder(ViewGroup parent, int viewType) {
        final View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.radiobtn_cell, parent, false);
        final GalleryItemHolder holder = new GalleryItemHolder(itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at creation, so it
                // follows items that have moved. It can be RecyclerView.NO_POSITION (-1) while the
                // layout is changing.
                itemClickListener.onPositionSelected(holder.getAdapterPosition());
            }
        });

        return holder;
    }

    public void bindItemHolder(GalleryItemHolder holder, int position) {
        // An empty or null list leaves the row unbound.
        if (items == null || items.size() <= 0) {
            return;
        }
        holder.label.setText(items.get(position).getName());
        // Uses the holder's adapter position rather than the position argument; during a normal
        // bind the two match.
        if (selectedPosition == holder.getAdapterPosition()) {
            holder.label.setTextColor(context.getResources().getColor(R.color.task_dark_font));
            // setBackground exists from API 16; older releases use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                holder.label.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.takephoto_verticalback));
            } else {
                holder.label.setBackground(context.getResources().getDrawable(R.drawable.takephoto_verticalback));
            }
        } else {
            // Both colour and background are reset because holders are recycled; without this, a
            // reused highlighted row would stay highlighted.
            holder.label.setTextColor(Color.WHITE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                holder.label.setBackgroundDrawable(null);
            } else {
                holder.label.setBackground(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class GalleryItemHolder extends RecyclerView.ViewHolder {
        /**
         * Refers to the same view that is passed to the base class's itemView.
         */
        View itemView;
        TextView label;

        public GalleryItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.label = (TextView) itemView.findViewById(R.id.textView);
        }
    }
}
