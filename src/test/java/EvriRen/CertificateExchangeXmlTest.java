/*
 * Builds request and response XML for a certificate exchange and reads both back with a
 * namespace-aware DOM parser, checking the partner name, request id, timestamp and certificate
 * fields. The default time zone is swapped only around the two builds and restored in a finally
 * block, since the timestamp is rendered in it. Turning certificate inclusion off drops the
 * encoded certificate from both documents while the issuer name is still written.
 */
package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Base64;
import java.util.TimeZone;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

class CertificateExchangeXmlTest {
  // self-signed EC certificate, subject and issuer CN=R&D, serial 0x17d289a017693bbf (keytool)
  static final String CERT = "MIIBNDCB26ADAgECAggX0omgF2k7vzAKBggqhkjOPQQDAjAOMQwwCgYDVQQDDANSJkQwIBcNMjYxMjEyMDUwNDQ4WhgP"
      + "MjEyNjExMTgwNTA0NDhaMA4xDDAKBgNVBAMMA1ImRDBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABKZxuXlKwvAWO7t4rOGhGxIdmrqjgqQb"
      + "fJn/mcE0cMZNp0c/Pj5yC+0kIwS3KliUR+ehR/Y0RqA0ZKwM5XzN4xWjITAfMB0GA1UdDgQWBBRKupASiDfBFFVtt43odBuMxdXZ0TAKBggq"
      + "hkjOPQQDAgNIADBFAiAQHCz2rM0T6PsB2cnbqsunrOdtbaBaifUCufZSEHOQgwIhALxN9o+ZLZbUSyjxKYv7N3ajLhrRfFTrm32r88SVmO6N";

  static Document parse(String xml) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
  }

  /**
   * Matches the local name in any namespace and takes the first such element, trimming surrounding
   * whitespace from its text.
   */
  static String text(Document d, String tag) {
    return d.getElementsByTagNameNS("*", tag).item(0).getTextContent().trim();
  }

  @Test
  void requestAndResponseXml() throws Exception {
    X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
        .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(CERT)));
    CertificateExchangeXml x = new CertificateExchangeXml();
    x.setPartnerName("A&B <Corp>");
    x.getCertificates().add(new CertificateEntry(cert, "digitalSignature"));
    TimeZone zone = TimeZone.getDefault();
    // a default zone where it is now 15:xx, so the stamp's hour is an afternoon one
    TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(Math.floorMod(27 - OffsetDateTime.now(ZoneOffset.UTC).getHour(), 24) - 12)));
    Document req, resp;
    try {
      req = parse(x.toRequestXml());
      resp = parse(x.toResponseXml());
    } finally {
      TimeZone.setDefault(zone);
    }

    // The ampersand and angle brackets survive the parse, so the name must have been escaped when
    // the XML was written.
    assertEquals("A&B <Corp>", text(req, "Name"));
    assertEquals(x.getRequestId(), req.getDocumentElement().getAttribute("requestId"));
    assertEquals(x.getRequestId(), resp.getDocumentElement().getAttribute("requestId"));
    String stamp = text(req, "MessageOriginated");
    // Hour 16 is accepted as well, in case the clock crosses the hour between setting the zone and
    // building the stamp.
    assertTrue(stamp.matches("\\d{4}-\\d\\d-\\d\\dT1[56]:\\d\\d:\\d\\d(Z|[+-]\\d\\d:\\d\\d)"), stamp);
    assertEquals(stamp, text(resp, "MessageOriginated"));

    assertEquals("digitalSignature", text(req, "CertUsage"));
    assertEquals("CN=R&D", text(req, "X509IssuerName"));
    assertEquals(String.valueOf(0x17d289a017693bbfL), text(resp, "X509SerialNumber"));
    assertEquals(CERT, text(req, "X509Certificate"));
    assertEquals(CERT, text(resp, "X509Certificate"));
    assertEquals("Accepted", text(resp, "CertStatus"));

    x.setIncludeCertificates(false);
    assertFalse(x.toRequestXml().contains("X509Certificate"));
    assertFalse(x.toResponseXml().contains("X509Certificate"));
    // With certificates left out, the response still carries the issuer name, with its ampersand
    // escaped.
    assertTrue(x.toResponseXml().contains("<ds:X509IssuerName>CN=R&amp;D</ds:X509IssuerName>"));
  }
}
