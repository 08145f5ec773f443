package com.Renrivo.android.slitte.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.Renrivo.android.helpers.Logger;
import com.Renrivo.android.slitte.SlitteApp;
import com.Renrivo.android.slitte.utils.Preferences;

/**
 * Scans for Bluetooth LE beacons while the settings' Bluetooth box is checked.
 */
public class BeaconHandler
{
	private static final BeaconHandler INSTANCE = new BeaconHandler();

	private final ScanCallback m_scanCallback = new ScanCallback()
	{
		@Override
		public void onScanResult(int _iCallbackType, ScanResult _result)
		{
			Logger.d("Beacon gefunden: " + _result.getDevice().getAddress());
		}
	};

	public static BeaconHandler getInstance()
	{
		return INSTANCE;
	}

	/**
	 * (Re)starts scanning when Bluetooth is enabled in the settings (the default), stops it
	 * otherwise.
	 */
	public void updateBeacons()
	{
		Logger.enter();
		BluetoothLeScanner scanner = getScanner();
		if (scanner == null) return;

		// Stopping first keeps a single scan for our callback, whatever ran before.
		scanner.stopScan(m_scanCallback);
		if (Preferences.getPreference(SlitteApp.getAppContext(), "PREF_ENABLE_BLUETOOTH", true))
		{
			scanner.startScan(m_scanCallback);
		}
	}

	public void stopBeaconScan()
	{
		Logger.enter();
		BluetoothLeScanner scanner = getScanner();
		if (scanner != null) scanner.stopScan(m_scanCallback);
	}

	/**
	 * Null when the device has no Bluetooth or it is switched off.
	 */
	private BluetoothLeScanner getScanner()
	{
		BluetoothManager manager = (BluetoothManager) SlitteApp.getAppContext().getSystemService(Context.BLUETOOTH_SERVICE);
		BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
		BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
		if (scanner == null) Logger.i("Kein Bluetooth LE Scanner verfuegbar");
		return scanner;
	}
}
