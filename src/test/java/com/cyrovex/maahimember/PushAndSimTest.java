/*
 * Feeds push messages to the app's Firebase messaging service and SIM-state broadcasts to the app,
 * then checks what the user sees and what is stored. receive builds a RemoteMessage bundle with a
 * notification part and data fields. notificationTarget and target work out which activity the
 * posted notification (id 999) or a started intent opens. The tests cover the token sent at
 * sign-in, where each click_action sends the in-app alert's OK and the notification, data-only
 * messages and ones without an action, one alert per message on each screen, and what the SIM
 * states ABSENT, READY and NETWORK_LOCKED change in the stored preferences.
 */
package com.cyrovex.maahimember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyrovex.maahimember.firebase.MyFirebaseMessagingService;
import com.cyrovex.maahimember.host.Host;
import com.cyrovex.maahimember.utils.PreferenceHelper;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class PushAndSimTest extends AppTest {

    /**
     * The prefix of the class names that target returns; click_action values use a shorter prefix,
     * so the tests check the mapping between the two.
     */
    private static final String PKG = "com.cyrovex.maahimember.";

    /**
     * Built through Robolectric so the service's create step has run before any message is fed to
     * it.
     */
    private final MyFirebaseMessagingService service =
            Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

    /** What FCM hands the app for a message with a notification part and data title, body, click_action. */
    private void receive(String clickAction, String title, String body) {
        Bundle bundle = new Bundle();
        // The gcm.n. keys are how an FCM bundle carries the notification part, and "gcm.n.e" set
        // to "1" marks that part as present.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", title);
        bundle.putString("gcm.n.body", body);
        bundle.putString("title", title);
        bundle.putString("body", body);
        bundle.putString("click_action", clickAction);
        service.onMessageReceived(new RemoteMessage(bundle));
        Host.idle();
    }

    /** The class of the activity a started intent opens, or null. */
    private String target(Intent intent) {
        if (intent == null) {
            return null;
        }
        // An explicit intent names its class; an implicit one, such as a click_action, is resolved
        // through the package manager to the activity that declares it.
        return intent.getComponent() != null ? intent.getComponent().getClassName()
                : app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    /** The activity the posted notification's tap opens (only this app's, unchangeable), or null. */
    private String notificationTarget() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks up id 999, the id under which these tests expect each message's notification; null
        // means nothing was posted under it.
        Notification notification = shadowOf(manager).getNotification(999);
        if (notification == null) {
            return null;
        }
        // Fails the test unless the tap's intent is bound to this package and its PendingIntent is
        // immutable.
        assertEquals(app.getPackageName(), shadowOf(notification.contentIntent).getSavedIntent().getPackage());
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        return target(shadowOf(notification.contentIntent).getSavedIntent());
    }

    /** How many alerts with that message the screens have shown. */
    private static long alertsSaying(String message) {
        // Counts over every dialog shown during the test, so a second copy of the alert counts
        // even if the first was already closed.
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof AlertDialog
                && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))).count();
    }

    private void simState(String state) {
        // Sends the same action the system uses, with the state name in the "ss" extra.
        app.sendBroadcast(new Intent("android.intent.action.SIM_STATE_CHANGED").putExtra("ss", state));
        Host.idle();
    }

    @Test
    public void aNewTokenIsSentAtSignInAndAMessageReachesTheOpenDashboard() {
        // nanoTime makes the token unique, so the log match below cannot hit a value from an
        // earlier test.
        String token = "fcm-" + System.nanoTime();
        service.onNewToken(token);
        // onNewToken must store the token right away, before any sign-in.
        assertEquals(token, PreferenceHelper.getInstance(app).getDeviceToken());
        Intent dashboard = signIn(CODE, MOBILE);
        // the requests' parameters as SoapRequester logs them: only SetDeviceToken sends it during sign-in
        assertTrue(ShadowLog.getLogsForTag("SoapRequester").stream()
                .anyMatch(log -> log.msg.equals("p_DeviceToken  < === >  " + token)));

        Activity home = Host.open(dashboard);
        // both start checks (onCreate's and onResume's) answered by GetLoginUserDetail
        waitForDashboardChecks(home);
        // On the dashboard a payment message opens an alert with the message's title and body, and
        // closing it starts PaymentRegisterActivity.
        receive("com.maahimember.PaymentRegisterActivity", "Payment", "The payment of the last cycle is made.");
        assertEquals("The payment of the last cycle is made.", alertMessage());
        assertEquals("Payment", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        dismissAlert();
        assertEquals(PKG + "PaymentRegisterActivity", target(shadowOf(home).getNextStartedActivity()));
        assertEquals(PKG + "PaymentRegisterActivity", notificationTarget());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Payment", shadowOf(shadowOf(manager).getNotification(999)).getContentTitle());

        // on the dashboard an EVM message's alert only closes, as on the other screens
        receive("com.maahimember.EVMActivity", "EVM", "A new EVM report is out.");
        assertEquals("A new EVM report is out.", alertMessage());
        dismissAlert();
        // Drains every started intent; none may name a component, so the EVM alert opened no
        // screen.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertNull(next.getComponent()); // the dashboard's own permission request, no screen
        }
        assertEquals(PKG + "EVMActivity", notificationTarget());
    }

    @Test
    public void eachClickActionRoutesTheAlertAndTheNotification() {
        signedIn(CODE, MOBILE, false);
        Activity screen = open(NotificationActivity.class);
        waitForRows(screen, R.id.rvNotification);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // click_action, the screen the in-app alert's OK opens (null: OK only closes it), the notification's
        String[][] routes = {
                {"com.maahimember.Notification", "NotificationActivity", "NotificationActivity"},
                {"com.maahimember.CyrovexMitraActivity", "CyrovexMitraActivity", "CyrovexMitraActivity"},
                {"com.maahimember.PaymentRegisterActivity", "PaymentRegisterActivity", "PaymentRegisterActivity"},
                {"com.maahimember.SocialMediaActivity", "SocialMediaActivity", "SocialMediaActivity"},
                {"com.maahimember.AnimalFeedProductsActivity", "AnimalFeedProductsActivity",
                        "AnimalFeedProductsActivity"},
                {"com.maahimember.CompanyNewsActivity", "CompanyNewsActivity", "CompanyNewsActivity"},
                {"com.maahimember.EVMActivity", null, "EVMActivity"},
                {"com.maahimember.DailyQuotesActivity", null, "DailyQuotesActivity"},
                {"com.maahimember.MemberDetails", null, "MemberDetails"},
                {"com.maahimember.MemberPouringActivity", null, "MemberPouringActivity"},
                {"com.maahimember.YearWiseDetails", null, "YearWiseDetails"},
                {"com.maahimember.DeductionActivity", null, "DeductionActivity"},
                {"com.maahimember.EGopalaAppActivity", null, "EGopalaAppActivity"}};
        // Each round clears the notifications first so notificationTarget sees only this message's
        // notification; route[0] is the assertion message, naming the failing action.
        for (String[] route : routes) {
            manager.cancelAll();
            receive(route[0], "News", "Message for " + route[0]);
            assertEquals(route[0], "Message for " + route[0], alertMessage());
            dismissAlert();
            // A null in the second column means closing the alert starts nothing, so
            // getNextStartedActivity returns null and target passes it through.
            assertEquals(route[0], route[1] == null ? null : PKG + route[1],
                    target(shadowOf(screen).getNextStartedActivity()));
            assertEquals(route[0], PKG + route[2], notificationTarget());
        }
        // an action no screen declares: neither an alert nor a notification
        manager.cancelAll();
        receive("com.maahimember.Unknown", "News", "Message for nobody");
        assertNull(alertMessage());
        assertNull(notificationTarget());
    }

    @Test
    public void aDataOnlyMessageShowsItsDataAndOneWithoutActionIsOnlyBroadcast() {
        signedIn(CODE, MOBILE, false);
        open(NotificationActivity.class);
        // Without gcm.n. keys this is a data-only message, yet its title and body still reach the
        // alert and the notification.
        Bundle data = new Bundle();
        data.putString("title", "Rate");
        data.putString("body", "The new rate chart is out.");
        data.putString("click_action", "com.maahimember.Notification");
        service.onMessageReceived(new RemoteMessage(data));
        Host.idle();
        assertEquals("The new rate chart is out.", alertMessage());
        dismissAlert();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Rate", shadowOf(shadowOf(manager).getNotification(999)).getContentTitle());
        assertEquals(PKG + "NotificationActivity", notificationTarget());

        manager.cancelAll();
        // The same data without click_action posts no notification under 999.
        data.remove("click_action");
        service.onMessageReceived(new RemoteMessage(data));
        Host.idle();
        assertNull(notificationTarget());
    }

    @Test
    public void eachScreenShowsAMessageOnceWhileItIsOpen() {
        signedIn(CODE, MOBILE, false);
        Class<?>[] screens = {HomeActivity.class, MemberDetails.class, NotificationActivity.class,
                CompanyNewsActivity.class, MemberPouringActivity.class, YearWiseDetails.class, DeductionActivity.class,
                PaymentRegisterActivity.class, CyrovexMitraActivity.class, AnimalFeedProductsActivity.class,
                EGopalaAppActivity.class, EVMActivity.class, NoticeReplayActivity.class, AddOrderActivity.class};
        for (Class<?> type : screens) {
            // setup takes each screen through create, start and resume, so it is in the foreground
            // when the message arrives.
            ActivityController<? extends Activity> screen =
                    Robolectric.buildActivity(type.asSubclass(Activity.class), new Intent(app, type)).setup();
            Host.idle();
            String message = "A message on " + type.getSimpleName();
            receive("com.maahimember.Notification", "News", message);
            assertEquals(type.getSimpleName(), 1, alertsSaying(message));
            // Each screen is taken down before the next one opens, so only one screen is open when
            // each message arrives.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void aRemovedSimEndsTheSession() {
        PreferenceHelper preferences = signedIn(CODE, MOBILE, false);
        // These values are set so the test can see which ones the SIM broadcast clears.
        preferences.putMemberName("Rameshbhai Patel");
        preferences.putCurrentRate("42.50");
        preferences.isLogin(true);
        // ABSENT clears the name, the rate and the login flag, keeps the code and mobile number,
        // makes the Gujarati-language check read true, and shows the alert.
        simState("ABSENT");
        assertNull(preferences.getMemberName());
        assertNull(preferences.getCurrentRate());
        assertFalse(preferences.checkLogin());
        assertTrue(preferences.checkLangGuj());
        assertEquals(CODE, preferences.getUserName());
        assertEquals(MOBILE, preferences.getMobNum());
        assertEquals("Sim Not Avelibale ", alertMessage());
    }

    @Test
    public void aReadySimSetsTheFlagAndALockedOneOnlyWarns() {
        PreferenceHelper preferences = signedIn(CODE, MOBILE, false);
        preferences.putMemberName("Rameshbhai Patel");
        // READY sets the SIM flag and shows nothing.
        simState("READY");
        assertTrue(preferences.checksim());
        assertNull(alertMessage());

        // A locked SIM shows the same alert as ABSENT but keeps the stored name, and the language
        // check stays false.
        simState("NETWORK_LOCKED");
        assertEquals("Sim Not Avelibale ", alertMessage());
        assertEquals("Rameshbhai Patel", preferences.getMemberName());
        assertFalse(preferences.checkLangGuj());
    }
}
