/*
 * Screens pass values to one another by setting and reading fields on the one Application instance
 * through plain setters and getters. onCreate puts that instance in a static field, so any code
 * can reach it through getInstance once the framework has created it. Everything is held only in
 * memory, so it is lost when the process ends and returns to its defaults on the next start.
 * trackScreenView and trackEvent only write to the log. addToRequestQueue builds the Volley queue
 * on first use and gives each request to it.
 */
package com.valtetix.spicejet.Apllication;

import android.app.Application;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.valtetix.spicejet.model.AcceptUldData;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the values that the screens hand to one another (configuration, the login,
 * the booking and accept forms), the analytics log and the Volley request queue.
 */
public class GlobalClass extends Application {

    /**
     * Log tag for the lines written by trackScreenView and trackEvent.
     */
    private static final String TAG = "GlobalClass";

    /**
     * Set only in onCreate, so it is null until the framework has created this Application; code
     * that runs earlier, such as a ContentProvider's onCreate, gets null from getInstance.
     */
    private static GlobalClass sInstance;

    /**
     * Created lazily by addToRequestQueue on its first call and reused after that; no other method
     * reads or writes it.
     */
    private RequestQueue mRequestQueue;

    /**
     * Fields are changed only through their setters; String fields without an initialiser start as
     * null and boolean fields as false, and each getter returns that default until something has
     * been stored.
     */
    private String mAgentCode;
    private String mAirlineCode;
    private String mAppVersion;
    private String mAppVersionCode;
    private String mAWBNumber;
    private String mAwbPrefix;
    private String mBookedPCS;
    private String mBookedWt;
    private boolean mBookingLogin;
    private boolean mCallFromBooking;
    private String mCBM_Volume;
    private String mChargedWeight;
    private String mChWt;
    private String mClientName;
    private String mCommodity;
    private String mCommodityDesc;
    /**
     * The consignee fields start as empty strings rather than null, so a getter called before the
     * form is filled returns "" and callers may call isEmpty or concatenate without a null check;
     * a setter can still store null over it.
     */
    private String mConsigneeAccountCode = "";
    private String mConsigneeAddress = "";
    private String mConsigneeCity = "";
    private String mConsigneeCountry = "";
    private String mConsigneeEmail = "";
    private String mConsigneeName = "";
    private String mConsigneePhone = "";
    private String mConsigneePincode = "";
    private String mConsigneeState = "";
    /**
     * Unlike the consignee fields above it, this one has no initialiser and so starts as null; it
     * is a separate field from mConsigneePincode, and neither setter touches the other.
     */
    private String mConsineeZipCode;
    private boolean mContactLogin;
    private String mContactUrl;
    private String mCurrency;
    private String mDateFormat;
    private String mDefaultAgentCode;
    private String mDefaultDensityIndex;
    private String mDefaultOrigin;
    private String mDefaultstrShipperAccountCode;
    private String mDefaultstrShipperAddress;
    private String mDefaultstrShipperCity;
    private String mDefaultstrShipperCountry;
    private String mDefaultstrShipperEmail;
    private String mDefaultstrShipperName;
    private String mDefaultstrShipperPincode;
    private String mDefaultstrShipperState;
    private String mDefaultstrShipperTelephone;
    private String mDefaultUnit;
    private String mDefaultUOM;
    private String mDest;
    private String mDimension;
    private String mDimensionAccept;
    private boolean mDimesionAvailable;
    private String mDimsTotalWt;
    private String mEmail;
    private String mFeedbackEmail;
    /**
     * The flight date is kept as text in whatever form the caller used; mDateFormat is stored
     * beside it but is never applied here.
     */
    private String mFlightDate;
    private String mFlightNumber;
    private String mFontFilePath;
    /**
     * Held by reference: the setter keeps the caller's list object and the getter hands that same
     * object back, so additions or removals by any screen are seen by every other holder.
     */
    private ArrayList<AcceptUldData> mGlobal_array_acceptULD;
    private String mGlobal_excess_pcswt;
    private boolean mGlobal_isGlobalstatus;
    private boolean mGlobal_isSameAgent;
    private String mGlobal_last_deliveryitem;
    /**
     * Both status lists are also kept by reference, with the same sharing as the ULD list above.
     */
    private List<String> mGlobal_lstDelivery_status;
    private List<String> mGlobal_lstPickup_status;
    private String mGlobal_route_id;
    private String mGlobal_trip;
    private String mGrossWt;
    private boolean mGuestLogin;
    /**
     * These flags are kept as text, not booleans; this class never reads or compares them, so
     * callers get back whatever string was stored and must interpret it.
     */
    private String mIsCommodityDescMandatory;
    private String mIsCommodityMandatory;
    private String mIsFlightMandatory;
    private String mIsGuestUser;
    private String mIsProductTypeMandatory;
    private boolean mIsQuoteEnable;
    private String mIsULDSupport;
    private String mIsValidateDims;
    private String mLastBookAWB;
    private String mLoginName;
    private String mMainAWbWt;
    private boolean mMenuLogin;
    private String mOrigin;
    private String mPasswordLink;
    private String mPayMode;
    private String mPcs;
    private String mProductType;
    private String mRoleName;
    private String mScheduleID;
    private boolean mScheduleLogin;
    private String mSessionID;
    /**
     * Shipper fields start as "" for the same reason as the consignee fields: their getters return
     * an empty string, not null, until set.
     */
    private String mShipperAccountCode = "";
    private String mShipperAddress = "";
    private String mShipperCity = "";
    private String mShipperCountry = "";
    private String mShipperEmail = "";
    /**
     * A boolean with no initialiser, so it is false until setShipperEnable(true), whatever the
     * shipper strings hold.
     */
    private boolean mShipperEnable;
    private String mShipperName = "";
    private String mShipperPhone = "";
    private String mShipperPincode = "";
    private String mShipperState = "";
    private String mShippingAgentCode;
    private boolean mShowLocation;
    private String mStrAcceptAWBCommodity;
    private String mStrAcceptAWBConsigneeName;
    private String mStrAcceptAWBDest;
    private String mStrAcceptAWBFlightDate;
    private String mStrAcceptAWBFlightNo;
    private String mStrAcceptAWBLocation;
    private String mStrAcceptAWBOrg;
    private String mStrAcceptAWBPcs;
    private String mStrAcceptAWBPriority;
    private String mStrAcceptAWBSHC;
    private String mStrAcceptAWBShipperName;
    private String mStrAcceptAWBWt;
    private String mStrAgentCodeDesc;
    private String mStrDimsPCs;
    private String mStrDimsWts;
    private String mStrIsDTD;
    private String mStrMenumode;
    private String mStrServiceCargoClass;
    private String mStrUldFinalWt;
    /**
     * Written by setTokenNumber and read by getToken; the two names refer to this one field.
     */
    private String mToken;
    private boolean mTrackingLogin;
    private boolean mUldUpdateClicked;
    private String mUnit;
    private String mUOM;
    private String mVolumetricWt;
    private String mWebLink;
    private String mWebServiceUrl;

