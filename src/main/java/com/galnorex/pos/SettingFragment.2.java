package com.galnorex.pos;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import com.balysv.materialripple.MaterialRippleLayout;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapCircleThumbnail;
import com.kyleduo.switchbutton.SwitchButton;
import com.elvetra.XminPrinterManager;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.obnovia.XcPrinterManager;
import java.util.Objects;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Settings screen. It implements the listener interfaces of both printer managers so it can take
 * callbacks from either one.
 */
public class SettingFragment extends Fragment implements XcPrinterManager.PrinterManagerListener, XminPrinterManager.PrinterManagerListener {
    private BootstrapButton btnClearBufferEDC;
    private FancyButton btnDrawer;
    private BootstrapButton btnLogout;
    private FancyButton btnRemovePrinter;
    private FancyButton btnSettingEDCClose;
    private FancyButton btnSettingPrinterClose;
    private FancyButton btnSettingPrinterDiscoveryClose;
    private FancyButton btnSettlement;
    private FancyButton btnTestPrinter;
    private ImageView ivText;
    private BootstrapButton mBtnSelectConnection;
    private BootstrapButton mBtnSettingPrinterCopies;
    private BootstrapButton mBtnSettingPrinterFilterProductGroups;
    private BootstrapButton mBtnSettingPrinterReceiptCols;
    private FancyButton mBtnSettingPrinterSearch;
    private FancyButton mBtnSettingPrinterSearchTarget;
    private BootstrapButton mBtnSettingPrinterSeries;
    private FancyButton mBtnTestConnection;
    private CardView mCardViewEdcBca;
    private CardView mCardViewMPOS;
    private CardView mCardViewQpon;
    private CardView mCardViewRestoMode;
    private CardView mCardViewSelfService;
    private MaterialEditText mEdtSettingPrinterName;
    private MaterialEditText mEdtSettingPrinterTarget;
    private MaterialEditText mInputBufferSize;
    private MaterialEditText mInputIpAddressEDC;
    private MaterialEditText mInputTimeout;
    private ImageView mIvCustomerDisplayActivated;
    private ImageView mIvKioskActivated;
    private ImageView mIvKioskThemeColor;
    private ImageView mIvLocalServerActivated;
    private BootstrapCircleThumbnail mIvLogo;
    private ImageView mIvNotificationSoundActivated;
    private ImageView mIvQponAutoAcceptModeActivated;
    private ImageView mIvScreenAlwaysOn;
    private ImageView mIvWaiterModeActivated;
    private ConstraintLayout mLayoutSettingEDC;
    private RelativeLayout mLayoutSettingPrinter;
    private RelativeLayout mLayoutSettingPrinterDiscovery;
    private RelativeLayout mLayoutSettingPrinterFilterProductGroups;
    private ListView mLvMPOS;
    private ListView mLvPrinter;
    private ListView mLvPrinterDiscovery;
    private ProgressBar mPgbPrinterDiscovery;
    private SwitchButton mSwtSettingPrinterAutoPrint;
    private SwitchButton mSwtSettingPrinterCashier;
    private SwitchButton mSwtSettingPrinterPrintLogo;
    private TextView mTvCustomerDisplayIP;
    private TextView mTvKioskPaymentModes;
    private TextView mTvKioskProductGroups;
    private TextView mTvKioskTableNo;
    private TextView mTvLocalServerIP;
    private TextView mTvPrinterDiscoveryTitle;
    private TextView mTvSettingPrinterTitle;
    private MaterialRippleLayout rippleAddPrinter;
    private MaterialRippleLayout rippleContactUs;
    private MaterialRippleLayout rippleCustomerDisplay;
    private MaterialRippleLayout rippleKioskActivation;
    private MaterialRippleLayout rippleKioskPaymentModes;
    private MaterialRippleLayout rippleKioskProductGroups;
    private MaterialRippleLayout rippleKioskTableNo;
    private MaterialRippleLayout rippleKioskThemeColor;
    private MaterialRippleLayout rippleLocalServer;
    private MaterialRippleLayout rippleNotificationSound;
    private MaterialRippleLayout rippleOpenDrawer;
    private MaterialRippleLayout rippleQponAutoAcceptMode;
    private MaterialRippleLayout rippleScreenAlwaysOn;
    private MaterialRippleLayout rippleSettingEdcBca;
    private MaterialRippleLayout rippleWaiterMode;
    private TextView tvEdcAddress;
    private TextView tvEdcConnectionType;
    private TextView tvStore;
    private TextView tvUser;
    private TextView tvVersion;
    /**
     * Starts empty but is replaced by the stored value in initView, which may be null.
     */
    private String edcConnectionType = "";
    private String edcAddress = "";

