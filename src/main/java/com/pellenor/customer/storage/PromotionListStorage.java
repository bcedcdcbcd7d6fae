/*
 * A lazily created singleton that holds the most recent list of promotions. addData replaces the
 * contents, and getPromotionEntities exposes the live list.
 */
package com.pellenor.customer.storage;

import java.util.ArrayList;

import sg.pellenor.data.entities.PromotionEntity;

public class PromotionListStorage {
    private static PromotionListStorage ourInstance;
    private ArrayList<PromotionEntity> promotionEntities = new ArrayList<>();

    public static PromotionListStorage getInstance() {
        if (ourInstance == null) {
            ourInstance = new PromotionListStorage();
        }

        return ourInstance;
    }

    /**
     * Replaces the list rather than appending to it.
     */
    public void addData(ArrayList<PromotionEntity> datas){
        this.promotionEntities.clear();
        this.promotionEntities.addAll(datas);
    }

    public ArrayList<PromotionEntity> getPromotionEntities() {
        return promotionEntities;
    }

    public void resetData(){
        promotionEntities.clear();
    }
}
