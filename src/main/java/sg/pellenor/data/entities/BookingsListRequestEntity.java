/*
 * Paging request for the bookings list, holding a status filter, an offset and a page number. The
 * constructor resets to defaults and then picks the status; setData copies all three fields from
 * another request.
 */
package sg.pellenor.data.entities;

public class BookingsListRequestEntity {
    private String status;
    private int offset;
    private int page;

    public BookingsListRequestEntity(boolean isOncoming){
        resetData();
        // The boolean picks between "awaiting_job_execution" and "done", the two statuses
        // isOncoming tells apart.
        status = isOncoming ? "awaiting_job_execution" : "done";
    }

    public void setData(BookingsListRequestEntity bookingsListRequestEntity) {
        this.status = bookingsListRequestEntity.getStatus();
        this.offset = bookingsListRequestEntity.getOffset();
        this.page = bookingsListRequestEntity.getPage();
    }

    public String getStatus() {
        return status;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isOncoming(){
        // Any status other than exactly "done", including "", counts as oncoming.
        return !status.equals("done");
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Back to page 1 with offset 15 and an empty status. The constructor sets the status again
     * right after calling this.
     */
    public void resetData(){
        status = "";
        offset = 15;
        page = 1;
    }
}
