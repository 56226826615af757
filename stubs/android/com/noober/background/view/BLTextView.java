package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for BackgroundLibrary's BLTextView (not served here): the plain view of the same kind, without the bl_ drawing attributes. */
public class BLTextView extends androidx.appcompat.widget.AppCompatTextView {
  public BLTextView(Context context) {
    super(context);
  }

  public BLTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