    /**
     * Each setter only assigns its field: nothing is checked, trimmed or parsed, so null, empty or
     * malformed text is stored as given and returned unchanged by the getter.
     */
    public void setAgentCode(String value) {
        mAgentCode = value;
    }

    public void setAirlineCode(String value) {
        mAirlineCode = value;
    }

    public void setAppVersion(String value) {
        mAppVersion = value;
    }

    public void setAppVersionCode(String value) {
        mAppVersionCode = value;
    }

    /**
     * The AWB number and its prefix are separate fields; this class never joins them, so a caller
     * needing the full number must combine getAwbPrefix and getAWBNumber itself.
     */
    public void setAWBNumber(String value) {
        mAWBNumber = value;
    }

    public void setAwbPrefix(String value) {
        mAwbPrefix = value;
    }

    /**
     * Counts and weights are kept as strings; a value such as "12.50" is returned exactly as
     * stored, with no rounding or unit conversion.
     */
    public void setBookedPCS(String value) {
        mBookedPCS = value;
    }

    public void setBookedWt(String value) {
        mBookedWt = value;
    }

    /**
     * The login flags are independent booleans: setting one to true does not clear any other, so a
     * caller switching mode must reset the ones it no longer wants.
     */
    public void setBookingLogin(boolean value) {
        mBookingLogin = value;
    }

