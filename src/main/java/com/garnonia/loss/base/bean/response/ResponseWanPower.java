/*
 * Carries a group record (isCheck, clevel, idDcManpowerGroup, name) and a list of nested entries
 * through an Android Parcel. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor reads them back in exactly that order. The nested bean has its own CREATOR, which
 * rebuilds the list. Before doing any work, writeToParcel and both createFromParcel methods call
 * PatchProxy.proxy. When that call reports isSupported, the method returns early, or returns the
 * proxy's result, instead of running its own body.
 */
package com.garnonia.loss.base.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ResponseWanPower implements Parcelable {
    /**
     * Read by the PatchProxy check in writeToParcel. Each proxied method in this file passes its
     * own index (161 to 164), so the proxy can tell the methods apart.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Crosses the Parcel as a single byte: 1 for true, 0 for false.
     */
    private boolean isCheck;
    private String clevel;
    private String idDcManpowerGroup;
    private String name;
    /**
     * Written with writeTypedList and rebuilt with createTypedArrayList. Under Android's Parcel
     * rules, a null list comes back as null and an empty list comes back as an empty list.
     */
    private List<ManpowerGroupSecondStructureListBean> manpowerGroupSecondStructureList;


    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getClevel() {
        return clevel;
    }

    public void setClevel(String clevel) {
        this.clevel = clevel;
    }

    public String getIdDcManpowerGroup() {
        return idDcManpowerGroup;
    }

    public void setIdDcManpowerGroup(String idDcManpowerGroup) {
        this.idDcManpowerGroup = idDcManpowerGroup;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ManpowerGroupSecondStructureListBean> getManpowerGroupSecondStructureList() {
        return manpowerGroupSecondStructureList;
    }

    public void setManpowerGroupSecondStructureList(List<ManpowerGroupSecondStructureListBean> manpowerGroupSecondStructureList) {
        this.manpowerGroupSecondStructureList = manpowerGroupSecondStructureList;
    }

    /**
     * One nested entry with four strings. It is Parcelable in its own right because the outer
     * writeTypedList calls each element's writeToParcel.
     */
    public static class ManpowerGroupSecondStructureListBean implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String sIdDcManpowerGroup;
        private String sIdDcManpowerSubgroup;
        private String sclevel;
        private String sname;



        public String getSIdDcManpowerGroup() {
            return sIdDcManpowerGroup;
        }

        public void setSIdDcManpowerGroup(String sIdDcManpowerGroup) {
            this.sIdDcManpowerGroup = sIdDcManpowerGroup;
        }

        public String getSIdDcManpowerSubgroup() {
            return sIdDcManpowerSubgroup;
        }

        public void setSIdDcManpowerSubgroup(String sIdDcManpowerSubgroup) {
            this.sIdDcManpowerSubgroup = sIdDcManpowerSubgroup;
        }

        public String getSclevel() {
            return sclevel;
        }

        public void setSclevel(String sclevel) {
            this.sclevel = sclevel;
        }

        public String getSname() {
            return sname;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }


        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Index 163 identifies this method to the proxy; a supported result skips all four
            // writes.
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 163,
                    new Class[]{Parcel.class, int.class}, void.class).isSupported) {
                return;
            }
            // These four writes must stay in the same order as the four reads in the constructor
            // below. Swapping two of them would silently exchange values on the other side.
            dest.writeString(this.sIdDcManpowerGroup);
            dest.writeString(this.sIdDcManpowerSubgroup);
            dest.writeString(this.sclevel);
            dest.writeString(this.sname);
        }

        /**
         * Reads back what writeToParcel wrote, in the same order. A field written as null reads
         * back as null.
         */
        public ManpowerGroupSecondStructureListBean(Parcel in) {
            this.sIdDcManpowerGroup = in.readString();
            this.sIdDcManpowerSubgroup = in.readString();
            this.sclevel = in.readString();
            this.sname = in.readString();
        }

        /**
         * Used by the outer constructor's createTypedArrayList to build each list element.
         */
        public static final Parcelable.Creator<ManpowerGroupSecondStructureListBean> CREATOR = new Parcelable.Creator<ManpowerGroupSecondStructureListBean>() {
            // An instance field of this anonymous creator, separate from the bean's static field.
            // It is the value the createFromParcel proxy check reads.
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ManpowerGroupSecondStructureListBean createFromParcel(Parcel source) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 164, new Class[]{Parcel.class},
                        ManpowerGroupSecondStructureListBean.class);
                // A supported proxy result is cast and returned in place of a freshly read bean.
                if (proxyResult.isSupported) {
                    return (ManpowerGroupSecondStructureListBean) proxyResult.result;
                }
                return new ManpowerGroupSecondStructureListBean(source);
            }

            @Override
            public ManpowerGroupSecondStructureListBean[] newArray(int size) {
                // Returns an array of the requested size with every slot null; the Parcelable
                // framework fills it.
                return new ManpowerGroupSecondStructureListBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 161,
                new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        // Booleans are sent as a byte, so true becomes 1 and false becomes 0.
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeString(this.clevel);
        dest.writeString(this.idDcManpowerGroup);
        dest.writeString(this.name);
        // Each element is written through ManpowerGroupSecondStructureListBean.writeToParcel, so
        // it follows that class's field order.
        dest.writeTypedList(this.manpowerGroupSecondStructureList);
    }

    public ResponseWanPower(Parcel in) {
        // Any nonzero byte reads as true, so only 0 maps back to false.
        this.isCheck = in.readByte() != 0;
        this.clevel = in.readString();
        this.idDcManpowerGroup = in.readString();
        this.name = in.readString();
        // Must come last, matching writeTypedList as the final write in writeToParcel.
        this.manpowerGroupSecondStructureList = in.createTypedArrayList(ManpowerGroupSecondStructureListBean.CREATOR);
    }

    /**
     * Entry point the Parcelable framework uses to rebuild a ResponseWanPower from a Parcel.
     */
    public static final Parcelable.Creator<ResponseWanPower> CREATOR = new Parcelable.Creator<ResponseWanPower>() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ResponseWanPower createFromParcel(Parcel source) {
            // Index 162 identifies this call to the proxy; on isSupported the proxy's object is
            // returned and the Parcel is not read here.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 162, new Class[]{Parcel.class},
                    ResponseWanPower.class);
            if (proxyResult.isSupported) {
                return (ResponseWanPower) proxyResult.result;
            }
            return new ResponseWanPower(source);
        }

        @Override
        public ResponseWanPower[] newArray(int size) {
            return new ResponseWanPower[size];
        }
    };
}
