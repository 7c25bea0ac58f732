/*
 * Callback that takes two values, possibly of different types, and returns nothing.
 */
package app.function;

public interface PairConsumer<T, U> {
    void accept(T t, U u);
}
