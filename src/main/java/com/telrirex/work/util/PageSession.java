package com.telrirex.work.util;

import java.io.File;

/** The work page's session: its picture directory, created when the page opens. */
public class PageSession {

    public static String picDir;

    public static void init(String dir) {
        picDir = dir;
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }
}
