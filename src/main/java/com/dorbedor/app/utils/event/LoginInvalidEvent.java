package com.dorbedor.app.utils.event;

/**
 * 登录失效（token过期或在别处登录）事件，由网络层发出
 */
public class LoginInvalidEvent {
}
