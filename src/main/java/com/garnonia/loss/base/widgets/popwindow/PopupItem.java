/*
 * Wraps an arbitrary value with a checked flag, so list rows can show it and mark it selected, and
 * the pair can travel through a Parcel. Equality and the hash code follow the wrapped value only,
 * so two items around equal values are equal even when their flags differ. toString delegates to
 * the value, and that text is what popup rows display.
 */
package com.garnonia.loss.base.widgets.popwindow;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Checkable;

import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;

public class PopupItem implements Parcelable, Checkable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Object object;
    private boolean checked;

    /**
     * Parcelable creator: createFromParcel and newArray route through createItem and createItems.
     */
    public static final Creator<PopupItem> CREATOR = new Creator<PopupItem>() {

        public ChangeQuickRedirect changeQuickRedirect;

        public PopupItem createItem(android.os.Parcel source) {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 1054, new Class[]{Parcel.class}, PopupItem.class);
            if (proxyResult.isSupported) {
                return (PopupItem) proxyResult.result;
            }


            return new PopupItem(source);
        }

        public PopupItem[] createItems(int size) {
            return new PopupItem[size];
        }

        @Override
        public PopupItem createFromParcel(Parcel source) {
            return createItem(source);
        }

        @Override
        public PopupItem[] newArray(int size) {
            return createItems(size);
        }
    };

    public PopupItem(Parcel source) {
        // Reads in the same order writeToParcel writes: a byte for the flag, then the value. The
        // value is restored with ResponseChoiceFits' class loader, which limits which classes it
        // can load.
        checked = source.readByte() != 0;
        object = source.readValue(ResponseChoiceFits.class.getClassLoader());
    }

    /**
     * The item starts unchecked, as boolean fields default to false.
     */
    public PopupItem(Object value) {
        object = value;
    }

    public PopupItem(Object value, boolean checked) {
        object = value;
        this.checked = checked;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 1050, new Class[]{Object.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // When o is a PopupItem, the wrapped value must be non-null, since equals is called on it.
        return (o != null && (o instanceof PopupItem)) && this.object.equals(((PopupItem) o).object);
    }

    public Object getObject() {
        return object;
    }

    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1051, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        // A null value falls back to the identity hash instead of the value's hash.
        if (this.object != null) {
            return object.hashCode();
        }
        return super.hashCode();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String toString() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1052, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // The wrapped value must be non-null, because its toString is called directly.
        return object.toString();
    }

    public void toggle() {
        checked = !checked;
    }

    public void writeToParcel(android.os.Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 1053, new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }

        // The flag is written as one byte before the value; writeValue accepts only types a Parcel
        // can write, so the wrapped value must be one of them.
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeValue(object);
    }
}
