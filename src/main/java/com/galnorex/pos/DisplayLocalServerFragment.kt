/*
 * Edits the customer display IP address and on/off switch for the current store. When the view is
 * created, it fills both inputs from the stored store info. It also installs a Save listener on
 * the host activity, which writes both values back through DataAccess and hides the keyboard.
 */
package com.galnorex.pos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment

import com.galnorex.pos.model.Store
import com.galnorex.pos.utils.Helper

import io.realm.Realm

class DisplayLocalServerFragment : Fragment() {

    /**
     * This instance is opened when the fragment is constructed and closed in onDestroy. Every
     * DataAccess call here uses it.
     */
    private val realm: Realm = Realm.getDefaultInstance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_display_local_server, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val inputIp = view.findViewById<AppCompatEditText>(R.id.inputIpAddress)
        val switchActivate = view.findViewById<SwitchCompat>(R.id.switchActivate)

        val storeInfo = DataAccess.getStoreInfo(realm, store.id)
        switchActivate.isChecked = storeInfo.isCustomerDisplayActivated
        inputIp.setText(storeInfo.customerDisplayIP)

        (activity as CustomerDisplayActivity).buttonListener = object : CustomerDisplayActivity.ButtonClickListener {
            override fun onButtonSave(): Boolean {
                DataAccess.updateCustomerDisplaySettings(realm, store, storeInfo, inputIp.text.toString(), switchActivate.isChecked)
                Helper.hideSoftKeyboardFrom(activity, view)
                // Returning true lets the activity finish after saving.
                return true
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        realm.close()
    }

    /**
     * The host must be CustomerDisplayActivity, because any other host throws ClassCastException.
     */
    private val store: Store
        get() = (activity as CustomerDisplayActivity).store
}
