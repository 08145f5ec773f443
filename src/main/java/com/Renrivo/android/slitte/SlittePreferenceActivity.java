/*
 * Builds and hosts the app's settings screen in code. onCreate assembles a PreferenceScreen whose
 * categories depend on app flags such as pro mode, a stream URL, Facebook connect and SDK level.
 * Click listeners on the entries open sub-screens, start a Facebook login or logout, toggle beacon
 * scanning, or wipe all local data and restart at the splash screen. Lifecycle callbacks are
 * forwarded to a Facebook UiLifecycleHelper, and the activity listens on two event buses only
 * between onResume and onPause. A main-thread Handler carries delayed work: the tap-count reset
 * for the hidden info dialog and a screenshot routine on product devices.
 */
package com.Renrivo.android.slitte;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.Renrivo.android.DeviceIdentifierLibrary.DeviceIdentifier;
import com.Renrivo.android.database.manager.DBAlbumsManager;
import com.Renrivo.android.database.manager.DBArticleManager;
import com.Renrivo.android.database.manager.DBBeaconManager;
import com.Renrivo.android.database.manager.DBEventsManager;
import com.Renrivo.android.database.manager.DBGeneralManager;
import com.Renrivo.android.database.manager.DBHelper;
import com.Renrivo.android.database.manager.DBImageManager;
import com.Renrivo.android.database.manager.DBInterComManager;
import com.Renrivo.android.database.manager.DBNewsManager;
import com.Renrivo.android.database.manager.DBTabsManager;
import com.Renrivo.android.helpers.Logger;
import com.Renrivo.android.helpers.StaticMethods;
import com.Renrivo.android.sdk.facebook.FacebookManager;
import com.Renrivo.android.slitte.data.FileManager;
import com.Renrivo.android.slitte.data.FileManager.eImageTypes;
import com.Renrivo.android.slitte.events.OnLoggedInEvent;
import com.Renrivo.android.slitte.events.OnShowNotificationEvent;
import com.Renrivo.android.slitte.events.OnStopDataTransferEvent;
import com.Renrivo.android.slitte.events.OnWebViewDebuggingChanged;
import com.Renrivo.android.slitte.manager.ActiveCardResManager;
import com.Renrivo.android.slitte.manager.BeaconHandler;
import com.Renrivo.android.slitte.manager.DialogManager;
import com.Renrivo.android.slitte.manager.LoginManager;
import com.Renrivo.android.slitte.manager.NotificationManager;
import com.Renrivo.android.slitte.service.SlitteDataService;
import com.Renrivo.android.slitte.utils.Preferences;
import com.Renrivo.android.slitte.utils.analytics.AnalyticsHelper;
import com.Renrivo.android.slitte.utils.events.EventBus;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.facebook.Session;
import com.facebook.Settings;
import com.facebook.UiLifecycleHelper;
import com.google.analytics.tracking.android.EasyTracker;
import com.squareup.otto.Subscribe;

import de.keyboardsurfer.android.widget.crouton.Style;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The whole screen is built in createPreferenceHierarchy rather than from XML, so adding an entry
 * means adding code there in the wanted category and order.
 */
public class SlittePreferenceActivity extends BasePreferenceActivity
{
	public enum Pref
	{
		UserLogout,
		DBReset,
		PlaceIdChanged
	}
	
	/**
	 * Created only when Facebook connect is offered and the app is not pro. Its checked state
	 * comes from the stored access token and later from OnLoggedInEvent.
	 */
	private CheckBoxPreference	m_cbpFbConnect						= null;
	private CheckBoxPreference	m_cbpAppStartAudio					= null;
	private CheckBoxPreference	m_cbpSlidingMenuBouncer				= null;
	/**
	 * Kept as a field, but only the click listener set in createPreferenceHierarchy uses it; it
	 * opens PushPreferenceActivity.
	 */
	private Preference			m_prefPush							= null;

	private MenuItem			m_miDebug							= null;
	/**
	 * Counts taps on the build-version entry. At 3 it shows the info dialog and resets itself, and
	 * ResetClickCount zeroes it three seconds after the last tap.
	 */
	private int					m_iBuildVersionClickCount			= 0;
	/**
	 * The pending reset for the tap counter. It is replaced on every tap, so only the timer of the
	 * most recent tap can fire.
	 */
	private ResetClickCount		m_resetTask							= null;
	/**
	 * Bound to the main looper, so the delayed runnables posted here (the screenshot and
	 * ResetClickCount) run on the UI thread alongside the click listeners that touch the same
	 * fields.
	 */
	private Handler				m_handler							= null;
	private AtomicInteger		m_aiCopyRightClickCount				= null;

	/**
	 * Must see every lifecycle callback (create, resume, pause, save, result, destroy) so the
	 * Facebook session state stays in step with this activity.
	 */
	private UiLifecycleHelper	m_uiHelper							= null;

	private ProgressBar			m_progressBar						= null;
	
	/**
	 * Holds this activity so the clipboard code inside the anonymous click listener can reach
	 * getSystemService.
	 */
	private Activity			m_activity							= null;
	
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Logger.enter();
		// super runs first so the base class has set up the preference machinery before the
		// Facebook helper and the hierarchy use it.
		super.onCreate(savedInstanceState);

