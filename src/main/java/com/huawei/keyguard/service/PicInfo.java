/*
 * Carries one picture and its metadata between processes as a Parcelable. The main constructor
 * copies scalar settings from a BigPictureInfo and builds the identity and description parts
 * through their fromBigPictureInfo factories. It also puts the bitmap behind an IPictures stub
 * stored in a Bundle. Each of the three classes reads its fields from a Parcel in the exact order
 * its writeToParcel writes them. PicInfo nests the two parts with writeParcelable, so either part
 * may travel as null. setOriginBitmap adds a second stub to the same bundle.
 */
package com.huawei.keyguard.service;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.huawei.keyguard.support.magazine.BigPictureInfo;

public class PicInfo implements Parcelable {
    /**
     * Rebuilds a PicInfo through the parcel constructor; newArray returns an array of nulls of the
     * requested size.
     */
    public static final Parcelable.Creator<PicInfo> CREATOR = new Parcelable.Creator<PicInfo>() {
        @Override // android.os.Parcelable.Creator
        public PicInfo createFromParcel(Parcel parcel) {
            return new PicInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public PicInfo[] newArray(int i) {
            return new PicInfo[i];
        }
    };
    private static final String LAND_BITMAP_KEY = "KEY_LAND_BITMAP";
    private static final String ORIGIN_BITMAP_KEY = "KEY_ORIGIN_BITMAP";
    /**
     * Holds stubs under BITMAP_KEY and, once set, under ORIGIN_BITMAP_KEY. The bitmaps themselves
     * are served on request through getBitmap.
     */
    private Bundle bitmapBundle;
    private boolean enabled;
    private boolean locked;
    private String name;
    /**
     * Set once in either constructor and written first in the parcel.
     */
    private final int pictureId;
    private int rank;
    private boolean visible;
    /**
     * Key of the stub serving the main bitmap.
     */
    private static final String BITMAP_KEY = "KEY_BITMAP";
    private int position = 0;
    /**
     * Null when the source picture has no identity info.
     */
    private PicIdentityInfo mIdentityInfo = null;
    private int category = 0;
    /**
     * Null when the source has no description info; otherwise the main constructor fills its
     * offsets.
     */
    private PicDescriptionInfo mDescriptionInfo = null;

    /**
     * Identity and tracking fields of a picture, filled either from a BigPictureInfo or from a
     * parcel, with 17 values in a fixed order.
     */
    public static class PicIdentityInfo implements Parcelable {
        public static final Parcelable.Creator<PicIdentityInfo> CREATOR = new Parcelable.Creator<PicIdentityInfo>() {
            @Override // android.os.Parcelable.Creator
            public PicIdentityInfo createFromParcel(Parcel parcel) {
                return new PicIdentityInfo(parcel);
            }

            @Override // android.os.Parcelable.Creator
            public PicIdentityInfo[] newArray(int i) {
                return new PicIdentityInfo[i];
            }
        };
        private String author;
        private String category;
        private String description;
        private boolean favorite;
        private String extra;
        private int likes;
        private String link;
        private String picId;
        private String region;
        private int size;
        private String source;
        private String subtitle;
        private String title;
        private long timestamp;
        private int rank;
        private int index;
        private String shareUrl;

        /**
         * Leaves every field at its default: null strings, zero numbers and false.
         */
        PicIdentityInfo() {
        }

        /**
         * Sets nine fields. source, rank, favorite, likes, shareUrl, description, timestamp and
         * extra keep their defaults until assigned directly.
         */
        public PicIdentityInfo(String picId, String title, String author, String category, String subtitle, String link, int index, int size, String region) {
            this.picId = picId;
            this.title = title;
            this.author = author;
            this.category = category;
            this.subtitle = subtitle;
            this.link = link;
            this.index = index;
            this.size = size;
            this.region = region;
        }

        /**
         * Must read in the same order and with the same types as writeToParcel writes. A change to
         * one side without the other shifts every later value.
         */
        protected PicIdentityInfo(Parcel parcel) {
            this.picId = parcel.readString();
            this.title = parcel.readString();
            this.author = parcel.readString();
            this.source = parcel.readString();
            this.rank = parcel.readInt();
            this.category = parcel.readString();
            this.subtitle = parcel.readString();
            this.link = parcel.readString();
            this.index = parcel.readInt();
            // Any nonzero byte reads as true; writeToParcel writes 1 or 0.
            this.favorite = parcel.readByte() != 0;
            this.size = parcel.readInt();
            this.region = parcel.readString();
            this.likes = parcel.readInt();
            this.shareUrl = parcel.readString();
            this.description = parcel.readString();
            this.timestamp = parcel.readLong();
            this.extra = parcel.readString();
        }

        public static final PicIdentityInfo fromBigPictureInfo(BigPictureInfo bigPictureInfo) {
            // Returns null when the source or its identity info is missing, which leaves the outer
            // field null.
            if (bigPictureInfo == null || bigPictureInfo.getIdentityInfo() == null) {
                return null;
            }
            BigPictureInfo.IdentityInfo identityInfo = bigPictureInfo.getIdentityInfo();
            // Values go to the constructor parameters by position: seven come from the outer
            // object and two from its identity info. getPicSize is cast to int for the size field.
            PicIdentityInfo picIdentityInfo = new PicIdentityInfo(bigPictureInfo.getTheme(), bigPictureInfo.getVersion(), identityInfo.getIdentityTag(), bigPictureInfo.getIdentityName(), bigPictureInfo.getPicName(), bigPictureInfo.getChannelId(), identityInfo.getIdentityIndex(), (int) bigPictureInfo.getPicSize(), bigPictureInfo.getIsoCode());
            picIdentityInfo.source = bigPictureInfo.getLockText();
            picIdentityInfo.rank = bigPictureInfo.getClickButton();
            picIdentityInfo.favorite = identityInfo.isFavorite();
            // The boolean like state becomes a count of 1 or 0.
            picIdentityInfo.likes = bigPictureInfo.isLike() ? 1 : 0;
            picIdentityInfo.shareUrl = bigPictureInfo.getAiRecExpId();
            picIdentityInfo.description = bigPictureInfo.getAlgId();
            picIdentityInfo.extra = bigPictureInfo.getExtraParams();
            return picIdentityInfo;
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.picId);
            parcel.writeString(this.title);
            parcel.writeString(this.author);
            parcel.writeString(this.source);
            parcel.writeInt(this.rank);
            parcel.writeString(this.category);
            parcel.writeString(this.subtitle);
            parcel.writeString(this.link);
            parcel.writeInt(this.index);
            parcel.writeByte(this.favorite ? (byte) 1 : (byte) 0);
            parcel.writeInt(this.size);
            parcel.writeString(this.region);
            parcel.writeInt(this.likes);
            parcel.writeString(this.shareUrl);
            parcel.writeString(this.description);
            parcel.writeLong(this.timestamp);
            parcel.writeString(this.extra);
        }
    }

