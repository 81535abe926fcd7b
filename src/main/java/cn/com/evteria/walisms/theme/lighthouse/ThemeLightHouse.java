/*
 * Forwards to the host SMS app's main activity and then closes itself. The class is loaded through
 * the host package's own context, and any failure there is treated as the host being absent. In
 * that case a dialog is shown whose OK button, through InstallLinkListener, opens a market or web
 * link, and cancelling it just finishes.
 */
package cn.com.evteria.walisms.theme.lighthouse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;

public class ThemeLightHouse extends Activity implements DialogInterface.OnCancelListener {
    /**
     * Result starts true, and only a NameNotFoundException for the market package clears it.
     */
    public static boolean isMarketInstalled(Context context) {
        boolean result = true;
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (PackageManager.NameNotFoundException ex) {
            result = false;
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            // Launch the host SMS app's main activity from its own package context
            Context host = createPackageContext("cn.com.evteria.walisms", Context.CONTEXT_IGNORE_SECURITY
                    | Context.CONTEXT_INCLUDE_CODE);
            Class<?> smsActClz = host.getClassLoader().loadClass("cn.com.evteria.walisms.SmsActivity");

            Intent intent = new Intent();
            intent.setClass(host, smsActClz);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // REORDER_TO_FRONT brings an existing SmsActivity instance forward instead of stacking
            // another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            startActivity(intent);
            finish();
        } catch (Exception e) {
            // Host app missing: offer to get it from the market or the web
            boolean marketInstalled = isMarketInstalled(this);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.dialog_title);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            // Back or an outside tap reaches onCancel, which finishes, so no empty activity is
            // left behind.
            builder.setOnCancelListener(this);
            builder.setMessage(marketInstalled ? R.string.dialog_message_market : R.string.dialog_message_web);
            builder.setPositiveButton(android.R.string.ok, new InstallLinkListener(this, marketInstalled));
            builder.show();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        finish();
    }
}
