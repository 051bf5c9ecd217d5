/*
 * Inflates every generated view binding under the app theme and collects each failure, so one run
 * reports all broken layouts. The bindings are found by listing the folder that holds the compiled
 * ActivityMainBinding class.
 */
package com.galnorex.pos.databinding;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.galnorex.pos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
    // Each inflates a layout whose root type another binding of the same layout, which the app
    // uses, decides.
    private static final List<String> SECOND_OF_A_LAYOUT = Arrays.asList(
            "ActivityReportTransactionLogBinding", "FragmentRefundDepositBinding", "DialogConfirmRefundBinding");

    // A binding's inflate finds every id it binds with the view class it casts to, or throws.
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme));
        // This works only while the classes sit in a folder on disk, where the class URI converts
        // to a File.
        File folder = new File(ActivityMainBinding.class.getResource("ActivityMainBinding.class").toURI()).getParentFile();
        List<String> failed = new ArrayList<>();
        int inflated = 0;
        for (String file : folder.list()) {
            String name = file.replace(".class", "");
            // Skips files whose names do not end in Binding, such as nested classes, and the three
            // bindings listed above.
            if (!name.endsWith("Binding") || SECOND_OF_A_LAYOUT.contains(name)) {
                continue;
            }
            Class<?> binding = Class.forName("com.galnorex.pos.databinding." + name);
            try {
                try {
                    // Calls the static inflate by reflection with a null parent and attach set to
                    // false.
                    binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class).invoke(null, inflater, null, false);
                } catch (NoSuchMethodException merge) {
                    // A <merge> layout inflates into its parent.
                    Method inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
                    // The two-argument form needs a real parent, so a new ConstraintLayout is
                    // passed.
                    inflate.invoke(null, inflater, new androidx.constraintlayout.widget.ConstraintLayout(inflater.getContext()));
                }
                inflated++;
            } catch (InvocationTargetException e) {
                // InvocationTargetException wraps whatever inflate threw; its cause is recorded
                // and the loop moves on to the next binding.
                failed.add(name + ": " + e.getCause());
            }
        }
        assertEquals(String.join("\n", failed), 0, failed.size());
        // Requiring more than 100 successes guards against a listing that found too few classes
        // and so passed with little checked.
        assertEquals(true, inflated > 100);
    }
}
