/*
 * Hosts the customer display settings screen. It loads the saved Store from preferences, shows
 * tabbed pages from CustomerDisplayPagerAdapter, and wires up the Back, Cancel and Save buttons.
 * Pages read store from this activity and replace buttonListener so that Save runs their own
 * logic. Save closes the screen only when that listener returns true.
 */
package com.galnorex.pos

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import br.com.kots.mob.complex.preferences.ComplexPreferences

import com.google.android.material.tabs.TabLayout
import com.galnorex.pos.adapter.CustomerDisplayPagerAdapter
import com.galnorex.pos.model.Store

class CustomerDisplayActivity : AppCompatActivity() {

    lateinit var store: Store

    // Default listener lets Save close the screen until a tab installs its own
    var buttonListener: ButtonClickListener? = object : ButtonClickListener {
        override fun onButtonSave(): Boolean {
            return true
        }
    }

    interface ButtonClickListener {
        fun onButtonSave(): Boolean
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_facing_display)

        // This runs before the pager is attached, so pages that read store later through this
        // activity find it set.
        store = ComplexPreferences.getComplexPreferences(this, "pref:user", Context.MODE_PRIVATE).getObject("store", Store::class.java)

        val buttonBack = findViewById<View>(R.id.buttonBack)
        val buttonSave = findViewById<View>(R.id.buttonSave)
        val buttonCancel = findViewById<View>(R.id.buttonCancel)
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        val viewPager = findViewById<ViewPager>(R.id.viewPager)

        viewPager.adapter = CustomerDisplayPagerAdapter(this, supportFragmentManager)
        tabLayout.setupWithViewPager(viewPager)

        buttonBack.setOnClickListener {
            finish()
        }

        buttonCancel.setOnClickListener {
            // Cancel reuses Back, so both close the screen without saving anything.
            buttonBack.performClick()
        }

        buttonSave.setOnClickListener {
            // A null listener gives false, which keeps the screen open.
            val backPress = buttonListener?.onButtonSave() ?: false
            if (backPress) finish()
        }
    }
}
