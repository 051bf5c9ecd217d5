/*
 * Dialog that lists the active child product groups of the store saved in preferences and lets the
 * user tick some of them. listGroup is the adapter's backing list, filled from Realm in
 * onViewCreated; the Realm is kept open until onDestroy. Pressing save hands the adapter's checked
 * ids to onApply and closes. setCheckedIds can preset the selection because the adapter exists
 * from construction.
 */
package com.galnorex.pos

import android.content.Context.MODE_PRIVATE
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import br.com.kots.mob.complex.preferences.ComplexPreferences
import com.galnorex.pos.adapter.FilterGroupAdapter
import com.galnorex.pos.model.Store
import com.galnorex.pos.model.db.ProductGroup
import io.realm.Realm

class GroupFilterDialog : DialogFragment() {

    private val listGroup = arrayListOf<ProductGroup>()

    private var realm: Realm? = null

    /**
     * Built at construction over listGroup, so setCheckedIds works even before the view is
     * created.
     */
    private val adapter = FilterGroupAdapter(listGroup)

    /**
     * No-op by default; a caller assigns it to receive the selected group ids.
     */
    var onApply: (List<Long>) -> Unit = { }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_group_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val buttonClose = view.findViewById<ImageView>(R.id.buttonClose)
        val recyclerViewGroup = view.findViewById<RecyclerView>(R.id.recyclerView)
        val cancelButton = view.findViewById<CardView>(R.id.buttonCancel)
        val saveButton = view.findViewById<CardView>(R.id.buttonSave)

        val complexPreferences = ComplexPreferences.getComplexPreferences(context, "pref:user", MODE_PRIVATE)
        // The store object is read from the "pref:user" preferences under the key "store"; its id
        // limits which groups are loaded.
        val store = complexPreferences.getObject("store", Store::class.java)

        // Reuses an already-open instance, otherwise opens the default one and keeps it; it is
        // closed only in onDestroy.
        val realm = this.realm ?: Realm.getDefaultInstance().also { this.realm = it }
        listGroup.addAll(DataAccess.getActiveChildProductGroups(realm, store.id))

        recyclerViewGroup.adapter = adapter

        buttonClose.setOnClickListener {
            dismiss()
        }

        cancelButton.setOnClickListener { dismiss() }
        saveButton.setOnClickListener {
            // The callback runs before dismiss, while the dialog is still attached.
            onApply.invoke(adapter.checkedIds)
            dismiss()
        }
    }

    override fun onDestroy() {
        // Closing and clearing the field keeps the Realm open for the fragment's whole life and
        // ends it once.
        realm?.close()
        realm = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Portrait uses 85% of display width, any other orientation 50%.
        if(resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT){
            setWindowSizePercent(85)
        }else{
            setWindowSizePercent(50)
        }
    }

    private fun setWindowSizePercent(width: Int, height: Int = WindowManager.LayoutParams.WRAP_CONTENT) {
        val metrics = Resources.getSystem().displayMetrics
        val newWidth = if (width == WindowManager.LayoutParams.WRAP_CONTENT || width == WindowManager.LayoutParams.MATCH_PARENT) width else width * metrics.widthPixels / 100f
        val newHeight = if (height == WindowManager.LayoutParams.WRAP_CONTENT || height == WindowManager.LayoutParams.MATCH_PARENT) height else height * metrics.heightPixels / 100f
        dialog?.window?.setLayout(newWidth.toInt(), newHeight.toInt())
    }

    /**
     * Replaces rather than merges: the previous selection is cleared before the new ids are added.
     */
    fun setCheckedIds(ids: List<Long>) {
        adapter.checkedIds.clear()
        adapter.checkedIds.addAll(ids)
    }
}
