/*
 * Profile screen callbacks that render an account and receive a photo URL.
 */
package com.pellenor.customer.view;

import sg.pellenor.data.entities.AccountEntity;

public interface ProfileView extends BaseView {

    void renderProfile(AccountEntity accountEntity);

    void getPhotoUrlResult(String url);
}
