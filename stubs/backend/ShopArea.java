// Replacement backend (stubs/), the points shop's goods, redemptions and delivery addresses.
package backend;

public class ShopArea extends Area {

    public ShopArea(Store store) {
        super(store);
    }

    @Override
    public void register(Routes routes) {
    }
}
