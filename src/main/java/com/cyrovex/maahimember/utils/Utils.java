package com.cyrovex.maahimember.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Small helpers shared by every screen: debug logging, the network check, toasts, the one progress
 * dialog and the plain OK alerts.
 */
public class Utils {
    /**
     * Only one progress dialog is kept at a time. Showing a new one dismisses the one before.
     */
    private static ProgressDialog mProgressDialog;

    public static void Log(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    /**
     * True when the connectivity service reports an active network that is connected or
     * connecting.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public static void showToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showSimpleProgressDialog(Context context, String title, String message,
                                                boolean cancelable) {
        removeSimpleProgressDialog();
        mProgressDialog = ProgressDialog.show(context, title, message);
        mProgressDialog.setCancelable(cancelable);
    }

    /**
     * Safe to call when no dialog is showing.
     */
    public static void removeSimpleProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
    }

    public static void showAlert(String message, Activity activity) {
        showOkAlert(message, activity, android.R.drawable.ic_dialog_alert);
    }

    public static void showsucess(String message, Activity activity) {
        showOkAlert(message, activity, android.R.drawable.ic_dialog_info);
    }

    private static void showOkAlert(String message, Activity activity, int icon) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setIcon(icon).setCancelable(false).show();
    }
}
