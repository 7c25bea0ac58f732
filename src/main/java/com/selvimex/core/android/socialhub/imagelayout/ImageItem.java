/*
 * Parcelable model of one tile in the image layout. The kind code sets its role: 1 is a link, 2 a
 * plain image, 3 a featured item and 4 a full-width featured item. Each constructor maps one
 * source model to a kind. The layout span and caption are set later. Parcel reads and writes must
 * keep the same field order.
 */
package com.selvimex.core.android.socialhub.imagelayout;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvimex.core.android.searchapi.generic.model.detail.LabeledLinkRealm;
import com.selvimex.core.android.searchapi.socialhub.realm.model.ui.SHImageUI;

public class ImageItem implements Parcelable {

  public static ImageItem create(final String link, final String thumbnailUrl) {
    // Builds a featured item (kind 3) with unknown size, stored as -1 by -1.
    return new ImageItem(link, thumbnailUrl, -1, -1, 3);
  }

  public ImageItem(final String url, final String thumbnailUrl, final int w, final int h, final int kind) {
    this.url = url;
    this.thumbnailUrl = thumbnailUrl;
    this.width = w;
    this.height = h;
    this.kind = kind;
  }

  private String url;
  private String title;
  private String thumbnailUrl;
  private int width;
  private int height;
  private int kind;
  private String caption;
  private int layoutSpan;

  public String getCaption() {
    return caption;
  }

  /**
   * For example, 1600 by 900 gives about 1.78. An unknown size of -1 by -1 gives 1.0.
   */
  public float getAspectRatio() {
    return width / (float) height;
  }

  public int getLayoutSpan() {
    return layoutSpan;
  }

  public String getThumbnailUrl() {
    return thumbnailUrl;
  }

  public String getUrl() {
    return url;
  }

  public String getTitle() {
    return title;
  }

  public boolean isLink() {
    return kind == 1;
  }

  public boolean isImage() {
    return kind == 2;
  }

  public boolean isFeatured() {
    // Kind 4 also counts as featured, so full-width items pass both checks.
    return kind == 3 || kind == 4;
  }

  public boolean isFullWidth() {
    return kind == 4;
  }

  public void setCaption(final String caption) {
    this.caption = caption;
  }

  public void setLayoutSpan(final int layoutSpan) {
    this.layoutSpan = layoutSpan;
  }

  public ImageItem(final String url, final int w, final int h, final int kind) {
    // Uses the full URL as the thumbnail too.
    this(url, url, w, h, kind);
  }

  public ImageItem(final SHImageUI realmImage) {
    this(realmImage.getUrl(), realmImage.getThumbnailUrl(), realmImage.getWidth(), realmImage.getHeight(), 2);
  }

  public ImageItem(FeaturedImage featuredImage) {
    // Featured images have no known size, so width and height are -1. The full-width flag picks
    // kind 4 over kind 3.
    this(featuredImage.getUrl(), -1, -1, featuredImage.isFullWidth() ? 4 : 3);
    this.title = featuredImage.getTitle();
  }

  public ImageItem(LabeledLinkRealm labeledLinkRealm) {
    this(labeledLinkRealm.getHref(), -1, -1, 1);
  }

  //
  //Parcelable implementation
  //

  protected ImageItem(final Parcel in) {
    // Fields are read in exactly the order writeToParcel writes them. A change to one side must be
    // made on the other, or values land in the wrong fields.
    url = in.readString();
    title = in.readString();
    thumbnailUrl = in.readString();
    width = in.readInt();
    height = in.readInt();
    kind = in.readInt();
    caption = in.readString();
    layoutSpan = in.readInt();
  }

  /**
   * Android uses this to rebuild items, for example when GalleryFragment reads its image list from
   * the arguments bundle.
   */
  public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
    @Override
    public ImageItem createFromParcel(final Parcel in) {
      return new ImageItem(in);
    }

    @Override
    public ImageItem[] newArray(final int size) {
      return new ImageItem[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeString(url);
    dest.writeString(title);
    dest.writeString(thumbnailUrl);
    dest.writeInt(width);
    dest.writeInt(height);
    dest.writeInt(kind);
    dest.writeString(caption);
    dest.writeInt(layoutSpan);
  }
}
