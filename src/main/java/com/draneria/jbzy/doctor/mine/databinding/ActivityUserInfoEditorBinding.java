/*
 * Finds the views of activity_user_info_editor by id once and keeps them, so the editor reaches
 * them without repeated lookups. inflate creates the layout and hands its root to bind. bind looks
 * up the ids one by one and builds the object only when all of them are found, so every field is
 * set. A missing id stops bind with an exception naming that id, and a root that is not a
 * LinearLayout fails at the cast.
 */
package com.draneria.jbzy.doctor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draneria.jbzy.doctor.mine.R;

/**
 * Typed, non-null references to the views of activity_user_info_editor: the detail rows (ll*),
 * their text fields, the identity card images and the next button.
 */
public final class ActivityUserInfoEditorBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the view it is given to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnNext is looked up first, so a layout missing several views reports btnNext before any
   * other.
   */
  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText editBrief;

  @NonNull
  public final EditText editCardId;

  @NonNull
  public final EditText editDepartment;

  /**
   * Typed as TextView, not EditText, as are editNation and editSex, so callers see only TextView
   * methods on these three.
   */
  @NonNull
  public final TextView editEducation;

  @NonNull
  public final EditText editField;

  @NonNull
  public final EditText editHospital;

  @NonNull
  public final EditText editName;

  @NonNull
  public final TextView editNation;

  @NonNull
  public final EditText editPosition;

  @NonNull
  public final TextView editSex;

  @NonNull
  public final ImageView ivDoctorType;

  @NonNull
  public final ImageView ivHandCard;

  @NonNull
  public final ImageView ivUserCardFront;

  @NonNull
  public final ImageView ivUserCardReverse;

  @NonNull
  public final LinearLayout llBrief;

  @NonNull
  public final LinearLayout llCardId;

  @NonNull
  public final LinearLayout llDepartment;

  @NonNull
  public final LinearLayout llDoctorType;

  @NonNull
  public final LinearLayout llEducation;

  @NonNull
  public final LinearLayout llField;

  @NonNull
  public final LinearLayout llHospital;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llNation;

  @NonNull
  public final LinearLayout llPosition;

  @NonNull
  public final LinearLayout llSex;

  @NonNull
  public final TextView tvDoctorType;

  private ActivityUserInfoEditorBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull EditText editBrief, @NonNull EditText editCardId, @NonNull EditText editDepartment,
      @NonNull TextView editEducation, @NonNull EditText editField, @NonNull EditText editHospital,
      @NonNull EditText editName, @NonNull TextView editNation, @NonNull EditText editPosition,
      @NonNull TextView editSex, @NonNull ImageView ivDoctorType, @NonNull ImageView ivHandCard,
      @NonNull ImageView ivUserCardFront, @NonNull ImageView ivUserCardReverse,
      @NonNull LinearLayout llBrief, @NonNull LinearLayout llCardId,
      @NonNull LinearLayout llDepartment, @NonNull LinearLayout llDoctorType,
      @NonNull LinearLayout llEducation, @NonNull LinearLayout llField,
      @NonNull LinearLayout llHospital, @NonNull LinearLayout llName,
      @NonNull LinearLayout llNation, @NonNull LinearLayout llPosition, @NonNull LinearLayout llSex,
      @NonNull TextView tvDoctorType) {
    // Plain stores. The binding never looks a view up again, so a view replaced in the layout
    // later is not reflected here.
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.editBrief = editBrief;
    this.editCardId = editCardId;
    this.editDepartment = editDepartment;
    this.editEducation = editEducation;
    this.editField = editField;
    this.editHospital = editHospital;
    this.editName = editName;
    this.editNation = editNation;
    this.editPosition = editPosition;
    this.editSex = editSex;
    this.ivDoctorType = ivDoctorType;
    this.ivHandCard = ivHandCard;
    this.ivUserCardFront = ivUserCardFront;
    this.ivUserCardReverse = ivUserCardReverse;
    this.llBrief = llBrief;
    this.llCardId = llCardId;
    this.llDepartment = llDepartment;
    this.llDoctorType = llDoctorType;
    this.llEducation = llEducation;
    this.llField = llField;
    this.llHospital = llHospital;
    this.llName = llName;
    this.llNation = llNation;
    this.llPosition = llPosition;
    this.llSex = llSex;
    this.tvDoctorType = tvDoctorType;
  }

  /**
   * Returns the same LinearLayout that bind received, the one to pass to setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root without a parent; the caller must attach it, for example as the activity's
   * content.
   */
  @NonNull
  public static ActivityUserInfoEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root by hand, so bind gets the layout root. parent must be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityUserInfoEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets the inflater build the root's layout params from
    // parent; attaching is left to the next step.
    View root = inflater.inflate(R.layout.activity_user_info_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches inside the new root, so its ids resolve even before the root is attached.
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, as long as it is this layout's LinearLayout root.
   */
  @NonNull
  public static ActivityUserInfoEditorBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it names the view that was missing.
    int id;
    // A labeled block: each break jumps past the return to the throw below, giving one exit for
    // all 27 lookups.
    missingId: {
      id = R.id.btnNext;
      // findViewById checks rootView itself and its descendants. The assignment casts to Button,
      // so a view of another type under this id throws ClassCastException.
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.editBrief;
      EditText editBrief = rootView.findViewById(id);
      if (editBrief == null) {
        break missingId;
      }

      id = R.id.editCardId;
      EditText editCardId = rootView.findViewById(id);
      if (editCardId == null) {
        break missingId;
      }

      id = R.id.editDepartment;
      EditText editDepartment = rootView.findViewById(id);
      if (editDepartment == null) {
        break missingId;
      }

      id = R.id.editEducation;
      TextView editEducation = rootView.findViewById(id);
      if (editEducation == null) {
        break missingId;
      }

      id = R.id.editField;
      EditText editField = rootView.findViewById(id);
      if (editField == null) {
        break missingId;
      }

      id = R.id.editHospital;
      EditText editHospital = rootView.findViewById(id);
      if (editHospital == null) {
        break missingId;
      }

      id = R.id.editName;
      EditText editName = rootView.findViewById(id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.editNation;
      TextView editNation = rootView.findViewById(id);
      if (editNation == null) {
        break missingId;
      }

      id = R.id.editPosition;
      EditText editPosition = rootView.findViewById(id);
      if (editPosition == null) {
        break missingId;
      }

      id = R.id.editSex;
      TextView editSex = rootView.findViewById(id);
      if (editSex == null) {
        break missingId;
      }

      id = R.id.ivDoctorType;
      ImageView ivDoctorType = rootView.findViewById(id);
      if (ivDoctorType == null) {
        break missingId;
      }

      id = R.id.ivHandCard;
      ImageView ivHandCard = rootView.findViewById(id);
      if (ivHandCard == null) {
        break missingId;
      }

      id = R.id.ivUserCardFront;
      ImageView ivUserCardFront = rootView.findViewById(id);
      if (ivUserCardFront == null) {
        break missingId;
      }

      id = R.id.ivUserCardReverse;
      ImageView ivUserCardReverse = rootView.findViewById(id);
      if (ivUserCardReverse == null) {
        break missingId;
      }

      id = R.id.llBrief;
      LinearLayout llBrief = rootView.findViewById(id);
      if (llBrief == null) {
        break missingId;
      }

      id = R.id.llCardId;
      LinearLayout llCardId = rootView.findViewById(id);
      if (llCardId == null) {
        break missingId;
      }

      id = R.id.llDepartment;
      LinearLayout llDepartment = rootView.findViewById(id);
      if (llDepartment == null) {
        break missingId;
      }

      id = R.id.llDoctorType;
      LinearLayout llDoctorType = rootView.findViewById(id);
      if (llDoctorType == null) {
        break missingId;
      }

      id = R.id.llEducation;
      LinearLayout llEducation = rootView.findViewById(id);
      if (llEducation == null) {
        break missingId;
      }

      id = R.id.llField;
      LinearLayout llField = rootView.findViewById(id);
      if (llField == null) {
        break missingId;
      }

      id = R.id.llHospital;
      LinearLayout llHospital = rootView.findViewById(id);
      if (llHospital == null) {
        break missingId;
      }

      id = R.id.llName;
      LinearLayout llName = rootView.findViewById(id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.llNation;
      LinearLayout llNation = rootView.findViewById(id);
      if (llNation == null) {
        break missingId;
      }

      id = R.id.llPosition;
      LinearLayout llPosition = rootView.findViewById(id);
      if (llPosition == null) {
        break missingId;
      }

      id = R.id.llSex;
      LinearLayout llSex = rootView.findViewById(id);
      if (llSex == null) {
        break missingId;
      }

      id = R.id.tvDoctorType;
      TextView tvDoctorType = rootView.findViewById(id);
      if (tvDoctorType == null) {
        break missingId;
      }

      // Reached only when all 27 views were found; the cast needs the root to be a LinearLayout.
      return new ActivityUserInfoEditorBinding((LinearLayout) rootView, btnNext, editBrief,
          editCardId, editDepartment, editEducation, editField, editHospital, editName, editNation,
          editPosition, editSex, ivDoctorType, ivHandCard, ivUserCardFront, ivUserCardReverse,
          llBrief, llCardId, llDepartment, llDoctorType, llEducation, llField, llHospital, llName,
          llNation, llPosition, llSex, tvDoctorType);
    }
    // getResourceName gives the full name in package:type/entry form, ending in id/editName when
    // that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as a NullPointerException, so a caller catching it sees the same type as a null
    // dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
