/*
 * Binds the dialog_cash_in_out_form layout to twenty-five typed fields under a LinearLayout root.
 * The fields cover an amount field, notes and type-name fields, a transaction-type dropdown, an
 * attachment list, header views, confirm, cancel and delete views, and three background-and-label
 * pairs. Callers obtain a binding through either inflate overload, which inflate without
 * attaching, optionally add the root to a parent, and then call bind. bind looks up the children
 * in a fixed order, builds the binding only when all of them exist, and otherwise throws with the
 * resource name of the first one it cannot find. Several fields use the app's own custom view
 * classes, so the layout must declare those exact classes under the matching IDs.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;
import com.galnorex.pos.view.customview.CustomDropDown;
import com.galnorex.pos.view.customview.CustomEditText;
import com.galnorex.pos.view.customview.CustomEditTextCurrency;
import com.galnorex.pos.view.customview.TintableImageView;

public final class DialogCashInOutFormBinding implements ViewBinding {
  /**
   * This is the root handed to bind, returned by getRoot. Each child view is held in its own
   * public field.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's TintableImageView, so the view under this ID must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final TintableImageView addMultipleImageTransaction;

  @NonNull
  public final LinearLayoutCompat btnCancelConfirmation;

  @NonNull
  public final LinearLayoutCompat btnDeleteTransaction;

  @NonNull
  public final LinearLayoutCompat btnOkConfirmation;

  @NonNull
  public final CardView cvExTransType;

  @NonNull
  public final CardView cvInfoExTransType;

  /**
   * Typed as CustomEditTextCurrency, not the plain CustomEditText used by the notes and type-name
   * fields.
   */
  @NonNull
  public final CustomEditTextCurrency edtAmount;

  @NonNull
  public final CustomEditText edtNotes;

  @NonNull
  public final CustomEditText edtTypeName;

  @NonNull
  public final AppCompatImageView iconCloseHeader;

  @NonNull
  public final AppCompatImageView iconHeader;

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final LinearLayoutCompat layoutMultipleImage;

  /**
   * Together with llBgOpexEx and llBgOthersEx, this is one of three LinearLayouts that pair with
   * the TextViews tvHppEx, tvOpexEx and tvOthersEx further down.
   */
  @NonNull
  public final LinearLayout llBgHppEx;

  @NonNull
  public final LinearLayout llBgOpexEx;

  @NonNull
  public final LinearLayout llBgOthersEx;

  /**
   * Found among the root's descendants by bind, so it is a child view distinct from the object
   * held in rootView.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final RecyclerView rvAttachmentFile;

  /**
   * Typed as the app's CustomDropDown class, so the view under this ID must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final CustomDropDown spTransactionType;

  @NonNull
  public final TextView titleHeader;

  @NonNull
  public final TextView tvHppEx;

  @NonNull
  public final TextView tvInfoExTransType;

  @NonNull
  public final TextView tvOpexEx;

  @NonNull
  public final TextView tvOthersEx;

  @NonNull
  public final TextView tvTitleMultipleImageTransaction;

  /**
   * The arguments are positional, and several share a type: six TextViews, four LinearLayouts and
   * four LinearLayoutCompats. Swapping two of the same type in the call from bind would still
   * compile but wire the wrong views to the fields.
   */
  private DialogCashInOutFormBinding(@NonNull LinearLayout rootView,
      @NonNull TintableImageView addMultipleImageTransaction,
      @NonNull LinearLayoutCompat btnCancelConfirmation,
      @NonNull LinearLayoutCompat btnDeleteTransaction,
      @NonNull LinearLayoutCompat btnOkConfirmation, @NonNull CardView cvExTransType,
      @NonNull CardView cvInfoExTransType, @NonNull CustomEditTextCurrency edtAmount,
      @NonNull CustomEditText edtNotes, @NonNull CustomEditText edtTypeName,
      @NonNull AppCompatImageView iconCloseHeader, @NonNull AppCompatImageView iconHeader,
      @NonNull ConstraintLayout layoutHeader, @NonNull LinearLayoutCompat layoutMultipleImage,
      @NonNull LinearLayout llBgHppEx, @NonNull LinearLayout llBgOpexEx,
      @NonNull LinearLayout llBgOthersEx, @NonNull LinearLayout parentLayout,
      @NonNull RecyclerView rvAttachmentFile, @NonNull CustomDropDown spTransactionType,
      @NonNull TextView titleHeader, @NonNull TextView tvHppEx,
      @NonNull TextView tvInfoExTransType, @NonNull TextView tvOpexEx,
      @NonNull TextView tvOthersEx, @NonNull TextView tvTitleMultipleImageTransaction) {
    this.rootView = rootView;
    this.addMultipleImageTransaction = addMultipleImageTransaction;
    this.btnCancelConfirmation = btnCancelConfirmation;
    this.btnDeleteTransaction = btnDeleteTransaction;
    this.btnOkConfirmation = btnOkConfirmation;
    this.cvExTransType = cvExTransType;
    this.cvInfoExTransType = cvInfoExTransType;
    this.edtAmount = edtAmount;
    this.edtNotes = edtNotes;
    this.edtTypeName = edtTypeName;
    this.iconCloseHeader = iconCloseHeader;
    this.iconHeader = iconHeader;
    this.layoutHeader = layoutHeader;
    this.layoutMultipleImage = layoutMultipleImage;
    this.llBgHppEx = llBgHppEx;
    this.llBgOpexEx = llBgOpexEx;
    this.llBgOthersEx = llBgOthersEx;
    this.parentLayout = parentLayout;
    this.rvAttachmentFile = rvAttachmentFile;
    this.spTransactionType = spTransactionType;
    this.titleHeader = titleHeader;
    this.tvHppEx = tvHppEx;
    this.tvInfoExTransType = tvInfoExTransType;
    this.tvOpexEx = tvOpexEx;
    this.tvOthersEx = tvOthersEx;
    this.tvTitleMultipleImageTransaction = tvTitleMultipleImageTransaction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCashInOutFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is created on its own and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCashInOutFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned View is the form's LinearLayout root and
    // not the parent. This is the view that bind expects.
    View root = inflater.inflate(R.layout.dialog_cash_in_out_form, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCashInOutFormBinding bind(@NonNull View rootView) {
    // Set before each lookup, so on a break it still holds the ID whose view was not found.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor call and landing on
    // the exception below.
    missingId: {
      id = R.id.addMultipleImageTransaction;
      // The generic type comes from the declared variable, so a view of an unexpected class under
      // this ID throws ClassCastException at this line rather than breaking.
      TintableImageView addMultipleImageTransaction = ViewBindings.findChildViewById(rootView, id);
      if (addMultipleImageTransaction == null) {
        break missingId;
      }

      id = R.id.btnCancelConfirmation;
      LinearLayoutCompat btnCancelConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelConfirmation == null) {
        break missingId;
      }

      id = R.id.btnDeleteTransaction;
      LinearLayoutCompat btnDeleteTransaction = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteTransaction == null) {
        break missingId;
      }

      id = R.id.btnOkConfirmation;
      LinearLayoutCompat btnOkConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (btnOkConfirmation == null) {
        break missingId;
      }

      id = R.id.cvExTransType;
      CardView cvExTransType = ViewBindings.findChildViewById(rootView, id);
      if (cvExTransType == null) {
        break missingId;
      }

      id = R.id.cvInfoExTransType;
      CardView cvInfoExTransType = ViewBindings.findChildViewById(rootView, id);
      if (cvInfoExTransType == null) {
        break missingId;
      }

      id = R.id.edtAmount;
      // The lookup must find the custom currency class here. A plain EditText under edtAmount
      // would fail the cast instead of being treated as missing.
      CustomEditTextCurrency edtAmount = ViewBindings.findChildViewById(rootView, id);
      if (edtAmount == null) {
        break missingId;
      }

      id = R.id.edtNotes;
      CustomEditText edtNotes = ViewBindings.findChildViewById(rootView, id);
      if (edtNotes == null) {
        break missingId;
      }

      id = R.id.edtTypeName;
      CustomEditText edtTypeName = ViewBindings.findChildViewById(rootView, id);
      if (edtTypeName == null) {
        break missingId;
      }

      id = R.id.iconCloseHeader;
      AppCompatImageView iconCloseHeader = ViewBindings.findChildViewById(rootView, id);
      if (iconCloseHeader == null) {
        break missingId;
      }

      id = R.id.iconHeader;
      AppCompatImageView iconHeader = ViewBindings.findChildViewById(rootView, id);
      if (iconHeader == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layoutMultipleImage;
      LinearLayoutCompat layoutMultipleImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMultipleImage == null) {
        break missingId;
      }

      id = R.id.llBgHppEx;
      LinearLayout llBgHppEx = ViewBindings.findChildViewById(rootView, id);
      if (llBgHppEx == null) {
        break missingId;
      }

      id = R.id.llBgOpexEx;
      LinearLayout llBgOpexEx = ViewBindings.findChildViewById(rootView, id);
      if (llBgOpexEx == null) {
        break missingId;
      }

      id = R.id.llBgOthersEx;
      LinearLayout llBgOthersEx = ViewBindings.findChildViewById(rootView, id);
      if (llBgOthersEx == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      // Looked up like the other children, so a view named parentLayout must exist below the root
      // or binding fails.
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.rvAttachmentFile;
      RecyclerView rvAttachmentFile = ViewBindings.findChildViewById(rootView, id);
      if (rvAttachmentFile == null) {
        break missingId;
      }

      id = R.id.spTransactionType;
      // Fails the same way if the dropdown under this ID is not a CustomDropDown.
      CustomDropDown spTransactionType = ViewBindings.findChildViewById(rootView, id);
      if (spTransactionType == null) {
        break missingId;
      }

      id = R.id.titleHeader;
      TextView titleHeader = ViewBindings.findChildViewById(rootView, id);
      if (titleHeader == null) {
        break missingId;
      }

      id = R.id.tvHppEx;
      TextView tvHppEx = ViewBindings.findChildViewById(rootView, id);
      if (tvHppEx == null) {
        break missingId;
      }

      id = R.id.tvInfoExTransType;
      TextView tvInfoExTransType = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoExTransType == null) {
        break missingId;
      }

      id = R.id.tvOpexEx;
      TextView tvOpexEx = ViewBindings.findChildViewById(rootView, id);
      if (tvOpexEx == null) {
        break missingId;
      }

      id = R.id.tvOthersEx;
      TextView tvOthersEx = ViewBindings.findChildViewById(rootView, id);
      if (tvOthersEx == null) {
        break missingId;
      }

      id = R.id.tvTitleMultipleImageTransaction;
      TextView tvTitleMultipleImageTransaction = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMultipleImageTransaction == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new DialogCashInOutFormBinding((LinearLayout) rootView, addMultipleImageTransaction,
          btnCancelConfirmation, btnDeleteTransaction, btnOkConfirmation, cvExTransType,
          cvInfoExTransType, edtAmount, edtNotes, edtTypeName, iconCloseHeader, iconHeader,
          layoutHeader, layoutMultipleImage, llBgHppEx, llBgOpexEx, llBgOthersEx, parentLayout,
          rvAttachmentFile, spTransactionType, titleHeader, tvHppEx, tvInfoExTransType, tvOpexEx,
          tvOthersEx, tvTitleMultipleImageTransaction);
    }
    // For example, if only tvOthersEx is absent, twenty-three lookups pass and the twenty-fourth
    // breaks with id set to R.id.tvOthersEx. getResourceName then turns that ID into the name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view in lookup order is reported. A layout missing several views needs
    // more than one run to reveal them all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
