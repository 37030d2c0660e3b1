/*
 * Models a three-level part tree for Android parcels: a top-level part with a checked flag and a
 * list of second-level entries, each holding a list of third-level entries. Each of the upper two
 * levels writes its own fields and then passes its child list to writeTypedList. Its Parcel
 * constructor reads the same fields in the same order and rebuilds the children through the
 * child's CREATOR, so one parcel carries the whole tree depth-first. The lower two levels
 * implement IResponseFitsOuter, and isTitle tells them apart: it returns true for second-level
 * entries and false for third-level ones.
 */
package com.garnonia.loss.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.garnonia.loss.base.bean.response.IResponseFitsOuter;

import java.util.List;

public class ResPartBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stored as the first byte of the parcel. It is the only field across the three levels that is
     * neither a string nor a list.
     */
    private boolean isChecked;
    private String cid;
    private String clevel;
    private String code;
    private String name;
    private List<CarSecondStructureListBean> carSecondStructureList;


    /**
     * Reads in the same order writeToParcel writes: the checked byte, four strings, then the
     * second-level list. The list comes back null if it was written as null.
     */
    public ResPartBean(Parcel in) {
        isChecked = in.readByte() != 0;
        cid = in.readString();
        clevel = in.readString();
        code = in.readString();
        name = in.readString();
        // Each second-level element is rebuilt by CarSecondStructureListBean(Parcel), which in
        // turn reads its own third-level list, so this one call restores the lower two levels.
        carSecondStructureList = in.createTypedArrayList(CarSecondStructureListBean.CREATOR);
    }

    public static final Creator<ResPartBean> CREATOR = new Creator<ResPartBean>() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ResPartBean createFromParcel(Parcel in) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 95, new Class[]{Parcel.class}, ResPartBean.class);
            if(proxyResult.isSupported) {
                return (ResPartBean)proxyResult.result;
            }

            return new ResPartBean(in);
        }

        @Override
        public ResPartBean[] newArray(int size) {
            return new ResPartBean[size];
        }
    };

    public boolean isChecked() {
        return isChecked;
    }

    public String getCid() {
        return cid;
    }

    public String getClevel() {
        return clevel;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * May return null, because the field has no default and a null list stays null through a
     * parcel round trip.
     */
    public List<CarSecondStructureListBean> getCarSecondStructureList() {
        return carSecondStructureList;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCarSecondStructureList(List<CarSecondStructureListBean> carSecondStructureList) {
        this.carSecondStructureList = carSecondStructureList;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setClevel(String clevel) {
        this.clevel = clevel;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Second tree level, holding five strings and its third-level children. It can be built empty
     * and filled through setters, or built from a parcel.
     */
    public static class CarSecondStructureListBean implements IResponseFitsOuter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String scid;
        private String sclevel;
        private String scode;
        private String sname;
        private String spid;
        private List<CarThirdStructureListBean> carThirdStructureList;

        public CarSecondStructureListBean() {
        }

        /**
         * The field order here must match writeToParcel below: five strings, then the third-level
         * list. A mismatch also misreads the rest of the enclosing parcel, because the parent's
         * remaining data follows this entry.
         */
        public CarSecondStructureListBean(Parcel in) {
            scid = in.readString();
            sclevel = in.readString();
            scode = in.readString();
            sname = in.readString();
            spid = in.readString();
            carThirdStructureList = in.createTypedArrayList(CarThirdStructureListBean.CREATOR);
        }

        public static final Creator<CarSecondStructureListBean> CREATOR = new Creator<CarSecondStructureListBean>() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public CarSecondStructureListBean createFromParcel(Parcel in) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 97, new Class[]{Parcel.class}, CarSecondStructureListBean.class);
                if(proxyResult.isSupported) {
                    return (CarSecondStructureListBean)proxyResult.result;
                }

                return new CarSecondStructureListBean(in);
            }

            @Override
            public CarSecondStructureListBean[] newArray(int size) {
                return new CarSecondStructureListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if(PatchProxy.proxy(new Object[]{dest,new Integer(flags)}, this, changeQuickRedirect, false, 96, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported)
            {
                return ;
            }
            dest.writeString(scid);
            dest.writeString(sclevel);
            dest.writeString(scode);
            dest.writeString(sname);
            dest.writeString(spid);
            // The children are written after the five strings, so a reader must consume the
            // strings first. A null child list is read back as null.
            dest.writeTypedList(carThirdStructureList);
        }

        /**
         * Returns true for every second-level entry, while the leaf class returns false, so code
         * holding an IResponseFitsOuter can tell the two levels apart with this call alone.
         */
        @Override
        public boolean isTitle() {
            return true;//二级零件 标题显示
        }

        /**
         * Leaf level of the tree: five strings and no child list, so its parcel form ends after
         * tpid.
         */
        public static class CarThirdStructureListBean implements IResponseFitsOuter {
            public static ChangeQuickRedirect changeQuickRedirect;

            private String tcid;
            private String tclevel;
            private String tcode;
            private String tname;
            private String tpid;

            public CarThirdStructureListBean() {
            }

            /**
             * Reads the five strings in the order writeToParcel writes them: tcid, tclevel, tcode,
             * tname, tpid.
             */
            public CarThirdStructureListBean(Parcel in) {
                tcid = in.readString();
                tclevel = in.readString();
                tcode = in.readString();
                tname = in.readString();
                tpid = in.readString();
            }

            /**
             * CarSecondStructureListBean(Parcel) uses this through createTypedArrayList to rebuild
             * each leaf.
             */
            public static final Creator<CarThirdStructureListBean> CREATOR = new Creator<CarThirdStructureListBean>() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public CarThirdStructureListBean createFromParcel(Parcel in) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 99, new Class[]{Parcel.class}, CarThirdStructureListBean.class);
                    if(proxyResult.isSupported) {
                        return (CarThirdStructureListBean)proxyResult.result;
                    }

                    return new CarThirdStructureListBean(in);
                }

                @Override
                public CarThirdStructureListBean[] newArray(int size) {
                    return new CarThirdStructureListBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                if(PatchProxy.proxy(new Object[]{dest,new Integer(flags)}, this, changeQuickRedirect, false, 98, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported)
                {
                    return ;
                }
                // Each leaf takes exactly five string slots. Adding a field here needs the
                // matching read added at the same position in the Parcel constructor.
                dest.writeString(tcid);
                dest.writeString(tclevel);
                dest.writeString(tcode);
                dest.writeString(tname);
                dest.writeString(tpid);
            }

            public String getTcid() {
                return tcid;
            }

            public String getTclevel() {
                return tclevel;
            }

            public String getTcode() {
                return tcode;
            }

            public String getTname() {
                return tname;
            }

            public String getTpid() {
                return tpid;
            }

            public void setTcid(String tcid) {
                this.tcid = tcid;
            }

            public void setTclevel(String tclevel) {
                this.tclevel = tclevel;
            }

            public void setTcode(String tcode) {
                this.tcode = tcode;
            }

            public void setTname(String tname) {
                this.tname = tname;
            }

            public void setTpid(String tpid) {
                this.tpid = tpid;
            }

            @Override
            public boolean isTitle() {
                return false;//三级零件 title不显示
            }
        }

        public String getScid() {
            return scid;
        }

        public String getSclevel() {
            return sclevel;
        }

        public String getScode() {
            return scode;
        }

        public String getSname() {
            return sname;
        }

        public String getSpid() {
            return spid;
        }

        /**
         * May return null, since the list is set only by the setter or by parcel reading, and a
         * null list stays null.
         */
        public List<CarThirdStructureListBean> getCarThirdStructureList() {
            return carThirdStructureList;
        }

        public void setScid(String scid) {
            this.scid = scid;
        }

        public void setSclevel(String sclevel) {
            this.sclevel = sclevel;
        }

        public void setScode(String scode) {
            this.scode = scode;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public void setSpid(String spid) {
            this.spid = spid;
        }

        public void setCarThirdStructureList(List<CarThirdStructureListBean> carThirdStructureList) {
            this.carThirdStructureList = carThirdStructureList;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Returns early without writing when a patch handles the call. Otherwise the isChecked
        // byte goes first, so it lines up with the constructor's first readByte.
        if(PatchProxy.proxy(new Object[]{dest,new Integer(flags)}, this, changeQuickRedirect, false, 94, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported)
        {
            return ;
        }
        // true is written as 1 and false as 0, and the constructor treats any nonzero byte as
        // true.
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeString(cid);
        dest.writeString(clevel);
        dest.writeString(code);
        dest.writeString(name);
        // Writes the whole subtree: each second-level element's writeToParcel runs in turn and
        // writes its own third-level list.
        dest.writeTypedList(carSecondStructureList);
    }

}