    public void setCallFromBooking(boolean value) {
        mCallFromBooking = value;
    }

    public void setCBM_Volume(String value) {
        mCBM_Volume = value;
    }

    /**
     * mChargedWeight and mChWt are two separate fields; this class never computes one from the
     * other, or from the gross or volumetric weight.
     */
    public void setChargedWeight(String value) {
        mChargedWeight = value;
    }

    public void setChWt(String value) {
        mChWt = value;
    }

    public void setClientName(String value) {
        mClientName = value;
    }

    public void setCommodity(String value) {
        mCommodity = value;
    }

    public void setCommodityDesc(String value) {
        mCommodityDesc = value;
    }

    public void setConsigneeAccountCode(String value) {
        mConsigneeAccountCode = value;
    }

    /**
     * Stores into mConsigneeAddress, which getConsigneeAddress returns; the setter and getter
     * names differ but share this field.
     */
    public void setConsigneeAddr(String value) {
        mConsigneeAddress = value;
    }

    public void setConsigneeCity(String value) {
        mConsigneeCity = value;
    }

    public void setConsigneeCountry(String value) {
        mConsigneeCountry = value;
    }

    public void setConsigneeEmail(String value) {
        mConsigneeEmail = value;
    }

    public void setConsigneeName(String value) {
        mConsigneeName = value;
    }

    public void setConsigneePhone(String value) {
        mConsigneePhone = value;
    }

    public void setConsigneePincode(String value) {
        mConsigneePincode = value;
    }

    public void setConsigneeState(String value) {
        mConsigneeState = value;
    }

    public void setConsineeZipCode(String value) {
        mConsineeZipCode = value;
    }

    public void setContactLogin(boolean value) {
        mContactLogin = value;
    }

    public void setContactUrl(String value) {
        mContactUrl = value;
    }

    public void setCurrency(String value) {
        mCurrency = value;
    }

    public void setDateFormat(String value) {
        mDateFormat = value;
    }

    /**
     * Default values live in their own fields: setting the default agent code or origin leaves
     * mAgentCode and mOrigin unchanged, and the reverse holds too.
     */
    public void setDefaultAgentCode(String value) {
        mDefaultAgentCode = value;
    }

    public void setDefaultDensityIndex(String value) {
        mDefaultDensityIndex = value;
    }

    public void setDefaultOrigin(String value) {
        mDefaultOrigin = value;
    }

    /**
     * The default shipper fields are a second set beside the mShipper fields; nothing here copies
     * one set into the other, so a screen that wants the defaults in the form must copy them
     * itself.
     */
    public void setDefaultstrShipperAccountCode(String value) {
        mDefaultstrShipperAccountCode = value;
    }

    public void setDefaultstrShipperAddress(String value) {
        mDefaultstrShipperAddress = value;
    }

    public void setDefaultstrShipperCity(String value) {
        mDefaultstrShipperCity = value;
    }

    public void setDefaultstrShipperCountry(String value) {
        mDefaultstrShipperCountry = value;
    }

    public void setDefaultstrShipperEmail(String value) {
        mDefaultstrShipperEmail = value;
    }

    public void setDefaultstrShipperName(String value) {
        mDefaultstrShipperName = value;
    }

    public void setDefaultstrShipperPincode(String value) {
        mDefaultstrShipperPincode = value;
    }

    public void setDefaultstrShipperState(String value) {
        mDefaultstrShipperState = value;
    }

