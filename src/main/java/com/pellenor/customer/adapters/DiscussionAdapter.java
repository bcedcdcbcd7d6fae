/*
 * Supplies a two-page ViewPager: position 0 builds a ConversationFragment and position 1 an
 * InformationFragment, each created through newInstance whenever the pager asks for that page.
 * FragmentStatePagerAdapter saves and removes pages that leave its range, so getItem may run again
 * for the same position.
 */
package com.pellenor.customer.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pellenor.customer.fragments.BaseFragment;
import com.pellenor.customer.fragments.ConversationFragment;
import com.pellenor.customer.fragments.InformationFragment;

public class DiscussionAdapter extends FragmentStatePagerAdapter {
    /**
     * Holds whichever fragment getItem built last, which can be an off-screen neighbour rather
     * than the page on screen.
     */
    private BaseFragment fragCurrent;

    public BaseFragment getFragCurrent() {
        return fragCurrent;
    }

    public DiscussionAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                fragCurrent = ConversationFragment.newInstance();
                break;
            case 1:
                fragCurrent = InformationFragment.newInstance();
                break;
            // Not reached while getCount returns 2; any other position yields null.
            default:
                fragCurrent = null;
                break;
        }

        return fragCurrent;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }
}
