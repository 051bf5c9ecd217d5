/*
 * Shows one customer's detail tabs after checking for a saved store. Without a store it sends the
 * user to LoginActivity. With one, it reads the customer id from the intent, sets the title from
 * the local Realm record and builds a one-tab pager whose profile fragment asks this activity for
 * the id.
 */
package com.galnorex.pos;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.galnorex.pos.databinding.ActivityCustomerDetailBinding;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.Customer;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.realm.Realm;

/**
 * Host of one customer's detail tabs. The customer comes as the long extra "customerId"; the
 * profile tab (CustomerDetailProfileFragment) reads it back through getCustomerId.
 */
public class CustomerDetailActivity extends AppCompatActivity {
    public static final String EXTRA_CUSTOMER_ID = "customerId";

    private ActivityCustomerDetailBinding binding;
    /**
     * Zero when the extra is absent, and getCustomerId hands that zero on to the tab.
     */
    private long mCustomerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCustomerDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        setSupportActionBar(binding.toolbar);

        // The profile tab reads the session from the same preferences and needs a store.
        ComplexPreferences preferences = ComplexPreferences.getComplexPreferences(this, "pref:user", MODE_PRIVATE);
        Store store = preferences.getObject("store", Store.class);
        // A saved store with id 0 counts as no session. The finish and return stop the rest of
        // onCreate, so neither the customer id nor the tabs are ever set up.
        if (store == null || store.getId() == 0) {
            Intent intent = new Intent(getBaseContext(), LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        mCustomerId = getIntent().getLongExtra(EXTRA_CUSTOMER_ID, 0);

        // The Realm is closed in finally even if the lookup throws. Only the name is copied out,
        // so no managed object outlives it. An unknown id leaves the title as the layout has it.
        Realm realm = Realm.getDefaultInstance();
        try {
            Customer customer = DataAccess.getCustomer(realm, mCustomerId);
            if (customer != null) {
                binding.tvTitle.setText(customer.getName());
            }
        } finally {
            realm.close();
        }

        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The single tab is built from its class with no arguments, which is why the fragment
        // reaches back to this activity for the id.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add(R.string.profile, CustomerDetailProfileFragment.class)
                        .create());
        binding.viewPagerCustomer.setAdapter(adapter);
        binding.tabCustomer.setViewPager(binding.viewPagerCustomer);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public long getCustomerId() {
        return mCustomerId;
    }
}
