/*
 * Checks that PhotoAlbumActivity groups images into folders from the media index and skips entries
 * whose file is missing. The test writes a.jpg and b.jpg under DCIM/Camera and registers
 * MediaIndex at MediaStore.AUTHORITY, whose query lists those two plus deleted.jpg. It expects one
 * Camera folder with two images. Tapping the folder starts ImageGridActivity and leaves two images
 * in AppConfig.imageList.
 */
package com.dorbedor.app.activity.images;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import com.dorbedor.app.MediaIndexProvider;
import com.dorbedor.app.R;
import com.dorbedor.app.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** R1: the album screen groups the device's images by folder, leaving out images whose file is gone. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumActivityTest {

    static File camera() {
        return new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
    }

    /** The system media index: one row per image file it has seen. */
    public static class MediaIndex extends MediaIndexProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MatrixCursor.addRow throws unless the row length matches the column count, so the
            // query must ask for two columns; the path goes in the first and the file name in the
            // second, whatever they are named.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String name : new String[]{"a.jpg", "b.jpg", "deleted.jpg"}) {
                cursor.addRow(new Object[]{new File(camera(), name).getPath(), name});
            }
            return cursor;
        }
    }

    @Test
    public void listsTheFoldersOfExistingImagesAndOpensOne() throws Exception {
        camera().mkdirs();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(camera(), name))) {
                // A small encoded JPEG, so each file exists with real image content.
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
        }
        Robolectric.setupContentProvider(MediaIndex.class, MediaStore.AUTHORITY);
        PhotoAlbumActivity activity = Robolectric.buildActivity(PhotoAlbumActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        assertEquals(1, grid.getAdapter().getCount());
        ImageFolder camera = (ImageFolder) grid.getAdapter().getItem(0);
        assertEquals("Camera", camera.folderName);
        // Two, not three: deleted.jpg is indexed but was never written.
        assertEquals(2, camera.imageCount);
        grid.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), next.getComponent().getClassName());
        // imageList is static and is filled by the folder tap.
        assertEquals(2, AppConfig.imageList.size());
    }
}
