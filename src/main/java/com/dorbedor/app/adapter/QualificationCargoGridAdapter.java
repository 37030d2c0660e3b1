/*
 * Grid adapter with one cell per PhotoModel; it loads each image URL with Glide into the cell's
 * image view and shows the takephoto_loading drawable until the image arrives.
 */
package com.dorbedor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorbedor.app.R;
import com.dorbedor.app.model.PhotoModel;

import java.util.List;

/**
 * Grid of the qualification card photos (thumbnails by image URL).
 */
public class QualificationCargoGridAdapter extends BaseAdapter {

    private Context context;
    private List<PhotoModel> list;

    public QualificationCargoGridAdapter(Context context, List<PhotoModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list is held as given and must not be null, because its size is read directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.qualification_cargo_grid_item, parent, false);
        }
        ImageView cardImage = (ImageView) convertView.findViewById(R.id.cardImage);
        // Glide ties the request to the target view, so loading into a recycled cell replaces that
        // cell's earlier request and the old photo cannot land in the wrong position; the
        // placeholder covers the gap.
        Glide.with(context).load(list.get(position).getImageUrl())
                .apply(new RequestOptions().placeholder(R.drawable.takephoto_loading)).into(cardImage);
        return convertView;
    }
}
