/*
 * Runs a continuous camera barcode scanner on the take-order screen and passes each decoded text
 * to the order search of the activity's shared view model. In the portrait layout it also shows
 * the scanned customer's photo, name and orders. Scans count only while the view model's active
 * tab is 1, and at most one is accepted every three seconds. If no group filter is set, a filter
 * dialog opens first, and the search runs once the user applies a non-empty filter. Results arrive
 * through LiveData observers set up in onViewCreated. Camera state follows both the fragment
 * lifecycle and the pager's visibility hint, and viewStatus records whether the camera should
 * currently run.
 */
package com.galnorex.pos.takeorderactivity

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.galnorex.pos.GroupFilterDialog
import com.galnorex.pos.OrderAlreadyScannedDialog
import com.galnorex.pos.R
import com.galnorex.pos.adapter.TakeOrderAdapter
import com.galnorex.pos.model.collectibleorder.CollectibleCustomer
import com.galnorex.pos.model.collectibleorder.CollectibleOrder
import com.galnorex.pos.utils.Helper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CameraScanCustomerFragment : Fragment() {

    private lateinit var barcodeView: DecoratedBarcodeView
    private var scrollCustomer: NestedScrollView? = null
    private var layoutCustomerScanned: ConstraintLayout? = null
    private var cardNoScanned: CardView? = null
    private var imageProfile: ImageView? = null
    private var textName: TextView? = null
    private var cardNoItem: CardView? = null
    private var recyclerView: RecyclerView? = null
    private var buttonClose: CardView? = null
    /**
     * Backing list handed to the adapter once. showCustomer replaces its contents in place and
     * notifies the adapter, so the adapter keeps the same list instance.
     */
    private val orderList = arrayListOf<CollectibleOrder>()
    private val adapter = TakeOrderAdapter(orderList)

    private var viewStatus = ViewStatus.PAUSED
    /**
     * Set as a field initializer so it is registered before the fragment starts. On a grant the
     * camera resumes only if viewStatus is still RESUMED, so leaving the tab while the dialog is
     * open keeps the camera paused. A refusal does nothing.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            if (viewStatus == ViewStatus.RESUMED) barcodeView.resume()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_camera_scan_customer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        barcodeView = view.findViewById(R.id.barcodeView)
        barcodeView.decodeContinuous(object : BarcodeCallback {
            // Gate held by the callback object and shared by the delay coroutine and the filter
            // dialog's apply handler. decodeContinuous reports the same code on many frames, so
            // without the gate each frame would start a search.
            var isCanScan = true
            override fun barcodeResult(result: BarcodeResult?) {
                result?.let {
                    if (isCanScan && viewModel.activeTab == 1) {
                        isCanScan = false
                        // Runs in the fragment's lifecycleScope and reopens the gate after 3000 ms
                        // whether or not the search has finished. For example, a code held in view
                        // for 5 s triggers two searches.
                        lifecycleScope.launch {
                            delay(3000)
                            isCanScan = true
                        }
                        if (viewModel.groupFilterIds.isNotEmpty()) {
                            viewModel.searchOrder(result.text)
                        } else {
                            // OrderAlreadyScannedDialog is shown under the same tag, so either
                            // dialog being present blocks a new filter dialog.
                            if (childFragmentManager.findFragmentByTag("javaClass") == null) {
                                GroupFilterDialog().apply {
                                    setCheckedIds(viewModel.groupFilterIds)
                                    onApply = { ids ->
                                        viewModel.groupFilterIds = ids
                                        if (viewModel.groupFilterIds.isNotEmpty()) {
                                            viewModel.searchOrder(result.text)
                                        } else {
                                            // An empty selection runs no search and reopens the
                                            // gate at once rather than waiting for the delay.
                                            isCanScan = true
                                        }
                                    }
                                }.show(childFragmentManager, "javaClass")
                            }
                        }
                    }
                }
            }

            override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>) {

            }

        })

        scrollCustomer = view.findViewById(R.id.scrollCustomer)
        layoutCustomerScanned = view.findViewById(R.id.layoutCustomerScanned)
        cardNoScanned = view.findViewById(R.id.cardNoScanned)
        imageProfile = view.findViewById(R.id.imageProfile)
        textName = view.findViewById(R.id.textName)
        cardNoItem = view.findViewById(R.id.cardNoItem)
        buttonClose = view.findViewById(R.id.buttonClose)
        recyclerView = view.findViewById(R.id.recyclerView)

        recyclerView?.adapter = adapter
        buttonClose?.setOnClickListener {
            cardNoScanned?.visibility = View.VISIBLE
            scrollCustomer?.visibility = View.GONE
            buttonClose?.visibility = View.GONE
        }

        // Read once per view creation. In landscape the scanned-customer and not-found events are
        // not observed, and the no-item handler below ignores them.
        val isPortrait =
            resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        if (isPortrait) {
            viewModel.scannedCustomer.observe(viewLifecycleOwner) { customer ->
                showCustomer(customer)
            }

            viewModel.customerNotFound.observe(viewLifecycleOwner) {
                cardNoScanned?.visibility = View.VISIBLE
                scrollCustomer?.visibility = View.GONE
                layoutCustomerScanned?.visibility = View.GONE
                buttonClose?.visibility = View.GONE
            }
        }
        //observe
        viewModel.orderAlreadyScanned.observe(viewLifecycleOwner) { customer ->
            if (viewModel.activeTab == 1) {
                OrderAlreadyScannedDialog().apply {
                    this.customer = customer
                }.show(childFragmentManager, "javaClass")
            }
        }

        // Shows a customer who has no orders. The photo comes from photoUrl here, while
        // showCustomer reads imgUrl.
        viewModel.customerNoItem.observe(viewLifecycleOwner) { customer ->
            if (isPortrait) {
                cardNoScanned?.visibility = View.GONE
                scrollCustomer?.visibility = View.VISIBLE
                layoutCustomerScanned?.visibility = View.VISIBLE
                buttonClose?.visibility = View.VISIBLE
                cardNoItem?.visibility = View.VISIBLE
                recyclerView?.visibility = View.GONE
                imageProfile?.let { Glide.with(this).load(customer.photoUrl).into(it) }
                textName?.text = customer.name
            }
        }
    }

    /**
     * May run before the view exists. The isInitialized check skips that case, and onResume later
     * starts the camera. The permission request is made only from this path.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (::barcodeView.isInitialized) {
            if (isVisibleToUser) {
                viewStatus = ViewStatus.RESUMED
                if (hasCameraPermission()) {
                    barcodeView.resume()
                } else {
                    permissionLauncher.launch(Manifest.permission.CAMERA)
                }
            } else {
                viewStatus = ViewStatus.PAUSED
                barcodeView.pauseAndWait()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        viewStatus = ViewStatus.PAUSED
        // Pauses whatever viewStatus was, so the camera stops whenever the fragment leaves the
        // resumed state.
        barcodeView.pauseAndWait()
    }

    override fun onResume() {
        super.onResume()
        // The pager resumes this page while the other tab is shown too, so the camera starts only
        // when this tab is the one shown.
        if (!userVisibleHint) return
        viewStatus = ViewStatus.RESUMED
        barcodeView.resume()
    }

    /**
     * Resolved on every access by casting the host. It throws if the fragment is detached or
     * hosted by a different activity.
     */
    val viewModel: TakeOrderViewModel
        get() = (requireActivity() as TakeOrdersActivity).viewModel

    private fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun showCustomer(customer: CollectibleCustomer?) {
        Helper.hideSoftKeyboard(requireActivity())
        // A null customer shows only the empty card and leaves the order list and the adapter
        // unchanged.
        cardNoScanned?.visibility = if (customer == null) View.VISIBLE else View.GONE
        scrollCustomer?.visibility = if (customer != null) View.VISIBLE else View.GONE
        layoutCustomerScanned?.visibility = if (customer != null) View.VISIBLE else View.GONE
        buttonClose?.visibility = if (customer != null) View.VISIBLE else View.GONE
        customer?.let {
            orderList.clear()
            orderList.addAll(customer.orders)
            adapter.notifyDataSetChanged()
            // For example, a customer with 0 orders shows cardNoItem and hides the list, while 3
            // orders give the reverse.
            cardNoItem?.visibility = if (orderList.isEmpty()) View.VISIBLE else View.GONE
            recyclerView?.visibility = if (orderList.isNotEmpty()) View.VISIBLE else View.GONE
            // The close button stays visible whether or not the customer has orders.
            buttonClose?.visibility = View.VISIBLE
            imageProfile?.let { imgView -> Glide.with(this).load(customer.imgUrl).into(imgView) }
            textName?.text = customer.name

        }
    }

    /**
     * Whether the camera should currently be running. The permission callback checks it because
     * the result may arrive after the tab has changed.
     */
    private enum class ViewStatus {
        RESUMED,
        PAUSED
    }
}
