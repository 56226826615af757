package com.draneria.jbzy.doctor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draneria.jbzy.doctor.home.R;

/**
 * The row of item_home_dosage_form: a RadioButton with no id, whose text and checked state the
 * list's adapter sets.
 */
public final class ItemHomeDosageFormBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private ItemHomeDosageFormBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeDosageFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeDosageFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_dosage_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no ids to look up, only the root is checked.
   */
  @NonNull
  public static ItemHomeDosageFormBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemHomeDosageFormBinding((RadioButton) rootView);
  }
}
