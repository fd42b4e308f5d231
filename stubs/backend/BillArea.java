// Replacement backend (stubs/), bills and repayments of the stored loans, early settlement, the repayment card.
// Reads the account's loans (shape in Account.java) and adds to each loan it touches: repayAccountNo
// (the card chosen for repayment; the loan's accountNo until changed), settledDate, and repayments
// (the early-settlement records). A loan's state LENDING/PROCESSING, CHECKING/REVIEW or FAILED/REFUSED
// marks a loan not (yet) paid out; any other state is a paid-out loan whose status follows its schedules.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class BillArea extends Area {

    /** Penalty interest on an overdue instalment, per day of its amount. */
    static final double PENALTY_RATE_PER_DAY = 0.0005;

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    public BillArea(Store store) {
        super(store);
    }

    @Override
    public void register(Routes routes) {
        routes.add("GET", "customer/loan", this::loansDue);
        routes.add("POST", "v1.1/loan", this::loansByStatus);
        routes.add("GET", "loan/unpaid", this::unpaid);
        routes.add("*", "loan/plan", this::plan);
        routes.add("GET", "loan/contract", this::contract);
        routes.add("POST", "loan/settle", this::settle);
        routes.add("POST", "loan/bankcard", this::changeCard);
        routes.add("GET", "repay/detail", this::repayments);
    }

    // --- lists ---------------------------------------------------------------------------

    /** Bills with an instalment due within viewDays days (overdue ones too); viewDays 0: all. */
    private Object loansDue(Call call) throws ApiError {
        Account account = call.account();
        int viewDays = parseInt(call.param("viewDays"));
        LocalDate today = today();
        List<Map<String, Object>> bills = new ArrayList<Map<String, Object>>();
        synchronized (account) {
            for (JsonObject loan : account.loans) {
                if (viewDays > 0) {
                    JsonObject next = firstUnpaid(loan);
                    if (next == null || day(str(next, "dueDate")).isAfter(today.plusDays(viewDays))) {
                        continue;
                    }
                }
                bills.add(bill(account, loan, today));
            }
        }
        return bills;
    }

    /** The bills of one tab: UNSETTLED (正常, 逾期), PROCESSING (放款中, 电核中), COMPLETED (the rest). */
    private Object loansByStatus(Call call) throws ApiError {
        Account account = call.account();
        String tab = call.param("status");
        if (tab == null) {
            tab = str(call.json(JsonObject.class), "status");
        }
        LocalDate today = today();
        List<Map<String, Object>> bills = new ArrayList<Map<String, Object>>();
        synchronized (account) {
            for (JsonObject loan : account.loans) {
                String status = status(loan, today);
                String of = "正常".equals(status) || "逾期".equals(status) ? "UNSETTLED"
                        : "放款中".equals(status) || "电核中".equals(status) ? "PROCESSING" : "COMPLETED";
                if (of.equals(tab)) {
                    bills.add(bill(account, loan, today));
                }
            }
        }
        return bills;
    }

    /** What is to be paid this month (and what is overdue), summed by due date over all loans. */
    private Object unpaid(Call call) throws ApiError {
        Account account = call.account();
        LocalDate today = today();
        LocalDate monthEnd = today.withDayOfMonth(today.lengthOfMonth());
        TreeMap<String, Double> byDate = new TreeMap<String, Double>();
        synchronized (account) {
            for (JsonObject loan : account.loans) {
                if (!paidOut(loan)) {
                    continue;
                }
                for (JsonObject s : schedules(loan)) {
                    if (!paid(s) && !day(str(s, "dueDate")).isAfter(monthEnd)) {
                        Double sum = byDate.get(str(s, "dueDate"));
                        byDate.put(str(s, "dueDate"), (sum == null ? 0 : sum) + num(s, "totalAmount"));
                    }
                }
            }
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        double total = 0;
        for (Map.Entry<String, Double> entry : byDate.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("date", entry.getKey());
            item.put("amount", round(entry.getValue()));
            list.add(item);
            total += entry.getValue();
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("totalUnpaidAmount", round(total));
        body.put("unpaidList", list);
        return body;
    }

    // --- one loan ------------------------------------------------------------------------

    /** The instalments of the loan, a bare array of Installment. */
    private Object plan(Call call) throws ApiError {
        Account account = call.account();
        synchronized (account) {
            return schedules(loan(account, call.required("loanNo")));
        }
    }

    /** The loan contract as a JPEG drawn from the loan's terms: {name, binaryContent (base64)}. */
    private Object contract(Call call) throws ApiError {
        Account account = call.account();
        String[] lines;
        synchronized (account) {
            JsonObject loan = loan(account, call.required("loanNo"));
            if (!paidOut(loan)) {
                throw ApiError.notFound("无借款合同");
            }
            lines = new String[]{
                    "LOAN CONTRACT  No. " + str(loan, "loanNo"),
                    "Borrower: " + account.mobileNo + "  ID: " + account.certId,
                    "Amount: " + money(num(loan, "loanAmount")) + "  Term: " + str(loan, "loanTerm") + " months",
                    "Rate: " + str(loan, "rate") + "%  Date: " + str(loan, "applyDate"),
                    "Account: " + str(loan, "accountNo"),
            };
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("name", "借款合同");
        body.put("binaryContent", Base64.getEncoder().encodeToString(jpeg(lines)));
        return body;
    }

    /**
     * Early settlement of all that is left: actionType T (trial) or M (confirm) with the principal to
     * settle, which must be the remaining principal; the interest of the running period is charged for
     * the days elapsed. M marks every open instalment paid, records the repayment and frees the limit.
     */
    private Object settle(Call call) throws ApiError {
        Account account = call.account();
        JsonObject request = call.json(JsonObject.class);
        String action = str(request, "actionType");
        LocalDate today = today();
        synchronized (account) {
            JsonObject loan = loan(account, str(request, "loanNo"));
            String status = status(loan, today);
            if ("逾期".equals(status)) {
                throw ApiError.badRequest("10013", "逾期借据不能提前还款，请先还清逾期款项");
            }
            if (!"正常".equals(status)) {
                throw ApiError.badRequest("10013", "该借据不能提前还款");
            }
            double remain = remainPrincipal(loan);
            double principal;
            try {
                principal = Double.parseDouble(str(request, "settlePrincipal"));
            } catch (NumberFormatException e) {
                throw ApiError.badRequest("10013", "还款金额格式错误");
            }
            if (Math.abs(principal - remain) >= 0.005) {
                throw ApiError.badRequest("10013", "提前还款金额须为剩余本金" + money(remain) + "元");
            }
            double interest = accruedInterest(loan, today);
            Map<String, Object> summary = new LinkedHashMap<String, Object>();
            summary.put("billNo", str(loan, "loanNo"));
            summary.put("settlePrincipal", round(remain));
            summary.put("settleInterest", interest);
            summary.put("totalAmount", round(remain + interest));
            summary.put("excessAmount", 0);
            if ("M".equals(action)) {
                String date = today.format(DAY);
                for (JsonObject s : schedules(loan)) {
                    if (!paid(s)) {
                        s.addProperty("status", "PAID");
                        s.addProperty("paidDate", date);
                        s.addProperty("settled", true);
                    }
                }
                loan.addProperty("settledDate", date);
                account.usedAmount = Math.max(0, account.usedAmount - remain);
                repaymentsOf(loan).add(record(remain + interest, remain, interest, 0, "SUCCESS", date, "提前结清", null));
            } else if (!"T".equals(action)) {
                throw ApiError.badRequest("10", "actionType 须为 T 或 M");
            }
            return summary;
        }
    }

    /** Moves the loan's repayment to another of the customer's bound cards. */
    private Object changeCard(Call call) throws ApiError {
        Account account = call.account();
        JsonObject request = call.json(JsonObject.class);
        synchronized (account) {
            JsonObject loan = loan(account, str(request, "loanNo"));
            if (account.card(str(request, "accountNo")) == null) {
                throw ApiError.badRequest("10", "该银行卡未绑定");
            }
            if (!paidOut(loan) || remainPrincipal(loan) < 0.005) {
                throw ApiError.badRequest("10", "该借据无需还款");
            }
            loan.addProperty("repayAccountNo", str(request, "accountNo"));
        }
        return ok("更换成功");
    }

    /**
     * The repayment records of a loan: each instalment paid on its date (SUCCESS), each early
     * settlement (SUCCESS), and each instalment past its due date whose debit did not go through (FAIL).
     */
    private Object repayments(Call call) throws ApiError {
        Account account = call.account();
        LocalDate today = today();
        List<JsonObject> records = new ArrayList<JsonObject>();
        synchronized (account) {
            JsonObject loan = loan(account, call.required("loanNo"));
            for (JsonObject s : schedules(loan)) {
                if (paid(s) && !(s.has("settled") && s.get("settled").getAsBoolean())) {
                    records.add(record(s, "SUCCESS", str(s, "paidDate"), "按期还款", null));
                } else if (!paid(s) && day(str(s, "dueDate")).isBefore(today)) {
                    records.add(record(s, "FAIL", str(s, "dueDate"), "到期扣款", "还款卡扣款未成功"));
                }
            }
            for (JsonElement record : repaymentsOf(loan)) {
                records.add(record.getAsJsonObject());
            }
        }
        return records;
    }

    /** The record of an instalment's debit. */
    private static JsonObject record(JsonObject s, String status, String date, String type, String failReason) {
        return record(num(s, "totalAmount"), num(s, "principal"), num(s, "interest"), num(s, "fee"),
                status, date, type, failReason);
    }

    /** A repayment record of these amounts (failReason only on a failed one). */
    private static JsonObject record(double amount, double principal, double interest, double fee,
                                     String status, String date, String type, String failReason) {
        JsonObject record = new JsonObject();
        record.addProperty("amount", money(amount));
        record.addProperty("status", status);
        record.addProperty("date", date);
        record.addProperty("transactionType", type);
        record.addProperty("repayPrincipal", money(principal));
        record.addProperty("repayInterest", money(interest));
        record.addProperty("repayPenalty", money(0));
        record.addProperty("repayFee", money(fee));
        if (failReason != null) {
            record.addProperty("failReason", failReason);
        }
        return record;
    }

    // --- the bill of a loan (LoanInfo) ---------------------------------------------------

    private Map<String, Object> bill(Account account, JsonObject loan, LocalDate today) {
        List<JsonObject> schedules = schedules(loan);
        JsonObject next = firstUnpaid(loan);
        String repayAccountNo = loan.has("repayAccountNo") ? str(loan, "repayAccountNo") : str(loan, "accountNo");
        Map<String, Object> bill = new LinkedHashMap<String, Object>();
        bill.put("loanNo", str(loan, "loanNo"));
        bill.put("loanStatus", status(loan, today));
        bill.put("principal", num(loan, "loanAmount"));
        bill.put("remainPrincipal", round(remainPrincipal(loan)));
        bill.put("term", str(loan, "loanTerm"));
        bill.put("rate", str(loan, "rate"));
        bill.put("purpose", purpose(str(loan, "purpose")));
        bill.put("repaymentType", store.catalogue("product").getAsJsonObject().get("repaymentTypeName").getAsString());
        bill.put("loanProdId", account.loanProdId);
        bill.put("loanProdCode", store.catalogue("product").getAsJsonObject().get("loanProdcode").getAsString());
        bill.put("startDate", str(loan, "applyDate"));
        bill.put("businessDate", str(loan, "applyDate"));
        bill.put("endDate", schedules.isEmpty() ? "" : str(schedules.get(schedules.size() - 1), "dueDate"));
        bill.put("repayDate", next != null ? str(next, "dueDate") : (String) bill.get("endDate"));
        bill.put("accountNo", str(loan, "accountNo"));
        bill.put("accountName", bankName(account, str(loan, "accountNo")));
        bill.put("repayAccountNo", repayAccountNo);
        bill.put("repayAccountName", bankName(account, repayAccountNo));
        int overdueDays = 0;
        double penalty = 0;
        if (paidOut(loan)) {
            for (JsonObject s : schedules) {
                if (!paid(s) && day(str(s, "dueDate")).isBefore(today)) {
                    long days = ChronoUnit.DAYS.between(day(str(s, "dueDate")), today);
                    overdueDays = (int) Math.max(overdueDays, days);
                    penalty += num(s, "totalAmount") * PENALTY_RATE_PER_DAY * days;
                }
            }
        }
        bill.put("overdueDays", String.valueOf(overdueDays));
        bill.put("penaltyInterest", round(penalty));
        bill.put("custName", account.name);
        bill.put("certId", account.certId);
        bill.put("phone", account.mobileNo);
        return bill;
    }

    /** 放款中, 电核中, 放款失败 by the loan's state; else 结清 (settled early), 完成, 逾期 or 正常. */
    static String status(JsonObject loan, LocalDate today) {
        String state = str(loan, "state").toUpperCase(Locale.ROOT);
        if (state.equals("LENDING") || state.equals("PROCESSING")) {
            return "放款中";
        }
        if (state.equals("CHECKING") || state.equals("REVIEW")) {
            return "电核中";
        }
        if (state.equals("FAILED") || state.equals("REFUSED")) {
            return "放款失败";
        }
        if (loan.has("settledDate")) {
            return "结清";
        }
        JsonObject next = firstUnpaid(loan);
        if (next == null) {
            return "完成";
        }
        return day(str(next, "dueDate")).isBefore(today) ? "逾期" : "正常";
    }

    private static boolean paidOut(JsonObject loan) {
        String status = status(loan, LocalDate.MIN);
        return !status.startsWith("放款") && !status.equals("电核中");
    }

    private static double remainPrincipal(JsonObject loan) {
        double remain = 0;
        for (JsonObject s : schedules(loan)) {
            if (!paid(s)) {
                remain += num(s, "principal");
            }
        }
        return remain;
    }

    /** The interest of the first open instalment for the days from its period's start to today. */
    private static double accruedInterest(JsonObject loan, LocalDate today) {
        JsonObject next = firstUnpaid(loan);
        if (next == null) {
            return 0;
        }
        LocalDate due = day(str(next, "dueDate"));
        LocalDate start = loan.has("applyDate") ? day(str(loan, "applyDate")) : due.minusMonths(1);
        for (JsonObject s : schedules(loan)) {
            if (s.get("currentTerm").getAsInt() == next.get("currentTerm").getAsInt() - 1) {
                start = day(str(s, "dueDate"));
            }
        }
        long period = Math.max(1, ChronoUnit.DAYS.between(start, due));
        long used = Math.min(period, Math.max(0, ChronoUnit.DAYS.between(start, today)));
        return round(num(next, "interest") * used / period);
    }

    static JsonObject firstUnpaid(JsonObject loan) {
        for (JsonObject s : schedules(loan)) {
            if (!paid(s)) {
                return s;
            }
        }
        return null;
    }

    private static boolean paid(JsonObject schedule) {
        return "PAID".equals(str(schedule, "status"));
    }

    private static List<JsonObject> schedules(JsonObject loan) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        if (loan.has("schedules")) {
            for (JsonElement e : loan.getAsJsonArray("schedules")) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonArray repaymentsOf(JsonObject loan) {
        if (!loan.has("repayments")) {
            loan.add("repayments", new JsonArray());
        }
        return loan.getAsJsonArray("repayments");
    }

    private static JsonObject loan(Account account, String loanNo) throws ApiError {
        for (JsonObject loan : account.loans) {
            if (str(loan, "loanNo").equals(loanNo)) {
                return loan;
            }
        }
        throw ApiError.notFound("借据不存在");
    }

    private static String bankName(Account account, String accountNo) {
        JsonObject card = account.card(accountNo);
        return card != null ? str(card, "bankName") : account.accountName;
    }

    /** The label of a purpose code (LOAN_REASON_STUDENT), or the text as stored. */
    private String purpose(String code) {
        JsonElement label = store.catalogue("dictionaries").getAsJsonObject()
                .getAsJsonObject("LOAN_REASON_STUDENT").get(code);
        return label != null ? label.getAsString() : code;
    }

    private LocalDate today() {
        return Instant.ofEpochMilli(store.now()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static byte[] jpeg(String[] lines) {
        BufferedImage image = new BufferedImage(640, 60 + 40 * lines.length, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 20));
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], 30, 50 + 40 * i);
        }
        g.dispose();
        return Reply.encode(image, "jpg");
    }

    private static LocalDate day(String yyyyMMdd) {
        return LocalDate.parse(yyyyMMdd, DAY);
    }

    private static String str(JsonObject object, String name) {
        JsonElement e = object == null ? null : object.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double num(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static int parseInt(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