    public void setDefaultstrShipperTelephone(String value) {
        mDefaultstrShipperTelephone = value;
    }

    public void setDefaultUnit(String value) {
        mDefaultUnit = value;
    }

    public void setDefaultUOM(String value) {
        mDefaultUOM = value;
    }

    public void setDest(String value) {
        mDest = value;
    }

    public void setDimension(String value) {
        mDimension = value;
    }

    public void setDimensionAccept(String value) {
        mDimensionAccept = value;
    }

    public void setDimesionAvailable(boolean value) {
        mDimesionAvailable = value;
    }

    public void setDimsTotalWt(String value) {
        mDimsTotalWt = value;
    }

    public void setEmail(String value) {
        mEmail = value;
    }

    public void setFeedbackEmail(String value) {
        mFeedbackEmail = value;
    }

    public void setFlightDate(String value) {
        mFlightDate = value;
    }

    public void setFlightNumber(String value) {
        mFlightNumber = value;
    }

    public void setFontFilePath(String value) {
        mFontFilePath = value;
    }

    /**
     * Stores the list object itself, not a copy, so the caller and every later reader share it.
     */
    public void setGlobal_array_acceptULD(ArrayList<AcceptUldData> value) {
        mGlobal_array_acceptULD = value;
    }

    public void setGlobal_excess_pcswt(String value) {
        mGlobal_excess_pcswt = value;
    }

    public void setGlobal_isGlobalstatus(boolean value) {
        mGlobal_isGlobalstatus = value;
    }

    public void setGlobal_isSameAgent(boolean value) {
        mGlobal_isSameAgent = value;
    }

    public void setGlobal_last_deliveryitem(String value) {
        mGlobal_last_deliveryitem = value;
    }

    /**
     * Keeps the caller's list object, so a later change to that list is seen through
     * getGlobal_lstDelivery_status without calling this again.
     */
    public void setGlobal_lstDelivery_status(List<String> value) {
        mGlobal_lstDelivery_status = value;
    }

    public void setGlobal_lstPickup_status(List<String> value) {
        mGlobal_lstPickup_status = value;
    }

    public void setGlobal_route_id(String value) {
        mGlobal_route_id = value;
    }

    public void setGlobal_trip(String value) {
        mGlobal_trip = value;
    }

    public void setGrossWt(String value) {
        mGrossWt = value;
    }

    public void setGuestLogin(boolean value) {
        mGuestLogin = value;
    }

    /**
     * Stores the text as given; the class never turns it into a boolean, so any text, including an
     * empty one, stays a string.
     */
    public void setIsCommodityDescMandatory(String value) {
        mIsCommodityDescMandatory = value;
    }

    public void setIsCommodityMandatory(String value) {
        mIsCommodityMandatory = value;
    }

    public void setIsFlightMandatory(String value) {
        mIsFlightMandatory = value;
    }

    public void setIsGuestUser(String value) {
        mIsGuestUser = value;
    }

    public void setIsProductTypeMandatory(String value) {
        mIsProductTypeMandatory = value;
    }

    /**
     * Unlike the string Is fields, this one is a boolean and starts false.
     */
    public void setIsQuoteEnable(boolean value) {
        mIsQuoteEnable = value;
    }

    public void setIsULDSupport(String value) {
        mIsULDSupport = value;
    }

    public void setIsValidateDims(String value) {
        mIsValidateDims = value;
    }

    public void setLastBookAWB(String value) {
        mLastBookAWB = value;
    }

    public void setLoginName(String value) {
        mLoginName = value;
    }

    public void setMainAWbWt(String value) {
        mMainAWbWt = value;
    }

    public void setMenuLogin(boolean value) {
        mMenuLogin = value;
    }

    public void setOrigin(String value) {
        mOrigin = value;
    }

    public void setPasswordLink(String value) {
        mPasswordLink = value;
    }

    public void setPayMode(String value) {
        mPayMode = value;
    }

    public void setPcs(String value) {
        mPcs = value;
    }

    public void setProductType(String value) {
        mProductType = value;
    }

