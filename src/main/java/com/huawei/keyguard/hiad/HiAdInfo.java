/*
 * Wraps a whole ad response so it can cross a Parcel and be turned back into the SDK's
 * MagLockAdInfo. The response is a return code, a list of label strings and an array of HiAdBean
 * slots. Parcelling nests downward: writeToParcel writes the labels and code, then the beans, and
 * each bean writes its own HiAdContent array. toMagLockAdInfo walks the same nesting, asking each
 * bean for its MagLockAd. getTotalSize also walks it, summing the file sizes of every content
 * item.
 */
package com.huawei.keyguard.hiad;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.openalliance.ad.magazine.inter.MagLockAd;
import com.huawei.openalliance.ad.magazine.inter.MagLockAdInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.Logger;

public class HiAdInfo implements Parcelable {
    public static final Parcelable.Creator<HiAdInfo> CREATOR = new Parcelable.Creator<HiAdInfo>() {

        @Override // android.os.Parcelable.Creator
        public HiAdInfo createFromParcel(Parcel in) {
            return new HiAdInfo(in);
        }

        @Override // android.os.Parcelable.Creator
        public HiAdInfo[] newArray(int size) {
            return new HiAdInfo[size];
        }
    };
    private static final String TAG = "HiAdInfo";
    private HiAdBean[] ads;
    /**
     * Starts as an empty list because readFromParcel fills this existing list rather than
     * assigning a new one.
     */
    private List<String> labels = new ArrayList<>();
    private int retCode;

    public HiAdInfo() {
    }

    public HiAdInfo(Parcel in) {
        readFromParcel(in);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the order writeToParcel writes. Only the array read is guarded: a failure there is
     * logged and leaves ads null, while labels and return code keep what was already read.
     */
    private void readFromParcel(Parcel in) {
        in.readStringList(this.labels);
        this.retCode = in.readInt();
        try {
            Parcelable[] hiAdBeans = in.readParcelableArray(HiAdBean.class.getClassLoader());
            if (hiAdBeans != null) {
                // Arrays.copyOf with HiAdBean[].class converts the Parcelable[] to the typed
                // array. An element of another type would throw ArrayStoreException, which the
                // catch below logs.
                this.ads = Arrays.copyOf(hiAdBeans, hiAdBeans.length, HiAdBean[].class);
            }
        } catch (Exception e) {
            Logger.error(TAG, "readFromParcel exception");
        }
    }

    /**
     * Returns a new SDK object on each call. With no beans, only the return code is set. Otherwise
     * one MagLockAd per bean, in array order, becomes the multi-ad list.
     */
    public MagLockAdInfo toMagLockAdInfo() {
        MagLockAdInfo magLockAdInfo = new MagLockAdInfo.Builder().build();
        magLockAdInfo.setRetCode(this.retCode);
        HiAdBean[] hiAdBeans = this.ads;
        if (hiAdBeans == null || hiAdBeans.length <= 0) {
            return magLockAdInfo;
        }
        List<MagLockAd> list = new ArrayList<>();
        int index = 0;
        while (true) {
            HiAdBean[] adArray = this.ads;
            if (index >= adArray.length) {
                break;
            }
            list.add(adArray[index].toMagLockAd());
            index++;
        }
        magLockAdInfo.setMultiAds(list);
        return magLockAdInfo;
    }

    public int getRetCode() {
        return this.retCode;
    }

    /**
     * Returns the live list rather than a copy, unlike getAds, so changes the caller makes show up
     * in the next parcel write.
     */
    public List<String> getLabels() {
        return this.labels;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    /**
     * Shallow copy, as in HiAdBean.setContents: the array is new, but the beans are shared.
     */
    public void setAds(HiAdBean[] ads) {
        if (ads != null) {
            this.ads = Arrays.copyOf(ads, ads.length);
        } else {
            this.ads = null;
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            dest.writeStringList(this.labels);
            dest.writeInt(this.retCode);
            dest.writeParcelableArray(this.ads, flags);
        }
    }

    public HiAdBean[] getAds() {
        HiAdBean[] hiAdBeanArr = this.ads;
        if (hiAdBeanArr != null) {
            return Arrays.copyOf(hiAdBeanArr, hiAdBeanArr.length);
        }
        return new HiAdBean[0];
    }

    /**
     * Adds fileSize over every content item of every bean. For example, one bean with items of
     * size 100 and 200 and another with one item of 50 gives 350. A bean with no contents adds
     * nothing, because getContents then returns an empty array.
     */
    public long getTotalSize() {
        HiAdBean[] checkedAds = getAds();
        long size = 0;
        if (checkedAds == null) {
            return 0;
        }
        HiAdBean[] allAds = getAds();
        for (HiAdBean ad : allAds) {
            if (ad.getContents() != null) {
                HiAdContent[] contents = ad.getContents();
                for (HiAdContent content : contents) {
                    size += content.getFileSize();
                }
            }
        }
        return size;
    }
}
