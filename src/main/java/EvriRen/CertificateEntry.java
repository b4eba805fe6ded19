package EvriRen;

import java.security.cert.X509Certificate;
import java.util.Base64;

/**
 * One certificate of a certificate exchange (EDIINT certificate exchange messaging): a TrustRequest
 * in the request, a TrustResponse in the response, each naming the certificate by issuer and serial
 * number and carrying its DER data in base64 when asked to.
 */
class CertificateEntry {
  private final X509Certificate certificate;
  /** CertUsage of the request, e.g. digitalSignature, keyEncipherment, tlsServer, tlsClient. */
  public String usage;
  /** CertStatus of the response: Accepted or Rejected. */
  public String status = "Accepted";

  public CertificateEntry(X509Certificate certificate, String usage) {
    this.certificate = certificate;
    this.usage = usage;
  }

  public String toRequestXml(boolean includeCertificate) throws SshException {
    return "  <TrustRequest>\r\n"
        + "    <CertUsage>" + escape(usage) + "</CertUsage>\r\n"
        + "    <EndEntity>\r\n"
        + identify("CertificateIdentifier", "      ", includeCertificate)
        + "    </EndEntity>\r\n"
        + "  </TrustRequest>\r\n";
  }

  public String toResponseXml(boolean includeCertificate) throws SshException {
    return "  <TrustResponse>\r\n"
        + identify("CertificateReference", "    ", includeCertificate)
        + "    <CertStatus>" + escape(status) + "</CertStatus>\r\n"
        + "  </TrustResponse>\r\n";
  }

  private String identify(String element, String indent, boolean includeCertificate) throws SshException {
    String xml = indent + "<" + element + ">\r\n"
        + indent + "  <ds:X509IssuerName>" + escape(certificate.getIssuerX500Principal().getName())
        + "</ds:X509IssuerName>\r\n"
        + indent + "  <ds:X509SerialNumber>" + certificate.getSerialNumber() + "</ds:X509SerialNumber>\r\n"
        + indent + "</" + element + ">\r\n";
    if (includeCertificate) {
      try {
        xml += indent + "<ds:X509Certificate>" + Base64.getEncoder().encodeToString(certificate.getEncoded())
            + "</ds:X509Certificate>\r\n";
      } catch (Exception e) {
        throw new SshException(e, 0, "Cannot encode certificate: " + e.getMessage());
      }
    }
    return xml;
  }

  private static String escape(String value) {
    return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }
}
