/*
 * Click listener that captures every input of an InExTrans form when it is built: the transaction,
 * both amount fields, the note, the drop-down, the query results, the title and the option labels.
 * On click it forwards them unchanged, with the clicked view, to
 * ShiftFragment.onInExTransFormButtonClick.
 */
package com.galnorex.pos;

import android.view.View;

import com.galnorex.pos.model.db.InExTrans;
import com.galnorex.pos.view.customview.CustomDropDown;
import com.galnorex.pos.view.customview.CustomEditText;
import com.galnorex.pos.view.customview.CustomEditTextCurrency;

import io.realm.RealmResults;

final class ShiftFragmentInExTransClickListener implements View.OnClickListener {
    private final ShiftFragment fragment;
    private final boolean flag;
    private final CustomEditText amountInput;
    private final InExTrans trans;
    private final CustomEditText noteInput;
    private final CustomDropDown dropDown;
    private final CustomEditTextCurrency amountCurrencyInput;
    private final RealmResults results;
    private final String title;
    private final String[] options;

    /**
     * All fields are final, so each listener stays bound to the form it was created for, and a new
     * form needs a new listener.
     */
    ShiftFragmentInExTransClickListener(ShiftFragment fragment, boolean flag, CustomEditText amountInput, InExTrans trans, CustomEditText noteInput, CustomDropDown dropDown, CustomEditTextCurrency amountCurrencyInput, RealmResults results, String title, String[] options) {
        this.fragment = fragment;
        this.flag = flag;
        this.amountInput = amountInput;
        this.trans = trans;
        this.noteInput = noteInput;
        this.dropDown = dropDown;
        this.amountCurrencyInput = amountCurrencyInput;
        this.results = results;
        this.title = title;
        this.options = options;
    }

    @Override
    public final void onClick(View it) {
        // The argument order must match onInExTransFormButtonClick, and the clicked view goes
        // last.
        fragment.onInExTransFormButtonClick(flag, amountInput, trans, noteInput, dropDown, amountCurrencyInput, results, title, options, it);
    }
}
