package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for BackgroundLibrary's BLRadioGroup (not served here): the plain view of the same kind, without the bl_ drawing attributes. */
public class BLRadioGroup extends android.widget.RadioGroup {
  public BLRadioGroup(Context context) {
    super(context);
  }

  public BLRadioGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
