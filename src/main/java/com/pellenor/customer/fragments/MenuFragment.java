/*
 * Side menu screen: it shows the signed-in user's name, an avatar and a version line, and routes
 * taps on its rows to screen switches in MainActivity, an email composer, a browser, or a
 * confirmed logout. Presenters are built in onCreate, views are bound and styled in onCreateView,
 * and each onResume refreshes the name, sets a letter placeholder and asks ProfilePresenter for
 * the photo URL. onPhotoUrlResult stores and shows a non-empty URL and then starts a promotion
 * list request. Loading and error dialogs for MenuView all go through the shared UtilDialog
 * instance.
 */
package com.pellenor.customer.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellenor.customer.R;
import com.pellenor.customer.activities.MainActivity;
import com.pellenor.customer.exception.BehaviorError;
import com.pellenor.customer.exception.BehaviorSuccess;
import com.pellenor.customer.presenters.LogoutPresenter;
import com.pellenor.customer.presenters.ProfilePresenter;
import com.pellenor.customer.presenters.PromotionListPresenter;
import com.pellenor.customer.utils.UtilDialog;
import com.pellenor.customer.view.MenuView;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import sg.pellenor.data.shared_preference.SharePrefImpl;
import sg.pellenor.helpers.Utilities;

public class MenuFragment extends Fragment implements MenuView{

    private Context context;
    private LogoutPresenter logoutPresenter;
    private SharePrefImpl sharePref;
    private ProfilePresenter profilePresenter;
    @Bind(R.id.ll_change_pass)LinearLayout llChangePass;
    @Bind(R.id.tv_menu_name)TextView tvName;
    @Bind(R.id.tv_term_condition)TextView tvTermCondition;
    @Bind(R.id.tv_version)TextView tvVersion;

    @Bind(R.id.sdv_menu_avatar) SimpleDraweeView avatar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is kept as context for the whole fragment; the click handlers cast it to
        // MainActivity, so the host must be one.
        context = getActivity();
        sharePref = SharePrefImpl.getInstance();
        logoutPresenter = new LogoutPresenter(context);
        profilePresenter = new ProfilePresenter(context);
        // Set in onCreate, so the presenter already holds this fragment when the first onResume
        // asks for the photo URL.
        profilePresenter.setMenuFragment(this);
    }
    /**
     * Needs bound views and a set context, so it is called from onCreateView right after
     * ButterKnife.bind and never before onCreate.
     */
    public void setFont(){
        Typeface bold_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Semibold.ttf");
        Typeface regular_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Regular.ttf");
        tvName.setTypeface(bold_font);
        tvVersion.setTypeface(regular_font);
        tvTermCondition.setTypeface(regular_font);
        // The version text is the menu_version string followed by a fixed suffix, not read from
        // the package.
        tvVersion.setText(getResources().getString(R.string.menu_version) + " 1.2.5");
        // Accounts with a stored Facebook user id get no change-password row; a null or empty id
        // keeps it visible.
        if(!TextUtils.isEmpty(SharePrefImpl.getInstance().getFacebookUserId(context))){
            llChangePass.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        ButterKnife.bind(this, view);
        setFont();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so a name saved while the menu was hidden shows when it
        // comes back.
        tvName.setText(SharePrefImpl.getInstance().getFullName(context));

        //avatar placeholder from the first letter of the name
        String fullname = tvName.getText().toString();
        // Example: a name starting with "M" gives a placeholder built from "M" alone; an empty
        // name leaves the current placeholder unchanged.
        if(!TextUtils.isEmpty(fullname)){
            Drawable placeholderImage = new BitmapDrawable(getResources(), Utilities.getThumb("" + fullname.charAt(0)));
            GenericDraweeHierarchy hierarchy = avatar.getHierarchy();
            hierarchy.setPlaceholderImage(placeholderImage);
            avatar.setHierarchy(hierarchy);
        }
        // The avatar picture itself is only set later, when a URL reaches onPhotoUrlResult.
        profilePresenter.getPhotoUrl();
    }

    /**
     * An empty or null path skips both saving and display, but the promotion request below still
     * runs. The avatar check covers a result arriving after unbind has cleared the field.
     */
    public void onPhotoUrlResult(String path) {
        if(!TextUtils.isEmpty(path)){
            SharePrefImpl.getInstance().setUserAvatarUrl(context, path);
            if(avatar!=null) {
                avatar.setImageURI(path);
            }
        }
        // A new PromotionListPresenter is built for each result and asked for the list with false.
        new PromotionListPresenter(context).getListPromotions(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    public MenuFragment() {
        // Required empty public constructor
    }

    /**
     * Passes index 6 to MainActivity.switchFragment; the indices this menu uses (6, 7, 2, 3) must
     * match what that method expects.
     */
    @OnClick(R.id.ll_your_trips) public void onYourTripClicked(View v){
        ((MainActivity)context).switchFragment(6);
    }

    @OnClick(R.id.ll_promo) public void onPromotionClicked(View v){
        ((MainActivity)context).switchFragment(7);
    }

    @OnClick(R.id.ll_support) public void onSupportClicked(View v){
        Utilities.sendEmail(context, "support@coachapp.example");
    }

    /**
     * Starts an ACTION_VIEW intent from the activity context, leaving the choice of app that opens
     * the link to the system.
     */
    @OnClick(R.id.img_logo_pellenor) public void onLogoClicked(View v){
        String url = "https://coachapp.example";
        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        context.startActivity(intent);
    }
    /**
     * Same pattern as the logo handler, but the link points to a PDF document.
     */
    @OnClick(R.id.tv_term_condition) public void onTermConditionClicked(View v){
        String url = "https://api.coachapp.example/uploads/terms.pdf";
        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        context.startActivity(intent);
    }

    @OnClick(R.id.ll_logout)
    public void onClickLogout(){
        // Only the right-hand button gets a listener and the cancel button gets null, so logout
        // runs only after the user confirms.
        DialogInterface.OnClickListener onActionRightButton = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logoutPresenter.logout();
            }
        };
        UtilDialog.showAlertWith2Buttons(context, "",getResources().getString(R.string.warning_message_logout),
                getResources().getString(R.string.btn_log_out), getResources().getString(R.string.btn_cancel), onActionRightButton, null);
    }

    /**
     * The avatar is a second entry point to the same profile screen as the profile row.
     */
    @OnClick(R.id.sdv_menu_avatar)
    public void onAvatarClicked(View v){
        onClickProfile();
    }

    @OnClick(R.id.ll_profile) public void onClickProfile(){
        ((MainActivity)context).switchFragment(2);
    }

    @OnClick(R.id.ll_change_pass) public void onClickPassword(){
        ((MainActivity)context).switchFragment(3);
    }

    @Override
    public void showLoading() {
        UtilDialog.getInstance().showLoading(context);
    }

    @Override
    public void hideAlert() {
        UtilDialog.getInstance().hideLoading();
    }

    /**
     * Loading is hidden before the alert is shown; the message text comes from the error's string
     * resource.
     */
    @Override
    public void showErrorAlert(BehaviorError errorCode) {
        UtilDialog.getInstance().hideLoading();
        UtilDialog.showAlertWith1Button(context, "",context.getString(errorCode.getErrorMessageRes()), context.getResources().getString(R.string.btn_cancel), null);
    }

    @Override
    public void showSuccessAlert(BehaviorSuccess successCode) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any loading dialog so it does not stay on screen once the fragment leaves the
        // foreground.
        UtilDialog.getInstance().hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound fields; after this, onPhotoUrlResult relies on its null check for
        // avatar.
        ButterKnife.unbind(this);
    }
}
