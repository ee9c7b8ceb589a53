/*
 * Holds one ad slot's result: a slot id, a return code and an array of HiAdContent items. It
 * carries this across processes as a Parcelable and converts it to and from the ad SDK's MagLockAd
 * type. fromMagLockAd fills the bean from an SDK object, and toMagLockAd builds a fresh SDK object
 * from it. writeToParcel and readFromParcel carry the same three fields, and each element parcels
 * itself through HiAdContent. The setters and getters copy the contents array, so callers never
 * hold the bean's own array, but they do share its elements.
 */
package com.huawei.keyguard.hiad;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.openalliance.ad.magazine.inter.MagLockAd;
import com.huawei.openalliance.ad.magazine.inter.MagLockAdContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HiAdBean implements Parcelable {
    /**
     * Parcel uses this creator to rebuild beans. HiAdInfo passes this class's loader when it reads
     * its ads array, so this creator is found for each element.
     */
    public static final Parcelable.Creator<HiAdBean> CREATOR = new Parcelable.Creator<HiAdBean>() {

        @Override // android.os.Parcelable.Creator
        public HiAdBean createFromParcel(Parcel in) {
            return new HiAdBean(in);
        }

        @Override // android.os.Parcelable.Creator
        public HiAdBean[] newArray(int size) {
            return new HiAdBean[size];
        }
    };
    private static final String TAG = "HiAdBean";
    private HiAdContent[] contents;
    private int retCode;
    private String slotId;

    public HiAdBean() {
    }

    public HiAdBean(Parcel in) {
        readFromParcel(in);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in exactly the order writeToParcel writes: slot id, then return code, then the array.
     * Changing one side without the other misaligns every later field.
     */
    private void readFromParcel(Parcel in) {
        this.slotId = in.readString();
        this.retCode = in.readInt();
        // The platform returns a Parcelable[]. Arrays.copyOf with HiAdContent[].class turns it
        // into the typed array and would throw ArrayStoreException if an element were of another
        // type. A null array leaves contents null.
        Parcelable[] contentStr = in.readParcelableArray(HiAdContent.class.getClassLoader());
        if (contentStr != null) {
            this.contents = Arrays.copyOf(contentStr, contentStr.length, HiAdContent[].class);
        }
    }

    /**
     * A null argument leaves the bean untouched. A null or empty ad list leaves contents at its
     * previous value, but slot id and return code are still overwritten. For a list of three
     * items, contents becomes a new array of three HiAdContent in list order.
     */
    public void fromMagLockAd(MagLockAd magLockAd) {
        if (magLockAd != null) {
            this.slotId = magLockAd.getSlotId();
            this.retCode = magLockAd.getRetCode();
            if (magLockAd.getAdList() != null && !magLockAd.getAdList().isEmpty()) {
                this.contents = new HiAdContent[magLockAd.getAdList().size()];
                int index = 0;
                for (MagLockAdContent content : magLockAd.getAdList()) {
                    HiAdContent adContent = new HiAdContent();
                    adContent.fromMagLockAdContent(content);
                    this.contents[index] = adContent;
                    index++;
                }
            }
        }
    }

    /**
     * Always returns a new SDK object. With no contents, its ad list is left as the builder made
     * it. Otherwise the ad list is set to one converted item per element, in array order.
     */
    public MagLockAd toMagLockAd() {
        MagLockAd magLockAd = new MagLockAd.Builder().build();
        magLockAd.setSlotId(this.slotId);
        magLockAd.setRetCode(this.retCode);
        HiAdContent[] hiAdContentArr = this.contents;
        if (hiAdContentArr == null || hiAdContentArr.length <= 0) {
            return magLockAd;
        }
        List<MagLockAdContent> list = new ArrayList<>();
        int index = 0;
        while (true) {
            HiAdContent[] contentArray = this.contents;
            if (index >= contentArray.length) {
                break;
            }
            list.add(contentArray[index].toMagLockAdContent());
            index++;
        }
        magLockAd.setAdList(list);
        return magLockAd;
    }

    public int getRetCode() {
        return this.retCode;
    }

    public String getSlotId() {
        return this.slotId;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    /**
     * Shallow copy: the array is new, but its HiAdContent elements are the caller's objects.
     */
    public void setContents(HiAdContent[] contents) {
        if (contents != null) {
            this.contents = Arrays.copyOf(contents, contents.length);
        } else {
            this.contents = null;
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.slotId);
        dest.writeInt(this.retCode);
        dest.writeParcelableArray(this.contents, flags);
    }

    /**
     * Never returns null. A bean without contents yields an empty array, so callers can loop
     * without a null check.
     */
    public HiAdContent[] getContents() {
        HiAdContent[] hiAdContentArr = this.contents;
        if (hiAdContentArr != null) {
            return Arrays.copyOf(hiAdContentArr, hiAdContentArr.length);
        }
        return new HiAdContent[0];
    }
}
