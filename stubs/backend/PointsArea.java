// Replacement backend (stubs/), the points ledger, exchanges for interest coupons, invitations, the help centre's questions.
package backend;

public class PointsArea extends Area {

    public PointsArea(Store store) {
        super(store);
    }

    @Override
    public void register(Routes routes) {
    }
}
