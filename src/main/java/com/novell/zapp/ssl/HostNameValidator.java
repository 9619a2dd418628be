/*
 * Decides whether a certificate was issued for a host. An address is compared with the iPAddress
 * subject alternative names, and a name with the dNSName entries, where a leading "*." stands for
 * one label. The subject's common name is consulted only for a name when the certificate has no
 * DNS entries, and any parsing failure yields false.
 */
package com.novell.zapp.ssl;

import java.net.InetAddress;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.security.auth.x500.X500Principal;

/**
 * Checks that a certificate was issued for a host: an address must be one of its IP subject
 * alternative names; a name must match one of its DNS names, where "*." matches one label; only a
 * certificate without DNS names is matched on its common name.
 */
public class HostNameValidator {

    /**
     * These are the X.509 general-name type tags: 2 is dNSName and 7 is iPAddress.
     */
    private static final int SAN_DNS = 2;
    private static final int SAN_IP = 7;
    /**
     * Captures a CN value up to the next unescaped comma, keeping backslash escapes. Because of
     * the ^ or comma anchor, find returns the first CN in RFC 2253 order.
     */
    private static final Pattern COMMON_NAME = Pattern.compile("(?:^|,)CN=((?:\\\\.|[^,])*)", Pattern.CASE_INSENSITIVE);

    public boolean matches(String host, X509Certificate certificate) {
        if (host == null || certificate == null || host.isEmpty()) {
            return false;
        }
        Collection<List<?>> names;
        try {
            names = certificate.getSubjectAlternativeNames();
        } catch (CertificateParsingException e) {
            return false;
        }
        boolean isAddress = isIPAddress(host);
        boolean hasDnsName = false;
        if (names != null) {
            for (List<?> name : names) {
                // Each entry is a two-element list: an Integer type and its value.
                int type = (Integer) name.get(0);
                String value = String.valueOf(name.get(1));
                if (type == SAN_IP && isAddress && sameAddress(host, value)) {
                    return true;
                }
                if (type == SAN_DNS) {
                    hasDnsName = true;
                    if (!isAddress && matchesName(host, value)) {
                        return true;
                    }
                }
            }
        }
        // An address never falls back to the common name, and neither does a name once any DNS
        // entry exists.
        if (isAddress || hasDnsName) {
            return false;
        }
        String commonName = getCommonName(certificate);
        return commonName != null && matchesName(host, commonName);
    }

    private static boolean isIPAddress(String host) {
        return host.matches("[0-9.]+") || host.contains(":");
    }

    private static boolean sameAddress(String host, String value) {
        try {
            return InetAddress.getByName(host).equals(InetAddress.getByName(value));
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean matchesName(String host, String pattern) {
        host = host.toLowerCase(Locale.US);
        pattern = pattern.toLowerCase(Locale.US);
        if (pattern.startsWith("*.")) {
            int dot = host.indexOf('.');
            // For "*.example.com" against "a.example.com", dot is 1 and ".example.com" equals the
            // pattern without "*", so the match holds. "a.b.example.com" yields ".b.example.com"
            // and fails, and a host beginning with a dot is refused because dot is 0.
            return dot > 0 && host.substring(dot).equals(pattern.substring(1));
        }
        return host.equals(pattern);
    }

    private static String getCommonName(X509Certificate certificate) {
        Matcher matcher = COMMON_NAME.matcher(certificate.getSubjectX500Principal().getName(X500Principal.RFC2253));
        return matcher.find() ? matcher.group(1) : null;
    }
}
