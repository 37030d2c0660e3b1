package com.dorbedor.app.jpush;

/**
 * ExampleUtil under the name the red-packet page uses.
 */
public class JPushUtils extends ExampleUtil {
}
