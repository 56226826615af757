/*
 * Gathers the nineteen named views of the activity_audit_detail layout, which are text views,
 * lists, frames and linear containers, behind one object whose root is a NestedScrollView. inflate
 * creates the tree and hands it to bind, and bind can also be called directly on a tree built
 * elsewhere. bind looks up each view in a fixed order and throws a NullPointerException naming the
 * first one that is absent. Otherwise it passes all of them to the private constructor, which only
 * stores them.
 */
package com.draneria.jbzy.doctor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLTextView;
import com.draneria.jbzy.doctor.home.R;

public final class ActivityAuditDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final BLTextView btnDetail;

  @NonNull
  public final FrameLayout flBottomView;

  @NonNull
  public final FrameLayout flRecipe;

  @NonNull
  public final LinearLayoutCompat llChina;

  @NonNull
  public final LinearLayoutCompat llDzcf;

  @NonNull
  public final LinearLayoutCompat llFrying;

  /**
   * Declared as LinearLayout while the other ll fields are LinearLayoutCompat, which is not a
   * LinearLayout subclass; the layout must use a matching class or the lookup in bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final LinearLayoutCompat llWestern;

  /**
   * Typed only as View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View priceDivider;

  @NonNull
  public final RecyclerView rvChinaRecipe;

  @NonNull
  public final RecyclerView rvRecipe;

  @NonNull
  public final AppCompatTextView tvAssistPrice;

  @NonNull
  public final AppCompatTextView tvChinaInfo;

  @NonNull
  public final AppCompatTextView tvChinaRecipeTitle;

  @NonNull
  public final AppCompatTextView tvDiagnosis;

  @NonNull
  public final AppCompatTextView tvDrugPrice;

  @NonNull
  public final AppCompatTextView tvRecipeTitle;

  @NonNull
  public final AppCompatTextView tvTotalPrice;

  @NonNull
  public final AppCompatTextView tvUserInfo;

  /**
   * Arguments arrive in the same order as the lookups in bind; they are stored without checks
   * because bind has already rejected nulls.
   */
  private ActivityAuditDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull BLTextView btnDetail, @NonNull FrameLayout flBottomView,
      @NonNull FrameLayout flRecipe, @NonNull LinearLayoutCompat llChina,
      @NonNull LinearLayoutCompat llDzcf, @NonNull LinearLayoutCompat llFrying,
      @NonNull LinearLayout llPrice, @NonNull LinearLayoutCompat llWestern,
      @NonNull View priceDivider, @NonNull RecyclerView rvChinaRecipe,
      @NonNull RecyclerView rvRecipe, @NonNull AppCompatTextView tvAssistPrice,
      @NonNull AppCompatTextView tvChinaInfo, @NonNull AppCompatTextView tvChinaRecipeTitle,
      @NonNull AppCompatTextView tvDiagnosis, @NonNull AppCompatTextView tvDrugPrice,
      @NonNull AppCompatTextView tvRecipeTitle, @NonNull AppCompatTextView tvTotalPrice,
      @NonNull AppCompatTextView tvUserInfo) {
    this.rootView = rootView;
    this.btnDetail = btnDetail;
    this.flBottomView = flBottomView;
    this.flRecipe = flRecipe;
    this.llChina = llChina;
    this.llDzcf = llDzcf;
    this.llFrying = llFrying;
    this.llPrice = llPrice;
    this.llWestern = llWestern;
    this.priceDivider = priceDivider;
    this.rvChinaRecipe = rvChinaRecipe;
    this.rvRecipe = rvRecipe;
    this.tvAssistPrice = tvAssistPrice;
    this.tvChinaInfo = tvChinaInfo;
    this.tvChinaRecipeTitle = tvChinaRecipeTitle;
    this.tvDiagnosis = tvDiagnosis;
    this.tvDrugPrice = tvDrugPrice;
    this.tvRecipeTitle = tvRecipeTitle;
    this.tvTotalPrice = tvTotalPrice;
    this.tvUserInfo = tvUserInfo;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuditDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuditDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params from
    // parent and still return the root itself; a true flag would return parent instead.
    View root = inflater.inflate(R.layout.activity_audit_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; because this runs before bind, a missing view still leaves the
      // inflated tree inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuditDetailBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks to the code after this block with id still set to that view's id,
    // and the message is built from that id.
    missingId: {
      id = R.id.btnDetail;
      BLTextView btnDetail = rootView.findViewById(id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.flBottomView;
      FrameLayout flBottomView = rootView.findViewById(id);
      if (flBottomView == null) {
        break missingId;
      }

      id = R.id.flRecipe;
      FrameLayout flRecipe = rootView.findViewById(id);
      if (flRecipe == null) {
        break missingId;
      }

      id = R.id.llChina;
      LinearLayoutCompat llChina = rootView.findViewById(id);
      if (llChina == null) {
        break missingId;
      }

      // The resource id uses an underscore while the field does not, so a layout missing this view
      // reports :id/ll_dzcf, not llDzcf.
      id = R.id.ll_dzcf;
      LinearLayoutCompat llDzcf = rootView.findViewById(id);
      if (llDzcf == null) {
        break missingId;
      }

      id = R.id.llFrying;
      LinearLayoutCompat llFrying = rootView.findViewById(id);
      if (llFrying == null) {
        break missingId;
      }

      id = R.id.llPrice;
      LinearLayout llPrice = rootView.findViewById(id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.llWestern;
      LinearLayoutCompat llWestern = rootView.findViewById(id);
      if (llWestern == null) {
        break missingId;
      }

      id = R.id.priceDivider;
      View priceDivider = rootView.findViewById(id);
      if (priceDivider == null) {
        break missingId;
      }

      id = R.id.rvChinaRecipe;
      RecyclerView rvChinaRecipe = rootView.findViewById(id);
      if (rvChinaRecipe == null) {
        break missingId;
      }

      id = R.id.rvRecipe;
      RecyclerView rvRecipe = rootView.findViewById(id);
      if (rvRecipe == null) {
        break missingId;
      }

      id = R.id.tvAssistPrice;
      AppCompatTextView tvAssistPrice = rootView.findViewById(id);
      if (tvAssistPrice == null) {
        break missingId;
      }

      id = R.id.tvChinaInfo;
      AppCompatTextView tvChinaInfo = rootView.findViewById(id);
      if (tvChinaInfo == null) {
        break missingId;
      }

      id = R.id.tvChinaRecipeTitle;
      AppCompatTextView tvChinaRecipeTitle = rootView.findViewById(id);
      if (tvChinaRecipeTitle == null) {
        break missingId;
      }

      id = R.id.tvDiagnosis;
      AppCompatTextView tvDiagnosis = rootView.findViewById(id);
      if (tvDiagnosis == null) {
        break missingId;
      }

      id = R.id.tvDrugPrice;
      AppCompatTextView tvDrugPrice = rootView.findViewById(id);
      if (tvDrugPrice == null) {
        break missingId;
      }

      id = R.id.tvRecipeTitle;
      AppCompatTextView tvRecipeTitle = rootView.findViewById(id);
      if (tvRecipeTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      AppCompatTextView tvTotalPrice = rootView.findViewById(id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.tvUserInfo;
      AppCompatTextView tvUserInfo = rootView.findViewById(id);
      if (tvUserInfo == null) {
        break missingId;
      }

      // All nineteen views are present at this point; the root is cast, so a tree whose root is
      // not a NestedScrollView throws ClassCastException even though every child was found.
      return new ActivityAuditDetailBinding((NestedScrollView) rootView, btnDetail, flBottomView,
          flRecipe, llChina, llDzcf, llFrying, llPrice, llWestern, priceDivider, rvChinaRecipe,
          rvRecipe, tvAssistPrice, tvChinaInfo, tvChinaRecipeTitle, tvDiagnosis, tvDrugPrice,
          tvRecipeTitle, tvTotalPrice, tvUserInfo);
    }
    // Example: with tvDiagnosis absent, the first fourteen lookups succeed, the fifteenth breaks
    // out, and the message ends with :id/tvDiagnosis; later views such as tvUserInfo are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
