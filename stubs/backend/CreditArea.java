// Replacement backend (stubs/), credit: the customer's limit as CreditInfo, with the product's
// repayment type and rate plans from the data file.
package backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class CreditArea extends Area {

    public CreditArea(Store store) {
        super(store);
    }

    @Override
    public void register(Routes routes) {
        routes.add("GET", "customer/credit", this::credit);
    }

    private Object credit(Call call) throws ApiError {
        Account account = call.account();
        JsonObject product = store.catalogue("product").getAsJsonObject();
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("state", account.creditState);
        body.put("repaymentType", product.get("repaymentType").getAsString());
        body.put("repaymentTypeName", product.get("repaymentTypeName").getAsString());
        body.put("availableAmount", account.available());
        body.put("creditAmount", account.creditAmount);
        body.put("activated", account.activated);
        body.put("expireDate", account.expireDate);
        body.put("usedAmount", account.usedAmount);
        body.put("frozenAmount", account.frozenAmount);
        body.put("channelType", 0);
        body.put("loanProdId", product.get("loanProdId").getAsString());
        body.put("loanProdcode", product.get("loanProdcode").getAsString());
        body.put("remark", account.remark);
        body.put("ratePlanList", product.get("ratePlans"));
        return body;
    }
}
