package com.galnorex.pos

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.galnorex.pos.databinding.DialogCustomerDisplayResolutionBinding

/**
 * Information card about the media resolution for the customer display, opened from the link in
 * the "this device" tab's info text. It only informs; the close button dismisses it.
 */
class CustomerDisplayResolutionDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Only the card's own shape shows, not the default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val binding = DialogCustomerDisplayResolutionBinding.inflate(inflater, container, false)
        binding.buttonClose.setOnClickListener { dismiss() }
        return binding.root
    }

    /**
     * 45% of the screen width in landscape, 85% otherwise, as the other dialogs.
     */
    override fun onResume() {
        super.onResume()
        val percent = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 45 else 85
        val width = percent * Resources.getSystem().displayMetrics.widthPixels / 100
        dialog?.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
