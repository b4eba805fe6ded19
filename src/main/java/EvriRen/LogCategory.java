package EvriRen;

/**
 * What a log line is about.
 */
public enum LogCategory {
  SCHEMA, QUERY, COMMENTS, REQUEST
}
