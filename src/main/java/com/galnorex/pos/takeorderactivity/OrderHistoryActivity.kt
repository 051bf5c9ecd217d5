/*
 * Shows the taken orders of the customer whose code arrives in the "code" extra, reading them from
 * the default Realm instance. onCreate binds the views and looks the customer up through
 * DataAccess. The result goes through filterTakenOnly before showCustomer refills the adapter's
 * list and chooses between the list and the empty card. Without the extra nothing is loaded, and
 * the views keep their layout state.
 */
package com.galnorex.pos.takeorderactivity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galnorex.pos.DataAccess
import com.galnorex.pos.R
import com.galnorex.pos.adapter.OrderHistoryAdapter
import com.galnorex.pos.model.collectibleorder.CollectibleCustomer
import com.galnorex.pos.model.collectibleorder.CollectibleOrder
import io.realm.Realm
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OrderHistoryActivity: AppCompatActivity() {

    /**
     * Opened when the activity object is constructed and closed in onDestroy, so no lookup may use
     * it after destruction.
     */
    private val realm = Realm.getDefaultInstance()

    private lateinit var imageProfile: ImageView
    private lateinit var textName: TextView
    private lateinit var cardInfoTime: CardView
    private lateinit var textScannedTime: TextView
    private lateinit var cardNoItem: CardView
    private lateinit var buttonClose: ImageView
    private lateinit var recyclerView: RecyclerView

    private val dateFormat = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
    private val orderList = arrayListOf<CollectibleOrder>()
    private val adapter = OrderHistoryAdapter(orderList)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_bank_status)
        imageProfile = findViewById(R.id.instruction_no_5)
        textName = findViewById(R.id.textinput_placeholder)
        cardInfoTime = findViewById(R.id.center_horizontal)
        textScannedTime = findViewById(R.id.time_picker_header)
        cardNoItem = findViewById(R.id.center_vertical)
        buttonClose = findViewById(R.id.buttonSendOrder)
        recyclerView = findViewById(R.id.rtl)

        recyclerView.adapter = adapter
        buttonClose.setOnClickListener {
            finish()
        }

        val code = intent.getStringExtra("code")
        // A missing extra skips the lookup entirely.
        code?.let {
            val takenOnly = DataAccess.filterTakenOnly(DataAccess.findCollectibleCustomerToday(realm, it, emptyList()))
            showCustomer(takenOnly)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        realm.close()
    }

    private fun showCustomer(data: CollectibleCustomer) {
        orderList.clear()
        orderList.addAll(data.orders)

        // An empty result shows the no-item card and hides both the list and the time card.
        cardNoItem.visibility = if (orderList.isEmpty()) View.VISIBLE else View.GONE
        recyclerView.visibility = if (orderList.isNotEmpty()) View.VISIBLE else View.GONE
        cardInfoTime.visibility = if (orderList.isNotEmpty()) View.VISIBLE else View.GONE
        cardInfoTime.visibility = if (orderList.isNotEmpty()) View.VISIBLE else View.GONE

        Glide.with(this).load(data.imgUrl).into(imageProfile)
        textName.text = data.name
        // The time shown is the current date at display time, formatted as day, full month name
        // and year in the device locale, not a time taken from the orders.
        textScannedTime.text = getString(R.string.ovo_void, dateFormat.format(Date()))
        adapter.notifyDataSetChanged()
    }
}
