/*
 * Runs a take-order screen with two pages, ScanCustomerFragment and CameraScanCustomerFragment, in
 * a ViewPager with custom tabs, next to a detail container, a loading overlay and a settings
 * popup. onCreate builds TakeOrderViewModel, inflates the layout, wires the views, then starts
 * synchronization and observes loading, error and not-found LiveData, which drive the overlay and
 * snackbars. Page changes store the active tab in the view model and clear its scanned customer.
 * Group filter ids live in the view model. A GroupFilterDialog opens at start when none are set,
 * and from the popup, and its onApply writes the chosen ids back.
 */
package com.galnorex.pos.takeorderactivity

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.material.snackbar.Snackbar
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.galnorex.pos.GroupFilterDialog
import com.galnorex.pos.R
import com.galnorex.pos.utils.Helper
import com.galnorex.pos.view.LoadingView

class TakeOrdersActivity : AppCompatActivity() {

  lateinit var viewModel: TakeOrderViewModel
  /**
   * Drives the close button: in portrait it can hide the detail pane instead of finishing.
   */
  private var isPortrait = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The view model is built directly rather than through a provider, so each recreation (for
    // example, a rotation) gets a fresh one and synchronizes again. It comes first: the layout's
    // detail pane observes it as soon as it is inflated.
    viewModel = TakeOrderViewModel(context = this, coroutineScope = lifecycleScope)
    setContentView(R.layout.activity_user_details)
    setupView()
    setupViewModel()

    // The dialog opens only when no group filter is set, so it starts with nothing checked.
    if (viewModel.groupFilterIds.isEmpty()) {
      GroupFilterDialog().apply {
        setCheckedIds(viewModel.groupFilterIds)
        onApply = {
          this@TakeOrdersActivity.viewModel.groupFilterIds = it
        }
      }.show(supportFragmentManager, null)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // The view model is released after the superclass has torn down the activity.
    viewModel.onDestroy()
  }

  /**
   * Views are looked up lazily on first use, so none may be touched before setContentView;
   * setupView is the first caller.
   */
  private val root by lazy { findViewById<ViewGroup>(R.id.select_dialog_listview) }
  private val buttonClose by lazy { findViewById<AppCompatImageView>(R.id.buttonSendOrder) }
  private val buttonSetting by lazy { findViewById<AppCompatImageView>(R.id.button_instruction) }
  private val viewPager by lazy { findViewById<ViewPager>(R.id.tv_danamon_online_desc1) }
  private val tabLayout by lazy { findViewById<SmartTabLayout>(R.id.text_country_name_row) }
  private val detailContainer by lazy { findViewById<FragmentContainerView>(R.id.dropdown) }
  private val loadingView by lazy { findViewById<LoadingView>(R.id.material_drawer_inner_shadow) }
  /**
   * Each fragment is created once per activity instance and handed to the pager adapter.
   */
  private val scanFragment by lazy { ScanCustomerFragment() }
  private val cameraFragment by lazy { CameraScanCustomerFragment() }

  private fun setupView() {
    isPortrait = resources.getBoolean(R.bool.portrait_only)
    // Any orientation other than landscape, including undefined, counts as portrait.
    isPortrait = (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE)

    // setup view
    loadingView.dismissOnOutsideClick = false
    buttonSetting.setOnClickListener { showSettingPopup() }
    buttonClose.setOnClickListener {
      // In portrait, a press with the detail pane showing only hides the pane. A later press, or
      // any press in landscape, finishes the activity.
      if (isPortrait && detailContainer.visibility == View.VISIBLE) {
        detailContainer.visibility = View.GONE
      } else {
        finish()
      }
    }

    // init viewPager
    val fragment = ArrayList<Fragment>().apply {
      add(scanFragment)
      add(cameraFragment)
    }
    // The list order fixes the positions: 0 is the scan page and 1 is the camera page, matching
    // the titles and icons below.
    viewPager.adapter = PagerAdapter(this, fragment, supportFragmentManager)

    // init tab
    tabLayout.setCustomTabView { container, position, adapter ->
      val v = LayoutInflater.from(this).inflate(R.layout.ucrop_controls, container, false)
      // Only position 0 gets the shield icon; every other position gets the image icon.
      val icon = if (position == 0) R.drawable.bxs_shield else R.drawable.bx_image
      v.findViewById<TextView>(R.id.text_shipping).text = adapter.getPageTitle(position)
      v.findViewById<AppCompatImageView>(R.id.image_view_logo).setImageResource(icon)
      return@setCustomTabView v
    }
    // The custom tab view is registered before this call, which builds the tabs from the adapter.
    tabLayout.setViewPager(viewPager)
    viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrollStateChanged(state: Int) = Unit
      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
      // Switching pages hides the keyboard, records the tab and clears the scanned customer, so a
      // result from one page is not kept on the other.
      override fun onPageSelected(position: Int) {
        Helper.hideSoftKeyboard(this@TakeOrdersActivity)
        viewModel.activeTab = position
        viewModel.scannedCustomer.value = null
      }
    })
  }

  private fun setupViewModel() {
    // Sync starts before the observers attach; LiveData hands each new observer its current value,
    // so an ongoing load still shows the overlay.
    viewModel.synchronize()
    viewModel.isLoadingData.observe(this) { isLoading ->
      loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
    viewModel.errorMessage.observe(this) { message ->
      showError(message)
    }
    // The emitted value is ignored; every emission shows the same fixed message.
    viewModel.customerNotFound.observe(this) {
      val message = getString(R.string.danamon_online_description_2)
      showError(message)
    }
  }

  private fun showSettingPopup() {
    // Sizes are given in dp and converted to pixels: at density 2.0 the width is 520 px and the
    // elevation 10 px.
    val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260f, resources.displayMetrics).toInt()
    val elevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics)
    val sheetView = layoutInflater.inflate(R.layout.popup_setting_take_order, null)
    PopupWindow(this).apply {
      setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      contentView = sheetView
      this.width = width
      this.elevation = elevation
      // The popup drops below the settings button, and a touch outside it dismisses it.
      isOutsideTouchable = true
      showAsDropDown(buttonSetting)

      // The popup closes first, then the filter dialog opens with the current ids checked.
      sheetView.findViewById<LinearLayoutCompat>(R.id.button_group).setOnClickListener {
        dismiss()
        GroupFilterDialog().apply {
          setCheckedIds(viewModel.groupFilterIds)
          onApply = {
            this@TakeOrdersActivity.viewModel.groupFilterIds = it
          }
        }.show(supportFragmentManager, null)
      }

      sheetView.findViewById<LinearLayoutCompat>(R.id.button_synchronize).setOnClickListener {
        dismiss()
        // Loading state and errors from this run reach the observers set in setupViewModel.
        viewModel.synchronize()
      }
    }
  }

  /**
   * Shows a short, restyled snackbar: 12sp action, 10sp message, custom background. The action has
   * an empty handler, so pressing it only dismisses the bar.
   */
  private fun showError(message: String) {
    val snackMessage = message
    Snackbar.make(root, snackMessage, Snackbar.LENGTH_SHORT)
      .setAction(getString(R.string.email_image_path_required)) {}
      .run {
        val view = getView()
        val tvAction = view.findViewById<TextView>(R.id.snackbar_action)
        tvAction.textSize = 12f
        tvAction.setTextColor(ContextCompat.getColor(this@TakeOrdersActivity, R.color.colorPrimaryLight))
        val tv = view.findViewById<TextView>(R.id.snackbar_text)
        tv.textSize = 10f
        view.setBackgroundColor(ContextCompat.getColor(this@TakeOrdersActivity, R.color.ripple_blue))
        show()
      }
  }

  class PagerAdapter(
    private val context: Context,
    private val listFragment: List<Fragment>,
    fm: FragmentManager
  ) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int = listFragment.size

    override fun getItem(position: Int): Fragment = listFragment[position]

    /**
     * Position 0 gets one title and every other position gets the second.
     */
    override fun getPageTitle(position: Int): CharSequence {
      return if (position == 0) context.getString(R.string.select_store)
      else context.getString(R.string.cancel__order)
    }
  }
}
