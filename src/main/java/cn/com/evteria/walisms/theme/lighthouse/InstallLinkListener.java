/*
 * Handles the OK button of the install dialog by opening a view intent: a market search for the
 * host package when a market app was found, otherwise a web download page.
 */
package cn.com.evteria.walisms.theme.lighthouse;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class InstallLinkListener implements DialogInterface.OnClickListener {
    final ThemeLightHouse activity;
    final boolean useMarket;

    InstallLinkListener(ThemeLightHouse activity, boolean useMarket) {
        this.activity = activity;
        this.useMarket = useMarket;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent whereToGo = new Intent(Intent.ACTION_VIEW);
        // The flag is fixed at construction from ThemeLightHouse.isMarketInstalled, so it matches
        // the dialog message already shown.
        if (useMarket) {
            whereToGo.setData(Uri.parse("market://search?q=pname:cn.com.evteria.walisms"));
        } else {
            whereToGo.setData(Uri.parse("http://wap.download.example/common/prog/index.php?pid=YOUR_PID&post=smstheme"));
        }
        activity.startActivity(whereToGo);
        // Finishing leaves the market or browser screen in front.
        activity.finish();
    }
}
