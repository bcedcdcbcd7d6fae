package sg.pellenor.data.entities;

import java.util.ArrayList;

/**
 * The addresses found by a Google address search or reverse geocode. The list exists from
 * construction, because callers add to it.
 */
public class SearchAddressEntity extends BaseEntity {
    private ArrayList<AddressEntity> addresses = new ArrayList<>();

    public ArrayList<AddressEntity> getAddresses() {
        return addresses;
    }

    public void setAddresses(ArrayList<AddressEntity> addresses) {
        this.addresses = addresses;
    }
}
