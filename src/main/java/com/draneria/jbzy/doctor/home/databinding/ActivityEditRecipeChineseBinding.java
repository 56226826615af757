/*
 * Binds the views of activity_edit_recipe_chinese to typed fields. inflate creates the layout and
 * passes its root to bind. bind looks up each required id in turn, binds the nested herbal form
 * through that form's own bind, and only then builds the holder. If any id is absent, bind throws
 * with that id's resource name instead of returning a partial binding.
 */
package com.draneria.jbzy.doctor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLTextView;
import com.draneria.jbzy.doctor.home.R;

/**
 * Holds one reference per view with an id in activity_edit_recipe_chinese; includeChinese is the
 * herbal form it includes.
 */
public final class ActivityEditRecipeChineseBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot. It is private, so callers reach it only as the
   * ViewBinding root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BLTextView btnSend;

  @NonNull
  public final AppCompatEditText editAppeal;

  @NonNull
  public final AppCompatTextView editDiagnosis;

  @NonNull
  public final AppCompatEditText editSolve;

  /**
   * A nested binding rather than a view, built from the include's view during bind.
   */
  @NonNull
  public final ActivityHomePatientRecipeChineseBinding includeChinese;

  @NonNull
  public final BLTextView tvAddRp;

  @NonNull
  public final AppCompatTextView tvAppealMore;

  @NonNull
  public final AppCompatTextView tvSolveMore;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found.
   */
  private ActivityEditRecipeChineseBinding(@NonNull LinearLayout rootView,
      @NonNull BLTextView btnSend, @NonNull AppCompatEditText editAppeal,
      @NonNull AppCompatTextView editDiagnosis, @NonNull AppCompatEditText editSolve,
      @NonNull ActivityHomePatientRecipeChineseBinding includeChinese,
      @NonNull BLTextView tvAddRp, @NonNull AppCompatTextView tvAppealMore,
      @NonNull AppCompatTextView tvSolveMore) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.editAppeal = editAppeal;
    this.editDiagnosis = editDiagnosis;
    this.editSolve = editSolve;
    this.includeChinese = includeChinese;
    this.tvAddRp = tvAddRp;
    this.tvAppealMore = tvAppealMore;
    this.tvSolveMore = tvSolveMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditRecipeChineseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes from the XML are dropped until
    // the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditRecipeChineseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params apply to the root. Attaching is left false because
    // inflate would then return parent instead of the new root.
    View root = inflater.inflate(R.layout.activity_edit_recipe_chinese, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditRecipeChineseBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: each failed lookup breaks out with id still holding the id that was
    // missing, and the code after the block reports it. Lookups run in field order, so the first
    // absent view is the one named.
    missingId: {
      id = R.id.btnSend;
      BLTextView btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.editAppeal;
      AppCompatEditText editAppeal = rootView.findViewById(id);
      if (editAppeal == null) {
        break missingId;
      }

      id = R.id.editDiagnosis;
      AppCompatTextView editDiagnosis = rootView.findViewById(id);
      if (editDiagnosis == null) {
        break missingId;
      }

      id = R.id.editSolve;
      AppCompatEditText editSolve = rootView.findViewById(id);
      if (editSolve == null) {
        break missingId;
      }

      id = R.id.includeChinese;
      // The include is looked up as a plain View; its id sits on the included layout's root, which
      // the nested bind then checks for its own ids.
      View includeChinese = rootView.findViewById(id);
      if (includeChinese == null) {
        break missingId;
      }
      // A view missing inside the included form throws from this nested bind, not through
      // missingId.
      ActivityHomePatientRecipeChineseBinding binding_includeChinese = ActivityHomePatientRecipeChineseBinding.bind(includeChinese);

      id = R.id.tvAddRp;
      BLTextView tvAddRp = rootView.findViewById(id);
      if (tvAddRp == null) {
        break missingId;
      }

      id = R.id.tvAppealMore;
      AppCompatTextView tvAppealMore = rootView.findViewById(id);
      if (tvAppealMore == null) {
        break missingId;
      }

      id = R.id.tvSolveMore;
      AppCompatTextView tvSolveMore = rootView.findViewById(id);
      if (tvSolveMore == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityEditRecipeChineseBinding((LinearLayout) rootView, btnSend, editAppeal,
          editDiagnosis, editSolve, binding_includeChinese, tvAddRp, tvAppealMore, tvSolveMore);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
