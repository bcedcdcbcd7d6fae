package sg.pellenor.data.entities;

import java.util.ArrayList;

/**
 * The messages of one booking group's history. The list exists from construction, because the
 * parser adds to it.
 */
public class MessagesListEntity extends BaseEntity {
    private ArrayList<MessageEntity> messages = new ArrayList<>();

    public ArrayList<MessageEntity> getMessages() {
        return messages;
    }
}
