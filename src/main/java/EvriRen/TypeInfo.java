package EvriRen;

/**
 * The SQL type of a value (a java.sql.Types code, -99 when unknown) with its length, precision
 * and scale.
 */
public class TypeInfo {

  /**
   * All fields are final, so a TypeInfo never changes once built.
   */
  public final int sqlType;
  public final int length;
  public final int precision;
  public final int scale;

  public TypeInfo(int sqlType, int length, int precision, int scale) {
    this.sqlType = sqlType;
    this.length = length;
    this.precision = precision;
    this.scale = scale;
  }
}
