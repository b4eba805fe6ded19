/*
 * Turns the result of LicenseChecker.check into a small, hand-built JSON object. An invalid
 * license, or an exception during the check, gives only "active": false. A valid one adds an
 * optional expiration date and a license type.
 */
package EvriRen;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class LicenseInfo {

    public static String buildLicenseJson() {
        // One-element arrays act as out-parameters that check fills in; the defaults remain if it
        // throws.
        int[] daysLeft = {-1};
        String[] licName = {""};
        boolean[] licPerm = {false};
        boolean[] licTrial = {false};
        boolean isValid = false;

        try {
            isValid = LicenseChecker.check(licName, licPerm, licTrial, daysLeft);
        } catch (Exception e) {
            // If an exception is thrown, isValid remains false
        }

        StringBuilder json = new StringBuilder();
        json.append("{\n");

        if (isValid) {
            LocalDate expirationDate = null;

            // Calculate the expiration date if daysLeft is positive
            if (daysLeft[0] > 0) {
                // The date is today plus the days left: 30 days left gives the date a month from
                // now, in ISO form such as 2030-01-31.
                expirationDate = LocalDate.now().plusDays(daysLeft[0]);
            }

            // Determine the license type based on the conditions
            String licenseType;

            // Trial is tested before the name, so a trial with an enterprise name still reports
            // Trial. A trial with zero or negative days gets today's or a past date: -3 gives
            // three days ago.
            if (licTrial[0]) {
                licenseType = "Trial";

                if (daysLeft[0] <= 0) {
                    expirationDate = LocalDate.now().plusDays(daysLeft[0]);
                }
            } else if (StringUtil.contains(licName[0], "ENTERPRISE", true)) {
                licenseType = "Enterprise";
            } else if (StringUtil.contains(licName[0], "DEVELOPER", true)) {
                licenseType = "Developer";
            } else {
                licenseType = "Standard";
            }

            json.append("  \"active\": ").append(isValid).append(",\n");

            // Include expiration date if available
            if (expirationDate != null) {
                json.append("  \"expiration_date\": \"")
                        .append(expirationDate.format(DateTimeFormatter.ISO_LOCAL_DATE))
                        .append("\",\n");
            }

            // No trailing comma, because license_type is always the last field of an active
            // license.
            json.append("  \"license_type\": \"").append(licenseType).append("\"\n");
        } else {
            // For inactive licenses, omit expiration date and license type
            json.append("  \"active\": ").append(isValid).append("\n");
        }

        json.append("}");

        return json.toString();
    }

}
