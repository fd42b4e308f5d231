// Replacement backend (stubs/): one customer, keyed by the mobile number used to log in. Areas
// add the fields their endpoints keep.
package backend;

public class Account {

    public final String mobileNo;
    public String name = "";
    public String certId = "";
    public String bankMobileNo = "";
    public String customerType = "";
    public String accountNo = "";
    public String accountName = "";
    public String loanProdId = "";

    /**
     * Credit limit: 0 none applied for, 1/4 under review, 2/5 granted (activated or not), 3 expired,
     * 6 refused (apply again), 9 frozen with remark.
     */
    public int creditState = 0;
    public double creditAmount;
    public double usedAmount;
    public double frozenAmount;
    public boolean activated;
    public String expireDate = "";
    public String remark;

    /** The student profile (profile/detail): school records, and the address and contact the customer may edit. */
    public String educationLevel = "";
    public String schoolName = "";
    public String major = "";
    public String entranceDate = "";
    public String graduateDate = "";
    public String address = "";
    public String contactName = "";
    public String contactPhoneNo = "";
    public String contactRelation = "";

    /*
     * State shared by several areas, each entry a JSON object with the field names of the app's
     * model that shows it (so an area can hand entries to the app as they are):
     * bankCards  BankCard fields (bankCode, bankName, accountNo, bankMobileNo, defaultAcctFlag ...)
     * loans      loanNo, loanAmount, loanTerm, rate, couponCode, purpose, accountNo, state,
     *            applyDate (yyyyMMdd), schedules: [{currentTerm, principal, interest, fee,
     *            totalAmount, dueDate (yyyyMMdd), status UNPAID|PAID, paidDate}]
     * coupons    CouponItem fields (code, name, discountRate, status, effDate, expDate ...)
     * scoreRecords  the points ledger, newest first; points is its balance
     * addresses, exchanges (goods orders), invitations: the fields of their app models
     */
    public final java.util.List<com.google.gson.JsonObject> bankCards = new java.util.ArrayList<com.google.gson.JsonObject>();
    public final java.util.List<com.google.gson.JsonObject> loans = new java.util.ArrayList<com.google.gson.JsonObject>();
    public final java.util.List<com.google.gson.JsonObject> coupons = new java.util.ArrayList<com.google.gson.JsonObject>();
    public final java.util.List<com.google.gson.JsonObject> scoreRecords = new java.util.ArrayList<com.google.gson.JsonObject>();
    public int points;
    public final java.util.List<com.google.gson.JsonObject> addresses = new java.util.ArrayList<com.google.gson.JsonObject>();
    public final java.util.List<com.google.gson.JsonObject> exchanges = new java.util.ArrayList<com.google.gson.JsonObject>();
    public final java.util.List<com.google.gson.JsonObject> invitations = new java.util.ArrayList<com.google.gson.JsonObject>();

    Account(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    /** Whether the limit is granted (creditState 2 or 5, activated or not). */
    public boolean granted() {
        return creditState == 2 || creditState == 5;
    }

    /** What is left of the limit to borrow. */
    public double available() {
        return creditAmount - usedAmount - frozenAmount;
    }

    /** The bound card (bankCards) with this number, or null. */
    public com.google.gson.JsonObject card(String accountNo) {
        for (com.google.gson.JsonObject card : bankCards) {
            if (card.has("accountNo") && card.get("accountNo").getAsString().equals(accountNo)) {
                return card;
            }
        }
        return null;
    }
}
