package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for BackgroundLibrary's BLRadioButton (not served here): the plain view of the same kind, without the bl_ drawing attributes. */
public class BLRadioButton extends androidx.appcompat.widget.AppCompatRadioButton {
  public BLRadioButton(Context context) {
    super(context);
  }

  public BLRadioButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
