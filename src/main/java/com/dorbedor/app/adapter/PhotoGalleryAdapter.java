/*
 * Shows one zoomable image per URL string. Each position inflates a new item_gallery view and
 * passes the URL at that position to its image view; item ids are positions.
 */
package com.dorbedor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorbedor.app.R;
import com.dorbedor.app.view.MulitPointTouchImageView;

import java.util.ArrayList;

public class PhotoGalleryAdapter extends BaseAdapter {

    private ArrayList<String> imageUrls;
    private Context context;

    public PhotoGalleryAdapter(Context context, ArrayList<String> al) {
        // The list is kept by reference, so getCount follows its current size after changes are
        // announced with notifyDataSetChanged.
        imageUrls = al;
        this.context = context;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call, and convertView is not used.
        View view = LayoutInflater.from(context).inflate(R.layout.item_gallery, null);
        MulitPointTouchImageView imgV = (MulitPointTouchImageView) view.findViewById(R.id.imgImageView);
        imgV.setImgUrl(imageUrls.get(position));
        return view;
    }

}
