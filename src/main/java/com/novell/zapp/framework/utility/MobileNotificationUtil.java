/*
 * Posts Android notifications from settings collected by the nested builder, whose build() copies
 * them into an instance. createNotification then takes one of two paths by platform level. On API
 * 26 and above, the "default" channel is set up and a Notification.Builder result is posted. On
 * older platforms, a NotificationCompat notification with an expanded big-text style is posted.
 * Both paths post through one shared static NotificationManager under the configured ID, so
 * reusing an ID replaces the earlier notification. The static cancel helpers remove posted
 * notifications by ID or all at once.
 */
package com.novell.zapp.framework.utility;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.novell.zapp.R;
import com.novell.zapp.ZENworksApp;

public class MobileNotificationUtil {

    /**
     * Both the context and the notification manager below are fetched once, when this class is
     * first loaded, so ZENworksApp must already provide its context by then or the manager lookup
     * fails.
     */
    private static Context context = ZENworksApp.getInstance().getContext();
    private static final String PRIMARY_CHANNEL = "default";
    private Intent intent;
    private String title ;
    private String description;
    private int notificationID;
    private boolean isVibrationReq;
    private boolean isNotificationSoundReq;
    private boolean enableLights;
    private boolean autoCancel;
    private int lockScreenVisibility;
    private String actionString;
    private int transparentActionIcon;
    private boolean onGoing;

    private static int NOTIFICATION_COLOR = 0x26A9E0;
    /**
     * Shared by every instance and by the static cancel methods, so all posts and cancels go
     * through the same manager.
     */
    private static NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationAndroid8AndAbove() {
        // Posting under an ID that is already showing updates that notification in place rather
        // than adding a second one.
        notificationManager.notify(getNotificationID(), getNotificationForAndroid8AndAbove());
    }

    /**
     * Builds a notification using the API 26 and above Notification API.
     *
     * @return the built notification
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification getNotificationForAndroid8AndAbove() {
        // The channel is registered before the builder refers to it by id, so a notification is
        // never built for a channel the manager lacks.
        initializeNotificationChannel();
        // Request code 0 is used for every notification here. With FLAG_UPDATE_CURRENT, an intent
        // that matches an existing pending intent apart from its extras overwrites those extras,
        // so an older notification's tap can carry the newest extras.
        PendingIntent notificationPendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder notificationBuilder =
                new Notification.Builder(context, PRIMARY_CHANNEL)
                        .setContentTitle(getTitle())
                        .setContentText(getDescription())
                        .setSmallIcon(R.drawable.notification)
                        .setColor(NOTIFICATION_COLOR)
                        .setAutoCancel(isAutoCancel())
                        .setContentIntent(notificationPendingIntent)
                        .setOngoing(getIsOnGoing());

        // An action button is added only when an action label was given, and it fires the same
        // pending intent as tapping the notification body.
        if (getActionString() != null) {
            Notification.Action action = new Notification.Action.Builder(getTransparentActionIcon(), getActionString(), notificationPendingIntent).build();
            if (action != null)
                notificationBuilder.addAction(action);
        }
        // Uses the system default notification ringtone; when sound is not requested, the
        // builder's sound is left unset.
        if (isNotificationSoundReq()) {
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            notificationBuilder.setSound(soundUri);
        }
        return notificationBuilder.build();
    }

    /**
     * create NotificationChannel in NotificationManager & Set channel dependent properties
     * Require to support API 26 and above features
     */
    @RequiresApi(api = Build.VERSION_CODES.O)

