/*
 * Stand-in for the camera library io.fotoapparat (not served here; the camera is a device): selectors, which choose one of the values a camera offers, or null.
 */
package io.fotoapparat.selector;

import kotlin.jvm.functions.Function1;

public final class SelectorsKt {
    /**
     * The choice of the first selector that makes one.
     */
    @SafeVarargs
    public static <T> Function1<Iterable<T>, T> firstAvailable(final Function1<Iterable<T>, T>... selectors) {
        return new Function1<Iterable<T>, T>() {
            @Override
            public T invoke(Iterable<T> offered) {
                for (Function1<Iterable<T>, T> selector : selectors) {
                    T choice = selector.invoke(offered);
                    if (choice != null) return choice;
                }
                return null;
            }
        };
    }

    static <T> Function1<Iterable<T>, T> single(final T value) {
        return new Function1<Iterable<T>, T>() {
            @Override
            public T invoke(Iterable<T> offered) {
                for (T candidate : offered) {
                    if (candidate.equals(value)) return candidate;
                }
                return null;
            }
        };
    }

    static <T extends Comparable<T>> Function1<Iterable<T>, T> highest() {
        return new Function1<Iterable<T>, T>() {
            @Override
            public T invoke(Iterable<T> offered) {
                T best = null;
                for (T candidate : offered) {
                    if (best == null || candidate.compareTo(best) > 0) best = candidate;
                }
                return best;
            }
        };
    }
}