    /**
     * Text and layout fields of a picture: 14 values set by the constructor, plus offsetX and
     * offsetY, which the constructor does not take. PicInfo's main constructor and the parcel
     * constructor set those two.
     */
    public static class PicDescriptionInfo implements Parcelable {
        public static final Parcelable.Creator<PicDescriptionInfo> CREATOR = new Parcelable.Creator<PicDescriptionInfo>() {
            @Override // android.os.Parcelable.Creator
            public PicDescriptionInfo createFromParcel(Parcel parcel) {
                return new PicDescriptionInfo(parcel);
            }

            @Override // android.os.Parcelable.Creator
            public PicDescriptionInfo[] newArray(int i) {
                return new PicDescriptionInfo[i];
            }
        };
        private String caption;
        private String credit;
        private String dateText;
        private String detail;
        private String footer;
        private String headline;
        private String label;
        private String link;
        private String location;
        private String subhead;
        private String summary;
        private String tag;
        private String text;
        private int priority = 0;
        private int offsetX = 0;
        private int offsetY = 0;

        public PicDescriptionInfo(String headline, String subhead, String caption, String credit, String location, String tag, String dateText, String summary, String detail, String footer, String link, String label, int priority, String text) {
            this.headline = headline;
            this.subhead = subhead;
            this.caption = caption;
            this.credit = credit;
            this.location = location;
            this.tag = tag;
            this.dateText = dateText;
            this.summary = summary;
            this.detail = detail;
            this.footer = footer;
            this.link = link;
            this.label = label;
            this.priority = priority;
            this.text = text;
        }

