package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for BackgroundLibrary's BLButton (not served here): the plain view of the same kind, without the bl_ drawing attributes. */
public class BLButton extends androidx.appcompat.widget.AppCompatButton {
  public BLButton(Context context) {
    super(context);
  }

  public BLButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
