/*
 * Binds the recipe list and the add-drug, history and template buttons of
 * activity_home_patient_recipe_western. inflate creates the layout and hands its root to bind.
 * bind finds the four required ids in order and constructs the holder only when all of them are
 * present; otherwise it throws naming the missing id.
 */
package com.draneria.jbzy.doctor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLTextView;
import com.draneria.jbzy.doctor.home.R;

/**
 * Holds one reference per view with an id in activity_home_patient_recipe_western. It is used on
 * its own or as includeWest of the patient-recipe binding, where its root is the include's view.
 */
public final class ActivityHomePatientRecipeWesternBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvRp;

  @NonNull
  public final BLTextView tvAddDrug;

  @NonNull
  public final BLTextView tvRecipeHistory;

  @NonNull
  public final BLTextView tvRecipeTemplate;

  /**
   * The constructor is private, so bind is the only way in and every field is non-null.
   */
  private ActivityHomePatientRecipeWesternBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvRp, @NonNull BLTextView tvAddDrug,
      @NonNull BLTextView tvRecipeHistory, @NonNull BLTextView tvRecipeTemplate) {
    this.rootView = rootView;
    this.rvRp = rvRp;
    this.tvAddDrug = tvAddDrug;
    this.tvRecipeHistory = tvRecipeHistory;
    this.tvRecipeTemplate = tvRecipeTemplate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomePatientRecipeWesternBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are dropped until the caller adds it to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomePatientRecipeWesternBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the new root rather than parent. Attaching happens
    // by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_home_patient_recipe_western, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomePatientRecipeWesternBinding bind(@NonNull View rootView) {
    int id;
    // On a missing view, the break leaves id set to that view's id, and the lines after the block
    // build the message from it.
    missingId: {
      id = R.id.rvRp;
      RecyclerView rvRp = rootView.findViewById(id);
      if (rvRp == null) {
        break missingId;
      }

      id = R.id.tvAddDrug;
      BLTextView tvAddDrug = rootView.findViewById(id);
      if (tvAddDrug == null) {
        break missingId;
      }

      id = R.id.tvRecipeHistory;
      BLTextView tvRecipeHistory = rootView.findViewById(id);
      if (tvRecipeHistory == null) {
        break missingId;
      }

      id = R.id.tvRecipeTemplate;
      BLTextView tvRecipeTemplate = rootView.findViewById(id);
      if (tvRecipeTemplate == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, and so must the include's view when this binds an
      // included copy.
      return new ActivityHomePatientRecipeWesternBinding((LinearLayout) rootView, rvRp, tvAddDrug,
          tvRecipeHistory, tvRecipeTemplate);
    }
    // The message names the missing id by resource name, so a layout that dropped or renamed an id
    // fails here at bind time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