        /**
         * Reads 16 values in writeToParcel's order: the 14 constructor values, then offsetX and
         * offsetY.
         */
        protected PicDescriptionInfo(Parcel parcel) {
            this.headline = "";
            this.subhead = "";
            this.caption = "";
            this.credit = "";
            this.location = "";
            this.tag = "";
            this.dateText = "";
            this.summary = "";
            this.detail = "";
            this.footer = "";
            this.link = "";
            this.label = "";
            this.priority = 0;
            this.text = "";
            this.offsetX = 0;
            this.offsetY = 0;
            this.headline = parcel.readString();
            this.subhead = parcel.readString();
            this.caption = parcel.readString();
            this.credit = parcel.readString();
            this.location = parcel.readString();
            this.tag = parcel.readString();
            this.dateText = parcel.readString();
            this.summary = parcel.readString();
            this.detail = parcel.readString();
            this.footer = parcel.readString();
            this.link = parcel.readString();
            this.label = parcel.readString();
            this.priority = parcel.readInt();
            this.text = parcel.readString();
            this.offsetX = parcel.readInt();
            this.offsetY = parcel.readInt();
        }

        /**
         * Returns null when the description info is missing. offsetX and offsetY stay 0 here; the
         * PicInfo constructor fills them. location, dateText, summary, footer and text come from the
         * outer object.
         */
        public static PicDescriptionInfo fromBigPictureInfo(BigPictureInfo bigPictureInfo) {
            if (bigPictureInfo == null || bigPictureInfo.getDescriptionInfo() == null) {
                return null;
            }
            BigPictureInfo.DescriptionInfo descriptionInfo = bigPictureInfo.getDescriptionInfo();
            // getStyleVersion fills the int priority slot; every other argument is a string placed
            // by position.
            return new PicDescriptionInfo(descriptionInfo.getTitle(), descriptionInfo.getLockTopics(), descriptionInfo.getContent(), descriptionInfo.getCpName(), bigPictureInfo.getDescriptionPic(), descriptionInfo.getTopicTargetAppName(), bigPictureInfo.getSupplierLink(), bigPictureInfo.getTypesettingText(), descriptionInfo.getDetailText(), bigPictureInfo.getSupplier(), descriptionInfo.getContentLinkUrl(), descriptionInfo.getLabel(), descriptionInfo.getStyleVersion(), bigPictureInfo.getContentLinkName());
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int i) {
            // The order must mirror the parcel constructor: strings headline through label, then
            // priority, text and the two offsets.
            parcel.writeString(this.headline);
            parcel.writeString(this.subhead);
            parcel.writeString(this.caption);
            parcel.writeString(this.credit);
            parcel.writeString(this.location);
            parcel.writeString(this.tag);
            parcel.writeString(this.dateText);
            parcel.writeString(this.summary);
            parcel.writeString(this.detail);
            parcel.writeString(this.footer);
            parcel.writeString(this.link);
            parcel.writeString(this.label);
            parcel.writeInt(this.priority);
            parcel.writeString(this.text);
            parcel.writeInt(this.offsetX);
            parcel.writeInt(this.offsetY);
        }
    }

