/*
 * Handles SIM state broadcasts like SimDetectReceiver, but on ABSENT or NETWORK_LOCKED it hands a
 * message and the context to PreferenceHelper.checksimlogin instead of logging out; every other
 * state, READY included, does nothing.
 */
package com.cyrovex.maahimember.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyrovex.maahimember.utils.PreferenceHelper;

import java.util.Objects;

public class SimDetectReceiverTwo extends BroadcastReceiver {

    private static final String EXTRA_SIM_STATE = "ss";
    Context context;

    private PreferenceHelper preferenceHelper;

    @Override
    public void onReceive(Context context1, Intent intent) {

        // A fresh PreferenceHelper is built on each broadcast, replacing the one from any earlier
        // call.
        preferenceHelper = new PreferenceHelper(context1);

        String stateStr = Objects.requireNonNull(intent.getExtras()).getString(EXTRA_SIM_STATE);
        Log.e("TAG", "sim : " + stateStr);

        // A missing ss extra ends the call here, since switching on a null string would throw.
        if (stateStr == null)
            return;
        switch (stateStr) {
            case "ABSENT":
                preferenceHelper.checksimlogin("Sim Not Avelibale ",context1);

                break;
            case "NETWORK_LOCKED":

                preferenceHelper.checksimlogin("Sim Not Avelibale ",context1);
                break;
        }


    }
}
