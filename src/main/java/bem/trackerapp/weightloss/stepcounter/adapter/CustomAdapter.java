/*
 * Supplies three fragments to a pager: Today at position 0, Report at 1 and Setting at 2.
 * FragmentPagerAdapter asks getItem only when it holds no fragment for a position, so each call
 * builds a new instance.
 */
package bem.trackerapp.weightloss.stepcounter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import bem.trackerapp.weightloss.stepcounter.fragment.Fragment_Report;
import bem.trackerapp.weightloss.stepcounter.fragment.Fragment_Setting;
import bem.trackerapp.weightloss.stepcounter.fragment.Fragment_Today;

public class CustomAdapter extends FragmentPagerAdapter {
    public CustomAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {

            case 0:
                Fragment_Today fg_today = new Fragment_Today();
                return fg_today;

            case 1:
                Fragment_Report fg_report = new Fragment_Report();
                return fg_report;

            case 2:
                Fragment_Setting fg_setting = new Fragment_Setting();
                return fg_setting;

        }
        // Positions outside 0–2 return null; getCount of 3 keeps the pager from asking for them.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Defers to the superclass, which supplies no title, so tabs bound to this pager get none
        // from here.
        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        return 3;
    }
}
