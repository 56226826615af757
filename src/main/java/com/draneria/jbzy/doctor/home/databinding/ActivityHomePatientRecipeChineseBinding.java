/*
 * Binds every required view of the Chinese recipe section layout to a typed field. inflate builds
 * the tree from R.layout.activity_home_patient_recipe_chinese and passes its root to bind. bind
 * resolves each required id in a fixed order and throws a NullPointerException naming the first
 * one it cannot find. The outer recipe binding calls bind on the view it finds under
 * includeChinese, so a failure here also aborts that outer binding. The root of the section must
 * be a ConstraintLayout.
 */
package com.draneria.jbzy.doctor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;
import com.draneria.jbzy.doctor.home.R;

/**
 * Holds one final reference per required view of the section. Instances come only from bind,
 * because the constructor is private.
 */
public final class ActivityHomePatientRecipeChineseBinding implements ViewBinding {
  /**
   * The section's top view, exposed through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton checkOne;

  @NonNull
  public final RadioButton checkTwo;

  /**
   * A ConstraintLayout Group helper. Changing its visibility applies to every view it references,
   * so those views follow this group rather than being controlled one by one.
   */
  @NonNull
  public final Group delGroup;

  @NonNull
  public final AppCompatEditText etNum;

  @NonNull
  public final LinearLayoutCompat llBtn;

  @NonNull
  public final LinearLayoutCompat llFrying;

  @NonNull
  public final LinearLayoutCompat llInfo1;

  @NonNull
  public final LinearLayoutCompat llInfo2;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final LinearLayout llYpjx;

  /**
   * The radio group is kept as a separate field from checkOne and checkTwo. Code can therefore
   * read the group's checked state or each button directly.
   */
  @NonNull
  public final RadioGroup rbGroup;

  @NonNull
  public final RecyclerView rvDrug;

  @NonNull
  public final RecyclerView rvYpjx;

  @NonNull
  public final BLTextView tvAddDrug;

  @NonNull
  public final AppCompatTextView tvAssistPrice;

  @NonNull
  public final BLTextView tvChangeShop;

  @NonNull
  public final AppCompatTextView tvDrugPrice;

  @NonNull
  public final BLTextView tvFf;

  @NonNull
  public final AppCompatTextView tvFrequency;

  @NonNull
  public final BLTextView tvJf;

  @NonNull
  public final BLTextView tvRecipeHistory;

  @NonNull
  public final BLTextView tvRecipeTemplate;

  @NonNull
  public final AppCompatTextView tvRp;

  @NonNull
  public final AppCompatTextView tvShopName;

  @NonNull
  public final AppCompatTextView tvTotalPrice;

  @NonNull
  public final View viewBg4;

  @NonNull
  public final View viewDivier2;

  @NonNull
  public final BLView viewRpTag;

