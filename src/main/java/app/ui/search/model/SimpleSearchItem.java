/*
 * Search item that holds a name, a source text and a checked flag, and builds its display label
 * lazily from the text. writeToParcel writes the name, the text and then a checked byte, and the
 * Parcel constructor reads them back in that same order, which CREATOR relies on to rebuild items.
 */
package app.ui.search.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;

public class SimpleSearchItem implements SearchItem {
    /**
     * The Parcel framework reads this static field to recreate items, calling the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<SimpleSearchItem> CREATOR = new Parcelable.Creator<SimpleSearchItem>() {
        @Override
        public SimpleSearchItem createFromParcel(Parcel source) {
            return new SimpleSearchItem(source);
        }

        @Override
        public SimpleSearchItem[] newArray(int size) {
            return new SimpleSearchItem[size];
        }
    };

    protected String name;

    protected String text;

    protected boolean checked;

    /**
     * Cache for getDisplayText. It is not parcelled, so a restored item rebuilds it on first use.
     */
    protected Spannable label;

    public SimpleSearchItem(String name, String text, boolean checked) {
        super();
        this.name = name;
        this.text = text;
        this.checked = checked;

    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * Subclasses can override this to return styled text; the base version wraps the text without
     * any spans.
     */
    protected Spannable createLabel() {
        return new SpannableString(text);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Spannable getDisplayText() {
        // The label is built on the first call and returned from then on, so a later change to
        // text or an override does not affect a label that already exists.
        if (label == null){
            label = createLabel();
        }
        return label;
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled data contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.text);
        // The flag is stored as one byte, 1 for true and 0 for false, and read back by the Parcel
        // constructor.
        dest.writeByte(checked ? (byte) 1 : (byte) 0);
    }

    protected SimpleSearchItem(Parcel in) {
        this.name = in.readString();
        this.text = in.readString();
        // Any nonzero byte reads back as true, not only 1.
        this.checked = in.readByte() != 0;
    }
}
