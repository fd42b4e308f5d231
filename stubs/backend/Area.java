// Replacement backend (stubs/): one area of the API (accounts, credit, loans, shop, ...). Each area
// is its own file and registers its paths in register(); Server lists the areas.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

public abstract class Area {

    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    protected final Store store;

    protected Area(Store store) {
        this.store = store;
    }

    public abstract void register(Routes routes);

    /** The body the app reads as success: {"code":"0","status":"OK","message":...}. */
    protected static java.util.Map<String, String> ok(String message) {
        return body("0", "OK", message);
    }

    /** The body of every answer with a code: {"code":...,"status":...,"message":...}. */
    static java.util.Map<String, String> body(String code, String status, String message) {
        java.util.Map<String, String> body = new java.util.LinkedHashMap<String, String>();
        body.put("code", code);
        body.put("status", status);
        body.put("message", message);
        return body;
    }

    /** Whether the text is a mobile number: 1 and ten more digits. */
    protected static boolean isMobileNo(String text) {
        return MOBILE.matcher(text).matches();
    }

    /** A field of a JSON body as trimmed text; "" when missing or null. */
    protected static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    /** Sorts catalogue entries by their displayOrder, in place; returns the list. */
    protected static List<JsonObject> byDisplayOrder(List<JsonObject> list) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return a.get("displayOrder").getAsInt() - b.get("displayOrder").getAsInt();
            }
        });
        return list;
    }
}
