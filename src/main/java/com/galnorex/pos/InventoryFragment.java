/*
 * Lists stock for the current store from Realm in a single-column RecyclerView, with a search bar,
 * a filter dialog and pull-to-refresh. onStart opens Realm, rebuilds the flattened product-group
 * list and loads products; onStop closes Realm, so queries only run between them. The filter
 * dialog's chosen position is kept in mStockStatusIndex, where 0 to 2 are fixed stock filters and
 * 3 onward index mProductGroups. Every load goes through loadProducts(String), which also
 * remembers the search text. A swipe asks the host MainActivity to sync stock, and the public
 * loadProducts() reloads with the remembered search.
 */
package com.galnorex.pos;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.galnorex.pos.adapter.InventoryAdapter;
import com.galnorex.pos.model.db.Product;
import com.galnorex.pos.model.db.ProductGroup;
import com.galnorex.pos.utils.Helper;
import com.galnorex.pos.utils.ColorGenerator;
import com.galnorex.pos.utils.textdrawable.TextDrawable;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

public class InventoryFragment extends Fragment {
    private RecyclerView mRcvInventory;
    private View mEmptyView;
    private SwipeRefreshLayout mSwipeRefreshProduct;
    private Realm realm;
    private InventoryAdapter mInventoryAdapter;

    /**
     * Product groups in the order they follow the three fixed dialog entries; a dialog position
     * minus 3 gives the element here.
     */
    private List<ProductGroup> mProductGroups = new ArrayList<>();
    private RealmResults<Product> products;

    /**
     * Last search text passed to loadProducts; null or empty means the stock filter applies
     * instead.
     */
    private String mSearch;
    /**
     * Position chosen in the filter dialog: 0 all products, 1 stock warning, 2 out of stock, 3 and
     * above a product group.
     */
    private int mStockStatusIndex;
    private TextView mTvCategory;

    public static InventoryFragment newInstance() {
        InventoryFragment fragment = new InventoryFragment();
        return fragment;
    }

