/*
 * Builds its page in code, with no layout. newInstance stores the URL in the arguments, and
 * onCreateView reads it back into a SimpleDraweeView that fills the container.
 */
package com.pellenor.customer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Pager page showing one image, such as a booking's static map, full size from its URL.
 */
public class ImageFragment extends Fragment {
    private static final String ARG_URL = "url";

    /**
     * Keeping the URL in the arguments, not a field, means a fragment the system recreates still
     * has it.
     */
    public static ImageFragment newInstance(String url) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SimpleDraweeView imageView = new SimpleDraweeView(getActivity());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Fresco loads the image asynchronously, so the library must be initialized first, as
        // BaseActivity does.
        imageView.setImageURI(getArguments().getString(ARG_URL));
        return imageView;
    }
}
