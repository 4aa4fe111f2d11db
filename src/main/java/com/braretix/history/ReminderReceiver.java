package com.braretix.history;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.braretix.history.utils.Constant;

public class ReminderReceiver extends BroadcastReceiver {

	Uri ringT;
	Ringtone ringTone;

	@Override
	public void onReceive(Context context, Intent intent) {
		String title = intent.getStringExtra(Constant.Param.TITLE);
		String content = intent.getStringExtra(Constant.Param.MESSAGE);
		// Defaults to 0 when the extra is absent; it decides the tap action, and below O it becomes
		// the notification id.
		long alarmid = intent.getLongExtra(Constant.Param.ALARM_ID, 0);
		// A failure to get or play the ringtone is only printed, so the notification below is
		// still posted.
		try {
			ringT = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			ringTone = RingtoneManager.getRingtone(context, ringT);
			ringTone.play();
		} catch (Exception e) {
			e.printStackTrace();
		}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
				stackBuilder.addNextIntent(intent);
				PendingIntent intentRate = PendingIntent.getActivity(
						context,
						0,
						alarmid == 100 ? new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())) : new Intent(),
						0);

				String CHANNEL_ONE_ID = "0";
				String CHANNEL_ONE_NAME = context.getString(R.string.app_name);

				// The channel's display name is the app_name string; IMPORTANCE_HIGH is fixed when
				// the channel is created.
				NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
						CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);

				Notification notification = new Notification.Builder(context)
						.setContentTitle(title)
						.setContentText(content)
						.setSmallIcon(getNotificationIcon())
						.setChannelId(CHANNEL_ONE_ID)
						.setAutoCancel(true)
						.setContentIntent(intentRate)
						.build();

				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationChannel.enableLights(true);
				notificationChannel.setLightColor(Color.RED);

				if (notificationManager != null) {
					notificationManager.createNotificationChannel(notificationChannel);
					// The id is always 1 on this path, so a newer reminder replaces the one still
					// showing.
					notificationManager.notify(1, notification);
				}
			} else {
				NotificationCompat.Builder builder;
				// Only alarm id 100 gets the market action; every other id falls to the branch
				// below.
				if (alarmid == 100) {
					PendingIntent intentRate = PendingIntent.getActivity(
							context,
							0,
							new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())),
							0);

					// Create notification for "Rate this app" action
					builder = new NotificationCompat.Builder(context)
							.setAutoCancel(true)
							.setSmallIcon(getNotificationIcon())
							.setContentTitle(title)
							.setContentText(content)
							.setContentIntent(intentRate);
				} else {
					builder = new NotificationCompat.Builder(context)
							.setAutoCancel(true)
							.setSmallIcon(getNotificationIcon())
							.setContentTitle(title)
							.setContentText(content)
							.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(), 0));
				}

				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				if (notificationManager != null) {
					// The cast keeps the low 32 bits of the long, so alarm id 100 posts as
					// notification 100.
					notificationManager.notify((int) alarmid, builder.build());
				}
			}
	}


	/**
	 * Both branches return R.mipmap.ic_launcher, so the SDK check does not change the result.
	 */
	private int getNotificationIcon() {
		boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
		if(useWhiteIcon)
		{
			return R.mipmap.ic_launcher ;
		}

		return R.mipmap.ic_launcher ;
	}
}
