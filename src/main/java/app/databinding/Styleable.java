/*
 * Holds twelve public constant int arrays, styleableA to styleableL, of one to twenty values each.
 * The class is final and has no methods, so it serves only as a place to read these tables from.
 */
package app.databinding;

 public final class Styleable {
  /**
   * Each value's position is its index, so inserting or reordering entries changes what any lookup
   * by index into these arrays returns.
   */
  public static final int[] styleableA = {
    2130968910, 2130969212, 2130969213, 2130969374
  };
  public static final int[] styleableB = {
    2130968742, 2130968743, 2130968795, 2130969184
  };
  public static final int[] styleableC = {
    2130968744, 2130968778, 2130968779, 2130968780, 2130968896, 2130968933, 2130969029, 2130969033, 2130969062, 2130969069, 2130969185, 2130969235, 2130969378
  };
  public static final int[] styleableD = {
    2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232
  };
  public static final int[] styleableE = {
    2130968922, 2130968924, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130969031, 2130969063, 2130969068, 2130969214, 2130969415
  };
  public static final int[] styleableF = {
    16842964, 2130968689, 2130968877, 2130969034, 2130969218, 2130969258, 2130969375
  };
  public static final int[] styleableG = {
    2130968853, 2130968919, 2130969083, 2130969112, 2130969265, 2130969337, 2130969368
  };
  public static final int[] styleableH = {
    2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195
  };
  public static final int[] styleableI = {
    2130969080, 2130969081, 2130969082, 2130969246, 2130969359
  };
  public static final int[] styleableJ = {
    2130968902, 2130969219
  };
  public static final int[] styleableK = {
    2130969327
  };
  public static final int[] styleableL = {
    2130968647, 2130968715, 2130968855, 2130969210
  };
}
