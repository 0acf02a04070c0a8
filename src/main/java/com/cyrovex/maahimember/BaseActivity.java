/*
 * Base class for the app's screens: it replaces the action bar content with a custom view holding
 * title, menu name and notification text views, and supplies alert dialog helpers that subclasses
 * call when a push message arrives. Every helper except forcfullylogout shares the isShow flag: it
 * sets the flag, shows a dialog that can't be cancelled, and clears the flag only on OK, so
 * further calls are ignored while that dialog is up. It also manages a SIM state receiver,
 * registered by checkSimAvailabletwo and unregistered in onDestroy, and has helpers to show or
 * hide the keyboard.
 */
package com.cyrovex.maahimember;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyrovex.maahimember.service.SimDetectReceiver;
import com.cyrovex.maahimember.service.SimDetectReceiverTwo;
import com.cyrovex.maahimember.utils.PreferenceHelper;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate, so setActionbarTitle, setMenuName and setNotificationTitle work only
     * after super.onCreate has run.
     */
    public TextView tvActionbarTitle, tvMenuName, tvNotification;
    public ActionBar actionBar;
    private Activity activity;
    private SimDetectReceiver simDetectReceiver;
    private SimDetectReceiverTwo simDetectReceivertwo;
    private PreferenceHelper preferenceHelper;
    public String msg;
    /**
     * True while a gated helper's dialog is on screen. Only that dialog's OK button sets it back
     * to false.
     */
    private boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        // The calls below use this directly, so the activity's theme must provide an action bar.
        actionBar = getSupportActionBar();

        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no root; setCustomView on the next line supplies the layout params
        // instead.
        View imageActionBar = inflater.inflate(R.layout.custom_imageview, null);
        tvActionbarTitle = imageActionBar.findViewById(R.id.tvActionbarTitle);
        tvMenuName = imageActionBar.findViewById(R.id.tvMenuName);
        tvNotification = imageActionBar.findViewById(R.id.tvNotification);

        // MATCH_PARENT in both directions makes the custom view fill the whole bar.
        actionBar.setCustomView(imageActionBar, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        actionBar.setCustomView(imageActionBar);
        // The cast needs the view's parent after setCustomView to be a Toolbar. Zero insets remove
        // the default start gap, so the custom view spans the full width.
        Toolbar parent = (Toolbar) imageActionBar.getParent();
        parent.setContentInsetsAbsolute(0,0);

    }

    public void setActionbarTitle(String name) {
        tvActionbarTitle.setText(name);

    }

    public void setMenuName(String name) {
        tvMenuName.setText(name);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // A receiver exists only if checkSimAvailabletwo was called, so the null check avoids
        // unregistering one that was never registered.
        if (simDetectReceiver != null) {
            unregisterReceiver(simDetectReceiver);
        }
        super.onDestroy();
    }

    /**
     * The context argument only builds the Intent; this activity is the one that starts
     * NotificationActivity.
     */
    public void redirectActivity(Context context) {
        startActivity(new Intent(context, NotificationActivity.class));
    }

    public void setNotificationTitle(String name) {
        tvNotification.setText(name);
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * The dialog can't be cancelled, so OK is the only way to close it. OK clears isShow and then
     * opens NotificationActivity. Any exception while building or showing the dialog is printed
     * and swallowed.
     */
    public void showNotificationAlert(String body, String title, Context context) {
        try {
            if (!isShow) {
                isShow = true;
                new AlertDialog.Builder(this)
                        .setTitle(title)
                        .setMessage(body)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                isShow = false;
                                Intent intent = new Intent(context, NotificationActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        })
                        .setIcon(R.mipmap.notification)
                        .setCancelable(false)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same gated pattern as showNotificationAlert, but OK opens CompanyNewsActivity.
     */
    public void showCompanyNewsAlert(String body, String title, Context context) {
        try {
            if (!isShow) {
                isShow = true;
                new AlertDialog.Builder(this)
                        .setTitle(title)
                        .setMessage(body)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                isShow = false;
                                Intent intent = new Intent(context, CompanyNewsActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        })
                        .setIcon(R.mipmap.notification)
                        .setCancelable(false)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Same gated pattern, but OK opens CyrovexMitraActivity.
     */
    public void showCyrovexMitraAlert(String body, String title, Context context) {
        try {
            if (!isShow) {
                isShow = true;
                new AlertDialog.Builder(this)
                        .setTitle(title)
                        .setMessage(body)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                isShow = false;
                                Intent intent = new Intent(context, CyrovexMitraActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        })
                        .setIcon(R.mipmap.notification)
                        .setCancelable(false)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same gated pattern, but OK opens PaymentRegisterActivity.
     */
    public void showPaymentRegisterAlert(String body, String title, Context context) {
        try {
            if (!isShow) {
                isShow = true;
                new AlertDialog.Builder(this)
                        .setTitle(title)
                        .setMessage(body)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                isShow = false;
                                Intent intent = new Intent(context, PaymentRegisterActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        })
                        .setIcon(R.mipmap.notification)
                        .setCancelable(false)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same gated pattern, but OK opens SocialMediaActivity.
     */
    public void showSocialMediaAlert(String body, String title, Context context) {
        try {
            if (!isShow) {
                isShow = true;
                new AlertDialog.Builder(this)
                        .setTitle(title)
                        .setMessage(body)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                isShow = false;
                                Intent intent = new Intent(context, SocialMediaActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        })
                        .setIcon(R.mipmap.notification)
                        .setCancelable(false)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Gated like the others, but OK only clears isShow and closes the dialog, with no navigation.
     */
    public void AlertNotification(String body, String title, Context context) {
        try {
            if (!isShow) {
                isShow = true;
                new AlertDialog.Builder(this)
                        .setTitle(title)
                        .setMessage(body)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                isShow = false;
                                dialog.dismiss();
                            }
                        })
                        .setIcon(R.mipmap.notification)
                        .setCancelable(false)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same gated pattern, but OK opens AnimalFeedProductsActivity, on top of the current instance
     * when called from that screen.
     */
    public void showAnimalFeedAlert(String body, String title, Context context) {
        try {
            if (!isShow) {
                isShow = true;
                new AlertDialog.Builder(this)
                        .setTitle(title)
                        .setMessage(body)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                isShow = false;
                                Intent intent = new Intent(context, AnimalFeedProductsActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        })
                        .setIcon(R.mipmap.notification)
                        .setCancelable(false)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Shares the isShow gate, so it is skipped while a push alert is open. It uses a fixed alert
     * title and the system alert icon, and OK goes to LoginActivity.
     */
    public void simNumberChangeAlert(String body, Context context) {

        preferenceHelper = new PreferenceHelper(this);

        try {
            if (!isShow) {
                isShow = true;

                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.alert))
                        .setMessage(body)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                isShow = false;
                                Intent intent = new Intent(context, LoginActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setCancelable(false)
                        .show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does not read or set isShow, so this dialog appears even while another alert is open and
     * does not block later gated alerts. OK goes to LoginActivity.
     */
    public void forcfullylogout(String body, Context context) {

        preferenceHelper = new PreferenceHelper(this);
        try {

            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.alert))
                    .setMessage(body)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            Intent intent = new Intent(context, LoginActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void checkSimAvailable() {
    }

    public void checkSimAvailable1() {

    }


    /**
     * Each call registers a new SimDetectReceiver for SIM state changes on this activity, in place
     * of the one an earlier call registered; onDestroy unregisters it.
     */
    public void checkSimAvailabletwo() {

        // Unregisters the earlier instance first, so at most one receiver is registered at a time
        // and onDestroy has exactly one to remove.
        if (simDetectReceiver != null) {
            unregisterReceiver(simDetectReceiver);
        }
        simDetectReceiver = new SimDetectReceiver();
        // The system's SIM state change action. It is registered on the activity, not through
        // LocalBroadcastManager, so it receives platform broadcasts.
        registerReceiver(simDetectReceiver, new IntentFilter("android.intent.action.SIM_STATE_CHANGED"));
        preferenceHelper = new PreferenceHelper(this);

    }

    public void hideKeybord() {
        // The focused view supplies the window token needed to hide the keyboard; with nothing
        // focused the method does nothing.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Flag 0 makes a plain request with no forced-show option.
        imm.showSoftInput(editText, 0);
    }
}
