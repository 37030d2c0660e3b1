/*
 * Caches one album list for the process. getAlbums queries MediaStore's external images newest
 * first, keeps rows whose file still exists, and groups them by the name of the parent folder.
 * init must supply a Context before the first query; release drops both the cached list and the
 * context.
 */
package com.dorbedor.app.activity.images;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images from MediaStore and groups them by folder. Images whose file is gone
 * are left out.
 */
public class AlbumLoader {
    private static AlbumLoader instance;
    private Context context;
    private List<ImageFolder> albums;

    public static AlbumLoader getInstance() {
        return instance != null ? instance : (instance = new AlbumLoader());
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * The first call, or a refresh, queries MediaStore again; otherwise the last list is returned.
     */
    public List<ImageFolder> getAlbums(boolean refresh) {
        // A cached list, even an empty one, is returned unless refresh is true.
        if (albums != null && !refresh) {
            return albums;
        }
        // LinkedHashMap keeps folders in first-seen order; with the newest-first sort, the album
        // holding the newest image comes first.
        Map<String, ImageFolder> folders = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // A null path, or a file deleted since MediaStore indexed it, is skipped, so the
                // counts reflect the files on disk.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                // Keyed by the folder name alone, so /a/Camera and /b/Camera fall into one Camera
                // album.
                String folderName = new File(path).getParentFile().getName();
                ImageFolder folder = folders.get(folderName);
                if (folder == null) {
                    folder = new ImageFolder();
                    folder.folderName = folderName;
                    folder.images = new ArrayList<>();
                    folders.put(folderName, folder);
                }
                ImageItem item = new ImageItem();
                item.name = cursor.getString(1);
                item.path = path;
                // The grid reads the image path from date.
                item.date = path;
                folder.images.add(item);
                // Example: rows x.jpg in DCIM, y.jpg in Pics and z.jpg in DCIM give [DCIM with 2,
                // Pics with 1].
                folder.imageCount++;
            }
            cursor.close();
        }
        // A null cursor yields an empty list, which is cached like any other.
        albums = new ArrayList<>(folders.values());
        return albums;
    }

    public void release() {
        albums = null;
        context = null;
    }
}
