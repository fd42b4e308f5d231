// Replacement backend (stubs/), applying for a limit (ID, school records, contact, face check, submission), bank cards and their binding.
package backend;

public class ApplyArea extends Area {

    public ApplyArea(Store store) {
        super(store);
    }

    @Override
    public void register(Routes routes) {
        routes.add("GET", "bankcard/list", this::bankCards);
    }

    /** The customer's bound cards, a bare JSON array of BankCard. */
    private Object bankCards(Call call) throws ApiError {
        Account account = call.account();
        synchronized (account) {
            return new java.util.ArrayList<com.google.gson.JsonObject>(account.bankCards);
        }
    }
}
