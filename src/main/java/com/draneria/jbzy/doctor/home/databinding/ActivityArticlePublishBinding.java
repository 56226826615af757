/*
 * Holds typed references to the twelve named child views of the activity_article_publish layout
 * plus its NestedScrollView root, so callers skip repeated lookups. Both inflate methods end in
 * bind, and bind can also take a tree inflated elsewhere. bind looks up each view once and builds
 * the instance through the private constructor. The fields are final, so the references stay fixed
 * for the life of the binding.
 */
package com.draneria.jbzy.doctor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;
import com.draneria.jbzy.doctor.home.R;

public final class ActivityArticlePublishBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the interface's View return type
   * to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final BLTextView btnPublish;

  @NonNull
  public final BLEditText editContent;

  @NonNull
  public final BLEditText editTitle;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final RecyclerView rvSelectImg;

  @NonNull
  public final BLTextView tvCate;

  @NonNull
  public final AppCompatTextView tvCover;

  @NonNull
  public final AppCompatTextView tvImgContentTitle;

  @NonNull
  public final AppCompatTextView tvSelectCate;

  @NonNull
  public final BLView viewBg;

  @NonNull
  public final BLView viewBg2;

  @NonNull
  public final View viewDivide;

  /**
   * Private, so an instance can only come from bind, which has already rejected every null
   * argument.
   */
  private ActivityArticlePublishBinding(@NonNull NestedScrollView rootView,
      @NonNull BLTextView btnPublish, @NonNull BLEditText editContent,
      @NonNull BLEditText editTitle, @NonNull AppCompatImageView ivCover,
      @NonNull RecyclerView rvSelectImg, @NonNull BLTextView tvCate,
      @NonNull AppCompatTextView tvCover, @NonNull AppCompatTextView tvImgContentTitle,
      @NonNull AppCompatTextView tvSelectCate, @NonNull BLView viewBg, @NonNull BLView viewBg2,
      @NonNull View viewDivide) {
    this.rootView = rootView;
    this.btnPublish = btnPublish;
    this.editContent = editContent;
    this.editTitle = editTitle;
    this.ivCover = ivCover;
    this.rvSelectImg = rvSelectImg;
    this.tvCate = tvCate;
    this.tvCover = tvCover;
    this.tvImgContentTitle = tvImgContentTitle;
    this.tvSelectCate = tvSelectCate;
    this.viewBg = viewBg;
    this.viewBg2 = viewBg2;
    this.viewDivide = viewDivide;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticlePublishBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the layout_
    // attributes on the root element are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticlePublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the call returns the inflated root rather than parent, while
    // parent still supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_article_publish, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException; the view is
    // added before bind runs, so it stays attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticlePublishBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break out of this labelled block leaves id holding the first
    // view that was not found; the views after it are never searched.
    missingId: {
      id = R.id.btnPublish;
      // findViewById searches rootView and its descendants and casts the match to the declared
      // type, so a view with this id but another class throws ClassCastException.
      BLTextView btnPublish = rootView.findViewById(id);
      if (btnPublish == null) {
        break missingId;
      }

      id = R.id.editContent;
      BLEditText editContent = rootView.findViewById(id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.editTitle;
      BLEditText editTitle = rootView.findViewById(id);
      if (editTitle == null) {
        break missingId;
      }

      id = R.id.ivCover;
      AppCompatImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.rvSelectImg;
      RecyclerView rvSelectImg = rootView.findViewById(id);
      if (rvSelectImg == null) {
        break missingId;
      }

      id = R.id.tvCate;
      BLTextView tvCate = rootView.findViewById(id);
      if (tvCate == null) {
        break missingId;
      }

      id = R.id.tvCover;
      AppCompatTextView tvCover = rootView.findViewById(id);
      if (tvCover == null) {
        break missingId;
      }

      id = R.id.tvImgContentTitle;
      AppCompatTextView tvImgContentTitle = rootView.findViewById(id);
      if (tvImgContentTitle == null) {
        break missingId;
      }

      id = R.id.tvSelectCate;
      AppCompatTextView tvSelectCate = rootView.findViewById(id);
      if (tvSelectCate == null) {
        break missingId;
      }

      id = R.id.viewBg;
      BLView viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.viewBg2;
      BLView viewBg2 = rootView.findViewById(id);
      if (viewBg2 == null) {
        break missingId;
      }

      id = R.id.viewDivide;
      View viewDivide = rootView.findViewById(id);
      if (viewDivide == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast still throws ClassCastException if
      // the tree passed to bind has a root other than a NestedScrollView.
      return new ActivityArticlePublishBinding((NestedScrollView) rootView, btnPublish, editContent,
          editTitle, ivCover, rvSelectImg, tvCate, tvCover, tvImgContentTitle, tvSelectCate, viewBg,
          viewBg2, viewDivide);
    }
    // getResourceName gives the package:type/entry form, so a layout lacking editTitle yields a
    // message ending in :id/editTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