    public void setRoleName(String value) {
        mRoleName = value;
    }

    public void setScheduleID(String value) {
        mScheduleID = value;
    }

    public void setScheduleLogin(boolean value) {
        mScheduleLogin = value;
    }

    /**
     * The session ID, like the token, is kept only in memory and is gone once the process ends.
     */
    public void setSessionID(String value) {
        mSessionID = value;
    }

    public void setShipperAccountCode(String value) {
        mShipperAccountCode = value;
    }

    /**
     * Stores into mShipperAddress, which is read back through getShipperAddress.
     */
    public void setShipperAddr(String value) {
        mShipperAddress = value;
    }

    public void setShipperCity(String value) {
        mShipperCity = value;
    }

    /**
     * Only stores the code passed in; setting the country does not clear mShipperState or
     * mShipperCity.
     */
    public void setShipperCountry(String value) {
        mShipperCountry = value;
    }

    public void setShipperEmail(String value) {
        mShipperEmail = value;
    }

    public void setShipperEnable(boolean value) {
        mShipperEnable = value;
    }

    public void setShipperName(String value) {
        mShipperName = value;
    }

    public void setShipperPhone(String value) {
        mShipperPhone = value;
    }

    public void setShipperPincode(String value) {
        mShipperPincode = value;
    }

    public void setShipperState(String value) {
        mShipperState = value;
    }

    public void setShippingAgentCode(String value) {
        mShippingAgentCode = value;
    }

    /**
     * The accept-screen fields are separate from the booking fields such as mOrigin, mDest and
     * mPcs; setting one set leaves the other as it was.
     */
    public void setStrAcceptAWBCommodity(String value) {
        mStrAcceptAWBCommodity = value;
    }

    public void setStrAcceptAWBConsigneeName(String value) {
        mStrAcceptAWBConsigneeName = value;
    }

    public void setStrAcceptAWBDest(String value) {
        mStrAcceptAWBDest = value;
    }

    public void setStrAcceptAWBFlightDate(String value) {
        mStrAcceptAWBFlightDate = value;
    }

    public void setStrAcceptAWBFlightNo(String value) {
        mStrAcceptAWBFlightNo = value;
    }

    public void setStrAcceptAWBLocation(String value) {
        mStrAcceptAWBLocation = value;
    }

    public void setStrAcceptAWBOrg(String value) {
        mStrAcceptAWBOrg = value;
    }

    public void setStrAcceptAWBPcs(String value) {
        mStrAcceptAWBPcs = value;
    }

    public void setStrAcceptAWBPriority(String value) {
        mStrAcceptAWBPriority = value;
    }

    public void setStrAcceptAWBSHC(String value) {
        mStrAcceptAWBSHC = value;
    }

    public void setStrAcceptAWBShipperName(String value) {
        mStrAcceptAWBShipperName = value;
    }

    public void setStrAcceptAWBWt(String value) {
        mStrAcceptAWBWt = value;
    }

    public void setStrAgentCodeDesc(String value) {
        mStrAgentCodeDesc = value;
    }

    public void setStrDimsPCs(String value) {
        mStrDimsPCs = value;
    }

    public void setStrDimsWts(String value) {
        mStrDimsWts = value;
    }

    public void setStrIsDTD(String value) {
        mStrIsDTD = value;
    }

    public void setStrMenumode(String value) {
        mStrMenumode = value;
    }

    public void setStrServiceCargoClass(String value) {
        mStrServiceCargoClass = value;
    }

    public void setStrUldFinalWt(String value) {
        mStrUldFinalWt = value;
    }

    /**
     * Named for a token number but stores into mToken, which getToken returns.
     */
    public void setTokenNumber(String value) {
        mToken = value;
    }

    public void setTrackingLogin(boolean value) {
        mTrackingLogin = value;
    }

    /**
     * Stays true until a caller stores false again; nothing in this class resets it.
     */
    public void setUldUpdateClicked(boolean value) {
        mUldUpdateClicked = value;
    }

