package com.dorbedor.app;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

/** The system media index as tests set it up: read-only, each test gives its own rows in query. */
public abstract class MediaIndexProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
