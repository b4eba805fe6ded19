package EvriRen;

/**
 * Another name of the driver's string helpers; the code stands in SettingsUtil.
 */
public class TextUtil extends SettingsUtil {
}
