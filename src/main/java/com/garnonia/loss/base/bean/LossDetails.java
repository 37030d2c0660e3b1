/*
 * Groups the three item lists of a loss: manpower, out-repair and parts. Unless a patch supplies
 * the result, each getter returns a new empty ArrayList when its field is null. That list is not
 * stored, so items added to it are lost; call the matching setter to attach a list.
 */
package com.garnonia.loss.base.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LossDetails implements Serializable {
    /**
     * Static patch hook passed to PatchProxy.proxy by each getter; the setters do not consult it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<LossManPowerBean> manPowers;
    private List<LossRepairBean> outRepairs;
    private List<LossPartBean> parts;

    public List<LossManPowerBean> getManPowers() {
        // a hot-fix patch may supply the result instead
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Example: with manPowers unset, two calls return two different empty lists, and
        // getManPowers().add(x) leaves manPowers null.
        return manPowers == null? new ArrayList<LossManPowerBean>(): manPowers;
    }

    public List<LossRepairBean> getOutRepairs() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        return outRepairs  == null? new ArrayList<LossRepairBean>(): outRepairs;
    }

    public List<LossPartBean> getParts() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        return parts == null? new ArrayList<LossPartBean>():parts;
    }

    public void setManPowers(List<LossManPowerBean> manPowers) {
        this.manPowers = manPowers;
    }

    public void setOutRepairs(List<LossRepairBean> outRepairs) {
        this.outRepairs = outRepairs;
    }

    public void setParts(List<LossPartBean> parts) {
        this.parts = parts;
    }
}
