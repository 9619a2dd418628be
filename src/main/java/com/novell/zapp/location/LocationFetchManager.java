/*
 * Fetches the device's location for a geolocate quick task and records the outcome in the
 * quick-task bean through LocationService. It first checks that a location can be had, and reports
 * a failure there as the exception's reason code with no location. Otherwise it binds
 * DeviceLocateService and waits up to ten seconds for the binder to arrive. It asks for a fresh
 * location, falls back to the last known one, then converts it and resolves its address. The
 * binder callback arrives on the main thread, so calling this there would only time out.
 */
package com.novell.zapp.location;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Geocoder;
import android.location.Location;
import android.os.IBinder;

import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.RestInvoker;
import com.novell.zapp.location.objects.LocationFetchException;
import com.novell.zapp.location.service.DeviceLocateService;
import com.novell.zapp.location.service.LocationAddress;
import com.novell.zapp.location.service.LocationService;
import com.novell.zapp.location.service.LocationValidations;
import com.novell.zenworks.location.android.AndroidGeolocation;
import com.novell.zenworks.mobile.constants.MobileConstants;
import com.novell.zenworks.mobile.devices.MobileQTBean;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Fetches the device's location for a geolocate quick task. It blocks, so it runs off the main
 * thread: it checks that the location can be had, binds DeviceLocateService and asks it for a new
 * location, falling back to the last known one, looks up its address and puts the result, or the
 * reason that there is none, in the quick task.
 */
public class LocationFetchManager {

    private static final String TAG = "LocationFetchManager";

    private final Context context;
    private final String protocol;
    private final MobileQTBean mobileQTBean;

    public LocationFetchManager(Context context, String protocol, MobileQTBean mobileQTBean) {
        this.context = context;
        this.protocol = protocol;
        this.mobileQTBean = mobileQTBean;
    }

    /**
     * Returns whatever status populateResponseInMobileQTBean derives. The InterruptedException
     * comes from the wait for the service binding.
     */
    public MobileConstants.QT_STATUS fetchLocation() throws InterruptedException {
        LocationService locationService = new LocationService(mobileQTBean, protocol, new RestInvoker());
        try {
            new LocationValidations(context).feasibleToGetLocation();
        } catch (LocationFetchException e) {
            ZENLogger.debug(TAG, "Location cannot be fetched, reason {0}", e.getReasonCode());
            return locationService.populateResponseInMobileQTBean(null, null, e.getReasonCode());
        }

        // A one-slot queue hands the service from the binder callback to this waiting thread. The
        // callback uses offer rather than put, so it can never block, even if a second connection
        // arrives.
        final BlockingQueue<DeviceLocateService> bound = new ArrayBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                bound.offer(((DeviceLocateService.LocalBinder) binder).getService());
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        context.bindService(new Intent(context, DeviceLocateService.class), connection, Context.BIND_AUTO_CREATE);
        try {
            // Waits at most 10 seconds. On timeout the service is null, and the quick task is
            // answered with no location and reason 0.
            DeviceLocateService deviceLocateService = bound.poll(10, TimeUnit.SECONDS);
            Location location = deviceLocateService == null ? null : deviceLocateService.locate();
            // The last known location is asked for only when the service was bound and the fresh
            // fetch gave nothing. If both are null, no coordinates are sent.
            if (location == null && deviceLocateService != null) {
                location = deviceLocateService.getLastKnownLocationOfDevice();
            }
            AndroidGeolocation geolocation = null;
            if (location != null) {
                geolocation = new AndroidGeolocation();
                geolocation.setLatitude(location.getLatitude());
                geolocation.setLongitude(location.getLongitude());
                geolocation.setAltitude(location.getAltitude());
                geolocation.setHasAltitude(location.hasAltitude());
                geolocation.setHorizontalAccuracy(location.getAccuracy());
                geolocation.setHasHorizontalAccuracy(location.hasAccuracy());
                geolocation.setSpeed(location.getSpeed());
                geolocation.setHasSpeed(location.hasSpeed());
                geolocation.setBearing(location.getBearing());
                geolocation.setFetchTime(location.getTime());
            }
            // Reason code 0 marks a completed fetch. The address lookup gets the raw Location,
            // which may still be null here.
            return locationService.populateResponseInMobileQTBean(geolocation,
                    new LocationAddress(new Geocoder(context), location).getAddressFromLocation(), 0);
        } finally {
            // The unbind sits in finally so it runs after bindService on every path, including a
            // timeout and exceptions thrown by the service.
            context.unbindService(connection);
        }
    }
}
