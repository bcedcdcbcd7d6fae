package sg.pellenor.data.entities;

import java.util.ArrayList;

/**
 * One page of booking groups from "/booking-group/list" with its paging counts. The list exists
 * from construction, because the parser adds to it.
 */
public class BookingGroupsListEntity extends BaseEntity {
    private int total;
    private int perPage;
    private int currentPage;
    private int lastPage;
    private int from;
    private int to;
    private ArrayList<BookingGroupEntity> data = new ArrayList<>();

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public ArrayList<BookingGroupEntity> getData() {
        return data;
    }
}