		// The helper is created and given the saved bundle before LoginManager restores its
		// session from the same bundle, so both see the same prior state.
		m_uiHelper = new UiLifecycleHelper(this, FacebookManager.DEFAULT_CALLBACK);
		m_uiHelper.onCreate(savedInstanceState);
		LoginManager.getInstance().getSession(this, savedInstanceState);

		// See the field comment: starting at 1 puts the first crouton on the 100th tap, not the
		// first.
		m_aiCopyRightClickCount = new AtomicInteger(1);

		m_handler = new Handler(getMainLooper());


		// The hierarchy is built before setContentView. createPreferenceHierarchy reads
		// SlitteApp.getSettings() directly in the Facebook check, so settings must already be
		// loaded when this activity is created.
		setPreferenceScreen(createPreferenceHierarchy());

		// The home icon view is looked up only on API 11 and above. The null check covers layouts
		// where no such view is found, and the padding is then simply skipped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			ImageView view = (ImageView) findViewById(android.R.id.home);
			if (view != null) view.setPadding(15, 10, 10, 10);
		}

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The custom layout supplies the progress bar that showProgressBar and hideProgressBar
		// later toggle.
		setContentView(R.layout.activity_preference_pg);
		m_progressBar = (ProgressBar) findViewById(R.id.pbSlitteActivity);
		// SRC_ATOP recolours the indeterminate drawable's opaque pixels with the Percent100 colour
		// and keeps its shape.
		m_progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.Percent100), PorterDuff.Mode.SRC_ATOP);

		m_activity = this;
		
// hier der code zum ueberlagern und generieren der Screenshots 	
 		m_handler.postDelayed( new Runnable()
		    {
		        @Override
		        public void run()
		        {
		            takeScreenshot();
		        }
		    }, 2000 );
	}
/*******************************************************************************************/
/* GENERATE_SCREEN_SHOT																	   */	
	private void takeScreenshot( )
	{
		// Only on product devices: overlays the button bar and stores a scaled PNG screenshot
		if ( SlitteApp.isProductDevice() )
		{
			// The default output directory. Emulators write to a shared folder instead.
			String rootDir = "/sdcard/";
			
			if ( SlitteApp.isEmulator() )
			{
				rootDir = "/mnt/shared/Screenshots/";
			}
			
			// The root view is captured rather than only the list, so the action bar is included
			// in the image.
			View view = getListView().getRootView();
			// An opaque black background means areas with no content come out black in the
			// alpha-free RGB_565 overlay.
			view.setBackgroundColor(Color.BLACK);
			view.setDrawingCacheEnabled(true);
			Bitmap bitmap = view.getDrawingCache( );

			DisplayMetrics metrics = new DisplayMetrics();
			// getRealMetrics reports the full display size, including system bars, so the overlay
			// has room below the captured view for the button bar image.
			getWindowManager( ).getDefaultDisplay( ).getRealMetrics(metrics);

			Options options = new Options();
			// With inScaled off, the button bar bitmap keeps its stored pixel size instead of
			// being scaled for screen density, so it lines up with raw screen pixels.
			options.inScaled = false;
			Bitmap bmButtonBar = BitmapFactory.decodeResource( getResources(), R.drawable.buttonbar, options );

			// RGB_565 has no alpha channel. The overlay starts at the real display size before
			// being scaled down later.
			Bitmap bmOverlay = Bitmap.createBitmap( metrics.widthPixels, metrics.heightPixels, Bitmap.Config.RGB_565 );
			Canvas canvas = new Canvas( bmOverlay );
			canvas.drawBitmap(bmOverlay, new Matrix(), null);
			// The captured view is drawn at the top-left corner and keeps its own pixel size.
			canvas.drawBitmap(bitmap, 0, 0, null);

			// The source rectangle covers the whole button bar bitmap.
			Rect src = new Rect(0, 0, bmButtonBar.getWidth(), bmButtonBar.getHeight());

			Rect dest = new Rect(src);
			// The bar is moved down by the captured view's height so it sits directly under the
			// content. For example, a view 1776 px high and a bar 144 px high fill rows 1776 to
			// 1919 of a 1920-row overlay.
			dest.offset(0, bitmap.getHeight());

			canvas.drawBitmap(bmButtonBar, src, dest, null);	//position the second bitmap in natural size

			// The image is always scaled to exactly 480x800, whatever the aspect ratio. A
			// 1080x1920 overlay is scaled by about 0.444 horizontally and 0.417 vertically.
			Bitmap finalResized = Bitmap.createScaledBitmap(bmOverlay, 480, 800, true);

			// The file name comes from the location name with characters unsuitable for file names
			// removed, plus a fixed suffix.
			String strLocationName = StaticMethods.removeInvalidCharsForScreenshots(SlitteApp.getAppContext().getString(R.string.location_name));
			File file = new File(rootDir + strLocationName + "-3_amazon.png");
			try
			{
				// createNewFile returns false when the file already exists. The stream opened next
				// overwrites it either way.
				file.createNewFile();

				FileOutputStream ostream = new FileOutputStream(file);
				
				try
				{
					// PNG is lossless, so the quality argument of 100 has no effect on the output.
					finalResized.compress(Bitmap.CompressFormat.PNG, 100, ostream);
				}
				finally
				{
					ostream.close();
				}
			}
			catch (Exception e)
			{
				// Failures are only printed. The drawing cache is still released and the activity
				// still finishes afterwards.
				e.printStackTrace();
			}

			// Turning the cache off lets the view release the bitmap it built for the capture.
			view.setDrawingCacheEnabled(false);

			// The screen closes as soon as its screenshot is written.
			finish( );
		}
	}

