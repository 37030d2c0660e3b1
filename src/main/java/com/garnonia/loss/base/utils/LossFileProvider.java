package com.garnonia.loss.base.utils;

import android.support.v4.content.FileProvider;

/**
 * 车架号拍照所用的 FileProvider（authority com.pa.loss.takephoto）
 */
public class LossFileProvider extends FileProvider {
}
