/*
 * Checks that the manifest's launcher entry points at SubActivity, and that once the activity is
 * created it shows the close image and two buttons, with buttonSub visible.
 */
package bem.trackerapp.weightloss.stepcounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import bem.trackerapp.weightloss.stepcounter.activities.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherActivityShowsTheSubscriptionScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        // Compares class names because the launch intent names its target by component rather than
        // by class object.
        assertEquals(SubActivity.class.getName(), launch.getComponent().getClassName());

        // Passing the launch intent starts the activity with the same intent the launcher would
        // send.
        Activity activity = Robolectric.buildActivity(SubActivity.class, launch).setup().get();

        assertNotNull(activity.findViewById(R.id.imgClose));
        assertTrue(activity.findViewById(R.id.buttonFree) instanceof Button);
        assertTrue(activity.findViewById(R.id.buttonSub) instanceof Button);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonSub).getVisibility());
    }
}
