package sg.pellenor.data.entities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Message texts as the conversation list gives them. */
public class MessageEntityTest {

    @Test
    public void aLeadingBreakIsDroppedAlsoWhenTheRestIsShort() {
        MessageEntity message = new MessageEntity();
        message.setStrMessage("<br />Thanks");
        assertEquals("Thanks", message.getTextMessage());
    }
}
