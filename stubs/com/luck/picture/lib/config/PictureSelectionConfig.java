// Stand-in for PictureSelector (com.luck.picture.lib, not served here): options of one selection.
package com.luck.picture.lib.config;

public class PictureSelectionConfig implements java.io.Serializable {
    public boolean isCompress;
    public boolean isCamera = true;
    public int maxSelectNum = 9;
    public int themeStyleId;
}
