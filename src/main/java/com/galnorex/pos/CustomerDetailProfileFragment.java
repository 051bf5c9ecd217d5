/*
 * Shows one customer's profile and a live deposit-and-points summary on a customer detail screen.
 * onAttach keeps the host activity, onCreateView binds views and reads the signed-in user, store
 * and token from preferences, and each onStart opens Realm, builds label/value rows from the
 * stored customer, then starts the deposit request. The deposit callback chains a points request,
 * and only the combined "deposit - N pts" text reaches the screen; failures show a red Snackbar
 * and a zero fallback. onStop closes the Realm opened in onStart, so all Realm reads happen
 * between the two.
 */
package com.galnorex.pos;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.ion.Ion;
import com.galnorex.pos.adapter.LabelTextAdapter;
import com.galnorex.pos.model.CustomerExtra;
import com.galnorex.pos.model.LabelText;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.UserToken;
import com.galnorex.pos.model.db.Customer;
import com.galnorex.pos.utils.ColorGenerator;
import com.galnorex.pos.utils.GlobalVars;
import com.galnorex.pos.utils.Helper;
import com.galnorex.pos.utils.textdrawable.TextDrawable;

import io.realm.Realm;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomerDetailProfileFragment extends Fragment {
    /**
     * Host activity captured in onAttach; used as the context for preferences, Ion requests, the
     * device id and Snackbar colours.
     */
    private FragmentActivity mActivity;

    private ImageView mIvPhoto;
    private TextView mTvName, mTvDepositAndPoints;
    private NestedScrollView mScrollView;

    private ListView mLvProfile;
    private LabelTextAdapter mProfileAdapter;
    /**
     * Rows from each loadProfile call are appended here, and updateData pushes this list back into
     * the adapter.
     */
    private List<LabelText> mLabelTextList = new ArrayList<>();
    private Customer mCustomer;

    /**
     * Realm instance tied to the start/stop cycle: opened in onStart and closed in onStop.
     */
    private Realm realm;

    private User mUser;
    private Store mStore;
    private UserToken mToken;
    /**
     * Id of the customer being shown, taken from the host activity in loadProfile and sent as
     * customer_id in both balance requests.
     */
    private long customerId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_customer_detail_profile, container, false);

        mIvPhoto = (ImageView) rootView.findViewById(R.id.ivPhoto);
        mTvName = (TextView) rootView.findViewById(R.id.tvName);
        mTvDepositAndPoints = (TextView) rootView.findViewById(R.id.tvDepositAndPoints);
        mScrollView = (NestedScrollView) rootView.findViewById(R.id.scrollView);

        mLvProfile = (ListView) rootView.findViewById(R.id.listProfile);

        // The adapter starts empty; loadProfile fills it in onStart once Realm is open.
        mProfileAdapter = new LabelTextAdapter(getActivity(), new ArrayList<>());

        mLvProfile.setAdapter(mProfileAdapter);
        // init reads preferences through mActivity, which is already set because onAttach runs
        // before onCreateView.
        init();
        return rootView;
    }

    private void init() {
        // Throws IllegalStateException if the fragment has no activity; the returned activity
        // itself is not kept.
        requireActivity();
        // The store supplies the API url id and the token the bearer header for both network
        // calls; the user id is sent as uid.
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(mActivity, "pref:user", Context.MODE_PRIVATE);
        mUser = complexPreferences.getObject("user", User.class);
        mStore = complexPreferences.getObject("store", Store.class);
        mToken = complexPreferences.getObject("token", UserToken.class);
    }

    @Override
    public void onStart() {
        super.onStart();
        realm = Realm.getDefaultInstance();
        // loadProfile runs first because it sets customerId, which loadCustomerDeposit sends to
        // the server.
        loadProfile();
        loadCustomerDeposit();
    }

    @Override
    public void onStop() {
        super.onStop();
        realm.close();
    }

    private void loadProfile() {
        // The host must be a CustomerDetailActivity; any other activity makes this cast throw
        // ClassCastException.
        long id = ((CustomerDetailActivity) getActivity()).getCustomerId();
        mCustomer = DataAccess.getCustomer(realm, id);
        // customerId is stored before the null check, so the balance requests still go out even
        // when no local customer record exists and the profile stays blank.
        customerId = id;
        if (mCustomer == null) {
            return;
        }
        // The avatar is a round text drawable of the name's first two characters, coloured by
        // ColorGenerator.DEFAULT from the name.
        String shortNameCategory = Helper.getFirstTwoChars(mCustomer.getName());
        TextDrawable customerCode = TextDrawable.builder()
                .round()
                .build(shortNameCategory, ColorGenerator.DEFAULT.getColor(mCustomer.getName()));

        mIvPhoto.setImageDrawable(customerCode);
        mTvName.setText(mCustomer.getName());

        List<LabelText> labelTexts = new ArrayList<>();

        // Customers without a type are shown as guests.
        if (mCustomer.getCustomerType() != null) {
            labelTexts.add(new LabelText(getString(R.string.customer_type), mCustomer.getCustomerType().getName()));
        } else {
            labelTexts.add(new LabelText(getString(R.string.customer_type), getString(R.string.guest)));
        }

        labelTexts.add(new LabelText(getString(R.string.membership_no), mCustomer.getCode()));
        labelTexts.add(new LabelText(getString(R.string.email), mCustomer.getEmail()));
        labelTexts.add(new LabelText(getString(R.string.phone), mCustomer.getPhone()));

        // Display format for birth and expiry dates, e.g. 5 March 1990 shows as "05 Mar 1990" in
        // an English locale; the month abbreviation follows the device locale.
        DateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

        try {
            // Dates on or before 1 Jan 1900 show "-". The cutoff is parsed with the same
            // pattern in English, so it parses whatever the device locale. If that parse fails,
            // the catch below adds no date-of-birth row at all.
            if (mCustomer.getDob() != null && mCustomer.getDob().after(new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).parse("01 Jan 1900"))) {
                labelTexts.add(new LabelText(getString(R.string.date_of_birth), sdf.format(mCustomer.getDob())));
            } else {
                labelTexts.add(new LabelText(getString(R.string.date_of_birth), "-"));
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // getCustomerExtra returns null when the extra JSON cannot be parsed, in which case gender
        // shows "-".
        CustomerExtra customerExtra = getCustomerExtra();
        if (customerExtra != null) {
            labelTexts.add(new LabelText(getString(R.string.gender), customerExtra.getGender().getFgender()));
        } else {
            labelTexts.add(new LabelText(getString(R.string.gender), "-"));
        }

        labelTexts.add(new LabelText(getString(R.string.address), mCustomer.getAddress()));

        // Without a subdistrict, city "Springfield", state "Ohio", country "USA" gives
        // "Springfield, Ohio USA"; a non-empty subdistrict "Northside" is prefixed as "Northside -
        // Springfield, Ohio USA".
        String city = String.format("%s, %s %s", mCustomer.getCityName(), mCustomer.getStateName(), mCustomer.getCountryName());
        if (mCustomer.getSubdistrictName()!= null && mCustomer.getSubdistrictName().length()>0){
            city = String.format("%s - %s, %s %s", mCustomer.getSubdistrictName(), mCustomer.getCityName(), mCustomer.getStateName(), mCustomer.getCountryName());
        }

        labelTexts.add(new LabelText(getString(R.string.city), city));
        labelTexts.add(new LabelText(getString(R.string.postal_code), mCustomer.getPostalCode()));

        // The expiry date is formatted only when the membership is flagged as expiring; otherwise
        // "-" is shown.
        if (mCustomer.isMembershipHasExpiry()) {
            labelTexts.add(new LabelText(getString(R.string.expiry), sdf.format(mCustomer.getMembershipExpiry())));
        } else {
            labelTexts.add(new LabelText(getString(R.string.expiry), "-"));
        }
        labelTexts.add(new LabelText(getString(R.string.notes), mCustomer.getNotes()));
        mLabelTextList.addAll(labelTexts);
        // The height helper is called after the adapter gets the new rows so it works on them; the
        // scroll reset is posted so it runs after the current pass instead of before the list has
        // grown.
        mProfileAdapter.updateData(labelTexts);
        Helper.setListViewHeightBasedOnItems(mLvProfile);
        mScrollView.post(() -> mScrollView.scrollTo(0, 0));
    }

    private void loadCustomerPoints(String deposit) {
        // Called only from loadCustomerDeposit's success path, so deposit already holds the
        // formatted "Rp ..." text that prefixes the result.
        String url = GlobalVars.GetLocaleAPIUrlV4(mStore.getUrlId(), "customer/checkpoints");

        final String userId = Long.toString(mUser.getId());
        final String deviceId = Helper.getDeviceId(mActivity);

        Ion.with(mActivity)
                .load(url)
                .setHeader("authorization", "Bearer " + mToken.getAccessToken())
                .setBodyParameter("uid", userId)
                .setBodyParameter("device_id", deviceId)
                .setBodyParameter("customer_id", String.valueOf(customerId))
                .asJsonObject()
                .setCallback((e, result) -> {

                    // The reply can arrive after the fragment has left its activity; returning
                    // here avoids touching views and resources that are gone.
                    if (!isAdded()) {
                        return;
                    }

                    // On a transport error the deposit is still shown, with points forced to 0,
                    // e.g. "<deposit> - 0 pts".
                    if (e != null) {
                        showError(e.getMessage());
                        setDepoAndPoints(String.format("%s - %s %s", deposit, "0", "pts"));
                        return;
                    }

                    if (result.has("error")) {
                        // If the error field cannot be read as a string, only that exception's
                        // message is shown and the summary text keeps its earlier value.
                        try {
                            showError(result.get("error").getAsString());
                            setDepoAndPoints(String.format("%s - %s %s", deposit, "0", "pts"));
                        } catch (Exception err) {
                            showError(err.getMessage());
                        }

                        return;
                    }
                    // Fractional points are truncated toward zero by the int cast, e.g. 12.9
                    // becomes "12" and the label reads "<deposit> - 12 pts".
                    String point = Integer.toString((int) result.get("balance_points").getAsDouble());
                    setDepoAndPoints(String.format("%s - %s %s", deposit, point, "pts"));
                });
    }

    /**
     * Parses the customer's extra JSON string into CustomerExtra; any failure, including a value
     * that is not a JSON object so the cast throws, is printed and yields null.
     */
    private CustomerExtra getCustomerExtra() {
        CustomerExtra customerExtra = null;
        try {
            JsonObject jsonObj = (JsonObject) new JsonParser().parse(mCustomer.getExtra());
            Gson gson = new Gson();
            customerExtra = gson.fromJson(jsonObj, CustomerExtra.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return customerExtra;
    }

    /**
     * Refills the list from mLabelTextList with the same height and scroll steps as loadProfile.
     */
    private void updateData() {
        mProfileAdapter.updateData(mLabelTextList);
        Helper.setListViewHeightBasedOnItems(mLvProfile);
        mScrollView.post(() -> mScrollView.scrollTo(0, 0));
    }

    private void loadCustomerDeposit() {
        // A one-element array lets the callback lambda reassign the text while the captured
        // reference stays effectively final; its start value is the fallback shown when the
        // request fails.
        final String[] deposit = {"Rp 0 - 0 pts"};

        String url = GlobalVars.GetLocaleAPIUrlV4(mStore.getUrlId(), "customer/checkdeposit");

        final String userId = Long.toString(mUser.getId());
        final String deviceId = Helper.getDeviceId(mActivity);

        Ion.with(mActivity)
                .load(url)
                .setHeader("authorization", "Bearer " + mToken.getAccessToken())
                .setBodyParameter("uid", userId)
                .setBodyParameter("device_id", deviceId)
                .setBodyParameter("customer_id", String.valueOf(customerId))
                .asJsonObject()
                .setCallback((e, result) -> {

                    if (!isAdded()) {
                        return;
                    }

                    // A failure here ends the chain: the points request is never made and the
                    // fallback "Rp 0 - 0 pts" is shown.
                    if (e != null) {
                        showError(e.getMessage());
                        setDepoAndPoints(deposit[0]);
                        return;
                    }

                    if (result.has("error")) {
                        try {
                            showError(result.get("error").getAsString());
                        } catch (Exception err) {
                            showError(err.getMessage());
                        }
                        setDepoAndPoints(deposit[0]);
                        return;
                    }
                    // On success the balance is formatted by Helper.toRupiah behind an "Rp" prefix
                    // and handed to loadCustomerPoints, which writes the final text.
                    deposit[0] = String.format("%s %s", "Rp", Helper.toRupiah(result.get("balance").getAsDouble()));
                    loadCustomerPoints(deposit[0]);
                });
    }

    private void setDepoAndPoints(String data) {
        mTvDepositAndPoints.setText(data);
    }

    private void showError(String message) {
        // Without a root view there is nothing to anchor the Snackbar to, e.g. after the view has
        // been destroyed.
        if (getView() == null) {
            return;
        }

        Snackbar snackbar = Snackbar.make(getView(), message, Snackbar.LENGTH_LONG)
                .setAction(getString(R.string.dismiss), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

        // The Snackbar's own action and message views are restyled: 12sp action in the light
        // primary colour, 10sp message, red background.
        View snackbarView = snackbar.getView();
        TextView snackBarViewButton = (TextView) snackbarView.findViewById(R.id.snackbar_action);
        snackBarViewButton.setTextSize(12);
        snackBarViewButton.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimaryLight));

        TextView snackBarViewText = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        snackBarViewText.setTextSize(10);
        snackbarView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.red));

        snackbar.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a FragmentActivity; Ion, preferences and the Snackbar
        // colours all use this reference.
        mActivity = (FragmentActivity) context;
    }

}
