/*
 * Holds a maximum order number and a list of LossManPowerBean entries. The class is Serializable,
 * but serializing succeeds only when the list's elements are serializable too.
 */
package com.garnonia.loss.base.bean.response;

import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.base.bean.LossManPowerBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponsePartCarryWorkTime implements Serializable{
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Primitive int, 0 until set.
         */
        private int maxOrderNo;
        private List<LossManPowerBean> lossDetailList;

        public List<LossManPowerBean> getLossDetailList() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 144, new Class[0], List.class);
                if (proxyResult.isSupported)
                        return (List) proxyResult.result;
                // A null list yields a fresh empty ArrayList that is not stored, so items added to
                // it are lost and each call returns a different list. A non-null list is returned
                // itself, so changes to it stay in the bean.
                return lossDetailList == null ? new ArrayList<LossManPowerBean>() : lossDetailList;
        }

        public void setLossDetailList(List<LossManPowerBean> lossDetailList) {
                this.lossDetailList = lossDetailList;
        }

        public int getMaxOrderNo() {
                return maxOrderNo;
        }

        public void setMaxOrderNo(int maxOrderNo) {
                this.maxOrderNo = maxOrderNo;
        }

}
