/*
 * Shows one customer's deposit from the local Realm, then refreshes it from the server, and posts
 * confirmed refunds whose results are written back. The Realm opened in onCreate stays open until
 * onDestroy because customerDetail is a managed object read and written through it. loadDeposit
 * and callRefundApi each update that object in a transaction and then call showCustomer.
 * showCustomer copies the refund history out of Realm, sorts it and hands it to the adapter.
 * setLoading brackets each request and showError reports any failure.
 */
package com.galnorex.pos

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.kots.mob.complex.preferences.ComplexPreferences
import com.galnorex.pos.adapter.RefundHistoryAdapter
import com.galnorex.pos.databinding.ActivityRefundDetailBinding
import com.galnorex.pos.model.RefundHistory
import com.galnorex.pos.model.Store
import com.galnorex.pos.model.User
import com.galnorex.pos.model.UserToken
import com.galnorex.pos.model.db.Customer
import com.galnorex.pos.utils.ColorGenerator
import com.galnorex.pos.utils.GlobalVars
import com.galnorex.pos.utils.Helper
import com.galnorex.pos.utils.textdrawable.TextDrawable
import com.google.gson.GsonBuilder
import com.koushikdutta.ion.Ion
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.realm.Realm
import java.text.NumberFormat

/**
 * Deposit of one customer (the long extra "customerId", read from the local database): balance,
 * on-hold part and the refunds made so far. The refund button asks the amount in
 * ConfirmRefundDialog, which comes back through RefundDetailSetupLambda to callRefundApi.
 */
class RefundDetailActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_CUSTOMER_ID = "customerId"
    }

    private lateinit var binding: ActivityRefundDetailBinding
    /**
     * Held open for the activity's lifetime and closed in onDestroy; customerDetail is read
     * through it, so it must stay open while the screen uses that record.
     */
    private var realm: Realm? = null
    private val numberFormat = NumberFormat.getNumberInstance()
    /**
     * Backing list shared with historyAdapter. showCustomer refills it in place and notifies, so
     * the adapter keeps the same list instance.
     */
    private val historyList = ArrayList<RefundHistory>()
    private lateinit var historyAdapter: RefundHistoryAdapter

    lateinit var store: Store
    private lateinit var user: User
    private lateinit var userToken: UserToken

    /**
     * The customer being refunded, managed by this activity's Realm; null when the id is unknown.
     */
    var customerDetail: Customer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRefundDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        requestedOrientation = if (resources.getBoolean(R.bool.portrait_only)) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }

        val preferences = ComplexPreferences.getComplexPreferences(this, "pref:user", MODE_PRIVATE)
        val savedStore = preferences.getObject("store", Store::class.java)
        // A missing store, or one with id 0, ends onCreate here before any lateinit field is set,
        // so none of the handlers below exist to touch them.
        if (savedStore == null || savedStore.getId() == 0L) {
            startActivity(Intent(baseContext, LoginActivity::class.java))
            finish()
            return
        }
        store = savedStore
        user = preferences.getObject("user", User::class.java)
        userToken = preferences.getObject("token", UserToken::class.java)

        val localDb = Realm.getDefaultInstance()
        realm = localDb
        // A missing extra gives id 0. When no customer matches, customerDetail stays null and the
        // screen keeps its layout defaults, since showCustomer, loadDeposit and the refund button
        // all return early.
        customerDetail = DataAccess.getCustomer(localDb, intent.getLongExtra(EXTRA_CUSTOMER_ID, 0))

        binding.buttonClose.setOnClickListener { finish() }
        // Taps outside the loading overlay do not close it while a request runs.
        binding.loadingView.dismissOnOutsideClick = false

        historyAdapter = RefundHistoryAdapter(historyList, store.getCurrencySymbol())
        binding.recyclerHistory.layoutManager = LinearLayoutManager(this)
        binding.recyclerHistory.adapter = historyAdapter

        binding.buttonRefund.setOnClickListener {
            // Without a customer the refund button does nothing.
            val customer = customerDetail ?: return@setOnClickListener
            val dialog = ConfirmRefundDialog(customer)
            dialog.onConfirmDialog = RefundDetailSetupLambda(this)
            dialog.show(supportFragmentManager, null)
        }

        showCustomer()
        loadDeposit()
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ?. covers the login redirect, where onCreate returns before the Realm is opened.
        realm?.close()
    }

    /**
     * Gives the symbol, a space, then the locale's number format: with symbol "$" and 1234.5, an
     * English locale gives "$ 1,234.5".
     */
    private fun formatAmount(amount: Double) = "${store.getCurrencySymbol()} ${numberFormat.format(amount)}"

    private fun showCustomer() {
        val customer = customerDetail ?: return
        binding.textName.text = customer.name
        binding.textCode.text = customer.code
        // A customer with no type is shown as a guest.
        binding.textCustomerType.text = customer.customerType?.name ?: getString(R.string.guest)
        binding.photoProfile.setImageDrawable(
            TextDrawable.builder()
                .round()
                .build(Helper.getFirstTwoChars(customer.name), ColorGenerator.DEFAULT.getColor(customer.name))
        )
        binding.textDeposit.text = formatAmount(customer.balanceDeposit)
        binding.textOnHoldDeposit.text = formatAmount(customer.onHoldDeposit)

        // Newest refund first.
        historyList.clear()
        // copyFromRealm gives detached copies, so the adapter's list stays fixed until the next
        // showCustomer even if the Realm list changes.
        historyList.addAll(realm!!.copyFromRealm(customer.refundHistory).sortedByDescending { it.refundedDate })
        historyAdapter.notifyDataSetChanged()
    }

    private fun setLoading(isLoading: Boolean) {
        binding.loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    private fun showError(message: String?) {
        // A null message, such as from an exception without one, shows an empty toast.
        Toast.makeText(this, message ?: "", Toast.LENGTH_SHORT).show()
    }

    /**
     * Refreshes the balance from the server (the same request as the customer profile) and keeps
     * it on the local customer, so the refund dialog checks against the current balance.
     */
    private fun loadDeposit() {
        val customer = customerDetail ?: return
        val url = GlobalVars.GetLocaleAPIUrlV4(store.getUrlId(), "customer/checkdeposit")

        // The callback turns the overlay off at its top for every answer, except when the activity
        // is already finishing.
        setLoading(true)
        Ion.with(this)
            .load(url)
            .setHeader("authorization", "Bearer ${userToken.accessToken}")
            .setBodyParameter("uid", user.id.toString())
            .setBodyParameter("device_id", Helper.getDeviceId(this))
            .setBodyParameter("customer_id", customer.id.toString())
            .asJsonObject()
            .setCallback { e, result ->
                if (isFinishing) return@setCallback
                setLoading(false)
                try {
                    // A transport failure arrives in e and is reported before result is touched.
                    if (e != null) {
                        showError(e.message)
                        return@setCallback
                    }
                    if (result.has("error")) {
                        showError(result["error"].asString)
                        return@setCallback
                    }
                    // A null result, or a missing or non-numeric "balance" or "on_hold", throws
                    // and lands in the catch below as a toast. Realm rolls back the transaction
                    // when "on_hold" fails inside it, so the stored balances stay unchanged.
                    val balance = result["balance"].asDouble
                    // Writes on the main thread, which the default Realm configuration permits
                    // through allowWritesOnUiThread.
                    realm!!.executeTransaction {
                        customer.balanceDeposit = balance
                        customer.onHoldDeposit = result["on_hold"].asDouble
                    }
                    showCustomer()
                } catch (err: Exception) {
                    showError(err.message)
                }
            }
    }

    /**
     * Posts the refund of amount from the customer's deposit. The answer holds the new refund
     * record ("data") and the balances left ("balance", "on_hold"), which are kept on the local
     * customer.
     */
    fun callRefundApi(id: Long, amount: Double) {
        // The request sends the id argument as customer_id, while the answer's balances are
        // written onto customerDetail.
        val customer = customerDetail ?: return
        val url = GlobalVars.GetLocaleAPIUrlV4(store.getUrlId(), "customer/refunddeposit")

        setLoading(true)
        Ion.with(this)
            .load(url)
            .setHeader("authorization", "Bearer ${userToken.accessToken}")
            .setBodyParameter("uid", user.id.toString())
            .setBodyParameter("device_id", Helper.getDeviceId(this))
            .setBodyParameter("customer_id", id.toString())
            .setBodyParameter("amount", amount.toString())
            .asJsonObject()
            .setCallback { e, result ->
                if (isFinishing) return@setCallback
                setLoading(false)
                try {
                    if (e != null) {
                        showError(e.message)
                        return@setCallback
                    }
                    if (result.has("error")) {
                        showError(result["error"].asString)
                        return@setCallback
                    }
                    // Date fields in "data" must match this pattern. Another shape makes fromJson
                    // throw, and the catch reports it with nothing written.
                    val gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
                    val refundHistory = gson.fromJson(result["data"], RefundHistory::class.java)
                    realm!!.executeTransaction {
                        // copyToRealmOrUpdate stores the record, replacing one with the same
                        // primary key, and the managed copy is appended to the customer's list.
                        // The new balances go in the same transaction, so a failure in any step
                        // leaves none of the three changes.
                        customer.refundHistory.add(it.copyToRealmOrUpdate(refundHistory))
                        customer.balanceDeposit = result["balance"].asDouble
                        customer.onHoldDeposit = result["on_hold"].asDouble
                    }
                    // Redraws from the updated record, bringing the new refund into the sorted
                    // history.
                    showCustomer()
                } catch (err: Exception) {
                    showError(err.message)
                }
            }
    }
}
