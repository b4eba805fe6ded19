/*
 * Interface that extends ExchangeListener and adds no members.
 */
package EvriRen;

public interface CertificateExchange extends ExchangeListener
{
}
