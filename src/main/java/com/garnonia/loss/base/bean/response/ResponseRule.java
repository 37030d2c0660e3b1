/*
 * Carries a garage's rule data as eight string fields plus four lists of nested rule beans, and
 * lets the whole tree move between Android components as a Parcelable. Writing starts at the outer
 * writeToParcel, which writes the strings and then the lists, and each list element writes itself
 * through its own writeToParcel. Reading runs the same path back through CREATOR and the Parcel
 * constructors. A Parcel stores values by position, not by name, so each Parcel constructor must
 * read in exactly the order its matching writeToParcel writes. Two static helpers turn a numeric
 * type-code string into a label taken from a string array.
 */
package com.garnonia.loss.base.bean.response;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.garnonia.loss.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Both pairs of string constants use "1" and "2", so the same text means different things
 * depending on which pair a value is checked against.
 */
public class ResponseRule implements Parcelable {

    /*专修*/
    public final static String BRANDDISCOUNT_TYPE_SPECIALIZED = "1";
    /*多品兼容*/
    public final static String BRANDDISCOUNT_TYPE_OTHER = "2";
    /*系列*/
    public final static String SCHEME_TYPE_SERIES = "1";
    /*系列组*/
    public final static String SCHEME_TYPE_GROUP = "2";

    /**
     * Shared hook for PatchProxy. Each dispatching method below offers the call here first.
     * When the result is handled, it returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * address : string
     * effectiveStatus : string
     * fitsFeeRuleList : [{"fitsFeeRate":0,"fitsFeeRateType":"string"}]
     * fitsRuleList : [{"brandName":"string","brandDiscountType":"string","fitsDiscountStandard":"string","fitsDiscount":0}]
     * garageCode : string
     * garageName : string
     * garageType : string
     * isClaim : string
     * manpowerRuleList : [{"schemeType":"string","manpowerDiscount":0,"seriesName":"string","schemeName":"string","seriesGroupName":"string"}]
     * multiaspectRuleList : [{"aspectTimes":0,"discount":0}]
     * organizeCode : string
     * ruleStatus : string
     */

    private String address;
    /**
     * The declaration order here differs from the parcel layout. Only writeToParcel and the Parcel
     * constructor define the wire order.
     */
    private String effectiveStatus;
    private String garageCode;
    private String garageName;
    private String garageType;
    private String isClaim;
    private String organizeCode;
    private String ruleStatus;
    /**
     * With the no-arg constructor each list stays null until its setter runs. An instance rebuilt
     * from a Parcel holds a fresh ArrayList for each list, never null.
     */
    private List<FitsFeeRuleListBean> fitsFeeRuleList;
    private List<FitsRuleListBean> fitsRuleList;
    private List<ManpowerRuleListBean> manpowerRuleList;
    private List<MultiaspectRuleListBean> multiaspectRuleList;

    /**
     * Pairs a float fitsFeeRate with a string fitsFeeRateType. Its parcel layout puts the string
     * before the float, the reverse of declaration order.
     */
    public static class FitsFeeRuleListBean implements Parcelable {
        /**
         * This field is separate from the outer class's hook, and methods of this bean pass only
         * this field to PatchProxy.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * fitsFeeRate : 0
         * fitsFeeRateType : string
         */

        private float fitsFeeRate;
        private String fitsFeeRateType;

        public float getFitsFeeRate() {
            return fitsFeeRate;
        }

        public void setFitsFeeRate(float fitsFeeRate) {
            this.fitsFeeRate = fitsFeeRate;
        }

        public String getFitsFeeRateType() {
            return fitsFeeRateType;
        }

        public void setFitsFeeRateType(String fitsFeeRateType) {
            this.fitsFeeRateType = fitsFeeRateType;
        }

        public FitsFeeRuleListBean() {
        }

