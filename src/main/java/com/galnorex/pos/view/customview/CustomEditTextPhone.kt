package com.galnorex.pos.view.customview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.galnorex.pos.databinding.ViewCustomEditTextPhoneBinding
import com.squareup.picasso.Picasso

/**
 * Phone number field with a country flag and calling code in front. The change listener gets the
 * full number: the code's digits and the typed number without its leading zeros, so "+62" and
 * "0812" give "62812". An empty field gives "".
 */
class CustomEditTextPhone @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private val binding = ViewCustomEditTextPhoneBinding.inflate(LayoutInflater.from(context), this)
    val editText = binding.input
    private var changeListener: (String) -> Unit = {}

    init {
        if (binding.textPrefix.text.isNullOrEmpty()) binding.textPrefix.text = "+62"
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                changeListener(fullNumber(s.toString()))
            }
        })
    }

    private fun fullNumber(typed: String): String {
        val number = typed.filter { it.isDigit() }.trimStart('0')
        if (number.isEmpty()) return ""
        return getTextPrefix().filter { it.isDigit() } + number
    }

    fun getTextPrefix(): String {
        return binding.textPrefix.text.toString()
    }

    fun setChangeListener(listener: (String) -> Unit) {
        changeListener = listener
    }

    /**
     * The listener gets the flag and code area, e.g. to anchor the country list.
     */
    fun setOnFlagClick(listener: (View) -> Unit) {
        binding.layoutDropdownCountry.setOnClickListener { listener(it) }
    }

    fun setFlag(flagUrl: String?, phoneCode: String?) {
        binding.textPrefix.text = phoneCode ?: ""
        if (!flagUrl.isNullOrEmpty()) {
            Picasso.with(context).load(flagUrl).fit().centerCrop().into(binding.imageFlag)
        }
    }
}
