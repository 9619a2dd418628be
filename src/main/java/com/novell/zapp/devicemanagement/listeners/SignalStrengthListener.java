package com.novell.zapp.devicemanagement.listeners;

import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

/**
 * Keeps the last signal strength the phone reported, in dBm where the platform gives it, else as
 * the level 0 to 4; null until the first report.
 */
public class SignalStrengthListener extends PhoneStateListener {

    /**
     * Volatile because the telephony callback writes this field and other threads read it.
     */
    private volatile String signalStrength;

    @Override
    public void onSignalStrengthsChanged(SignalStrength strength) {
        super.onSignalStrengthsChanged(strength);
        // getCellSignalStrengths exists from Q. Only the first entry is used, and an empty list
        // falls back to the level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !strength.getCellSignalStrengths().isEmpty()) {
            signalStrength = strength.getCellSignalStrengths().get(0).getDbm() + " dBm";
        } else {
            signalStrength = String.valueOf(strength.getLevel());
        }
    }

    public String getSignalStrength() {
        return signalStrength;
    }
}