    /**
     * Binds every view of the settings screen and fills the EDC summary and EDC form from saved
     * preferences. Call it only while the fragment is attached: getActivity() and getString() are
     * used directly, with no null or attach check.
     */
    private void initView(View view) {
        this.mIvLogo = (BootstrapCircleThumbnail) view.findViewById(R.id.ivLogo);
        this.mCardViewMPOS = (CardView) view.findViewById(R.id.cardViewMpos);
        this.mCardViewRestoMode = (CardView) view.findViewById(R.id.cardViewRestoMode);
        this.mCardViewSelfService = (CardView) view.findViewById(R.id.cardViewSelfService);
        this.mCardViewQpon = (CardView) view.findViewById(R.id.cardViewQpon);
        this.ivText = (ImageView) view.findViewById(R.id.ivText);
        this.tvStore = (TextView) view.findViewById(R.id.tvStore);
        this.tvUser = (TextView) view.findViewById(R.id.tvUser);
        this.tvVersion = (TextView) view.findViewById(R.id.tvVersion);
        this.mLvPrinter = (ListView) view.findViewById(R.id.listPrinter);
        this.mLvMPOS = (ListView) view.findViewById(R.id.listMPOS);
        this.mLvPrinterDiscovery = (ListView) view.findViewById(R.id.listPrinterDiscovery);
        this.mTvCustomerDisplayIP = (TextView) view.findViewById(R.id.tvCustomerDisplayIP);
        this.mTvLocalServerIP = (TextView) view.findViewById(R.id.tvLocalServerIP);
        this.mIvCustomerDisplayActivated = (ImageView) view.findViewById(R.id.ivCustomerDisplayActivated);
        this.mIvLocalServerActivated = (ImageView) view.findViewById(R.id.ivLocalServerActivated);
        this.mIvWaiterModeActivated = (ImageView) view.findViewById(R.id.ivWaiterModeActivated);
        this.mIvScreenAlwaysOn = (ImageView) view.findViewById(R.id.ivScreenAlwaysOn);
        this.mIvQponAutoAcceptModeActivated = (ImageView) view.findViewById(R.id.ivQponAutoAcceptModeActivated);
        this.mIvNotificationSoundActivated = (ImageView) view.findViewById(R.id.ivNotificationSoundActivated);
        this.mIvKioskThemeColor = (ImageView) view.findViewById(R.id.ivKioskThemeColor);
        this.mIvKioskActivated = (ImageView) view.findViewById(R.id.ivKioskActivated);
        this.mTvKioskTableNo = (TextView) view.findViewById(R.id.tvKioskTableNo);
        this.mTvKioskProductGroups = (TextView) view.findViewById(R.id.tvKioskProductGroups);
        this.mTvKioskPaymentModes = (TextView) view.findViewById(R.id.tvKioskPaymentModes);
        this.mLayoutSettingPrinter = (RelativeLayout) view.findViewById(R.id.layoutSettingPrinter);
        this.mLayoutSettingPrinterDiscovery = (RelativeLayout) view.findViewById(R.id.layoutSettingPrinterDiscovery);
        this.mTvPrinterDiscoveryTitle = (TextView) view.findViewById(R.id.tvPrinterDiscoveryTitle);
        this.mPgbPrinterDiscovery = (ProgressBar) view.findViewById(R.id.pgbPrinterDiscovery);
        this.rippleQponAutoAcceptMode = (MaterialRippleLayout) view.findViewById(R.id.rippleQponAutoAcceptMode);
        this.rippleWaiterMode = (MaterialRippleLayout) view.findViewById(R.id.rippleWaiterMode);
        this.rippleScreenAlwaysOn = (MaterialRippleLayout) view.findViewById(R.id.rippleScreenAlwaysOn);
        this.rippleKioskThemeColor = (MaterialRippleLayout) view.findViewById(R.id.rippleKioskThemeColor);
        this.rippleKioskTableNo = (MaterialRippleLayout) view.findViewById(R.id.rippleKioskTableNo);
        this.rippleKioskProductGroups = (MaterialRippleLayout) view.findViewById(R.id.rippleKioskProductGroups);
        this.rippleKioskPaymentModes = (MaterialRippleLayout) view.findViewById(R.id.rippleKioskPaymentModes);
        this.rippleKioskActivation = (MaterialRippleLayout) view.findViewById(R.id.rippleKioskActivation);
        this.rippleOpenDrawer = (MaterialRippleLayout) view.findViewById(R.id.rippleOpenDrawer);
        this.rippleNotificationSound = (MaterialRippleLayout) view.findViewById(R.id.rippleNotificationSound);
        this.rippleContactUs = (MaterialRippleLayout) view.findViewById(R.id.rippleContactUs);
        this.rippleAddPrinter = (MaterialRippleLayout) view.findViewById(R.id.rippleAddPrinter);
        this.rippleLocalServer = (MaterialRippleLayout) view.findViewById(R.id.rippleLocalServer);
        this.rippleCustomerDisplay = (MaterialRippleLayout) view.findViewById(R.id.rippleCustomerDisplay);
        this.mEdtSettingPrinterName = (MaterialEditText) view.findViewById(R.id.edtSettingPrinterName);
        this.mEdtSettingPrinterTarget = (MaterialEditText) view.findViewById(R.id.edtSettingPrinterTarget);
        this.mBtnSettingPrinterSearch = (FancyButton) view.findViewById(R.id.btnSettingPrinterSearch);
        this.mBtnSettingPrinterSearchTarget = (FancyButton) view.findViewById(R.id.btnSettingPrinterSearchTarget);
        this.mBtnSettingPrinterSeries = (BootstrapButton) view.findViewById(R.id.btnSettingPrinterSeries);
        this.mBtnSettingPrinterReceiptCols = (BootstrapButton) view.findViewById(R.id.btnSettingPrinterReceiptCols);
        this.mBtnSettingPrinterCopies = (BootstrapButton) view.findViewById(R.id.btnSettingPrinterCopies);
        this.mSwtSettingPrinterPrintLogo = (SwitchButton) view.findViewById(R.id.swtSettingPrinterPrintLogo);
        this.mSwtSettingPrinterAutoPrint = (SwitchButton) view.findViewById(R.id.swtSettingPrinterAutoPrint);
        this.mSwtSettingPrinterCashier = (SwitchButton) view.findViewById(R.id.swtSettingPrinterCashier);
        this.mLayoutSettingPrinterFilterProductGroups = (RelativeLayout) view.findViewById(R.id.layoutSettingPrinterFilterProductGroups);
        this.mBtnSettingPrinterFilterProductGroups = (BootstrapButton) view.findViewById(R.id.btnSettingPrinterFilterProductGroups);
        this.btnDrawer = (FancyButton) view.findViewById(R.id.btnDrawer);
        this.btnLogout = (BootstrapButton) view.findViewById(R.id.btnLogout);
        this.mTvSettingPrinterTitle = (TextView) view.findViewById(R.id.tvSettingPrinterTitle);
        this.btnSettingPrinterClose = (FancyButton) view.findViewById(R.id.btnSettingPrinterClose);
        this.btnSettingPrinterDiscoveryClose = (FancyButton) view.findViewById(R.id.btnSettingPrinterDiscoClose);
        this.btnTestPrinter = (FancyButton) view.findViewById(R.id.btnTestPrinter);
        this.btnRemovePrinter = (FancyButton) view.findViewById(R.id.btnRemovePrinter);
        // The EDC settings live in a separate private preferences file. Its name and both keys
        // come from string resources, so renaming those resources drops the values already saved.
        SharedPreferences sharedPref = getActivity().getSharedPreferences(
                getString(R.string.saved_edc_info), Context.MODE_PRIVATE);
        // The default is null, not "", so after this line the field can be null even though it
        // starts as "". Every later use has to handle both.
        this.edcConnectionType = sharedPref.getString(getString(R.string.saved_edc_connection), null);
        this.edcAddress = sharedPref.getString(getString(R.string.saved_edc_address), null);
        // These EDC views must be bound before the block below, which writes to them. The
        // preferences read above does not touch any view, so it can run before them.
        this.mCardViewEdcBca = (CardView) view.findViewById(R.id.cardViewEdcBca);
        this.mLayoutSettingEDC = (ConstraintLayout) view.findViewById(R.id.layoutSettingEDC);
        this.tvEdcConnectionType = (TextView) view.findViewById(R.id.tvEdcConnectionType);
        this.tvEdcAddress = (TextView) view.findViewById(R.id.tvEdcAddress);
        this.rippleSettingEdcBca = (MaterialRippleLayout) view.findViewById(R.id.rippleSettingEdcBca);
        this.btnSettingEDCClose = (FancyButton) view.findViewById(R.id.btnSettingEDCClose);
        this.mInputIpAddressEDC = (MaterialEditText) view.findViewById(R.id.inputIpAddress);
        this.mBtnSelectConnection = (BootstrapButton) view.findViewById(R.id.btnSelectConnection);
        this.mBtnTestConnection = (FancyButton) view.findViewById(R.id.btnTestConnection);
        this.btnClearBufferEDC = (BootstrapButton) view.findViewById(R.id.btnClearBufferEDC);
        this.mInputBufferSize = (MaterialEditText) view.findViewById(R.id.inputBufferSize);
        this.mInputTimeout = (MaterialEditText) view.findViewById(R.id.inputTimeout);
        this.btnSettlement = (FancyButton) view.findViewById(R.id.btnSettlement);

        // Objects.equals is null-safe, so the empty check cannot throw. The null check must stay
        // before any equals call on the field below, because getString may have returned null.
        // Both null and an empty string count as "nothing saved".
        if (!Objects.equals(edcConnectionType, "") && edcConnectionType != null) {
            // The match is exact and case-sensitive. Only "USB" is shown verbatim. Any other
            // non-empty value is shown with the localized wireless label, never as the raw stored
            // text.
            if (edcConnectionType.equals("USB")) {
                mBtnSelectConnection.setText(edcConnectionType);
                tvEdcConnectionType.setText(edcConnectionType);
            } else {
                mBtnSelectConnection.setText(getString(R.string.wireless));
                tvEdcConnectionType.setText(getString(R.string.wireless));
            }
            // The IP input is enabled for every saved type except "USB". For example, "USB"
            // disables it and any other value enables it. When nothing is saved, this line is
            // skipped and the input keeps whatever enabled state the layout gives it.
            mInputIpAddressEDC.setEnabled(!edcConnectionType.equals("USB"));
        } else {
            // With no saved connection type, the button asks the user to select one and the
            // summary shows "-" as a placeholder.
            mBtnSelectConnection.setText(getString(R.string.select));
            tvEdcConnectionType.setText("-");
        }
        // The address uses the same null-or-empty rule as the connection type. When nothing is
        // saved, only the summary shows "-". The IP input is left untouched, so it keeps its
        // layout text.
        if (!Objects.equals(edcAddress, "") && edcAddress != null) {
            tvEdcAddress.setText(edcAddress);
            mInputIpAddressEDC.setText(edcAddress);
        } else {
            tvEdcAddress.setText("-");
        }
        // The Qpon card is hidden every time the view is set up, whatever the saved settings are.
        mCardViewQpon.setVisibility(View.GONE);

    }

}
