/*
 * Backs a take-order screen: it looks up a customer's collectible orders for today in a local
 * Realm store, syncs those orders from a remote API page by page, and posts taken items back to
 * the server. A local search that finds nothing untaken starts synchronize. synchronize pages
 * through results until a page comes back empty, then saves the server's last-sync time and runs
 * searchOrder again with isFromSync true, which publishes the outcome to LiveData. A Timer also
 * runs synchronize every five minutes, and a lock around syncInProgress lets only one paging chain
 * run at a time. onDestroy closes the Realm and stops the timer.
 */
package com.galnorex.pos.takeorderactivity

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData

import br.com.kots.mob.complex.preferences.ComplexPreferences

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.koushikdutta.ion.Ion
import com.galnorex.pos.DataAccess
import com.galnorex.pos.R
import com.galnorex.pos.model.Store
import com.galnorex.pos.model.UserToken
import com.galnorex.pos.model.collectibleorder.CollectibleCustomer
import com.galnorex.pos.model.collectibleorder.CollectibleOrder
import com.galnorex.pos.model.collectibleorder.CollectibleOrderItem
import com.galnorex.pos.model.collectibleorder.TakenOrderItem
import com.galnorex.pos.model.db.Customer
import com.galnorex.pos.utils.GlobalVars
import com.galnorex.pos.utils.Helper

import io.realm.Realm
import io.realm.RealmList

