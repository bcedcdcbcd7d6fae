/*
 * Checks that one text-search result becomes one AddressEntity whose address is the name, a comma
 * and a space, then formatted_address. The percent sign in the name passes through unchanged.
 */
package sg.pellenor.data.parsers;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import sg.pellenor.data.entities.AddressEntity;

/** Places as the text search sends them. */
@RunWith(RobolectricTestRunner.class)
public class GoogleResponseParserTest {

    @Test
    public void aNameWithAPercentSignIsKeptAndPrefixed() throws Exception {
        ArrayList<AddressEntity> addresses = GoogleResponseParser.getInstance().transformAddressEntitiesListFromJSON(new JSONArray(
                "[{'name':'100% Kopi','formatted_address':'3 Temasek Blvd, Singapore','geometry':{'location':{'lat':1.29,'lng':103.86}}}]"));
        assertEquals(1, addresses.size());
        assertEquals("100% Kopi, 3 Temasek Blvd, Singapore", addresses.get(0).getAddress());
    }
}
