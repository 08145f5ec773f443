/*
 * Builds a debug screen that shows stored Facebook profile values, lets the user toggle four debug
 * flags and shows a heap readout refreshed every two seconds by a background timer. Two flags are
 * kept under Preferences keys, one goes through a SlitteApp setter and the PayPal sandbox flag is
 * written straight to a static SlitteApp field. Between onResume and onPause the activity is
 * registered on two EventBus instances and marks itself as in the foreground. The public methods
 * taking a View act as button handlers for forcing an exception, filling or freeing memory and
 * stopping a data transfer.
 */
package com.Renrivo.android.slitte;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.Renrivo.android.helpers.Logger;
import com.Renrivo.android.helpers.StaticMethods;
import com.Renrivo.android.slitte.events.OnStopDataTransferEvent;
import com.Renrivo.android.slitte.utils.Preferences;
import com.Renrivo.android.slitte.utils.events.EventBus;
import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class DebugActivity
    extends BaseActivity
{
    private CheckBox m_cbDebugServer;
    private CheckBox m_cbProModus;
    private CheckBox m_cbAlwaysBlackCard;
    private CheckBox m_cbPayPalSandbox;
    private TextView m_tvRAMOutput;
    /**
     * Created in onCreate and handed to StaticMethods.stopTimer in both onBackPressed and
     * onDestroy.
     */
    private Timer m_timerRAM;
    private TextView m_tvFacebookName;
    private TextView m_tvFacebookID;

    private ActionBar m_actionBar;

    @Override
    protected void onCreate(Bundle _savedInstanceState)
    {
        Logger.enter();
        super.onCreate(_savedInstanceState);

        setContentView(R.layout.activity_debug);

        m_tvRAMOutput = (TextView)findViewById(R.id.tvActivityDebugRAM);
        m_cbDebugServer = (CheckBox)findViewById(R.id.cbActivityDebugUseTestServer);
        m_cbAlwaysBlackCard = (CheckBox)findViewById(R.id.cbActivityDebugUseBackCardDialog);
        m_cbPayPalSandbox = (CheckBox)findViewById(R.id.cbActivityDebugPayPalSandbox);
        m_cbProModus = (CheckBox)findViewById(R.id.cbActivityDebugProModus);
        m_tvFacebookID = (TextView)findViewById(R.id.tvFacebookID);
        m_tvFacebookName = (TextView)findViewById(R.id.tvFacebookName);

        // A missing key falls back to the empty string, so the field is left blank.
        m_tvFacebookID.setText(Preferences.getPreference(SlitteApp.getAppContext(), "facebook_id", ""));
        // If neither name is stored, the text is a single space.
        m_tvFacebookName.setText(Preferences.getPreference(SlitteApp.getAppContext(), "facebook_firstname", "")+" "+
                Preferences.getPreference(SlitteApp.getAppContext(), "facebook_lastname", ""));

        // Each box is checked before its listener is attached, so restoring the stored state does
        // not fire a write back to Preferences.
        m_cbDebugServer.setChecked(Preferences.getPreference(SlitteApp.getAppContext(), "PREF_DEBUG_TEST_SERVICE", false));
        m_cbDebugServer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton _buttonView, boolean _isChecked)
            {
                Preferences.setPreference(SlitteApp.getAppContext(), "PREF_DEBUG_TEST_SERVICE", _isChecked);
            }
        });
        m_cbProModus.setChecked(Preferences.getPreference(SlitteApp.getAppContext(), "PREF_DEBUG_PRO_MODUS", false));
        m_cbProModus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton _buttonView, boolean _isChecked)
            {
                Preferences.setPreference(SlitteApp.getAppContext(), "PREF_DEBUG_PRO_MODUS", _isChecked);
            }
        });

        m_cbAlwaysBlackCard.setChecked(SlitteApp.isAlwaysShowBlackCardInfoText());
        m_cbAlwaysBlackCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {            
            @Override
            public void onCheckedChanged(CompoundButton _buttonView, boolean _isChecked)
            {
                SlitteApp.setAlwaysShowBlackCardInfoText(_isChecked);
            }
        });
        
        // A static field that this code reads and sets directly without writing it to Preferences.
        m_cbPayPalSandbox.setChecked(SlitteApp.m_bUseSandboxPayPalURL);
        m_cbPayPalSandbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {            
            @Override
            public void onCheckedChanged(CompoundButton _buttonView, boolean _isChecked)
            {
                SlitteApp.m_bUseSandboxPayPalURL = _isChecked;
            }
        });

        m_actionBar = getSupportActionBar();
        m_actionBar.setHomeButtonEnabled(true);
        // adjust the padding of the home icon
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            int topActionBarPadding = 10;
            // The guard above limits this lookup of the home view to API 11 and above.
            ImageView homeIcon = (ImageView)findViewById(android.R.id.home);
            // setPadding takes pixels: 15 on the left and 10 on the top, right and bottom.
            homeIcon.setPadding(15, topActionBarPadding, topActionBarPadding, topActionBarPadding);
        }
        m_actionBar.setDisplayHomeAsUpEnabled(true);
        m_actionBar.setTitle("Debug");

        // Polls every 2000 ms starting at once; the timer thread keeps running until stopTimer is
        // called, by onBackPressed or at the latest by onDestroy.
        m_timerRAM = new Timer();
        m_timerRAM.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                // Declared final so the posted Runnable can capture it; fixed at two fraction
                // digits, so 1.5 formats as "1.50".
                final DecimalFormat df = new DecimalFormat();
                df.setMaximumFractionDigits(2);
                df.setMinimumFractionDigits(2);

                // TimerTask.run executes on the timer's own thread, and views may only be changed
                // on the UI thread, so the update is posted to the view.
                m_tvRAMOutput.post(new Runnable()
                {
                    public void run()
                    {
                        // Byte counts are divided by 1048576 to give megabytes, for example
                        // 25165824 bytes becomes 24.00MB; total is the heap allocated now, max its
                        // limit and free the unused part of total.
                        m_tvRAMOutput.setText("debug.memory: allocated: " + df.format(Runtime.getRuntime().totalMemory() / 1048576.0) + "MB of " + df.format(Runtime.getRuntime().maxMemory() / 1048576.0) + "MB (" + df.format(Runtime.getRuntime().freeMemory() / 1048576.0) + "MB free)");
                    }
                });
            }
        }, 0, 2000);
    }

    @Override
    protected void onPause()
    {
        Logger.enter();
        super.onPause();
        // Paired with the registrations in onResume, so this activity receives bus events only
        // while it is resumed.
        EventBus.getInstance().unregister(this);
        EventBus.getNotificationInstance().unregister(this);
        SlitteApp.setIsActivityInForground(false);
    }

    @Override
    protected void onResume()
    {
        Logger.enter();
        super.onResume();
        EventBus.getInstance().register(this);
        EventBus.getNotificationInstance().register(this);
        SlitteApp.setIsActivityInForground(true);
        EasyTracker.getInstance().setContext(this);
    }

    @Override
    protected void onStart()
    {
        Logger.enter();
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        Logger.enter();
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        Logger.enter();
        // Leaving without the back key, for example on rotation, must stop the timer too.
        StaticMethods.stopTimer(m_timerRAM);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem _item)
    {
        Logger.enter();
        switch (_item.getItemId())
        {
            case android.R.id.home:
                // There is no break, but this is the last case; after going back, the item is
                // still passed to the superclass below.
                onBackPressed();
        }
        return super.onOptionsItemSelected(_item);
    }

    @Override
    public void onBackPressed()
    {
        Logger.enter();
        // Stops the RAM timer before leaving; other routes stop it in onDestroy.
        StaticMethods.stopTimer(m_timerRAM);
        super.onBackPressed();
    }

    public void onExeptionClick(View _view)
    {
        Logger.enter();
        SlitteApp.createExeption();
    }

    public void addMoreRAM(View _view)
    {
        Logger.enter();
        // Each press adds 5 * 1024 * 1024 = 5242880 bytes held by a static list, so the memory
        // stays reachable and shows in the readout until clearMoreRAM runs.
        SlitteApp.LIST_DEBUG_EXTRA_RAM.add(new byte[5 * 1024 * 1024]);
    }

    public void clearMoreRAM(View _view)
    {
        Logger.enter();
        SlitteApp.LIST_DEBUG_EXTRA_RAM.clear();
        // Clearing drops the only references this code holds; System.gc only requests a
        // collection, and the readout shows the result at a later tick.
        System.gc();
    }

    public void stopTransfer(View _view)
    {
        Logger.enter();
        // Posts only to the getInstance bus, not to the notification instance.
        EventBus.getInstance().post(new OnStopDataTransferEvent());
    }

}
