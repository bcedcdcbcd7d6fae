/*
 * Holds the fields of a new-booking message, with each string starting empty so getters return ""
 * rather than null until set.
 */
package sg.pellenor.data.entities;

public class MessageBookingNewEntity {

    /**
     * Kept under this spelling; the getter and setter names follow it, so renaming it means
     * renaming both.
     */
    private String dateExcute = "";
    private String numberJob = "";
    private String numberTrip = "";
    private String numberTime = "";
    private String numberTerm = "";
    /**
     * Starts null, unlike the other fields.
     */
    private String message;

    public String getDateExcute() {
        return dateExcute;
    }

    public void setDateExcute(String dateExcute) {
        this.dateExcute = dateExcute;
    }

    public String getNumberJob() {
        return numberJob;
    }

    public void setNumberJob(String numberJob) {
        this.numberJob = numberJob;
    }

    public String getNumberTrip() {
        return numberTrip;
    }

    public void setNumberTrip(String numberTrip) {
        this.numberTrip = numberTrip;
    }

    public String getNumberTime() {
        return numberTime;
    }

    public void setNumberTime(String numberTime) {
        this.numberTime = numberTime;
    }

    public String getNumberTerm() {
        return numberTerm;
    }

    public void setNumberTerm(String numberTerm) {
        this.numberTerm = numberTerm;
    }

}
