package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for BackgroundLibrary's BLView (not served here): the plain view of the same kind, without the bl_ drawing attributes. */
public class BLView extends android.view.View {
  public BLView(Context context) {
    super(context);
  }

  public BLView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
