package com.galnorex.pos.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.Settings;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.galnorex.pos.R;
import com.galnorex.pos.model.CourseLineDTO;
import com.galnorex.pos.model.DiscountVoucherExtra;
import com.galnorex.pos.model.SalesOrderItemCustom;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.ThemeColor;
import com.galnorex.pos.model.db.CreditPayment;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;
import com.galnorex.pos.model.db.SalesReturnItem;

import io.realm.RealmList;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Static helpers shared by the screens, adapters and printer drivers: receipt columns, queue
 * numbers, logos, dates, money, keyboard, permissions and JSON conversion.
 */
public class Helper {

    /**
     * Order numbers are the 4-character station, the yyMMdd date and the 8-digit counter, so the
     * counter starts at this index.
     */
    private static final int ORDER_NO_COUNTER_START = 10;
    private static final int STATION_LENGTH = 4;
    private static final String REALM_KEY_SECRET = "com.galnorex.pos/realm/v1";

    // ---------------------------------------------------------------- receipt columns

    /**
     * Left-aligns text in a column of the given width by adding spaces on the right. Text that is
     * already wider is returned whole; callers cut names themselves. Null prints as "".
     */
    public static String paddingRight(String text, int width) {
        String s = text == null ? "" : text;
        StringBuilder sb = new StringBuilder(s);
        while (sb.length() < width) sb.append(' ');
        return sb.toString();
    }

    /**
     * Right-aligns text in a column of the given width by adding spaces on the left. Text that is
     * already wider is returned whole. Null prints as "".
     */
    public static String paddingLeft(String text, int width) {
        String s = text == null ? "" : text;
        StringBuilder sb = new StringBuilder();
        for (int i = s.length(); i < width; i++) sb.append(' ');
        return sb.append(s).toString();
    }

    // ---------------------------------------------------------------- queue numbers

    /**
     * The counter part of an order number: the digits after the station and date, or for a short
     * number its trailing digits. -1 when there is none.
     */
    private static long queueCounter(String orderNo) {
        if (orderNo == null) return -1;
        String s = orderNo.length() > ORDER_NO_COUNTER_START ? orderNo.substring(ORDER_NO_COUNTER_START) : orderNo;
        int start = s.length();
        while (start > 0 && Character.isDigit(s.charAt(start - 1))) start--;
        String digits = s.substring(start);
        if (digits.length() == 0) return -1;
        if (digits.length() > 18) digits = digits.substring(digits.length() - 18);
        return Long.parseLong(digits);
    }

    private static String queuePrefix(Store store) {
        return store != null && store.getQueuePrefix() != null ? store.getQueuePrefix() : "";
    }

    /**
     * The order's counter without leading zeros, e.g. "46" for ...00000046. Empty when the order
     * has no number yet.
     */
    public static String getQueueNoCustom(Store store, String orderNo) {
        long n = queueCounter(orderNo);
        return n < 0 ? "" : String.valueOf(n);
    }

    /**
     * [Q*] form: the store's queue prefix and the last three digits of the counter, e.g. "A046".
     */
    public static String getQueueNoCustomMasking(Store store, String orderNo) {
        long n = queueCounter(orderNo);
        return n < 0 ? "" : String.format(Locale.US, "%s%03d", queuePrefix(store), n % 1000);
    }

    /**
     * [Q2D] form: the prefix and the counter reset every hundred, two digits, so 98, 99, 00, 01.
     */
    public static String getQueueNoCustomMaskingAndReset(Store store, String orderNo) {
        long n = queueCounter(orderNo);
        return n < 0 ? "" : String.format(Locale.US, "%s%02d", queuePrefix(store), n % 100);
    }

    /**
     * The [Q2D] form for the queue-reset test page, whose numbers are built from a typed prefix
     * and a running number.
     */
    public static String getQueueNoMaskingAndResetTestPrint(Store store, String orderNo) {
        return getQueueNoCustomMaskingAndReset(store, orderNo);
    }

    public static String getQueueNo(Store store, SalesOrder order) {
        return getQueueNoCustom(store, order == null ? null : order.getOrderNo());
    }

    public static String getQueueNoMasking(Store store, SalesOrder order) {
        return getQueueNoCustomMasking(store, order == null ? null : order.getOrderNo());
    }

    public static String getQueueNoMaskingAndReset(Store store, SalesOrder order) {
        return getQueueNoCustomMaskingAndReset(store, order == null ? null : order.getOrderNo());
    }

