package com.dorbedor.app.net;

/**
 * 解析Json后的结果
 *
 */
public class JsonResult {

    /**
     * parseJsonResult sets this to 1 only for recognised success codes. Every other code leaves 0.
     */
    public int status;// 结果状态，0失败，1成功

    public String msg;// 提示语

    /**
     * For responses carrying "code", this holds the whole raw body; otherwise it holds
     * resultObject.
     */
    public String data;// 具体castjson
    public String info;// 具体castjson 含Paginator

}