  /**
   * Only bind calls this, once all lookups have succeeded. Several parameters share types such as
   * BLTextView and AppCompatTextView, so the argument order in bind must match this list exactly.
   */
  private ActivityHomePatientRecipeChineseBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton checkOne, @NonNull RadioButton checkTwo, @NonNull Group delGroup,
      @NonNull AppCompatEditText etNum, @NonNull LinearLayoutCompat llBtn,
      @NonNull LinearLayoutCompat llFrying, @NonNull LinearLayoutCompat llInfo1,
      @NonNull LinearLayoutCompat llInfo2, @NonNull LinearLayout llPrice,
      @NonNull LinearLayout llYpjx, @NonNull RadioGroup rbGroup, @NonNull RecyclerView rvDrug,
      @NonNull RecyclerView rvYpjx, @NonNull BLTextView tvAddDrug,
      @NonNull AppCompatTextView tvAssistPrice, @NonNull BLTextView tvChangeShop,
      @NonNull AppCompatTextView tvDrugPrice, @NonNull BLTextView tvFf,
      @NonNull AppCompatTextView tvFrequency, @NonNull BLTextView tvJf,
      @NonNull BLTextView tvRecipeHistory, @NonNull BLTextView tvRecipeTemplate,
      @NonNull AppCompatTextView tvRp, @NonNull AppCompatTextView tvShopName,
      @NonNull AppCompatTextView tvTotalPrice, @NonNull View viewBg4, @NonNull View viewDivier2,
      @NonNull BLView viewRpTag) {
    this.rootView = rootView;
    this.checkOne = checkOne;
    this.checkTwo = checkTwo;
    this.delGroup = delGroup;
    this.etNum = etNum;
    this.llBtn = llBtn;
    this.llFrying = llFrying;
    this.llInfo1 = llInfo1;
    this.llInfo2 = llInfo2;
    this.llPrice = llPrice;
    this.llYpjx = llYpjx;
    this.rbGroup = rbGroup;
    this.rvDrug = rvDrug;
    this.rvYpjx = rvYpjx;
    this.tvAddDrug = tvAddDrug;
    this.tvAssistPrice = tvAssistPrice;
    this.tvChangeShop = tvChangeShop;
    this.tvDrugPrice = tvDrugPrice;
    this.tvFf = tvFf;
    this.tvFrequency = tvFrequency;
    this.tvJf = tvJf;
    this.tvRecipeHistory = tvRecipeHistory;
    this.tvRecipeTemplate = tvRecipeTemplate;
    this.tvRp = tvRp;
    this.tvShopName = tvShopName;
    this.tvTotalPrice = tvTotalPrice;
    this.viewBg4 = viewBg4;
    this.viewDivier2 = viewDivier2;
    this.viewRpTag = viewRpTag;
  }

  /**
   * Returns the same ConstraintLayout that bind received, cast to its concrete type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the caller must place getRoot() into a hierarchy itself.
   */
  @NonNull
  public static ActivityHomePatientRecipeChineseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomePatientRecipeChineseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view afterwards, so the returned root is the
    // section's own root. A non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_home_patient_recipe_chinese, parent, false);
    // Passing true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the ids in the written order, so when several views are missing, the message names
   * the earliest one. Called both from inflate and from the outer recipe binding.
   */
  @NonNull
  public static ActivityHomePatientRecipeChineseBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Breaking out of this block skips the return and reaches the exception below.
    missingId: {
      id = R.id.checkOne;
      RadioButton checkOne = rootView.findViewById(id);
      if (checkOne == null) {
        break missingId;
      }

      id = R.id.checkTwo;
      RadioButton checkTwo = rootView.findViewById(id);
      if (checkTwo == null) {
        break missingId;
      }

      id = R.id.delGroup;
      // A Group is found by id like any other view, so a layout without this helper fails here
      // just as it would for a missing widget.
      Group delGroup = rootView.findViewById(id);
      if (delGroup == null) {
        break missingId;
      }

      id = R.id.etNum;
      AppCompatEditText etNum = rootView.findViewById(id);
      if (etNum == null) {
        break missingId;
      }

      id = R.id.llBtn;
      LinearLayoutCompat llBtn = rootView.findViewById(id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.llFrying;
      LinearLayoutCompat llFrying = rootView.findViewById(id);
      if (llFrying == null) {
        break missingId;
      }

      id = R.id.llInfo1;
      LinearLayoutCompat llInfo1 = rootView.findViewById(id);
      if (llInfo1 == null) {
        break missingId;
      }

      id = R.id.llInfo2;
      LinearLayoutCompat llInfo2 = rootView.findViewById(id);
      if (llInfo2 == null) {
        break missingId;
      }

      id = R.id.llPrice;
      LinearLayout llPrice = rootView.findViewById(id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.llYpjx;
      LinearLayout llYpjx = rootView.findViewById(id);
      if (llYpjx == null) {
        break missingId;
      }

      id = R.id.rbGroup;
      RadioGroup rbGroup = rootView.findViewById(id);
      if (rbGroup == null) {
        break missingId;
      }

      id = R.id.rvDrug;
      RecyclerView rvDrug = rootView.findViewById(id);
      if (rvDrug == null) {
        break missingId;
      }

      id = R.id.rvYpjx;
      RecyclerView rvYpjx = rootView.findViewById(id);
      if (rvYpjx == null) {
        break missingId;
      }

      id = R.id.tvAddDrug;
      BLTextView tvAddDrug = rootView.findViewById(id);
      if (tvAddDrug == null) {
        break missingId;
      }

      id = R.id.tvAssistPrice;
      AppCompatTextView tvAssistPrice = rootView.findViewById(id);
      if (tvAssistPrice == null) {
        break missingId;
      }

      id = R.id.tvChangeShop;
      BLTextView tvChangeShop = rootView.findViewById(id);
      if (tvChangeShop == null) {
        break missingId;
      }

      id = R.id.tvDrugPrice;
      AppCompatTextView tvDrugPrice = rootView.findViewById(id);
      if (tvDrugPrice == null) {
        break missingId;
      }

      id = R.id.tvFf;
      BLTextView tvFf = rootView.findViewById(id);
      if (tvFf == null) {
        break missingId;
      }

      id = R.id.tvFrequency;
      AppCompatTextView tvFrequency = rootView.findViewById(id);
      if (tvFrequency == null) {
        break missingId;
      }

      id = R.id.tvJf;
      BLTextView tvJf = rootView.findViewById(id);
      if (tvJf == null) {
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

      id = R.id.tvRp;
      AppCompatTextView tvRp = rootView.findViewById(id);
      if (tvRp == null) {
        break missingId;
      }

      id = R.id.tvShopName;
      AppCompatTextView tvShopName = rootView.findViewById(id);
      if (tvShopName == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      AppCompatTextView tvTotalPrice = rootView.findViewById(id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.viewBg4;
      View viewBg4 = rootView.findViewById(id);
      if (viewBg4 == null) {
        break missingId;
      }

      id = R.id.viewDivier2;
      View viewDivier2 = rootView.findViewById(id);
      if (viewDivier2 == null) {
        break missingId;
      }

      id = R.id.viewRpTag;
      BLView viewRpTag = rootView.findViewById(id);
      if (viewRpTag == null) {
        break missingId;
      }

      // The cast requires the section's root to be a ConstraintLayout. Any other root type throws
      // a ClassCastException after all lookups have passed.
      return new ActivityHomePatientRecipeChineseBinding((ConstraintLayout) rootView, checkOne,
          checkTwo, delGroup, etNum, llBtn, llFrying, llInfo1, llInfo2, llPrice, llYpjx, rbGroup,
          rvDrug, rvYpjx, tvAddDrug, tvAssistPrice, tvChangeShop, tvDrugPrice, tvFf, tvFrequency,
          tvJf, tvRecipeHistory, tvRecipeTemplate, tvRp, tvShopName, tvTotalPrice, viewBg4,
          viewDivier2, viewRpTag);
    }
    // The numeric id is turned into its resource name for the message. An id unknown to these
    // resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