    private void initializeNotificationChannel() {
        // Reuses the channel already registered under the primary id when there is one, otherwise
        // a new object, and applies this instance's lights, visibility and vibration to it.
        NotificationChannel notificationChannel = getNotificationChannel();
        notificationChannel.enableLights(isEnableLights());
        notificationChannel.setLockscreenVisibility(getLockScreenVisibility());
        if (isVibrationReq()) {
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[] {});
        }
        // A channel's lights, vibration and visibility count only as it is created; once created,
        // Android keeps them.
        notificationManager.createNotificationChannel(notificationChannel);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static NotificationChannel getNotificationChannel() {
        // Looking the channel up first means repeated calls reuse the registered channel instead
        // of always constructing a fresh one.
        NotificationChannel notificationChannel = notificationManager.getNotificationChannel(PRIMARY_CHANNEL);
        if (notificationChannel == null) {
            // New channels are named after the app and use high importance.
            notificationChannel = new NotificationChannel(PRIMARY_CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
        }
        return notificationChannel;
    }

    /**
     * Pre-API 26 path: builds a NotificationCompat notification with an expanded big-text view and
     * posts it directly.
     */
    private void createNotificationAndroid8AndBelow() {
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The expanded text falls back to the short description when none was given; this
        // overwrites the field, so later calls on the same instance see the copied value.
        if (getBigDescription() == null || getBigDescription().isEmpty()) {
            bigDescription = getDescription();
        }

        NotificationCompat.BigTextStyle bigTextStyle = getBigTextStyle(title, bigDescription);

        // The channel id is null here because this path runs only below API 26, where channels do
        // not exist.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, null)
                .setContentTitle(getTitle())
                .setContentText(getDescription())
                .setContentIntent(pIntent)
                .setStyle(bigTextStyle)
                .setAutoCancel(isAutoCancel())
                .setOngoing(getIsOnGoing());

        setIcon(builder);

        if (getActionString() != null) {
            NotificationCompat.Action action = new NotificationCompat.Action.Builder(getTransparentActionIcon(), getActionString(), pIntent).build();
            if (action != null)
                builder.addAction(action);
        }

        // Vibration uses the system default pattern on this path, while API 26 and above takes it
        // from the channel instead.
        if (isVibrationReq())
            builder.setDefaults(Notification.DEFAULT_VIBRATE);

        if (isNotificationSoundReq()) {
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            builder.setSound(soundUri);
        }

        Notification notification = builder.build();
        if (isAutoCancel())
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(getNotificationID(), notification);
    }

    /**
     * Removes every notification this app has posted, not only ones created through this class.
     */
    public static void cancelAll() {
        notificationManager.cancelAll();
    }

    /**
     * Removes the single notification posted under that ID; an ID with nothing showing has no
     * effect.
     */
    public static void cancel(int notificationID) {
        notificationManager.cancel(notificationID);
    }

    private void setIcon(NotificationCompat.Builder builder) {
        builder.setSmallIcon(R.drawable.notification)
                .setColor(NOTIFICATION_COLOR);
    }

    /**
     * Supplies the title and long text shown when the notification is expanded; the collapsed view
     * keeps the short description.
     */
    private NotificationCompat.BigTextStyle getBigTextStyle(String tittle, String description) {
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(tittle);
        bigTextStyle.bigText(description);
        return bigTextStyle;
    }


    private String bigDescription;

    /**
     * Copies each builder field, so later changes to the builder do not affect this instance.
     */
    public MobileNotificationUtil(MobileNotificationBuilder mobileNotificationBuilder) {
        this.intent = mobileNotificationBuilder.intent;
        this.title = mobileNotificationBuilder.title;
        this.description = mobileNotificationBuilder.description;
        this.notificationID = mobileNotificationBuilder.notificationID;
        this.isVibrationReq = mobileNotificationBuilder.isVibrationReq;
        this.isNotificationSoundReq = mobileNotificationBuilder.isNotificationSoundReq;
        this.enableLights = mobileNotificationBuilder.enableLights;
        this.autoCancel = mobileNotificationBuilder.autoCancel;
        this.lockScreenVisibility = mobileNotificationBuilder.lockScreenVisibility;
        this.actionString = mobileNotificationBuilder.actionString;
        this.transparentActionIcon = mobileNotificationBuilder.transparentActionIcon;
        this.onGoing = mobileNotificationBuilder.onGoing;
        this.bigDescription = mobileNotificationBuilder.bigDescription;
    }

    /**
     * define by version which Notification API is required.
     */
    public void createNotification() {
        // Build.VERSION_CODES.O is API 26, the level that introduced notification channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationAndroid8AndAbove();
        } else {
            createNotificationAndroid8AndBelow();
        }
    }


    /*getters*/
    public Intent getIntent() {
        return intent;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getNotificationID() {
        return notificationID;
    }

    public boolean isVibrationReq() {
        return isVibrationReq;
    }

    public boolean isNotificationSoundReq() {
        return isNotificationSoundReq;
    }

    public boolean isEnableLights() {
        return enableLights;
    }

    public boolean isAutoCancel() {
        return autoCancel;
    }

    public int getLockScreenVisibility() {
        return lockScreenVisibility;
    }

    public String getActionString() {
        return actionString;
    }

    public int getTransparentActionIcon() {
        return transparentActionIcon;
    }

    private String getBigDescription() {
        return bigDescription;
    }

    public boolean getIsOnGoing() {
        return onGoing;
    }

    /**
     * Collects notification settings through chained setters. Fields left unset keep Java
     * defaults: ID 0, every flag false, strings and intent null, and lock-screen visibility 0,
     * which equals Notification.VISIBILITY_PRIVATE.
     */
    public static class MobileNotificationBuilder {

        private Intent intent;
        private String title;
        private String description;
        private int notificationID;
        private boolean isVibrationReq;
        private boolean isNotificationSoundReq;
        private boolean enableLights;
        private boolean autoCancel;
        private int lockScreenVisibility;
        private String actionString;
        private int actionIcon;
        private int transparentActionIcon;
        private String bigDescription;
        private boolean onGoing;

        public MobileNotificationBuilder setOnGoing(boolean onGoing) {
            this.onGoing = onGoing;
            return this;
        }

        public MobileNotificationBuilder setIntent(Intent intent) {
            this.intent = intent;
            return this;
        }

        public MobileNotificationBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MobileNotificationBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public MobileNotificationBuilder setNotificationID(int notificationID) {
            this.notificationID = notificationID;
            return this;
        }

        public MobileNotificationBuilder setVibrationReq(boolean vibrationReq) {
            isVibrationReq = vibrationReq;
            return this;
        }

        public MobileNotificationBuilder setNotificationSoundReq(boolean notificationSoundReq) {
            isNotificationSoundReq = notificationSoundReq;
            return this;
        }

        public MobileNotificationBuilder setEnableLights(boolean enableLights) {
            this.enableLights = enableLights;
            return this;
        }

        public MobileNotificationBuilder setAutoCancel(boolean autoCancel) {
            this.autoCancel = autoCancel;
            return this;
        }


        public MobileNotificationBuilder setLockScreenVisibility(int lockScreenVisibility) {
            this.lockScreenVisibility = lockScreenVisibility;
            return this;
        }

        public MobileNotificationBuilder setActionString(String actionString) {
            this.actionString = actionString;
            return this;
        }

        public MobileNotificationBuilder setTransparentActionIcon(int transparentActionIcon) {
            this.transparentActionIcon = transparentActionIcon;
            return this;
        }

        public MobileNotificationBuilder setBigDescription(String bigDescription) {
            this.bigDescription = bigDescription;
            return this;
        }
        /**
         * Each call creates a new instance from the builder's current values, so one builder can
         * produce several notifications.
         */
        public MobileNotificationUtil build(){
            return new MobileNotificationUtil(this);
        }
    }
}
