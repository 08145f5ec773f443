/*
 * A feed item model that holds content (id, timestamps, type, texts, image list, order and album
 * data) together with per-row display state (selection, read flag, animation, image view, cached
 * time text). An instance is built empty, from an Event, or from a Parcel, and an existing one can
 * be refreshed in place from a newer one through setAllValues. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. The bitmap, image view, animation, ad
 * banner values, loaded and animated flags and cached time are not parcelled. compareTo sorts
 * items newest first, and getFormatedTime builds a display string by type and caches it.
 */
package com.Renrivo.android.slitte.data.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.Renrivo.android.helpers.Logger;
import com.Renrivo.android.helpers.StaticMethods;
import com.Renrivo.android.slitte.R;
import com.Renrivo.android.slitte.SlitteApp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class News implements Parcelable, Comparable<News> {

    private long m_lId = 0;
    /**
     * Seconds since the epoch: the default branch of prepareFormatedTime multiplies it by 1000
     * before handing it to Calendar, and compareTo orders items by it.
     */
    private long m_lCreationTimestamp = 0;
    private int m_iType = 0;
    private String m_strName = null;
    private String m_strCaption = null;
    private String m_strMessage = null;
    private String m_strUrl = null;
    private String m_strDescription = null;
    private ArrayList<NewsImage> m_alImageUrls = null;
    private boolean m_bDeleted = false;
    private String m_strPostedBy = "";
    private int m_iOrderId = 0;
    private int m_iOrderNo = 0;
    private String m_strPickupTime = null;
    private int m_iExpirationTimestamp = 0;
    private boolean m_bSelected = false;
    private boolean m_bRead = false;
    private boolean m_fFitTitleInTitleTextView = false;
    /**
     * Holds an eImagePosition ordinal rather than the enum itself, so the default is NONE's
     * ordinal, 4.
     */
    private int m_iImagePosition = eImagePosition.NONE.ordinal();
    private boolean m_bHasAnimated = false;
    private boolean m_isImageLoaded = false;
    private long m_lEventStartTime = 0;
    private String m_strTappName = "";

    private long m_lAlbumID = 0;
    private int m_iAlbumCount = 0;

    private Bitmap m_bitmapDummy = null;
    /**
     * Field initializers run in every constructor, including the Parcel one, so
     * SlitteApp.getAppContext() must already return a context whenever any News is created.
     */
    private ImageView m_ivNewsImage = new ImageView(SlitteApp.getAppContext());

    /**
     * Filled on the first getFormatedTime call and reused afterwards; only setAllValues replaces
     * it.
     */
    private String m_strFormatedTime = null;

    private int m_adBannerVisible = 1;
    private int m_adBannerBeaconMinor = 0;

    private Animation m_Animation = null;

    private boolean m_AdBannerWebView = false;
    private int m_AdBannerWebViewHeight = 0;

    /**
     * Types
     */
    public static final int TYPE_ETICKETS = -2;
    public static final int TYPE_NEWS = 1;
    public static final int TYPE_EVENT = 2;
    public static final int TYPE_ORDER = 3;
    public static final int TYPE_RSS_FEED = 50;
    public static final int TYPE_SHARED = 60;
    public static final int TYPE_VIDEO = 70;
    public static final int TYPE_AD_BANNER = 80;
    public static final int TYPE_ALBUM = 90;


    /**
     * Positions are kept and parcelled as ordinals, so reordering these constants changes the
     * meaning of values already stored in m_iImagePosition.
     */
    public enum eImagePosition {
        TOP,
        BOTTOM,
        LEFT,
        RIGHT,
        NONE;
    }

    /**
     * Leaves m_alImageUrls, name, message and url null until their setters run.
     */
    public News() {
    }

    /**
     * Both the creation timestamp and the event start time take the event's start time, so events
     * sort by when they start. An event whose e-ticket value is above zero becomes TYPE_ETICKETS,
     * and any other event becomes TYPE_EVENT. A null description becomes an empty message, and the
     * picture link is wrapped as the single image, with 0 for the other two NewsImage arguments.
     */
    public News(Event _event) {
        m_alImageUrls = new ArrayList<>();

        m_lId = _event.getId();
        m_lCreationTimestamp = _event.getStartTimeInt();
        m_lEventStartTime = _event.getStartTimeInt();
        if (_event.getIsETicket() > 0) {
            m_iType = TYPE_ETICKETS;
        } else {
            m_iType = TYPE_EVENT;
        }
        m_strName = _event.getName();
        m_strMessage = _event.getDescription() == null ? "" : _event.getDescription();
        m_alImageUrls.add(new NewsImage(0, 0, _event.getPictureLink()));
        m_strUrl = _event.getURL();
    }

    public void setType(int _iType) {
        m_iType = _iType;
    }

    /**
     * Compares only id, creation timestamp, type, name, message, image list and url; caption,
     * description and all display state are ignored. The string fields and the list are
     * dereferenced on this instance, so they must be non-null here, while nulls on the other item
     * just make the comparison false. The image lists are compared with ArrayList.equals, which
     * checks element by element.
     */
    public boolean equalBaseInfos(News _news) {
        if (_news == this)
            return true;
        if (m_lId != _news.getId() || m_lCreationTimestamp != _news.getCreationTimestamp() || m_iType != _news.getType()
                || !m_strName.equals(_news.getName()) || !m_strMessage.equals(_news.getMessage())
                || !m_alImageUrls.equals(_news.getImageUrls()) || !m_strUrl.equals(_news.getUrl()))
            return false;
        else
            return true;
    }

    public long getId() {
        return m_lId;
    }

    public void setId(long _id) {
        m_lId = _id;
    }

    public long getCreationTimestamp() {
        return m_lCreationTimestamp;
    }

    public void setCreationTimeStamp(long _timestamp) {
        m_lCreationTimestamp = _timestamp;
    }

    public int getType() {
        return m_iType;
    }

    public String getName() {
        return m_strName;
    }

    public void setName(String _name) {
        m_strName = _name;
    }

    public String getCaption() {
        return m_strCaption;
    }

    public void setCaption(String _caption) {
        m_strCaption = _caption;
    }

    public String getMessage() {
        return m_strMessage;
    }

    /**
     * Flattens the message to one line. For "a\r\nb\rc\n": CRLF becomes LF, giving "a\nb\rc\n";
     * the lone CR is dropped, giving "a\nbc\n"; each LF becomes a space, giving "a bc "; trim
     * leaves "a bc". A lone CR therefore joins the text on either side without a space. Null or
     * empty input yields "".
     */
    public String getTrimmedMessage() {
        return TextUtils.isEmpty(m_strMessage) ? "" : m_strMessage.replace("\r\n", "\n").replace("\r", "").replace("\n", " ").trim();
    }

    public void setUrl(String _strUrl) {
        m_strUrl = _strUrl;
    }

    public String getUrl() {
        return m_strUrl;
    }

    public String getDescription() {
        return m_strDescription;
    }

    public void setDesciption(String _descrption) {
        m_strDescription = _descrption;
    }

    public boolean isDeleted() {
        return m_bDeleted;
    }

    public ArrayList<NewsImage> getImageUrls() {
        return m_alImageUrls;
    }

    public void setAllImageUrls(ArrayList<NewsImage> _alAllUrls) {
        m_alImageUrls = _alAllUrls;
    }

    public void setRead(boolean _bRead) {
        m_bRead = _bRead;
    }

    public boolean isRead() {
        return m_bRead;
    }

    public void setFitTitleInTitleTextView(boolean _fFitTitleInTitleTextView) {
        m_fFitTitleInTitleTextView = _fFitTitleInTitleTextView;
    }

    public boolean fitTitleInTitleTextView() {
        return m_fFitTitleInTitleTextView;
    }

    public int getOrderId() {
        return m_iOrderId;
    }

    public void setOrderId(int _orderid) {
        m_iOrderId = _orderid;
    }

    public int getOrderNo() {
        return m_iOrderNo;
    }

    public void setOrderNo(int _orderNo) {
        m_iOrderNo = _orderNo;
    }

    public String getPickupTime() {
        return m_strPickupTime;
    }

    public void setPickUpTime(String _pickupTime) {
        m_strPickupTime = _pickupTime;
    }

    public int getExpirationTimestamp() {
        return m_iExpirationTimestamp;
    }

    public void setExpirationTime(int _expirationTime) {
        m_iExpirationTimestamp = _expirationTime;
    }

    public void setSelected(boolean _bSelected) {
        m_bSelected = _bSelected;
    }

    public boolean isSelected() {
        return m_bSelected;
    }

    public int getImagePosition() {
        return m_iImagePosition;
    }

    public void setImagePosition(int _iImagePosition) {
        m_iImagePosition = _iImagePosition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(m_lId);
        dest.writeLong(m_lCreationTimestamp);
        dest.writeLong(m_lEventStartTime);
        dest.writeInt(m_iType);
        dest.writeString(m_strName);
        dest.writeString(m_strCaption);
        dest.writeString(m_strMessage);
        dest.writeString(m_strUrl);
        dest.writeString(m_strDescription);
        dest.writeByte((byte) (m_bDeleted ? 1 : 0));
        dest.writeInt(m_iOrderId);
        dest.writeInt(m_iOrderNo);
        dest.writeString(m_strPickupTime);
        dest.writeInt(m_iExpirationTimestamp);
        dest.writeByte((byte) (m_bSelected ? 1 : 0));
        dest.writeByte((byte) (m_bRead ? 1 : 0));
        dest.writeByte((byte) (m_fFitTitleInTitleTextView ? 1 : 0));
        dest.writeInt(m_iImagePosition);
        dest.writeList(m_alImageUrls);
        dest.writeString(m_strPostedBy);
        dest.writeString(m_strTappName);
        dest.writeLong(m_lAlbumID);
        dest.writeInt(m_iAlbumCount);
    }

    /**
     * Required by Parcelable; the framework uses it to rebuild News objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<News> CREATOR = new Parcelable.Creator<News>() {
        @Override
        public News createFromParcel(Parcel in) {
            return new News(in);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };

    @Override
    public int compareTo(News _another) {
        if (m_lCreationTimestamp > _another.getCreationTimestamp())
            return -1;
        if (m_lCreationTimestamp < _another.getCreationTimestamp())
            return 1;

        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added to one method
     * must be added at the same position in the other. Fields that are not parcelled keep their
     * initializer values after this runs.
     */
    protected News(Parcel in) {
        m_lId = in.readLong();
        m_lCreationTimestamp = in.readLong();
        m_lEventStartTime = in.readLong();
        m_iType = in.readInt();
        m_strName = in.readString();
        m_strCaption = in.readString();
        m_strMessage = in.readString();
        m_strUrl = in.readString();
        m_strDescription = in.readString();
        m_bDeleted = in.readByte() != 0;
        m_iOrderId = in.readInt();
        m_iOrderNo = in.readInt();
        m_strPickupTime = in.readString();
        m_iExpirationTimestamp = in.readInt();
        m_bSelected = in.readByte() != 0;
        m_bRead = in.readByte() != 0;
        m_fFitTitleInTitleTextView = in.readByte() != 0;
        m_iImagePosition = in.readInt();
        // The list is created before reading because readList fills an existing list. The app's
        // class loader is passed, as the framework's default loader cannot resolve NewsImage.
        m_alImageUrls = new ArrayList<NewsImage>();
        in.readList(m_alImageUrls, NewsImage.class.getClassLoader());
        m_strPostedBy = in.readString();
        m_strTappName = in.readString();
        m_lAlbumID = in.readLong();
        m_iAlbumCount = in.readInt();
    }

    public boolean isHasAnimated() {
        return m_bHasAnimated;
    }

    public void setHasAnimated(boolean _bHasAnimated) {
        m_bHasAnimated = _bHasAnimated;
    }

    public String getPostedBy() {
        return m_strPostedBy;
    }

    public void setPostedBy(String _strPostedBy) {
        m_strPostedBy = _strPostedBy;
    }

    public long getEventStartTime() {
        return m_lEventStartTime;
    }

    public void setEventStartTime(long _lEventStartTime) {
        m_lEventStartTime = _lEventStartTime;
    }

    public String getTappName() {
        return m_strTappName;
    }

    public void setTappName(String _strTappName) {
        m_strTappName = _strTappName;
    }

    public void setMessages(String _strMessage) {
        // This is the only setter that logs on entry before assigning.
        Logger.enter();
        m_strMessage = _strMessage;
    }

    public long getAlbumID() {
        return m_lAlbumID;
    }

    public void setAlbumID(long _lAlbumID) {
        m_lAlbumID = _lAlbumID;
    }

    public int getAlbumCount() {
        return m_iAlbumCount;
    }

    public void setAlbumCount(int _iAlbumCount) {
        m_iAlbumCount = _iAlbumCount;
    }

    public Bitmap getBitmapDummy() {
        return m_bitmapDummy;
    }

    public void setBitmapDummy(Bitmap _bitmapDummy) {
        m_bitmapDummy = _bitmapDummy;
    }

    public void setNewsImageView(ImageView _im) {
        m_ivNewsImage = _im;
    }

    public ImageView getNewsImageView() {
        return m_ivNewsImage;
    }

    public boolean isImageLoaded() {
        return m_isImageLoaded;
    }

    public void setIsImageLoaded(boolean _isLoaded) {
        m_isImageLoaded = _isLoaded;
    }

    public void setAnimation(Animation _ani) {
        m_Animation = _ani;
    }

    public Animation getAnimation() {
        return m_Animation;
    }

    /**
     * Computed once per instance. Later changes to type, timestamps or album count do not refresh
     * the text until setAllValues replaces it.
     */
    public String getFormatedTime() {
        if (m_strFormatedTime == null)
            m_strFormatedTime = prepareFormatedTime(this);
        return m_strFormatedTime;
    }

    /**
     * Picks the time source and the format by type. Albums show the creation date plus the image
     * count, events use the event start time, and shared items and every other type use the
     * creation time.
     */
    private String prepareFormatedTime(News _news) {
        String formatedTime;
        boolean withTime;
        switch (_news.getType()) {
            case News.TYPE_ALBUM:
                int iImageCount = _news.getAlbumCount();
                // The count text is chosen by number: a count of 1 uses album_photo_text, and 0 or
                // 3 use album_photos_text, each appended right after the digits.
                formatedTime = StaticMethods.getTimeStringUTC(_news.getCreationTimestamp(), false, false, true, true, true) + ", " + (iImageCount) + (iImageCount == 1 ? SlitteApp.getAppContext().getString(R.string.album_photo_text) : SlitteApp.getAppContext().getString(R.string.album_photos_text));
                break;
            case News.TYPE_EVENT:
                formatedTime = StaticMethods.getTimeStringUTC(
                        _news.getEventStartTime(), true, true, true, true,
                        false, true);
                break;
            case News.TYPE_SHARED:
                formatedTime = StaticMethods.getTimeStringUTC(
                        _news.getCreationTimestamp(), true, false, true, true,
                        false);
                break;
            default:

                // Uses a UTC calendar so the midnight check agrees with the UTC-based formatter.
                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                cal.setTimeInMillis(_news.getCreationTimestamp() * 1000);

                // A timestamp at exactly 00:00:00 UTC is treated as date-only. For example, 86400
                // is midnight of the next day, so withTime is false, while 86401 gives true. The
                // flag goes in the same argument position where the shared branch passes true.
                if (cal.get(Calendar.HOUR_OF_DAY) == 0 && cal.get(Calendar.MINUTE) == 0 && cal.get(Calendar.SECOND) == 0) {
                    withTime = false;
                } else {
                    withTime = true;
                }
                formatedTime = StaticMethods.getTimeStringUTC(
                        _news.getCreationTimestamp(), withTime, false, true, true,
                        false);

                break;
        }

        return formatedTime;
    }

    public void setAdBannerVisbibility(int _value) {
        m_adBannerVisible = _value;
    }

    public int getAdBannerVisbibility() {
        return m_adBannerVisible;
    }

    public void setAdBannerBeaconMinor(int _value) {
        m_adBannerBeaconMinor = _value;
    }

    public int getAdBannerBeaconMinor() {
        return m_adBannerBeaconMinor;
    }


    public void setIsAdBannerWebView(boolean _value) {
        m_AdBannerWebView = _value;
    }

    public boolean IsAdBannerWebView() {
        return m_AdBannerWebView;
    }

    public void setAdBannerWebViewHeight(int _value) {
        m_AdBannerWebViewHeight = _value;
    }

    public int getAdBannerWebViewHeight() {
        return m_AdBannerWebViewHeight;
    }


    /**
     * Refreshes content and display data from a newer item but keeps this instance's id, creation
     * timestamp, type, deleted, read and selected flags, order fields, poster and ad banner
     * values. The image list and the image view are taken as the same object references as the
     * other item's.
     */
    public void setAllValues(News _newNews) {
        this.m_strName = _newNews.getName();
        this.m_strCaption = _newNews.getCaption();
        this.m_strMessage = _newNews.getMessage();
        this.m_strUrl = _newNews.getUrl();
        this.m_strDescription = _newNews.getDescription();
        this.m_alImageUrls = _newNews.getImageUrls();
        this.m_iImagePosition = _newNews.getImagePosition();
        this.m_bHasAnimated = _newNews.isHasAnimated();
        // The loaded flag and the placeholder bitmap are cleared, so the image state starts over
        // for the new content.
        this.m_isImageLoaded = false;
        this.m_lEventStartTime = _newNews.getEventStartTime();
        this.m_lAlbumID = _newNews.getAlbumID();
        this.m_iAlbumCount = _newNews.getAlbumCount();
        this.m_bitmapDummy = null;
        this.m_ivNewsImage = _newNews.getNewsImageView();
        // Calling getFormatedTime on the other item computes and caches its text there if it has
        // none yet, using that item's type and timestamps.
        this.m_strFormatedTime = _newNews.getFormatedTime();
    }
}
