/*
 * Holds a link's display text, target url, optional label and an external flag, and implements
 * Parcelable so it can travel in Android bundles and intents.
 */
package com.selvimex.core.android.detail.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LinkInfo implements Parcelable {

    public static final Creator<LinkInfo> CREATOR = new Creator<LinkInfo>() {
        @Override
        public LinkInfo createFromParcel(Parcel in) {
            return new LinkInfo(in);
        }

        @Override
        public LinkInfo[] newArray(int size) {
            return new LinkInfo[size];
        }
    };
    private final String text;
  private final String url;
  private final String label;
  private final boolean external;

  /**
   * Uses the url as the display text too, with a null label and external false.
   */
  public LinkInfo(String url) {
    this(url, url, null, false);
  }

  public LinkInfo(String text, String url, String label, boolean external) {
    this.text = text;
    this.url = url;
    this.label = label;
    this.external = external;
  }

    /**
     * Reads in the order writeToParcel writes (text, label, external byte, url), which is not the
     * field declaration order. Any change to one method must be mirrored in the other.
     */
    protected LinkInfo(Parcel in) {
        text = in.readString();
        label = in.readString();
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        external = in.readByte() != 0;
        url = in.readString();
    }

    public String getUrl() {
    return url;
  }

  public String getText() {
    return text;
  }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(label);
        dest.writeByte((byte) (external ? 1 : 0));
        dest.writeString(url);
    }
}
