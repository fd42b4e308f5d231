// Replacement backend (stubs/), applying for a limit (ID, school records, contact, face check, submission), bank cards and their binding.
package backend;

public class ApplyArea extends Area {

    public ApplyArea(Store store) {
        super(store);
    }

    @Override
    public void register(Routes routes) {
    }
}
