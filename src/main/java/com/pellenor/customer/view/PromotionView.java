/*
 * Promotion list callbacks: the loaded promotions or a BaseException error, without BaseView's
 * alert methods.
 */
package com.pellenor.customer.view;

import java.util.ArrayList;

import sg.pellenor.data.entities.PromotionEntity;
import sg.pellenor.data.exceptions.BaseException;

public interface PromotionView {
    void onError(BaseException e);

    void onLoadListPromoSuccess(ArrayList<PromotionEntity> list);
}
