/*
 * Holds a three-level tree of records and lets it be passed between Android components as a
 * Parcel. The top object carries a checked flag, four strings and a list of middle beans. Each
 * middle bean carries five strings and a list of leaf beans, which have no children. Writing the
 * top object walks down the tree: writeToParcel writes its own fields, then writeTypedList calls
 * each child's writeToParcel in turn, and the Parcel constructors read the same fields back in the
 * same order through the CREATOR objects. Each Parcel write and create method first offers the
 * call to PatchProxy, and a supported result replaces the method body.
 */
package com.garnonia.loss.base.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Top of the tree; it declares no no-argument constructor, and its one constructor reads every
 * field from a Parcel.
 */
public class ResponseFitsOuter implements Parcelable {
        /**
         * Handle passed to PatchProxy.proxy by writeToParcel; the CREATOR below keeps its own
         * separate handle.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Travels through the Parcel as a single byte, 1 for true and 0 for false.
         */
        private boolean isChecked;
        private String cid;
        private String name;
        private String code;
        private String clevel;
        /**
         * May be null; a null list is written as -1 by writeTypedList and comes back null from
         * createTypedArrayList.
         */
        private List<CarSecondStructureListBean> carSecondStructureList;


        /**
         * Reads must follow exactly the order writeToParcel writes: flag byte, cid, clevel, code,
         * name, then the child list. clevel comes before code and name here, unlike the field
         * declarations, and since all four are strings a swapped pair would silently land in the
         * wrong fields.
         */
        public ResponseFitsOuter(Parcel in) {
                // Any nonzero byte reads back as true.
                isChecked = in.readByte() != 0;
                cid = in.readString();
                clevel = in.readString();
                code = in.readString();
                name = in.readString();
                // Builds each middle child with its CREATOR, and each child in turn reads its own
                // leaf list, so the whole subtree is rebuilt by this one call.
                carSecondStructureList = in.createTypedArrayList(CarSecondStructureListBean.CREATOR);
        }

        /**
         * Parcelable requires this public static field named CREATOR to rebuild instances from a
         * Parcel.
         */
        public static final Creator<ResponseFitsOuter> CREATOR = new Creator<ResponseFitsOuter>() {
                // Instance field of this creator, separate from the class-level handle, passed
                // with the creator as target on each PatchProxy call.
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public ResponseFitsOuter createFromParcel(Parcel in) {
                        // When PatchProxy reports isSupported, its result is returned in place of
                        // a newly read object.
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 133, new Class[]{Parcel.class}, ResponseFitsOuter.class);
                        if (proxyResult.isSupported) {
                                return (ResponseFitsOuter) proxyResult.result;
                        }
                        return new ResponseFitsOuter(in);
                }

