/*
 * Carries a captured photo back to the page: its data, pixel size, byte size, file name,
 * coordinates, address and capture time, plus an error code and message.
 */
package com.telrirex.work.jsbean;

public class JSGetCameraBean {
    public String imgData;  //图片字节数组
    public int height;      //图片的高度
    public int width;       //图片的宽度
    public int size;        //图片的字节大小
    public String imageName; //图片文件名
    public double longitude; //经度
    public double latitude; //纬度
    public String address; //社区地址
    public long createTime; //拍照的时间戳
    public String code;   //错误码
    public String message;   //错误信息

    /**
     * Longitude comes before latitude here, the reverse of JSGetGeoLocationBean's constructor.
     */
    public JSGetCameraBean(String imgData, int height, int width, int size, String imageName, double longitude, double latitude, String address, long createTime, String code, String message) {
        this.imgData = imgData;
        this.height = height;
        this.width = width;
        this.size = size;
        this.imageName = imageName;
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
        this.createTime = createTime;
        this.code = code;
        this.message = message;
    }
}
