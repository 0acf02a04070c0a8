/*
 * Receives Firebase Cloud Messaging callbacks. A new registration token is logged and handed to
 * PreferenceHelper. Each incoming message with a non-empty data payload is rebroadcast inside the
 * app through LocalBroadcastManager and may then be shown as a system notification. The data field
 * click_action selects one of a fixed set of intent actions: a matching value yields a
 * notification under id 999 whose tap starts the activity answering that action in this package,
 * and any other value yields the broadcast alone. A second path turns a JSON object holding a
 * nested notification object into a small or big notification through MyNotificationManager,
 * choosing the form by its image field.
 */
package com.cyrovex.maahimember.firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cyrovex.maahimember.NotificationActivity;
import com.cyrovex.maahimember.R;
import com.cyrovex.maahimember.utils.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-message state beyond the static TAG, so each callback works only from its arguments
 * and calls do not depend on one another's order.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService
{

    /**
     * Tag for the log lines in sendPushNotification; the token logging in storeToken uses its own
     * tags instead.
     */
    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Firebase calls this when the registration token is first issued and again whenever it is
     * refreshed, so storeToken may run more than once over the app's life, each time with the
     * newest token.
     */
    @Override
    public void onNewToken(String s)
    {
        storeToken(s);
    }

    private void storeToken(String token)
    {
        Log.d("Device Token",token);
        Log.e("TAG","Device Token" + token);

        // The application context is passed rather than the service itself, so any context the
        // helper keeps is the application's, which outlives this service.
        PreferenceHelper.getInstance(getApplicationContext()).saveDeviceToken(token);

    }

    /**
     * Firebase calls this for every data message, and for notification messages only while the app
     * is in the foreground; a notification message received in the background is shown by the
     * system and does not reach here.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // The empty defaults matter only for click_action, since title and body are overwritten
        // whenever the branch below runs and are unused otherwise.
        String title="";
        String body="";
        String click_action="";

         // A message whose data map is empty, such as one carrying only a notification payload, is
         // neither broadcast nor shown by this code.
         if (remoteMessage.getData().size() > 0) {

        // Map.get returns null for an absent key, so title and body may be null rather than the
        // empty default; a missing click_action is taken as the empty default.
        title=remoteMessage.getData().get("title");
        body=remoteMessage.getData().get("body");
        click_action=remoteMessage.getData().get("click_action");
        // Replacing null with the empty string lets the equals calls below run on click_action
        // without a null check; the empty string matches no branch.
        if (click_action == null) {
            click_action = "";
        }

        // Local broadcasts stay inside this process, so only receivers this app registered for
        // this exact action string see the message. It goes out for every data message before the
        // notification choice, even when no branch below matches.
        Intent intent_broadcast = new Intent("com.cyrovex.maahimember_FCM-MESSAGE");
        // title and body may be null here and are then passed on as null extras; receivers read
        // all three values under these keys.
        intent_broadcast.putExtra("title", title);
        intent_broadcast.putExtra("body", body);
        intent_broadcast.putExtra("click_action", click_action);
        // add more extras if you want
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent_broadcast);

             // The visible title and text come from the notification payload; a data-only message
             // has none and shows the data-payload title and body that were broadcast above.
             RemoteMessage.Notification notification = remoteMessage.getNotification();
             // For example, a data-only message with title "A" and body "B" gives
             // NOTIFICATION_TITLE "A" and NOTIFICATION_MESSAGE "B". When a notification payload is
             // present, its own title and body are used even if they are null.
             String NOTIFICATION_TITLE = notification != null ? notification.getTitle() : title;
             String NOTIFICATION_MESSAGE = notification != null ? notification.getBody() : body;

             // Branches compare click_action by exact, case-sensitive equality against fixed
             // action strings and differ only in the intent action and in whether an isBack extra
             // is added. Traced: "com.maahimember.EVMActivity" fails the first five tests and
             // enters the sixth branch, while "" or any unknown value falls through every test and
             // posts no notification.
             if (click_action.equals("com.maahimember.Notification")) {

                 // The intent names only an action, so the system picks the target activity by
                 // matching this action against intent filters; the setPackage call below limits
                 // that search to this app.
                 Intent notificationIntent = new Intent("com.maahimember.Notification");
                 // CLEAR_TOP finishes any activities stacked above an existing instance of the
                 // target in its task, so after the tap the target activity is on top with nothing
                 // above it.
                 notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                 // isBack travels to the started activity; only this branch and the
                 // CyrovexMitraActivity branch add it, so the other targets find it absent.
                 notificationIntent.putExtra("isBack", true);
                 // Request code 999 is shared by every branch. PendingIntents differ by action, so
                 // targets do not overwrite one another, and FLAG_ONE_SHOT lets each one fire a
                 // single time. Each intent is kept to this app's package and FLAG_IMMUTABLE stops
                 // another app from filling it in.
                 PendingIntent pendingIntent = PendingIntent.getActivity(this,999,notificationIntent.setPackage(getPackageName()),PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                 // setAutoCancel dismisses the notification once it is tapped, and BigTextStyle
                 // lets the expanded view show the whole message rather than one truncated line.
                 NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                     .setContentTitle(NOTIFICATION_TITLE)
                     .setContentText(NOTIFICATION_MESSAGE)
                     .setSmallIcon(R.mipmap.ic_launcher)
                     .setAutoCancel(true)
                     .setContentIntent(pendingIntent)
                     .setTicker(NOTIFICATION_MESSAGE)
                     .setStyle(new NotificationCompat.BigTextStyle().bigText(NOTIFICATION_MESSAGE))
                     .setPriority(Notification.PRIORITY_MAX)
                     .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);



                 NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                 // Every branch posts under the fixed id 999, so a new notification replaces one
                 // from this service that is still on screen: two messages in a row leave only the
                 // second visible.
                 notificationManager.notify(999, notificationBuilder.build());


             } else if(click_action.equals("com.maahimember.CyrovexMitraActivity")) {

                 // Same recipe as the branch above, aimed at the CyrovexMitraActivity action and
                 // also carrying isBack.
                 Intent notificationIntent = new Intent("com.maahimember.CyrovexMitraActivity");
                 notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                 notificationIntent.putExtra("isBack", true);
                 PendingIntent pendingIntent = PendingIntent.getActivity(this,999,notificationIntent.setPackage(getPackageName()),PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                 NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                     .setContentTitle(NOTIFICATION_TITLE)
                     .setContentText(NOTIFICATION_MESSAGE)
                     .setSmallIcon(R.mipmap.ic_launcher)
                     .setAutoCancel(true)
                     .setContentIntent(pendingIntent)
                     .setTicker(NOTIFICATION_MESSAGE)
                     .setStyle(new NotificationCompat.BigTextStyle().bigText(NOTIFICATION_MESSAGE))
                     .setPriority(Notification.PRIORITY_MAX)
                     .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

                 NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                 notificationManager.notify(999, notificationBuilder.build());


             } else if(click_action.equals("com.maahimember.PaymentRegisterActivity"))
             {
                 // From here on the branches add no isBack extra; otherwise they build and post
                 // the notification exactly as above.
                 Intent notificationIntent = new Intent("com.maahimember.PaymentRegisterActivity");
                 notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                 PendingIntent pendingIntent = PendingIntent.getActivity(this,999,notificationIntent.setPackage(getPackageName()),PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                 NotificationCompat.Builder notificationBuilder = null;


                 notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                     .setContentTitle(NOTIFICATION_TITLE)
                     .setContentText(NOTIFICATION_MESSAGE)
                     .setSmallIcon(R.mipmap.ic_launcher)
                     .setAutoCancel(true)
                     .setStyle(new NotificationCompat.BigTextStyle().bigText(NOTIFICATION_MESSAGE))
                     .setContentIntent(pendingIntent)
                     .setTicker(NOTIFICATION_MESSAGE)
                     .setPriority(Notification.PRIORITY_MAX)
                     .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);



                 NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                 // Reusing id 999 here means a payment notice replaces, for example, a
                 // still-visible notice from the CompanyNewsActivity branch.
                 notificationManager.notify(999, notificationBuilder.build());


             } else if(click_action.equals("com.maahimember.SocialMediaActivity"))
            {

                // Each remaining branch repeats the same steps. A new target needs its action
                // string written identically in both the equals test and the Intent constructor,
                // or the tap opens something other than what the test chose.
                Intent notificationIntent = new Intent("com.maahimember.SocialMediaActivity");
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(this,999,notificationIntent.setPackage(getPackageName()),PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                NotificationCompat.Builder notificationBuilder = null;


                notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                    .setContentTitle(NOTIFICATION_TITLE)
                    .setContentText(NOTIFICATION_MESSAGE)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(NOTIFICATION_MESSAGE))
                    .setContentIntent(pendingIntent)
                    .setTicker(NOTIFICATION_MESSAGE)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);



                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                notificationManager.notify(999, notificationBuilder.build());

            } else if(click_action.equals("com.maahimember.AnimalFeedProductsActivity"))
            {

                Intent notificationIntent = new Intent("com.maahimember.AnimalFeedProductsActivity");
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(this,999,notificationIntent.setPackage(getPackageName()),PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                NotificationCompat.Builder notificationBuilder = null;


                notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                    .setContentTitle(NOTIFICATION_TITLE)
                    .setContentText(NOTIFICATION_MESSAGE)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(NOTIFICATION_MESSAGE))
                    .setContentIntent(pendingIntent)
                    .setTicker(NOTIFICATION_MESSAGE)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);



                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                notificationManager.notify(999, notificationBuilder.build());


            } else if(click_action.equals("com.maahimember.EVMActivity"))
            {

                Intent notificationIntent = new Intent("com.maahimember.EVMActivity");
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(this,999,notificationIntent.setPackage(getPackageName()),PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                NotificationCompat.Builder notificationBuilder = null;


                notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                    .setContentTitle(NOTIFICATION_TITLE)
                    .setContentText(NOTIFICATION_MESSAGE)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(NOTIFICATION_MESSAGE))
                    .setContentIntent(pendingIntent)
                    .setTicker(NOTIFICATION_MESSAGE)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);



                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                notificationManager.notify(999, notificationBuilder.build());


            } else if(click_action.equals("com.maahimember.DailyQuotesActivity"))
            {

                Intent notificationIntent = new Intent("com.maahimember.DailyQuotesActivity");
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(this,999,notificationIntent.setPackage(getPackageName()),PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                NotificationCompat.Builder notificationBuilder = null;


                notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                    .setContentTitle(NOTIFICATION_TITLE)
                    .setContentText(NOTIFICATION_MESSAGE)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(NOTIFICATION_MESSAGE))
                    .setContentIntent(pendingIntent)
                    .setTicker(NOTIFICATION_MESSAGE)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);



                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                notificationManager.notify(999, notificationBuilder.build());

            } else if(click_action.equals("com.maahimember.MemberDetails"))
        {

            // The string is matched exactly as written here, so a sender must use this exact
            // spelling for the member details target to be reached.
            Intent notificationIntent = new Intent("com.maahimember.MemberDetails");
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this,999,notificationIntent.setPackage(getPackageName()),PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder notificationBuilder = null;


            notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(NOTIFICATION_TITLE)
                .setContentText(NOTIFICATION_MESSAGE)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(NOTIFICATION_MESSAGE))
                .setContentIntent(pendingIntent)
                .setTicker(NOTIFICATION_MESSAGE)
                .setPriority(Notification.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);



            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(999, notificationBuilder.build());

        } else if(click_action.equals("com.maahimember.MemberPouringActivity"))
            {

                Intent notificationIntent = new Intent("com.maahimember.MemberPouringActivity");
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(this,999,notificationIntent.setPackage(getPackageName()),PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                NotificationCompat.Builder notificationBuilder = null;


                notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                    .setContentTitle(NOTIFICATION_TITLE)
                    .setContentText(NOTIFICATION_MESSAGE)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(NOTIFICATION_MESSAGE))
                    .setContentIntent(pendingIntent)
                    .setTicker(NOTIFICATION_MESSAGE)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);



                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                notificationManager.notify(999, notificationBuilder.build());

            } else if(click_action.equals("com.maahimember.YearWiseDetails"))
            {

                Intent notificationIntent = new Intent("com.maahimember.YearWiseDetails");
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(this,999,notificationIntent.setPackage(getPackageName()),PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                NotificationCompat.Builder notificationBuilder = null;


                notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                    .setContentTitle(NOTIFICATION_TITLE)
                    .setContentText(NOTIFICATION_MESSAGE)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(NOTIFICATION_MESSAGE))
                    .setContentIntent(pendingIntent)
                    .setTicker(NOTIFICATION_MESSAGE)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);



                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                notificationManager.notify(999, notificationBuilder.build());

            } else if(click_action.equals("com.maahimember.DeductionActivity"))
            {

                Intent notificationIntent = new Intent("com.maahimember.DeductionActivity");
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(this,999,notificationIntent.setPackage(getPackageName()),PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                NotificationCompat.Builder notificationBuilder = null;


                notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                    .setContentTitle(NOTIFICATION_TITLE)
                    .setContentText(NOTIFICATION_MESSAGE)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(NOTIFICATION_MESSAGE))
                    .setContentIntent(pendingIntent)
                    .setTicker(NOTIFICATION_MESSAGE)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);



                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                notificationManager.notify(999, notificationBuilder.build());

            }  else if(click_action.equals("com.maahimember.EGopalaAppActivity"))
            {

                Intent notificationIntent = new Intent("com.maahimember.EGopalaAppActivity");
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(this,999,notificationIntent.setPackage(getPackageName()),PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                NotificationCompat.Builder notificationBuilder = null;


                notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                    .setContentTitle(NOTIFICATION_TITLE)
                    .setContentText(NOTIFICATION_MESSAGE)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(NOTIFICATION_MESSAGE))
                    .setContentIntent(pendingIntent)
                    .setTicker(NOTIFICATION_MESSAGE)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);



                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                notificationManager.notify(999, notificationBuilder.build());

            }  else if(click_action.equals("com.maahimember.CompanyNewsActivity"))
            {

                // This is the last test in the chain; a click_action that gets past it leaves the
                // earlier local broadcast as the only effect of the message.
                Intent notificationIntent = new Intent("com.maahimember.CompanyNewsActivity");
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(this,999,notificationIntent.setPackage(getPackageName()),PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                NotificationCompat.Builder notificationBuilder = null;


                notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                    .setContentTitle(NOTIFICATION_TITLE)
                    .setContentText(NOTIFICATION_MESSAGE)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(NOTIFICATION_MESSAGE))
                    .setContentIntent(pendingIntent)
                    .setTicker(NOTIFICATION_MESSAGE)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);



                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                notificationManager.notify(999, notificationBuilder.build());

            }
        }
    }

    //this method will display the notification
    //We are passing the JSONObject that is received from
    //firebase cloud messaging
    private void sendPushNotification(JSONObject json) {
        //optionally we can display the json into log
        Log.e(TAG, "Notification JSON " + json.toString());
        // Nothing inside escapes the method: a missing key or bad value ends it at one of the two
        // catches below, and no notification is shown.
        try {
            //getting the json data
            JSONObject data = json.getJSONObject("notification");

            //parsing json data
            String title = data.getString("title");
            // This path reads the text under message, not body as the data-payload path does.
            // getString throws JSONException when a key is absent, so all three keys are required.
            String message = data.getString("message");
            // org.json's getString turns a JSON null into the text "null", which is what the test
            // below checks, while a missing image key throws instead of taking the no-image path.
            // Any other value goes to showBigNotification, which downloads the image with
            // HttpURLConnection and posts under id 234. The small form posts under id 235, so the
            // two forms never replace each other.
            String imageUrl = data.getString("image");

            //creating MyNotificationManager object
            MyNotificationManager mNotificationManager = new MyNotificationManager(getApplicationContext());

            //creating an intent for the notification
            Intent intent = new Intent(getApplicationContext(), NotificationActivity.class);

            //if there is no image
            if (imageUrl.equals("null")) {
                //displaying small notification
                mNotificationManager.showSmallNotification(title, message, intent);
            } else {
                //if there is an image
                //displaying a big notification
                mNotificationManager.showBigNotification(title, message, imageUrl, intent);
            }
        } catch (JSONException e) {
            // Reached when the notification object or one of its three keys is absent, or a value
            // has the wrong type; only the exception message is logged.
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            // Catches any other failure, such as one thrown while building or posting the
            // notification, so it never propagates to the caller.
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }
}
