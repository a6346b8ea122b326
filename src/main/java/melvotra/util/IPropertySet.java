/*
 * Declares only the nested Prop holder, which pairs a key of any type with a default value; both
 * are public final fields set once by the constructor.
 */
package melvotra.util;

/**
 * A set of properties, each named by a key and having a default value.
 */
public interface IPropertySet {

    /**
     * A property: its key and the value it takes when it is not set.
     *
     * @param <T> type of the property's value
     */
    public static class Prop<T> {
        public final Object key;
        public final T defVal;

        /**
         * @param key    the property's key
         * @param defVal the value used when the property is not set
         */
        public Prop(Object key, T defVal) {
            this.key = key;
            this.defVal = defVal;
        }
    }
}
