package com.galnorex.pos;

import android.text.TextUtils;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.kyleduo.switchbutton.SwitchButton;
import com.galnorex.pos.adapter.PaymentModeAdapter;
import com.galnorex.pos.adapter.ThemeColorAdapter;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.ThemeColor;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.MPOS;
import com.galnorex.pos.model.db.PaymentMode;
import com.galnorex.pos.model.db.ProductGroup;
import com.galnorex.pos.model.db.RestoLayout;
import com.galnorex.pos.model.db.RestoLayoutItem;
import com.galnorex.pos.model.db.StoreInfo;
import com.galnorex.pos.utils.GlobalVars;
import com.galnorex.pos.utils.Helper;
import com.elvetra.XminPrinterManager;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.obnovia.XcPrinterManager;

import io.realm.Realm;
import io.realm.RealmResults;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen that shows one dialog per store setting and writes the chosen value to Realm
 * through DataAccess, then calls refreshData(). mStoreInfo is replaced by each update's return
 * value, so later updates build on the latest record.
 */
public class SettingFragment extends Fragment implements XcPrinterManager.PrinterManagerListener, XminPrinterManager.PrinterManagerListener {
    private PaymentMode[] mCardPaymentModes;

    private String[] mKioskRestoTables;
    private ThemeColor[] mKioskThemeColors;
    private String mKioskThemeColorName, mKioskTableNo, mKioskProductGroupIds, mKioskPaymentModeIds;
    private List<ProductGroup> mKioskProductGroups = new ArrayList<>();
    private List<PaymentMode> mKioskPaymentModes = new ArrayList<>();
    private boolean mKioskIsActivated;
    private StoreInfo mStoreInfo;
    private Realm realm;

    private void showCardPaymentModes(final MPOS mpos) {
        final PaymentModeAdapter adapter = new PaymentModeAdapter(requireActivity(), mCardPaymentModes);
        MaterialDialog dialog = new MaterialDialog.Builder(requireActivity())
                .title(R.string.payment_type)
                .negativeText(android.R.string.cancel)
                .adapter(adapter, null).show();
        // The click callback is attached after show() so that it can capture the dialog and
        // dismiss it. The list callback passed to the builder is null because the adapter handles
        // clicks itself.
        adapter.setCallback(index -> {
            // The index refers to mCardPaymentModes, the same array the adapter was built from, so
            // that array must not change while the dialog is open.
            PaymentMode paymentMode = mCardPaymentModes[index];
            DataAccess.updateMPOS(realm, mpos, paymentMode.getId(), paymentMode.getName());
            refreshData();
            dialog.dismiss();
        });
    }

    private void showLocalServer() {
        MaterialDialog dialog = new MaterialDialog.Builder(requireActivity())
                .title(R.string.local_server)
                .customView(R.layout.dialog_setting_local_server, true)
                .positiveText(R.string.confirm)
                .negativeText(android.R.string.cancel)
                .onPositive((dialog1, which) -> {
                    MaterialEditText edtIP = dialog1.getCustomView().findViewById(R.id.edtIPAddress);
                    SwitchButton swtActivate = dialog1.getCustomView().findViewById(R.id.swtActivate);
                    mStoreInfo = DataAccess.updateLocalServerSettings(realm, mStoreInfo, edtIP.getText().toString(), swtActivate.isChecked());
                    refreshData();
                    Helper.hideSoftKeyboardFrom(requireActivity(), dialog1.getView());
                    dialog1.dismiss();

                    // This check runs on the saved record rather than on the text field. An
                    // activated local server with a null or empty IP gets the cloud warning after
                    // the settings dialog closes.
                    if (mStoreInfo.isLocalServerActivated() && (mStoreInfo.getLocalServerIP() == null || mStoreInfo.getLocalServerIP().length() == 0)) {
                        showLocalServerOnCloudWarning();
                    }
                })
                .build();
        // The fields are filled from the current settings before show(). onPositive reads them
        // back from the same custom view.
        MaterialEditText edtIP = dialog.getCustomView().findViewById(R.id.edtIPAddress);
        edtIP.setText(mStoreInfo.getLocalServerIP());
        SwitchButton swtActivate = dialog.getCustomView().findViewById(R.id.swtActivate);
        swtActivate.setChecked(mStoreInfo.isLocalServerActivated());
        dialog.show();
    }

