/*
 * Describes one attached file as serializable fields: its own id, the id of the booking it belongs
 * to, its name, MIME type, size, and creation and update timestamps. Being Serializable, it can be
 * put whole into a Bundle or Intent extra.
 */
package sg.pellenor.data.entities;

import java.io.Serializable;

/**
 * A file attached to an "upload" booking; ext is the MIME type used to open it.
 */
public class FileEntity implements Serializable {
    /**
     * A fixed version id, so serialized copies still read back after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private int booking_id;
    private String name;
    private String ext;
    /**
     * The size has no unit in this class. The timestamps below are kept as raw strings and are
     * never parsed here.
     */
    private double size;
    private String created_at;
    private String updated_at;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBooking_id() {
        return booking_id;
    }

    public void setBooking_id(int booking_id) {
        this.booking_id = booking_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
