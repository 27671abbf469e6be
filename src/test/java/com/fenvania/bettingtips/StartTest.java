/*
 * Checks that a fresh launch lands on the login destination, with both consent boxes and all three
 * sign-in buttons present and visible.
 */
package com.fenvania.bettingtips;

import android.view.View;

import com.fenvania.bettingtips.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTheLoginScreen() throws Exception {
        MainActivity activity = AppTestSupport.launch();
        assertEquals(R.id.login_fragment_nav, AppTestSupport.nav(activity).getCurrentDestination().getId());
        // Each view is checked for null first, so a missing view fails on its own assertion
        // instead of with a null pointer.
        for (int id : new int[]{R.id.checkBoxTerms, R.id.checkBoxPrivacy, R.id.btnGoogle, R.id.btnFacebook, R.id.btnEmail}) {
            View view = activity.findViewById(id);
            assertNotNull(view);
            assertEquals(View.VISIBLE, view.getVisibility());
        }
    }
}
