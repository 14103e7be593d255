package com.quarivan.datingapp.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.StrictMode;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quarivan.datingapp.ChatListActivity;
import com.quarivan.datingapp.MatchActivity;
import com.quarivan.datingapp.R;
import com.quarivan.datingapp.appconstant.AppManager;
import com.quarivan.datingapp.models.Message;
import com.quarivan.datingapp.models.User;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.view.activities.MainActivity;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GcmBroadcastReceiver extends BroadcastReceiver {
	static final String TAG = "GcmBroadcastReceiver";
	public static final int NOTIFICATION_ID = 1;
	private NotificationManager notificationManager;
	private Context context;
	private Method MAKE_CONTENT_VIEW_METHOD;

	@Override
	public void onReceive(Context context, Intent intent) {
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
		this.context = context;
		// The getMessageType() intent parameter must be the intent you
		// received in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);
		Log.e(getClass().getSimpleName(), "Received notification: " + messageType);

		// Only handle messages for a logged-in user, ignoring send errors and deleted messages.
		if (!PreferenceConnector.readString(context, "USER_ID", "").equals("")) {
			if (!GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)
					&& !GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {


				String m_id = intent.getExtras().getString("m_id");

				String type = intent.getExtras().getString("type");

				Log.e(TAG, "onReceive:m_id  " + m_id);
				if (type == null) {
					return;
				}

				if (type.equals("QuickNote")) {
					context.sendBroadcast(new Intent(context.getPackageName()+".RefreshNoteBroadcastReceiver"));
					context.sendBroadcast(new Intent(context.getPackageName()+".countrefreshnote"));
					context.sendBroadcast(new Intent("recvMsgBroadcast"));


				}

				if (type.equals("Message")) {

					context.sendBroadcast(new Intent(context.getPackageName()+".RefreshNoteBroadcastReceiver"));
					context.sendBroadcast(new Intent(context.getPackageName()+".countrefreshnote"));
					context.sendBroadcast(new Intent("recvMsgBroadcast"));
					context.sendBroadcast(new Intent(context.getPackageName()+".refreshUnmatchArrayList"));

				}

				if (type.equals("AddContact")) {
					context.sendBroadcast(new Intent(context.getPackageName()+".RefreshNoteBroadcastReceiver"));
					context.sendBroadcast(new Intent(context.getPackageName()+".countrefreshnote"));
					context.sendBroadcast(new Intent("recvMsgBroadcast"));
				}

				checkUnreadMsg();
				if (type.equals("AddContact")) {

					String userId = m_id;
					String name = intent.getExtras().getString("name");
					String image = intent.getExtras().getString("image");
					String msg = intent.getExtras().getString("message");
					boolean openMatchScreen = "true".equals(intent.getExtras().getString("should_open_match_screen"));

					sendAddContactNotification(userId, name, image, msg, openMatchScreen);

					showNotification(context, m_id, "New Contact", "You got new User");
				} else if (type.equals("Like")) {
					String userId = m_id;
					String name = intent.getExtras().getString("name");
					String image = intent.getExtras().getString("image");

					String msg = intent.getExtras().getString("message");
					showNotification(context, m_id, "New Like", "You got new Like");

					sendLikeNotification(userId, name, image, msg);
				} else if (type.equals("Message")) {
					String msg = intent.getExtras().getString("alert");
					String messageText = intent.getExtras().getString("message");
					showNotification(context, m_id, "New Message", "You got new message");
					sendMessageNotification(msg, messageText, m_id);
				} else if (type.equals("LikesReplenished")) {
					String msg = intent.getExtras().getString("alert");
					showNotification(context, m_id, "New Like", "LikesReplenished");

					sendRechargedLikesNotification(msg);
				} else if (type.equals("InviteCompleted")) {
					String message = intent.getExtras().getString("alert");
					sendRechargedLikesNotification(message);
					showNotification(context, m_id, "Invite", "New InviteCompleted");

				}
			}
		}
		setResultCode(Activity.RESULT_OK);
	}

	@SuppressLint("NewApi")
	private void sendRechargedLikesNotification(String msg) {

		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intent = new Intent(context, MainActivity.class);

		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.mipmap.ic_launcher).setAutoCancel(true).setTicker(msg)
				.setContentTitle("Sheytoon").setStyle(new NotificationCompat.BigTextStyle().bigText(msg)).setContentText(msg);
		notificationBuilder.setContentIntent(pendingIntent);

		notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());

		Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Ringtone ringtone = RingtoneManager.getRingtone(context.getApplicationContext(), notification);
		ringtone.play();

		Vibrator vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(100);
	}

	@SuppressLint("NewApi")
	private void sendMessageNotification(String msg, String messageText, String m_id) {

		boolean appIsOpen = isForeground(context);

		Message newMsg = new Message();
		newMsg.setFromID(m_id);
		newMsg.setToID(PreferenceConnector.readString(context, "USER_ID", ""));
		newMsg.setText(messageText);
		newMsg.setRead("0");
		String dateString = DateFormat.getDateTimeInstance().format(new Date());
		newMsg.setTimeSent(dateString);

		ArrayList<Message> mlist = (ArrayList<Message>) AppManager.getInstance().getMessageMap().get(m_id);
		if (mlist != null) {
			mlist.add(newMsg);
		}

		if (appIsOpen) {
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			if (isForeground(context)) {
				vibrator.vibrate(1000);
			}
		} else {

			AppManager.getInstance().setReceivedNewMessage(true);

			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			Intent intent = new Intent(context, ChatListActivity.class);
			intent.putExtra("userId", m_id);

			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context).setSmallIcon(R.mipmap.ic_launcher).setAutoCancel(true).setTicker(msg)
					.setContentTitle("Sheytoon").setStyle(new NotificationCompat.BigTextStyle().bigText(msg)).setContentText(msg);

			notificationBuilder.setContentIntent(pendingIntent);

			notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());

			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone ringtone = RingtoneManager.getRingtone(context.getApplicationContext(), notification);
			ringtone.play();


			Vibrator vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
			if (isForeground(context)) {
				vibrator.vibrate(100);
			}
		}
	}

	@SuppressLint("NewApi")
	private void sendAddContactNotification(String userId, String name, String image, String msg, boolean openMatchScreen) {

		if (isForeground(context)) {

			if (openMatchScreen) {
				Intent intent = new Intent(context, MatchActivity.class);
				intent.putExtra("userId", userId);
				intent.putExtra("name", name);
				intent.putExtra("image", image);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

			Intent addcontactIntent = new Intent("ReceivedNotification");
			context.sendBroadcast(addcontactIntent);

		} else {
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			Intent intent = new Intent(context, MatchActivity.class);
			intent.putExtra("userId", userId);
			intent.putExtra("name", name);
			intent.putExtra("image", image);

			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
					.setSmallIcon(R.mipmap.ic_launcher).setAutoCancel(true).setTicker(msg)
					.setContentTitle("Sheytoon").setStyle(new NotificationCompat.BigTextStyle().bigText(msg)).setContentText(msg);

			notificationBuilder.setContentIntent(pendingIntent);

			notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());

			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone ringtone = RingtoneManager.getRingtone(context.getApplicationContext(), notification);
			ringtone.play();


			Vibrator vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
			if (isForeground(context)) {
				vibrator.vibrate(100);
			}
		}
	}

	@SuppressLint("NewApi")
	private void sendLikeNotification(String userId, String username, String image, String msg) {

		boolean appIsOpen = isForeground(context);

		User u = new User();
		u.setUserId(userId);
		u.setName(username);
		u.setImage(image);
		AppManager.getInstance().getLikeList().add(u);

		if (appIsOpen) {

			Intent likeIntent = new Intent("likeMsgBroadcast");
			likeIntent.putExtra("userId", userId);
			context.sendBroadcast(likeIntent);

		} else {

			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			Intent intent = new Intent("likeMsgBroadcast");
			intent.putExtra("userId", userId);

			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
					.setSmallIcon(R.mipmap.ic_launcher).setAutoCancel(true).setTicker(msg)
					.setContentTitle("Sheytoon").setStyle(new NotificationCompat.BigTextStyle().bigText(msg)).setContentText(msg);

			notificationBuilder.setContentIntent(pendingIntent);

			notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());

			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone ringtone = RingtoneManager.getRingtone(context.getApplicationContext(), notification);
			ringtone.play();


			Vibrator vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
			if (isForeground(context)) {
				vibrator.vibrate(100);
			}
		}

	}

	private boolean isForeground(Context context) {
		final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
		if (runningAppProcesses == null) {
			return false;
		}
		String packageName = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo runningAppProcess : runningAppProcesses) {
			if (runningAppProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				if (runningAppProcess.processName.equals(packageName)) {
					return true;
				}
			}
		}
		return false;
	}

	// Updates the notification dot flag from the server's unread counts.
	public void checkUnreadMsg() {
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader(Utils.authorization, PreferenceConnector.readString(context, "TOKEN", ""));
		client.get(context, Utils.baseUrl + "users/me/badge-count", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				Log.e(TAG, "onSuccess: " + json);
				JSONObject response = null;
				try {
					response = new JSONObject(json);
					if (response.optInt("badgeCount") > 0
							|| response.optInt("unreadMessages") > 0
							|| response.optInt("unreadQuicknotes") > 0)
					{
						PreferenceConnector.writeBoolean(context, "NOTIFICATION_DOT", true);
					}
					else
					{
						PreferenceConnector.writeBoolean(context, "NOTIFICATION_DOT", false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
								  Throwable error) {
				Log.e(TAG, "onFailure: ");
			}
		});
	}

	public void showNotification(Context mcontext, String id, String title, String msg) {

		Intent intent = new Intent("CustomNotificationView");
		intent.putExtra("id", id == null ? "" : id);
		intent.putExtra("title", title);
		intent.putExtra("msg", msg);
		mcontext.sendBroadcast(intent);

	}

}
