/*
 * Inflates or wraps the adapter_home_recipe_group row and exposes its radio button. Both inflate
 * overloads pass into bind, which looks up itemCheck under the given root and casts the root to
 * FrameLayout. A missing itemCheck ends in a NullPointerException that names the missing id.
 */
package com.draneria.jbzy.doctor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draneria.jbzy.doctor.home.R;

/**
 * Holds the check button of adapter_home_recipe_group, a row of a single-choice dictionary list.
 */
public final class AdapterHomeRecipeGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RadioButton itemCheck;

  private AdapterHomeRecipeGroupBinding(@NonNull FrameLayout rootView,
      @NonNull RadioButton itemCheck) {
    this.rootView = rootView;
    this.itemCheck = itemCheck;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHomeRecipeGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHomeRecipeGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_home_recipe_group, parent, false);
    if (attachToParent) {
      // parent is nullable, so attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHomeRecipeGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.itemCheck;
      RadioButton itemCheck = rootView.findViewById(id);
      if (itemCheck == null) {
        // Leaving the labeled block skips the return and falls through to the error below, with id
        // still holding R.id.itemCheck.
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new AdapterHomeRecipeGroupBinding((FrameLayout) rootView, itemCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