import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TakeOrderViewModel(
    private val context: Context,
    private val coroutineScope: CoroutineScope
) {
    /**
     * The "pref:user" preferences hold the store, the access token and the group filter list. The
     * store and token are read once, at construction.
     */
    private val complexPreferences = ComplexPreferences
        .getComplexPreferences(context, "pref:user", Context.MODE_PRIVATE)
    private val store = complexPreferences.getObject("store", Store::class.java)
    private val token = complexPreferences.getObject("token", UserToken::class.java)
    /**
     * This Realm instance is opened at construction, used by every lookup and save below, and
     * closed in onDestroy.
     */
    private val realm = Realm.getDefaultInstance()
    private var synchronizeTask = createSyncTask()
    private var timer = Timer()
    /**
     * Starting at the epoch makes the first sync ask for all data, unless init loads a saved sync
     * time.
     */
    private var lastSync = Date(0)
    /**
     * Page number for the next sync request. It goes up after each non-empty page and returns to 1
     * when an empty page ends the chain.
     */
    private var pageSync = 1
    /**
     * syncInProgress and pendingOrderToSearch are read and written only under synchronized(this).
     */
    private var syncInProgress = false
    private var pendingOrderToSearch: String? = null
    private val dateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    val errorMessage = MutableLiveData<String>()
    val isLoadingData = MutableLiveData<Boolean>()
    val scannedCustomer = MutableLiveData<CollectibleCustomer>()
    val orderAlreadyScanned = MutableLiveData<CollectibleCustomer>()
    val customerNotFound = MutableLiveData<Boolean>()
    val customerNoItem = MutableLiveData<Customer>()
    val focusInput = MutableLiveData<Boolean>()
    val closeCustomerDetail = MutableLiveData<Boolean>()
    /**
     * 5 * 60 * 1000 = 300000 ms, used as both the first delay and the interval of the periodic
     * sync.
     */
    private val syncPeriod = 5 * 60 * 1000L
    var activeTab = 0

    init {
        // The first timed sync runs one full period after construction, not at once.
        timer.scheduleAtFixedRate(synchronizeTask, syncPeriod, syncPeriod)
        try {
            // If no sync time is saved or it fails to parse, the exception is printed and lastSync
            // stays at the epoch.
            lastSync = dateFormatter.parse(
                DataAccess.getTakeOrderSyncTime(realm, store.id)
            )!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Call this when the screen goes away; the Realm and timer cannot be used afterward.
     */
    fun onDestroy() {
        realm.close()
        timer.cancel()
    }

    fun searchOrder(customerCode: String, isFromSync: Boolean = false) {
        coroutineScope.launch {
            // The local lookup is narrowed by the saved group filter.
            val result = DataAccess.findCollectibleCustomerToday(
                realm,
                customerCode,
                groupFilterIds
            )
            // Counts items across all orders. A null result gives 0.
            val orderCount =
                result?.orders?.sumOf { it.orderItems.size } ?: 0
            // A null result gives false. Orders with no items count as taken, but orderCount is 0
            // then and is checked first.
            val isAllAlreadyTaken =
                result?.orders?.all { order ->
                    order.orderItems.all { it.takenTime != null }
                } ?: false

            // After a sync, local data is as fresh as it will get, so this branch only reports and
            // never syncs again. It reports one of four outcomes: unknown customer, customer with
            // no items, everything already taken, or the untaken items.
            if (isFromSync) {
                if (orderCount == 0) {
                    val customer = DataAccess.getCustomerByCode(realm, customerCode)
                    if (customer !== null) {
                        customerNoItem.value = customer
                    } else {
                        customerNotFound.value = true
                    }
                } else if (isAllAlreadyTaken) {
                    orderAlreadyScanned.value = result
                } else {
                    scannedCustomer.value = DataAccess.filterUnTakenOnly(result)
                }
            } else {
                // On a manual search with nothing untaken, fresh data is fetched. The timer is
                // rebuilt so the next periodic sync comes a full period after this one.
                if (orderCount == 0 || isAllAlreadyTaken) {
                    synchronize(customerCode)

                    timer.cancel()
                    timer = Timer()
                    synchronizeTask = createSyncTask()
                    timer.scheduleAtFixedRate(synchronizeTask, syncPeriod, syncPeriod)
                } else {
                    scannedCustomer.value = DataAccess.filterUnTakenOnly(result)
                }
            }
        }
    }

    /**
     * The item is recorded locally first, then sent; its posted time is set only after the server
     * accepts it.
     */
    fun takeItem(order: CollectibleOrder, item: CollectibleOrderItem) {
        val takenOrderItem = DataAccess.addTakenOrderByItem(
            realm, scannedCustomer.value?.customerCode, order.orderNo, item
        )
        sendCollectedItem(takenOrderItem)
    }


    fun synchronize(orderToSearch: String? = null) {
        // Only one paging chain runs at a time, as every chain shares pageSync. A search asked
        // for meanwhile runs when the running chain completes.
        synchronized(this) {
            if (syncInProgress) {
                if (orderToSearch != null) pendingOrderToSearch = orderToSearch
                return
            }
            syncInProgress = true
        }
        val deviceId = Helper.getDeviceId(context)
        // Spaces become '+' so the timestamp fits the query string, as yyyy-MM-dd+HH:mm:ss.
        val lsyncString = dateFormatter.format(lastSync).replace(" ", "+")
        val url =
            GlobalVars.GetLocaleAPIUrlV4(
                store.urlId,
                "salesorder/sync-collectible-order?device_id=$deviceId&lsync=$lsyncString&page=$pageSync"
            )
        Log.i("AOEU", "synchronize - request: $url")
        // postValue is used because this runs from the timer thread as well as from searchOrder.
        isLoadingData.postValue(true)
        Ion.with(context).load(url)
            .setHeader("Authorization", "Bearer ${token.accessToken}")
            .setJsonObjectBody(JsonObject())
            .asJsonObject()
            .setCallback { e, result ->
                Log.i("AOEU", "synchronize - result: $result")
                isLoadingData.postValue(false)

                try {
                    if (e != null) {
                        finishSync()
                        errorMessage.postValue(e.message)
                        return@setCallback
                    }

                    // Here the error field is read as a plain string, while the upload calls below
                    // read error.message from an object.
                    if (result.has("error")) {
                        finishSync()
                        errorMessage.postValue(result.get("error").asString)
                        return@setCallback
                    }

                    val data = result.get("data")
                    val customerType =
                        object : TypeToken<List<CollectibleCustomer>>() {}.type
                    val customer =
                        GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
                            .create().fromJson<List<CollectibleCustomer>>(
                                data, customerType
                            )

                    // Example: pages 1 and 2 return customers and page 3 is empty. That makes
                    // three requests, each carrying orderToSearch, after which pageSync is back at
                    // 1.
                    if (customer.isNotEmpty()) {
                        DataAccess.saveCollectibleCustomer(realm, customer)
                        pageSync++
                        synchronized(this@TakeOrderViewModel) {
                            syncInProgress = false
                            synchronize(orderToSearch)
                        }
                    } else {
                        pageSync = 1
                        // save last syncronize time
                        val lastSyncString = result.get("last_sync").asString
                        // The next chain asks only for changes since the server's last_sync value.
                        lastSync = dateFormatter.parse(lastSyncString)!!
                        DataAccess.saveCollectibleCustomerLastSync(
                            realm,
                            store.id,
                            lastSyncString
                        )

                        // A search queued by a call that arrived mid-chain takes precedence over
                        // this chain's own orderToSearch. Only one is kept, so a later queued
                        // search replaces an earlier one.
                        val search = finishSync() ?: orderToSearch
                        if (search != null) {
                            // after the sync is finish, then it will be search again to display on screen
                            searchOrder(search, true)
                        }
                    }
                } catch (e: Exception) {
                    // Any failure, including a missing field, frees the flag so later syncs can
                    // run. pageSync is not reset here, so the next chain starts from the page that
                    // failed.
                    finishSync()
                    errorMessage.postValue(e.message)
                }
            }
    }

    /**
     * Builds one TakenOrderItem for every item of every order, using an empty order number when it
     * is null. All of them go in a single request and each is marked posted on success.
     */
    private fun sendCollectedOrder(customer: CollectibleCustomer) {
        val deviceId = Helper.getDeviceId(context)
        val url =
            GlobalVars.GetLocaleAPIUrlV4(
                store.urlId,
                "salesorder/collect-order-items?device_id=$deviceId"
            )
        val items = RealmList<TakenOrderItem>()
        customer.orders.forEach { order ->
            order.orderItems.forEach {
                val item = TakenOrderItem()
                item.id = it.id
                item.orderNo = order.orderNo ?: ""
                items.add(item)
            }
        }

        val bodyJson = JsonObject()
        bodyJson.addProperty("code", customer.customerCode)
        bodyJson.addProperty("deviceId", deviceId)
        bodyJson.add(
            "orderitems",
            Gson().toJsonTree(items)
        )

        isLoadingData.value = true
        Ion.with(context).load(url)
            .setHeader("Authorization", "Bearer ${token.accessToken}")
            .setJsonObjectBody(bodyJson)
            .asJsonObject()
            .setCallback { e, result ->
                isLoadingData.value = false
                try {
                    if (e != null) {
                        errorMessage.value = e.message
                        return@setCallback
                    }

                    if (result.has("error")) {
                        errorMessage.value =
                            result.get("error").asJsonObject.get("message").asString
                        return@setCallback
                    }

                    items.forEach {
                        DataAccess.updateTakenOrderPostedTime(realm, it)
                    }
                } catch (e: Exception) {
                    errorMessage.value = e.message
                }
            }
    }


    /**
     * Sends a single taken item in the same body shape the server expects for a list of items.
     */
    private fun sendCollectedItem(takenOrderItem: TakenOrderItem) {
        val deviceId = Helper.getDeviceId(context)
        val url =
            GlobalVars.GetLocaleAPIUrlV4(
                store.urlId,
                "salesorder/collect-order-items?device_id=${deviceId}"
            )
        val bodyJson = JsonObject()
        bodyJson.addProperty("code", takenOrderItem.customerCode)
        bodyJson.addProperty("deviceId", deviceId)
        bodyJson.add(
            "orderitems",
            Gson().toJsonTree(
                listOf(takenOrderItem)
            )
        )

        Log.i("AOEU", "sendCollectedItem - request: $bodyJson")
        isLoadingData.value = true
        Ion.with(context).load(url)
            .setHeader("Authorization", "Bearer ${token.accessToken}")
            .setJsonObjectBody(bodyJson)
            .asJsonObject()
            .setCallback { e, result ->
                isLoadingData.value = false
                Log.i("AOEU", "sendCollectedItem - result: $result")

                try {
                    if (e != null) {
                        // UnknownHostException is shown as a string resource; every other
                        // exception shows its message.
                        if (e is UnknownHostException) {
                            errorMessage.value = context.getString(R.string.none_ble_device)
                        } else {
                            errorMessage.value = e.message
                        }
                        return@setCallback
                    }

                    if (result.has("error")) {
                        errorMessage.value =
                            result.get("error").asJsonObject.get("message").asString
                        return@setCallback
                    }

                    // Only a successful response sets the posted time, so items from failed sends
                    // keep none.
                    DataAccess.updateTakenOrderPostedTime(realm, takenOrderItem)
                } catch (e: Exception) {
                    errorMessage.value = e.message
                }
            }
    }


    /**
     * Clears the flag and takes the queued search in one locked step, so no new request can queue
     * a search between them.
     */
    private fun finishSync(): String? = synchronized(this) {
        syncInProgress = false
        val pending = pendingOrderToSearch
        pendingOrderToSearch = null
        pending
    }

    /**
     * A TimerTask cannot be scheduled twice, which is why searchOrder builds a new task along with
     * each new Timer.
     */
    private fun createSyncTask(): TimerTask {
        return object : TimerTask() {
            override fun run() {
                synchronize()
            }
        }
    }

    /**
     * Stores the group filter in preferences and commits it at once. The getter returns an empty
     * list when nothing is saved.
     */
    var groupFilterIds: List<Long>
    set(groupIdFilter) {
        with(complexPreferences) {
            putObject("PREF_TAKE_ORDER_FILTER_KEY", groupIdFilter)
            commit()
        }
    }

    get() {
        val type = object : TypeToken<List<Long>>() {}.type
        return complexPreferences.getObject("PREF_TAKE_ORDER_FILTER_KEY", type)
            ?: listOf()
    }
}
