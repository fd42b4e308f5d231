// Replacement backend (stubs/), bills and repayments of the stored loans, early settlement, the repayment card.
package backend;

public class BillArea extends Area {

    public BillArea(Store store) {
        super(store);
    }

    @Override
    public void register(Routes routes) {
    }
}
