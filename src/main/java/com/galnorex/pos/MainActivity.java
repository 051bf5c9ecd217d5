package com.galnorex.pos;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.galnorex.pos.databinding.ActivityMainBinding;
import com.galnorex.pos.model.StockSync;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.UserToken;
import com.galnorex.pos.model.db.Product;
import com.galnorex.pos.model.db.ProductGroup;
import com.galnorex.pos.model.db.StoreInfo;
import com.galnorex.pos.utils.GlobalVars;
import com.galnorex.pos.utils.Helper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.ion.Ion;

import io.realm.Realm;

import java.util.List;

/**
 * The launcher and the shell of the sections. Without a saved store it sends the user to
 * LoginActivity; with one it shows the dashboard, and openDrawer switches between the dashboard,
 * the inventory and the settings.
 */
public class MainActivity extends AppCompatActivity {

    private ActivityMainBinding binding;
    private Store store;
    private User user;
    private UserToken userToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(getBaseContext(), GlobalVars.PREF_USER, MODE_PRIVATE);
        store = complexPreferences.getObject(GlobalVars.PREF_STORE_KEY, Store.class);
        user = complexPreferences.getObject(GlobalVars.PREF_USER_KEY, User.class);
        userToken = complexPreferences.getObject(GlobalVars.PREF_TOKEN_KEY, UserToken.class);
        // Logout saves an empty store, so id 0 counts as no session, as on the other screens.
        if (store == null || store.getId() == 0 || user == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (savedInstanceState == null) {
            showSection(DashboardFragment.newInstance());
        }

        Realm realm = Realm.getDefaultInstance();
        DataAccess.setupMPOS(realm, store.getId());
        StoreInfo storeInfo = DataAccess.getStoreInfo(realm, store.getId());
        if (storeInfo == null || storeInfo.isScreenAlwaysOn()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        realm.close();
        syncCatalogue();
    }

    private interface Save {
        void save(Realm realm, JsonElement data, String syncTime);
    }

    /**
     * At every start the product groups, the products and their stock changed since their last
     * sync come down, in that order, and the inventory reads them.
     */
    private void syncCatalogue() {
        Realm realm = Realm.getDefaultInstance();
        String groupsSince = DataAccess.getProductGroupSyncTime(realm, store.getId());
        String productsSince = DataAccess.getProductSyncTime(realm, store.getId());
        String stockSince = DataAccess.getProductStockSyncTime(realm, store.getId());
        realm.close();
        Gson gson = new Gson();
        download("productgroup/sync", 1, groupsSince, (r, data, time) -> DataAccess.saveProductGroups(r, store.getId(),
                gson.fromJson(data, new TypeToken<List<ProductGroup>>(){}.getType()), time),
                () -> download("product/sync", 1, productsSince, (r, data, time) -> DataAccess.saveProducts(r, store.getId(),
                        gson.fromJson(data, new TypeToken<List<Product>>(){}.getType()), time),
                        () -> syncProductStock(1, stockSince, true, false)));
    }

    /**
     * Asks the server for a page of the rows changed since the given sync time (null: all), saves
     * them with their new sync time, then goes on, whatever the answer.
     */
    private void download(String endpoint, int page, String since, Save save, Runnable then) {
        Ion.with(this)
                .load(GlobalVars.GetLocaleAPIUrlV4(store.getUrlId(), endpoint))
                .setHeader("authorization", "Bearer " + userToken.getAccessToken())
                .setBodyParameter("device_id", Helper.getDeviceId(this))
                .setBodyParameter("page", String.valueOf(page))
                .setBodyParameter("last_sync", since == null ? "" : since)
                .asJsonObject()
                .setCallback((e, result) -> {
                    if (e == null && result != null && !result.has("error")) {
                        Realm realm = Realm.getDefaultInstance();
                        save.save(realm, result.get("data"), result.get("sync_time").getAsString());
                        realm.close();
                    }
                    then.run();
                });
    }

    private void showSection(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * The list of sections; the one picked replaces the fragment shown.
     */
    public void openDrawer() {
        String[] sections = {getString(R.string.dashboard), getString(R.string.inventory), getString(R.string.settings)};
        new AlertDialog.Builder(this)
                .setItems(sections, (dialog, which) -> {
                    if (which == 0) {
                        showSection(DashboardFragment.newInstance());
                    } else if (which == 1) {
                        showSection(InventoryFragment.newInstance());
                    } else {
                        showSection(SettingFragment.newInstance(getResources().getBoolean(R.bool.portrait_only)));
                    }
                })
                .show();
    }

    /**
     * Logout, as the lock screen does it: the saved user and store are overwritten with empty ones
     * and the login screen starts on a new task.
     */
    public void proceedLogout() {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(getBaseContext(), GlobalVars.PREF_USER, MODE_PRIVATE);
        complexPreferences.putObject(GlobalVars.PREF_USER_KEY, new User());
        complexPreferences.putObject(GlobalVars.PREF_STORE_KEY, new Store());
        complexPreferences.commit();

        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Downloads a page of the stock of the store's products (or variants), changed since lastSync
     * (null: all), and saves it; with refreshInventory the inventory, if shown, reloads.
     */
    public void syncProductStock(int page, String lastSync, boolean refreshInventory, boolean variants) {
        download(variants ? "productvariant/stock" : "product/stock", page, lastSync, (realm, data, time) -> {
            List<StockSync> stocks = new Gson().fromJson(data, new TypeToken<List<StockSync>>(){}.getType());
            if (variants) {
                DataAccess.saveProductVariantStocks(realm, store.getId(), stocks, time);
            } else {
                DataAccess.saveProductStocks(realm, store.getId(), stocks, time);
            }
        }, () -> {
            if (refreshInventory) refreshInventory();
        });
    }

    private void refreshInventory() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (fragment instanceof InventoryFragment) {
            ((InventoryFragment) fragment).loadProducts();
        }
    }

    public Store getStore() {
        return store;
    }

    public User getUser() {
        return user;
    }

    public User getUser_2() {
        return user;
    }

    public UserToken getUserToken() {
        return userToken;
    }

    public long getStoreId() {
        return store.getId();
    }

    public boolean isHideStock() {
        return store.isHideStock();
    }

    /**
     * As on the transaction log: owners, supervisors and admins (role ids OW, SP, AS).
     */
    public boolean isSupervisor() {
        String roleId = store.getRoleId();
        return roleId != null && (roleId.equals("AS") || roleId.equals("SP") || roleId.equals("OW"));
    }

    public double getTaxRate() {
        return store.getTaxRate();
    }

    public String getTaxName() {
        return store.getTaxName();
    }

    public double getServiceChargeRate() {
        return store.getServiceChargeRate();
    }
}
