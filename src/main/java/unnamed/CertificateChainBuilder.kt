package unnamed

import java.security.GeneralSecurityException
import java.security.cert.X509Certificate
import java.util.ArrayDeque
import java.util.ArrayList
import javax.net.ssl.SSLPeerUnverifiedException

class CertificateChainBuilder(val issuerFinder: TrustStore) : CertPathBuilderBase() {
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        return other is CertificateChainBuilder &&
                other.issuerFinder == this.issuerFinder
    }

    override fun hashCode(): Int {
        return issuerFinder.hashCode()
    }

    override fun clean(
        hostname: String,
        chain: MutableList<X509Certificate>
    ): MutableList<X509Certificate> {
        // The first certificate always stays at result[0]. An empty chain makes removeFirst throw
        // NoSuchElementException.
        val queue = ArrayDeque<X509Certificate>(chain)
        val result: MutableList<X509Certificate> = ArrayList<X509Certificate>()
        result.add(queue.removeFirst())
        var foundTrusted = false

        // Follow the issuer chain up to a fixed limit.
        followIssuerChain@ for (i in 0..8) {
            val caCert: X509Certificate = CollectionUtils2.fromEnd(1, result) as X509Certificate
            val trusted = issuerFinder.findIssuer(caCert)
            if (trusted != null) {
                // Found a trusted cert. Append it unless it duplicates the only cert so far.
                if (result.size > 1 || caCert != trusted) {
                    result.add(trusted)
                }

                // A self-signed trusted cert ends the chain.
                if (trusted.issuerDN == trusted.subjectDN) {
                    // A self-signed certificate that fails verification does not end the chain,
                    // and the search goes on.
                    try {
                        trusted.verify(trusted.publicKey)
                        return result
                    } catch (e: GeneralSecurityException) {
                    }
                }

                // Once a trusted certificate is found, a later step with no matching issuer
                // returns the result instead of throwing.
                foundTrusted = true
                continue
            }
            // Otherwise, search the presented certificates for the CA for this cert.
            val queueIterator: MutableIterator<X509Certificate> = queue.iterator()
            while (queueIterator.hasNext()) {
                val presentedCert = queueIterator.next()
                if (caCert.issuerDN == presentedCert.subjectDN) {
                    try {
                        // Verify that this cert was signed by the public key of the CA.
                        caCert.verify(presentedCert.publicKey)
                    } catch (e: GeneralSecurityException) {
                        // A candidate whose key fails verification is skipped. Matched
                        // certificates are removed from the queue, so none is used twice.
                        continue
                    }

                    queueIterator.remove()
                    result.add(presentedCert)
                    continue@followIssuerChain
                }
            }

            if (!foundTrusted) {
                throw SSLPeerUnverifiedException("Failed to find a trusted cert that signed $caCert")
            }

            return result
        }

        throw SSLPeerUnverifiedException("Certificate chain too long: $result")
    }
}
