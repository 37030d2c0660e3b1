/*
 * Holds one public field, themeColor, read and written directly with no accessors.
 */
package com.dorbedor.app.model.response;

public class SkinThemeModel {

    public String themeColor;


}
