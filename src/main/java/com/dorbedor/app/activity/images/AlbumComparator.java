/*
 * Orders image folders for sorting. Null folders come first, then folders with empty names, then
 * camera folders whose names contain "amera" or "DCIM", and then all other folders by String order
 * of their names.
 */
package com.dorbedor.app.activity.images;

import android.text.TextUtils;

import java.util.Comparator;

public class AlbumComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareFolders((ImageFolder) lhs, (ImageFolder) rhs);
    }

    public int compareFolders(ImageFolder album1, ImageFolder album2) {
        if (album1 == null && album2 == null) {
            return 0;
        }
        if (album1 == null) {
            return -1;
        }
        if (album2 == null) {
            return 1;
        }

        if (album1.equals(album2)) {
            return 0;
        }

        String name1 = album1.folderName;
        String name2 = album2.folderName;

        if (TextUtils.isEmpty(name1) && TextUtils.isEmpty(name2)) {
            return 0;
        }
        if (TextUtils.isEmpty(name1)) {
            return -1;
        }
        if (TextUtils.isEmpty(name2)) {
            return 1;
        }

        int result = name1.compareTo(name2);
        if (result == 0) {
            // Distinct folders with equal names are ordered by the decimal text of their hash
            // codes, compared as strings. Hash codes 9 and 10 give "9" and "10", so the second
            // folder sorts first.
            return Integer.toString(album1.hashCode()).compareTo(Integer.toString(album2.hashCode()));
        }
        // Camera folders sort before all others
        if ((name1.contains("amera") || name1.contains("DCIM"))
                && !(name2.contains("amera") || name2.contains("DCIM"))) {
            // This is reached only for different names. For "DCIM" against "Album" it returns -1,
            // although compareTo gave a positive value.
            return -1;
        } else if ((name2.contains("amera") || name2.contains("DCIM"))
                && !(name1.contains("amera") || name1.contains("DCIM"))) {
            return 1;
        }
        return result;
    }
}
