/*
 * Wraps the activity_business_card layout: a ConstraintLayout root whose seventeen named
 * descendants include buttons, two radio buttons and a radio group, shaped image views, a nested
 * ConstraintLayout and several text views. Both inflate methods end in bind, which finds every
 * view by id in a fixed order and stores them through the private constructor. Once the binding is
 * built, its fields never change.
 */
package com.draneria.jbzy.doctor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.noober.background.view.BLButton;
import com.noober.background.view.BLRadioButton;
import com.noober.background.view.BLRadioGroup;
import com.draneria.jbzy.doctor.home.R;

public final class ActivityBusinessCardBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout to match the cast in bind; getRoot returns it with that narrower
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLButton btnSave;

  @NonNull
  public final BLButton btnShare;

  /**
   * A second ConstraintLayout inside the root, found by its own id; it is a different view from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout clUser;

  @NonNull
  public final ShapeableImageView ivQrCode;

  @NonNull
  public final AppCompatImageView ivQrCodeBg;

  @NonNull
  public final ShapeableImageView ivUser;

  @NonNull
  public final AppCompatImageButton ivbBack;

  /**
   * rbDoctor and rbPatient are looked up separately from topRg, and bind does not check that they
   * sit inside that group.
   */
  @NonNull
  public final BLRadioButton rbDoctor;

  @NonNull
  public final BLRadioButton rbPatient;

  @NonNull
  public final BLRadioGroup topRg;

  @NonNull
  public final AppCompatTextView tvQrCodeInfo;

  @NonNull
  public final AppCompatTextView tvRight;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUserHospital;

  @NonNull
  public final AppCompatTextView tvUserJobName;

  @NonNull
  public final AppCompatTextView tvUserName;

  /**
   * Only a plain View, but it is required like the others, so the layout must still contain it or
   * bind throws.
   */
  @NonNull
  public final View viewPadding;

  private ActivityBusinessCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLButton btnSave, @NonNull BLButton btnShare, @NonNull ConstraintLayout clUser,
      @NonNull ShapeableImageView ivQrCode, @NonNull AppCompatImageView ivQrCodeBg,
      @NonNull ShapeableImageView ivUser, @NonNull AppCompatImageButton ivbBack,
      @NonNull BLRadioButton rbDoctor, @NonNull BLRadioButton rbPatient,
      @NonNull BLRadioGroup topRg, @NonNull AppCompatTextView tvQrCodeInfo,
      @NonNull AppCompatTextView tvRight, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvUserHospital, @NonNull AppCompatTextView tvUserJobName,
      @NonNull AppCompatTextView tvUserName, @NonNull View viewPadding) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.clUser = clUser;
    this.ivQrCode = ivQrCode;
    this.ivQrCodeBg = ivQrCodeBg;
    this.ivUser = ivUser;
    this.ivbBack = ivbBack;
    this.rbDoctor = rbDoctor;
    this.rbPatient = rbPatient;
    this.topRg = topRg;
    this.tvQrCodeInfo = tvQrCodeInfo;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
    this.tvUserHospital = tvUserHospital;
    this.tvUserJobName = tvUserJobName;
    this.tvUserName = tvUserName;
    this.viewPadding = viewPadding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBusinessCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, the one form that never touches a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBusinessCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the call returns the root; attaching happens just below when
    // requested.
    View root = inflater.inflate(R.layout.activity_business_card, parent, false);
    // Needs a non-null parent; if bind then throws, the tree is already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBusinessCardBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block holding all seventeen lookups; id always carries the most recent id, so the
    // failure path knows which view was missing.
    missingId: {
      id = R.id.btnSave;
      BLButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnShare;
      BLButton btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.clUser;
      ConstraintLayout clUser = rootView.findViewById(id);
      if (clUser == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ShapeableImageView ivQrCode = rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.ivQrCodeBg;
      AppCompatImageView ivQrCodeBg = rootView.findViewById(id);
      if (ivQrCodeBg == null) {
        break missingId;
      }

      id = R.id.ivUser;
      ShapeableImageView ivUser = rootView.findViewById(id);
      if (ivUser == null) {
        break missingId;
      }

      // Example: with ivbBack absent, six lookups succeed, this one breaks out, and the message
      // ends in :id/ivbBack; rbDoctor and the views after it are not searched.
      id = R.id.ivbBack;
      AppCompatImageButton ivbBack = rootView.findViewById(id);
      if (ivbBack == null) {
        break missingId;
      }

      id = R.id.rbDoctor;
      BLRadioButton rbDoctor = rootView.findViewById(id);
      if (rbDoctor == null) {
        break missingId;
      }

      id = R.id.rbPatient;
      BLRadioButton rbPatient = rootView.findViewById(id);
      if (rbPatient == null) {
        break missingId;
      }

      id = R.id.topRg;
      BLRadioGroup topRg = rootView.findViewById(id);
      if (topRg == null) {
        break missingId;
      }

      id = R.id.tvQrCodeInfo;
      AppCompatTextView tvQrCodeInfo = rootView.findViewById(id);
      if (tvQrCodeInfo == null) {
        break missingId;
      }

      id = R.id.tvRight;
      AppCompatTextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUserHospital;
      AppCompatTextView tvUserHospital = rootView.findViewById(id);
      if (tvUserHospital == null) {
        break missingId;
      }

      id = R.id.tvUserJobName;
      AppCompatTextView tvUserJobName = rootView.findViewById(id);
      if (tvUserJobName == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      AppCompatTextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.viewPadding;
      View viewPadding = rootView.findViewById(id);
      if (viewPadding == null) {
        break missingId;
      }

      // Reached only after all seventeen views are found; the root cast still throws
      // ClassCastException if the tree does not start at a ConstraintLayout.
      return new ActivityBusinessCardBinding((ConstraintLayout) rootView, btnSave, btnShare, clUser,
          ivQrCode, ivQrCodeBg, ivUser, ivbBack, rbDoctor, rbPatient, topRg, tvQrCodeInfo, tvRight,
          tvTitle, tvUserHospital, tvUserJobName, tvUserName, viewPadding);
    }
    // getResourceName turns the id into a package:type/entry string, so the message names the
    // missing view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
