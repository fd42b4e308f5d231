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

    /** The steps reported through customer/event, oldest first. */
    public final java.util.List<String> events = new java.util.ArrayList<String>();

    Account(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}
