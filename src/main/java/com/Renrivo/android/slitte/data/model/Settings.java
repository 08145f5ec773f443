/*
 * Holds one set of app configuration flags, URLs, ticker colours, user groups and ordering
 * options, and keeps them in step with Preferences. The no-argument constructor rebuilds an
 * instance from values cached in Preferences. The JSONObject constructor parses a server settings
 * object, fills the fields and writes many of them, and finally the whole object, back to
 * Preferences. Those stored values are what a later no-argument construction reads. The Parcel
 * constructor and writeToParcel must read and write the same fields in the same order, because
 * each read consumes the next value written.
 */
package com.Renrivo.android.slitte.data.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.Renrivo.android.database.manager.DBInterComManager;
import com.Renrivo.android.helpers.Logger;
import com.Renrivo.android.helpers.StaticMethods;
import com.Renrivo.android.slitte.SlitteApp;
import com.Renrivo.android.slitte.utils.Preferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Settings implements Parcelable
{
	/**
	 * Integer flags start at 0 here. The JSON constructor does not run the default constructor, so
	 * a key missing from the JSON leaves this initial value, which is then still written to
	 * Preferences.
	 */
	private int m_iAbholdienst = 0;
	private int m_iAcceptTobitCard = 0;
	private int m_iFacebookConnect = 0;
	private int m_iPushConfirm = 0;
	private int m_iPushNews = 0;
	private int m_iPushEvents = 0;
	private int m_iPushInterCom = 0;
	private int m_iSkipAccountCheck = 0;
    private int m_iAcceptPayPal = 0;
	
	private int m_iSendTestPush = 0;
	
	/**
	 * The order type and order mode start at 1. The default constructor reads them from
	 * Preferences, but the JSON constructor only sets the fields and stores neither of them.
	 */
	private int m_iOrderTypeId = 1; 
	private int m_iOrderModeId = 1; 
	
	private int m_iSplashTimeStamp = 0;
	private String m_strSplashURL = null;
	
	private int m_iSplashBrandingTimeStamp = 0;
	private String m_strSplashBrandingURL = null;
	
	private int m_iTickerBackgroundImageTimeStamp = 0;
	private String m_strTickerBackgroundImageURL = null;
	
	/**
	 * -1 is also the fallback the default constructor uses for these colour preferences. The JSON
	 * constructor replaces it only with a colour converted by StaticMethods.getColorFromHexString.
	 */
	private int m_iTickerTextColor = -1;
	private int m_iTickerHeaderTextColor = -1;
	private int m_iTickerTextColorRead = -1;
	
	/**
	 * Stays -1 when the JSON has no IntercomTimeStamp.
	 */
	private int m_iInterComTimestamp = -1;
	private int m_iDisableIntercom = 0;
	
	/**
	 * Stored as 0 or 1; isAdmin treats any nonzero value as true.
	 */
	private int m_iIsAdmin = 0;
	
	private String m_strStreamURL = null;
	
	/**
	 * A null list is written to the parcel as a count of -1, which restores null. The JSON
	 * constructor always creates the list, so parsed objects hold at least an empty list.
	 */
	private ArrayList<UACGroup> m_uacGroups = null;
	
	private boolean m_diablePayByApp = false;
	
	/**
	 * The pieces of the OrderAddressFields string split at each |, or null when the value is
	 * missing or empty.
	 */
	private ArrayList<String> m_sOrderAddressFields = null;
	private String m_sOrderPickUpTimes = null;
	private String m_strLocationPersonID = null;
	
	private boolean m_bPrePaid = false;
	
    /**
     * Fields with no Preferences key, such as the splash URLs, ticker image, stream URL, groups
     * and order fields, keep their initial values here.
     */
    public Settings()
    {
        Logger.enter();
        
        // Hole Daten aus Preferences
        m_iAbholdienst = Preferences.getPreference(SlitteApp.getAppContext(), "abholdienst", 0);
        m_iAcceptTobitCard = Preferences.getPreference(SlitteApp.getAppContext(), "accept_tobit_card", 0);
        m_iFacebookConnect = Preferences.getPreference(SlitteApp.getAppContext(), "facebook_connect", 0);
        m_iAcceptPayPal = Preferences.getPreference(SlitteApp.getAppContext(), "PREFERENCES_ACCEPT_PAYPAL", 0);
        m_iPushNews = Preferences.getPreference(SlitteApp.getAppContext(), "push_news", 0);
        m_iPushEvents = Preferences.getPreference(SlitteApp.getAppContext(), "push_events", 0);
        m_iPushConfirm = Preferences.getPreference(SlitteApp.getAppContext(), "push_confirm", 0);
        m_iPushInterCom = Preferences.getPreference(SlitteApp.getAppContext(), "push_intercom", 0);
        m_iOrderTypeId = Preferences.getPreference(SlitteApp.getAppContext(), "order_type_id", 1);
        m_iOrderModeId = Preferences.getPreference(SlitteApp.getAppContext(), "order_mode_id", 1);
        m_iSkipAccountCheck = Preferences.getPreference(SlitteApp.getAppContext(), "skip_account_check", 0);
        m_iTickerTextColor = Preferences.getPreference(SlitteApp.getAppContext(), "PREFERENCES_TICKER_TEXT_COLOR", -1);
        m_iTickerHeaderTextColor = Preferences.getPreference(SlitteApp.getAppContext(), "PREFERENCES_TICKER_HEADER_TEXT_COLOR", -1);
        m_iTickerTextColorRead = Preferences.getPreference(SlitteApp.getAppContext(), "PREFERENCES_TICKER_TEXT_COLOR_READ", -1);
        
        // The boolean preference is set or cleared by the group scan in the JSON constructor and
        // is mapped here to 1 or 0.
        m_iIsAdmin = Preferences.getPreference(SlitteApp.getAppContext(), "PREFERENCES_USER_IS_PAGE_ADMIN", false) ? 1 : 0;
    }

    /**
     * Reads must mirror writeToParcel exactly. Moving one read shifts every later field onto the
     * wrong value.
     */
    protected Settings(Parcel in)
    {
		m_iAbholdienst = in.readInt();
		m_iAcceptTobitCard = in.readInt();
		m_iFacebookConnect = in.readInt();
		m_iPushConfirm = in.readInt();
		m_iPushNews = in.readInt();
		m_iPushEvents = in.readInt();
		m_iSkipAccountCheck = in.readInt();
		m_iOrderTypeId = in.readInt();
		m_iOrderModeId = in.readInt();
		m_iSplashTimeStamp = in.readInt();
		m_strSplashURL = in.readString();
		m_iTickerBackgroundImageTimeStamp = in.readInt();
		m_strTickerBackgroundImageURL = in.readString();
		m_iDisableIntercom = in.readInt();
		m_iTickerTextColor = in.readInt();
		m_iTickerHeaderTextColor = in.readInt();
		m_iTickerTextColorRead = in.readInt();
		m_iInterComTimestamp = in.readInt();
		m_iSplashBrandingTimeStamp = in.readInt();
		m_strSplashBrandingURL = in.readString();
		m_iPushInterCom = in.readInt();
        m_iAcceptPayPal = in.readInt();
        m_iIsAdmin = in.readInt();
        m_strStreamURL = in.readString();
        // A count of -1 leaves the list null, and 0 gives an empty list. For two groups the parcel
        // holds 2, id, name, id, name.
        final int iGroups = in.readInt();
        if (iGroups >= 0)
        {
            m_uacGroups = new ArrayList<UACGroup>();
            for (int i = 0; i < iGroups; i++)
            {
                m_uacGroups.add(new UACGroup(in.readInt(), in.readString()));
            }
        }
        // Booleans travel as one byte, 1 or 0.
        m_diablePayByApp = in.readByte() != 0;
        // Pairs with writeStringList, which can also carry a null list.
        m_sOrderAddressFields = in.createStringArrayList();
        m_sOrderPickUpTimes = in.readString();
        m_strLocationPersonID = in.readString();
        m_bPrePaid = in.readByte() != 0;
        m_iSendTestPush = in.readInt();
    }

    /**
     * With null JSON every field keeps its initializer and nothing is stored. A JSONException from
     * a getInt or getString on a wrongly typed value skips all later steps, including the final
     * PREF_SETTINGS write.
     */
    public Settings(JSONObject _jsonSettings)
    {
        Logger.enter();
        
        if (_jsonSettings != null) 
        {
            try 
            {
            	Context context = SlitteApp.getAppContext();
            	
            	// Only a positive Version and a non-empty URL overwrite the stored market values.
            	// Otherwise the earlier values are kept.
            	JSONObject storeData = _jsonSettings.optJSONObject("StoreData");
            	if (storeData != null) 
            	{
	        		int iMarketVersion = storeData.optInt("Version");
	        		if (iMarketVersion > 0) 
	        		{
		        		Preferences.setPreference(SlitteApp.getAppContext(), "PREF_MARKET_VERSION", iMarketVersion);
	        		}
	        		
	        		String url = storeData.optString("URL");
	        		if (!TextUtils.isEmpty(url)) 
	        		{
		        		Preferences.setPreference(SlitteApp.getAppContext(), "PREF_MARKET_URL", url);
	        		}
            	}
            	
            	JSONObject uacGroups = _jsonSettings.optJSONObject("UACGroups");
            	// Created before the UACGroups check, so an object built from JSON never has a
            	// null group list.
            	if (m_uacGroups == null) m_uacGroups = new ArrayList<UACGroup>();
            	if (uacGroups != null) 
            	{
            		JSONArray items = uacGroups.optJSONArray("Items");
            		if (items != null) 
            		{
            	        // Records whether any item has GroupID 3. Several such items just set the
            	        // admin preference again.
            	        boolean bFound = false;
            			for (int i = 0; i < items.length(); i++) 
            			{
            				JSONObject item = items.optJSONObject(i);
            				if (item != null) 
            				{
            					final int iGroupID = item.optInt("GroupID");
            					final String strGroupName = item.optString("Name");
            					m_uacGroups.add(new UACGroup(iGroupID, strGroupName));
            					// Gruppe 3 kennzeichnet den Seitenadmin
            					if (iGroupID == 3) 
            					{
		    		        		Preferences.setPreference(SlitteApp.getAppContext(), "PREFERENCES_USER_IS_PAGE_ADMIN", true);
		    		        		bFound = true;
            		            }
            				}
            			}
            			
            			// Runs only when an Items array was present. If UACGroups or Items is
            			// missing, the admin preference is left as it was. The old flag must be
            			// read before it is cleared, so that intercom tables are cleaned only when
            			// the user is losing admin status.
            			if (bFound == false) 
            			{
        		        	if(Preferences.getPreference(SlitteApp.getAppContext(), "PREFERENCES_USER_IS_PAGE_ADMIN", false)) 
        		        	{
        		        		DBInterComManager.getInstance().cleanInterComTables();
        		        	}
		    		        Preferences.setPreference(SlitteApp.getAppContext(), "PREFERENCES_USER_IS_PAGE_ADMIN", false);
            			}
            		}
            	}
            	
            	// optInt yields 0 when the key is absent or cannot be read as a number, so these
            	// fields never cause the JSONException path.
            	m_iSendTestPush = _jsonSettings.optInt("SendTestpush");
            	
            	m_iAcceptPayPal = _jsonSettings.optInt("AcceptPayPal");
            	
            	m_iInterComTimestamp = _jsonSettings.optInt("IntercomTimeStamp", -1);
            	m_iDisableIntercom = _jsonSettings.optInt("DisableIntercom");
            	
            	// optString returns an empty string for a missing key, so the stream URL is never
            	// null here and trim() cannot fail.
            	m_strStreamURL = _jsonSettings.optString("RadioStreamURL");
            	m_strStreamURL = m_strStreamURL.trim();
            	
            	m_iSplashBrandingTimeStamp = _jsonSettings.optInt("SplashBrandingTimeStamp");
            	m_strSplashBrandingURL = _jsonSettings.optString("SplashBrandingURL");
            	
            	m_iPushInterCom = _jsonSettings.optInt("PushInterCom");
            	
                // Logs the settings indented by three spaces. toString(3) can throw, which would
                // skip everything below.
                Logger.i(_jsonSettings.toString(3));

                if (_jsonSettings.has("Abholdienst")) 
                {
                    // Unlike optInt, getInt throws for a non-numeric value and sends control to
                    // the outer catch.
                    m_iAbholdienst =_jsonSettings.getInt("Abholdienst");
                }
                Preferences.setPreference(context, "abholdienst", m_iAbholdienst);

                if (_jsonSettings.has("AcceptTobitCard")) 
                {
                    m_iAcceptTobitCard =_jsonSettings.getInt("AcceptTobitCard");
                }
                Preferences.setPreference(context, "accept_tobit_card", m_iAcceptTobitCard);

                if (_jsonSettings.has("FacebookConnect")) 
                {
                	m_iFacebookConnect = _jsonSettings.getInt("FacebookConnect");
                }
                Preferences.setPreference(context, "facebook_connect", m_iFacebookConnect);
                
                if (_jsonSettings.has("PushConfirm")) 
                {
                	m_iPushConfirm = _jsonSettings.getInt("PushConfirm");
                }
                Preferences.setPreference(context, "push_confirm", m_iPushConfirm);
                
                if (_jsonSettings.has("PushNews")) 
                {
                	m_iPushNews = _jsonSettings.getInt("PushNews");
                }
                Preferences.setPreference(context, "push_news", m_iPushNews);
                
                if (_jsonSettings.has("PushEvents")) 
                {
                	m_iPushEvents = _jsonSettings.getInt("PushEvents");
                }
                Preferences.setPreference(context, "push_events", m_iPushEvents);
                
                if (_jsonSettings.has("SkipAccountCheck")) 
                {
                	m_iSkipAccountCheck = _jsonSettings.getInt("SkipAccountCheck");
                }
                Preferences.setPreference(context, "skip_account_check", m_iSkipAccountCheck);
                
                // Only these two JSON-sourced order values are left out of Preferences.
                if (_jsonSettings.has("OrderTypeID")) 
                {
                    m_iOrderTypeId = _jsonSettings.getInt("OrderTypeID");
                }
                
                if (_jsonSettings.has("OrderModeID")) 
                {
                    m_iOrderModeId = _jsonSettings.getInt("OrderModeID");
                }

                if (_jsonSettings.has("SplashTimeStamp")) 
                {
                	m_iSplashTimeStamp = _jsonSettings.getInt("SplashTimeStamp");
				}
                // isNull is true both for a missing key and for JSON null. In either case the URL
                // stays null.
                if (!_jsonSettings.isNull("SplashURL")) 
                {
					m_strSplashURL = _jsonSettings.getString("SplashURL");
				}
                
                if (_jsonSettings.has("TickerImageTimeStamp")) 
                {
                	m_iTickerBackgroundImageTimeStamp = _jsonSettings.getInt("TickerImageTimeStamp");
				}
                if (!_jsonSettings.isNull("TickerImageURL")) 
                {
					m_strTickerBackgroundImageURL = _jsonSettings.getString("TickerImageURL");
				}
                // Each colour is stored right after parsing. The read colour is stored only near
                // the end, so it is lost if an exception happens in between.
                if (!_jsonSettings.isNull("Tickercolor")) 
                {
                    m_iTickerTextColor = StaticMethods.getColorFromHexString(_jsonSettings.getString("Tickercolor"));
				}
                Preferences.setPreference(context, "PREFERENCES_TICKER_TEXT_COLOR", m_iTickerTextColor);
                if (!_jsonSettings.isNull("TickerHeadColor")) 
                {
                    m_iTickerHeaderTextColor = StaticMethods.getColorFromHexString(_jsonSettings.getString("TickerHeadColor"));
				}
                Preferences.setPreference(context, "PREFERENCES_TICKER_HEADER_TEXT_COLOR", m_iTickerHeaderTextColor);
                if (!_jsonSettings.isNull("TickerVisitedColor")) 
                {
                    m_iTickerTextColorRead = StaticMethods.getColorFromHexString(_jsonSettings.getString("TickerVisitedColor"));
				}
                
                // Reset before parsing, and only an exact 1 turns it on. For example, 2 leaves it
                // false.
                m_diablePayByApp = false;
                if (!_jsonSettings.isNull("DisablePayByApp")) 
                {
                    m_diablePayByApp = _jsonSettings.getInt("DisablePayByApp") == 1;
				}
                
                m_sOrderAddressFields = null;
                if (!_jsonSettings.isNull("OrderAddressFields")) 
                {
                    final String tmpField = _jsonSettings.getString("OrderAddressFields");
                    if (tmpField != null && TextUtils.isEmpty(tmpField) == false)
                    {
                        // The bar is escaped because split takes a regular expression. For
                        // example, "Street|City" gives [Street, City]. String.split drops trailing
                        // empty pieces.
                        final String tmpFields[] = tmpField.split("\\|");
                        if (tmpFields != null && tmpFields.length > 0)
                        {
                            m_sOrderAddressFields = new ArrayList<String>();
                            for (String field : tmpFields) 
                            {
                                m_sOrderAddressFields.add(field);
                            }
                        }
                    }
				}
                m_sOrderPickUpTimes = null;
                if (!_jsonSettings.isNull("OrderPickupTime")) 
                {
                    m_sOrderPickUpTimes = _jsonSettings.getString("OrderPickupTime");
				}
                
                if (_jsonSettings.has("LocationPersonID")) 
                {
                    final String locPersonId = _jsonSettings.getString("LocationPersonID");
                    // An empty string is stored as null, so callers only need a null check.
                    if (locPersonId != null && TextUtils.isEmpty(locPersonId)) 
                    {
                        m_strLocationPersonID = null;
                    }
                    else 
                    {
                        m_strLocationPersonID = locPersonId;
                    }
                }
                
                if (_jsonSettings.has("PrePaid") && !_jsonSettings.isNull("PrePaid")) 
                {
                    // This inner catch absorbs a bad PrePaid value, leaving false without aborting
                    // the rest of the parse.
                    try 
                    {
                        m_bPrePaid = (_jsonSettings.getInt("PrePaid") == 1);
                    }
                    catch (Exception e) 
                    {
                    }
                }

                Preferences.setPreference(context, "PREFERENCES_TICKER_TEXT_COLOR_READ", m_iTickerTextColorRead);

                // The raw JSON is cached last. It is reached only when no earlier step threw.
                Preferences.setPreference(SlitteApp.getAppContext(), "PREF_SETTINGS", _jsonSettings.toString());
            } 
            catch (JSONException e) 
            {
                e.printStackTrace();
            }
        }
    }

	/**
	 * Returns false for null. Otherwise it returns true if any of the four push flags differ; for
	 * example, this news 1 against other news 0 gives true.
	 */
	public boolean hasPushChanged(Settings _otherSettings) 
	{
		// Bestimme ob sich die Pusheinstellungen geändert haben.
	    int iThisNews;
	    int iThisEvents;
	    int iThisConfirm;
	    int iThatNews;
	    int iThatEvents;
	    int iThatConfirm;
	    
	    if (_otherSettings == null) 
		{
			return false;
		}

		iThisNews = m_iPushNews;
		iThisEvents = m_iPushEvents;
		iThisConfirm =  m_iPushConfirm;
		
		iThatNews = _otherSettings.getPushNews();
		iThatEvents = _otherSettings.getUsePushEvents();
		iThatConfirm =  _otherSettings.getPushConfirm();
		
		return (iThisNews != iThatNews 
				|| iThisEvents != iThatEvents
				|| iThisConfirm != iThatConfirm
				|| m_iPushInterCom != _otherSettings.getPushInterCom()); 
	}

	public int getAbholdienst() 
	{
		return m_iAbholdienst;
	}
	
	public int getAcceptsTobitCard() 
	{
		return m_iAcceptTobitCard;
	}
	
	public int getFacebookConnect() 
	{
		return m_iFacebookConnect;
	}

	/**
	 * Setters change only this object. Preferences are not updated.
	 */
	public void setUsePushConfirm(int _iUsePush) 
	{
		m_iPushConfirm = _iUsePush;
	}
	
	public int getPushConfirm() 
	{
		return m_iPushConfirm;
	}

	public void setUsePushNews(int _iUsePush) 
	{
		m_iPushNews = _iUsePush;
	}
	
	public int getPushNews() 
	{
		return m_iPushNews;
	}
	
	public void setUsePushEvents(int _iUsePush) 
	{
		m_iPushEvents = _iUsePush;
	}
	
	public int getUsePushEvents() 
	{
		return m_iPushEvents;
	}

	public int getSkipAccountCheck() 
	{
		return m_iSkipAccountCheck;
	}

	public int getOrderTypeId()
	{
	    return m_iOrderTypeId;
	}

    public int getOrderModeId()
    {
        return m_iOrderModeId;
    }
    
	public int getSplashTimeStamp() 
	{
		return m_iSplashTimeStamp;
	}

	public String getSplashURL() 
	{
		return m_strSplashURL;
	}

	public int getTickerBackgroundImageTimeStamp() 
	{
		return m_iTickerBackgroundImageTimeStamp;
	}

	public String getTickerBackgroundImageURL() 
	{
		return m_strTickerBackgroundImageURL;
	}

	public int getTickerTextColor() 
	{
		return m_iTickerTextColor;
	}
	
	public int getTickerHeaderTextColor() 
	{
		return m_iTickerHeaderTextColor;
	}

	public int getTickerTextColorRead() 
	{
		return m_iTickerTextColorRead;
	}
	
	/**
	 * Uses the same four key names that the JSON constructor reads, so the output can be parsed
	 * back. Returns null if a put fails.
	 */
	public JSONObject pushSettingsToJSON()
	{
	    Logger.enter();
	    JSONObject jsonPushSettings = null;
	    try 
        {
	        jsonPushSettings = new JSONObject();
	        jsonPushSettings.put("PushNews", m_iPushNews);
	        jsonPushSettings.put("PushEvents", m_iPushEvents);
	        jsonPushSettings.put("PushConfirm", m_iPushConfirm);
	        jsonPushSettings.put("PushInterCom", m_iPushInterCom);
        }
        catch (JSONException e) 
        {
            e.printStackTrace();
            jsonPushSettings = null;
        }
		return jsonPushSettings;
	}

	public int getInterComTimestamp() 
	{
		return m_iInterComTimestamp;
	}
	
	public void setInterComTimestamp(int _iInterComTimestamp) 
	{
		m_iInterComTimestamp = _iInterComTimestamp;
	}
	
	public int getDisableIntercom() 
	{
		return m_iDisableIntercom;
	}
	
	public void setDisableIntercom(int _iDisableIntercom) 
	{
		m_iDisableIntercom = _iDisableIntercom;
	}
	
	
    /**
     * Android uses this to rebuild instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<Settings> CREATOR = new Parcelable.Creator<Settings>()
    {
        @Override
        public Settings createFromParcel(Parcel in)
        {
            return new Settings(in);
        }

        @Override
        public Settings[] newArray(int size)
        {
            return new Settings[size];
        }
    };

	@Override
	public int describeContents() 
	{
		// No file descriptors are written, so no content flags are set.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		// This write order is the contract the Parcel constructor reads back. Both sides must
		// change together.
		dest.writeInt(m_iAbholdienst);
		dest.writeInt(m_iAcceptTobitCard);
		dest.writeInt(m_iFacebookConnect);
		dest.writeInt(m_iPushConfirm);
		dest.writeInt(m_iPushNews);
		dest.writeInt(m_iPushEvents);
		dest.writeInt(m_iSkipAccountCheck);
		dest.writeInt(m_iOrderTypeId);
		dest.writeInt(m_iOrderModeId);
		dest.writeInt(m_iSplashTimeStamp);
		dest.writeString(m_strSplashURL);
		dest.writeInt(m_iTickerBackgroundImageTimeStamp);
		dest.writeString(m_strTickerBackgroundImageURL);
		dest.writeInt(m_iDisableIntercom);
		dest.writeInt(m_iTickerTextColor);
		dest.writeInt(m_iTickerHeaderTextColor);
		dest.writeInt(m_iTickerTextColorRead);
		dest.writeInt(m_iInterComTimestamp);
		dest.writeInt(m_iSplashBrandingTimeStamp);
		dest.writeString(m_strSplashBrandingURL);
		dest.writeInt(m_iPushInterCom);
        dest.writeInt(m_iAcceptPayPal);
        dest.writeInt(m_iIsAdmin);
        dest.writeString(m_strStreamURL);
        // The group count, or -1 for no list, then each group's ID and name.
        dest.writeInt(m_uacGroups == null ? -1 : m_uacGroups.size());
        if (m_uacGroups != null)
        {
            for (UACGroup group : m_uacGroups)
            {
                dest.writeInt(group.getGroupID());
                dest.writeString(group.getGroupName());
            }
        }
        // Booleans are written as a byte, 1 or 0, matching the readByte() != 0 checks.
        dest.writeByte((byte) (m_diablePayByApp ? 1 : 0));
        dest.writeStringList(m_sOrderAddressFields);
        dest.writeString(m_sOrderPickUpTimes);
        dest.writeString(m_strLocationPersonID);
        dest.writeByte((byte) (m_bPrePaid ? 1 : 0));
        dest.writeInt(m_iSendTestPush);
	}

	public String getStreamURL() 
	{
		return m_strStreamURL;
	}

	public void setStreamURL(String _strStreamURL) 
	{
		m_strStreamURL = _strStreamURL;
	}

	public boolean isAdmin() 
	{
		return m_iIsAdmin == 0 ? false : true;
	}
	
	public void setIsAdmin(boolean _bIsAdmin) 
	{
		m_iIsAdmin = _bIsAdmin ? 1 : 0;
	}

	public int getSplashBrandingTimeStamp() 
	{
		return m_iSplashBrandingTimeStamp;
	}

	public void setSplashBrandingTimeStamp(int _iSplashBrandingTimeStamp) 
	{
		m_iSplashBrandingTimeStamp = _iSplashBrandingTimeStamp;
	}

	public String getSplashBrandingURL() 
	{
		return m_strSplashBrandingURL;
	}

	public void setSplashBrandingURL(String _strSplashBrandingURL) 
	{
		m_strSplashBrandingURL = _strSplashBrandingURL;
	}

	public int getPushInterCom() 
	{
		return m_iPushInterCom;
	}

	public void setPushInterCom(int _iPushInterCom) 
	{
		m_iPushInterCom = _iPushInterCom;
	}

    /**
     * Only the stored value 1 counts as accepted; 2 would give false.
     */
    public boolean getAcceptPayPal() 
    {
        return m_iAcceptPayPal == 1;
    }

    public void setAcceptPayPal(boolean _bAcceptPayPal) 
    {
        m_iAcceptPayPal = _bAcceptPayPal ? 1 : 0;
    }
    
    public int getSendTestPush() 
    {
        return m_iSendTestPush;
    }
    
    /**
     * An inner, non-static class pairing a group ID with its name. Its fields can only be read
     * through the getters.
     */
    public class UACGroup
    {
    	private int m_groupID;
    	private String m_groupName;
    	
    	public UACGroup(int _id, String _name)
    	{
    		m_groupID = _id;
    		m_groupName = _name;
    	}
    	
    	public int getGroupID() { return m_groupID; }
    	public String getGroupName() { return m_groupName; }
    }
    
    /**
     * Returns true only when the access-token preference is non-null, groups exist, and one group
     * matches by ID or by name. For example, with groups [(3,"Admin")], the call (5,"Admin")
     * matches by name.
     */
    public boolean isInUACGroup(int _groupID, String _name)
    {
    	if (Preferences.getPreference(SlitteApp.getAppContext(), "facebook_access_token", null) != null 
    			&& m_uacGroups != null && m_uacGroups.size() > 0)
    	{
    		for (UACGroup group : m_uacGroups) 
    		{
				if (group.getGroupID() == _groupID || group.getGroupName().equals(_name)) 
				{
					return true;
				}
			}
    	}
    	
    	return false;
    }
    
    /**
     * Returns the field itself, so a caller's changes to the list change this object.
     */
    public ArrayList<UACGroup> getUACGroups() { return m_uacGroups; }
    
    public boolean hasDisablePayByApp() { return m_diablePayByApp; }
    
    public ArrayList<String> getOrderAddressFields() { return m_sOrderAddressFields; }

	public String getOrderPickUpTimes() 
	{
		return m_sOrderPickUpTimes;
	}

	/**
	 * Null when the JSON gave an empty ID or no LocationPersonID key.
	 */
	public String getLocationPersonID() 
	{
        return m_strLocationPersonID;
    }
    
    public boolean isPrePaid()
    {
        return m_bPrePaid;
    }
}
