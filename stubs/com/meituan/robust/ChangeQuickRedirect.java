// Stand-in for Meituan Robust: the redirect a loaded patch sets on a class (never set here).
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodName, Object[] params);

    Object accessDispatch(String methodName, Object[] params);
}
