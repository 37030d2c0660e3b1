/*
 * Extends CacheInfoBean with cached loss-entry state: a parts list, province, city, car model,
 * garage, two VIN strings and two string flags. The five object getters never return null when
 * unpatched, but in two ways: car model and garage are created once and stored, while parts,
 * province and city get a fresh placeholder on each call that is not kept. A caller that edits a
 * returned placeholder must pass it back through the matching setter for the change to stick.
 * PatchProxy indices 44 to 48 let a patch take over these five getters.
 */
package com.garnonia.loss.base.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.bean.response.ResponseCity;
import com.garnonia.loss.base.bean.response.ResponseGarage;

import java.util.ArrayList;
import java.util.List;

public class CacheLossInfo extends CacheInfoBean {
    // Hot-fix redirect: when a patch handles a call, its result is used instead of the method body
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<ItemConfig> lossParts;

    private ItemConfig province;

    private ResponseCity city;

    private ResponseCarModel carModel;

    private ResponseGarage garage;

    private String vin;

    private String vinByModelCode;

    private String isLossHis;

    private String isPictureLossSwitch;

    /**
     * The string goes straight to the CacheInfoBean constructor; no field here is set, so all
     * start null.
     */
    public CacheLossInfo(String str) {
        super(str);
    }

    public ResponseCarModel getCarModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47, new Class[0], ResponseCarModel.class);
        if (proxyResult.isSupported) {
            return (ResponseCarModel) proxyResult.result;
        }
        // Lazily stores a new ResponseCarModel, so repeated calls return the same object and edits
        // to it persist in this cache.
        if (carModel == null) carModel = new ResponseCarModel();
        return carModel;
    }

    public ResponseCity getCity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46, new Class[0], ResponseCity.class);
        if (proxyResult.isSupported) {
            return (ResponseCity) proxyResult.result;
        }
        // Returns a new ResponseCity("") without storing it, so each call yields a different
        // object while city is null.
        if (city == null) return new ResponseCity("");
        return city;
    }

    public ResponseGarage getGarage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48, new Class[0], ResponseGarage.class);
        if (proxyResult.isSupported) {
            return (ResponseGarage) proxyResult.result;
        }
        if (garage == null) garage = new ResponseGarage();
        return garage;
    }

    /**
     * Unlike the object getters, the string getters return null when unset.
     */
    public String getIsLossHis() {
        return isLossHis;
    }

    public String getIsPictureLossSwitch() {
        return isPictureLossSwitch;
    }

    public List<ItemConfig> getLossParts() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // A null list gives a new empty ArrayList on each call; adding to it does not reach
        // lossParts until setLossParts is called.
        if (lossParts == null) return new ArrayList<>();
        return lossParts;
    }

    public ItemConfig getProvince() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45, new Class[0], ItemConfig.class);
        if (proxyResult.isSupported) {
            return (ItemConfig) proxyResult.result;
        }
        if (province == null) return new ItemConfig("", "");
        return province;
    }

    public String getVin() {
        return vin;
    }

    public String getVinByModelCode() {
        return vinByModelCode;
    }

    public void setCarModel(ResponseCarModel responseCarModel) {
        this.carModel = responseCarModel;
    }

    public void setCity(ResponseCity responseCity) {
        this.city = responseCity;
    }

    public void setGarage(ResponseGarage responseGarage) {
        this.garage = responseGarage;
    }

    public void setIsLossHis(String isLossHis) {
        this.isLossHis = isLossHis;
    }

    public void setIsPictureLossSwitch(String isPictureLossSwitch) {
        this.isPictureLossSwitch = isPictureLossSwitch;
    }

    public void setLossParts(List<ItemConfig> lossParts) {
        this.lossParts = lossParts;
    }

    public void setProvince(ItemConfig province) {
        this.province = province;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setVinByModelCode(String vinByModelCode) {
        this.vinByModelCode = vinByModelCode;
    }
}
