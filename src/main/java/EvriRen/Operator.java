package EvriRen;

/**
 * The operators of conditions, with the text each is written with.
 */
public enum Operator {
  EQUAL("="), NOT_EQUAL("<>"), SMALLER("<"), SMALLER_EQUAL("<="), BIGGER(">"), BIGGER_EQUAL(">="), IN("IN"), IS("IS"),
  /**
   * AND, OR and NOT join or negate conditions. The others compare values.
   */
  IS_NOT("IS_NOT"), CONTAINS("CONTAINS"), AND("AND"), OR("OR"), NOT("NOT");

  private final String text;

  Operator(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }
}