/*******************************************************************************************/
/*******************************************************************************************/

	
	public void showProgressBar()
	{
		// m_progressBar is set in onCreate, so calls made before that are ignored.
		if (m_progressBar != null)
		{
			// The work is posted to the view's queue, so callers on any thread change visibility
			// on the UI thread.
			m_progressBar.post(new Runnable()
			{
				@Override
				public void run()
				{
					Animation anim = AnimationUtils.loadAnimation(SlitteApp.getAppContext(), android.R.anim.fade_in);

					m_progressBar.setVisibility(View.VISIBLE);
					m_progressBar.setAnimation(anim);
				}
			});
		}
	}

	public void hideProgressBar()
	{
		if (m_progressBar != null)
		{
			m_progressBar.post(new Runnable()
			{
				@Override
				public void run()
				{
					// The fade-out runs only if the bar is currently visible. Hiding an already
					// hidden bar just sets GONE with no animation.
					if (m_progressBar.getVisibility() == View.VISIBLE)
					{
						Animation anim = AnimationUtils.loadAnimation(SlitteApp.getAppContext(), android.R.anim.fade_out);
						m_progressBar.setAnimation(anim);
					}
					m_progressBar.setVisibility(View.GONE);
				}
			});
		}
	}

	@Override
	protected void onPause()
	{
		Logger.enter();
		super.onPause();
		m_uiHelper.onPause();
		// Unregistering both buses here, paired with registering in onResume, means the @Subscribe
		// handlers only receive events while the screen is in the foreground.
		EventBus.getInstance().unregister(this);
		EventBus.getNotificationInstance().unregister(this);
		// Keeps the app-wide foreground flag in step with onResume, which sets it back to true.
		SlitteApp.setIsActivityInForground(false);
	}

	@Override
	protected void onResume()
	{
		Logger.enter();
		super.onResume();
		m_uiHelper.onResume();
		// Registration happens after super.onResume, so events arrive only once the activity is
		// resumed.
		EventBus.getInstance().register(this);
		EventBus.getNotificationInstance().register(this);
		SlitteApp.setIsActivityInForground(true);
		// Points the analytics tracker at this activity as its current context.
		EasyTracker.getInstance().setContext(this);

	}

	@Override
	protected void onStart()
	{
		Logger.enter();
		super.onStart();
		// A screen view is sent on every start, including returns from sub-screens such as
		// PushPreferenceActivity.
		AnalyticsHelper.getTracker(SlitteApp.getAppContext()).sendView("Einstellungen");
	}

	@Override
	protected void onStop()
	{
		Logger.enter();
		super.onStop();

		// Push settings are synced only for non-pro apps with loaded settings, the same condition
		// under which the push entry is shown.
		if (SlitteApp.getSettings() != null && !SlitteApp.isSlittePro())
		{
			// Each stored boolean becomes an int flag, true giving 1 and false giving 0. A key
			// that was never set reads as false and so yields 0.
			SlitteApp.getSettings().setUsePushConfirm(Preferences.getPreference(SlitteApp.getAppContext(), "PREFERENCES_PUSH_SETTINGS_ORDER", false) ? 1 : 0);
			SlitteApp.getSettings().setUsePushEvents(Preferences.getPreference(SlitteApp.getAppContext(), "PREFERENCES_PUSH_SETTINGS_EVENTS", false) ? 1 : 0);
			SlitteApp.getSettings().setUsePushNews(Preferences.getPreference(SlitteApp.getAppContext(), "PREFERENCES_PUSH_SETTINGS_NEWS", false) ? 1 : 0);

			// The updated settings object travels to SlitteDataService as the SLITTE_SETTING extra
			// on every stop, whether or not anything changed.
			Intent saveIntent = new Intent(SlitteApp.getAppContext(), SlitteDataService.class);
			saveIntent.putExtra("SLITTE_SETTING", SlitteApp.getSettings());
			startService(saveIntent);
		}
	}

	@Override
	protected void onDestroy()
	{
		Logger.enter();
		super.onDestroy();
		// The null check covers a destroy where onCreate never got as far as creating the helper.
		if (m_uiHelper != null) m_uiHelper.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Logger.enter();
		// The result goes to the Facebook helper, which completes login flows started from the
		// connect checkbox.
		m_uiHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		Logger.enter();
		super.onSaveInstanceState(outState);
		// The helper saves its session state into the same bundle that onCreate later hands back
		// to it.
		m_uiHelper.onSaveInstanceState(outState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		Logger.enter();
		getSupportMenuInflater().inflate(R.menu.menu_settings, menu);
		// The debug item is looked up and hidden straight away, so it never shows in the menu.
		m_miDebug = menu.findItem(R.id.menu_item_settings_debug);

		m_miDebug.setVisible(false);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		Logger.enter();
		// The action bar's up arrow behaves exactly like the back key.
		if (item.getItemId() == android.R.id.home)
		{
			onBackPressed();
		}
		else if (item.getItemId() == R.id.menu_item_settings_debug)
		{
			startActivity(new Intent(this, DebugActivity.class));
		}
		return super.onOptionsItemSelected(item);
	}

	@Subscribe
	public void onShowNotification(final OnShowNotificationEvent _event)
	{
		Logger.enter();

		// Events may arrive on a non-UI thread, and the crouton touches views, so it is posted to
		// the UI thread.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				NotificationManager.getInstace().showCrouton(SlittePreferenceActivity.this, _event.getMessage());
			}
		});
	}
	
	@Subscribe
	public void onLoggedInEvent(OnLoggedInEvent _event)
	{
		// Called after a login attempt. The checkbox shows the outcome because its own click
		// handler forced it to unchecked.
		m_cbpFbConnect.setChecked(_event.isSuccess());
	}

	@SuppressWarnings("deprecation")
	private PreferenceScreen createPreferenceHierarchy()
	{
		Logger.enter();
		PreferenceScreen root = getPreferenceManager().createPreferenceScreen(this);

		// The audio stream category appears only when settings exist, the stream URL is non-empty
		// and the app is not pro. Each checkbox key makes the preference framework persist its
		// value under that key.
		if (SlitteApp.getSettings() != null && !TextUtils.isEmpty(SlitteApp.getSettings().getStreamURL()) && !SlitteApp.isSlittePro())
		{
			final PreferenceCategory prefCataudiostream = new PreferenceCategory(this);
			prefCataudiostream.setTitle(SlitteApp.getAppContext().getString(R.string.title_ipradio));
			root.addPreference(prefCataudiostream);

			CheckBoxPreference checkAutoStart = new CheckBoxPreference(this);
			checkAutoStart.setTitle(SlitteApp.getAppContext().getString(R.string.title_autostart));
			checkAutoStart.setSummary(SlitteApp.getAppContext().getString(R.string.play_on_start));
			checkAutoStart.setKey("PREF_AUDIO_PLAY_ON_START");
			prefCataudiostream.addPreference(checkAutoStart);

			CheckBoxPreference checkPlayBackground = new CheckBoxPreference(this);
			checkPlayBackground.setTitle(SlitteApp.getAppContext().getString(R.string.title_play_on_background));
			checkPlayBackground.setSummary(SlitteApp.getAppContext().getString(R.string.play_on_background));
			checkPlayBackground.setKey("PREF_AUDIO_PLAY_IN_BACKGROUND");
			prefCataudiostream.addPreference(checkPlayBackground);

			CheckBoxPreference checkPlayOnlyOverWifi = new CheckBoxPreference(this);
			checkPlayOnlyOverWifi.setTitle(SlitteApp.getAppContext().getString(R.string.title_only_on_wifi));
			checkPlayOnlyOverWifi.setSummary(SlitteApp.getAppContext().getString(R.string.radiostream_only_on_wifi));
			checkPlayOnlyOverWifi.setKey("PREF_AUDIO_ONLY_ON_WIFI");
			prefCataudiostream.addPreference(checkPlayOnlyOverWifi);
		}

		// Push options live on their own screen. This entry only opens PushPreferenceActivity and
		// returns true to mark the click as handled.
		if (!SlitteApp.isSlittePro())
		{

			PreferenceCategory prefPush = new PreferenceCategory(this);
			prefPush.setTitle(getString(R.string.title_push));
			root.addPreference(prefPush);

			m_prefPush = new Preference(this);
			m_prefPush.setTitle(R.string.c2dm_name);
			m_prefPush.setSummary(R.string.push_summery);
			m_prefPush.setOnPreferenceClickListener(new OnPreferenceClickListener()
			{
				@Override
				public boolean onPreferenceClick(Preference preference)
				{
					Intent intent = new Intent(SlittePreferenceActivity.this, PushPreferenceActivity.class);
					startActivity(intent);
					return true;
				}
			});
			prefPush.addPreference(m_prefPush);

		}
		
		PreferenceCategory prefCat = new PreferenceCategory(this);
		prefCat.setTitle(getString(R.string.settings));
		root.addPreference(prefCat);

		// settings is dereferenced here without a null check, unlike the checks above. A non-zero
		// Facebook connect flag together with non-pro mode enables the checkbox.
		if (SlitteApp.getSettings().getFacebookConnect() != 0 && !SlitteApp.isSlittePro())
		{
			// Facebook connect
			m_cbpFbConnect = new CheckBoxPreference(this);
			m_cbpFbConnect.setTitle(SlitteApp.getAppContext().getString(R.string.facebook_connect));
			m_cbpFbConnect.setSummary(R.string.fb_connect_summery);
			// Whether a stored access token exists decides the initial checked state. No token
			// means unchecked.
			if (Preferences.getPreference(SlitteApp.getAppContext(), "facebook_access_token", null) != null)
			{
				m_cbpFbConnect.setChecked(true);
			}
			else
			{
				m_cbpFbConnect.setChecked(false);
			}

			m_cbpFbConnect.setOnPreferenceClickListener(new OnPreferenceClickListener()
			{
				@Override
				public boolean onPreferenceClick(Preference preference)
				{
					Logger.enter();
					// The checkbox has already toggled by the time the listener runs, so it is
					// forced back to unchecked. The real state arrives later through
					// onLoggedInEvent.
					m_cbpFbConnect.setChecked(false);

					// With no token the tap starts a login. With a token it logs out, but never in
					// kiosk mode, where a tap with a token does nothing more.
					if (Preferences.getPreference(SlitteApp.getAppContext(), "facebook_access_token", null) == null)
					{
						LoginManager.getInstance().login(SlittePreferenceActivity.this);
					}
					else if (!SlitteApp.isKioskMode())
					{
						LoginManager.getInstance().logout();
					}
					return true;
				}
			});
			prefCat.addPreference(m_cbpFbConnect);
		}

		// Shown only on API 11 and above, and only when the feature flag
		// PREF_TICKER_IMAGE_ANIMATION_ENABLED is true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Preferences.getPreference(SlitteApp.getAppContext(), "PREF_TICKER_IMAGE_ANIMATION_ENABLED", false))
		{
			// The value is seeded to true the first time only, so the checkbox first appears
			// checked. A later user choice of false is kept because the key then exists.
			if(!Preferences.exists(SlitteApp.getAppContext(), "PREF_TICKER_IMAGE_ANIMATION")) // check if value is already set
				Preferences.setPreference(SlitteApp.getAppContext(), "PREF_TICKER_IMAGE_ANIMATION", true);

			CheckBoxPreference checkTickerImageAnimation = new CheckBoxPreference(this);
			checkTickerImageAnimation.setTitle(SlitteApp.getAppContext().getString(R.string.ticker_image_animation));
			checkTickerImageAnimation.setSummary(SlitteApp.getAppContext().getString(R.string.ticker_image_animation_summary));
			checkTickerImageAnimation.setKey("PREF_TICKER_IMAGE_ANIMATION");
			prefCat.addPreference(checkTickerImageAnimation);
		}
		
		// WebView debugging is offered on API 19 and above, when the app allows it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && SlitteApp.canWebViewDebugging())
		{
			CheckBoxPreference checkWebViewDebugging = new CheckBoxPreference(this);
			checkWebViewDebugging.setTitle(SlitteApp.getAppContext().getString(R.string.webview_debugging));
			checkWebViewDebugging.setKey("PREF_WEBVIEW_DEBUGGING");
			prefCat.addPreference(checkWebViewDebugging);
			
			// The listener posts OnWebViewDebuggingChanged and returns false, leaving the
			// preference's normal click handling in place.
			checkWebViewDebugging.setOnPreferenceClickListener(new OnPreferenceClickListener()
			{
				@Override
				public boolean onPreferenceClick(Preference preference)
				{
					EventBus.getInstance().post(new OnWebViewDebuggingChanged());
					return false;
				}
			});
		}

		// getIdentifier returns 0 when the package has no raw resource named appstart, so the
		// start-sound option appears only for apps that ship such a sound.
		if (SlitteApp.getAppContext().getResources().getIdentifier("appstart", "raw", SlitteApp.getAppContext().getPackageName()) != 0)
		{
			m_cbpAppStartAudio = new CheckBoxPreference(this);
			m_cbpAppStartAudio.setTitle(SlitteApp.getAppContext().getString(R.string.app_start_audio_enabled));
			m_cbpAppStartAudio.setKey("PREF_APP_START_SOUND_ENABLED");
			// With no stored value, the start sound counts as enabled.
			m_cbpAppStartAudio.setDefaultValue(true);

			prefCat.addPreference(m_cbpAppStartAudio);
		}

		// Bluetooth Aktiv
		CheckBoxPreference enableBLEpref = new CheckBoxPreference(this);
		enableBLEpref.setTitle(SlitteApp.getAppContext().getString(R.string.title_enable_bluetooth));
		enableBLEpref.setSummary(SlitteApp.getAppContext().getString(R.string.summery_enable_bluetooth));
		enableBLEpref.setKey("PREF_ENABLE_BLUETOOTH");
		// With no stored value, Bluetooth counts as enabled.
		enableBLEpref.setDefaultValue(true);
		enableBLEpref.setOnPreferenceClickListener(new OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				// Beacon handling is touched only on API 18 and above, where Bluetooth LE exists.
				// On older devices the click only toggles the stored value.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
				{
					DBBeaconManager dbb = DBBeaconManager.getInstance();
					// If the database holds beacons, they are refreshed through updateBeacons.
					// Otherwise scanning is stopped.
					if (dbb.hasBeacons())
					{
						BeaconHandler.getInstance().updateBeacons();
					}
					else
					{
						BeaconHandler.getInstance().stopBeaconScan();
					}
				}
				return false;
			}
		});
		prefCat.addPreference(enableBLEpref);

		Preference pref = new Preference(this);
		pref.setTitle(R.string.db_reset);
		pref.setSummary(R.string.db_reset_summary);
		pref.setOnPreferenceClickListener(new OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				AlertDialog.Builder alertBuilder; 
				
				
				
				// API 11 and above get the dark holo dialog theme. Older versions use the default
				// theme.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				{
					alertBuilder = new AlertDialog.Builder(SlittePreferenceActivity.this, AlertDialog.THEME_HOLO_DARK);
				}
				else
				{
					alertBuilder = new AlertDialog.Builder(SlittePreferenceActivity.this);
				}
				// The positive button carries the no label and only logs. The reset is wired to
				// the negative button, which carries the yes label.
				alertBuilder.setIcon(android.R.drawable.ic_dialog_alert)
						.setMessage(SlitteApp.getAppContext().getString(R.string.sure_to_delete_all))
						.setPositiveButton(SlitteApp.getAppContext().getString(R.string.no), new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								Logger.enter();
							}
						})
						.setNegativeButton(SlitteApp.getAppContext().getString(R.string.yes), new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								Logger.enter();

								// The wipe runs on the UI thread before the restart is started.
								databaseAndConfigReset();

								// App am Ticker komplett neu starten
								Intent intent = new Intent(SlittePreferenceActivity.this, SlitteSplashScreenActivity.class);
								// NEW_TASK together with CLEAR_TASK discards every existing
								// activity in the task, so the app restarts at the splash screen
								// with nothing old on the back stack.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(intent);
								finish();
							}
						}).show();

				return true;
			}
		});
		prefCat.addPreference(pref);

		PreferenceCategory prefCatAbout = new PreferenceCategory(this);
		// The title joins the about label and the location name with a single space.
		prefCatAbout.setTitle(getResources().getString(R.string.settings_about) + " " + getResources().getString(R.string.location_name));
		root.addPreference(prefCatAbout);

		Preference pref1 = new Preference(this);
		pref1.setTitle("Copyright");		
		// Only the current year is used. normalize(true) ignores the DST field when settling the
		// time.
		Time tTempTime = new Time();
		tTempTime.setToNow();
		tTempTime.normalize(true);
		pref1.setSummary("© " + tTempTime.year + " Tobit.Software. All Rights reserved.");
		pref1.setOnPreferenceClickListener(new OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				// Each tap increments the counter. The alert crouton appears when the value
				// returned before the increment is a multiple of 100.
				if (m_aiCopyRightClickCount.getAndIncrement() % 100 == 0)
					NotificationManager.getInstace().showCrouton(SlittePreferenceActivity.this, "(╯°□°）╯︵ ┻━┻", Style.ALERT);
				
				
				return true;
			}
		});
		prefCatAbout.addPreference(pref1);

		Preference pref2 = new Preference(this);
		pref2.setTitle(SlitteApp.getAppContext().getString(R.string.title_opensourcelicence));
		pref2.setSummary(SlitteApp.getAppContext().getString(R.string.details_to_opensource_projects));
		pref2.setOnPreferenceClickListener(new OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				// Neue Activity starten (Info zu Open Source Projekten)
				SlittePreferenceActivity.this.startActivity(new Intent(SlittePreferenceActivity.this, OpenSourceInfoActivity.class));

				return true;
			}
		});
		prefCatAbout.addPreference(pref2);

		Preference pref3 = new Preference(this);
		pref3.setTitle(SlitteApp.getAppContext().getString(R.string.title_build_version));
		// The version name is inserted into the format held by the version string resource.
		pref3.setSummary(String.format(SlitteApp.getAppContext().getString(R.string.version), StaticMethods.getVersionName(this)));
		pref3.setOnPreferenceClickListener(new OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				m_iBuildVersionClickCount++;

				// The dialog opens on the third tap. The taps must fall less than three seconds
				// apart, or ResetClickCount zeroes the count in between.
				if (m_iBuildVersionClickCount >= 3)
				{
					// InfoDialog
					String strDialogText = "Android ID: " + DeviceIdentifier.getDeviceIdentifier(SlitteApp.getAppContext());

					String strC2DMRegistrationId = StaticMethods.getC2DMRegistrationIDFromPrefs(SlitteApp.getAppContext());
					// The push registration line is added only when an ID is stored.
					if (strC2DMRegistrationId != null)
						strDialogText += "\nPush Registration ID: " + strC2DMRegistrationId;

					strDialogText += "\nDB Version: " + DBHelper.DB_VERSION;

					strDialogText += "\nFB SDK Version: " + Settings.getSdkVersion();

					strDialogText += "\nSiteID: " + SlitteApp.getSiteID();

					strDialogText += "\nTobitUserID: " + Preferences.getPreference(SlitteApp.getAppContext(), "PREF_TOBIT_USER_ID", 0);

					strDialogText += "\nPersonID: " + Preferences.getPreference(SlitteApp.getAppContext(), "person_id", "");

					strDialogText += "\nSystemversion: " + Build.VERSION.RELEASE;

					strDialogText += "\nBuild Version: " + String.valueOf(StaticMethods.getVersionCode(SlitteApp.getAppContext()));

					
					// The dialog is shown before the text is copied, so the copy happens while the
					// dialog is open.
					DialogManager.showOkDialog(SlittePreferenceActivity.this, strDialogText, null, true);
					
					
					// Nun den Text in die Zwischenablage kopieren /////////////
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
					{
						android.content.ClipboardManager clipboard = (android.content.ClipboardManager) m_activity.getSystemService(Activity.CLIPBOARD_SERVICE);
						android.content.ClipData clip = android.content.ClipData.newPlainText(null, strDialogText);
						clipboard.setPrimaryClip(clip);
					}
					else
					{
						android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
						clipboard.setText(strDialogText);
					}
					
					/////////////////////////////////////////////////////////////////////////
					
					m_iBuildVersionClickCount = 0;
				}

				// Each tap cancels the previous pending reset and posts a new one for 3000 ms. For
				// example, taps at 0 s, 2 s and 4 s reach 3 and open the dialog, while taps at 0 s
				// and 4 s count only 1 because the reset fired at 3 s.
				if (m_resetTask != null)
				{
					m_handler.removeCallbacks(m_resetTask);
					m_resetTask = null;
				}

				m_resetTask = new ResetClickCount();
				m_handler.postDelayed(m_resetTask, 3000);

				return true;
			}
		});
		prefCatAbout.addPreference(pref3);

		return root;
	}

	private void databaseAndConfigReset()
	{
		Logger.enter();
		// The event asking data transfers to stop is posted first, before the database and files
		// they might use are deleted.
		EventBus.getInstance().post(new OnStopDataTransferEvent());
		
		// Datenbank loeschen
		DBGeneralManager.getInstance().deleteDatabase();

		// Alle Dateien und Verzeichnisse loeschen
		FileManager.deleteDirectory(FileManager.getAppPath(SlitteApp.getAppContext()));

		// Arraylisten loeschen
		ActiveCardResManager.getInstance().setAccountData(null);
		// Cached account data and the card list are dropped along with the stored data.
		ActiveCardResManager.getInstance().setListCards(null);

		// Variabeln auf falsch setzen
		Preferences.removePreference(SlitteApp.getAppContext(), "first_start");
		// Removing these keys makes later reads fall back to their defaults, so first-start,
		// first-order and first-load behaviour runs again after the restart.
		Preferences.removePreference(SlitteApp.getAppContext(), "PREFERENCES_FIRST_TICKER_LOAD");
		Preferences.removePreference(SlitteApp.getAppContext(), "first_order");
		Preferences.removePreference(SlitteApp.getAppContext(), "PREFERENCES_LAST_CHECKIN_TIMESTAMP");
		Preferences.removePreference(SlitteApp.getAppContext(), "PREFERENCES_USER_IS_PAGE_ADMIN");
		Preferences.removePreference(SlitteApp.getAppContext(), "PREF_TESTPUSH_LAST_VERSION");
		Preferences.removePreference(SlitteApp.getAppContext(), "PREF_KEY_SLIDING_MENU_BOUNCER");
		Preferences.removePreference(SlitteApp.getAppContext(), "PREF_APP_START_SOUND_ENABLED");
		Preferences.removePreference(SlitteApp.getAppContext(), "PREF_APP_START_COUNT");
		Preferences.removePreference(SlitteApp.getAppContext(), "PREF_FB_LOGIN_TEXT");
		Preferences.removePreference(SlitteApp.getAppContext(), "PREF_FB_LOGIN_BUTTON");

		// Erinnerung, dass der Benutzer die aktuelle Location checkinen soll
		Preferences.removePreference(SlitteApp.getAppContext(), "PREFERENCES_LAST_CHECKIN_DIALOG_SHOW");

		// Tapped-Timestamp
		Preferences.removePreference(SlitteApp.getAppContext(), "PREF_ARTICLES_TAPPIMAGE_TIMESTAMP");

		// Keine Bestellung bisher moeglich
		Preferences.removePreference(SlitteApp.getAppContext(), "PREF_ORDER_NOSUFFICIENT");
		Preferences.removePreference(SlitteApp.getAppContext(), "PREF_PAY_METHOD");

		// Einstellungen
		Preferences.removePreference(SlitteApp.getAppContext(), "PREF_ACCOUNT_TAPP_WAS_VISIBLE");
		Preferences.removePreference(SlitteApp.getAppContext(), "PREF_INTERCOM_TAPP_WAS_VISIBLE");
		Preferences.removePreference(SlitteApp.getAppContext(), "PREF_SETTINGS");
		
		Preferences.removePreference(SlitteApp.getAppContext(), "PREF_TOBIT_USER_ID");

		// Beacons
		Preferences.removePreference(SlitteApp.getAppContext(), "PREF_BEACON_TIMESTAMP");

		// Hintergrundbild
		Preferences.removePreference(SlitteApp.getAppContext(), "background_picture_timestamp");
		// Lösche Hintergrundbild
		if (!FileManager.deleteFile(FileManager.getImagePath(SlitteApp.getAppContext(), eImageTypes.BackgroundImage, "background_image.png")))
		{
			// A failed delete is only logged, and the reset carries on with the remaining steps.
			Logger.e("BackgroundPicture konnte nicht geloescht werden!");
		}

		// Splashscreen
		Preferences.removePreference(SlitteApp.getAppContext(), "splashscreen_picture_timestamp");
		// Lösche Splashscreen
		if (!FileManager.deleteFile(FileManager.getImagePath(SlitteApp.getAppContext(), eImageTypes.SplashscreenImage, "splashscreen_image.png")))
		{
			Logger.e("SplashscreenPicture konnte nicht geloescht werden!");
		}

		// Ticker-Hintergrundbild
		if (Preferences.getPreference(SlitteApp.getAppContext(), "PREFERENCES_TICKER_BACKGROUND_IMAGE_URL_TIMESTAMP", 0) != 0)
		{
			// The ticker background key and file are cleared only when a non-zero timestamp was
			// stored, meaning such an image had been set.
			Preferences.removePreference(SlitteApp.getAppContext(), "PREFERENCES_TICKER_BACKGROUND_IMAGE_URL_TIMESTAMP");
			// Lösche Ticker-Hintergrundbild
			if (!FileManager.deleteFile(FileManager.getImagePath(SlitteApp.getAppContext(), eImageTypes.BackgroundImage, "ticker_background_image")))
			{
				Logger.e("TickerBackgroundPicture konnte nicht geloescht werden!");
			}
		}

		//Favoriten
		int iFavoriteCount = Preferences.getPreference(SlitteApp.getAppContext(),"favoritesCount", 0);
		
		// The count was read before its key is removed, so the loop below still knows how many
		// entries to clear.
		Preferences.removePreference(SlitteApp.getAppContext(),"favoritesCount");
		
		// Entries are numbered from 0. A count of 3 removes favorites0, favorites1 and favorites2,
		// and a missing count gives 0, so nothing is removed.
		for(int i = 0; i < iFavoriteCount; i++)
		{
			Preferences.removePreference(SlitteApp.getAppContext(),"favorites"+i);
		}
		
		// Kiosk mode keeps the payment and login keys. Every other mode removes them.
		if (!SlitteApp.isKioskMode())
		{
			// Netpayment
			Preferences.removePreference(SlitteApp.getAppContext(), "net_payment_activated");
			Preferences.removePreference(SlitteApp.getAppContext(), "net_payment_activated_for_kiosk_mode");

			// Login
			Preferences.removePreference(SlitteApp.getAppContext(), "person_id");
			Preferences.removePreference(SlitteApp.getAppContext(), "user_name");
			Preferences.removePreference(SlitteApp.getAppContext(), "password");
		}
		// Promodus
		Preferences.removePreference(SlitteApp.getAppContext(), "PREF_PROMODUS_STAFF_FBNAME");
		Preferences.removePreference(SlitteApp.getAppContext(), "PREF_PROMODUS_STAFF_FBID");
		Preferences.removePreference(SlitteApp.getAppContext(), "PREF_PROMODUS_STAFF_PersonID");
		Preferences.removePreference(SlitteApp.getAppContext(), "PREF_PROMODUS_STAFF_RESTART");

		// Facebook Informationen loeschen
		Preferences.removePreference(SlitteApp.getAppContext(), "facebook_id");
		// Removing the token also means the connect checkbox starts unchecked after the restart.
		Preferences.removePreference(SlitteApp.getAppContext(), "facebook_access_token");
		Preferences.removePreference(SlitteApp.getAppContext(), "facebook_access_expires");
		Preferences.removePreference(SlitteApp.getAppContext(), "facebook_firstname");
		Preferences.removePreference(SlitteApp.getAppContext(), "facebook_lastname");

		// Tapp-Timestamp loeschen
		Preferences.removePreference(SlitteApp.getAppContext(), "PREF_TAPP_TIMESTAMP");

		// Facebook Session loeschen
		Session session = Session.getActiveSession();
		// With an active Facebook session, it is closed and its cached token cleared as well, so a
		// stale login does not survive the reset.
		if (session != null)
			session.closeAndClearTokenInformation();

		Preferences.removePreference(SlitteApp.getAppContext(), "order_type_id");
		Preferences.removePreference(SlitteApp.getAppContext(), "order_mode_id");
		Preferences.removePreference(SlitteApp.getAppContext(), "tkwy_name");
		Preferences.removePreference(SlitteApp.getAppContext(), "tkwy_options");

		Preferences.removePreference(SlitteApp.getAppContext(), "PREFERENCES_BACKGROUND_PICTURE_BRANDING_TIMESTAMP");
		// Lösche Hintergrundbild
		if (!FileManager.deleteFile(FileManager.getImagePath(SlitteApp.getAppContext(), eImageTypes.BackgroundBranding, "background_branding_image")))
		{
			// This failure is logged for the branding background image.
			Logger.e("SplashscreenPicture konnte nicht geloescht werden!");
		}

		Preferences.removePreference(SlitteApp.getAppContext(), "PREFERENCES_SPLASHSCREEN_PICTURE_BRANDING_TIMESTAMP");

		if (!FileManager.deleteFile(FileManager.getImagePath(SlitteApp.getAppContext(), eImageTypes.SplashscreenBranding, "splashscreen_branding_image.png")))
		{
			// This failure is logged for the branding splash screen image.
			Logger.e("SplashscreenPicture konnte nicht geloescht werden!");
		}

		// OrderCommentsCache loeschen
		deleteFile("orderComments.txt");

		// Instanzen loeschen
		DBAlbumsManager.getInstance().clearInstance();
		// The managers' instances are cleared after the database has been deleted, just before the
		// splash screen is restarted.
		DBArticleManager.getInstance().clearInstance();
		DBEventsManager.getInstance().clearInstance();
		DBGeneralManager.getInstance().clearInstance();
		DBImageManager.getInstance().clearInstance();
		DBInterComManager.getInstance().clearInstance();
		DBNewsManager.getInstance().clearInstance();
		DBTabsManager.getInstance().clearInstance();

		// Resets the flag that tells the app it came back from the background.
		SlitteApp.setAppFromBackground(false);
	}

	/**
	 * Posted on the main handler three seconds after a tap. It runs on the UI thread, the same
	 * thread as the click listener that changes the counter.
	 */
	private class ResetClickCount implements Runnable
	{
		@Override
		public void run()
		{
			Logger.enter();
			// Only the counter is cleared. m_resetTask still points at this spent runnable until
			// the next tap replaces it.
			m_iBuildVersionClickCount = 0;
		}
	}
}
