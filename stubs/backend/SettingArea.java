// Replacement backend (stubs/), the my tab's profile and settings pages, exchange codes.
package backend;

public class SettingArea extends Area {

    public SettingArea(Store store) {
        super(store);
    }

    @Override
    public void register(Routes routes) {
    }
}
