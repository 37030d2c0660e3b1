/*
 * Loads JPEG, PNG and GIF images from the shared media store through a support CursorLoader and
 * groups the files still on disk by their parent folder's name. loadFolders registers callbacks
 * under loaderId. When the cursor arrives, buildFolders turns each row into a PickerFileInfo via
 * FileUtils.createFileInfo and files it under findOrCreateFolder. It then sorts the folders with
 * FolderNameComparator and passes them to the FolderLoadListener. The loader is destroyed after
 * each result, successful or not, so a later loadFolders call runs a new query.
 */
package com.telrirex.work.filepicker;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FolderLoader {
    /**
     * Must equal the id passed to initLoader, since onCreateLoader returns null for any other id.
     */
    private int loaderId = 1;
    private FragmentActivity activity;
    private static final String[] PROJECTION = {
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED, ""};

    public FolderLoader(FragmentActivity activity, int loaderId) {
        this.activity = activity;
        this.loaderId = loaderId;
    }

    @SuppressWarnings("unchecked")
    public void loadFolders(FolderLoadListener listener) {
        activity.getSupportLoaderManager().initLoader(
                loaderId,
                null,
                new LoaderManager.LoaderCallbacks<Cursor>() {

                    @Override
                    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                        if (id == loaderId) {
                            // Rows come newest first by DATE_ADDED (PROJECTION[2]). Files are
                            // appended in cursor order, so each folder's list keeps that order.
                            return new CursorLoader(activity,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    PROJECTION,
                                    MediaStore.Images.Media.MIME_TYPE + "=? or "
                                            + MediaStore.Images.Media.MIME_TYPE + "=? or "
                                            + MediaStore.Images.Media.MIME_TYPE + "=?",
                                    new String[]{"image/jpeg", "image/png", "image/gif"},
                                    PROJECTION[2] + " DESC"
                            );
                        }
                        return null;
                    }

                    @Override
                    public void onLoadFinished(Loader<Cursor> loader, Cursor datas) {
                        buildFolders(loader, datas);
                    }

                    @Override
                    public void onLoaderReset(Loader<Cursor> loader) {

                    }

                    public void buildFolders(Loader<Cursor> loader, Cursor datas) {
                        try {
                            List<FolderInfo> folders = new ArrayList<>();
                            // With a null cursor no branch runs and the listener is not called. An
                            // empty cursor delivers an empty list.
                            if (datas != null) {
                                if (datas.getCount() > 0) {
                                    datas.moveToFirst();
                                    do {
                                        // 获取图片的路径
                                        String path = datas.getString(datas.getColumnIndexOrThrow(PROJECTION[0]));
                                        // Rows with an empty path, or whose file is gone, are
                                        // skipped.
                                        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                                            PickerFileInfo image = FileUtils.createFileInfo(new File(path));
                                            FolderInfo folder = findOrCreateFolder(path, folders);
                                            folder.getFiles().add(image);
                                        }
                                    } while (datas.moveToNext());

                                    // Folders are collected in first-seen order and reordered by
                                    // name only here, just before the callback.
                                    Collections.sort(folders, new FolderNameComparator());
                                    listener.onFoldersLoaded(folders);
                                    datas.close();
                                } else {
                                    listener.onFoldersLoaded(folders);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs on every outcome, which frees the loader id so the next
                            // loadFolders call starts a new load.
                            activity.getSupportLoaderManager().destroyLoader(loaderId);
                        }
                    }
                });
    }

    /**
     * A linear scan matches on the parent folder's name. A name not seen yet gets a new FolderInfo
     * that records the parent's absolute path and is appended to the list.
     */
    private FolderInfo findOrCreateFolder(String path, List<FolderInfo> folders) {
        File parentFile = new File(path).getParentFile();

        for (FolderInfo folder : folders) {
            if (folder.getName().equals(parentFile.getName())) {
                return folder;
            }
        }

        FolderInfo newFolder = new FolderInfo();
        newFolder.setName(parentFile.getName());
        newFolder.setPath(parentFile.getAbsolutePath());
        folders.add(newFolder);

        return newFolder;
    }

    /**
     * Called from onLoadFinished with the folders sorted by name.
     */
    public interface FolderLoadListener {
        void onFoldersLoaded(List<FolderInfo> folders);
    }

    /**
     * 目录名的比较器
     */
    public static class FolderNameComparator implements Comparator<FolderInfo> {
        @Override
        public int compare(FolderInfo lhs, FolderInfo rhs) {
            return compareByName(lhs, rhs);
        }

        /**
         * Comparison ignores case, so names differing only in case compare equal. Collections.sort
         * is stable, so such folders keep their first-seen order.
         */
        public int compareByName(FolderInfo lhs, FolderInfo rhs) {
            return lhs.getName().compareToIgnoreCase(rhs.getName());
        }
    }
}
