/*
 * Holds a province code with a set of city entries and can be passed between Android components as
 * a Parcelable. Only provinceCode goes through a Parcel, so a Region rebuilt by CREATOR has a null
 * cityList until setCityList is called. getCityList masks that null with an empty set.
 */
package com.garnonia.loss.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashSet;
import java.util.Set;

public final class Region implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String provinceCode;
    public Set<String> cityList;

    /**
     * Reads provinceCode back in the same position writeToParcel writes it; any field added to the
     * parcel must be written and read in the same order in both methods.
     */
    private Region(Parcel parcel) {
        this.provinceCode = parcel.readString();
    }

    public Region() {

    }

    public Region(String provinceCode, Set<String> cityList) {
        this.provinceCode = provinceCode;
        this.cityList = cityList;
    }

    public Set<String> getCityList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80, new Class[0], Set.class);
        if (proxyResult.isSupported) {
            return (Set) proxyResult.result;
        }
        // A null cityList yields a fresh empty HashSet on every call, so adding to that result
        // stores nothing in this Region.
        return cityList == null ? new HashSet<String>() : cityList;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setCityList(Set<String> cityList) {
        this.cityList = cityList;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "Region{" +
                "provinceCode='" + provinceCode + '\'' +
                ", cityList=" + cityList +
                '}';
    }

    /**
     * Android uses this to rebuild Region objects and arrays from a Parcel; createFromParcel also
     * offers the call to the patch proxy first.
     */
    public static final Creator<Region> CREATOR = new Creator<Region>() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Region createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 83, new Class[]{Parcel.class}, Region.class);
            if (proxyResult.isSupported) {
                return (Region) proxyResult.result;
            }
            return new Region(source);
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 81, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        dest.writeString(this.provinceCode);
    }
}
