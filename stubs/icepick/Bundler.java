// Stand-in for Icepick: a custom writer of one field type; the app's helpers register none.
package icepick;

public interface Bundler<T> {
}
