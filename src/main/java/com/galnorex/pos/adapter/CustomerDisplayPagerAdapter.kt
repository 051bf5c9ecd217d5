/*
 * Backs a pager with exactly two pages, each paired with a title string by the same position test.
 */
package com.galnorex.pos.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galnorex.pos.DisplayLocalServerFragment
import com.galnorex.pos.DisplayThisDeviceFragment
import com.galnorex.pos.R

class CustomerDisplayPagerAdapter(
    private val context: Context,
    fm:
    FragmentManager
) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        // Position 0 is the local-server page, and any other position gives the this-device page;
        // getCount limits positions to 0 and 1.
        return if (position == 0) {
            DisplayLocalServerFragment()
        } else {
            DisplayThisDeviceFragment()
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return if (position == 0) {
            context.getString(R.string.local_server)
        } else {
            context.getString(R.string.this_device)
        }
    }

    override fun getCount(): Int {
        return 2
    }
}
