// Replacement backend (stubs/), common lookups from the data file: the banks with their limits
// (a bare JSON array of BankLimit) and the dictionaries by key (a bare JSON object code -> label).
package backend;

import com.google.gson.JsonElement;

public class CommonArea extends Area {

    public CommonArea(Store store) {
        super(store);
    }

    @Override
    public void register(Routes routes) {
        routes.add("GET", "common/banks", this::banks);
        routes.add("*", "common/dic-map", this::dictionary);
    }

    private Object banks(Call call) {
        return store.catalogue("banks");
    }

    private Object dictionary(Call call) throws ApiError {
        String key = call.required("key");
        JsonElement dictionary = store.catalogue("dictionaries").getAsJsonObject().get(key);
        if (dictionary == null) {
            throw ApiError.notFound("no dictionary " + key);
        }
        return dictionary;
    }
}
