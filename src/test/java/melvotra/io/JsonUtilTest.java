/*
 * Tests JsonUtil on objects parsed by json-simple. It covers typed reads through Prop and the getX
 * helpers, including numeric narrowing, Point3d and Vector3d from three-element arrays, lists,
 * enums and converters. It then covers writing values back as JSONArrays, and finally the results
 * for missing keys and unusable values.
 */
package melvotra.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.jupiter.api.Test;

class JsonUtilTest {

    private static JSONObject parse(String text) throws Exception {
        return (JSONObject) new JSONParser().parse(text);
    }

    @Test
    void readsTypedValues() throws Exception {
        JSONObject obj = parse("{\"count\": 300, \"ratio\": 0.1, \"pos\": [1, 2.5, 3],"
                + " \"dir\": [0, 0, 1], \"unit\": \"SECONDS\", \"tags\": [\"a\", \"b\"]}");

        JsonUtil.Prop<Double> count = new JsonUtil.Prop<>("count", Double.class, 0.0);
        assertTrue(JsonUtil.isDefined(obj, count));
        assertEquals(300.0, JsonUtil.get(obj, count));
        // Narrowing 300 to byte wraps around: 300 - 256 = 44.
        assertEquals((byte) 44, JsonUtil.get(obj, new JsonUtil.Prop<>("count", Byte.class, (byte) 0)));
        assertEquals(new Point3d(1, 2.5, 3), JsonUtil.get(obj, new JsonUtil.Prop<>("pos", Point3d.class, new Point3d())));
        // A Prop can carry a converter function instead of a class; here the default is "" and the
        // raw value is lowercased.
        assertEquals("seconds", JsonUtil.get(obj, new JsonUtil.Prop<>("unit", "", o -> o.toString().toLowerCase())));
        assertEquals(300, JsonUtil.getNum(obj, "count").intValue());
        assertEquals((byte) 44, JsonUtil.getByte(obj, "count"));
        assertEquals(300, JsonUtil.getInt(obj, "count"));
        assertEquals(300L, JsonUtil.getLong(obj, "count"));
        assertEquals(0.1, JsonUtil.getDouble(obj, "ratio"));
        // The expected value is 0.1 rounded to float and widened back to double.
        assertEquals(0.10000000149011612, JsonUtil.getFloat(obj, "ratio"));
        assertEquals(new Point3d(1, 2.5, 3), JsonUtil.getPoint3d(obj, "pos"));
        assertEquals(new Vector3d(0, 0, 1), JsonUtil.getVector3d(obj, "dir"));
        assertEquals(List.of("A", "B"),
                JsonUtil.getList((JSONArray) obj.get("tags"), o -> o.toString().toUpperCase()));
        // The enum is looked up by the stored name "SECONDS"; the lowercase "seconds" in the last
        // test does not match and throws IllegalArgumentException.
        assertEquals(TimeUnit.SECONDS, JsonUtil.getEnum(obj, "unit", TimeUnit.class));
    }

    @Test
    void writesArrays() {
        // Point3d coordinates are doubles, so they are written with a decimal point.
        assertEquals("[1.0,2.0,3.0]", JsonUtil.toJson(new Point3d(1, 2, 3)).toJSONString());
        assertNull(JsonUtil.toJson((Point3d) null));
        assertEquals("[1,\"a\"]", JsonUtil.toJson(1, "a").toJSONString());
        assertEquals("[\"x\",\"y\"]", JsonUtil.toJson(List.of("x", "y")).toJSONString());
        // A mapping function converts each element, here turning each Point3d into its own inner
        // array.
        assertEquals("[[1.0,2.0,3.0]]",
                JsonUtil.toJson(List.of(new Point3d(1, 2, 3)), JsonUtil::toJson).toJSONString());
    }

    @Test
    void missingOrWrongValues() throws Exception {
        JSONObject obj = parse("{\"unit\": \"seconds\"}");

        JsonUtil.Prop<String> name = new JsonUtil.Prop<>("name", String.class, "none");
        assertFalse(JsonUtil.isDefined(obj, name));
        assertEquals("none", JsonUtil.get(obj, name));
        // "seconds" is not a number, so the given fallback 7 is returned.
        assertEquals(7, JsonUtil.getNum(obj, "unit", 7));
        // Without the flag a missing point reads as null; passing false makes it throw instead,
        // and the same holds for Vector3d.
        assertNull(JsonUtil.getPoint3d(obj, "pos"));
        assertThrows(NullPointerException.class, () -> JsonUtil.getPoint3d(obj, "pos", false));
        assertNull(JsonUtil.getVector3d(obj, "dir"));
        assertThrows(NullPointerException.class, () -> JsonUtil.getVector3d(obj, "dir", false));
        assertNull(JsonUtil.getEnum(obj, "missing", TimeUnit.class));
        assertThrows(IllegalArgumentException.class, () -> JsonUtil.getEnum(obj, "unit", TimeUnit.class));
    }
}
