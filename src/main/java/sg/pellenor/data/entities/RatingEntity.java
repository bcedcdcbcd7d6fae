package sg.pellenor.data.entities;

/**
 * A rating reason of "/rating/list": about the bus or the driver, for one level ("smiley",
 * "sad" or "neutral").
 */
public class RatingEntity {
    private int id;
    private String about;
    private String status;
    private String title;
    private String note;
    private String level;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public boolean isActivate() {
        return "active".equals(status);
    }

    /**
     * Reasons not about the bus are about the driver.
     */
    public boolean isBus() {
        return "bus".equals(about);
    }

    public boolean isHappy() {
        return "smiley".equals(level);
    }

    public boolean isSad() {
        return "sad".equals(level);
    }

    public boolean isNeutral() {
        return "neutral".equals(level);
    }
}
