// The start, under Robolectric (Android's host here): grants the read-media permission as the user would, fills the
// media store stand-in from a CSV, starts the launcher activity and prints its screen.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.zalvalor.songmusicplayer.LauncherActivity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        Robolectric.setupContentProvider(MediaProvider.class, "media").add(Files.readString(Paths.get(System.getProperty("media.csv", "stubs/sample.csv"))));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String out = "Tabs:";
        for (int i = 0; i < activity.tabLayout.getTabCount(); i++) {
            String title = activity.tabLayout.getTabAt(i).getText().toString();
            out += i == activity.tabLayout.getSelectedTabPosition() ? " [" + title + "]" : " " + title;
        }
        out += "\nDrawer: " + String.join(", ", activity.drawerTitles) + "\nPage:";
        for (Object row : activity.pagerAdapter.getItem(activity.viewPager.getCurrentItem()).items) out += "\n  " + row;
        System.out.println(out);
    }
}