    /**
     * bigPictureInfo must be non-null, since its getters are called directly. visible is the
     * inverse of isHidden.
     */
    public PicInfo(int pictureId, Bitmap bitmap, BigPictureInfo bigPictureInfo) {
        this.pictureId = pictureId;
        this.bitmapBundle = createBitmapBundle(bitmap);
        this.name = bigPictureInfo.getPicName();
        this.enabled = bigPictureInfo.isShowable();
        this.visible = !bigPictureInfo.isHidden();
        this.locked = bigPictureInfo.isPrivate();
        this.category = bigPictureInfo.getMediaType();
        this.rank = bigPictureInfo.getKeyId();
        this.position = bigPictureInfo.getSortIndex();
        this.mIdentityInfo = PicIdentityInfo.fromBigPictureInfo(bigPictureInfo);
        // The offsets are set only when description info exists. With none, mDescriptionInfo stays
        // null and the two values are dropped.
        PicDescriptionInfo descriptionInfo = PicDescriptionInfo.fromBigPictureInfo(bigPictureInfo);
        this.mDescriptionInfo = descriptionInfo;
        if (descriptionInfo != null) {
            descriptionInfo.offsetX = bigPictureInfo.getInteractionType();
            this.mDescriptionInfo.offsetY = bigPictureInfo.getRecommendFlag();
        }
    }

    protected PicInfo(Parcel parcel) {
        this.pictureId = parcel.readInt();
        // Reads the bundle written by writeToParcel. Its stubs arrive as binder references, so the
        // bitmaps are fetched later through IPictures.
        this.bitmapBundle = parcel.readBundle(getClass().getClassLoader());
        this.name = parcel.readString();
        this.enabled = parcel.readByte() != 0;
        this.visible = parcel.readByte() != 0;
        this.locked = parcel.readByte() != 0;
        this.category = parcel.readInt();
        this.rank = parcel.readInt();
        this.position = parcel.readInt();
        // readParcelable returns null wherever writeToParcel wrote a null part.
        this.mIdentityInfo = (PicIdentityInfo) parcel.readParcelable(PicIdentityInfo.class.getClassLoader());
        this.mDescriptionInfo = (PicDescriptionInfo) parcel.readParcelable(PicDescriptionInfo.class.getClassLoader());
    }

    // The bitmap travels as a binder so it is fetched on demand instead of being copied into the parcel.
    private static Bundle createBitmapBundle(final Bitmap bitmap) {
        Bundle bundle = new Bundle();
        // The stub holds the bitmap reference and returns it from getBitmap, serving remote calls
        // through onTransact.
        bundle.putBinder(BITMAP_KEY, new IPictures.Stub() {
            @Override // com.huawei.keyguard.service.IPictures
            public Bitmap getBitmap() throws RemoteException {
                return bitmap;
            }
        });
        return bundle;
    }

    public void setOriginBitmap(final Bitmap bitmap) {
        // A null bitmap leaves the bundle unchanged. Otherwise any earlier entry under
        // ORIGIN_BITMAP_KEY is replaced.
        if (bitmap == null) {
            return;
        }
        this.bitmapBundle.putBinder(ORIGIN_BITMAP_KEY, new IPictures.Stub() {
            @Override // com.huawei.keyguard.service.IPictures
            public Bitmap getBitmap() throws RemoteException {
                return bitmap;
            }
        });
    }

    public void setOriginBitmapCopy(final Bitmap bitmap) {
        // Has the same effect as setOriginBitmap: a new stub captures the bitmap reference, and no
        // copy is made here.
        if (bitmap == null) {
            return;
        }
        this.bitmapBundle.putBinder(ORIGIN_BITMAP_KEY, new IPictures.Stub() {
            @Override // com.huawei.keyguard.service.IPictures
            public Bitmap getBitmap() throws RemoteException {
                return bitmap;
            }
        });
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Field order must match the parcel constructor exactly. The bundle goes second and the
        // two parts last; writeParcelable lets either part be null.
        parcel.writeInt(this.pictureId);
        parcel.writeBundle(this.bitmapBundle);
        parcel.writeString(this.name);
        parcel.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.visible ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.locked ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.category);
        parcel.writeInt(this.rank);
        parcel.writeInt(this.position);
        parcel.writeParcelable(this.mIdentityInfo, i);
        parcel.writeParcelable(this.mDescriptionInfo, i);
    }
}
