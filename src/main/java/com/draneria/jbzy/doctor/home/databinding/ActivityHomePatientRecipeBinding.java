/*
 * Binds every required view of the patient recipe screen layout to a typed field, so callers can
 * reach each view directly instead of repeating lookups. inflate builds the view tree from
 * R.layout.activity_home_patient_recipe and passes its root to bind. bind finds each required id
 * in a fixed order and wraps the two included sections, Chinese and Western, in their own nested
 * bindings. It then passes everything to the private constructor. A missing view stops binding
 * with a NullPointerException that names the first absent id. Apart from these view references,
 * the object keeps no state.
 */
package com.draneria.jbzy.doctor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.CommonTabLayout;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;
import com.draneria.jbzy.doctor.home.R;

/**
 * Holds one final reference per required view. Instances come only from bind, because the
 * constructor is private.
 */
public final class ActivityHomePatientRecipeBinding implements ViewBinding {
  /**
   * The top of the inflated layout. It is kept private and returned by getRoot, so the ViewBinding
   * contract hands callers the concrete FrameLayout type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BLTextView btnSend;

  @NonNull
  public final AppCompatEditText editAdvice;

  @NonNull
  public final AppCompatEditText editAppeal;

  /**
   * Declared as AppCompatTextView, while the neighbouring advice, appeal and solve fields are
   * AppCompatEditText. Code using this field must not cast it to an edit text.
   */
  @NonNull
  public final AppCompatTextView editDiagnosis;

  @NonNull
  public final AppCompatEditText editSolve;

  @NonNull
  public final FrameLayout flDrug;

  /**
   * Not a view but the nested binding for the included Chinese section. Its views are reached
   * through that binding's fields, and its root is the view found under the id includeChinese.
   */
  @NonNull
  public final ActivityHomePatientRecipeChineseBinding includeChinese;

  /**
   * The nested binding for the included Western section, built in bind from the view found under
   * the id includeWest.
   */
  @NonNull
  public final ActivityHomePatientRecipeWesternBinding includeWest;

  @NonNull
  public final LinearLayoutCompat llInfo;

  @NonNull
  public final CommonTabLayout tlTitle;

  @NonNull
  public final BLTextView tvAddRp;

  @NonNull
  public final AppCompatTextView tvAdvice;

  @NonNull
  public final AppCompatTextView tvAdviceMore;

  @NonNull
  public final AppCompatTextView tvAge;

  @NonNull
  public final AppCompatTextView tvAppeal;

  @NonNull
  public final AppCompatTextView tvAppealMore;

  @NonNull
  public final AppCompatTextView tvDiagnosis;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvSex;

  @NonNull
  public final AppCompatTextView tvSolve;

  @NonNull
  public final AppCompatTextView tvSolveMore;

  @NonNull
  public final BLTextView tvTips;

  @NonNull
  public final BLView viewAdviceTag;

  @NonNull
  public final BLView viewAppealTag;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewBg2;

  @NonNull
  public final View viewBg3;

  @NonNull
  public final View viewBg4;

  @NonNull
  public final BLView viewDiagnosisTag;

  @NonNull
  public final View viewDivide;

  @NonNull
  public final View viewDivide2;

  @NonNull
  public final View viewDivide3;

  @NonNull
  public final View viewDivide4;

