/*
 * Holds one customer record as a Realm object that Gson can also fill from JSON, with each
 * @SerializedName giving the JSON key for its field. The id is the Realm primary key, and storeId,
 * name and code are indexed for queries. The customer type arrives as a plain customer_type_id
 * number that Realm does not store, while the stored link is the customerType object, so the link
 * is saved only if customerType is set. Deposit balances and refund history have setters, while
 * most profile fields here have only getters.
 */
package com.galnorex.pos.model.db;

import com.google.gson.annotations.SerializedName;

import com.galnorex.pos.model.RefundHistory;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

import org.joda.time.DateTime;

public class Customer extends RealmObject {
    @PrimaryKey
    @SerializedName("id")
    private long id;

    @SerializedName("store_id")
    @Index
    private long storeId;

    @Ignore
    @SerializedName("customer_type_id")
    private long customerTypeId;

    /**
     * This is the persisted link to the type, and customer_type_id fills customerTypeId rather
     * than this field.
     */
    private CustomerType customerType;

    @SerializedName("name")
    @Index
    private String name;

    @SerializedName("code")
    @Index
    private String code;

    @SerializedName("email")
    private String email;

    @SerializedName("company")
    private String company;

    @SerializedName("phone")
    private String phone;

    @SerializedName("address")
    private String address;

    /**
     * The country id is a String, while the state, city and subdistrict ids below are ints that
     * stay 0 when their keys are absent.
     */
    @SerializedName("country_id")
    private String countryId;

    @SerializedName("country_name")
    private String countryName;

    @SerializedName("state_id")
    private int stateId;

    @SerializedName("state_name")
    private String stateName;

    @SerializedName("city_id")
    private int cityId;

    @SerializedName("city_name")
    private String cityName;

    @SerializedName("city_district")
    private String cityDistrict;

    @SerializedName("subdistrict_id")
    private int subdistrictId;

    @SerializedName("subdistrict_name")
    private String subdistrictName;

    @SerializedName("postal_code")
    private String postalCode;

    @SerializedName("dob")
    private Date dob;

    @SerializedName("identity_no")
    private String identityNo;

    @SerializedName("identity_type")
    private String identityType;

    /**
     * Both membership flags default to false when the JSON omits them.
     */
    @SerializedName("join_loyalty_points")
    private boolean joinLoyaltyPoints;

    @SerializedName("membership_has_expiry")
    private boolean membershipHasExpiry;

    @SerializedName("membership_expiry")
    private Date membershipExpiry;

    @SerializedName("notes")
    private String notes;

    @SerializedName("photo_url")
    private String photoUrl;

    @SerializedName("active")
    private boolean active;

    // The deposit columns that DatabaseMigration adds.
    private double balanceDeposit;
    private double onHoldDeposit;
    /**
     * The constructor does not set this list, so on a new unmanaged instance getRefundHistory
     * returns null until setRefundHistory is called.
     */
    private RealmList<RefundHistory> refundHistory;

    @SerializedName("extra")
    private String extra;

    /**
     * Gives each String field an empty-string default and both dates fixed placeholder values, so
     * a customer created here, or built by Gson through this constructor with some keys missing,
     * returns "" rather than null from those text getters.
     */
    public Customer () {
        name = "";
        code = "";
        email = "";
        company = "";
        phone = "";
        address = "";
        countryId = "";
        countryName = "";
        stateName = "";
        cityName = "";
        cityDistrict = "";
        subdistrictName = "";
        postalCode = "";
        // Placeholder birth date of 1 January 1900 at midnight, taken in the default time zone
        // because the DateTime is built without a zone.
        dob = new DateTime(1900, 1, 1, 0, 0, 0).toDate();
        identityNo = "";
        identityType = "";
        // Placeholder expiry of 1 January 1970 at local midnight, which applies even while
        // membershipHasExpiry is false.
        membershipExpiry = new DateTime(1970, 1, 1, 0, 0, 0).toDate();
        photoUrl = "";
        notes = "";
        extra = "";
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Sets only the ignored field, so a customer saved to Realm and read back loses this value and
     * reports 0.
     */
    public void setCustomerTypeId(long customerTypeId) {
        this.customerTypeId = customerTypeId;
    }

    public long getId() {
        return id;
    }

    public long getStoreId() {
        return storeId;
    }

    public long getCustomerTypeId() {
        return customerTypeId;
    }

    /**
     * Returns whatever link is stored, which is null unless setCustomerType has been called or
     * Realm holds a linked type.
     */
    public CustomerType getCustomerType() {
        return customerType;
    }

    /**
     * On a managed object this call must run inside a Realm write transaction, like every setter
     * here.
     */
    public void setCustomerType(CustomerType customerType) {
        this.customerType = customerType;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getEmail() {
        return email;
    }

    public String getCompany() {
        return company;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public int getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityDistrict() {
        return cityDistrict;
    }

    public int getSubdistrictId() {
        return subdistrictId;
    }

    public String getSubdistrictName() {
        return subdistrictName;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public Date getDob() {
        return dob;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public String getIdentityType() {
        return identityType;
    }

    public boolean isJoinLoyaltyPoints() {
        return joinLoyaltyPoints;
    }

    public boolean isMembershipHasExpiry() {
        return membershipHasExpiry;
    }

    public Date getMembershipExpiry() {
        return membershipExpiry;
    }

    public String getNotes() {
        return notes;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean isActive() {
        return active;
    }

    public double getBalanceDeposit() {
        return balanceDeposit;
    }

    /**
     * The amount is stored as given, with no rounding or range applied here.
     */
    public void setBalanceDeposit(double balanceDeposit) {
        this.balanceDeposit = balanceDeposit;
    }

    public double getOnHoldDeposit() {
        return onHoldDeposit;
    }

    /**
     * Kept apart from balanceDeposit, and this class never combines the two.
     */
    public void setOnHoldDeposit(double onHoldDeposit) {
        this.onHoldDeposit = onHoldDeposit;
    }

    public RealmList<RefundHistory> getRefundHistory() {
        return refundHistory;
    }

    /**
     * Replaces the whole list reference rather than adding entries to the current one.
     */
    public void setRefundHistory(RealmList<RefundHistory> refundHistory) {
        this.refundHistory = refundHistory;
    }
}
