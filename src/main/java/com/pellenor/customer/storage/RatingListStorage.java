/*
 * A lazily created singleton that holds the loaded ratings and hands out filtered views of them.
 * Each getList method filters by two tests: isBus, which splits bus ratings from driver ratings,
 * and one mood flag (happy, sad or neutral). For example, for [bus happy, driver sad, bus happy],
 * getListBusHappy returns two entries and getListDriverSad returns one.
 */
package com.pellenor.customer.storage;

import java.util.ArrayList;

import sg.pellenor.data.entities.RatingEntity;

public class RatingListStorage {
    private static RatingListStorage ourInstance;

    private ArrayList<RatingEntity> ratingEntities = new ArrayList<>();

    public static RatingListStorage getInstance() {
        if (ourInstance == null) {
            ourInstance = new RatingListStorage();
        }

        return ourInstance;
    }

    /**
     * Clears the list before adding, so a new load replaces the old ratings instead of merging
     * with them.
     */
    public void addData(ArrayList<RatingEntity> datas){
        this.ratingEntities.clear();
        this.ratingEntities.addAll(datas);
    }

    public ArrayList<RatingEntity> getRatingEntities() {
        return ratingEntities;
    }

    /**
     * Builds a new list on each call and keeps the stored order. Changing the result does not
     * touch the stored ratings.
     */
    public ArrayList<RatingEntity> getListBusHappy(){
        ArrayList<RatingEntity> busHappies = new ArrayList<>();

        // With no stored ratings, the result is an empty list, never null.
        if(ratingEntities != null && ratingEntities.size() > 0){
            for (RatingEntity ratingEntity : ratingEntities) {
                if(ratingEntity.isBus() && ratingEntity.isHappy())
                    busHappies.add(ratingEntity);
            }
        }

        return busHappies;
    }

    public ArrayList<RatingEntity> getListBusSad(){
        ArrayList<RatingEntity> busSad = new ArrayList<>();

        if(ratingEntities != null && ratingEntities.size() > 0){
            for (RatingEntity ratingEntity : ratingEntities) {
                if(ratingEntity.isBus() && ratingEntity.isSad())
                    busSad.add(ratingEntity);
            }
        }

        return busSad;
    }

    public ArrayList<RatingEntity> getListBusNeutral(){
        ArrayList<RatingEntity> busNeutral = new ArrayList<>();

        if(ratingEntities != null && ratingEntities.size() > 0){
            for (RatingEntity ratingEntity : ratingEntities) {
                if(ratingEntity.isBus() && ratingEntity.isNeutral())
                    busNeutral.add(ratingEntity);
            }
        }

        return busNeutral;
    }

    /**
     * A rating counts as a driver rating whenever isBus is false. Each driver list is the bus
     * filter with that test negated.
     */
    public ArrayList<RatingEntity> getListDriverHappy(){
        ArrayList<RatingEntity> busDriver = new ArrayList<>();

        if(ratingEntities != null && ratingEntities.size() > 0){
            for (RatingEntity ratingEntity : ratingEntities) {
                if(!ratingEntity.isBus() && ratingEntity.isHappy())
                    busDriver.add(ratingEntity);
            }
        }

        return busDriver;
    }

    public ArrayList<RatingEntity> getListDriverSad(){
        ArrayList<RatingEntity> driverSad = new ArrayList<>();

        if(ratingEntities != null && ratingEntities.size() > 0){
            for (RatingEntity ratingEntity : ratingEntities) {
                if(!ratingEntity.isBus() && ratingEntity.isSad())
                    driverSad.add(ratingEntity);
            }
        }

        return driverSad;
    }

    public ArrayList<RatingEntity> getListDriverNeutral(){
        ArrayList<RatingEntity> driverNeutral = new ArrayList<>();

        if(ratingEntities != null && ratingEntities.size() > 0){
            for (RatingEntity ratingEntity : ratingEntities) {
                if(!ratingEntity.isBus() && ratingEntity.isNeutral())
                    driverNeutral.add(ratingEntity);
            }
        }

        return driverNeutral;
    }

    /**
     * Empties the stored ratings, so every getList method returns empty lists until addData runs
     * again.
     */
    public void resetData(){
        ratingEntities.clear();
    }
}
