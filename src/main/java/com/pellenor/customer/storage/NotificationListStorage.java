/*
 * A lazily created, process-wide holder for the latest list of notifications. Screens read and
 * replace this list through it.
 */
package com.pellenor.customer.storage;

import java.util.ArrayList;

import sg.pellenor.data.entities.NotificationEntity;

public class NotificationListStorage {
    private static NotificationListStorage ourInstance;
    private ArrayList<NotificationEntity> notificationEntities = new ArrayList<>();

    private NotificationListStorage() {
    }

    public static NotificationListStorage getInstance() {
        if (ourInstance == null) {
            ourInstance = new NotificationListStorage();
        }

        return ourInstance;
    }

    /**
     * Returns the live list, not a copy. Adapters that hold it see later addData and resetData
     * changes.
     */
    public ArrayList<NotificationEntity> getNotificationEntities() {
        return notificationEntities;
    }

    /**
     * Clears the list before adding, so each call replaces the contents. An empty argument leaves
     * the list empty.
     */
    public void addData(ArrayList<NotificationEntity> datas) {
        notificationEntities.clear();
        notificationEntities.addAll(datas);
    }

    public void resetData() {
        notificationEntities.clear();
    }
}
