// Replacement backend (stubs/), loans (plans computed from amount, term and rate; coupons; submission with the SMS code).
//   POST loan/request          without verificationCode: the plan (RepaymentPlan) for loanAmount, loanTerm, couponCode;
//                              with it (query): the application (LoanApplication body), checked with the SMS code,
//                              stored in account.loans and paid out at once; answers LoanStatus {state 0, borrowId}
//   GET  loan/state            borrowId: "0" once the loan is paid out (state NORMAL)
//   POST contract/loan-agreement  the loan contract for the terms (ContractAttachment name, textContent)
//   POST coupon/available      the account's coupons usable for loanAmount and loanTerm (a bare array of CouponItem)
// Rates: the product's rate plan for the term gives the daily rate in hundredths of a percent (5 = 0.05%
// a day); a coupon multiplies it by its discountRate. Repayment type 01 (先息后本): each month the interest
// of its days, the principal with the last instalment. Refusals are code "10009" with the reason.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LoanArea extends Area {

    private static final String REFUSED = "10009";

    private int loanCount;

    public LoanArea(Store store) {
        super(store);
    }

    @Override
    public void register(Routes routes) {
        routes.add("POST", "loan/request", this::request);
        routes.add("GET", "loan/state", this::state);
        routes.add("POST", "contract/loan-agreement", this::agreement);
        routes.add("POST", "coupon/available", this::availableCoupons);
    }

    private Object request(Call call) throws ApiError {
        Account account = call.account();
        JsonObject body = call.json(JsonObject.class);
        String code = call.param("verificationCode");
        synchronized (account) {
            int amount = checkAmount(account, text(body, "loanAmount"));
            int term = checkTerm(text(body, "loanTerm"));
            JsonObject coupon = coupon(account, text(body, "couponCode"), amount);
            String today = day(new Date(store.now()));
            JsonObject plan = plan(amount, term, dailyRate(term, coupon), today);
            if (code == null) {
                plan.remove("rate");
                return plan;
            }
            if (!store.checkSmsCode(account.mobileNo, code)) {
                throw ApiError.badRequest(REFUSED, "短信验证码错误");
            }
            String accountNo = text(body, "accountNo");
            if (accountNo.isEmpty() || account.card(accountNo) == null) {
                throw ApiError.badRequest(REFUSED, "请选择已绑定的银行卡");
            }
            JsonObject loan = new JsonObject();
            loan.addProperty("loanNo", "L" + today + String.format(Locale.ROOT, "%06d", ++loanCount));
            loan.addProperty("loanAmount", amount);
            loan.addProperty("loanTerm", term);
            loan.add("rate", plan.remove("rate"));
            loan.addProperty("couponCode", coupon == null ? "" : coupon.get("code").getAsString());
            loan.addProperty("purpose", text(body, "purpose"));
            loan.addProperty("accountNo", accountNo);
            loan.addProperty("activityAddress", text(body, "activityAddress"));
            loan.addProperty("state", "NORMAL");
            loan.addProperty("applyDate", today);
            JsonArray schedules = plan.getAsJsonArray("schedules");
            for (JsonElement item : schedules) {
                item.getAsJsonObject().addProperty("status", "UNPAID");
                item.getAsJsonObject().addProperty("paidDate", "");
            }
            loan.add("schedules", schedules);
            account.loans.add(loan);
            account.usedAmount += amount;
            if (coupon != null) {
                coupon.addProperty("status", 2);
                coupon.addProperty("statusName", "已使用");
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("state", 0);
            answer.put("message", "借款申请已提交");
            answer.put("borrowId", loan.get("loanNo").getAsString());
            answer.put("loanNo", loan.get("loanNo").getAsString());
            return answer;
        }
    }

    private Object state(Call call) throws ApiError {
        Account account = call.account();
        String borrowId = call.required("borrowId");
        synchronized (account) {
            for (JsonObject loan : account.loans) {
                if (borrowId.equals(loan.get("loanNo").getAsString())) {
                    return ok("借款成功");
                }
            }
        }
        throw ApiError.notFound("借款申请不存在");
    }

    /** The contract text for the terms sent (rate as a fraction a day, purpose and repayment type as shown). */
    private Object agreement(Call call) throws ApiError {
        Account account = call.account();
        JsonObject body = call.json(JsonObject.class);
        String amount = text(body, "loanAmount");
        String rate = body.has("rate") && !body.get("rate").isJsonNull()
                ? new BigDecimal(body.get("rate").getAsString()).movePointRight(2).stripTrailingZeros().toPlainString() : "";
        String html = "<html><head><meta charset=\"utf-8\"></head><body>"
                + "<h3 style=\"text-align:center\">个人消费借款合同</h3>"
                + "<p>借款人：" + account.name + "（手机号 " + account.mobileNo + "）</p>"
                + "<p>借款金额：人民币 " + amount + " 元</p>"
                + "<p>借款期限：" + text(body, "loanTerm") + " 个月</p>"
                + "<p>日利率：" + rate + "%</p>"
                + "<p>借款用途：" + text(body, "purpose") + "</p>"
                + "<p>还款方式：" + text(body, "repaymentType") + "，每月按实际天数付息，到期归还本金。</p>"
                + "<p>签订日期：" + day(new Date(store.now())) + "</p>"
                + "</body></html>";
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("name", "个人消费借款合同");
        answer.put("textContent", html);
        return answer;
    }

    private Object availableCoupons(Call call) throws ApiError {
        Account account = call.account();
        JsonObject body = call.json(JsonObject.class);
        int amount = number(text(body, "loanAmount"));
        checkTerm(text(body, "loanTerm"));
        String today = day(new Date(store.now()));
        List<JsonObject> usable = new ArrayList<JsonObject>();
        synchronized (account) {
            for (JsonObject coupon : account.coupons) {
                if (usable(coupon, amount, today)) {
                    usable.add(coupon);
                }
            }
        }
        return usable;
    }

    // --- rules ---------------------------------------------------------------------------

    private int checkAmount(Account account, String text) throws ApiError {
        if (!account.granted() || !account.activated) {
            throw ApiError.badRequest(REFUSED, "您当前无可用额度");
        }
        int amount = number(text);
        if (amount < 500) {
            throw ApiError.badRequest(REFUSED, "借款金额不能低于500元");
        }
        if (amount % 100 != 0) {
            throw ApiError.badRequest(REFUSED, "借款金额须为100的整数倍");
        }
        if (amount > account.available()) {
            throw ApiError.badRequest(REFUSED, "借款金额超出可用额度");
        }
        return amount;
    }

    private int checkTerm(String text) throws ApiError {
        int term = number(text);
        if (ratePlan(term) == null) {
            throw ApiError.badRequest(REFUSED, "不支持" + text + "期的借款");
        }
        return term;
    }

    /** The coupon of this code, which must be usable for the amount today; null for none. */
    private JsonObject coupon(Account account, String code, int amount) throws ApiError {
        if (code.isEmpty()) {
            return null;
        }
        for (JsonObject coupon : account.coupons) {
            if (code.equalsIgnoreCase(coupon.get("code").getAsString())) {
                if (!usable(coupon, amount, day(new Date(store.now())))) {
                    throw ApiError.badRequest(REFUSED, "该积分券不可用于本次借款");
                }
                return coupon;
            }
        }
        throw ApiError.badRequest(REFUSED, "积分券不存在");
    }

    /** Unused (status 0/1), within its dates, and the amount within its usageScope "min-max" (max 0: no top). */
    private static boolean usable(JsonObject coupon, int amount, String today) {
        int status = coupon.has("status") ? coupon.get("status").getAsInt() : -1;
        if (status != 0 && status != 1) {
            return false;
        }
        String eff = text(coupon, "effDate");
        String exp = text(coupon, "expDate");
        if (!eff.isEmpty() && today.compareTo(eff) < 0 || !exp.isEmpty() && today.compareTo(exp) > 0) {
            return false;
        }
        String[] scope = text(coupon, "usageScope").split("-");
        if (scope.length == 2) {
            try {
                int min = Integer.parseInt(scope[0].trim());
                int max = Integer.parseInt(scope[1].trim());
                return amount >= min && (max <= 0 || amount <= max);
            } catch (NumberFormatException e) {
                return true;
            }
        }
        return true;
    }

    private JsonObject ratePlan(int term) {
        for (JsonElement plan : store.catalogue("product").getAsJsonObject().getAsJsonArray("ratePlans")) {
            if (plan.getAsJsonObject().get("loanTerm").getAsInt() == term) {
                return plan.getAsJsonObject();
            }
        }
        return null;
    }

    /** The daily rate in percent (0.05 for plan rate 5), after the coupon's discount. */
    private BigDecimal dailyRate(int term, JsonObject coupon) {
        BigDecimal rate = ratePlan(term).get("rate").getAsBigDecimal().movePointLeft(2);
        if (coupon != null) {
            rate = rate.multiply(coupon.get("discountRate").getAsBigDecimal()).setScale(6, RoundingMode.HALF_UP);
        }
        return rate.stripTrailingZeros();
    }

    /** 先息后本: instalment i falls due i months after the start and carries the interest of its days. */
    private static JsonObject plan(int amount, int term, BigDecimal ratePercent, String start) {
        Calendar due = Calendar.getInstance();
        try {
            due.setTime(format().parse(start));
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        BigDecimal principal = BigDecimal.valueOf(amount);
        BigDecimal perDay = principal.multiply(ratePercent).movePointLeft(2);
        BigDecimal totalInterest = BigDecimal.ZERO;
        JsonArray schedules = new JsonArray();
        for (int i = 1; i <= term; i++) {
            long from = due.getTimeInMillis();
            due.add(Calendar.MONTH, 1);
            long days = Math.round((due.getTimeInMillis() - from) / 86400000.0);
            BigDecimal interest = perDay.multiply(BigDecimal.valueOf(days)).setScale(2, RoundingMode.HALF_UP);
            BigDecimal capital = i == term ? principal : BigDecimal.ZERO;
            totalInterest = totalInterest.add(interest);
            JsonObject item = new JsonObject();
            item.addProperty("currentTerm", i);
            item.addProperty("principal", capital);
            item.addProperty("interest", interest);
            item.addProperty("fee", 0);
            item.addProperty("totalAmount", capital.add(interest));
            item.addProperty("dueDate", format().format(due.getTime()));
            schedules.add(item);
        }
        JsonObject plan = new JsonObject();
        plan.addProperty("totalTerm", term);
        plan.addProperty("totalPrincipal", principal);
        plan.addProperty("totalInterest", totalInterest);
        plan.addProperty("rate", ratePercent);
        plan.add("schedules", schedules);
        return plan;
    }

    private static int number(String text) throws ApiError {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw ApiError.badRequest(REFUSED, "请输入正确的借款金额和期限");
        }
    }

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
    }

    private static String day(Date date) {
        return format().format(date);
    }
}
