// Replacement backend (stubs/): the table of paths. Each area registers its endpoints here with
// the HTTP method ("*" for any) and the path below the base URL, or a prefix whose rest is an id.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Routes {

    /** One endpoint: returns the object to send as JSON (a Reply for anything else), or throws ApiError. */
    public interface Endpoint {
        Object handle(Call call) throws ApiError;
    }

    private final Map<String, Endpoint> exact = new LinkedHashMap<String, Endpoint>();
    private final List<Object[]> prefixes = new ArrayList<Object[]>();

    public void add(String method, String path, Endpoint endpoint) {
        exact.put(method + " " + path, endpoint);
    }

    /** For "…PrefixUrl" constants: the caller appends an id, read with Call.tail(). */
    public void addPrefix(String method, String prefix, Endpoint endpoint) {
        prefixes.add(new Object[]{method, prefix, endpoint});
    }

    Endpoint find(String method, String path, String[] tail) {
        Endpoint endpoint = exact.get(method + " " + path);
        if (endpoint == null) {
            endpoint = exact.get("* " + path);
        }
        if (endpoint != null) {
            tail[0] = "";
            return endpoint;
        }
        for (Object[] prefix : prefixes) {
            String p = (String) prefix[1];
            if ((prefix[0].equals(method) || prefix[0].equals("*")) && path.startsWith(p) && path.length() > p.length()) {
                tail[0] = path.substring(p.length());
                return (Endpoint) prefix[2];
            }
        }
        return null;
    }
}
