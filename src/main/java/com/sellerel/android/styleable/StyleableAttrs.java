package com.sellerel.android.styleable;

/**
 * Holds styleable attribute id arrays.
 */
public final class StyleableAttrs {
  /**
   * Attribute resource ids; with obtainStyledAttributes, each position here is the index its value
   * is read back at.
   */
  public static final int[] paddingAttrs = new int[] {
    2130771968,
    2130771969,
    2130771970,
    2130771971,
    2130771972,
    2130771973,
    2130771974
  };
  public static final int[] colAttrs = new int[] {
    2130771976
  };
  public static final int[] rowAttrs = new int[] {
    2130771975
  };

  public static final int[] androidPaddingAttrs = new int[] {
      16842828
  };
  
  // For when an empty array is needed
  public static final int[] emptyAttrs = new int[] {};
}
