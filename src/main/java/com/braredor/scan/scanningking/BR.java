/*
 * Integer ids for data-binding variable names, 0 through 8; InnerBrLookup in DataBinderMapperImpl
 * maps each id back to its name.
 */
package com.braredor.scan.scanningking;

public class BR {
  public static final int _all = 0;

  public static final int bean = 1;

  public static final int bool = 2;

  public static final int date = 3;

  public static final int message = 4;

  public static final int name = 5;

  public static final int onClick = 6;

  public static final int status = 7;

  public static final int title = 8;
}
