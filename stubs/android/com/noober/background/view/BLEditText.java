package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for BackgroundLibrary's BLEditText (not served here): the plain view of the same kind, without the bl_ drawing attributes. */
public class BLEditText extends androidx.appcompat.widget.AppCompatEditText {
  public BLEditText(Context context) {
    super(context);
  }

  public BLEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
