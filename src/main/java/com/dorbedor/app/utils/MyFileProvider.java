/*
 * Empty subclass; all of its behaviour comes from the support library FileProvider.
 */
package com.dorbedor.app.utils;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
