// Replacement backend (stubs/), the points shop's goods, redemptions and delivery addresses.
// Goods come from the data file's "shopGoods" (GoodsInfo fields; goodsType C interest coupon,
// V consumption voucher, E physical goods; logoUrl is a placeholder picture served here).
// A redemption debits account.points and adds a spending entry to account.scoreRecords
// (ScoreRecord fields, scoreType "0", consumeDate yyyyMMddHHmmss), then:
//   C  adds a CouponItem to account.coupons (status 0 unused, effDate/expDate yyyyMMdd);
//   V  adds to account.exchanges a CouponItem plus goodsType "V", goodsBaseId, score, createDate;
//   E  (loyalty/redeem/goods, to an address) adds to account.exchanges an ExchangeOrder plus
//      goodsType "E", goodsBaseId.
// Addresses: account.addresses holds AddressInfo objects (id, name, mobileNo, province, city,
// district, detailAddress, defaultFlag); exactly one is the default while any exist.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class ShopArea extends Area {

    static final int MAX_REMARK = 60;
    static final int MAX_NAME = 20;
    static final int MAX_DETAIL = 60;

    public ShopArea(Store store) {
        super(store);
    }

    @Override
    public void register(Routes routes) {
        routes.add("GET", "loyalty/goods", this::goods);
        routes.add("GET", "loyalty/goods/detail", this::goods);
        routes.addPrefix("GET", "loyalty/goods/image/", this::image);
        routes.add("*", "loyalty/redeem", this::redeem);
        routes.add("POST", "loyalty/redeem/goods", this::redeemGoods);

        routes.add("POST", "address", this::addAddress);
        routes.add("POST", "address/save", this::saveAddress);
        routes.add("GET", "address/list", this::listAddresses);
        routes.add("GET", "address/default", this::defaultAddress);
        routes.addPrefix("PUT", "address/default/", this::makeDefault);
        routes.addPrefix("DELETE", "address/", this::deleteAddress);
    }

    // --- goods ---------------------------------------------------------------------------

    /** A bare array of the goods of one type (goodsType C, V or E). */
    private Object goods(Call call) throws ApiError {
        String type = call.required("goodsType");
        String base = call.baseUrl();
        JsonArray list = new JsonArray();
        for (JsonElement element : store.catalogue("shopGoods").getAsJsonArray()) {
            JsonObject goods = element.getAsJsonObject();
            if (goods.get("goodsType").getAsString().equals(type)) {
                list.add(shown(goods, base));
            }
        }
        return list;
    }

    private static JsonObject shown(JsonObject goods, String base) {
        JsonObject out = goods.deepCopy();
        out.remove("color");
        out.addProperty("logoUrl", logoUrl(goods, base));
        return out;
    }

    /** The placeholder picture of the goods, served by image(). */
    private static String logoUrl(JsonObject goods, String base) {
        return base + "loyalty/goods/image/" + goods.get("goodsBaseId").getAsString() + ".png";
    }

    private Object image(Call call) throws ApiError {
        JsonObject goods = goods(call.tail().replace(".png", ""));
        return Reply.solidPng(200, 120, goods.get("color").getAsString());
    }

    private JsonObject goods(String id) throws ApiError {
        if (id != null) {
            for (JsonElement element : store.catalogue("shopGoods").getAsJsonArray()) {
                if (element.getAsJsonObject().get("goodsBaseId").getAsString().equals(id)) {
                    return element.getAsJsonObject();
                }
            }
        }
        throw ApiError.notFound("商品不存在");
    }

    // --- redemptions ---------------------------------------------------------------------

    /** A coupon (C) or voucher (V) for points; goodsBaseId (or goodsBaseCode) as a parameter. */
    private Object redeem(Call call) throws ApiError {
        Account account = call.account();
        String id = call.param("goodsBaseId") != null ? call.param("goodsBaseId") : call.param("goodsBaseCode");
        JsonObject goods = goods(id);
        String type = goods.get("goodsType").getAsString();
        if ("E".equals(type)) {
            throw ApiError.badRequest("21", "实物商品请填写收货地址后兑换");
        }
        String base = call.baseUrl();
        synchronized (account) {
            debit(account, goods);
            JsonObject coupon = coupon(goods, base);
            if ("C".equals(type)) {
                account.coupons.add(coupon);
            } else {
                coupon.addProperty("goodsType", type);
                coupon.addProperty("goodsBaseId", goods.get("goodsBaseId").getAsString());
                coupon.addProperty("score", goods.get("score").getAsInt());
                coupon.addProperty("createDate", stamp(new Date()));
                account.exchanges.add(0, coupon);
            }
        }
        return ok("兑换成功");
    }

    /** Physical goods to one of the customer's addresses, with a remark: JSON ExchangeRequest. */
    private Object redeemGoods(Call call) throws ApiError {
        Account account = call.account();
        JsonObject request = call.json(JsonObject.class);
        JsonObject goods = goods(text(request, "goodsBaseId"));
        if (!"E".equals(goods.get("goodsType").getAsString())) {
            throw ApiError.badRequest("21", "该商品不是实物商品");
        }
        String remark = text(request, "remark");
        if (remark.codePointCount(0, remark.length()) > MAX_REMARK) {
            throw ApiError.badRequest("10", "备注不能超过" + MAX_REMARK + "个字");
        }
        synchronized (account) {
            JsonObject address = address(account, text(request, "deliveryAddrId"));
            debit(account, goods);
            JsonObject order = new JsonObject();
            order.addProperty("orderId", "E" + System.currentTimeMillis() + account.exchanges.size());
            order.addProperty("goodsType", "E");
            order.addProperty("goodsBaseId", goods.get("goodsBaseId").getAsString());
            order.addProperty("name", goods.get("goodsName").getAsString());
            order.addProperty("remark", remark);
            order.addProperty("score", goods.get("score").getAsInt());
            for (String field : new String[]{"province", "city", "district", "detailAddress"}) {
                order.addProperty(field, text(address, field));
            }
            order.addProperty("contactName", text(address, "name"));
            order.addProperty("contactMobileNo", text(address, "mobileNo"));
            order.addProperty("logisticsCompany", "");
            order.addProperty("logisticsOrderId", "");
            order.addProperty("logoUrl", logoUrl(goods, call.baseUrl()));
            order.addProperty("deliveryStatus", "待发货");
            order.addProperty("createDate", stamp(new Date()));
            account.exchanges.add(0, order);
        }
        return ok("兑换成功");
    }

    /** Takes the goods' score from the balance and records the spending; refuses when too few. */
    private static void debit(Account account, JsonObject goods) throws ApiError {
        int score = goods.get("score").getAsInt();
        if (account.points < score) {
            throw ApiError.badRequest("20", "积分不足，当前可用积分" + account.points);
        }
        account.points -= score;
        JsonObject record = new JsonObject();
        record.addProperty("score", score);
        record.addProperty("scoreType", "0");
        record.addProperty("reason", "兑换" + goods.get("goodsName").getAsString());
        record.addProperty("consumeDate", stamp(new Date()));
        record.addProperty("obtainDate", "");
        account.scoreRecords.add(0, record);
    }

    /** The CouponItem a coupon or voucher goods becomes, valid from today for its ownDays. */
    private static JsonObject coupon(JsonObject goods, String base) {
        Calendar until = Calendar.getInstance();
        until.add(Calendar.DAY_OF_MONTH, goods.get("ownDays").getAsInt());
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        JsonObject coupon = new JsonObject();
        coupon.addProperty("name", goods.get("goodsName").getAsString());
        coupon.addProperty("code", goods.get("goodsBaseId").getAsString() + "-" + UUID.randomUUID().toString().substring(0, 8));
        coupon.addProperty("effDate", day.format(new Date()));
        coupon.addProperty("expDate", day.format(until.getTime()));
        coupon.addProperty("status", 0);
        coupon.addProperty("statusName", "未使用");
        coupon.addProperty("discountRate", goods.get("discountRate").getAsDouble());
        coupon.addProperty("usageScope", goods.get("consumeMinPrincipal").getAsInt() + "-" + goods.get("consumeMaxPrincipal").getAsInt());
        coupon.addProperty("obtainSource", "积分兑换");
        coupon.addProperty("description", goods.get("goodsDescription").getAsString());
        coupon.addProperty("logoUrl", logoUrl(goods, base));
        coupon.addProperty("details", goods.get("details").getAsString());
        return coupon;
    }

    // --- addresses -----------------------------------------------------------------------

    private Object listAddresses(Call call) throws ApiError {
        Account account = call.account();
        JsonArray list = new JsonArray();
        synchronized (account) {
            for (JsonObject address : account.addresses) {
                list.add(address.deepCopy());
            }
        }
        return list;
    }

    /** The default address, or 404 when the customer has none. */
    private Object defaultAddress(Call call) throws ApiError {
        Account account = call.account();
        synchronized (account) {
            for (JsonObject address : account.addresses) {
                if (address.get("defaultFlag").getAsBoolean()) {
                    return address.deepCopy();
                }
            }
        }
        throw ApiError.notFound("");
    }

    /** A new address (JSON AddressInfo); the first one becomes the default. */
    private Object addAddress(Call call) throws ApiError {
        Account account = call.account();
        JsonObject address = checked(call.json(JsonObject.class));
        synchronized (account) {
            address.addProperty("id", UUID.randomUUID().toString().replace("-", "").substring(0, 12));
            boolean first = account.addresses.isEmpty();
            address.addProperty("defaultFlag", first);
            account.addresses.add(address);
        }
        return ok("添加成功");
    }

    /** An edit of an existing address (JSON AddressInfo with id); the default stays as it was. */
    private Object saveAddress(Call call) throws ApiError {
        Account account = call.account();
        JsonObject request = call.json(JsonObject.class);
        JsonObject edited = checked(request);
        synchronized (account) {
            JsonObject address = address(account, text(request, "id"));
            for (String field : new String[]{"name", "mobileNo", "province", "city", "district", "detailAddress"}) {
                address.addProperty(field, text(edited, field));
            }
        }
        return ok("编辑成功");
    }

    private Object makeDefault(Call call) throws ApiError {
        Account account = call.account();
        synchronized (account) {
            JsonObject chosen = address(account, call.tail());
            for (JsonObject address : account.addresses) {
                address.addProperty("defaultFlag", address == chosen);
            }
        }
        return ok("设置成功");
    }

    /** Deletes an address that is not the default. */
    private Object deleteAddress(Call call) throws ApiError {
        Account account = call.account();
        synchronized (account) {
            JsonObject address = address(account, call.tail());
            if (address.get("defaultFlag").getAsBoolean() && account.addresses.size() > 1) {
                throw ApiError.badRequest("22", "默认地址不可删除");
            }
            account.addresses.removeIf(a -> a == address);
        }
        return ok("删除成功");
    }

    private static JsonObject address(Account account, String id) throws ApiError {
        for (JsonObject address : account.addresses) {
            if (text(address, "id").equals(id)) {
                return address;
            }
        }
        throw ApiError.notFound("收货地址不存在");
    }

    /** The fields of an AddressInfo, checked as the app's forms check them; the phone's spaces dropped. */
    private static JsonObject checked(JsonObject in) throws ApiError {
        JsonObject address = new JsonObject();
        String name = text(in, "name").trim();
        String mobileNo = text(in, "mobileNo").replace(" ", "");
        String detail = text(in, "detailAddress").trim();
        if (name.isEmpty() || name.codePointCount(0, name.length()) > MAX_NAME) {
            throw ApiError.badRequest("10", "姓名不能为空且不超过" + MAX_NAME + "个字");
        }
        if (!mobileNo.matches("1\\d{10}")) {
            throw ApiError.badRequest("10", "电话号码格式不对");
        }
        if (text(in, "province").isEmpty()) {
            throw ApiError.badRequest("10", "请选择所在地区");
        }
        if (detail.isEmpty() || detail.codePointCount(0, detail.length()) > MAX_DETAIL) {
            throw ApiError.badRequest("10", "详细地址不能为空且不超过" + MAX_DETAIL + "个字");
        }
        address.addProperty("name", name);
        address.addProperty("mobileNo", mobileNo);
        address.addProperty("province", text(in, "province"));
        address.addProperty("city", text(in, "city"));
        address.addProperty("district", text(in, "district"));
        address.addProperty("detailAddress", detail);
        return address;
    }

    /** Unlike Area.text, the value as sent, untrimmed. */
    protected static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String stamp(Date date) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(date);
    }
}
