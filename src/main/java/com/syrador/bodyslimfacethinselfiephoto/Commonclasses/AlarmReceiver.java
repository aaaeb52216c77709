/*
 * Posts at most one reminder notification per day of the month, each time a broadcast arrives.
 * onReceive compares today's day of the month with the day stored through Preferencemanager. When
 * they differ, it picks one of six string resources at random and builds a notification that opens
 * HomeScreen. It posts that notification, then stores today's day so that later broadcasts on the
 * same day do nothing.
 */
package com.syrador.bodyslimfacethinselfiephoto.Commonclasses;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.XRay.Cloth.Scanner.Simulator.VirtualBodyScannerPrank.R;

import java.util.Calendar;
import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Notification id passed to notify. It is incremented after each post, so later posts from
     * this receiver instance use ids 2, 3 and so on instead of replacing the first.
     */
    int MID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.print(">>>>>>>....alarm received ");

        Calendar calendar = Calendar.getInstance();
        int currentdate = calendar.get(Calendar.DAY_OF_MONTH);
        Logger.print(">>>>>>>alarm....today ddate - = currentdate" + currentdate);
        // Only the day of the month is compared, so the same day in a different month counts as
        // already notified.
        if (Preferencemanager.getDate() != currentdate) {
            //if noti not send today
            Logger.print(">>>>alarm  noti avyu ...");

            String s1 = context.getResources().getString(R.string.noti_statement1);
            String s2 = context.getResources().getString(R.string.noti_statement2);
            String s3 = context.getResources().getString(R.string.noti_statement3);
            String s4 = context.getResources().getString(R.string.noti_statement4);
            String s5 = context.getResources().getString(R.string.noti_statement5);
            String s6 = context.getResources().getString(R.string.noti_statement6);

            String[] noti = {s1, s2, s3, s4, s5, s6};
            Random generator = new Random();
            // nextInt(6) yields 0 to 5, so any of the six statements can be chosen.
            int index = generator.nextInt(noti.length);


            long when = System.currentTimeMillis();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent notificationIntent = new Intent(context, HomeScreen.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and
            // replaces its extras. A tap brings HomeScreen forward and clears activities above it.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.smallicon);
            BitmapFactory.decodeResource(context.getResources(), R.drawable.notiicon);

            Logger.print(">>>>alarm  noti received 2222222");


            NotificationCompat.Builder mNotifyBuilder;


            // The vibration pattern waits 500 ms, vibrates 200 ms, waits 500 ms and vibrates 200
            // ms, once.
            mNotifyBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.appicon)
                    .setLargeIcon(largeIcon)
                    .setContentTitle(context.getResources().getString(R.string.app_name))
                    .setContentText(noti[index])
                    .setSound(alarmSound)
                    .setAutoCancel(true).setWhen(when)
                    .setContentIntent(pendingIntent)
                    .setVibrate(new long[]{500, 200, 500, 200});
            // On Lollipop and later the small icon is swapped from appicon to notiicon.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                mNotifyBuilder.setLargeIcon(largeIcon)
                        .setSmallIcon(R.drawable.notiicon);
            }

            notificationManager.notify(MID, mNotifyBuilder.build());
            // The day is saved only after notify, so an exception before this point leaves the
            // stored day unchanged and the next broadcast tries again.
            Preferencemanager.setdate(currentdate);
            MID++;
        } else {
            Logger.print(">>>>alarm  noti ny ave...");

        }
    }
}
