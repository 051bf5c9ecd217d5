package io.realm;

import com.galnorex.pos.model.db.CustomerType;

import java.util.Date;

/**
 * Declares the Realm getter and setter pairs for a customer record, keyed by a long id. The record
 * holds contact details, location, membership and identity fields. Location is stored as ids with
 * a name String beside each one, while the customer type is an object link.
 */
public interface com_galnorex_pos_model_db_CustomerRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$company();
    public void realmSet$company(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    /**
     * countryId is a String, matching Country's id. stateId and cityId are ints, matching City's
     * stateId and id. Each id has a name String stored beside it.
     */
    public String realmGet$countryId();
    public void realmSet$countryId(String value);
    public String realmGet$countryName();
    public void realmSet$countryName(String value);
    public int realmGet$stateId();
    public void realmSet$stateId(int value);
    public String realmGet$stateName();
    public void realmSet$stateName(String value);
    public int realmGet$cityId();
    public void realmSet$cityId(int value);
    public String realmGet$cityName();
    public void realmSet$cityName(String value);
    public String realmGet$cityDistrict();
    public void realmSet$cityDistrict(String value);
    public int realmGet$subdistrictId();
    public void realmSet$subdistrictId(int value);
    public String realmGet$subdistrictName();
    public void realmSet$subdistrictName(String value);
    public String realmGet$postalCode();
    public void realmSet$postalCode(String value);
    /**
     * The only object link in this record: reading it returns a CustomerType object rather than an
     * id, and as a Realm link it may be null.
     */
    public CustomerType realmGet$customerType();
    public void realmSet$customerType(CustomerType value);
    public boolean realmGet$joinLoyaltyPoints();
    public void realmSet$joinLoyaltyPoints(boolean value);
    /**
     * membershipHasExpiry is a boolean flag kept apart from the membershipExpiry Date; the
     * interface does not make one depend on the other.
     */
    public boolean realmGet$membershipHasExpiry();
    public void realmSet$membershipHasExpiry(boolean value);
    public Date realmGet$membershipExpiry();
    public void realmSet$membershipExpiry(Date value);
    public String realmGet$notes();
    public void realmSet$notes(String value);
    public Date realmGet$dob();
    public void realmSet$dob(Date value);
    /**
     * active is a boolean here, whereas City and Country keep active as an int.
     */
    public boolean realmGet$active();
    public void realmSet$active(boolean value);
    public long realmGet$storeId();
    public void realmSet$storeId(long value);
    public String realmGet$identityType();
    public void realmSet$identityType(String value);
    public String realmGet$identityNo();
    public void realmSet$identityNo(String value);
    public String realmGet$photoUrl();
    public void realmSet$photoUrl(String value);
    public String realmGet$extra();
    public void realmSet$extra(String value);
}
