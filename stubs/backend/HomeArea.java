// Replacement backend (stubs/), main screen: the banners (a bare JSON array of Banner) from the data
// file. Each banner's picture is a plain placeholder in its colour and its link a small page with
// its text, both served here.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class HomeArea extends Area {

    public HomeArea(Store store) {
        super(store);
    }

    @Override
    public void register(Routes routes) {
        routes.add("GET", "banner", this::banners);
        routes.addPrefix("GET", "banner/image/", this::image);
        routes.addPrefix("GET", "banner/page/", this::page);
    }

    private Object banners(Call call) {
        String base = call.baseUrl();
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement element : store.catalogue("banners").getAsJsonArray()) {
            JsonObject banner = element.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.addProperty("id", banner.get("id").getAsString());
            out.addProperty("title", banner.get("title").getAsString());
            out.addProperty("linkUrl", base + "banner/page/" + banner.get("id").getAsString());
            out.addProperty("displayOrder", banner.get("displayOrder").getAsInt());
            out.addProperty("photoUrl", base + "banner/image/" + banner.get("id").getAsString() + ".png");
            list.add(out);
        }
        return byDisplayOrder(list);
    }

    private Object image(Call call) throws ApiError {
        JsonObject banner = banner(call.tail().replace(".png", ""));
        return Reply.solidPng(750, 300, banner.get("color").getAsString());
    }

    private Object page(Call call) throws ApiError {
        JsonObject banner = banner(call.tail());
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + banner.get("title").getAsString()
                + "</title></head><body><h3>" + banner.get("title").getAsString() + "</h3><p>"
                + banner.get("text").getAsString() + "</p></body></html>";
        return new Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject banner(String id) throws ApiError {
        for (JsonElement element : store.catalogue("banners").getAsJsonArray()) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw ApiError.notFound("no banner " + id);
    }
}