    /**
     * The 4-character station code that starts order, return and shift numbers: the first four
     * characters of the device station, or the last four when the store numbers by suffix.
     * Shorter codes are padded with leading zeros.
     */
    public static String getStation(String deviceStation, boolean isOrderNoBySuffix) {
        String s = deviceStation == null ? "" : deviceStation.replaceAll("[^A-Za-z0-9]", "").toUpperCase(Locale.US);
        if (s.length() > STATION_LENGTH) {
            s = isOrderNoBySuffix ? s.substring(s.length() - STATION_LENGTH) : s.substring(0, STATION_LENGTH);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = s.length(); i < STATION_LENGTH; i++) sb.append('0');
        return sb.append(s).toString();
    }

    // ---------------------------------------------------------------- logos and bitmaps

    /**
     * The store logo saved by the settings screen as logo_<storeId>.png in the app's "logo"
     * folder, or null when none has been saved.
     */
    public static Bitmap getLogoBitmap(Context context, long storeId) {
        File file = new File(context.getDir("logo", Context.MODE_PRIVATE), String.format(Locale.US, "logo_%d.png", storeId));
        if (!file.exists()) return null;
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * The store logo scaled to the given width in dots, keeping its aspect ratio. Null when no
     * logo is saved.
     */
    public static Bitmap getLogoBitmapForReceipt(Context context, long storeId, double width) {
        Bitmap logo = getLogoBitmap(context, storeId);
        if (logo == null || width <= 0 || logo.getWidth() <= 0) return logo;
        int w = (int) width;
        int h = Math.max(1, (int) Math.round(logo.getHeight() * (width / logo.getWidth())));
        return Bitmap.createScaledBitmap(logo, w, h, true);
    }

    /**
     * ESC/POS raster image (GS v 0): one bit per dot, dark where the pixel is opaque and its
     * luminance is below half.
     */
    public static byte[] decodeBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int bytesPerRow = (width + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x1D);
        out.write(0x76);
        out.write(0x30);
        out.write(0x00);
        out.write(bytesPerRow & 0xFF);
        out.write((bytesPerRow >> 8) & 0xFF);
        out.write(height & 0xFF);
        out.write((height >> 8) & 0xFF);
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int b = 0; b < bytesPerRow; b++) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = b * 8 + bit;
                    if (x < width && isDark(row[x])) value |= 0x80 >> bit;
                }
                out.write(value);
            }
        }
        return out.toByteArray();
    }

    /**
     * Raster bytes of a QR code bitmap, in the same GS v 0 form as decodeBitmap.
     */
    public static byte[] decodeBitmapQrCode(Bitmap bitmap) {
        return decodeBitmap(bitmap);
    }

    /**
     * Printer bytes of a bitmap, in the same GS v 0 form as decodeBitmap.
     */
    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        return decodeBitmap(bitmap);
    }

    private static boolean isDark(int pixel) {
        if (Color.alpha(pixel) < 128) return false;
        int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
        return luminance < 128;
    }

    // ---------------------------------------------------------------- order items

    private static String extraString(String extra, String key) {
        if (extra == null || extra.length() == 0) return null;
        try {
            JsonObject jo = (JsonObject) new JsonParser().parse(extra);
            if (jo.has(key) && !jo.get(key).isJsonNull()) return jo.get(key).getAsString();
        } catch (Exception ignore) {
        }
        return null;
    }

    private static String discountName(String extra) {
        String name = extraString(extra, "discount_voucher_name");
        return name != null && name.length() > 0 ? name : "Disc.";
    }

    /**
     * The voucher name kept in the line's extra, or "Disc." for a discount without one.
     */
    public static String getOrderItemDiscountName(SalesOrderItem item) {
        return discountName(item.getExtra());
    }

    public static String getOrderItemDiscountName(SalesReturnItem item) {
        return discountName(item.getExtra());
    }

    public static String getOrderItemDiscountNameCustom(SalesOrderItemCustom item) {
        return discountName(item.getExtra());
    }

    /**
     * The voucher name kept in the line's extra, or "".
     */
    public static String getOrderItemDiscountNameOrEmpty(SalesOrderItem item) {
        String name = extraString(item.getExtra(), "discount_voucher_name");
        return name == null ? "" : name;
    }

    /**
     * A detached copy of an order line with the same field values. The copy has its own product
     * and add-on lists holding the same entries.
     */
    public static SalesOrderItem cloneSalesOrderItemFromRealmObject(SalesOrderItem src) {
        SalesOrderItem item = new SalesOrderItem();
        item.setId(src.getId());
        item.setDbId(src.getDbId());
        item.setStoreId(src.getStoreId());
        item.setProductGroupId(src.getProductGroupId());
        item.setProductId(src.getProductId());
        item.setProductVariantId(src.getProductVariantId());
        item.setProductComboId(src.getProductComboId());
        item.setItemName(src.getItemName());
        item.setItemVariantName(src.getItemVariantName());
        item.setItemPhotoUrl(src.getItemPhotoUrl());
        item.setSerialNo(src.getSerialNo());
        item.setOriginalPrice(src.getOriginalPrice());
        item.setPrice(src.getPrice());
        item.setAddOnPrice(src.getAddOnPrice());
        item.setWeight(src.getWeight());
        item.setQty(src.getQty());
        item.setDiscountRate(src.getDiscountRate());
        item.setDiscountAmount(src.getDiscountAmount());
        item.setAmount(src.getAmount());
        item.setTotalWeight(src.getTotalWeight());
        item.setLoyaltyPoints(src.getLoyaltyPoints());
        item.setTotalLoyaltyPoints(src.getTotalLoyaltyPoints());
        item.setRefundedQty(src.getRefundedQty());
        item.setNotes(src.getNotes(), src.isTakeAway());
        item.setExtra(src.getExtra());
        item.setDeleted(src.isDeleted());
        item.setCreatedAt(src.getCreatedAt());
        item.setUpdatedAt(src.getUpdatedAt());
        if (src.getOrderItemProducts() != null) {
            RealmList<SalesOrderItemProduct> products = new RealmList<>();
            products.addAll(src.getOrderItemProducts());
            item.setOrderItemProducts(products);
        }
        if (src.getOrderItemAddOns() != null) {
            RealmList<SalesOrderItemAddOn> addOns = new RealmList<>();
            addOns.addAll(src.getOrderItemAddOns());
            item.setOrderItemAddOns(addOns);
        }
        return item;
    }

    /**
     * Whether a voucher may be used for the order type named in the order's remark. Without an
     * extra, or for a remark naming no order type, the voucher is valid.
     */
    public static boolean validationRemarkVoucher(DiscountVoucherExtra extra, String remark) {
        if (extra == null || remark == null) return true;
        String r = remark.toUpperCase(Locale.US);
        if (r.contains("DINE-IN")) return extra.isUseDineIn();
        if (r.contains("TAKE-AWAY") || r.contains("SELF-PICKUP")) return extra.isUseTakeAway();
        if (r.contains("RESERVATION")) return extra.isUseReservation();
        if (r.contains("DELIVERY") || r.contains("GOFOOD") || r.contains("GRABFOOD")
                || r.contains("SHOPEEFOOD") || r.contains("TRAVELOKA-EATS")) return extra.isUseDelivery();
        return true;
    }

    // ---------------------------------------------------------------- printers

    /**
     * The first printer marked for the cashier, or null.
     */
    public static Printer getCashierPrinter(List<Printer> printers) {
        if (printers == null) return null;
        for (Printer printer : printers) {
            if (printer.isForCashier()) return printer;
        }
        return null;
    }

    /**
     * True when at least one printer of the chosen kinds exists and every one of them carries the
     * tag in its name. withCashier picks the cashier printers, withOthers the other (kitchen)
     * printers.
     */
    public static boolean validationTagAllPrinter(List<Printer> printers, boolean withCashier, boolean withOthers, String tag) {
        if (printers == null || tag == null) return false;
        int checked = 0;
        for (Printer printer : printers) {
            boolean cashier = printer.isForCashier();
            if ((cashier && !withCashier) || (!cashier && !withOthers)) continue;
            checked++;
            if (printer.getName() == null || !printer.getName().contains(tag)) return false;
        }
        return checked > 0;
    }

    // ---------------------------------------------------------------- dates

    /**
     * Now, formatted with the pattern and read back, so "dd/MM/yyyy" gives today at midnight.
     */
    public static Date getDate(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        Date now = new Date();
        try {
            return sdf.parse(sdf.format(now));
        } catch (Exception e) {
            return now;
        }
    }

    /**
     * The device's local date and time as yyyy-MM-dd'T'HH:mm:ss.
     */
    public static String getLocalDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * Rewrites a date string from one pattern to another. A value that does not match the source
     * pattern is returned unchanged.
     */
    public static String changeFormat(String value, String fromPattern, String toPattern) {
        if (value == null) return null;
        try {
            Date date = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(value);
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(date);
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Whether both dates fall on the same local calendar day; false when either is null.
     */
    public static boolean isSameDay(Date a, Date b) {
        if (a == null || b == null) return false;
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Elapsed time between two instants as HH:mm, e.g. "01:25". A null or later start gives
     * "00:00".
     */
    public static String getHoursMinutesDiff(Date from, Date to) {
        long minutes = from == null || to == null ? 0 : Math.max(0, (to.getTime() - from.getTime()) / 60000);
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    /**
     * Whether the device takes its time from the network.
     */
    public static boolean isTimeAutomatic(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
    }

    // ---------------------------------------------------------------- money

    /**
     * Rounds to the nearest multiple of unit, halves away from zero: (1234.5, 1.0) gives 1235.
     */
    public static double rounded(double value, double unit) {
        if (unit <= 0) return value;
        return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(unit), 0, RoundingMode.HALF_UP)
                .multiply(BigDecimal.valueOf(unit)).doubleValue();
    }

    /**
     * Rounds to a whole number, halves away from zero: 2199.9996 gives 2200.
     */
    public static double bigDecimalToRounded(double value) {
        return BigDecimal.valueOf(value).setScale(0, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Indonesian grouping without a symbol: 1234567 gives "1.234.567".
     */
    public static String toRupiah(double value) {
        NumberFormat nf = NumberFormat.getInstance(new Locale("id", "ID"));
        nf.setMaximumFractionDigits(0);
        return nf.format(value);
    }

    // ---------------------------------------------------------------- device, keyboard, views

    /**
     * The device's Android id. Where the system gives none, a random id made once and kept in the
     * app's preferences.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && id.length() > 0) return id;
        SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    /**
     * The first two characters of a name, upper-cased, for initials badges.
     */
    public static String getFirstTwoChars(String name) {
        if (name == null) return "";
        String s = name.trim();
        return s.substring(0, Math.min(2, s.length())).toUpperCase(Locale.getDefault());
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        hideSoftKeyboardFrom(activity, view);
    }

    public static void hideSoftKeyboardFrom(Context context, View view) {
        if (context == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        if (view != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        else imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static boolean isKeyboardActive(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.isAcceptingText();
    }

    /**
     * True when the permission is granted; otherwise asks for it with the request code and returns
     * false, so the answer comes to the activity's onRequestPermissionsResult.
     */
    public static boolean checkAndroidPermission(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) return true;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    /**
     * As above, with the answer going to the fragment.
     */
    public static boolean checkAndroidPermission(Activity activity, Fragment fragment, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) return true;
        fragment.requestPermissions(new String[]{permission}, requestCode);
        return false;
    }

    /**
     * A drawable's resource id by name, 0 when there is none.
     */
    public static int getResourceID(String name, String type, Context context) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Sizes a ListView inside a scrolling page to the full height of its rows, so it shows every
     * row. False when the list has no adapter.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return false;
        int width = View.MeasureSpec.makeMeasureSpec(Math.max(0, listView.getWidth()),
                listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
        listView.requestLayout();
        return true;
    }

    public static boolean isEmailAddress(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The 64-byte key of the encrypted local database: SHA-512 of the app's fixed secret, so it is
     * the same on every start.
     */
    public static byte[] getRealmKey() {
        try {
            return MessageDigest.getInstance("SHA-512").digest(REALM_KEY_SECRET.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- kiosk themes

    private static final String[] KIOSK_THEME_NAMES = {
            "Blue", "Indigo", "Purple", "Pink", "Red", "Orange", "Amber", "Green", "Teal", "Brown", "Blue Grey"
    };
    private static final int[] KIOSK_THEME_COLORS = {
            0xff2196f3, 0xff3f51b5, 0xff9c27b0, 0xffe91e63, 0xfff44336, 0xffff9800, 0xffffc107,
            0xff4caf50, 0xff009688, 0xff795548, 0xff607d8b
    };

    public static ThemeColor[] getKioskThemeColors() {
        ThemeColor[] colors = new ThemeColor[KIOSK_THEME_NAMES.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = new ThemeColor(KIOSK_THEME_NAMES[i], KIOSK_THEME_COLORS[i]);
        }
        return colors;
    }

    /**
     * The kiosk theme with that name; the first theme for an unknown or empty name.
     */
    public static ThemeColor getKioskThemeColor(Context context, String name) {
        ThemeColor[] colors = getKioskThemeColors();
        for (ThemeColor color : colors) {
            if (color.getName().equalsIgnoreCase(name)) return color;
        }
        return colors[0];
    }

    // ---------------------------------------------------------------- JSON

    private static Gson orderGson() {
        return new GsonBuilder()
                .registerTypeAdapter(SalesOrder.class, new SalesOrderSerializer())
                .registerTypeAdapter(SalesOrderItem.class, new SalesOrderItemSerializer())
                .registerTypeAdapter(SalesOrderItemProduct.class, new SalesOrderItemProductSerializer())
                .registerTypeAdapter(SalesOrderItemAddOn.class, new SalesOrderItemAddOnSerializer())
                .registerTypeAdapter(CreditPayment.class, new CreditPaymentSerializer())
                .create();
    }

    public static JsonObject convertSalesOrderToJson(SalesOrder order) {
        return orderGson().toJsonTree(order, SalesOrder.class).getAsJsonObject();
    }

    public static JsonObject convertSalesOrderItemToJson(SalesOrderItem item) {
        return orderGson().toJsonTree(item, SalesOrderItem.class).getAsJsonObject();
    }

    /**
     * The course lines as the JSON array kept under "course_lines" in an order's extra.
     */
    public static JsonArray convertCourseLineToJson(List<CourseLineDTO> courseLines) {
        return new Gson().toJsonTree(courseLines, new TypeToken<List<CourseLineDTO>>() {
        }.getType()).getAsJsonArray();
    }

    // ---------------------------------------------------------------- WhatsApp receipt

    /**
     * The receipt text sent by WhatsApp: the same lines as the share preview, with WhatsApp's
     * *bold* marks on the store name and the totals.
     */
    public static String sendReceiptWaShareOrder(Context context, Store store, SalesOrder order, String phoneNumber) {
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        String cur = order.getCurrencySymbol() == null ? "" : order.getCurrencySymbol();
        StringBuilder sb = new StringBuilder();
        if (store != null && store.getName() != null) sb.append('*').append(store.getName()).append("*\n");
        if (order.getOrderNo() != null && order.getOrderNo().length() > 0) sb.append(order.getOrderNo()).append('\n');
        if (order.getOrderTime() != null) {
            sb.append(new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault()).format(order.getOrderTime())).append('\n');
        }
        sb.append('\n');

        double totalDiscount = order.getDiscountAmount();
        for (SalesOrderItem item : order.getActiveOrderItems()) {
            if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                sb.append(String.format("%s - %s", item.getItemName(), item.getItemVariantName()));
            } else {
                sb.append(item.getItemName());
            }
            sb.append('\n');
            sb.append(String.format("%s %s x %s = %s %s", cur, nf.format(item.getPrice()), nf.format(item.getQty()), cur, nf.format(item.getAmount()))).append('\n');
            if (item.getDiscountAmount() > 0) {
                totalDiscount += item.getDiscountAmount();
                sb.append(String.format("Disc. - %s %s {%s}", cur, nf.format(item.getDiscountAmount()), getOrderItemDiscountNameOrEmpty(item))).append('\n');
            }
            if (item.getNotes() != null && item.getNotes().length() > 0) {
                sb.append(String.format("%s : %s", context.getString(R.string.notes), item.getFNotes())).append('\n');
            }
        }
        sb.append('\n');
        appendTotal(sb, context.getString(R.string.subtotal), cur, nf, order.getOrderAmount());
        appendTotal(sb, context.getString(R.string.discount), cur, nf, totalDiscount);
        appendTotal(sb, context.getString(R.string.service_charge), cur, nf, order.getServiceChargeAmount());
        appendTotal(sb, context.getString(R.string.shipping), cur, nf, order.getShippingCost());
        appendTotal(sb, context.getString(R.string.tax), cur, nf, order.getTaxAmount());
        if (order.getRoundedAmount() > 0) {
            appendTotal(sb, context.getString(R.string.rounding), cur, nf, order.getRoundedAmount() * -1);
        }
        appendTotal(sb, context.getString(R.string.grand_total), cur, nf, order.getTotalAmount());
        return sb.toString();
    }

    private static void appendTotal(StringBuilder sb, String label, String cur, NumberFormat nf, double amount) {
        if (amount == 0) return;
        sb.append(String.format("*%s : %s %s*", label, cur, nf.format(amount))).append('\n');
    }
}
