package com.dorbedor.app.utils;

/**
 * CompressImgs under the name the older upload screen uses.
 */
public class CompreImgs extends CompressImgs {
}
