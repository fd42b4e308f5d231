// Replacement backend (stubs/): all state, in memory: accounts, tokens, the SMS codes the server
// has issued, and the catalogue (banners, banks, dictionaries, products, ...) read from the one
// data file backend/catalogue.json at start.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Store {

    public static final long ACCESS_TOKEN_SECONDS = 7200;
    static final long REFRESH_TOKEN_SECONDS = 30L * 24 * 3600;
    static final long SMS_CODE_SECONDS = 300;

    private final JsonObject catalogue;
    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, Token> accessTokens = new HashMap<String, Token>();
    private final Map<String, Token> refreshTokens = new HashMap<String, Token>();
    private final Map<String, SmsCode> smsCodes = new HashMap<String, SmsCode>();
    private final SecureRandom random = new SecureRandom();

    /** An issued token pair; mobileNo is null for a client-only (client_credentials) token. */
    public static final class Token {
        public final String accessToken = UUID.randomUUID().toString();
        public final String refreshToken = UUID.randomUUID().toString();
        final String mobileNo;
        final long accessExpiry;
        final long refreshExpiry;

        Token(String mobileNo, long now) {
            this.mobileNo = mobileNo;
            this.accessExpiry = now + ACCESS_TOKEN_SECONDS * 1000;
            this.refreshExpiry = now + REFRESH_TOKEN_SECONDS * 1000;
        }
    }

    private static final class SmsCode {
        final String code;
        final long expiry;

        SmsCode(String code, long expiry) {
            this.code = code;
            this.expiry = expiry;
        }
    }

    public Store() throws IOException {
        catalogue = readCatalogue();
    }

    /** The current time in ms; the one clock of the store. */
    protected long now() {
        return System.currentTimeMillis();
    }

    /** A top-level entry of the data file (e.g. "banners", "banks", "dictionaries"). */
    public synchronized JsonElement catalogue(String name) {
        return catalogue.get(name);
    }

    // --- accounts ------------------------------------------------------------------------

    public synchronized Account account(String mobileNo) {
        return accounts.get(mobileNo);
    }

    /** Every account, for areas that look across customers (an ID number already registered). */
    public synchronized java.util.List<Account> accounts() {
        return new java.util.ArrayList<Account>(accounts.values());
    }

    /** The account of this number, opened on its first login. */
    public synchronized Account openAccount(String mobileNo) {
        Account account = accounts.get(mobileNo);
        if (account == null) {
            account = new Account(mobileNo);
            accounts.put(mobileNo, account);
        }
        return account;
    }

    // --- tokens --------------------------------------------------------------------------

    synchronized Token issueToken(String mobileNo) {
        Token token = new Token(mobileNo, now());
        accessTokens.put(token.accessToken, token);
        refreshTokens.put(token.refreshToken, token);
        return token;
    }

    /** A new pair for a valid refresh token; the old pair stops working. */
    synchronized Token refresh(String refreshToken) throws ApiError {
        Token old = refreshToken == null ? null : refreshTokens.get(refreshToken);
        if (old == null || old.refreshExpiry < now()) {
            throw ApiError.badGrant("invalid_grant");
        }
        refreshTokens.remove(old.refreshToken);
        accessTokens.remove(old.accessToken);
        return issueToken(old.mobileNo);
    }

    synchronized Account accountOfToken(String accessToken) throws ApiError {
        Token token = accessTokens.get(accessToken);
        if (token == null) {
            throw ApiError.unauthorized("invalid_token");
        }
        if (token.accessExpiry < now()) {
            throw ApiError.unauthorized("expired_token");
        }
        Account account = token.mobileNo == null ? null : accounts.get(token.mobileNo);
        if (account == null) {
            throw ApiError.unauthorized("invalid_user");
        }
        return account;
    }

    // --- SMS codes -----------------------------------------------------------------------

    /** Issues a new 6-digit code for the number (replacing an earlier one) and "sends" it to the log. */
    public synchronized String issueSmsCode(String mobileNo) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobileNo, new SmsCode(code, now() + SMS_CODE_SECONDS * 1000));
        System.out.println("[backend] SMS to " + mobileNo + ": " + code);
        return code;
    }

    /** True once for the last unexpired code issued to the number; a used code is gone. */
    public synchronized boolean checkSmsCode(String mobileNo, String code) {
        SmsCode sms = mobileNo == null ? null : smsCodes.get(mobileNo);
        if (sms == null || code == null || sms.expiry < now() || !sms.code.equals(code.trim())) {
            return false;
        }
        smsCodes.remove(mobileNo);
        return true;
    }

    /** Test hook: the code last sent to the number and not yet used, as the user would read it. */
    public synchronized String lastSmsCode(String mobileNo) {
        SmsCode sms = smsCodes.get(mobileNo);
        return sms == null ? null : sms.code;
    }

    // --- data file -----------------------------------------------------------------------

    private static JsonObject readCatalogue() throws IOException {
        InputStream in = Store.class.getResourceAsStream("/backend/catalogue.json");
        if (in == null) {
            File file = new File("stubs/backend/catalogue.json");
            if (!file.isFile()) {
                throw new IOException("backend/catalogue.json not found");
            }
            in = new FileInputStream(file);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
