/*
 * Binds the activity_home_patient_record layout to typed fields. inflate loads the layout and
 * passes its root to bind, which looks up the list by id and throws with the missing id's resource
 * name when it is absent. The root serves both getRoot and rootRefresh, so both fields hold the
 * same SmartRefreshLayout.
 */
package com.draneria.jbzy.doctor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.draneria.jbzy.doctor.home.R;

/**
 * Typed references to the list frame of activity_home_patient_record: the refresh layout at its
 * root and the list inside it.
 */
public final class ActivityHomePatientRecordBinding implements ViewBinding {
  /**
   * This is the same object as rootRefresh.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout rootRefresh;

  private ActivityHomePatientRecordBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout rootRefresh) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.rootRefresh = rootRefresh;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomePatientRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomePatientRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind receives the layout's own root rather than
    // parent, and it is added to parent by hand afterwards. With attachToParent true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.activity_home_patient_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomePatientRecordBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break out with id still holding the id that was not
    // found, so the exception below can name it.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootRefresh is the layout root itself. The cast requires it to be a SmartRefreshLayout,
      // or a ClassCastException is thrown.
      SmartRefreshLayout rootRefresh = (SmartRefreshLayout) rootView;

      return new ActivityHomePatientRecordBinding((SmartRefreshLayout) rootView, recyclerView,
          rootRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
