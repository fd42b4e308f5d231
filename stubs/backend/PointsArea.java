// Replacement backend (stubs/), the points ledger, exchanges for interest coupons, invitations, the help centre's questions.
// Points: Account.points is the balance, Account.scoreRecords the ledger (ScoreRecord fields: score,
// scoreType "1" gained / "0" spent, reason, obtainDate / consumeDate yyyyMMddHHmmss), newest first.
// My coupons: Account.coupons (CouponItem fields). My exchanges: Account.exchanges, each with
// goodsType "V" (an electronic voucher, CouponItem fields) or "E" (a goods order, ExchangeOrder fields).
// Invitations: the invitation link is a page where a friend leaves a mobile number; the invitation
// is pending (未完成) until the friend's credit limit is granted, then completed (已完成) and the
// inviter earns INVITE_POINTS. Questions: the "faq" entry of the data file.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class PointsArea extends Area {

    static final int INVITE_POINTS = 100;

    /** Invitation code → the inviter's mobile number, and back. */
    private final Map<String, String> inviters = new HashMap<String, String>();
    private final Map<String, String> inviteCodes = new HashMap<String, String>();

    public PointsArea(Store store) {
        super(store);
    }

    @Override
    public void register(Routes routes) {
        routes.add("GET", "loyalty/list", this::ledger);
        routes.add("GET", "loyalty/score", this::score);
        routes.add("GET", "coupon/list", this::coupons);
        routes.add("GET", "treasure/voucher", call -> exchanges(call, "V"));
        routes.add("GET", "treasure/entity-goods", call -> exchanges(call, "E"));
        routes.add("GET", "invitation", this::invitations);
        routes.add("GET", "invitation/link", this::link);
        routes.addPrefix("*", "invitation/page/", this::page);
        routes.add("GET", "faq", this::faq);
        routes.add("GET", "faq/popular", this::popular);
        routes.add("GET", "faq/search", this::search);
    }

    static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /** ScoreSummary: the balance, the sums gained and spent, and the ledger. */
    private Object ledger(Call call) throws ApiError {
        Account account = call.account();
        settleInvitations(account);
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        synchronized (account) {
            int gained = 0;
            int spent = 0;
            JsonArray list = new JsonArray();
            for (JsonObject record : account.scoreRecords) {
                if ("1".equals(record.get("scoreType").getAsString())) {
                    gained += record.get("score").getAsInt();
                } else {
                    spent += record.get("score").getAsInt();
                }
                list.add(record);
            }
            body.put("totalScore", gained);
            body.put("consumedScore", spent);
            body.put("useableScore", account.points);
            body.put("loyaltyList", list);
        }
        return body;
    }

    /** IntOption: the balance. */
    private Object score(Call call) throws ApiError {
        Account account = call.account();
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("key", "useableScore");
        body.put("value", account.points);
        return body;
    }

    private Object coupons(Call call) throws ApiError {
        Account account = call.account();
        synchronized (account) {
            JsonArray list = new JsonArray();
            for (JsonObject coupon : account.coupons) {
                list.add(coupon);
            }
            return list;
        }
    }

    /** The exchanges of one kind, newest first. */
    private Object exchanges(Call call, String goodsType) throws ApiError {
        Account account = call.account();
        synchronized (account) {
            JsonArray list = new JsonArray();
            for (JsonObject exchange : account.exchanges) {
                if (exchange.has("goodsType") && goodsType.equals(exchange.get("goodsType").getAsString())) {
                    list.add(exchange);
                }
            }
            return list;
        }
    }

    // --- invitations -----------------------------------------------------------------------

    /** KeyValue: the inviter's link, the same on every call. */
    private Object link(Call call) throws ApiError {
        Account account = call.account();
        String code;
        synchronized (inviters) {
            code = inviteCodes.get(account.mobileNo);
            if (code == null) {
                code = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
                inviteCodes.put(account.mobileNo, code);
                inviters.put(code, account.mobileNo);
            }
        }
        Map<String, String> body = new LinkedHashMap<String, String>();
        body.put("key", "inviteLink");
        body.put("value", call.baseUrl() + "invitation/page/" + code);
        return body;
    }

    /** The invitation page: GET shows the form, POST with mobileNo records the invitation. */
    private Object page(Call call) throws ApiError {
        String inviter;
        synchronized (inviters) {
            inviter = inviters.get(call.tail());
        }
        Account account = inviter == null ? null : store.account(inviter);
        if (account == null) {
            throw ApiError.notFound("邀请链接无效");
        }
        String text;
        if ("POST".equals(call.method())) {
            String mobileNo = call.required("mobileNo");
            if (!isMobileNo(mobileNo)) {
                throw ApiError.badRequest("10", "手机号码格式不正确");
            }
            if (mobileNo.equals(inviter)) {
                throw ApiError.badRequest("10", "不能邀请自己");
            }
            synchronized (account) {
                for (JsonObject invitation : account.invitations) {
                    if (mobileNo.equals(invitation.get("mobileNo").getAsString())) {
                        throw ApiError.badRequest("10", "该号码已被邀请");
                    }
                }
                JsonObject invitation = new JsonObject();
                invitation.addProperty("mobileNo", mobileNo);
                invitation.addProperty("name", "");
                invitation.addProperty("inviteDate", now());
                invitation.addProperty("status", "未完成");
                account.invitations.add(0, invitation);
            }
            text = "<p>已接受邀请，申请额度后即可使用利息折扣券。</p>";
        } else {
            text = "<form method=\"post\"><p>送你8.5折利息折扣券</p><input name=\"mobileNo\" type=\"tel\">"
                    + "<button type=\"submit\">接受邀请</button></form>";
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>邀请</title></head><body>"
                + text + "</body></html>";
        return new Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** InviteRecord[]: pending and completed, newest first. */
    private Object invitations(Call call) throws ApiError {
        Account account = call.account();
        settleInvitations(account);
        synchronized (account) {
            JsonArray list = new JsonArray();
            for (JsonObject invitation : account.invitations) {
                list.add(invitation);
            }
            return list;
        }
    }

    /** Completes the pending invitations whose friend has been granted a limit, crediting the inviter. */
    private void settleInvitations(Account account) {
        synchronized (account) {
            for (JsonObject invitation : account.invitations) {
                if (!"未完成".equals(invitation.get("status").getAsString())) {
                    continue;
                }
                Account friend = store.account(invitation.get("mobileNo").getAsString());
                if (friend == null || !friend.granted()) {
                    continue;
                }
                invitation.addProperty("status", "已完成");
                invitation.addProperty("name", friend.name);
                JsonObject record = new JsonObject();
                record.addProperty("score", INVITE_POINTS);
                record.addProperty("scoreType", "1");
                record.addProperty("reason", "邀请好友");
                record.addProperty("obtainDate", now());
                account.scoreRecords.add(0, record);
                account.points += INVITE_POINTS;
            }
        }
    }

    // --- questions -------------------------------------------------------------------------

    /** QuestionAnswer[] of one category (catagory "1".."8"); empty when it has none. */
    private Object faq(Call call) throws ApiError {
        String category = call.required("catagory");
        JsonArray list = new JsonArray();
        for (JsonElement element : store.catalogue("faq").getAsJsonArray()) {
            if (category.equals(element.getAsJsonObject().get("category").getAsString())) {
                list.add(answer(element.getAsJsonObject()));
            }
        }
        return list;
    }

    private Object popular(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement element : store.catalogue("faq").getAsJsonArray()) {
            if (element.getAsJsonObject().get("popular").getAsBoolean()) {
                list.add(answer(element.getAsJsonObject()));
            }
        }
        return list;
    }

    /** The questions whose question or answer holds the keywords (ignoring case); none is NOT_FOUND. */
    private Object search(Call call) throws ApiError {
        String keywords = call.required("keywords").toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        for (JsonElement element : store.catalogue("faq").getAsJsonArray()) {
            JsonObject faq = element.getAsJsonObject();
            if (faq.get("question").getAsString().toLowerCase(Locale.ROOT).contains(keywords)
                    || faq.get("answer").getAsString().toLowerCase(Locale.ROOT).contains(keywords)) {
                list.add(answer(faq));
            }
        }
        if (list.size() == 0) {
            throw ApiError.notFound("没有找到相关问题");
        }
        return list;
    }

    private static JsonObject answer(JsonObject faq) {
        JsonObject out = new JsonObject();
        out.addProperty("question", faq.get("question").getAsString());
        out.addProperty("answer", faq.get("answer").getAsString());
        return out;
    }
}
