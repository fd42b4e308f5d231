// Replacement backend (stubs/), accounts: SMS codes the server issues and then checks, the token
// endpoint with the grant types of Constants (password = mobile number + SMS code, refresh_token,
// client_credentials), the customer profile and the customer's events (checked, not kept).
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

public class AccountArea extends Area {

    public AccountArea(Store store) {
        super(store);
    }

    @Override
    public void register(Routes routes) {
        routes.add("*", "verification-code", this::sendCode);
        routes.add("POST", "oauth/token", this::token);
        routes.add("GET", "customer/profile", this::profile);
        routes.add("*", "customer/event", this::event);
    }

    /** msisdn: the number to send a new code to. */
    private Object sendCode(Call call) throws ApiError {
        String mobileNo = call.required("msisdn");
        if (!isMobileNo(mobileNo)) {
            throw ApiError.badRequest("10", "手机号码格式不正确");
        }
        store.issueSmsCode(mobileNo);
        return ok("验证码已发送");
    }

    private Object token(Call call) throws ApiError {
        String grantType = call.param("grant_type");
        Store.Token token;
        if ("password".equals(grantType)) {
            String mobileNo = call.param("username");
            if (mobileNo == null || !isMobileNo(mobileNo.trim())) {
                throw ApiError.badGrant("Incorrect username or password");
            }
            mobileNo = mobileNo.trim();
            if (!store.checkSmsCode(mobileNo, call.param("password"))) {
                throw ApiError.badGrant("Bad verification code");
            }
            store.openAccount(mobileNo);
            token = store.issueToken(mobileNo);
        } else if ("refresh_token".equals(grantType)) {
            token = store.refresh(call.param("refresh_token"));
        } else if ("client_credentials".equals(grantType)) {
            token = store.issueToken(null);
        } else {
            throw ApiError.badGrant("unsupported_grant_type");
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("access_token", token.accessToken);
        body.put("token_type", "bearer");
        body.put("refresh_token", token.refreshToken);
        body.put("expires_in", Store.ACCESS_TOKEN_SECONDS);
        return body;
    }

    /** event: a step the customer reached (身份证验证, 活体识别, ...); answered as LoginResponse. */
    private Object event(Call call) throws ApiError {
        call.account();
        call.required("event");
        return ok("");
    }

    /** The fields of LoginUserInfo. */
    private Object profile(Call call) throws ApiError {
        Account account = call.account();
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("certId", account.certId);
        body.put("name", account.name);
        body.put("mobileNo", account.mobileNo);
        body.put("bankMobileNo", account.bankMobileNo);
        body.put("customerType", account.customerType);
        body.put("accountNo", account.accountNo);
        body.put("accountName", account.accountName);
        body.put("username", account.mobileNo);
        body.put("loanProdId", account.loanProdId);
        return body;
    }
}
