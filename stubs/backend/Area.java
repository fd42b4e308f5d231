// Replacement backend (stubs/): one area of the API (accounts, credit, loans, shop, ...). Each area
// is its own file and registers its paths in register(); Server lists the areas.
package backend;

public abstract class Area {

    protected final Store store;

    protected Area(Store store) {
        this.store = store;
    }

    public abstract void register(Routes routes);

    /** The body the app reads as success: {"code":"0","status":"OK","message":...}. */
    protected static java.util.Map<String, String> ok(String message) {
        java.util.Map<String, String> body = new java.util.LinkedHashMap<String, String>();
        body.put("code", "0");
        body.put("status", "OK");
        body.put("message", message);
        return body;
    }
}
