// Plain stand-in for the host SMS app's activity (another program); on the test classpath only.
package cn.com.evteria.walisms;

public class SmsActivity extends android.app.Activity {
}