                @Override
                public ResponseFitsOuter[] newArray(int size) {
                        // Returns an array of the requested length whose slots all start as null.
                        return new ResponseFitsOuter[size];
                }
        };

        @Override
        public int describeContents() {
                // Zero, since no field carries a file descriptor.
                return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
                // When PatchProxy reports the call supported, nothing is written by the code
                // below.
                if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 132, new Class[]{Parcel.class, int.class}, void.class).isSupported) {
                        return;
                }
                // Writes true as 1 and false as 0; any field added here needs a matching read at
                // the same position in the Parcel constructor.
                dest.writeByte((byte) (isChecked ? 1 : 0));
                dest.writeString(cid);
                dest.writeString(clevel);
                dest.writeString(code);
                dest.writeString(name);
                // Writes the list size, or -1 for null, then each child through its own
                // writeToParcel, so the leaf lists end up nested inside this write.
                dest.writeTypedList(carSecondStructureList);
        }


        public boolean isChecked() {
                return isChecked;
        }

        public void setChecked(boolean checked) {
                isChecked = checked;
        }

        public String getCid() {
                return cid;
        }

        public void setCid(String cid) {
                this.cid = cid;
        }

        public String getName() {
                return name;
        }

        public void setName(String name) {
                this.name = name;
        }

        public String getCode() {
                return code;
        }

        public void setCode(String code) {
                this.code = code;
        }

        public String getClevel() {
                return clevel;
        }

        public void setClevel(String clevel) {
                this.clevel = clevel;
        }

        /**
         * Returns the stored list itself, so a caller's changes to it change this object.
         */
        public List<CarSecondStructureListBean> getCarSecondStructureList() {
                return carSecondStructureList;
        }

        public void setCarSecondStructureList(List<CarSecondStructureListBean> carSecondStructureList) {
                this.carSecondStructureList = carSecondStructureList;
        }

        /**
         * Middle level of the tree; it is parcelable through IResponseFitsOuter, and unlike the
         * top class it also has a no-argument constructor.
         */
        public static class CarSecondStructureListBean implements IResponseFitsOuter {
                /**
                 * Handle passed to PatchProxy by this bean's writeToParcel.
                 */
                public static ChangeQuickRedirect changeQuickRedirect;

                private String scid;
                private String sname;
                private String scode;
                private String sclevel;
                private String spid;
                /**
                 * Leaf children; a null list survives the Parcel as null, as the top-level list
                 * does.
                 */
                private List<CarThirdStructureListBean> carThirdStructureList;

                /**
                 * Reads scid, sclevel, scode, sname, spid, then the leaf list, which is the exact
                 * order writeToParcel writes them.
                 */
                public CarSecondStructureListBean(Parcel in) {
                        scid = in.readString();
                        sclevel = in.readString();
                        scode = in.readString();
                        sname = in.readString();
                        spid = in.readString();
                        carThirdStructureList = in.createTypedArrayList(CarThirdStructureListBean.CREATOR);
                }

                /**
                 * Used by the top-level constructor through createTypedArrayList and by any code
                 * that rebuilds a single middle bean.
                 */
                public static final Creator<CarSecondStructureListBean> CREATOR = new Creator<CarSecondStructureListBean>() {
                        public ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public CarSecondStructureListBean createFromParcel(Parcel in) {
                                // A supported PatchProxy result is returned instead of a newly
                                // read bean.
                                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 135, new Class[]{Parcel.class}, CarSecondStructureListBean.class);
                                if (proxyResult.isSupported) {
                                        return (CarSecondStructureListBean) proxyResult.result;
                                }
                                return new CarSecondStructureListBean(in);
                        }

                        @Override
                        public CarSecondStructureListBean[] newArray(int size) {
                                return new CarSecondStructureListBean[size];
                        }
                };

                /**
                 * Leaves every field null, including the leaf list.
                 */
                public CarSecondStructureListBean() {

                }


                @Override
                public int describeContents() {
                        return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                        // When PatchProxy reports the call supported, nothing is written below.
                        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 134, new Class[]{Parcel.class, int.class}, void.class).isSupported) {
                                return;
                        }
                        dest.writeString(scid);
                        dest.writeString(sclevel);
                        dest.writeString(scode);
                        dest.writeString(sname);
                        dest.writeString(spid);
                        // Each leaf's writeToParcel runs inside this call, after the five strings.
                        dest.writeTypedList(carThirdStructureList);
                }


                public String getScid() {
                        return scid;
                }

                public void setScid(String scid) {
                        this.scid = scid;
                }

                public String getSname() {
                        return sname;
                }

                public void setSname(String sname) {
                        this.sname = sname;
                }

                public String getScode() {
                        return scode;
                }

                public void setScode(String scode) {
                        this.scode = scode;
                }

                public String getSclevel() {
                        return sclevel;
                }

                public void setSclevel(String sclevel) {
                        this.sclevel = sclevel;
                }

                public String getSpid() {
                        return spid;
                }

                public void setSpid(String spid) {
                        this.spid = spid;
                }

                public List<CarThirdStructureListBean> getCarThirdStructureList() {
                        return carThirdStructureList;
                }

                public void setCarThirdStructureList(List<CarThirdStructureListBean> carThirdStructureList) {
                        this.carThirdStructureList = carThirdStructureList;
                }

                /**
                 * Middle beans answer true and leaf beans answer false, which lets code holding
                 * IResponseFitsOuter values tell the two levels apart.
                 */
                @Override
                public boolean isTitle() {
                        return true;
                }

                /**
                 * Bottom of the tree: five strings and no child list.
                 */
                public static class CarThirdStructureListBean implements IResponseFitsOuter {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        private String tcid;
                        private String tname;
                        private String tcode;
                        private String tclevel;
                        private String tpid;

                        /**
                         * Reads tcid, tclevel, tcode, tname, tpid, in the same order writeToParcel
                         * writes them.
                         */
                        public CarThirdStructureListBean(Parcel in) {
                                tcid = in.readString();
                                tclevel = in.readString();
                                tcode = in.readString();
                                tname = in.readString();
                                tpid = in.readString();
                        }

                        public static final Creator<CarThirdStructureListBean> CREATOR = new Creator<CarThirdStructureListBean>() {
                                public ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public CarThirdStructureListBean createFromParcel(Parcel in) {
                                        // A supported PatchProxy result is returned instead of a
                                        // newly read leaf.
                                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 137, new Class[]{Parcel.class}, CarThirdStructureListBean.class);
                                        if (proxyResult.isSupported) {
                                                return (CarThirdStructureListBean) proxyResult.result;
                                        }
                                        return new CarThirdStructureListBean(in);
                                }

                                @Override
                                public CarThirdStructureListBean[] newArray(int size) {
                                        return new CarThirdStructureListBean[size];
                                }
                        };

                        /**
                         * Leaves all five strings null.
                         */
                        public CarThirdStructureListBean() {

                        }

                        @Override
                        public int describeContents() {
                                return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                                // When PatchProxy reports the call supported, nothing is written
                                // below.
                                if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 136, new Class[]{Parcel.class, int.class}, void.class).isSupported) {
                                        return;
                                }
                                dest.writeString(tcid);
                                dest.writeString(tclevel);
                                dest.writeString(tcode);
                                dest.writeString(tname);
                                dest.writeString(tpid);
                        }

                        public String getTcid() {
                                return tcid;
                        }

                        public void setTcid(String tcid) {
                                this.tcid = tcid;
                        }

                        public String getTname() {
                                return tname;
                        }

                        public void setTname(String tname) {
                                this.tname = tname;
                        }

                        public String getTcode() {
                                return tcode;
                        }

                        public void setTcode(String tcode) {
                                this.tcode = tcode;
                        }

                        public String getTclevel() {
                                return tclevel;
                        }

                        public void setTclevel(String tclevel) {
                                this.tclevel = tclevel;
                        }

                        public String getTpid() {
                                return tpid;
                        }

                        public void setTpid(String tpid) {
                                this.tpid = tpid;
                        }

                        @Override
                        public boolean isTitle() {
                                // Always false for leaves, the opposite of the middle level's
                                // isTitle.
                                return false;
                        }
                }
        }
}
