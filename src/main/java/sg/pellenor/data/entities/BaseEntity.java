package sg.pellenor.data.entities;

import java.io.Serializable;

/**
 * Result holder shared by the entities: the server's success flag, message and err_code. Field
 * names must differ from every subclass field, because Gson rejects duplicate names.
 */
public class BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean success = false;
    private String message;
    private String statusCode;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
