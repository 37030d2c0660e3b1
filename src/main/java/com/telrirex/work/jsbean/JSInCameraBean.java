package com.telrirex.work.jsbean;

public class JSInCameraBean {
    public int source; // 照片选择来源, 0:默认, 1:相机, 2:相册
    public int watermark; // 照片是否添加水印, 0:默认不带, 1:带

    public JSInCameraBean(int source, int watermark) {
        this.source = source;
        this.watermark = watermark;
    }
}
