/*
 * Notification list callbacks: a loaded list, a position marked read, or a BaseException error,
 * independent of BaseView.
 */
package com.pellenor.customer.view;

import java.util.ArrayList;

import sg.pellenor.data.entities.NotificationEntity;
import sg.pellenor.data.exceptions.BaseException;

public interface NotificationView {
    void onError(BaseException e);

    void onLoadListNotiSuccess(ArrayList<NotificationEntity> listNoti);

    void onReadNoti(int position);
}
