package EvriRen;

import java.util.Vector;

/**
 * Helper class to create XML string for Certificate Exchange protocol request
 * and response.
 */
class CertificateExchangeXml
{
  // certificate exchange request id
  private StringHolder requestId = new StringHolder();
  /**
   * The request id and the timestamp are kept once generated, so request and response XML built
   * from the same object share them.
   */
  private StringHolder partnerBuffer = new StringHolder();
  private StringHolder timestamp = new StringHolder();

  private Vector certificates = new Vector();
  private boolean includeCertificates = true;

  /**
   * Returns unique identifier for the request, generating it on first use.
   *
   * @return the unique identifier for the certificate exchange request.
   */
  public String getRequestId()
  {
    // The id is generated only on the first call and reused afterwards.
    if (requestId.length() == 0)
    {
      // generate unique Id
      requestId.set(generateId());
      return requestId.get();
    }

    return requestId.get();
  }

  public Vector getCertificates()
  {
    return certificates;
  }

  public boolean isIncludeCertificates()
  {
    return includeCertificates;
  }

  public void setPartnerName(String aPartnerName)
  {
    partnerBuffer.set(aPartnerName);
  }

  /**
   * Sets whether certificate data is included in the generated XML
   * (default: true).
   *
   * @param includeCert
   *            whether to include certificates
   */
  public void setIncludeCertificates(boolean includeCert)
  {
    this.includeCertificates = includeCert;
  }

  /**
   * Generates XML string for the current request.
   *
   * @return Returns the XML string for the certificate exchange request.
   */
  public String toRequestXml() throws SshException
  {
    StringBuffer buf = new StringBuffer();

    buf.append("<?xml version=\"1.0\" standalone=\"yes\"?>\r\n");
    buf.append("<EDIINTCertificateExchangeRequest\r\n");
    buf.append("   xmlns=\"urn:ietf:params:xml:ns:ediintcertificateexchange\"\r\n");
    buf.append("   xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\"\r\n");
    buf.append("   xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\r\n");
    // The id goes into an attribute unescaped; only the partner name is escaped.
    buf.append("   requestId=\"" + getRequestId() + "\">\r\n");
    buf.append("  <TradingPartnerInfo>\r\n");
    buf.append("    <Name qualifier=\"AS2\">"
        + escapeXml(partnerBuffer.get()) + "</Name>\r\n");
    buf.append("    <MessageOriginated>\r\n");
    buf.append("      " + getTimestamp() + "\r\n");
    buf.append("    </MessageOriginated>\r\n");
    buf.append("  </TradingPartnerInfo>\r\n");

    int size = certificates.size();
    for (int i = 0; i < size; i++)
    {
      buf.append(((CertificateEntry) certificates.get(i))
          .toRequestXml(includeCertificates));
    }

    buf.append("</EDIINTCertificateExchangeRequest>");
    return buf.toString();
  }

  public String toResponseXml() throws SshException
  {
    StringBuffer buf = new StringBuffer();

    buf.append("<?xml version=\"1.0\"?>\r\n");
    buf.append("<EDIINTCertificateExchangeResponse\r\n");
    buf.append("   xmlns=\"urn:ietf:params:xml:ns:ediintcertificateexchange\"\r\n");
    buf.append("   xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\"\r\n");
    buf.append("   xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\r\n");
    buf.append("   requestId=\"" + getRequestId() + "\">\r\n");
    buf.append("  <TradingPartnerInfo>\r\n");
    buf.append("    <Name qualifier=\"AS2\">"
        + escapeXml(partnerBuffer.get()) + "</Name>\r\n");
    buf.append("    <MessageOriginated>\r\n");
    buf.append("      " + getTimestamp() + "\r\n");
    buf.append("    </MessageOriginated>\r\n");
    buf.append("  </TradingPartnerInfo>\r\n");

    int size = certificates.size();
    for (int i = 0; i < size; i++)
    {
      buf.append(((CertificateEntry) certificates.get(i))
          .toResponseXml(includeCertificates));
    }

    buf.append("</EDIINTCertificateExchangeResponse>\r\n");
    return buf.toString();
  }

  /**
   * The timestamp is taken on the first call, then reused. The time zone text is appended after
   * the seconds.
   */
  private String getTimestamp()
  {
    if (timestamp.length() == 0)
    {
      DateTime dt = new DateTime();

      String str = dt.format("yyyy-MM-dd'T'HH:mm:ss");
      str += dt.getTimeZone();

      timestamp.set(str);
      return timestamp.get();
    }
    else
    {
      return timestamp.get();
    }
  }

  // escapes text placed into element content
  private static String escapeXml(String value)
  {
    if (value == null)
    {
      return null;
    }
    return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  public static String generateId()
  {
    return ByteUtil.generateId();
  }
}