    public InventoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_inventory, container, false);

        mRcvInventory = (RecyclerView) rootView.findViewById(R.id.rcvInventory);
        mTvCategory = (TextView) rootView.findViewById(R.id.tvCategory);
        mEmptyView = rootView.findViewById(R.id.emptyView);

        final RelativeLayout layoutSearch = (RelativeLayout) rootView.findViewById(R.id.layoutSearch);
        final MaterialEditText edtSearch = (MaterialEditText) rootView.findViewById(R.id.edtSearch);
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                try {

                    // && binds tighter than ||, so this accepts the search or done action, or an
                    // Enter key-down. For other soft-keyboard actions the event can be null; the
                    // resulting exception is caught below and reported as not handled.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH
                            || actionId == EditorInfo.IME_ACTION_DONE
                            || event.getAction() == KeyEvent.ACTION_DOWN
                            && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                        String key = edtSearch.getText().toString();
                        loadProducts(key);
                        Helper.hideSoftKeyboard(getActivity());
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                return false;
            }
        });

        BootstrapButton mBtnSearch = (BootstrapButton) rootView.findViewById(R.id.btnSearch);
        mBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutSearch.setVisibility(View.VISIBLE);
                edtSearch.requestFocus();
                Helper.showSoftKeyboard(getActivity());
            }
        });

        BootstrapButton mBtnFilter = (BootstrapButton) rootView.findViewById(R.id.btnFilter);
        mBtnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilter();
            }
        });

        FancyButton mBtnSearchClose = (FancyButton) rootView.findViewById(R.id.btnSearchClose);
        mBtnSearchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the search clears it and reloads with no search, so the list returns to
                // the current stock filter.
                layoutSearch.setVisibility(View.GONE);
                edtSearch.setText("");
                Helper.hideSoftKeyboard(getActivity());
                loadProducts(null);
            }
        });

        FancyButton mBtnDrawer = (FancyButton) rootView.findViewById(R.id.btnDrawer);
        mBtnDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host must be MainActivity, which owns the drawer.
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.openDrawer();
            }
        });

        // A one-column grid, so items stack like a list.
        mRcvInventory.setLayoutManager(new GridLayoutManager(getActivity(), 1));

        // products is still null here; the real results arrive through updateData when onStart
        // calls loadProducts.
        mInventoryAdapter = new InventoryAdapter(getActivity(), products, isHideStock());
        mRcvInventory.setAdapter(mInventoryAdapter);

        mSwipeRefreshProduct = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        mSwipeRefreshProduct.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorPrimary);
        // A pull asks MainActivity to sync product stock; the spinner keeps turning until the next
        // loadProducts call turns it off.
        mSwipeRefreshProduct.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((MainActivity) getActivity()).syncProductStock(1, null, true, false);
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        realm = Realm.getDefaultInstance();

        // Groups are loaded before products because a saved filter index of 3 or more is resolved
        // against mProductGroups.
        loadProductGroups();

        loadProducts(null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the Realm opened in onStart, ending the window in which queries run.
        realm.close();
    }


    /**
     * The order of adapter.add calls fixes the index each entry reports, and that index is what
     * loadProducts switches on.
     */
    private void showFilter() {
        MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(new MaterialSimpleListAdapter.Callback() {
            @Override
            public void onMaterialListItemSelected(MaterialDialog dialog, int index, MaterialSimpleListItem item) {
                dialog.dismiss();
                mTvCategory.setText(item.getContent());
                // The selected position is stored and the list reloads with no search so the
                // filter takes effect, e.g. picking the fifth entry stores 4 and loads products of
                // mProductGroups.get(1).
                mStockStatusIndex = index;
                loadProducts(null);
            }
        });
        adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                .content(getString(R.string.all_products))
                .icon(R.drawable.ic_cat_all)
                .backgroundColor(Color.WHITE)
                .build());
        adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                .content(getString(R.string.stock_warning))
                .icon(R.drawable.ic_bat_low)
                .backgroundColor(Color.WHITE)
                .build());
        adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                .content(getString(R.string.out_of_stock))
                .icon(R.drawable.ic_alarm)
                .backgroundColor(Color.WHITE)
                .build());

        // Group entries get a round two-letter avatar coloured from the group name and show the
        // flattened name built in loadProductGroups.
        for (ProductGroup pg : mProductGroups) {
            String shortNameCategory = Helper.getFirstTwoChars(pg.getName());
            TextDrawable categoryCode = TextDrawable.builder()
                    .round()
                    .build(shortNameCategory, ColorGenerator.MATERIAL.getColor(pg.getName()));

            adapter.add(new MaterialSimpleListItem.Builder(getActivity())
                    .content(pg.getTmpFullName())
                    .icon(categoryCode)
                    .backgroundColor(Color.WHITE)
                    .build());
        }

        new MaterialDialog.Builder(getActivity())
                .title(R.string.stock_status)
                .adapter(adapter, null)
                .show();
    }

    /**
     * Both helpers need a MainActivity host and read the store id and the hide-stock setting from
     * it.
     */
    private long getStoreId() {
        return ((MainActivity) getActivity()).getStoreId();
    }

    private boolean isHideStock() {
        return ((MainActivity) getActivity()).isHideStock();
    }

    /**
     * Flattens the two-level group tree: a root with active children contributes only those
     * children, labelled "Parent - Child", and a root without them contributes itself, e.g. root
     * "Drinks" with "Tea" and "Coffee" adds "Drinks - Tea" and "Drinks - Coffee" but not "Drinks".
     */
    private void loadProductGroups() {
        mProductGroups.clear();

        int count = 0;
        RealmResults<ProductGroup> lv1ProductGroups = DataAccess.getActiveRootProductGroups(realm, getStoreId());
        for (ProductGroup item : lv1ProductGroups) {

            RealmResults<ProductGroup> lv2ProductGroups = DataAccess.getActiveProductGroupsByParent(realm, getStoreId(), item.getId());
            boolean flag = false;
            if (lv2ProductGroups.size() > 0) {
                for (ProductGroup itemLv2 : lv2ProductGroups) {
                    flag = true;
                    itemLv2.setTmpParentName(item.getName());
                    itemLv2.setTmpFullName(String.format("%s - %s", item.getName(), itemLv2.getName()));
                    mProductGroups.add(itemLv2);
                }
            }

            if (!flag) {
                item.setTmpFullName(item.getName());
                mProductGroups.add(item);
            }

            // The check comes after a root is processed and before count is incremented, so roots
            // 0 through 501 are handled, 502 in all, before the loop breaks; the cap counts roots,
            // not groups added.
            if (count > 500) {
                break;
            }
            count++;
        }
    }

    /**
     * Reload entry point that repeats the remembered search and filter; it returns early when the
     * fragment is not attached, since the MainActivity lookups need a host.
     */
    public void loadProducts() {
        if (!isAdded()) {
            return;
        }
        loadProducts(mSearch);
    }

    private void loadProducts(String search) {
        // Stored before querying so the public loadProducts() can repeat the same search.
        mSearch = search;

        // A non-empty search overrides the stock filter entirely.
        if (search != null && search.length() > 0) {
            products = DataAccess.getNonDeletedProductsStockBySearch(realm, getStoreId(), mSearch);
        } else if (mStockStatusIndex == 0) {
            products = DataAccess.getNonDeletedProductsStock(realm, getStoreId());
        } else if (mStockStatusIndex == 1) {
            products = DataAccess.getNonDeletedProductsStock(realm, getStoreId());
        } else if (mStockStatusIndex == 2) {
            products = DataAccess.getNonDeletedProductsOutOfStock(realm, getStoreId());
        } else {
            // Index 3 maps to the first group, so index n uses mProductGroups.get(n - 3).
            ProductGroup productGroup = mProductGroups.get(mStockStatusIndex - 3);
            products = DataAccess.getNonDeletedProductsStockByGroup(realm, getStoreId(), productGroup.getId());
        }

        mInventoryAdapter.updateData(products, mStockStatusIndex);

        // An empty result shows the empty view; the list is made INVISIBLE rather than GONE, so it
        // keeps its layout space.
        if (products.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRcvInventory.setVisibility(View.INVISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mRcvInventory.setVisibility(View.VISIBLE);
        }

        // Ends any refresh spinner, whether or not the load came from a swipe.
        mSwipeRefreshProduct.setRefreshing(false);

    }
}
