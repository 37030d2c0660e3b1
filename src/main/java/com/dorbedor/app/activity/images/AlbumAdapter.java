/*
 * Adapts a list of ImageFolder albums for an AdapterView, reusing cells and filling each one from
 * the album at its position; a null list counts as empty.
 */
package com.dorbedor.app.activity.images;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.utils.ImageUtils;

import java.util.List;

/**
 * One cell per album: its first image, its name and its image count.
 */
public class AlbumAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<ImageFolder> albums;

    public AlbumAdapter(Activity activity, List<ImageFolder> albums) {
        this.activity = activity;
        this.albums = albums;
    }

    @Override
    public int getCount() {
        return albums == null ? 0 : albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A cell is inflated, without a parent, only when there is no recycled cell to reuse.
            convertView = View.inflate(activity, R.layout.item_image_bucket, null);
        }
        ImageFolder album = albums.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(album.folderName);
        ((TextView) convertView.findViewById(R.id.count)).setText(String.valueOf(album.imageCount));
        ImageView cover = (ImageView) convertView.findViewById(R.id.image);
        // Both branches set the cover, so a reused cell never keeps the previous album's picture.
        if (album.images != null && !album.images.isEmpty()) {
            // The first image's date field holds its file path, as AlbumLoader fills it, so the
            // cover loads from that path.
            ImageUtils.loadImage(activity, album.images.get(0).date, cover);
        } else {
            // An album with no images shows PhotoAlbumActivity's shared placeholder bitmap.
            cover.setImageBitmap(PhotoAlbumActivity.placeholderCover);
        }
        return convertView;
    }
}
