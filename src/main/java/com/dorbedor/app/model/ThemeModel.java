/*
 * Theme entry with display name, colour and key. isSelect is a string and the only writable field,
 * so selection is the one value changed after loading.
 */
package com.dorbedor.app.model;

public class ThemeModel {

    private String isSelect;
    private String textName;
    private String themeColor;
    private String themeKey;

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public String getTextName() {
        return textName;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public String getThemeKey() {
        return themeKey;
    }
}
