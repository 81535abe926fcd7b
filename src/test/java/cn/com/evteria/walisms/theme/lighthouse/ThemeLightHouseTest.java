/*
 * Robolectric tests for the app's launcher activity. When the host SMS package is installed, the
 * activity hands off to that package's SmsActivity, shows no dialog and finishes. Otherwise it
 * shows an alert dialog, and pressing OK finishes the activity and opens a view URI. That URI is a
 * market search if the market package is installed, or a web page if not. Backing out of the
 * dialog also finishes the activity. Helpers fake installed packages and launch the activity the
 * way the launcher would.
 */
package cn.com.evteria.walisms.theme.lighthouse;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ThemeLightHouseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Registers a minimal package with the shadow package manager so the activity under test sees
     * it as installed; only the package names are set.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private Activity launch() throws Exception {
        // Resolves the launcher activity from the manifest's launch intent instead of naming a
        // class, then setup() runs it through create, start and resume.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Takes the expected message resource id, checks the dialog's title, message and alert icon,
     * presses OK, and returns the data URI of the view intent that was started.
     */
    private String pressOk(int message) throws Exception {
        Activity activity = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.dialog_title), shadowOf(dialog).getTitle());
        assertEquals(activity.getString(message), shadowOf(dialog).getMessage());
        assertEquals(android.R.drawable.ic_dialog_alert, shadowOf(dialog).getIconId());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs posted main-looper work so the click's effects are in place before finishing is
        // asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        return opened.getDataString();
    }

    @Test
    public void okOpensMarketWhenMarketInstalled() throws Exception {
        install("com.android.vending");
        assertEquals("market://search?q=pname:cn.com.evteria.walisms", pressOk(R.string.dialog_message_market));
    }

    @Test
    public void okOpensWebPageWithoutMarket() throws Exception {
        assertEquals("http://wap.download.example/common/prog/index.php?pid=YOUR_PID&post=smstheme",
                pressOk(R.string.dialog_message_web));
    }

    @Test
    public void backingOutFinishes() throws Exception {
        Activity activity = launch();
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void handsOffToHostSmsApp() throws Exception {
        install("cn.com.evteria.walisms");
        Activity activity = launch();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("cn.com.evteria.walisms/.SmsActivity", started.getComponent().flattenToShortString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, started.getFlags());
        // A null latest dialog shows the handoff path never built one in this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.isFinishing());
    }
}
