// Replacement backend (stubs/), the my tab's profile and settings pages, exchange codes: the student
// profile and its editable contact part, the default bank card and deleting a card, the common
// questions of the data file, and exchange codes (data file key "exchangeCodes") that add points.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SettingArea extends Area {

    /** The exchange codes each account (by mobile number) has redeemed. */
    private final Map<String, Set<String>> redeemed = new HashMap<String, Set<String>>();

    public SettingArea(Store store) {
        super(store);
    }

    @Override
    public void register(Routes routes) {
        routes.add("GET", "profile/detail", this::profile);
        routes.add("POST", "profile/detail/edit", this::editProfile);
        routes.addPrefix("PUT", "bankcard/default/", this::makeDefault);
        routes.addPrefix("DELETE", "bankcard/", this::deleteCard);
        routes.add("GET", "question/answer", this::questions);
        routes.add("POST", "exchange-code", this::redeem);
    }

    /** The fields of EducationInfo. */
    private Object profile(Call call) throws ApiError {
        Account account = call.account();
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        synchronized (account) {
            body.put("accountNo", account.accountNo);
            body.put("name", account.name);
            body.put("mobileNo", account.mobileNo);
            body.put("certId", account.certId);
            body.put("educationLevel", account.educationLevel);
            body.put("schoolName", account.schoolName);
            body.put("major", account.major);
            body.put("entranceDate", account.entranceDate);
            body.put("graduateDate", account.graduateDate);
            body.put("address", account.address);
            body.put("contactName", account.contactName);
            body.put("contactPhoneNo", account.contactPhoneNo);
            body.put("contactRelation", account.contactRelation);
        }
        return body;
    }

    /** ContactDetail: address and contact may change; a relation must be one of the dictionary's. */
    private Object editProfile(Call call) throws ApiError {
        Account account = call.account();
        JsonObject detail = call.json(JsonObject.class);
        String address = text(detail, "address");
        String contactName = text(detail, "contactName");
        String contactPhoneNo = text(detail, "contactPhoneNo").replace(" ", "");
        String relation = text(detail, "contactRelation");
        if (address.isEmpty() || contactName.isEmpty()) {
            throw ApiError.badRequest("10", "地址和联系人不能为空");
        }
        if (!isMobileNo(contactPhoneNo)) {
            throw ApiError.badRequest("10", "联系电话格式不正确");
        }
        JsonObject relations = store.catalogue("dictionaries").getAsJsonObject()
                .getAsJsonObject("CONTACT_RELATIONSHIP_STUDENT");
        if (!relations.has(relation)) {
            throw ApiError.badRequest("10", "请选择联系人关系");
        }
        synchronized (account) {
            account.address = address;
            account.contactName = contactName;
            account.contactPhoneNo = contactPhoneNo;
            account.contactRelation = relation;
        }
        return ok("保存成功");
    }

    /** The card of the path becomes the only default one. */
    private Object makeDefault(Call call) throws ApiError {
        Account account = call.account();
        synchronized (account) {
            JsonObject card = card(account, call.tail());
            for (JsonObject other : account.bankCards) {
                other.addProperty("defaultAcctFlag", other == card ? 1 : 0);
            }
        }
        return ok("设置成功");
    }

    /** Removes a card unless it is the default one or an unpaid loan is repaid from it. */
    private Object deleteCard(Call call) throws ApiError {
        Account account = call.account();
        synchronized (account) {
            JsonObject card = card(account, call.tail());
            if (card.has("defaultAcctFlag") && card.get("defaultAcctFlag").getAsInt() == 1) {
                throw ApiError.badRequest("10", "默认账户不能删除，请先更换默认卡");
            }
            for (JsonObject loan : account.loans) {
                if (call.tail().equals(text(loan, "accountNo")) && BillArea.firstUnpaid(loan) != null) {
                    throw ApiError.badRequest("10", "该卡有未结清的借据，不能删除");
                }
            }
            account.bankCards.remove(card);
        }
        return ok("删除银行卡成功");
    }

    /** The common questions of the data file, a bare JSON array of FaqItem in display order. */
    private Object questions(Call call) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement element : store.catalogue("commonQuestions").getAsJsonArray()) {
            list.add(element.getAsJsonObject());
        }
        return byDisplayOrder(list);
    }

    /** code: a code of the data file, once per account; its points go to the ledger. */
    private Object redeem(Call call) throws ApiError {
        Account account = call.account();
        String code = call.required("code").toUpperCase();
        JsonObject entry = null;
        for (JsonElement element : store.catalogue("exchangeCodes").getAsJsonArray()) {
            if (element.getAsJsonObject().get("code").getAsString().equals(code)) {
                entry = element.getAsJsonObject();
            }
        }
        if (entry == null) {
            throw ApiError.badRequest("10", "兑换码无效");
        }
        int score = entry.get("score").getAsInt();
        synchronized (account) {
            Set<String> used = redeemed.get(account.mobileNo);
            if (used == null) {
                used = new HashSet<String>();
                redeemed.put(account.mobileNo, used);
            }
            if (!used.add(code)) {
                throw ApiError.badRequest("10", "该兑换码已使用");
            }
            JsonObject record = new JsonObject();
            record.addProperty("score", score);
            record.addProperty("scoreType", "1");
            record.addProperty("reason", entry.get("reason").getAsString());
            record.addProperty("obtainDate", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis())));
            record.addProperty("consumeDate", "");
            account.scoreRecords.add(0, record);
            account.points += score;
        }
        return ok("兑换成功，获得" + score + "积分");
    }

    private static JsonObject card(Account account, String accountNo) throws ApiError {
        JsonObject card = account.card(accountNo);
        if (card == null) {
            throw ApiError.notFound("银行卡不存在");
        }
        return card;
    }
}
