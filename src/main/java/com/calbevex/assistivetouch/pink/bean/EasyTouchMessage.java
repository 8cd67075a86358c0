/*
 * Carries a captured notification across process and intent boundaries as a Parcelable. The
 * constructor that reads a Parcel and writeToParcel must handle the fields in the same order. The
 * equals/hashCode pair lets the service find a stored message again from a cancel broadcast that
 * has only the identifying fields.
 */
package com.calbevex.assistivetouch.pink.bean;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One notification captured from another app. The listener fills it and sends it in the extra
 * "easytouchMessage"; the service keeps it in EasyTouchService.messages and the popup and the
 * message list show it.
 */
public class EasyTouchMessage implements Parcelable {

    public String packageName;
    public String title;
    /** The ticker text, replaced by the notification's "android.text" when that is set. */
    public String text;
    /** The last bitmap found in the notification's content view, or null. */
    public Bitmap icon;
    public long time;
    public PendingIntent pendingIntent;
    public int id;
    public String tag;
    /** The notification key, only set on API 20 and above. */
    public String key;

    public EasyTouchMessage() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side only shifts every later read onto the wrong data.
     */
    protected EasyTouchMessage(Parcel in) {
        packageName = in.readString();
        title = in.readString();
        text = in.readString();
        icon = in.readParcelable(Bitmap.class.getClassLoader());
        time = in.readLong();
        pendingIntent = in.readParcelable(PendingIntent.class.getClassLoader());
        id = in.readInt();
        tag = in.readString();
        key = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(title);
        dest.writeString(text);
        // A null icon or pendingIntent is written as a null marker and read back as null, so both
        // stay optional.
        dest.writeParcelable(icon, flags);
        dest.writeLong(time);
        dest.writeParcelable(pendingIntent, flags);
        dest.writeInt(id);
        dest.writeString(tag);
        dest.writeString(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two messages are the same notification when their keys match, or, without keys, when
     * package, id and tag match. The cancel broadcast carries only these fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EasyTouchMessage)) return false;
        EasyTouchMessage other = (EasyTouchMessage) o;
        // Keys win only when both sides have one. If either key is null, say on a device below API
        // 20, the comparison falls back to package, id and tag.
        if (key != null && other.key != null) {
            return key.equals(other.key);
        }
        return id == other.id && TextUtils.equals(packageName, other.packageName)
                && TextUtils.equals(tag, other.tag);
    }

    @Override
    public int hashCode() {
        // Combines package, id and tag with the usual multiplier 31, and a null package or tag
        // counts as 0.
        int result = packageName != null ? packageName.hashCode() : 0;
        result = 31 * result + id;
        return 31 * result + (tag != null ? tag.hashCode() : 0);
    }

    /**
     * Parcelable needs this static CREATOR. It rebuilds each message through the protected Parcel
     * constructor.
     */
    public static final Creator<EasyTouchMessage> CREATOR = new Creator<EasyTouchMessage>() {
        @Override
        public EasyTouchMessage createFromParcel(Parcel in) {
            return new EasyTouchMessage(in);
        }

        @Override
        public EasyTouchMessage[] newArray(int size) {
            return new EasyTouchMessage[size];
        }
    };
}
