/*
 * Reads typed values out of json-simple objects and arrays and builds JSONArrays from Java values.
 * Numbers are read through Number and then narrowed or widened, because json-simple's parser gives
 * back integers as Long and decimals as Double. A three-element numeric array maps to a vecmath
 * Point3d or Vector3d. Prop pairs a key and a default value with a converter, so get can return
 * the default for an absent key and a converted value otherwise.
 */
package melvotra.io;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import javax.vecmath.Point3d;
import javax.vecmath.Tuple3d;
import javax.vecmath.Vector3d;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import melvotra.util.IPropertySet;

public class JsonUtil {

    public static class Prop<T> extends IPropertySet.Prop<T> {
        public final Function<Object, T> fromJson;

        public Prop(Object key, Class<T> type, T defVal) {
            this(key, defVal, getDefaultFromJson(type));
        }

        public Prop(Object key, T defVal, Function<Object, T> fromJson) {
            super(key, defVal);
            this.fromJson = fromJson;
        }

        /**
         * Picks the converter from the class. For example, an Integer prop reading a Long 42
         * returns 42 via intValue. Number types outside the six listed, and any other type, fall
         * through to a plain cast, which throws ClassCastException on a mismatch.
         */
        private static <T> Function<Object, T> getDefaultFromJson(Class<T> type) {
            if (Number.class.isAssignableFrom(type)) {
                if (Double.class.isAssignableFrom(type)) {
                    return (o) -> (T) toNum(o, Number::doubleValue);
                } else if (Float.class.isAssignableFrom(type)) {
                    return (o) -> (T) toNum(o, Number::floatValue);
                } else if (Integer.class.isAssignableFrom(type)) {
                    return (o) -> (T) toNum(o, Number::intValue);
                } else if (Long.class.isAssignableFrom(type)) {
                    return (o) -> (T) toNum(o, Number::longValue);
                } else if (Byte.class.isAssignableFrom(type)) {
                    return (o) -> (T) toNum(o, Number::byteValue);
                } else if (Short.class.isAssignableFrom(type)) {
                    return (o) -> (T) toNum(o, Number::shortValue);
                }
            } else if (Point3d.class.isAssignableFrom(type)) {
                return (o) -> (T) JsonUtil.getPoint3d((JSONArray) o);
            } else if (Vector3d.class.isAssignableFrom(type)) {
                return (o) -> (T) JsonUtil.getVector3d((JSONArray) o);
            }
            return (o) -> type.cast(o);
        }

        private static <T extends Number> T toNum(Object obj, Function<Number, T> convert) {
            return convert.apply((Number) obj);
        }
    }

    public static <T> boolean isDefined(JSONObject obj, Prop<T> prop) {
        return obj.containsKey(prop.key);
    }

    /**
     * A key that is present but maps to null still goes through the converter instead of returning
     * the default.
     */
    public static <T> T get(JSONObject jobj, Prop<T> prop) {
        if (!jobj.containsKey(prop.key)) {
            return prop.defVal;
        } else {
            Object val = jobj.get(prop.key);
            return prop.fromJson.apply(val);
        }
    }

    /**
     * Returns the default both when the key is absent and when its value is not a Number, for
     * example a String.
     */
    public static Number getNum(JSONObject obj, String key, Number defVal) {
        Object val = obj.get(key);
        return (val instanceof Number) ? ((Number) val) : defVal;
    }

    /**
     * An absent key makes this return null, so the primitive getters below throw
     * NullPointerException for it.
     */
    public static Number getNum(JSONObject obj, String key) {
        return getNum(obj.get(key));
    }

    public static byte getByte(JSONObject obj, String key) {
        return getNum(obj, key).byteValue();
    }

    public static int getInt(JSONObject obj, String key) {
        return getNum(obj, key).intValue();
    }

    public static long getLong(JSONObject obj, String key) {
        return getNum(obj, key).longValue();
    }

    public static double getDouble(JSONObject obj, String key) {
        return getNum(obj, key).doubleValue();
    }

    /**
     * The value is rounded to float precision and then widened to double, so 0.1 comes back as
     * about 0.10000000149.
     */
    public static double getFloat(JSONObject obj, String key) {
        return getNum(obj, key).floatValue();
    }

    public static Number getNum(Object jsonVal) {
        return (Number) jsonVal;
    }

    public static Point3d getPoint3d(JSONObject obj, String key) {
        return getPoint3d(obj, key, true);
    }

    /**
     * A null array gives null when nullAllowed is true and NullPointerException otherwise.
     */
    public static Point3d getPoint3d(JSONObject obj, String key, boolean nullAllowed) {
        JSONArray arr = (JSONArray) obj.get(key);
        if (arr == null && !nullAllowed) {
            throw new NullPointerException();
        }
        return getPoint3d(arr);
    }

    /**
     * Reads only the first three elements. Any extras are ignored, and fewer than three throws
     * IndexOutOfBoundsException.
     */
    public static Point3d getPoint3d(JSONArray arr) {
        if (arr == null) {
            return null;
        }
        return new Point3d(((Number) arr.get(0)).doubleValue(),
                ((Number) arr.get(1)).doubleValue(),
                ((Number) arr.get(2)).doubleValue());
    }

    public static Vector3d getVector3d(JSONObject obj, String key) {
        return getVector3d(obj, key, true);
    }

    public static Vector3d getVector3d(JSONObject obj, String key, boolean nullAllowed) {
        JSONArray arr = (JSONArray) obj.get(key);
        if (arr == null) {
            if (nullAllowed) {
                return null;
            }
            throw new NullPointerException();
        }
        return getVector3d(arr);
    }

    /**
     * Unlike getPoint3d, there is no null check here, so the array must be non-null.
     */
    public static Vector3d getVector3d(JSONArray arr) {
        return new Vector3d(((Number) arr.get(0)).doubleValue(),
                ((Number) arr.get(1)).doubleValue(),
                ((Number) arr.get(2)).doubleValue());
    }

    public static <T> List<T> getList(JSONArray arr, Function<Object, T> parser) {
        List<T> result = new ArrayList<>(arr.size());
        for (int i = 0; i < arr.size(); ++i) {
            result.add(parser.apply(arr.get(i)));
        }
        return result;
    }

    /**
     * The stored text must match a constant name exactly, since Enum.valueOf throws
     * IllegalArgumentException otherwise. An absent key returns null.
     */
    public static <T extends Enum<T>> T getEnum(JSONObject jobj, String key, Class<T> enumType) {
        Object val = jobj.get(key);
        if (val == null) {
            return null;
        } else {
            return Enum.valueOf(enumType, val.toString());
        }
    }

    /**
     * The components are autoboxed, so the result is a JSONArray of three Doubles, or null for a
     * null tuple.
     */
    public static JSONArray toJson(Tuple3d v) {
        if (v == null) {
            return null;
        }
        return toJson(v.x, v.y, v.z);
    }

    public static <T> JSONArray toJson(T... values) {
        return toJson(Arrays.asList(values));
    }

    public static <T> JSONArray toJson(Collection<? extends T> coll) {
        return toJson(coll, (val) -> val);
    }

    /**
     * Keeps the collection's iteration order. The single-argument overload passes the identity
     * mapper, so its elements are added unchanged.
     */
    public static <T> JSONArray toJson(Collection<? extends T> coll, Function<T, Object> toJson) {
        JSONArray arr = new JSONArray();
        for (T elem : coll) {
            arr.add(toJson.apply(elem));
        }
        return arr;
    }
}
