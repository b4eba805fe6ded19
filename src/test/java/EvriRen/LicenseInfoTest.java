/*
 * With no licence installed, the JSON holds only "active": false, indented by two spaces.
 */
package EvriRen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LicenseInfoTest {

  @Test
  void noInstalledLicenceGivesOnlyInactive() {
    assertEquals("{\n  \"active\": false\n}", LicenseInfo.buildLicenseJson());
  }
}
