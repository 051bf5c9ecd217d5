/*
 * Holds one store's settings as Gson fills them from a server JSON payload, with each field bound
 * to the key named in its @SerializedName annotation. Most options arrive as ints and are exposed
 * through boolean accessors that test for exactly 1. Some accessors also check the plan:
 * posFreemium and plan_type_id can switch off shift, loyalty point, restaurant and server-tracking
 * features even when their own flag is 1. A few accessors derive values: tax and service-charge
 * percentages, days left until expiry, and a split list of customer type ids. The only state
 * changed after loading is the last order and return numbers, through their setters.
 */
package com.galnorex.pos.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.galnorex.pos.model.template.NotifyTemplate;

import java.util.Date;

import org.joda.time.Days;
import org.joda.time.LocalDate;

public class Store {

    /**
     * Reads storeRemark, not the is_cooler_city field. A null or empty remark gives false, and the
     * match ignores case, so "CoolerCity" and "coolercity" both give true.
     */
    public boolean isCoolerCity() {
        return storeRemark != null && storeRemark.length() > 0 && storeRemark.equalsIgnoreCase("COOLERCITY");
    }

    /**
     * Gson sets every field from the JSON key in its annotation. A key missing from the payload
     * leaves the field at its Java default, so int flags read 0 (off), doubles read 0.0 and object
     * or string fields read null.
     */
    @SerializedName("queue_prefix")
    String queuePrefix;
    /**
     * lastOrderNo and fLastOrderNo are a numeric and a formatted form of the same counter;
     * setLastOrderNo overwrites both at once after loading.
     */
    @SerializedName("last_order_no")
    long lastOrderNo;
    @SerializedName("last_return_no")
    long lastReturnNo;
    @SerializedName("flast_order_no")
    String fLastOrderNo;
    @SerializedName("id")
    long id;
    @SerializedName("parent_store_id")
    long parentStoreId;
    @SerializedName("name")
    String name;
    @SerializedName("url_id")
    String urlId;
    @SerializedName("role_id")
    String roleId;
    @SerializedName("role_name")
    String roleName;
    @SerializedName("logo_url")
    String logoUrl;
    @SerializedName("kiosk_logo_url")
    String kioskLogoUrl;
    @SerializedName("kiosk_banner_url")
    String kioskBannerUrl;
    /**
     * Read by getExpiryLeftDays, which turns it into a local calendar date before counting days.
     */
    @SerializedName("expiry")
    Date expiryDate;
    @SerializedName("currency_id")
    String currencyId;
    @SerializedName("currency_symbol")
    String currencySymbol;
    @SerializedName("currency_dec_digit")
    int currencyDecDigit;
    @SerializedName("currency_dec_point")
    String currencyDecPoint;
    @SerializedName("currency_thousands_sep")
    String currencyThousandsSep;
    @SerializedName("round_down_less")
    double roundDownLess;
    @SerializedName("country_id")
    String countryId;
    @SerializedName("country_name")
    String countryName;
    @SerializedName("state_id")
    int stateId;
    @SerializedName("state_name")
    String stateName;
    @SerializedName("city_id")
    int cityId;
    @SerializedName("city_name")
    String cityName;
    @SerializedName("tax_name")
    String taxName;
    /**
     * Stored as a fraction: getTaxPercent multiplies it by 100, so 0.11 means 11 percent.
     */
    @SerializedName("tax_rate")
    double taxRate;

    /**
     * Tests the is_tax_11_12 value for exactly 1; getTaxPercent uses it to replace a nonzero
     * computed percentage with 12.
     */
    public boolean isTax1112() {
        return isTax1112 == 1;
    }

    public long getId() {
        return id;
    }

    public long getParentStoreId() {
        return parentStoreId;
    }

    public String getName() {
        return name;
    }

