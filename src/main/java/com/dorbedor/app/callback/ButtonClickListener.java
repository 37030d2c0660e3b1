/*
 * Callback with two methods, pressOkBtn and pressBtn, each receiving a String content value.
 */
package com.dorbedor.app.callback;

public interface ButtonClickListener {

    void pressOkBtn(String content);

    void pressBtn(String content);
}
