/*
 * Inflates or wraps the dialog_prirerio_signature layout, whose root is a LinearLayout, and holds
 * six children: two FancyButton instances, a CardView, a RelativeLayout, a SignaturePad and a
 * TextView. The two inflate overloads differ only in whether a parent supplies layout parameters
 * and receives the view, and both end in bind. bind looks each child up by ID in a fixed order and
 * passes all six to the private constructor, or throws with the name of the first absent ID.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirerio.android.sdk.signaturepad.views.SignaturePad;
import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class DialogPrirerioSignatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FancyButton btnPaymentModePrirerioSignatureClear;

  @NonNull
  public final FancyButton btnPaymentModePrirerioSignatureSave;

  @NonNull
  public final CardView cvSignature;

  @NonNull
  public final RelativeLayout layoutPaymentModePrirerioSignature;

  /**
   * Typed as SignaturePad, so the layout must declare that class or a subclass under this ID.
   */
  @NonNull
  public final SignaturePad padSignaturePrirerio;

  @NonNull
  public final TextView tvSignature;

  /**
   * Private; bind creates every instance after its null checks.
   */
  private DialogPrirerioSignatureBinding(@NonNull LinearLayout rootView,
      @NonNull FancyButton btnPaymentModePrirerioSignatureClear,
      @NonNull FancyButton btnPaymentModePrirerioSignatureSave, @NonNull CardView cvSignature,
      @NonNull RelativeLayout layoutPaymentModePrirerioSignature,
      @NonNull SignaturePad padSignaturePrirerio, @NonNull TextView tvSignature) {
    this.rootView = rootView;
    this.btnPaymentModePrirerioSignatureClear = btnPaymentModePrirerioSignatureClear;
    this.btnPaymentModePrirerioSignatureSave = btnPaymentModePrirerioSignatureSave;
    this.cvSignature = cvSignature;
    this.layoutPaymentModePrirerioSignature = layoutPaymentModePrirerioSignature;
    this.padSignaturePrirerio = padSignaturePrirerio;
    this.tvSignature = tvSignature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrirerioSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrirerioSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value, since with true the parent would be
    // returned instead.
    View root = inflater.inflate(R.layout.dialog_prirerio_signature, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrirerioSignatureBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break exits this block with id at the ID that failed, skipping the return.
    missingId: {
      id = R.id.btnPaymentModePrirerioSignatureClear;
      FancyButton btnPaymentModePrirerioSignatureClear = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModePrirerioSignatureClear == null) {
        break missingId;
      }

      id = R.id.btnPaymentModePrirerioSignatureSave;
      FancyButton btnPaymentModePrirerioSignatureSave = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModePrirerioSignatureSave == null) {
        break missingId;
      }

      id = R.id.cvSignature;
      CardView cvSignature = ViewBindings.findChildViewById(rootView, id);
      if (cvSignature == null) {
        break missingId;
      }

      id = R.id.layoutPaymentModePrirerioSignature;
      RelativeLayout layoutPaymentModePrirerioSignature = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentModePrirerioSignature == null) {
        break missingId;
      }

      id = R.id.padSignaturePrirerio;
      // findChildViewById casts to the variable's type, so a view with this ID that is not a
      // SignaturePad fails with ClassCastException rather than reaching the null check.
      SignaturePad padSignaturePrirerio = ViewBindings.findChildViewById(rootView, id);
      if (padSignaturePrirerio == null) {
        break missingId;
      }

      id = R.id.tvSignature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new DialogPrirerioSignatureBinding((LinearLayout) rootView,
          btnPaymentModePrirerioSignatureClear, btnPaymentModePrirerioSignatureSave, cvSignature,
          layoutPaymentModePrirerioSignature, padSignaturePrirerio, tvSignature);
    }
    // Example: with both buttons found and cvSignature missing, id holds R.id.cvSignature, and its
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
