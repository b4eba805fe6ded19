package EvriRen;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A script engine's state: whether it is enabled, and its settings by name.
 */
public class ScriptEngine {

  private final Map<String, String> settings = new LinkedHashMap<>();
  /**
   * False at the start; the constructor does not enable the engine.
   */
  private boolean enabled;

  /** An engine starting from the given settings, or from none. */
  public ScriptEngine(Map<String, String> settings) {
    if (settings != null) {
      this.settings.putAll(settings);
    }
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /** Takes one "Name=Value" setting. */
  public void addSetting(String setting) {
    int eq = setting.indexOf('=');
    // A setting without "=", or one starting with "=", is skipped. Only the first "=" splits, so
    // "a=b=c" sets a to "b=c".
    if (eq > 0) {
      settings.put(setting.substring(0, eq).trim(), setting.substring(eq + 1).trim());
    }
  }

  /** Takes the "Name=Value" settings of a text, one a line or separated by ";". */
  public void loadSettings(String text) {
    // Runs of separators collapse. A blank piece has no "=" and is skipped.
    for (String setting : text.split("[;\r\n]+")) {
      addSetting(setting);
    }
  }

  /** Stops the engine and drops its settings. */
  public void shutdown() {
    enabled = false;
    // Constructor settings are dropped too and are not restored.
    settings.clear();
  }
}
