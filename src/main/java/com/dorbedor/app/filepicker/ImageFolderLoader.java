/*
 * Groups on-device JPEG, PNG and GIF images by their parent folder. loadImageFolders registers
 * loader callbacks under the given id, and the CursorLoader queries MediaStore newest first by
 * date_added. onLoadFinished turns each existing file into a PickerFileInfo and files it under a
 * FolderInfo through findOrCreateFolder. It then sorts the folders by name and hands them to
 * FoldersCallback. The loader is destroyed after each delivery, so a later call runs a fresh
 * query.
 */
package com.dorbedor.app.filepicker;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.dorbedor.app.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImageFolderLoader {
    private FragmentActivity activity;
    /**
     * Column order matters: index 0 is read as the file path and index 2 names the sort column.
     */
    private static final String[] PROJECTION = { "_data", "_display_name", "date_added", "_id" };
    private int loaderId;

    public ImageFolderLoader(FragmentActivity activity,int loaderId)
    {
        this.loaderId = 1;
        this.activity = activity;
        this.loaderId = loaderId;
    }

    public void loadImageFolders(final FoldersCallback callback) {
        this.activity.getSupportLoaderManager().initLoader(this.loaderId, null, new LoaderManager.LoaderCallbacks<Cursor>()
        {
            @Override
            public Loader<Cursor> onCreateLoader(int loaderId, Bundle bundle)
            {
                LogUtils.logVerbose("Loader   onCreateLoader");

                // Only this loader's own id builds a query; any other id gets no loader.
                if (loaderId == ImageFolderLoader.this.loaderId) {
                    // The three ? placeholders bind in order to the three MIME strings.
                    return new CursorLoader(ImageFolderLoader.this.activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ImageFolderLoader.PROJECTION, "mime_type=? or mime_type=? or mime_type=?", new String[] { "image/jpeg", "image/png", "image/gif" }, ImageFolderLoader.PROJECTION[2] + " DESC");
                }
                return null;
            }


            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor)
            {
                LogUtils.logVerbose("Loader   onLoadFinished");

                try {
                    ArrayList folders = new ArrayList();
                    // A null cursor reaches no callback at all, while an empty one still reports
                    // an empty folder list.
                    if (cursor != null) {
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            do {
                                String path = cursor.getString(cursor.getColumnIndexOrThrow(ImageFolderLoader.PROJECTION[0]));
                                // Rows with an empty path, or whose file is no longer on disk, are
                                // left out.
                                if ((!TextUtils.isEmpty(path)) && (new File(path).exists())) {
                                    PickerFileInfo pickedFileInfo = FilePickerUtils.buildFileInfo(new File(path));
                                    FolderInfo folderInfo = ImageFolderLoader.this.findOrCreateFolder(path, folders);
                                    folderInfo.getFiles().add(pickedFileInfo);
                                }
                            } while (cursor.moveToNext());
                            Collections.sort(folders, new ImageFolderLoader.FolderNameComparator());
                            callback.onFoldersLoaded(folders);
                            cursor.close();
                        } else {
                            callback.onFoldersLoaded(folders);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    // This runs even after an exception, freeing the id. initLoader with an id
                    // that still has a loader would hand back the old one instead of querying
                    // again.
                    activity.getSupportLoaderManager().destroyLoader(loaderId);

                }
            }


            @Override
            public void onLoaderReset(Loader<Cursor> loader)
            {
                LogUtils.logVerbose("Loader   onLoaderReset");

            }
        });
    }

    /**
     * Matches on the parent directory's name alone, so /a/Camera/x.jpg and /b/Camera/y.jpg share
     * one FolderInfo. That folder keeps the path of whichever was seen first. The lookup is a
     * linear scan.
     */
    private FolderInfo findOrCreateFolder(String path, List<FolderInfo> folders) {
        File file = new File(path);
        File folderFile = file.getParentFile();
        FolderInfo folder = null;
        for (FolderInfo f : folders) {
            if (f.getName().equals(folderFile.getName())) {
                folder = f;
                break;
            }
        }
        if (folder == null) {
            folder = new FolderInfo();
            folder.setName(folderFile.getName());
            folder.setPath(folderFile.getAbsolutePath());
            folders.add(folder);
        }
        return folder;
    }

    public static class FolderNameComparator
            implements Comparator<FolderInfo>
    {
        /**
         * Ignores case, so camera sorts before Download.
         */
        public int compare(FolderInfo f1, FolderInfo f2)
        {
            return compareFolderNames(f1, f2);
        }

        public int compareFolderNames(FolderInfo f1, FolderInfo f2) {
            return f1.getName().compareToIgnoreCase(f2.getName());
        }
    }

    public static abstract interface FoldersCallback
    {
        public abstract void onFoldersLoaded(List<FolderInfo> paramList);
    }
}