    public void setUnit(String value) {
        mUnit = value;
    }

    public void setUOM(String value) {
        mUOM = value;
    }

    public void setVolumetricWt(String value) {
        mVolumetricWt = value;
    }

    public void setWebLink(String value) {
        mWebLink = value;
    }

    /**
     * The URL is stored without any check that it is well formed; the getter returns whatever text
     * was given, or null before the first call.
     */
    public void setWebServiceUrl(String value) {
        mWebServiceUrl = value;
    }

    /**
     * A getter reads the field at call time, so a screen that reads a value before the previous
     * screen has set it gets the older value or the default.
     */
    public String getAgentCode() {
        return mAgentCode;
    }

    public String getAirlineCode() {
        return mAirlineCode;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getAppVersionCode() {
        return mAppVersionCode;
    }

    /**
     * Returns only this field; the prefix held in mAwbPrefix is not added.
     */
    public String getAWBNumber() {
        return mAWBNumber;
    }

    public String getAwbPrefix() {
        return mAwbPrefix;
    }

    public String getBookedPCS() {
        return mBookedPCS;
    }

    public String getBookedWt() {
        return mBookedWt;
    }

    public boolean getBookingLogin() {
        return mBookingLogin;
    }

    public boolean getCallFromBooking() {
        return mCallFromBooking;
    }

    public String getCBM_Volume() {
        return mCBM_Volume;
    }

    public String getChargedWeight() {
        return mChargedWeight;
    }

    public String getChWt() {
        return mChWt;
    }

    public String getClientName() {
        return mClientName;
    }

    public String getCommodity() {
        return mCommodity;
    }

    public String getCommodityDesc() {
        return mCommodityDesc;
    }

    /**
     * Returns "" rather than null before setConsigneeAccountCode is called, because of the field's
     * initialiser.
     */
    public String getConsigneeAccountCode() {
        return mConsigneeAccountCode;
    }

    public String getConsigneeAddress() {
        return mConsigneeAddress;
    }

    public String getConsigneeCity() {
        return mConsigneeCity;
    }

    public String getConsigneeCountry() {
        return mConsigneeCountry;
    }

    public String getConsigneeEmail() {
        return mConsigneeEmail;
    }

    public String getConsigneeName() {
        return mConsigneeName;
    }

    public String getConsigneePhone() {
        return mConsigneePhone;
    }

    public String getConsigneePincode() {
        return mConsigneePincode;
    }

    public String getConsigneeState() {
        return mConsigneeState;
    }

    public boolean getContactLogin() {
        return mContactLogin;
    }

    public String getContactUrl() {
        return mContactUrl;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public String getDateFormat() {
        return mDateFormat;
    }

    public String getDefaultAgentCode() {
        return mDefaultAgentCode;
    }

    public String getDefaultDensityIndex() {
        return mDefaultDensityIndex;
    }

    public String getDefaultOrigin() {
        return mDefaultOrigin;
    }

    public String getDefaultstrShipperAccountCode() {
        return mDefaultstrShipperAccountCode;
    }

    public String getDefaultstrShipperAddress() {
        return mDefaultstrShipperAddress;
    }

    public String getDefaultstrShipperCity() {
        return mDefaultstrShipperCity;
    }

    public String getDefaultstrShipperCountry() {
        return mDefaultstrShipperCountry;
    }

    public String getDefaultstrShipperEmail() {
        return mDefaultstrShipperEmail;
    }

    public String getDefaultstrShipperName() {
        return mDefaultstrShipperName;
    }

    public String getDefaultstrShipperPincode() {
        return mDefaultstrShipperPincode;
    }

    public String getDefaultstrShipperState() {
        return mDefaultstrShipperState;
    }

    public String getDefaultstrShipperTelephone() {
        return mDefaultstrShipperTelephone;
    }

    public String getDefaultUnit() {
        return mDefaultUnit;
    }

    public String getDefaultUOM() {
        return mDefaultUOM;
    }

    public String getDest() {
        return mDest;
    }

    public String getDimension() {
        return mDimension;
    }

    public String getDimensionAccept() {
        return mDimensionAccept;
    }

    public String getDimsTotalWt() {
        return mDimsTotalWt;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getFeedbackEmail() {
        return mFeedbackEmail;
    }

    public String getFlightDate() {
        return mFlightDate;
    }

    public String getFlightNumber() {
        return mFlightNumber;
    }

    public String getFontFilePath() {
        return mFontFilePath;
    }

    /**
     * Returns the stored list itself, or null if setGlobal_array_acceptULD was never called;
     * callers that add to it change what every other reader sees.
     */
    public ArrayList<AcceptUldData> getGlobal_array_acceptULD() {
        return mGlobal_array_acceptULD;
    }

    /**
     * Paired with setGlobal_isGlobalstatus; the getter uses the is prefix while the setter keeps
     * the field's full name.
     */
    public boolean isGlobal_isGlobalstatus() {
        return mGlobal_isGlobalstatus;
    }

    /**
     * Returns the stored list object, or null if it was never set.
     */
    public List<String> getGlobal_lstDelivery_status() {
        return mGlobal_lstDelivery_status;
    }

    public List<String> getGlobal_lstPickup_status() {
        return mGlobal_lstPickup_status;
    }

    public String getGlobal_route_id() {
        return mGlobal_route_id;
    }

    public String getGlobal_trip() {
        return mGlobal_trip;
    }

    public String getGrossWt() {
        return mGrossWt;
    }

    public String getIsCommodityDescMandatory() {
        return mIsCommodityDescMandatory;
    }

    public String getIsCommodityMandatory() {
        return mIsCommodityMandatory;
    }

    public String getIsFlightMandatory() {
        return mIsFlightMandatory;
    }

    public String getIsGuestUser() {
        return mIsGuestUser;
    }

    public String getIsProductTypeMandatory() {
        return mIsProductTypeMandatory;
    }

    public boolean getIsQuoteEnable() {
        return mIsQuoteEnable;
    }

    public String getIsULDSupport() {
        return mIsULDSupport;
    }

    public String getIsValidateDims() {
        return mIsValidateDims;
    }

    public String getLastBookAWB() {
        return mLastBookAWB;
    }

    public String getLoginName() {
        return mLoginName;
    }

    public String getMainAWbWt() {
        return mMainAWbWt;
    }

    public boolean getMenuLogin() {
        return mMenuLogin;
    }

    public String getOrigin() {
        return mOrigin;
    }

    public String getPasswordLink() {
        return mPasswordLink;
    }

    public String getPayMode() {
        return mPayMode;
    }

    public String getPcs() {
        return mPcs;
    }

    public String getProductType() {
        return mProductType;
    }

    public String getRoleName() {
        return mRoleName;
    }

    public String getScheduleID() {
        return mScheduleID;
    }

    public boolean getScheduleLogin() {
        return mScheduleLogin;
    }

    public String getSessionID() {
        return mSessionID;
    }

    /**
     * Returns "" until setShipperAccountCode stores something else, since the field starts as an
     * empty string.
     */
    public String getShipperAccountCode() {
        return mShipperAccountCode;
    }

    public String getShipperAddress() {
        return mShipperAddress;
    }

    public String getShipperCity() {
        return mShipperCity;
    }

    public String getShipperCountry() {
        return mShipperCountry;
    }

    public String getShipperEmail() {
        return mShipperEmail;
    }

    public boolean getShipperEnable() {
        return mShipperEnable;
    }

    public String getShipperName() {
        return mShipperName;
    }

    public String getShipperPhone() {
        return mShipperPhone;
    }

    public String getShipperPincode() {
        return mShipperPincode;
    }

    public String getShipperState() {
        return mShipperState;
    }

    public boolean isShowLocation() {
        return mShowLocation;
    }

    public String getStrAcceptAWBCommodity() {
        return mStrAcceptAWBCommodity;
    }

    public String getStrAcceptAWBConsigneeName() {
        return mStrAcceptAWBConsigneeName;
    }

    public String getStrAcceptAWBDest() {
        return mStrAcceptAWBDest;
    }

    public String getStrAcceptAWBFlightDate() {
        return mStrAcceptAWBFlightDate;
    }

    public String getStrAcceptAWBFlightNo() {
        return mStrAcceptAWBFlightNo;
    }

    public String getStrAcceptAWBLocation() {
        return mStrAcceptAWBLocation;
    }

    public String getStrAcceptAWBOrg() {
        return mStrAcceptAWBOrg;
    }

    public String getStrAcceptAWBPcs() {
        return mStrAcceptAWBPcs;
    }

    public String getStrAcceptAWBPriority() {
        return mStrAcceptAWBPriority;
    }

    public String getStrAcceptAWBSHC() {
        return mStrAcceptAWBSHC;
    }

    public String getStrAcceptAWBShipperName() {
        return mStrAcceptAWBShipperName;
    }

    /**
     * Returns the weight as stored text; callers parse it themselves if they need a number.
     */
    public String getStrAcceptAWBWt() {
        return mStrAcceptAWBWt;
    }

    public String getStrAgentCodeDesc() {
        return mStrAgentCodeDesc;
    }

    public String getStrDimsPCs() {
        return mStrDimsPCs;
    }

    public String getStrDimsWts() {
        return mStrDimsWts;
    }

    public String getStrIsDTD() {
        return mStrIsDTD;
    }

    public String getStrMenumode() {
        return mStrMenumode;
    }

    public String getStrServiceCargoClass() {
        return mStrServiceCargoClass;
    }

    /**
     * Returns the value stored through setTokenNumber.
     */
    public String getToken() {
        return mToken;
    }

    public boolean getTrackingLogin() {
        return mTrackingLogin;
    }

    public boolean isUldUpdateClicked() {
        return mUldUpdateClicked;
    }

    public String getUnit() {
        return mUnit;
    }

    public String getUOM() {
        return mUOM;
    }

    public String getVolumetricWt() {
        return mVolumetricWt;
    }

    /**
     * Null until setWebServiceUrl is called, so code that builds a request URL must run after the
     * value is stored.
     */
    public String getWebServiceUrl() {
        return mWebServiceUrl;
    }

    /**
     * False until setGuestLogin(true); it does not follow mIsGuestUser, which is a separate string
     * field.
     */
    public boolean getGuestLogin() {
        return mGuestLogin;
    }

    @Override
    public void onCreate() {
        // The superclass must run first; only then is the instance published for getInstance.
        super.onCreate();
        // The Application object lives as long as the process, so holding it in a static field
        // does not keep any activity alive.
        sInstance = this;
    }

    /**
     * Returns the object the framework created, or null if called before onCreate.
     */
    public static GlobalClass getInstance() {
        return sInstance;
    }

    /**
     * Only writes to the log at info level; trackScreenView("Login") logs "screen: Login".
     */
    public void trackScreenView(String screenName) {
        Log.i(TAG, "screen: " + screenName);
    }

    /**
     * The three parts are joined with " / " by string concatenation, so a null part prints as the
     * word null: trackEvent("Booking", "Save", null) logs "event: Booking / Save / null".
     */
    public void trackEvent(String category, String action, String label) {
        Log.i(TAG, "event: " + category + " / " + action + " / " + label);
    }

    /**
     * Generic in T, so any Volley Request subtype can be queued without a cast.
     */
    public <T> void addToRequestQueue(Request<T> request) {
        // The queue is built on the first request rather than in onCreate, and later calls reuse
        // it.
        if (mRequestQueue == null) {
            // Uses the application context so the queue does not hold a reference to any activity
            // that made the request.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // Adding only enqueues the request; Volley sends it on its own threads and later delivers
        // the response to the request's listeners on the main thread.
        mRequestQueue.add(request);
    }
}