  @NonNull
  public final BLView viewSolveTag;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null.
   * Many parameters share a type, so swapping two arguments here or in bind would still compile
   * but would wire the wrong views to the fields.
   */
  private ActivityHomePatientRecipeBinding(@NonNull FrameLayout rootView,
      @NonNull BLTextView btnSend, @NonNull AppCompatEditText editAdvice,
      @NonNull AppCompatEditText editAppeal, @NonNull AppCompatTextView editDiagnosis,
      @NonNull AppCompatEditText editSolve, @NonNull FrameLayout flDrug,
      @NonNull ActivityHomePatientRecipeChineseBinding includeChinese,
      @NonNull ActivityHomePatientRecipeWesternBinding includeWest,
      @NonNull LinearLayoutCompat llInfo, @NonNull CommonTabLayout tlTitle,
      @NonNull BLTextView tvAddRp, @NonNull AppCompatTextView tvAdvice,
      @NonNull AppCompatTextView tvAdviceMore, @NonNull AppCompatTextView tvAge,
      @NonNull AppCompatTextView tvAppeal, @NonNull AppCompatTextView tvAppealMore,
      @NonNull AppCompatTextView tvDiagnosis, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvSex, @NonNull AppCompatTextView tvSolve,
      @NonNull AppCompatTextView tvSolveMore, @NonNull BLTextView tvTips,
      @NonNull BLView viewAdviceTag, @NonNull BLView viewAppealTag, @NonNull View viewBg,
      @NonNull View viewBg2, @NonNull View viewBg3, @NonNull View viewBg4,
      @NonNull BLView viewDiagnosisTag, @NonNull View viewDivide, @NonNull View viewDivide2,
      @NonNull View viewDivide3, @NonNull View viewDivide4, @NonNull BLView viewSolveTag) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.editAdvice = editAdvice;
    this.editAppeal = editAppeal;
    this.editDiagnosis = editDiagnosis;
    this.editSolve = editSolve;
    this.flDrug = flDrug;
    this.includeChinese = includeChinese;
    this.includeWest = includeWest;
    this.llInfo = llInfo;
    this.tlTitle = tlTitle;
    this.tvAddRp = tvAddRp;
    this.tvAdvice = tvAdvice;
    this.tvAdviceMore = tvAdviceMore;
    this.tvAge = tvAge;
    this.tvAppeal = tvAppeal;
    this.tvAppealMore = tvAppealMore;
    this.tvDiagnosis = tvDiagnosis;
    this.tvName = tvName;
    this.tvSex = tvSex;
    this.tvSolve = tvSolve;
    this.tvSolveMore = tvSolveMore;
    this.tvTips = tvTips;
    this.viewAdviceTag = viewAdviceTag;
    this.viewAppealTag = viewAppealTag;
    this.viewBg = viewBg;
    this.viewBg2 = viewBg2;
    this.viewBg3 = viewBg3;
    this.viewBg4 = viewBg4;
    this.viewDiagnosisTag = viewDiagnosisTag;
    this.viewDivide = viewDivide;
    this.viewDivide2 = viewDivide2;
    this.viewDivide3 = viewDivide3;
    this.viewDivide4 = viewDivide4;
    this.viewSolveTag = viewSolveTag;
  }

  /**
   * Returns the same FrameLayout that bind received, cast to its concrete type.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container. The caller must
   * still add getRoot() to a hierarchy or set it as content.
   */
  @NonNull
  public static ActivityHomePatientRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomePatientRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view afterwards. This way the returned
    // root is the layout's own root, never the parent, and a non-null parent still supplies the
    // layout params.
    View root = inflater.inflate(R.layout.activity_home_patient_recipe, parent, false);
    // Passing true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the ids in the order written below and stops at the first absent one. When several
   * views are missing, only the earliest in this sequence is reported. For example, if both tvAge
   * and tvSex are absent, the message names tvAge.
   */
  @NonNull
  public static ActivityHomePatientRecipeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A break from this labelled block skips the return and falls through to the exception below.
    // Reaching the return means every lookup found its view.
    missingId: {
      id = R.id.btnSend;
      // findViewById searches rootView and all its descendants, so an id may sit at any depth. If
      // a found view is not of the declared local type, the assignment fails with a
      // ClassCastException rather than the missing-id error.
      BLTextView btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.editAdvice;
      AppCompatEditText editAdvice = rootView.findViewById(id);
      if (editAdvice == null) {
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

      id = R.id.flDrug;
      FrameLayout flDrug = rootView.findViewById(id);
      if (flDrug == null) {
        break missingId;
      }

      id = R.id.includeChinese;
      // The included section is fetched as a plain View and handed to the nested binding's bind.
      // That call can throw its own NullPointerException naming an id inside the section, before
      // the outer lookups after it run.
      View includeChinese = rootView.findViewById(id);
      if (includeChinese == null) {
        break missingId;
      }
      ActivityHomePatientRecipeChineseBinding binding_includeChinese = ActivityHomePatientRecipeChineseBinding.bind(includeChinese);

      id = R.id.includeWest;
      View includeWest = rootView.findViewById(id);
      if (includeWest == null) {
        break missingId;
      }
      // As with the Chinese section, a failure inside the Western section's bind aborts this
      // binding before llInfo and the later ids are checked.
      ActivityHomePatientRecipeWesternBinding binding_includeWest = ActivityHomePatientRecipeWesternBinding.bind(includeWest);

      id = R.id.llInfo;
      LinearLayoutCompat llInfo = rootView.findViewById(id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.tlTitle;
      CommonTabLayout tlTitle = rootView.findViewById(id);
      if (tlTitle == null) {
        break missingId;
      }

      id = R.id.tvAddRp;
      BLTextView tvAddRp = rootView.findViewById(id);
      if (tvAddRp == null) {
        break missingId;
      }

      id = R.id.tvAdvice;
      AppCompatTextView tvAdvice = rootView.findViewById(id);
      if (tvAdvice == null) {
        break missingId;
      }

      id = R.id.tvAdviceMore;
      AppCompatTextView tvAdviceMore = rootView.findViewById(id);
      if (tvAdviceMore == null) {
        break missingId;
      }

      id = R.id.tvAge;
      AppCompatTextView tvAge = rootView.findViewById(id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tvAppeal;
      AppCompatTextView tvAppeal = rootView.findViewById(id);
      if (tvAppeal == null) {
        break missingId;
      }

      id = R.id.tvAppealMore;
      AppCompatTextView tvAppealMore = rootView.findViewById(id);
      if (tvAppealMore == null) {
        break missingId;
      }

      id = R.id.tvDiagnosis;
      AppCompatTextView tvDiagnosis = rootView.findViewById(id);
      if (tvDiagnosis == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSex;
      AppCompatTextView tvSex = rootView.findViewById(id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tvSolve;
      AppCompatTextView tvSolve = rootView.findViewById(id);
      if (tvSolve == null) {
        break missingId;
      }

      id = R.id.tvSolveMore;
      AppCompatTextView tvSolveMore = rootView.findViewById(id);
      if (tvSolveMore == null) {
        break missingId;
      }

      id = R.id.tvTips;
      BLTextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.viewAdviceTag;
      BLView viewAdviceTag = rootView.findViewById(id);
      if (viewAdviceTag == null) {
        break missingId;
      }

      id = R.id.viewAppealTag;
      BLView viewAppealTag = rootView.findViewById(id);
      if (viewAppealTag == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.viewBg2;
      View viewBg2 = rootView.findViewById(id);
      if (viewBg2 == null) {
        break missingId;
      }

      id = R.id.viewBg3;
      View viewBg3 = rootView.findViewById(id);
      if (viewBg3 == null) {
        break missingId;
      }

      id = R.id.viewBg4;
      View viewBg4 = rootView.findViewById(id);
      if (viewBg4 == null) {
        break missingId;
      }

      id = R.id.viewDiagnosisTag;
      BLView viewDiagnosisTag = rootView.findViewById(id);
      if (viewDiagnosisTag == null) {
        break missingId;
      }

      id = R.id.viewDivide;
      View viewDivide = rootView.findViewById(id);
      if (viewDivide == null) {
        break missingId;
      }

      id = R.id.viewDivide2;
      View viewDivide2 = rootView.findViewById(id);
      if (viewDivide2 == null) {
        break missingId;
      }

      id = R.id.viewDivide3;
      View viewDivide3 = rootView.findViewById(id);
      if (viewDivide3 == null) {
        break missingId;
      }

      id = R.id.viewDivide4;
      View viewDivide4 = rootView.findViewById(id);
      if (viewDivide4 == null) {
        break missingId;
      }

      id = R.id.viewSolveTag;
      BLView viewSolveTag = rootView.findViewById(id);
      if (viewSolveTag == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout. Any other root type throws a
      // ClassCastException, even after every lookup has passed.
      return new ActivityHomePatientRecipeBinding((FrameLayout) rootView, btnSend, editAdvice,
          editAppeal, editDiagnosis, editSolve, flDrug, binding_includeChinese, binding_includeWest,
          llInfo, tlTitle, tvAddRp, tvAdvice, tvAdviceMore, tvAge, tvAppeal, tvAppealMore,
          tvDiagnosis, tvName, tvSex, tvSolve, tvSolveMore, tvTips, viewAdviceTag, viewAppealTag,
          viewBg, viewBg2, viewBg3, viewBg4, viewDiagnosisTag, viewDivide, viewDivide2, viewDivide3,
          viewDivide4, viewSolveTag);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view rather than a number. It throws Resources.NotFoundException if these
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
