/*
 * Turns typed address text into a list of suggestions for a listener. Each searchAddress call
 * cancels the previous use case, builds a new SearchAddress use case that runs on the background
 * executor and delivers through UIThread, and executes it. Whenever a listener is set, it receives
 * a list ending with the user's own text as an extra entry, so the typed address can be chosen. On
 * error that entry is the only one.
 */
package com.pellenor.customer.presenters;

import android.content.Context;

import com.pellenor.customer.fragments.BaseFragment;
import com.pellenor.customer.mappers.GoogleDataMapper;

import java.util.ArrayList;

import sg.pellenor.data.entities.AddressEntity;
import sg.pellenor.data.entities.SearchAddressEntity;
import sg.pellenor.data.executor.BackgroundExecutor;
import sg.pellenor.data.executor.UIThread;
import sg.pellenor.data.interactors.DefaultSubscriber;
import sg.pellenor.data.interactors.UseCase;
import sg.pellenor.data.interactors.google.SearchAddress;

public class SearchAddressPresenter {
    /*
    * Variables
    * -------------------------------------------------
    * */
    private Context context;
    private SearchAddressInterface callBack;
    private BaseFragment fragment;
    private UseCase searchAddressUseCase;
    private GoogleDataMapper mapper;
    /**
     * One entity reused across searches, holding the constructor's coordinates and the latest
     * typed text. The same object is appended to every result list, so lists already delivered
     * also show the new text after the next search.
     */
    private AddressEntity userInput;
    private String address = "";

    public SearchAddressPresenter(Context context) {
        this.context = context;
        mapper = GoogleDataMapper.getInstance();
        userInput = new AddressEntity();
        // Fixed coordinates for the typed-text entry; no search result replaces them.
        userInput.setLat(1.3553794);
        userInput.setLng(103.8677444);
    }

    public interface SearchAddressInterface{
        void onAddressesListener(ArrayList<AddressEntity> addresses);
    }

    public void setCallBack(SearchAddressInterface call){
        this.callBack = call;
    }
    public void setFragment(BaseFragment fragment){
        this.fragment = fragment;
    }

    /**
     * when typing address, we call this method
     * @param address
     */
    public void searchAddress(String address){
        // Cancels the previous search first so an older, slower reply is not delivered after a
        // newer one.
        stopRequest();
        searchAddressUseCase= new SearchAddress(
                context,
                BackgroundExecutor.getInstance(),
                UIThread.getInstance(),
                address);

        // store user's input
        userInput.setAddress(address);

        // call
        searchAddressUseCase.execute(new SearchAddressSubscriber());
    }

    /**
     * Does nothing before the first search; afterwards it unsubscribes the current use case.
     */
    public void stopRequest(){
        if(searchAddressUseCase != null)
            searchAddressUseCase.unsubscribe();
    }




    /*
    * Callbacks
    * ---------------------------------------------------
    * */
    private final class SearchAddressSubscriber extends DefaultSubscriber<SearchAddressEntity>{
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if(callBack != null){
                // On failure the listener still gets a one-item list holding only the typed text.
                ArrayList<AddressEntity> list = new ArrayList<>();
                list.add(userInput);
                callBack.onAddressesListener(list);
            }
        }

        @Override
        public void onNext(SearchAddressEntity searchAddressActor) {
            super.onNext(searchAddressActor);

            if(callBack != null){
                // Appended to the list returned by the entity, so the typed entry comes after all
                // suggestions.
                searchAddressActor.getAddresses().add(userInput);
                callBack.onAddressesListener(searchAddressActor.getAddresses());
            }
        }
    }
}
