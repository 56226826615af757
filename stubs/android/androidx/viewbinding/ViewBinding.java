package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** Stand-in for androidx.databinding:viewbinding, which no registry here serves: a binding's root view. */
public interface ViewBinding {
  @NonNull
  View getRoot();
}
