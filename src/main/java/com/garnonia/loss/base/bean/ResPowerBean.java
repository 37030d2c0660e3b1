/*
 * Carries one manpower (work-hour) group from a response, together with its second-level
 * subgroups, so it can be passed between Android components as a Parcelable. The outer bean writes
 * a check flag, three strings and a typed list of ManpowerGroupSecondStructureListBean, and its
 * Parcel constructor reads them back in the same order, so the two sides must change together.
 * Both classes first route creating and writing through Robust's PatchProxy, return the patched
 * result when the proxy reports it supported, and otherwise fall back to the plain code below.
 */
package com.garnonia.loss.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * @function: 工时的响应bean
 */
public class ResPowerBean implements Parcelable {
    /**
     * Handed to the PatchProxy call in the outer writeToParcel; the Creator and the nested class
     * each declare their own field of this name and pass that one instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String clevel;
    private String idDcManpowerGroup;
    private String name;
    private List<ManpowerGroupSecondStructureListBean> manpowerGroupSecondStructureList;

    /**
     * Selection state kept next to the server data; it is parceled too, written first as a single
     * byte, 1 for true and 0 for false.
     */
    private boolean isCheck;

    public ResPowerBean(Parcel in) {
        // Values must be read in exactly the order writeToParcel writes them: flag byte, clevel,
        // idDcManpowerGroup, name, then the list. Reordering either side shifts every later value;
        // any nonzero byte reads back as true.
        isCheck = in.readByte() != 0;
        clevel = in.readString();
        idDcManpowerGroup = in.readString();
        name = in.readString();
        // Rebuilds the subgroup list by handing each entry to the nested class's CREATOR, matching
        // the writeTypedList call in writeToParcel.
        manpowerGroupSecondStructureList = in.createTypedArrayList(ManpowerGroupSecondStructureListBean.CREATOR);
    }

    public static final Creator<ResPowerBean> CREATOR = new Creator<ResPowerBean>() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ResPowerBean createFromParcel(Parcel in) {
            // When PatchProxy reports this method as supported, its result is returned in place of
            // a freshly read bean; otherwise the Parcel constructor does the reading.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 101,
                    new Class[]{Parcel.class}, ResPowerBean.class);
            if (proxyResult.isSupported) {
                return (ResPowerBean) proxyResult.result;
            } else {
                return new ResPowerBean(in);
            }
        }

        @Override
        public ResPowerBean[] newArray(int size) {
            return new ResPowerBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because neither class writes file descriptors into the Parcel.
        return 0;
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

    public List<ManpowerGroupSecondStructureListBean> getManpowerGroupSecondStructureList() {
        return manpowerGroupSecondStructureList;
    }

    public void setManpowerGroupSecondStructureList(List<ManpowerGroupSecondStructureListBean> manpowerGroupSecondStructureList) {
        this.manpowerGroupSecondStructureList = manpowerGroupSecondStructureList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * One second-level subgroup of the group; its four strings are parceled in the fixed order
     * sIdDcManpowerGroup, sIdDcManpowerSubgroup, sclevel, sname, which the constructor and
     * writeToParcel share.
     */
    public static class ManpowerGroupSecondStructureListBean implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String sIdDcManpowerGroup;
        private String sIdDcManpowerSubgroup;
        private String sclevel;
        private String sname;


        public ManpowerGroupSecondStructureListBean(Parcel in) {
            sIdDcManpowerGroup = in.readString();
            sIdDcManpowerSubgroup = in.readString();
            sclevel = in.readString();
            sname = in.readString();
        }

        public static final Creator<ManpowerGroupSecondStructureListBean> CREATOR = new Creator<ManpowerGroupSecondStructureListBean>() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ManpowerGroupSecondStructureListBean createFromParcel(Parcel in) {
                // Same fallback as the outer Creator: a supported patch result wins, otherwise the
                // Parcel constructor reads the four strings.
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 103,
                        new Class[]{Parcel.class}, ManpowerGroupSecondStructureListBean.class);
                if (proxyResult.isSupported) {
                    return (ManpowerGroupSecondStructureListBean) proxyResult.result;
                } else {
                    return new ManpowerGroupSecondStructureListBean(in);
                }
            }

            @Override
            public ManpowerGroupSecondStructureListBean[] newArray(int size) {
                return new ManpowerGroupSecondStructureListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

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

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // If a patch handled the write, nothing more is written; otherwise the four strings
            // follow in the order the constructor reads them.
            if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 102,
                    new Class[]{Parcel.class, int.class}, void.class).isSupported) {
                return;
            }
            dest.writeString(sIdDcManpowerGroup);
            dest.writeString(sIdDcManpowerSubgroup);
            dest.writeString(sclevel);
            dest.writeString(sname);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported patch takes over the whole write and returns early; the fallback writes the
        // flag, the three strings and the list.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 100,
                new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        dest.writeByte((byte)(isCheck ? 1 : 0));
        dest.writeString(clevel);
        dest.writeString(idDcManpowerGroup);
        dest.writeString(name);
        // Each subgroup writes itself through its own writeToParcel, so a change to the nested
        // field order must also be made in the nested constructor.
        dest.writeTypedList(manpowerGroupSecondStructureList);
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
