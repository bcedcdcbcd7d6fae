package com.pellenor.customer.models;

/**
 * One row of the status list: its name, icon (drawable id) and unread notification count.
 */
public class StatusModel {
    private String name;
    private int imageId;
    private int notification;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getNotification() {
        return notification;
    }

    public void setNotification(int notification) {
        this.notification = notification;
    }
}
