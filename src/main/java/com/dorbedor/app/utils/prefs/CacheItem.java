package com.dorbedor.app.utils.prefs;

/**
 * 待上传轨迹缓存项
 */
public class CacheItem {
}
