package com.valtenix.meltara;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valtenix.meltara.entity.PBody;
import com.valtenix.meltara.entity.StatusNotification;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import core.Lazy;

import java.util.ArrayList;
import java.util.Objects;

import state.MainActivityHolder;

import app.secure.SecurePrefs;

import strings.StringDecryptor;

import androidx.core.app.NotificationCompat;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import lang.Checks;

import logging.AppLogger;

public final class PushNotificationService extends FirebaseMessagingService {
   public final AppLogger logger;
   public final Lazy backendLazy;
   public final String prefsName;

   public PushNotificationService() {
      final class SecurePrefsInitializer extends Lambda implements Function0 {
         public SecurePrefsInitializer() {
            super(0);
         }

         @Override
         public Object invoke() {
            Context context = PushNotificationService.this.getApplicationContext();
            Checks.checkValue(context, StringDecryptor.decrypt(-8662949033243L));
            return new SecurePrefs(context);
         }
      }

      SecurePrefsInitializer initializer = new SecurePrefsInitializer();
      // The store is created on the first getStore call, not while the service is constructed.
      this.backendLazy = new Lazy<>(initializer);
      StringDecryptor.decrypt(-8744553411867L);
      this.logger = new AppLogger("PushNotificationService");
      this.prefsName = Checks.concat(PushNotificationService.class.getPackage().getName(), StringDecryptor.decrypt(-8856222561563L));
   }

   @Override
   public void onMessageReceived(RemoteMessage message) {
      StringDecryptor.decrypt(-8877697398043L);
      // Each payload field is read with a null default, then checked not to be null before use.
      String title = message.getData().getOrDefault(StringDecryptor.decrypt(-8912057136411L), null);
      Intrinsics.checkNotNull(title);
      String text = message.getData().getOrDefault(StringDecryptor.decrypt(-8937826940187L), null);
      Intrinsics.checkNotNull(text);
      String bigText = message.getData().getOrDefault(StringDecryptor.decrypt(-9010841384219L), null);
      Intrinsics.checkNotNull(bigText);
      // Falls back to the message_id key when google.message_id is absent.
      String googleMessageId = message.getMessageId();
      String messageId = googleMessageId;
      if(googleMessageId == null) {
         messageId = message.toIntent().getStringExtra("message_id");
      }

      Intrinsics.checkNotNull(messageId);
      StringDecryptor.decrypt(-9079560860955L);
      String pushId = message.getData().getOrDefault(StringDecryptor.decrypt(-9165460206875L), null);
      Intrinsics.checkNotNull(pushId);
      String actionTitle = message.getData().getOrDefault(StringDecryptor.decrypt(-9182640076059L), null);
      Intrinsics.checkNotNull(actionTitle);
      Intent intent = new Intent((Context)this, MainActivity.class);
      intent.putExtra(StringDecryptor.decrypt(-9552007263515L), pushId);
      // 67108864 is PendingIntent.FLAG_IMMUTABLE, which Android 12 and later require for pending
      // intents.
      // 134217728 is FLAG_UPDATE_CURRENT: a pending intent kept from an earlier push takes this
      // push's extras.
      PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
      String channelId = StringDecryptor.decrypt(-9564892165403L);
      StringBuilder channelNamePrefix = new StringBuilder();
      channelNamePrefix.append(StringDecryptor.decrypt(-9573482099995L));
      Context appContext = this.getApplicationContext();
      String appName = appContext.getResources().getString(R.string.app_name);
      String channelName = Checks.concat(channelNamePrefix.toString(), appName);
      // Importance 4 is IMPORTANCE_HIGH. Creating an existing channel again keeps its importance
      // and only updates the name.
      NotificationChannel channel = new NotificationChannel(channelId, channelName, 4);
      Object channelService = this.getSystemService(StringDecryptor.decrypt(-10183367456027L));
      if(channelService != null) {
         ((NotificationManager)channelService).createNotificationChannel(channel);
         NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
         builder.setContentTitle(title);
         builder.setContentText(text);
         builder.setSmallIcon(R.drawable.baseline_circle_notifications_black_24dp);
         NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
         style.bigText(bigText);
         builder.setStyle(style);
         builder.setContentIntent(pendingIntent);
         // Auto-cancel removes the notification once tapped.
         builder.setAutoCancel(true);
         // The action button opens the same activity intent as tapping the notification.
         builder.addAction(new NotificationCompat.Action(R.drawable.baseline_add_task_black_24dp, actionTitle, pendingIntent));
         StringDecryptor.decrypt(-9612136805659L);
         Object managerService = this.getSystemService(StringDecryptor.decrypt(-9831180137755L));
         if(managerService != null) {
            NotificationManager manager = (NotificationManager)managerService;
            // The previous notification is cancelled by its stored tag with id 0, so only the
            // latest push stays visible.
            String previousTag = this.getSharedPreferences(this.prefsName, 0).getString(StringDecryptor.decrypt(-10535554774299L), StringDecryptor.decrypt(-10569914512667L));
            manager.cancel(previousTag, 0);
            SharedPreferences.Editor editor = this.getSharedPreferences(this.prefsName, 0).edit();
            editor.putString(StringDecryptor.decrypt(-10535554774299L), messageId);
            // commit writes synchronously, so the new tag is saved before this notification is
            // posted.
            editor.commit();
            // The message id is the tag that the next push reads back to cancel this one.
            manager.notify(messageId, 0, builder.build());
            // Long.parseLong throws NumberFormatException on a non-numeric push id, after the
            // notification is already shown.
            PBody body = new PBody(StatusNotification.R.toString(), Long.parseLong(pushId), System.currentTimeMillis(), null);
            // The stored list is parsed, extended by one entry and written back in full.
            Object parsed = new Gson().fromJson(String.valueOf(this.getStore().getStoredWithDefault()), new PBodyListToken().getType());
            Checks.checkValue(parsed, StringDecryptor.decrypt(-9251359552795L));
            ArrayList bodies = (ArrayList)parsed;
            bodies.add(body);
            this.getStore().saveText(new Gson().toJson(bodies));
            this.getStore().setEventsSent(false);
         } else {
            throw new NullPointerException(StringDecryptor.decrypt(-9887014712603L));
         }
      } else {
         throw new NullPointerException(StringDecryptor.decrypt(-10239202030875L));
      }
   }

   @Override
   public void onNewToken(String token) {
      Checks.checkParam(token, StringDecryptor.decrypt(-9470402884891L));
      // apply writes asynchronously, so the token may not be on disk yet when the code below runs.
      SharedPreferences.Editor editor = this.getStore().prefs.edit();
      editor.putString(StringDecryptor.decrypt(-11360188495131L), token);
      editor.apply();

      try {
         this.getStore().setInstallReported(false);
         // With no held activity this throws and is caught below; the saved token stays in place.
         MainActivity activity = MainActivityHolder.instance;
         Objects.requireNonNull(activity);
         activity.initKTrack();
      } catch (Exception exception) {
         AppLogger logger = this.logger;
         String prefix = StringDecryptor.decrypt(-9496172688667L);
         String logMessage = Checks.concat(prefix, exception);
         Objects.requireNonNull(logger);
         Checks.checkParam(logMessage, StringDecryptor.decrypt(-10599979283739L));
      }

   }

   public final SecurePrefs getStore() {
      // The first call builds the SecurePrefs; later calls return the same instance.
      return (SecurePrefs)this.backendLazy.getValue();
   }
}
