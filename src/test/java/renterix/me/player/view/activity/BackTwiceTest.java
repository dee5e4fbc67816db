/*
 * Launches the main screen through Launcher and presses back twice. The first press only shows the
 * press-again toast and leaves the activity running, and the second one finishes it.
 */
package renterix.me.player.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import renterix.me.player.R;

@RunWith(RobolectricTestRunner.class)
public class BackTwiceTest {

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        ActivityController<MainActivity> controller = Launcher.launch();
        MainActivity main = controller.get();
        main.onBackPressed();
        assertEquals(main.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Takes the activity through the rest of its lifecycle so that it does not outlive the
        // test.
        controller.pause().stop().destroy();
    }
}
