/*
 * Wraps the map from request code to guide dialog tag so it can go into a saved-state Bundle and
 * be rebuilt after the activity is recreated. writeToParcel writes the entry count and then key
 * and value pairs. The Parcel constructor reads them back in that same order, so the two must
 * change together.
 */
package permission.guide;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class FragmentTagsState implements Parcelable {

    public FragmentTagsState(Map<Integer, String> tags) {
        this.tags = tags;
    }

    public Map<Integer, String> getTags() {
        return tags;
    }

    private Map<Integer, String> tags;

    @SuppressWarnings({"ConstantConditions", "WeakerAccess"})
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tags.size());
        for (Map.Entry<Integer, String> tag : tags.entrySet()) {
            // Keys go through writeValue so that the reader can cast readValue back to Integer.
            dest.writeValue(tag.getKey());
            dest.writeString(tag.getValue());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FragmentTagsState> CREATOR = new Parcelable.Creator<FragmentTagsState>() {
        public FragmentTagsState createFromParcel(Parcel in) {
            return new FragmentTagsState(in);
        }

        public FragmentTagsState[] newArray(int size) {
            return new FragmentTagsState[size];
        }
    };

    @SuppressWarnings({"ConstantConditions", "unchecked", "WeakerAccess"})
    protected FragmentTagsState(Parcel in) {
        int size = in.readInt();
        // The map is sized from the stored count to avoid rehashing while it refills.
        tags = new HashMap<Integer, String>(size);
        for (int i = 0; i < size; i++) {
            tags.put((Integer) in.readValue(Integer.class.getClassLoader()), in.readString());
        }
    }
}
