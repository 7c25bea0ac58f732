// Stand-in for Icepick: the bases of the generated $$Icepick helpers, which save and restore the
// @State fields of one class.
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.Map;

public class Injector {
    public static class Object<T> extends Injector {
        public void restore(T target, Bundle state) {
        }

        public void save(T target, Bundle state) {
        }
    }

    /** Keeps the helper's keys apart from other helpers' by a per-class prefix. */
    public static class Helper {
        private final String prefix;

        public Helper(String prefix, Map<String, Bundler<?>> bundlers) {
            // The bundlers are ignored here, unlike Icepick, which uses them for fields with a
            // custom Bundler.
            this.prefix = prefix;
        }

        public Parcelable getParcelable(Bundle state, String key) {
            return state.getParcelable(prefix + key);
        }

        public void putParcelable(Bundle state, String key, Parcelable value) {
            state.putParcelable(prefix + key, value);
        }
    }
}
