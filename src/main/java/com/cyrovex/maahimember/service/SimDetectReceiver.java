/*
 * Reacts to SIM state broadcasts: when the state extra says ABSENT it logs the stored session out
 * through PreferenceHelper, and when it says READY it records that a SIM is present; any other
 * state is ignored.
 */
package com.cyrovex.maahimember.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyrovex.maahimember.utils.PreferenceHelper;

import java.util.Objects;

public class SimDetectReceiver extends BroadcastReceiver {

    private static final String EXTRA_SIM_STATE = "ss";
    Context context;

    private PreferenceHelper preferenceHelper;

    @Override
    public void onReceive(Context context1, Intent intent) {

        preferenceHelper = new PreferenceHelper(context1);

        // requireNonNull throws if the intent carries no extras, so this receiver must only get
        // broadcasts that include them.
        String stateStr = Objects.requireNonNull(intent.getExtras()).getString(EXTRA_SIM_STATE);
        Log.e("TAG", "sim : " + stateStr);

        if (stateStr == null)
            return;
        switch (stateStr) {
            case "ABSENT":
                preferenceHelper.logout();
                break;
            case "READY":
                preferenceHelper.issim(true);

                break;
        }


    }
}
