package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * UserInformation entity
 * <p>
 * Has UserId and other user information.
 * </p>
 * <p>
 * Items to get.
 * <ul>
 * <li>{@link UserInfo#getCountry()}: Get country</li>
 * <li>{@link UserInfo#getDateOfBirth()}: Get date of birth</li>
 * <li>{@link UserInfo#getDateTimeFormat()}: Date format</li>
 * <li>{@link UserInfo#getEmailAddress()}-Get ID display mail address</li>
 * <li>{@link UserInfo#getFamilyName()}: Get family name</li>
 * <li>{@link UserInfo#getLanguage()}-Get language</li>
 * <li>{@link UserInfo#getGivenName()}: Get name</li>
 * <li>{@link UserInfo#getSex()}: Get gender</li>
 * <li>{@link UserInfo#getSubEmailAddress()}: Get sub-ID display mail address</li>
 * <li>{@link UserInfo#getTimeStyle()}: Clock type</li>
 * <li>{@link UserInfo#getTimeZone()}: Get time zone</li>
 * <li>{@link UserInfo#getUnitSystem()}: Unit system</li>
 * <li>{@link UserInfo#getUserId()}-Get user ID</li>
 * <li>{@link UserInfo#isEmailAddressVerified()}: Verified status of
 * emailAddress</li>
 * <li>{@link UserInfo#isSubEmailAddressVerified()}: verified status of
 * subEmailAddress</li>
 * <li>{@link UserInfo#isRegistrationCompleted()}: Account registration
 * completion status</li>
 * <li>{@link UserInfo#isSensingId()}: Sensing ID status</li>
 * </ul>
 * </p>
 */
public class UserInfo implements Serializable {
    /**
     * Fixed version id keeps serialized forms readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    private String mCountry;
    private String mDateOfBirth;
    private String mDateTimeFormat;
    private String mEmailAddress;
    /**
     * Primitive booleans default to false, so a JSON payload without a flag reads as not verified,
     * not registered or not sensing ID, with no way to tell absent from false.
     */
    private boolean mEmailAddressVerified;
    private String mFamilyName;
    private String mGivenName;
    private String mLanguage;
    private boolean mRegistrationCompleted;
    private boolean mSensingId;
    private String mSex;
    private String mSubEmailAddress;
    private boolean mSubEmailAddressVerified;
    private String mTimeStyle;
    private String mTimeZone;
    private String mUnitSystem;
    /**
     * All text fields are stored as given with no validation or parsing; dates, zone, language and
     * unit values keep whatever format the source sends.
     */
    private String mUserId;

    // GET
    /**
     * get country
     * 
     * @return country of residence
     */
    @JSONHint(name = "country")
    public String getCountry() {
        return mCountry;
    }

    /**
     * get date of birth
     * 
     * @return date of birth
     */
    @JSONHint(name = "dateOfBirth")
    public String getDateOfBirth() {
        return mDateOfBirth;
    }

    /**
     * get date format
     * 
     * @return date format
     */
    @JSONHint(name = "dateTimeFormat")
    public String getDateTimeFormat() {
        return mDateTimeFormat;
    }

    /**
     * get ID display mail address (address used for login)
     * 
     * @return ID display mail address(address used for login)
     */
    @JSONHint(name = "emailAddress")
    public String getEmailAddress() {
        return mEmailAddress;
    }

    /**
     * get family name
     * 
     * @return family name
     */
    @JSONHint(name = "familyName")
    public String getFamilyName() {
        return mFamilyName;
    }

    /**
     * get name
     * 
     * @return name
     */
    @JSONHint(name = "givenName")
    public String getGivenName() {
        return mGivenName;
    }

    /**
     * get language
     * 
     * @return language
     */
    @JSONHint(name = "language")
    public String getLanguage() {
        return mLanguage;
    }

    /**
     * get gender
     * 
     * @return gender
     */
    @JSONHint(name = "sex")
    public String getSex() {
        return mSex;
    }

    /**
     * get sub-ID display mail address (EmailAddress not used for login)
     * 
     * @return sub-ID display mail address (Email Address not used for login)
     */
    @JSONHint(name = "subEmailAddress")
    public String getSubEmailAddress() {
        return mSubEmailAddress;
    }

    /**
     * get clock type
     * 
     * @return clock type
     */
    @JSONHint(name = "timeStyle")
    public String getTimeStyle() {
        return mTimeStyle;
    }

    /**
     * get time zone
     * 
     * @return time zone
     */
    @JSONHint(name = "timeZone")
    public String getTimeZone() {
        return mTimeZone;
    }

    /**
     * get unit system
     * 
     * @return unit system
     */
    @JSONHint(name = "unitSystem")
    public String getUnitSystem() {
        return mUnitSystem;
    }

    /**
     * get user ID
     * 
     * @return user ID
     */
    @JSONHint(name = "userId")
    public String getUserId() {
        return mUserId;
    }

    /**
     * get EmailAddress verification state
     * 
     * @return true-verified, false- not verified
     */
    @JSONHint(name = "isEmailAddressVerified")
    public boolean isEmailAddressVerified() {
        return mEmailAddressVerified;
    }

    /**
     * get account registration completion status
     * 
     * @return true-completed, false-unfinished
     */
    @JSONHint(name = "registrationCompleted")
    public boolean isRegistrationCompleted() {
        return mRegistrationCompleted;
    }

    /**
     * get sensing ID state
     * 
     * @return sensing ID state
     */
    @JSONHint(name = "isSensingId")
    public boolean isSensingId() {
        return mSensingId;
    }

    /**
     * get SubEmailAddress verification state
     * 
     * @return true-verified, false-not verified
     */
    @JSONHint(name = "isSubEmailAddressVerified")
    public boolean isSubEmailAddressVerified() {
        return mSubEmailAddressVerified;
    }

    // SET
    /**
     * set country
     * 
     * @param country country of residence
     */
    @JSONHint(name = "country")
    public void setCountry(String country) {
        mCountry = country;
    }

    /**
     * set date of birth
     * 
     * @param dateOfBirth date of birth
     */
    @JSONHint(name = "dateOfBirth")
    public void setDateOfBirth(String dateOfBirth) {
        mDateOfBirth = dateOfBirth;
    }

    /**
     * set date format
     * 
     * @param dateTimeFormat date format
     */
    @JSONHint(name = "dateTimeFormat")
    public void setDateTimeFormat(String dateTimeFormat) {
        mDateTimeFormat = dateTimeFormat;
    }

    /**
     * set ID display mail address
     * 
     * @param emailAddress ID display mail address
     */
    @JSONHint(name = "emailAddress")
    public void setEmailAddress(String emailAddress) {
        mEmailAddress = emailAddress;
    }

    /**
     * set EmailAddress verification state
     * 
     * @param isEmailAddressVerified true-verified, false-not verified
     */
    @JSONHint(name = "isEmailAddressVerified")
    public void setEmailAddressVerified(boolean isEmailAddressVerified) {
        mEmailAddressVerified = isEmailAddressVerified;
    }

    /**
     * set family name
     *
     * @param familyName family name
     */
    @JSONHint(name = "familyName")
    public void setFamilyName(String familyName) {
        mFamilyName = familyName;
    }

    /**
     * set name
     * 
     * @param givenName name
     */
    @JSONHint(name = "givenName")
    public void setGivenName(String givenName) {
        mGivenName = givenName;
    }

    /**
     * set language
     * 
     * @param language language
     */
    @JSONHint(name = "language")
    public void setLanguage(String language) {
        mLanguage = language;
    }

    /**
     * set account registration completion status
     * 
     * @param isRegistrationCompleted account registration completion status
     */
    @JSONHint(name = "registrationCompleted")
    public void setRegistrationCompleted(boolean isRegistrationCompleted) {
        mRegistrationCompleted = isRegistrationCompleted;
    }

    /**
     * set sensing ID state
     * 
     * @param isSensingId sensing ID state
     */
    @JSONHint(name = "isSensingId")
    public void setSensingId(boolean isSensingId) {
        mSensingId = isSensingId;
    }

    /**
     * set gender
     * 
     * @param sex gender
     */
    @JSONHint(name = "sex")
    public void setSex(String sex) {
        mSex = sex;
    }

    /**
     * set Sub-ID display mail address
     * 
     * @param subEmailAddress sub-ID display mail address
     */
    @JSONHint(name = "subEmailAddress")
    public void setSubEmailAddress(String subEmailAddress) {
        mSubEmailAddress = subEmailAddress;
    }

    /**
     * set SubEmailAddress verification state
     * 
     * @param isSubEmailAddressVerified true-verified, false-not verified
     */
    @JSONHint(name = "isSubEmailAddressVerified")
    public void setSubEmailAddressVerified(boolean isSubEmailAddressVerified) {
        mSubEmailAddressVerified = isSubEmailAddressVerified;
    }

    /**
     * set clock type
     * 
     * @param timeStyle clock type
     */
    @JSONHint(name = "timeStyle")
    public void setTimeStyle(String timeStyle) {
        mTimeStyle = timeStyle;
    }

    /**
     * set time zone
     * 
     * @param timeZone time zone
     */
    @JSONHint(name = "timeZone")
    public void setTimeZone(String timeZone) {
        mTimeZone = timeZone;
    }

    /**
     * set unit system
     * 
     * @param unitSystem unit system
     */
    @JSONHint(name = "unitSystem")
    public void setUnitSystem(String unitSystem) {
        mUnitSystem = unitSystem;
    }

    /**
     * set user ID
     * 
     * @param userId user id
     */
    @JSONHint(name = "userId")
    public void setUserId(String userId) {
        mUserId = userId;
    }
}
