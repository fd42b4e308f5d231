// Replacement backend (stubs/), loans (plans computed from amount, term and rate; coupons; submission with the SMS code).
package backend;

public class LoanArea extends Area {

    public LoanArea(Store store) {
        super(store);
    }

    @Override
    public void register(Routes routes) {
    }
}