        /**
         * Reads fitsFeeRateType and then fitsFeeRate, mirroring writeToParcel. Swapping the order
         * on either side alone would misread both values.
         */
        public FitsFeeRuleListBean(Parcel in) {
            fitsFeeRateType = in.readString();
            fitsFeeRate = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // In a void method the isSupported flag alone decides whether the body runs. When it
            // is set, nothing is written to dest here.
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 149,
                    new Class[]{Parcel.class, int.class}, void.class).isSupported) {
                return;
            }
            dest.writeString(fitsFeeRateType);
            dest.writeFloat(fitsFeeRate);
        }

        @Override
        public int describeContents() {
            // Returns 0 because none of the written values is a file descriptor.
            return 0;
        }

        /**
         * The Parcelable contract finds this public static field by the name CREATOR. readList
         * also uses it when rebuilding list elements, so renaming it or narrowing its visibility
         * breaks unparcelling.
         */
        public static final Creator<FitsFeeRuleListBean> CREATOR = new Creator<FitsFeeRuleListBean>() {
            // This is an instance field of the anonymous creator, distinct from the bean's static
            // hook. It is passed to PatchProxy together with the creator itself as receiver.
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public FitsFeeRuleListBean createFromParcel(Parcel in) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 150,
                        new Class[]{Parcel.class}, FitsFeeRuleListBean.class);
                if (proxyResult.isSupported) {
                    return (FitsFeeRuleListBean) proxyResult.result;
                }
                return new FitsFeeRuleListBean(in);
            }

            @Override
            public FitsFeeRuleListBean[] newArray(int size) {
                // Lets the framework allocate a typed array of the requested size. All entries
                // start as null.
                return new FitsFeeRuleListBean[size];
            }
        };
    }

    /**
     * Holds the strings brandName, brandDiscountType and fitsDiscountStandard with a float
     * fitsDiscount. The parcel layout follows declaration order: three strings, then the float.
     */
    public static class FitsRuleListBean implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * brandName : string
         * brandDiscountType : string
         * fitsDiscountStandard : string
         * fitsDiscount : 0
         */

        private String brandName;
        private String brandDiscountType;
        private String fitsDiscountStandard;
        private float fitsDiscount;

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getBrandDiscountType() {
            return brandDiscountType;
        }

        public void setBrandDiscountType(String brandDiscountType) {
            this.brandDiscountType = brandDiscountType;
        }

        public String getFitsDiscountStandard() {
            return fitsDiscountStandard;
        }

        public void setFitsDiscountStandard(String fitsDiscountStandard) {
            this.fitsDiscountStandard = fitsDiscountStandard;
        }

        public float getFitsDiscount() {
            return fitsDiscount;
        }

        /**
         * The int overload widens to float, so setFitsDiscount(85) stores 85.0f. An int beyond
         * 16,777,216 in magnitude can be rounded to a nearby float.
         */
        public void setFitsDiscount(int fitsDiscount) {
            this.fitsDiscount = fitsDiscount;
        }

        public void setFitsDiscount(float fitsDiscount) {
            this.fitsDiscount = fitsDiscount;
        }

        public FitsRuleListBean() {
        }

        /**
         * Reads the three strings and then the float, in the same order writeToParcel writes them.
         */
        public FitsRuleListBean(Parcel in) {
            brandName = in.readString();
            brandDiscountType = in.readString();
            fitsDiscountStandard = in.readString();
            fitsDiscount = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 152,
                    new Class[]{Parcel.class, int.class}, void.class).isSupported) {
                return;
            }
            // Must stay in step with the Parcel constructor. Adding a field means inserting it at
            // the same position on both sides.
            dest.writeString(brandName);
            dest.writeString(brandDiscountType);
            dest.writeString(fitsDiscountStandard);
            dest.writeFloat(fitsDiscount);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<FitsRuleListBean> CREATOR = new Creator<FitsRuleListBean>() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public FitsRuleListBean createFromParcel(Parcel in) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 153,
                        new Class[]{Parcel.class}, FitsRuleListBean.class);
                if (proxyResult.isSupported) {
                    return (FitsRuleListBean) proxyResult.result;
                }
                return new FitsRuleListBean(in);
            }

            @Override
            public FitsRuleListBean[] newArray(int size) {
                return new FitsRuleListBean[size];
            }
        };

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 151,
                    new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // A null field prints as the text null inside the quotes, for example
            // brandName='null'. fitsDiscount is printed without quotes.
            return "FitsRuleListBean{" +
                    "brandName='" + brandName + '\'' +
                    ", brandDiscountType='" + brandDiscountType + '\'' +
                    ", fitsDiscountStandard='" + fitsDiscountStandard + '\'' +
                    ", fitsDiscount=" + fitsDiscount +
                    '}';
        }
    }

    /**
     * Holds the strings schemeType, seriesName, schemeName and seriesGroupName around a float
     * manpowerDiscount. In the parcel the float sits second, between schemeType and seriesName.
     */
    public static class ManpowerRuleListBean implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * schemeType : string
         * manpowerDiscount : 0
         * seriesName : string
         * schemeName : string
         * seriesGroupName : string
         */

        private String schemeType;
        private float manpowerDiscount;
        private String seriesName;
        private String schemeName;
        private String seriesGroupName;

        public String getSchemeType() {
            return schemeType;
        }

        public void setSchemeType(String schemeType) {
            this.schemeType = schemeType;
        }

        public float getManpowerDiscount() {
            return manpowerDiscount;
        }

        public void setManpowerDiscount(float manpowerDiscount) {
            this.manpowerDiscount = manpowerDiscount;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public String getSchemeName() {
            return schemeName;
        }

        public void setSchemeName(String schemeName) {
            this.schemeName = schemeName;
        }

        public String getSeriesGroupName() {
            return seriesGroupName;
        }

        public void setSeriesGroupName(String seriesGroupName) {
            this.seriesGroupName = seriesGroupName;
        }

        public ManpowerRuleListBean() {
        }

        /**
         * The order is one string, a float, then three strings. Reading the float anywhere else
         * would shift every later value.
         */
        public ManpowerRuleListBean(Parcel in) {
            schemeType = in.readString();
            manpowerDiscount = in.readFloat();
            seriesName = in.readString();
            schemeName = in.readString();
            seriesGroupName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 155,
                    new Class[]{Parcel.class, int.class}, void.class).isSupported) {
                return;
            }
            // Mirrors the constructor's read order exactly.
            dest.writeString(schemeType);
            dest.writeFloat(manpowerDiscount);
            dest.writeString(seriesName);
            dest.writeString(schemeName);
            dest.writeString(seriesGroupName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ManpowerRuleListBean> CREATOR = new Creator<ManpowerRuleListBean>() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ManpowerRuleListBean createFromParcel(Parcel in) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 156,
                        new Class[]{Parcel.class}, ManpowerRuleListBean.class);
                if (proxyResult.isSupported) {
                    return (ManpowerRuleListBean) proxyResult.result;
                }
                return new ManpowerRuleListBean(in);
            }

            @Override
            public ManpowerRuleListBean[] newArray(int size) {
                return new ManpowerRuleListBean[size];
            }
        };

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 154,
                    new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // With manpowerDiscount 0.9f this prints manpowerDiscount=0.9 without quotes, while
            // each string field is wrapped in single quotes.
            return "ManpowerRuleListBean{" +
                    "schemeType='" + schemeType + '\'' +
                    ", manpowerDiscount=" + manpowerDiscount +
                    ", seriesName='" + seriesName + '\'' +
                    ", schemeName='" + schemeName + '\'' +
                    ", seriesGroupName='" + seriesGroupName + '\'' +
                    '}';
        }
    }

    /**
     * Pairs an int aspectTimes with a float discount, parcelled as the int first and then the
     * float.
     */
    public static class MultiaspectRuleListBean implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * aspectTimes : 0
         * discount : 0
         */

        private int aspectTimes;
        private float discount;

        public int getAspectTimes() {
            return aspectTimes;
        }

        public void setAspectTimes(int aspectTimes) {
            this.aspectTimes = aspectTimes;
        }

        public float getDiscount() {
            return discount;
        }

        public void setDiscount(float discount) {
            this.discount = discount;
        }

        public MultiaspectRuleListBean() {
        }

        public MultiaspectRuleListBean(Parcel in) {
            aspectTimes = in.readInt();
            discount = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 158,
                    new Class[]{Parcel.class, int.class}, void.class).isSupported) {
                return;
            }
            // Matches readInt then readFloat in the Parcel constructor. Changing a type on one
            // side only breaks the round trip.
            dest.writeInt(aspectTimes);
            dest.writeFloat(discount);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<MultiaspectRuleListBean> CREATOR = new Creator<MultiaspectRuleListBean>() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public MultiaspectRuleListBean createFromParcel(Parcel in) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 159,
                        new Class[]{Parcel.class}, MultiaspectRuleListBean.class);
                if (proxyResult.isSupported) {
                    return (MultiaspectRuleListBean) proxyResult.result;
                }
                return new MultiaspectRuleListBean(in);
            }

            @Override
            public MultiaspectRuleListBean[] newArray(int size) {
                return new MultiaspectRuleListBean[size];
            }
        };

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 157,
                    new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // For aspectTimes 2 and discount 0.8f the result is
            // MultiaspectRuleListBean{aspectTimes=2, discount=0.8}.
            return "MultiaspectRuleListBean{" +
                    "aspectTimes=" + aspectTimes +
                    ", discount=" + discount +
                    '}';
        }
    }

    public String getIsClaim() {
        return isClaim;
    }

    public void setIsClaim(String isClaim) {
        this.isClaim = isClaim;
    }

    public String getGarageName() {
        return garageName;
    }

    public void setGarageName(String garageName) {
        this.garageName = garageName;
    }

    public String getGarageType() {
        return garageType;
    }

    public void setGarageType(String garageType) {
        this.garageType = garageType;
    }

    public String getGarageCode() {
        return garageCode;
    }

    public void setGarageCode(String garageCode) {
        this.garageCode = garageCode;
    }

    public String getOrganizeCode() {
        return organizeCode;
    }

    public void setOrganizeCode(String organizeCode) {
        this.organizeCode = organizeCode;
    }

    public String getRuleStatus() {
        return ruleStatus;
    }

    public void setRuleStatus(String ruleStatus) {
        this.ruleStatus = ruleStatus;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEffectiveStatus() {
        return effectiveStatus;
    }

    public void setEffectiveStatus(String effectiveStatus) {
        this.effectiveStatus = effectiveStatus;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object and in the
     * next writeToParcel.
     */
    public List<FitsFeeRuleListBean> getFitsFeeRuleList() {
        return fitsFeeRuleList;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list are seen
     * here too.
     */
    public void setFitsFeeRuleList(List<FitsFeeRuleListBean> fitsFeeRuleList) {
        this.fitsFeeRuleList = fitsFeeRuleList;
    }

    public List<FitsRuleListBean> getFitsRuleList() {
        return fitsRuleList;
    }

    public void setFitsRuleList(List<FitsRuleListBean> fitsRuleList) {
        this.fitsRuleList = fitsRuleList;
    }

    public List<ManpowerRuleListBean> getManpowerRuleList() {
        return manpowerRuleList;
    }

    public void setManpowerRuleList(List<ManpowerRuleListBean> manpowerRuleList) {
        this.manpowerRuleList = manpowerRuleList;
    }

    public List<MultiaspectRuleListBean> getMultiaspectRuleList() {
        return multiaspectRuleList;
    }

    public void setMultiaspectRuleList(List<MultiaspectRuleListBean> multiaspectRuleList) {
        this.multiaspectRuleList = multiaspectRuleList;
    }


    /**
     * Parses type as a zero-based index into the GarageTypeArray resource. "1" returns the array's
     * second entry. A null context, a null type, "abc", " 1" with a space, "-1" or an index past
     * the end each yield an empty string.
     */
    public static String getGarageTypeStr(Context context, String type) {
        // Static methods pass a null receiver and true here, where instance methods pass this and
        // false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, type}, null, changeQuickRedirect, true, 145,
                new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (null == context) {
            return "";
        }
        String[] mGarageTypeStr = context.getResources().getStringArray(R.array.GarageTypeArray);
        // The broad catch covers both NumberFormatException from parseInt and
        // ArrayIndexOutOfBoundsException from the lookup.
        try {
            return mGarageTypeStr[Integer.parseInt(type)];
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Uses the same index lookup as getGarageTypeStr, but over an array the caller supplies
     * instead of a resource. A null array ends in the catch like a bad index and returns an empty
     * string.
     */
    public static String getPriceTypeStr(Context context, String type, String[] mPriceTypeStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, type, mPriceTypeStr}, null, changeQuickRedirect, true, 146,
                new Class[]{Context.class, String.class, String[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (null == context) {
            return "";
        }
        try {
            return mPriceTypeStr[Integer.parseInt(type)];
        } catch (Exception e) {
            return "";
        }
    }

    public ResponseRule() {
    }

    /**
     * Reads the eight strings and then the four lists in exactly the order writeToParcel writes
     * them. Each list is created empty first because readList fills an existing list.
     */
    public ResponseRule(Parcel in) {
        address = in.readString();
        garageName = in.readString();
        garageType = in.readString();
        garageCode = in.readString();
        isClaim = in.readString();
        organizeCode = in.readString();
        ruleStatus = in.readString();
        effectiveStatus = in.readString();
        fitsFeeRuleList = new ArrayList<>();
        // Each element is rebuilt through its own bean's CREATOR. That CREATOR is found from the
        // class name writeList stored with the element, loaded through the given class loader.
        in.readList(fitsFeeRuleList, FitsFeeRuleListBean.class.getClassLoader());
        multiaspectRuleList = new ArrayList<>();
        in.readList(multiaspectRuleList, MultiaspectRuleListBean.class.getClassLoader());
        manpowerRuleList = new ArrayList<>();
        in.readList(manpowerRuleList, ManpowerRuleListBean.class.getClassLoader());
        fitsRuleList = new ArrayList<>();
        in.readList(fitsRuleList, FitsRuleListBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 147,
                new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        // Writes the strings first in a fixed order, then the lists as fitsFee, multiaspect,
        // manpower and fitsRule. This list order differs from field order and must match the
        // Parcel constructor.
        dest.writeString(address);
        dest.writeString(garageName);
        dest.writeString(garageType);
        dest.writeString(garageCode);
        dest.writeString(isClaim);
        dest.writeString(organizeCode);
        dest.writeString(ruleStatus);
        dest.writeString(effectiveStatus);
        // writeList stores each element's class name before that element's own writeToParcel
        // output, so each nested bean's layout is embedded in this parcel.
        dest.writeList(fitsFeeRuleList);
        dest.writeList(multiaspectRuleList);
        dest.writeList(manpowerRuleList);
        dest.writeList(fitsRuleList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds a ResponseRule through the Parcel constructor unless this creator's own hook
     * handles the call.
     */
    public static final Creator<ResponseRule> CREATOR = new Creator<ResponseRule>() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ResponseRule createFromParcel(Parcel in) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 148,
                    new Class[]{Parcel.class}, ResponseRule.class);
            if (proxyResult.isSupported) {
                return (ResponseRule) proxyResult.result;
            }
            return new ResponseRule(in);
        }

        @Override
        public ResponseRule[] newArray(int size) {
            return new ResponseRule[size];
        }
    };
}