    public String getUrlId() {
        return urlId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getKioskLogoUrl() {
        return kioskLogoUrl;
    }

    public String getKioskBannerUrl() {
        return kioskBannerUrl;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    /**
     * Returns whole calendar days from today, in the device's default time zone, to the expiry
     * date, ignoring the time of day. An expiry ten days ahead gives 10, today gives 0, and
     * yesterday gives -1, so callers see negative values once the store has expired.
     */
    public int getExpiryLeftDays() {
        LocalDate.fromDateFields(expiryDate);

        LocalDate end = new LocalDate();
        // Days.daysBetween(start, end) is positive when end is later, so today is passed first and
        // the expiry date second to make future expiry positive.
        return Days.daysBetween(end, new LocalDate(expiryDate)).getDays();

    }

    public String getCurrencyId() {
        return currencyId;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public int getCurrencyDecDigit() {
        return currencyDecDigit;
    }

    public String getCurrencyDecPoint() {
        return currencyDecPoint;
    }

    public String getCurrencyThousandsSep() {
        return currencyThousandsSep;
    }

    /**
     * Backed by the currency_rounding field declared further down, next to the pass key fields.
     */
    public double getCurrencyRounding() {
        return currencyRounding;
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

    public String getTaxName() {
        return taxName;
    }

    public double getTaxRate() {
        return taxRate;
    }

    /**
     * Scales taxRate to a percentage, then overrides it when the is_tax_11_12 flag is on. Example:
     * taxRate 0.11 gives 11.0 with the flag off and 12 with it on; taxRate 0 stays 0 even with the
     * flag on, because the override needs tax > 0.
     */
    public double getTaxPercent() {
        double tax = taxRate * 100;
        if (tax > 0 && isTax1112()) tax = 12;
        return tax;
    }

    /**
     * Like the other boolean accessors, this is true only for the value 1; 0, 2 or a missing key
     * all read as false.
     */
    public boolean isPriceTaxIncluded() {
        return priceTaxIncluded == 1;
    }


    /**
     * Tax and service-charge options. The int ones are read as flags by the accessors above, and
     * the two rates are fractions like taxRate.
     */
    @SerializedName("price_tax_included")
    int priceTaxIncluded;
    @SerializedName("tax_before_disc")
    int taxBeforeDisc;
    @SerializedName("service_charge_rate")
    double serviceChargeRate;
    @SerializedName("shipping_taxable")
    int shippingTaxable;
    @SerializedName("service_charge_name")
    String service_charge_name;
    @SerializedName("tax_optional")
    int taxOptional;
    @SerializedName("service_charge_optional")
    int serviceChargeOptional;
    /**
     * True only when tax_before_disc is 1.
     */
    public boolean isTaxBeforeDisc() {
        return taxBeforeDisc == 1;
    }

    public double getServiceChargeRate() {
        return serviceChargeRate;
    }

    public boolean isShippingTaxable() {
        return shippingTaxable == 1;
    }

    /**
     * Same scaling as getTaxPercent but with no override: a rate of 0.05 gives 5.0.
     */
    public double getServiceChargePercent() {
        return serviceChargeRate * 100;
    }

    public String getServiceChargeName() {
        return service_charge_name;
    }

    public boolean isTaxOptional() {
        return taxOptional == 1;
    }

    public boolean isServiceChargeOptional() {
        return serviceChargeOptional == 1;
    }

    /**
     * The pass key and token getters return the JSON strings unchanged, or null when the key was
     * absent.
     */
    public String getPassKey() {
        return passKey;
    }

    public String getPassKeyDiscount() {
        return passKeyDiscount;
    }

    public String getPassKeyCustomer() {
        return passKeyCustomer;
    }

    public String getPassKeyUnpaid() {
        return passKeyUnpaid;
    }

    public String getSKey() {
        return sKey;
    }

    public String getSToken() {
        return sToken;
    }

    public String getRcToken() {
        return rcToken;
    }

    public String getRlToken() {
        return rlToken;
    }

    /**
     * Fraction or amount as sent by the server; getCurrencyRounding returns it with no scaling.
     */
    @SerializedName("currency_rounding")
    double currencyRounding;
    @SerializedName("pass_key")
    String passKey;
    @SerializedName("pass_key_discount")
    String passKeyDiscount;
    @SerializedName("pass_key_customer")
    String passKeyCustomer;
    @SerializedName("pass_key_unpaid")
    String passKeyUnpaid;
    @SerializedName("s_key")
    String sKey;
    @SerializedName("s_token")
    String sToken;
    @SerializedName("rc_token")
    String rcToken;
    @SerializedName("rl_token")
    String rlToken;
    /**
     * Flags that decide which actions ask for a pass key. Each is read by an isPassKeyFor...
     * accessor, and passKeyForCustomer is also returned raw by isPassKeyCustomer.
     */
    @SerializedName("pass_key_for_draft")
    int passKeyForDraft;
    @SerializedName("pass_key_for_draft_unpaid")
    int passKeyForDraftUnpaid;
    @SerializedName("pass_key_for_discount")
    int passKeyForDiscount;
    @SerializedName("pass_key_for_customer")
    int passKeyForCustomer;
    @SerializedName("receipt_disabled_reprint")
    int receiptDisabledReprint;
    @SerializedName("receipt_hide_combo_items")
    int receiptHideComboItems;
    @SerializedName("receipt_merge_qty")
    int receiptMergeQty;
    @SerializedName("hide_online_transactions")
    int hideOnlineTransactions;
    @SerializedName("disabled_continue_edit_item")
    int disabledContinueEditItem;
    @SerializedName("select_table_required")
    int selectTableRequired;
    @SerializedName("disallowed_pending_order")
    int disallowedPendingOrder;
    @SerializedName("receipt_print_number_items")
    int receiptPrintNumberItems;
    @SerializedName("receipt_print_item_notes")
    int receiptPrintItemNotes;
    @SerializedName("bill_before_meal")
    int billBeforeMeal;
    @SerializedName("kiosk_on_start_select_dine_in")
    int kioskOnStartSelectDineIn;
    @SerializedName("kiosk_on_start_select_table")
    int kioskOnStartSelectTable;
    @SerializedName("kiosk_on_start_input_total_guest")
    int kioskOnStartInputTotalGuest;
    @SerializedName("kiosk_on_start_input_customer")
    int kioskOnStartInputCustomer;
    @SerializedName("kiosk_on_start_input_initial")
    int kioskOnStartInputInitial;
    @SerializedName("kiosk_on_payment_input_customer")
    int kioskOnPaymentInputCustomer;
    @SerializedName("hide_stock")
    int hideStock;
    @SerializedName("order_no_reset_daily")
    int orderNoResetDaily;
    @SerializedName("disabled_draft_time")
    int disabledDraftTime;
    @SerializedName("always_pass_key")
    int alwaysPassKey;
    /**
     * Raw int from the payload; getPassKeyDelay applies no unit conversion.
     */
    @SerializedName("pass_key_delay")
    int passKeyDelay;
    @SerializedName("with_queue")
    int withQueue;
    @SerializedName("with_self_order")
    int withSelfOrder;
    @SerializedName("with_jurnal_id")
    int withJurnalId;
    @SerializedName("product_default_popular")
    int productDefaultPopular;
    @SerializedName("product_sort_by_sku")
    int productSortBySku;
    @SerializedName("show_collect")
    int showCollect;
    @SerializedName("receipt_compact")
    int receiptCompact;
    @SerializedName("sort_trans_desc")
    int sortTransDesc;
    @SerializedName("verify_product_serial")
    int verifyProductSerial;
    @SerializedName("deposit_activated")
    int depositActivated;
    @SerializedName("android_ps")
    int androidPS;
    @SerializedName("android_sm")
    int androidSM;
    /**
     * Sync intervals returned unchanged by their getters; a missing key gives 0, which callers
     * receive as is.
     */
    @SerializedName("sync_secs")
    int syncSecs;
    @SerializedName("sync_stock_secs")
    int syncStockSecs;
    @SerializedName("sync_self_order_secs")
    int syncSelfOrderSecs;
    @SerializedName("receipt_header")
    String receiptHeader;
    @SerializedName("receipt_footer")
    String receiptFooter;
    @SerializedName("with_shift")
    int withShift;
    @SerializedName("shift_start_cash")
    double shiftStartCash;
    /**
     * Only one input to isWithLPoint, which also requires the store to be neither freemium nor on
     * the basic plan.
     */
    @SerializedName("with_lpoint")
    int withLPoint;
    @SerializedName("food_delivery_with_service_charge")
    int foodDeliveryWithServiceCharge;
    /**
     * Loyalty point rules. The earn and redeem amounts are doubles returned by the getlPoint...
     * getters, and the valid customer type ids come as one comma-separated string.
     */
    @SerializedName("lpoint_earn_by_order_amount")
    int lPointEarnByOrderAmount;
    @SerializedName("lpoint_earn_multipliable")
    int lPointEarnMultipliable;
    @SerializedName("lpoint_earn_points")
    double lPointEarnPoints;
    @SerializedName("lpoint_earn_spend_amount")
    double lPointEarnSpendAmount;
    @SerializedName("lpoint_earn_selective")
    int lPointEarnSelective;
    @SerializedName("lpoint_redeem_amount")
    double lPointRedeemAmount;
    @SerializedName("lpoint_redeem_point")
    double lPointRedeemPoint;
    @SerializedName("lpoint_redeem_discount_rate")
    double lPointRedeemDiscountRate;
    /**
     * Split on commas by getlPointValidCustomerTypeIds; kept as a single string here.
     */
    @SerializedName("lpoint_valid_customer_type_ids")
    String lPointValidCustomerTypeIds;
    @SerializedName("food_delivery_with_tax")
    int foodDeliveryWithTax;
    @SerializedName("food_delivery_with_rounding")
    int foodDeliveryWithRounding;
    @SerializedName("price_service_charge_included")
    int serviceChargeIncluded;
    @SerializedName("pos_android_order_no_by_suffix")
    int orderNoBySuffix;
    /**
     * Drives plan gating: isHideOnlineTransactions, isWithShift, isWithLPoint, isRestoMode and
     * isTrackServer all consult isFreemium.
     */
    @SerializedName("pos_freemium")
    int posFreemium;
    /**
     * Compared by exact, case-sensitive match in isBasic ("B"), isPlanTypePro ("P") and
     * isPremiumTypePro ("F"); at most one of those can be true for a given value.
     */
    @SerializedName("plan_type_id")
    String plan_type_id;
    @SerializedName("pos_whitelabel")
    int pos_withLabel;
    @SerializedName("resto_mode")
    int restoMode;
    @SerializedName("resto_pessimistic_order")
    int restoPessimisticOrder;
    @SerializedName("disable_dine_in")
    int disableDineIn;
    @SerializedName("hide_closing_expected_amount")
    int hideClosingExpectedAmount;
    @SerializedName("hide_customer_list")
    int hideCustomerList;
    @SerializedName("disallowed_add_inex_type")
    int disallowedAddInExType;
    @SerializedName("disallow_sell_no_stock")
    int disallowSellNoStock;
    @SerializedName("verify_stock_kitchen")
    int verifyStockKitchen;
    /**
     * isTrackServer only checks that this string is non-empty; it is not parsed here.
     */
    @SerializedName("servers")
    String servers;
    @SerializedName("cashiers")
    String cashiers;
    @SerializedName("disable_print_check")
    int disablePrintCheck;
    @SerializedName("receipt_check_title_normal")
    int receiptCheckTitleNormal;
    @SerializedName("hide_order_no")
    int hideOrderNo;
    @SerializedName("service_charge_non_taxable")
    int serviceChargeNonTaxable;
    @SerializedName("take_away_no_service_charge")
    int takeAwayNoServiceCharge;
    @SerializedName("take_away_no_tax")
    int takeAwayNoTax;
    @SerializedName("pos_self_service")
    int posSelfService;
    @SerializedName("disable_reprint_open_drawer")
    int disableReprintOpenDrawer;
    @SerializedName("print_kitchen_normal_font")
    int printKitchenNormalFont;
    @SerializedName("cz_with_pin")
    int czWithPin;
    /**
     * Payment activation flags, each tested for 1 by its own accessor. Some Java field names
     * differ from their JSON keys, so match by the annotation when changing the payload.
     */
    @SerializedName("ovo_activated")
    int ovoActivated;
    @SerializedName("ovo_is_qris")
    int ovoIsQris;
    @SerializedName("tcash_activated")
    int tcashActivated;
    @SerializedName("gopay_activated")
    int gopayActivated;
    @SerializedName("shopeepay_activated")
    int shopeepayActivated;
    @SerializedName("dana_activated")
    int danaActivated;
    @SerializedName("netzme_activated")
    int olseraPayActivated;
    @SerializedName("jakpreneur_activated")
    int jakpreneurPayActivated;
    @SerializedName("credit_payment_disallowed")
    int creditPaymentDisallowed;
    @SerializedName("credit_payment_check_balance")
    int creditPaymentCheckBalance;
    @SerializedName("validate_dynamic_buy_price")
    int validateDynamicBuyPrice;
    @SerializedName("disallowed_custom_item")
    int disallowedCustomItem;
    @SerializedName("staff_only_view_today_trans")
    int staffOnlyViewTodayTrans;
    @SerializedName("cz_uname")
    String czUname;
    @SerializedName("apipay_token")
    String apipayToken;
    /**
     * Extra charge rates per payment method, returned as stored with no scaling, unlike taxRate
     * and serviceChargeRate.
     */
    @SerializedName("apipay_extra_charge_rate")
    double apipayExtraChargeRate;
    @SerializedName("cz_extra_charge_rate")
    double czExtraChargeRate;
    @SerializedName("ovo_extra_charge_rate")
    double ovoExtraChargeRate;
    @SerializedName("gopay_extra_charge_rate")
    double gopayExtraChargeRate;
    @SerializedName("gopay_client_key")
    String gopayClientKey;

    @SerializedName("shopeepay_extra_charge_rate")
    double shopeepayExtraChargeRate;

    @SerializedName("shopeepay_free_mdr_until")
    String shopeepayFreeMdrUntil;

    @SerializedName("dana_extra_charge_rate")
    double danaExtraChargeRate;

    @SerializedName("netzme_extra_charge_rate")
    double olseraPayExtraChargeRate;

    @SerializedName("jakpreneur_extra_charge_rate")
    double jakpreneurPayExtraChargeRate;

    @SerializedName("tcash_extra_charge_rate")
    double tcashExtraChargeRate;

    @SerializedName("tcash_socket_url")
    String tcashSocketUrl;

    @SerializedName("course_line_groups")
    String courseLineGroups;

    @SerializedName("is_qpon")
    int isQpon;

    /**
     * Nested object parsed by Gson; isHasNotifyTemplate checks that it has a non-empty list of WA
     * templates.
     */
    @SerializedName("notify_template")
    NotifyTemplate notifyTemplate;

    @SerializedName("ls_key")
    String localServerKey;
    @SerializedName("is_angkasapura")
    int isAngkasapura;

    @SerializedName("customer_display_facing_image_path")
    String customerDisplayFacingImagePath;

    @SerializedName("pos_pass_key_on_time")
    int isPosPassKeyOnTime;

    @SerializedName("is_cooler_city")
    boolean isCoolerCity;
    /**
     * Source for isCoolerCity().
     */
    @SerializedName("store_remark")
    String storeRemark;
    /**
     * Nested object read by isFreezeStore, which reads its statusAdded field directly.
     */
    @SerializedName("franchisee")
    Franchisee franchisee;

    @SerializedName("pos_hide_split_bill")
    int posHideSplitBill;

    @SerializedName("pos_hide_item_price")
    int posHideItemPrice;

    @SerializedName("pos_offline_sales")
    int posOfflineSales;

    @SerializedName("disable_backdate")
    int disableBackdate;

    /**
     * Read by isTax1112 and so by getTaxPercent.
     */
    @SerializedName("is_tax_11_12")
    int isTax1112;

    @SerializedName("show_comodity_combo_report_pos")
    int showComodityComboReportPos;

    /**
     * Parsed separately from the is_qpon flag; isQpon tests only the int flag, and getQponStore
     * returns this object, which may be null.
     */
    @SerializedName("qpon")
    QponStore qponStore;

    @SerializedName("pos_receive_orders_automatically")
    int posReceiveOrdersAutomatically;

    /**
     * Date, time and timezone arrive as plain strings and their getters return them unparsed.
     */
    @SerializedName("current_date")
    String currentDate;
    @SerializedName("current_time")
    String currentTime;
    @SerializedName("state_timezone")
    String stateTimezone;

    public String getQueuePrefix() {
        return queuePrefix;
    }

    public String getReceiptHeader() {
        return receiptHeader;
    }

    public String getReceiptFooter() {
        return receiptFooter;
    }

    public boolean isPassKeyForDraft() {
        return passKeyForDraft == 1;
    }

    public boolean isPassKeyForDraftUnpaid() {
        return passKeyForDraftUnpaid == 1;
    }

    public boolean isPassKeyForDiscount() {
        return passKeyForDiscount == 1;
    }

    public boolean isPassKeyForCustomer() {
        return passKeyForCustomer == 1;
    }

    public boolean isReceiptDisabledReprint() {
        return receiptDisabledReprint == 1;
    }

    public boolean isReceiptHideComboItems() {
        return receiptHideComboItems == 1;
    }

    public boolean isReceiptMergeQty() {
        return receiptMergeQty == 1;
    }

    /**
     * Also true for freemium stores, whatever hide_online_transactions says.
     */
    public boolean isHideOnlineTransactions() {
        return hideOnlineTransactions == 1 || isFreemium();
    }

    public boolean isDisabledContinueEditItem() {
        return disabledContinueEditItem == 1;
    }

    public boolean isSelectTableRequired() {
        return selectTableRequired == 1;
    }

    public boolean isDisallowedPendingOrder() {
        return disallowedPendingOrder == 1;
    }

    public boolean isReceiptPrintNumberItems() {
        return receiptPrintNumberItems == 1;
    }

    public boolean isReceiptPrintItemNotes() {
        return receiptPrintItemNotes == 1;
    }

    public boolean isBillBeforeMeal() {
        return billBeforeMeal == 1;
    }

    public boolean isKioskOnStartSelectDineIn() {
        return kioskOnStartSelectDineIn == 1;
    }

    public boolean isKioskOnStartSelectTable() {
        return kioskOnStartSelectTable == 1;
    }

    public boolean isKioskOnStartInputTotalGuest() {
        return kioskOnStartInputTotalGuest == 1;
    }

    public boolean isKioskOnStartInputCustomer() {
        return kioskOnStartInputCustomer == 1;
    }

    public boolean isKioskOnStartInputInitial() {
        return kioskOnStartInputInitial == 1;
    }

    public boolean isKioskOnPaymentInputCustomer() {
        return kioskOnPaymentInputCustomer == 1;
    }

    public boolean isHideStock() {
        return hideStock == 1;
    }

    public boolean isOrderNoResetDaily() {
        return orderNoResetDaily == 1;
    }

    public boolean isDisabledDraftTime() {
        return disabledDraftTime == 1;
    }

    public boolean isAlwaysPassKey() {
        return alwaysPassKey == 1;
    }

    /**
     * Raw delay value; 0 when the key is missing.
     */
    public int getPassKeyDelay() {
        return passKeyDelay;
    }

    public boolean isWithQueue() {
        return withQueue == 1;
    }

    public boolean isWithSelfOrder() {
        return withSelfOrder == 1;
    }

    public boolean isWithJurnalId() {
        return withJurnalId == 1;
    }

    public boolean isProductDefaultPopular() {
        return productDefaultPopular == 1;
    }

    public boolean isProductSortBySku() {
        return productSortBySku == 1;
    }

    public boolean isShowCollect() {
        return showCollect == 1;
    }

    public boolean isReceiptCompact() {
        return receiptCompact == 1;
    }

    public boolean isSortTransDesc() {
        return sortTransDesc == 1;
    }

    public boolean isVerifyProductSerial() {
        return verifyProductSerial == 1;
    }

    public boolean isDepositActivated() {
        return depositActivated == 1;
    }

    public int getSyncSelfOrderSecs() {
        return syncSelfOrderSecs;
    }

    /**
     * Freemium stores never get shifts, even with with_shift set to 1.
     */
    public boolean isWithShift() {
        return withShift == 1 && !isFreemium();
    }

    public double getShiftStartCash() {
        return shiftStartCash;
    }

    /**
     * Needs the flag on and a plan that is neither freemium nor basic ("B").
     */
    public boolean isWithLPoint() {
        return withLPoint == 1 && !isFreemium() && !isBasic();
    }

    public boolean isLPointEarnByOrderAmount() {
        return lPointEarnByOrderAmount == 1;
    }

    public boolean isLPointEarnMultipliable() {
        return lPointEarnMultipliable == 1;
    }

    public boolean isLPointEarnSelective() {
        return lPointEarnSelective == 1;
    }

    public boolean isFoodDeliverWithServiceCharge() {
        return foodDeliveryWithServiceCharge == 1;
    }

    public boolean isFoodDeliverWithTax() {
        return foodDeliveryWithTax == 1;
    }

    public boolean isFoodDeliverWithRounding() {
        return foodDeliveryWithRounding == 1;
    }

    public double getRoundDownLess() {
        return roundDownLess;
    }

    public int getPlaystoreVersion() {
        return androidPS;
    }

    public int getSunmiVersion() {
        return androidSM;
    }

    public double getlPointEarnPoints() {
        return lPointEarnPoints;
    }

    public double getlPointEarnSpendAmount() {
        return lPointEarnSpendAmount;
    }

    public double getlPointRedeemPoint() {
        return lPointRedeemPoint;
    }

    public double getlPointRedeemAmount() {
        return lPointRedeemAmount;
    }

    public double getlPointRedeemDiscountRate() {
        return lPointRedeemDiscountRate;
    }

    /**
     * Splits the stored list on commas with no trimming, so "3,7" gives ["3","7"] and "3, 7" gives
     * ["3"," 7"].
     */
    public String[] getlPointValidCustomerTypeIds() {
        // Null or empty input returns null rather than an empty array, so callers must null-check
        // the result.
        if (lPointValidCustomerTypeIds != null && lPointValidCustomerTypeIds.length() != 0) {
            return TextUtils.split(lPointValidCustomerTypeIds, ",");
        }
        return null;
    }

    /**
     * True only when pos_freemium is 1; several other accessors AND in its negation.
     */
    public boolean isFreemium() {
        return posFreemium == 1;
    }
    /**
     * Exact match on "B"; a null plan_type_id gives false.
     */
    public boolean isBasic() {
        return plan_type_id != null && plan_type_id.equals("B");
    }

    /**
     * The gated form: restaurant mode counts only on a plan that is neither freemium nor basic.
     */
    public boolean isRestoMode() {
        return restoMode == 1 && !isFreemium() && !isBasic();
    }

    /**
     * The raw flag with no plan check; use this where the plan should not matter.
     */
    public boolean isRestoModeOnly() {
        return restoMode == 1;
    }

    /**
     * True when restaurant mode is set on a basic plan, the case isRestoMode rejects.
     */
    public boolean isRestoModeBasic() {
        return restoMode == 1 && isBasic();
    }

    public boolean isRestoPessimisticOrder() {
        return restoPessimisticOrder == 1;
    }

    public boolean isDisabledDineIn() {
        return disableDineIn == 1;
    }

    public boolean isHideClosingExpectedAmount() {
        return hideClosingExpectedAmount == 1;
    }

    public boolean isHideCustomerList() {
        return hideCustomerList == 1;
    }

    public boolean isDisallowedAddInExType() {
        return disallowedAddInExType == 1;
    }

    /**
     * Tests for 0 instead of 1, so selling without stock is allowed only when
     * disallow_sell_no_stock is 0 or missing; any nonzero value blocks it.
     */
    public boolean isAllowSellNoStock() {
        return disallowSellNoStock == 0;
    }

    public boolean isVerifyStockKitchen() {
        return verifyStockKitchen == 1;
    }

    /**
     * Needs a non-empty servers string and a non-freemium store; the list's contents are not
     * checked.
     */
    public boolean isTrackServer() {
        return servers != null && servers.length() > 0 && !isFreemium();
    }

    public boolean isDisablePrintCheck() {
        return disablePrintCheck == 1;
    }

    public boolean isReceiptCheckTitleNormal() {
        return receiptCheckTitleNormal == 1;
    }

    public boolean isHideOrderNo() {
        return hideOrderNo == 1;
    }

    public boolean isServiceChargeNonTaxable() {
        return serviceChargeNonTaxable == 1;
    }

    public boolean isTakeAwayNoServiceCharge() {
        return takeAwayNoServiceCharge == 1;
    }

    public boolean isTakeAwayNoTax() {
        return takeAwayNoTax == 1;
    }

    public boolean isPOSSelfService() {
        return posSelfService == 1;
    }

    public boolean isDisableReprintOpenDrawer() {
        return disableReprintOpenDrawer == 1;
    }

    public boolean isPrintKitchenNormalFont() {
        return printKitchenNormalFont == 1;
    }

    public boolean isCzWithPin() {
        return czWithPin == 1;
    }

    public boolean isOvoActivated() {
        return ovoActivated == 1;
    }

    public boolean isOvoQris() {
        return ovoIsQris == 1;
    }

    public boolean isTCashActivated() {
        return tcashActivated == 1;
    }

    public boolean isGopayActivated() {
        return gopayActivated == 1;
    }

    public boolean isShopeepayActivated() {
        return shopeepayActivated == 1;
    }

    public boolean isDanaActivated() {
        return danaActivated == 1;
    }

    /**
     * The one-line flag accessors follow the same rule as the rest: true only for the value 1.
     */
    public boolean isOlseraPayActivated() { return olseraPayActivated == 1; }

    public boolean isJakpreneurPayActivated() { return jakpreneurPayActivated == 1; }

    public boolean isCreditPaymentDisallowed() { return creditPaymentDisallowed == 1; }

    public boolean isCreditPaymentCheckBalance() { return creditPaymentCheckBalance == 1; }

    public boolean isValidateDynamicBuyPrice() { return validateDynamicBuyPrice == 1; }

    public boolean isDiallowedCustomItem() { return disallowedCustomItem == 1; }

    public boolean isStaffViewOnlyTodayTrans() { return staffOnlyViewTodayTrans == 1; }

    public String getServers() {
        return servers;
    }

    public String getCashiers() {
        return cashiers;
    }

    public int getSyncSecs() {
        return syncSecs;
    }

    public int getSyncStockSecs() {
        return syncStockSecs;
    }

    public boolean isOrderNoBySuffix() {
        return orderNoBySuffix == 1;
    }

    public String getFLastOrderNo() {
        return fLastOrderNo;
    }

    public long getLastOrderNo() {
        return lastOrderNo;
    }

    public long getLastReturnNo() {
        return lastReturnNo;
    }

    /**
     * Sets the numeric and formatted last order number together so the two stay in step; both
     * values are taken as given, with no check that they agree.
     */
    public void setLastOrderNo(long lastOrderNo, String fLastOrderNo) {
        this.lastOrderNo = lastOrderNo;
        this.fLastOrderNo = fLastOrderNo;
    }

    /**
     * Replaces the last return number; there is no formatted counterpart as there is for orders.
     */
    public void setLastReturnNo(long lastReturnNo) {
        this.lastReturnNo = lastReturnNo;
    }

    public String getApipayToken() {
        return apipayToken;
    }

    public double getApipayExtraChargeRate() {
        return apipayExtraChargeRate;
    }

    public String getCzUsername() {
        return czUname;
    }

    public double getCzExtraChargeRate() { return czExtraChargeRate; }

    public double getOvoExtraChargeRate() { return ovoExtraChargeRate; }

    public double getGopayExtraChargeRate() { return gopayExtraChargeRate; }

    public double getShopeepayExtraChargeRate() { return shopeepayExtraChargeRate; }

    public String getShopeepayFreeMdrUntil() { return shopeepayFreeMdrUntil; }

    public double getDanaExtraChargeRate() { return danaExtraChargeRate; }

    public double getOlseraPayExtraChargeRate() { return olseraPayExtraChargeRate; }

    public double getJakpreneurPayExtraChargeRate() { return jakpreneurPayExtraChargeRate; }

    public String getGopayClientKey() { return gopayClientKey; }

    public double getTCashExtraChargeRate() { return tcashExtraChargeRate; }

    public String getTCashSocketUrl() { return tcashSocketUrl; }

    public String getCourseLineGroups() {
        return courseLineGroups;
    }

    public String getLocalServerKey() {
        return localServerKey;
    }

    /**
     * Returns the raw int, not a boolean, so callers compare the value themselves.
     */
    public int isAngkasapura() {
        return isAngkasapura;
    }

    /**
     * Returns the raw pass_key_for_customer value, the same field isPassKeyForCustomer compares
     * with 1.
     */
    public int isPassKeyCustomer() {
        return passKeyForCustomer;
    }

    public String getCustomerDisplayFacingImagePath() {
        return customerDisplayFacingImagePath;
    }

    /**
     * Raw int from pos_pass_key_on_time; no flag test is applied here.
     */
    public int getIsPosPassKeyOnTime() {
        return isPosPassKeyOnTime;
    }

    public Franchisee getFranchisee() {
        return franchisee;
    }

    /**
     * False when there is no franchisee or no statusAdded; otherwise true only for an exact,
     * case-sensitive "F".
     */
    public boolean isFreezeStore() {
        if (franchisee != null && franchisee.statusAdded != null) {
            return franchisee.statusAdded.equals("F");
        }

        return false;
    }


    public boolean isPosHideSplitBill() {
        return posHideSplitBill == 1;
    }

    public boolean isPosHideItemPrice() {
        return posHideItemPrice == 1;
    }


    /**
     * Backed by the price_service_charge_included key; true only for 1.
     */
    public boolean isServiceChargeIncluded() { return serviceChargeIncluded == 1;}

    public boolean isDisableBackdate(){
        return disableBackdate == 1;
    }

    public boolean isOfflineSales() {
        return posOfflineSales == 1;
    }

    /**
     * Reads the is_qpon int only; a store can have a qponStore object while this returns false.
     */
    public boolean isQpon() {
        return isQpon == 1;
    }

    public boolean isReceiveOrdersAutomatically() {
        return posReceiveOrdersAutomatically == 1;
    }

    /**
     * Timezone name as sent by the server; nothing here parses or validates it.
     */
    public String getStateTimezone() {
        return stateTimezone;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public boolean isWithLabel(){
        return pos_withLabel == 0;
    }

    /**
     * Needs all three: a template object, a non-null WA template list, and at least one entry.
     * Short-circuiting stops before getWaTemplates when the template is null.
     */
    public boolean isHasNotifyTemplate() {
        return notifyTemplate != null && notifyTemplate.getWaTemplates() != null && notifyTemplate.getWaTemplates().size() > 0;
    }

    public NotifyTemplate getNotifyTemplate(){
        return notifyTemplate;
    }

    public boolean isShowComodityComboReportPos(){
        return showComodityComboReportPos == 1;
    }

    /**
     * Exact match on "P"; null gives false.
     */
    public boolean isPlanTypePro() {
        return plan_type_id != null && plan_type_id.equals("P");
    }
    /**
     * Exact match on "F" in plan_type_id, separate from the franchisee statusAdded "F" that
     * isFreezeStore checks.
     */
    public boolean isPremiumTypePro() {
        return plan_type_id != null && plan_type_id.equals("F");
    }
    /**
     * Returns the nested qpon object, or null when the payload had no qpon key.
     */
    public QponStore getQponStore() {
        return qponStore;
    }
}
