package EvriRen;

import java.io.File;

/**
 * Looks for the driver's installed licence. The licence file is written into the user's home
 * folder by the product installer, which this project does not have; a licence can only be
 * accepted after its signature is verified with the vendor's key, which this build does not
 * carry. So with no licence installed, and with any file this build cannot verify, the check
 * fails.
 */
public class LicenseChecker {

  /** The installed licence file: ~/.hubdb-jdbc/hubdb.lic. */
  static File licenseFile() {
    // Resolved from user.home on each call.
    return new File(new File(System.getProperty("user.home"), ".hubdb-jdbc"), "hubdb.lic");
  }

  /**
   * True only for a verified licence, filling its name, permanent and trial flags and the days
   * left; false when none is installed or it cannot be verified, leaving the outputs as given.
   */
  public static boolean check(String[] name, boolean[] perm, boolean[] trial, int[] daysLeft) {
    // A missing file, or a directory in its place, fails at once.
    if (!licenseFile().isFile()) {
      return false;
    }
    // No vendor verification key is built in, so no installed file can be verified.
    return false;
  }
}