    private void showLocalServerOnCloudWarning() {
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.warning)
                .content(R.string.cloud_test_warning)
                .neutralText(R.string.dialog_ok)
                .show();
    }

    private void showQponAutoAcceptMode() {
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.receive_qpon_orders_automatically)
                .content(R.string.automatically_receive_and_send_qpon_orders_to_the_kitchen)
                .positiveText(R.string.activate)
                .negativeText(R.string.deactivate)
                .neutralText(R.string.cancel)
                .positiveColor(ContextCompat.getColor(requireActivity(), R.color.bootstrap_brand_success))
                .negativeColor(ContextCompat.getColor(requireActivity(), R.color.bootstrap_brand_danger))
                .neutralColor(ContextCompat.getColor(requireActivity(), R.color.dark_gray))
                .onPositive((dialog, which) -> setAutoAcceptQponOrders(true))
                .onNegative((dialog, which) -> setAutoAcceptQponOrders(false))
                .show();
    }

    private void setAutoAcceptQponOrders(final boolean isActive) {
        Store store = getStore();
        User user = getUser();
        // Without a store or a user this does nothing: no progress dialog is shown and no request
        // is sent.
        if (store != null && user != null) {
            String apiUrl = GlobalVars.GetLocaleAPIUrlV4(store.getUrlId(), "settings/order/automaticaccept");
            String deviceId = Helper.getDeviceId(requireActivity());
            final MaterialDialog dialog = new MaterialDialog.Builder(requireActivity())
                    .title(R.string.please_wait)
                    .content(R.string.updating_auto_accept_qpon_to_server)
                    .progress(true, 0)
                    .progressIndeterminateStyle(true)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .show();
            Ion.with(requireActivity())
                    .load("POST", apiUrl)
                    .setHeader("authorization", "Bearer " + getUserToken().getAccessToken())
                    .setBodyParameter("device_id", deviceId)
                    .setBodyParameter("is_active", String.valueOf(isActive ? 1 : 0))
                    .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
                @Override
                public void onCompleted(Exception e, JsonObject jsonObject) {
                    // The response can arrive after the fragment is detached. Stopping here avoids
                    // requireActivity() and getString() throwing on a detached fragment.
                    if (!isAdded()) return;

                    dialog.dismiss();
                    if (e != null) {
                        showError(e.getMessage());
                        return;
                    }

                    // "error" is checked before "succeed". getAsString() throws if the value is
                    // not a primitive, and in that case the exception message is shown instead.
                    if (jsonObject.has("error")) {
                        try {
                            showError(jsonObject.get("error").getAsString());
                        } catch (Exception exc) {
                            showError(exc.getMessage());
                        }
                        return;
                    }

                    // The local setting changes only after the server confirms with succeed=true,
                    // so the device and server stay in step.
                    if (jsonObject.has("succeed")) {
                        if (jsonObject.get("succeed").getAsBoolean()) {
                            mStoreInfo = DataAccess.updateAutoAcceptQponModeSettings(realm, mStoreInfo, isActive);
                            refreshData();
                        } else {
                            showError(getString(R.string.something_went_wrong));
                        }
                    }
                }
            });
        }
    }

    private void showWaiterMode() {
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.waiter_mode)
                .content(R.string.waiter_mode_info)
                .positiveText(R.string.activate)
                .negativeText(R.string.deactivate)
                .neutralText(R.string.cancel)
                .positiveColor(ContextCompat.getColor(requireActivity(), R.color.bootstrap_brand_success))
                .negativeColor(ContextCompat.getColor(requireActivity(), R.color.bootstrap_brand_danger))
                .neutralColor(ContextCompat.getColor(requireActivity(), R.color.dark_gray))
                .onPositive((dialog, which) -> {
                    mStoreInfo = DataAccess.updateWaiterModeSettings(realm, mStoreInfo, true);
                    refreshData();
                })
                .onNegative((dialog, which) -> {
                    mStoreInfo = DataAccess.updateWaiterModeSettings(realm, mStoreInfo, false);
                    refreshData();
                })
                .show();
    }

    private void showNotificationSoundMode() {
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.notification_sound)
                .content(R.string.turn_on_notification_sound)
                .positiveText(R.string.activate)
                .negativeText(R.string.deactivate)
                .neutralText(R.string.cancel)
                .positiveColor(ContextCompat.getColor(requireActivity(), R.color.bootstrap_brand_success))
                .negativeColor(ContextCompat.getColor(requireActivity(), R.color.bootstrap_brand_danger))
                .neutralColor(ContextCompat.getColor(requireActivity(), R.color.dark_gray))
                .onPositive((dialog, which) -> {
                    mStoreInfo = DataAccess.updateNotificationSoundsSettings(realm, mStoreInfo, true);
                    refreshData();
                })
                .onNegative((dialog, which) -> {
                    mStoreInfo = DataAccess.updateNotificationSoundsSettings(realm, mStoreInfo, false);
                    refreshData();
                })
                .show();
    }

    private void showScreenAlwaysOn() {
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.point_of_sale)
                .content(R.string.screen_always_on_info)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .neutralText(R.string.cancel)
                .positiveColor(ContextCompat.getColor(requireActivity(), R.color.bootstrap_brand_success))
                .negativeColor(ContextCompat.getColor(requireActivity(), R.color.bootstrap_brand_danger))
                .neutralColor(ContextCompat.getColor(requireActivity(), R.color.dark_gray))
                .onPositive((dialog, which) -> {
                    mStoreInfo = DataAccess.updateScreenAlwaysOnSettings(realm, mStoreInfo, true);
                    refreshData();
                    // This setting takes effect only after the app restarts. The warning offers to
                    // finish the activity now or later.
                    showExitAppWarning();
                })
                .onNegative((dialog, which) -> {
                    mStoreInfo = DataAccess.updateScreenAlwaysOnSettings(realm, mStoreInfo, false);
                    refreshData();
                    showExitAppWarning();
                })
                .show();
    }

    private void showExitAppWarning() {
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.warning)
                .content(R.string.exit_app_to_apply_settings)
                .neutralText(R.string.later)
                .positiveText(R.string.dialog_ok)
                .neutralColor(ContextCompat.getColor(requireActivity(), R.color.dark_gray))
                .onPositive((dialog, which) -> requireActivity().finish())
                .show();
    }

    private void showKioskThemeColor() {
        // The colour list is loaded on first use and reused for the rest of the fragment's life.
        if (mKioskThemeColors == null) {
            mKioskThemeColors = Helper.getKioskThemeColors();
        }
        final ThemeColorAdapter adapter = new ThemeColorAdapter(requireActivity(), mKioskThemeColors);
        MaterialDialog dialog = new MaterialDialog.Builder(requireActivity())
                .title(R.string.select_theme_color)
                .negativeText(android.R.string.cancel)
                .adapter(adapter, null).show();
        adapter.setCallback(index -> {
            ThemeColor themeColor = mKioskThemeColors[index];
            // Every kiosk update sends all five kiosk fields. The fields not being changed come
            // from the cached mKiosk* values, so those values must match the stored record, or
            // this call overwrites it with stale data.
            mStoreInfo = DataAccess.updateKioskModeSettings(realm, mStoreInfo, mKioskTableNo, themeColor.getName(), mKioskProductGroupIds, mKioskPaymentModeIds, mKioskIsActivated);
            refreshData();
            dialog.dismiss();
        });
    }

    private void showKioskTableNo() {
        // The table list is built only on the first call. Layouts added or renamed later do not
        // appear while this array is kept.
        if (mKioskRestoTables == null) {
            List<String> tmpList = new ArrayList<>();
            // The leading empty entry lets the user choose no table; selecting it stores "".
            tmpList.add("");
            RealmResults<RestoLayout> restoLayouts = DataAccess.getActiveRestoLayouts(realm, getStore().getId());
            if (restoLayouts != null && restoLayouts.size() > 0) {
                // Item names from every active layout go into one flat list, so the same name in
                // two layouts appears twice.
                for (RestoLayout restoLayout : restoLayouts) {
                    for (RestoLayoutItem tmpLayoutItem : restoLayout.getItems()) {
                        tmpList.add(tmpLayoutItem.getName());
                    }
                }
            }
            mKioskRestoTables = tmpList.toArray(new String[tmpList.size()]);
        }
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.table_no)
                .items(mKioskRestoTables)
                .itemsCallback((dialog, view, i, text) -> {
                    String table = mKioskRestoTables[i];
                    mStoreInfo = DataAccess.updateKioskModeSettings(realm, mStoreInfo, table, mKioskThemeColorName, mKioskProductGroupIds, mKioskPaymentModeIds, mKioskIsActivated);
                    refreshData();
                })
                .negativeText(android.R.string.cancel)
                .show();
    }

    private void showKioskProductGroups() {
        List<String> text_array = new ArrayList<>();
        List<Integer> selectedIndices = new ArrayList<>();
        // Selected groups are stored as a comma-separated list of ids. A null or empty string
        // means none are preselected. Long.parseLong below throws on any part that is not a
        // number.
        String[] selectedProductGroupIds = (mKioskProductGroupIds != null && mKioskProductGroupIds.length() > 0) ? mKioskProductGroupIds.split(",") : null;
        int index = 0;
        // Indices follow the order of mKioskProductGroups, the same order as text_array. For
        // example, ids "3,7" with groups [7, 3, 5] preselect indices 0 and 1.
        for (ProductGroup productGroup : mKioskProductGroups) {
            text_array.add(productGroup.getTmpFullName());
            if (selectedProductGroupIds != null && selectedProductGroupIds.length > 0) {
                for (String text : selectedProductGroupIds) {
                    if (productGroup.getId() == Long.parseLong(text)) {
                        selectedIndices.add(index);
                        break;
                    }
                }
            }
            index++;
        }
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.select_category)
                .items(text_array)
                .itemsCallbackMultiChoice(selectedIndices.toArray(new Integer[selectedIndices.size()]), (dialog, which, text) -> true)
                .onPositive((dialog, which) -> {
                    Integer[] selectedArray = dialog.getSelectedIndices();
                    List<String> textList = new ArrayList<>();
                    // This is reset first so that confirming with nothing selected stores "" and
                    // clears the group selection.
                    mKioskProductGroupIds = "";
                    if (selectedArray.length != 0) {
                        for (int idx : selectedArray) {
                            // Each selected index is mapped back to an id through
                            // mKioskProductGroups. The list must not change between building the
                            // dialog and confirming, or an index points to the wrong group.
                            textList.add(String.valueOf(mKioskProductGroups.get(idx).getId()));
                        }
                        mKioskProductGroupIds = TextUtils.join(",", textList);
                    }
                    mStoreInfo = DataAccess.updateKioskModeSettings(realm, mStoreInfo, mKioskTableNo, mKioskThemeColorName, mKioskProductGroupIds, mKioskPaymentModeIds, mKioskIsActivated);
                    refreshData();
                })
                .alwaysCallMultiChoiceCallback()
                .positiveText(R.string.select)
                .autoDismiss(true)
                .neutralText(R.string.cancel)
                .show();
    }

    private void showKioskPaymentModes() {
        List<String> text_array = new ArrayList<>();
        List<Integer> selectedIndices = new ArrayList<>();
        // Payment modes use the same comma-separated id format and parsing rules as product
        // groups.
        String[] selectedPaymentModeIds = (mKioskPaymentModeIds != null && mKioskPaymentModeIds.length() > 0) ? mKioskPaymentModeIds.split(",") : null;
        int index = 0;
        for (PaymentMode paymentMode : mKioskPaymentModes) {
            text_array.add(paymentMode.getName());
            if (selectedPaymentModeIds != null && selectedPaymentModeIds.length > 0) {
                for (String text : selectedPaymentModeIds) {
                    if (paymentMode.getId() == Long.parseLong(text)) {
                        selectedIndices.add(index);
                        break;
                    }
                }
            }
            index++;
        }
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.accept_payment_modes)
                .items(text_array)
                .itemsCallbackMultiChoice(selectedIndices.toArray(new Integer[selectedIndices.size()]), (dialog, which, text) -> true)
                .onPositive((dialog, which) -> {
                    Integer[] selectedArray = dialog.getSelectedIndices();
                    List<String> textList = new ArrayList<>();
                    if (selectedArray.length != 0) {
                        for (int idx : selectedArray) {
                            // Each selected index is mapped back through mKioskPaymentModes, which
                            // must keep the order used to build text_array.
                            textList.add(String.valueOf(mKioskPaymentModes.get(idx).getId()));
                        }
                        mKioskPaymentModeIds = TextUtils.join(",", textList);
                    }
                    mStoreInfo = DataAccess.updateKioskModeSettings(realm, mStoreInfo, mKioskTableNo, mKioskThemeColorName, mKioskProductGroupIds, mKioskPaymentModeIds, mKioskIsActivated);
                    refreshData();
                })
                .alwaysCallMultiChoiceCallback()
                .positiveText(R.string.select)
                .autoDismiss(true)
                .neutralText(R.string.cancel)
                .show();
    }

    private void showKioskActivation() {
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.self_service_mode)
                .content(R.string.self_service_mode_info)
                .positiveText(R.string.activate)
                .negativeText(R.string.deactivate)
                .neutralText(R.string.cancel)
                .positiveColor(ContextCompat.getColor(requireActivity(), R.color.bootstrap_brand_success))
                .negativeColor(ContextCompat.getColor(requireActivity(), R.color.bootstrap_brand_danger))
                .neutralColor(ContextCompat.getColor(requireActivity(), R.color.dark_gray))
                .onPositive((dialog, which) -> {
                    // Only the activation flag changes here. The other kiosk fields are resent
                    // from their cached values.
                    mStoreInfo = DataAccess.updateKioskModeSettings(realm, mStoreInfo, mKioskTableNo, mKioskThemeColorName, mKioskProductGroupIds, mKioskPaymentModeIds, true);
                    refreshData();
                })
                .onNegative((dialog, which) -> {
                    mStoreInfo = DataAccess.updateKioskModeSettings(realm, mStoreInfo, mKioskTableNo, mKioskThemeColorName, mKioskProductGroupIds, mKioskPaymentModeIds, false);
                    refreshData();
                })
                .show();
    }
}
