// Replacement backend (stubs/), applying for a limit (ID, school records, contact, face check, submission), bank cards and their binding.
// The customer's application (documents, school records, face check, contact) is kept here per
// account; the limit itself (creditState, activated, ...) on the Account. The face vendor named by
// common/live-verify is the system property liveVerify.vendor ("aliyun" unless set).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ApplyArea extends Area {

    /** One customer's application as it is filled in, step by step. */
    static final class Application {
        final Map<String, Integer> documents = new HashMap<String, Integer>(); // docType -> files
        String captcha;
        JsonObject school;
        final Map<String, String> liveTickets = new HashMap<String, String>(); // ticketId -> certId
        final Set<String> faceOrders = new HashSet<String>();
        boolean faceVerified;
        JsonObject customer;
        final Set<String> contracts = new HashSet<String>();
        final Map<String, String[]> cardApplies = new HashMap<String, String[]>(); // applyNo -> {accountNo, bankMobileNo}
    }

    /** The name="..." of a multipart part's headers. */
    private static final java.util.regex.Pattern PART_NAME = java.util.regex.Pattern.compile("name=\"([^\"]*)\"");

    private static final Map<String, String> captchas = new HashMap<String, String>();

    private final Map<String, Application> applications = new HashMap<String, Application>();
    private final SecureRandom random = new SecureRandom();

    public ApplyArea(Store store) {
        super(store);
    }

    @Override
    public void register(Routes routes) {
        routes.add("GET", "bankcard/list", this::bankCards);
        routes.add("POST", "customer/document", this::document);
        routes.addPrefix("GET", "customer/existence/", this::existence);
        routes.add("POST", "chsi/captcha", this::captcha);
        routes.add("POST", "chsi/crawler", this::crawler);
        routes.add("POST", "common/live-verify", this::liveVerifyVendor);
        routes.add("POST", "live-verify/token", this::liveVerifyToken);
        routes.add("POST", "live-verify/result", this::liveVerifyResult);
        routes.add("POST", "cloudface/sign", this::cloudfaceSign);
        routes.add("GET", "cloudface/verification", this::cloudfaceVerification);
        routes.add("POST", "student/registration", this::registration);
        routes.add("POST", "customer/student-credit", this::studentCredit);
        routes.add("POST", "customer/activation", this::activation);
        routes.add("GET", "contract/existence", this::contractExistence);
        for (String contract : new String[]{"credit-line", "individual-info", "bcs-personal-info",
                "entrusted-payment", "credit-investigation", "braberia-personal-info"}) {
            final String name = contract;
            routes.add("*", "contract/" + contract, call -> contract(call, name));
        }
        routes.add("POST", "bankcard/apply", this::cardApply);
        routes.add("POST", "bankcard/confirm", this::cardConfirm);
    }

    /** Test hook: the text of the captcha image last drawn for this ID number, as the user would read it. */
    public static synchronized String lastCaptcha(String certId) {
        return captchas.get(certId);
    }

    private synchronized Application application(Account account) {
        Application application = applications.get(account.mobileNo);
        if (application == null) {
            application = new Application();
            applications.put(account.mobileNo, application);
        }
        return application;
    }

    /** The customer's bound cards, a bare JSON array of BankCard. */
    private Object bankCards(Call call) throws ApiError {
        Account account = call.account();
        synchronized (account) {
            return new java.util.ArrayList<com.google.gson.JsonObject>(account.bankCards);
        }
    }

    /** Multipart: docType, certId and the photo files (both sides of the ID card, or the bank card). */
    private Object document(Call call) throws ApiError {
        Account account = call.account();
        Map<String, String> fields = new HashMap<String, String>();
        int files = readMultipart(call, fields);
        String docType = fields.get("docType");
        if (docType == null || docType.isEmpty() || files == 0) {
            throw ApiError.badRequest("10", "照片上传失败");
        }
        if ("IDCard".equals(docType) && files < 2) {
            throw ApiError.badRequest("10", "请上传身份证正反面照片");
        }
        Application application = application(account);
        synchronized (application) {
            application.documents.put(docType, files);
        }
        return ok("");
    }

    /** Found (200) when another customer has registered with this ID number; else 404 with no message. */
    private Object existence(Call call) throws ApiError {
        Account account = call.account();
        if (registeredElsewhere(account, call.tail())) {
            return ok("");
        }
        throw ApiError.notFound("");
    }

    /** Whether another account has registered as a customer with this ID number. */
    private boolean registeredElsewhere(Account account, String certId) {
        for (Account other : store.accounts()) {
            synchronized (other) {
                if (other != account && !other.customerType.isEmpty() && other.certId.equalsIgnoreCase(certId.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A new captcha for the school-records login: ImageUpload {requestId, image (base64 PNG)}. */
    private Object captcha(Call call) throws ApiError {
        Account account = call.account();
        String certId = call.required("certId");
        String code = String.format("%04d", random.nextInt(10000));
        Application application = application(account);
        synchronized (application) {
            application.captcha = code;
        }
        synchronized (ApplyArea.class) {
            captchas.put(certId, code);
        }
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        g.drawString(code, 18, 30);
        g.dispose();
        Map<String, String> body = new LinkedHashMap<String, String>();
        body.put("requestId", UUID.randomUUID().toString());
        body.put("image", Base64.getEncoder().encodeToString(Reply.encode(image, "png")));
        return body;
    }

    /** LoginInfo {username, password, captcha, certId}: logs in to the school records; answers EducationInfo. */
    private Object crawler(Call call) throws ApiError {
        Account account = call.account();
        JsonObject login = call.json(JsonObject.class);
        Application application = application(account);
        synchronized (application) {
            String captcha = application.captcha;
            application.captcha = null;
            if (captcha == null || !captcha.equalsIgnoreCase(text(login, "captcha"))) {
                throw ApiError.badRequest("10", "验证码错误");
            }
            JsonObject record = null;
            for (JsonElement element : store.catalogue("chsiStudents").getAsJsonArray()) {
                JsonObject student = element.getAsJsonObject();
                if (student.get("username").getAsString().equals(text(login, "username"))
                        && student.get("password").getAsString().equals(text(login, "password"))) {
                    record = student;
                }
            }
            if (record == null) {
                throw ApiError.badRequest("10", "学信网用户名或密码错误");
            }
            JsonObject school = new JsonObject();
            school.addProperty("certId", text(login, "certId"));
            school.addProperty("mobileNo", account.mobileNo);
            for (String field : new String[]{"name", "schoolName", "major", "educationLevel", "educationType",
                    "schoolTerm", "learnStyle", "entranceDate", "graduateDate", "educationStatus"}) {
                school.addProperty(field, record.get(field).getAsString());
            }
            application.school = school;
            return school;
        }
    }

    /** KeyValue {key: liveVerifyFlag, value: aliyun | qcloud}. */
    private Object liveVerifyVendor(Call call) throws ApiError {
        call.account();
        Map<String, String> body = new LinkedHashMap<String, String>();
        body.put("key", "liveVerifyFlag");
        body.put("value", System.getProperty("liveVerify.vendor", "aliyun"));
        return body;
    }

    /** IdentityInfo {certId, name, identityCardPhoto1/2}: a ticket for one Alibaba face check. */
    private Object liveVerifyToken(Call call) throws ApiError {
        Account account = call.account();
        JsonObject identity = call.json(JsonObject.class);
        String certId = text(identity, "certId");
        if (certId.isEmpty() || text(identity, "name").isEmpty()) {
            throw ApiError.badRequest("10", "缺少身份信息");
        }
        Application application = application(account);
        synchronized (application) {
            if (!application.documents.containsKey("IDCard")) {
                throw ApiError.badRequest("10", "请先上传身份证照片");
            }
            String ticket = UUID.randomUUID().toString();
            application.liveTickets.put(ticket, certId);
            Map<String, String> body = new LinkedHashMap<String, String>();
            body.put("ticketId", ticket);
            body.put("token", UUID.randomUUID().toString());
            return body;
        }
    }

    /** TicketInfo {certId, ticketId}: the face check of that ticket passed. */
    private Object liveVerifyResult(Call call) throws ApiError {
        Account account = call.account();
        JsonObject ticket = call.json(JsonObject.class);
        Application application = application(account);
        synchronized (application) {
            String certId = application.liveTickets.remove(text(ticket, "ticketId"));
            if (certId == null || !certId.equalsIgnoreCase(text(ticket, "certId"))) {
                throw ApiError.badRequest("10", "刷脸认证未通过");
            }
            application.faceVerified = true;
        }
        return ok("");
    }

    /** RequestSign {sign, userId (the order number), nonce} for the WeBank face SDK. */
    private Object cloudfaceSign(Call call) throws ApiError {
        Account account = call.account();
        String order = UUID.randomUUID().toString().replace("-", "");
        String nonce = UUID.randomUUID().toString().replace("-", "");
        Application application = application(account);
        synchronized (application) {
            application.faceOrders.add(order);
        }
        Map<String, String> body = new LinkedHashMap<String, String>();
        body.put("sign", sha1(order + nonce + account.mobileNo));
        body.put("userId", order);
        body.put("nonce", nonce);
        return body;
    }

    /** loanProdId, orderNo: the WeBank face check of that order; no face server has passed one here. */
    private Object cloudfaceVerification(Call call) throws ApiError {
        Account account = call.account();
        String order = call.required("orderNo");
        Application application = application(account);
        synchronized (application) {
            if (!application.faceOrders.contains(order)) {
                throw ApiError.notFound("刷脸订单不存在");
            }
        }
        throw ApiError.badRequest("10", "刷脸认证未通过");
    }

    /** CustomerInfo: the application submitted; the customer is registered and the limit goes to review. */
    private Object registration(Call call) throws ApiError {
        Account account = call.account();
        JsonObject customer = call.json(JsonObject.class);
        String certId = text(customer, "certId").toUpperCase();
        for (String field : new String[]{"certId", "name", "contactName", "contactRelation", "contactPhoneNo", "address"}) {
            if (text(customer, field).isEmpty()) {
                throw ApiError.badRequest("10", "申请信息不完整");
            }
        }
        if (!isMobileNo(text(customer, "contactPhoneNo")) || text(customer, "contactPhoneNo").equals(account.mobileNo)) {
            throw ApiError.badRequest("10", "联系人手机号码不正确");
        }
        if (registeredElsewhere(account, certId)) {
            throw ApiError.badRequest("10", "该用户已注册");
        }
        Application application = application(account);
        synchronized (application) {
            if (!application.documents.containsKey("IDCard")) {
                throw ApiError.badRequest("10", "请先上传身份证照片");
            }
            if (application.school == null) {
                throw ApiError.badRequest("10", "请先完成学籍认证");
            }
            if (!application.faceVerified) {
                throw ApiError.badRequest("10", "请先完成刷脸认证");
            }
            application.customer = customer;
        }
        synchronized (account) {
            account.name = text(customer, "name");
            account.certId = certId;
            account.customerType = "STUDENT";
            account.loanProdId = store.catalogue("product").getAsJsonObject().get("loanProdId").getAsString();
            account.creditState = 1;
            account.remark = null;
            JsonObject school = application.school;
            account.educationLevel = text(school, "educationLevel");
            account.schoolName = text(school, "schoolName");
            account.major = text(school, "major");
            account.entranceDate = text(school, "entranceDate");
            account.graduateDate = text(school, "graduateDate");
            account.address = text(customer, "address");
            account.contactName = text(customer, "contactName");
            account.contactPhoneNo = text(customer, "contactPhoneNo");
            account.contactRelation = text(customer, "contactRelation");
            for (Map.Entry<String, JsonElement> relation : store.catalogue("dictionaries").getAsJsonObject()
                    .getAsJsonObject("CONTACT_RELATIONSHIP_STUDENT").entrySet()) {
                if (relation.getValue().getAsString().equals(account.contactRelation)) {
                    account.contactRelation = relation.getKey(); // the app posts the relation's text
                }
            }
        }
        return ok("");
    }

    /** A registered customer applies again (after a refusal or expiry): the limit goes to review. */
    private Object studentCredit(Call call) throws ApiError {
        Account account = call.account();
        Application application = application(account);
        synchronized (application) {
            if ((application.customer == null && account.customerType.isEmpty()) || application.school == null) {
                throw ApiError.badRequest("10", "请先完成额度申请资料");
            }
        }
        synchronized (account) {
            if (account.creditState != 0 && account.creditState != 3 && account.creditState != 6) {
                throw ApiError.badRequest("10", "额度申请处理中");
            }
            account.creditState = 1;
            account.remark = null;
        }
        return ok("");
    }

    /** loanProdId: opens a granted limit; signs the credit-line contract and gives the new customer a coupon. */
    private Object activation(Call call) throws ApiError {
        Account account = call.account();
        synchronized (account) {
            if (!account.granted()) {
                throw ApiError.badRequest("10", "额度未审批通过");
            }
            if (account.activated) {
                throw ApiError.badRequest("10", "额度已开通");
            }
            account.activated = true;
            JsonObject coupon = store.catalogue("activationCoupon").getAsJsonObject().deepCopy();
            coupon.addProperty("code", UUID.randomUUID().toString().replace("-", "").substring(0, 12));
            java.time.LocalDate today = java.time.LocalDate.now();
            coupon.addProperty("effDate", today.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE));
            coupon.addProperty("expDate", today.plusMonths(3).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE));
            account.coupons.add(coupon);
        }
        Application application = application(account);
        synchronized (application) {
            application.contracts.add("E");
        }
        return ok("");
    }

    /** type: found (200) when the customer has signed a contract of this type, else 404 with no message. */
    private Object contractExistence(Call call) throws ApiError {
        Account account = call.account();
        String type = call.required("type");
        Application application = application(account);
        synchronized (application) {
            if (application.contracts.contains(type)) {
                return ok("");
            }
        }
        throw ApiError.notFound("");
    }

    /** ContractFile {name, textContent}: the contract's text filled in with the customer's name and ID number. */
    private Object contract(Call call, String name) throws ApiError {
        Account account = call.account();
        String customer = first(call.param("custName"), account.name);
        String certId = first(call.param("certId"), account.certId);
        if (call.bodyText().trim().startsWith("{")) {
            JsonObject person = call.json(JsonObject.class);
            customer = first(text(person, "name"), customer);
            certId = first(text(person, "certId"), certId);
        }
        JsonObject template = store.catalogue("contracts").getAsJsonObject().get(name).getAsJsonObject();
        String text = template.get("text").getAsString().replace("{name}", customer).replace("{certId}", certId)
                .replace("{mobileNo}", account.mobileNo)
                .replace("{creditAmount}", String.valueOf((long) account.creditAmount));
        Map<String, String> body = new LinkedHashMap<String, String>();
        body.put("name", template.get("name").getAsString());
        body.put("textContent", "<html><body><h3>" + template.get("name").getAsString() + "</h3><p>" + text + "</p></body></html>");
        body.put("binaryContent", "");
        body.put("contractId", name);
        return body;
    }

    /** {accountNo, bankMobileNo}: a card to bind; the SMS code goes to the bank phone. Answers ApplyInfo {applyNo}. */
    private Object cardApply(Call call) throws ApiError {
        Account account = call.account();
        JsonObject card = call.json(JsonObject.class);
        String accountNo = text(card, "accountNo");
        String bankMobileNo = text(card, "bankMobileNo");
        if (!accountNo.matches("\\d{16,19}")) {
            throw ApiError.badRequest("10", "银行卡号不正确");
        }
        if (!isMobileNo(bankMobileNo)) {
            throw ApiError.badRequest("10", "预留手机号不正确");
        }
        String applyNo = UUID.randomUUID().toString().replace("-", "");
        Application application = application(account);
        synchronized (application) {
            application.cardApplies.put(applyNo, new String[]{accountNo, bankMobileNo});
        }
        Map<String, String> body = new LinkedHashMap<String, String>();
        body.put("applyNo", applyNo);
        return body;
    }

    /** {applyNo, accountNo, verificationCode}: the code sent to the bank phone binds the card. */
    private Object cardConfirm(Call call) throws ApiError {
        Account account = call.account();
        JsonObject confirm = call.json(JsonObject.class);
        Application application = application(account);
        String[] apply;
        synchronized (application) {
            apply = application.cardApplies.get(text(confirm, "applyNo"));
        }
        if (apply == null || !apply[0].equals(text(confirm, "accountNo"))) {
            throw ApiError.badRequest("10", "绑卡申请不存在");
        }
        if (!store.checkSmsCode(apply[1], text(confirm, "verificationCode"))) {
            throw ApiError.badRequest("10", "验证码错误");
        }
        synchronized (application) {
            application.cardApplies.remove(text(confirm, "applyNo"));
        }
        JsonObject bank = bankOf(apply[0]);
        synchronized (account) {
            if (account.card(apply[0]) != null) {
                throw ApiError.badRequest("10", "该银行卡已绑定");
            }
            JsonObject card = new JsonObject();
            card.addProperty("bankCode", bank.get("bankCode").getAsString());
            card.addProperty("bankName", bank.get("bankName").getAsString());
            card.addProperty("singleLimit", bank.get("singleLimit").getAsDouble());
            card.addProperty("dayLimit", bank.get("dayLimit").getAsDouble());
            card.addProperty("accountNo", apply[0]);
            card.addProperty("bankMobileNo", apply[1]);
            card.addProperty("defaultAcctFlag", account.bankCards.isEmpty() ? 1 : 0);
            account.bankCards.add(card);
            if (account.bankCards.size() == 1) {
                account.accountNo = apply[0];
                account.accountName = account.name;
                account.bankMobileNo = apply[1];
            }
        }
        return ok("");
    }

    /** The bank of a card number by its issuer prefix (catalogue cardBins: prefix -> bankCode). */
    private JsonObject bankOf(String accountNo) throws ApiError {
        for (Map.Entry<String, JsonElement> bin : store.catalogue("cardBins").getAsJsonObject().entrySet()) {
            if (accountNo.startsWith(bin.getKey())) {
                for (JsonElement element : store.catalogue("banks").getAsJsonArray()) {
                    if (element.getAsJsonObject().get("bankCode").getAsString().equals(bin.getValue().getAsString())) {
                        return element.getAsJsonObject();
                    }
                }
            }
        }
        throw ApiError.badRequest("10", "暂不支持该银行卡");
    }

    private static String first(String value, String otherwise) {
        return value == null || value.isEmpty() ? (otherwise == null ? "" : otherwise) : value;
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads a multipart/form-data body: text fields into fields; returns how many file parts had content. */
    private static int readMultipart(Call call, Map<String, String> fields) throws ApiError {
        String type = call.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw ApiError.badRequest("10", "请上传照片");
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "").trim();
        String body = new String(call.body(), StandardCharsets.ISO_8859_1);
        int files = 0;
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = PART_NAME.matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (headers.contains("filename=")) {
                if (!content.isEmpty()) {
                    files++;
                }
            } else {
                fields.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return files;
    }
}
