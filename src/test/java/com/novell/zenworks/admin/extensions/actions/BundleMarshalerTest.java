/*
 * Round-trips two action bundle types through Binding's XML marshalers: a Wi-Fi bundle with nested
 * enterprise security, certificates and a proxy, and a web clip. registerMarshalers maps each
 * qualified type name to its marshaler once for the class, before any toXml or fromXml call. The
 * tests then reduce the XML to its start-tag names to check element order, read the XML back, and
 * for Wi-Fi expect a second write of the read-back object to give identical text.
 */
package com.novell.zenworks.admin.extensions.actions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.novell.soa.ws.binding.Binding;
import com.novell.zenworks.admin.extensions.actions.webclip.WebClipBundleData;
import com.novell.zenworks.admin.extensions.actions.webclip.WebClipBundleDataMarshaler;
import com.novell.zenworks.admin.extensions.actions.wifi.*;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;

import org.junit.BeforeClass;
import org.junit.Test;

public class BundleMarshalerTest {

    private static final String WIFI = "http://www.novell.com/ZENworks/Actions/v1.0/Wifi";
    private static final String WEBCLIP = "http://www.novell.com/ZENworks/Actions/v1.0/WebClip";

    @BeforeClass
    public static void registerMarshalers() {
        // Each nested Wi-Fi type gets its own registration under the Wifi namespace, next to the
        // bundle type.
        Binding.register(new QName(WIFI, "WifiBundleData"), new WifiBundleDataMarshaler());
        Binding.register(new QName(WIFI, "PersonalSecurityType"), new PersonalSecurityTypeMarshaler());
        Binding.register(new QName(WIFI, "EnterpriseSecurityType"), new EnterpriseSecurityTypeMarshaler());
        Binding.register(new QName(WIFI, "EAPFastType"), new EAPFastTypeMarshaler());
        Binding.register(new QName(WIFI, "TLSTypes"), new TLSTypesMarshaler());
        Binding.register(new QName(WIFI, "TrustCertificates"), new TrustCertificatesMarshaler());
        Binding.register(new QName(WIFI, "ManualProxyType"), new ManualProxyTypeMarshaler());
        Binding.register(new QName(WIFI, "AutomaticProxyType"), new AutomaticProxyTypeMarshaler());
        Binding.register(new QName(WEBCLIP, "WebClipBundleData"), new WebClipBundleDataMarshaler());
    }

    /** The names of the elements, in document order. */
    private static String names(String xml) {
        StringBuilder names = new StringBuilder();
        // The pattern needs a letter right after "<", so end tags, "<?" declarations and "<!"
        // comments are skipped. \w stops at a colon, so a prefixed tag such as "<ns:SSID" would
        // yield "ns".
        Matcher start = Pattern.compile("<([A-Za-z]\\w*)").matcher(xml);
        while (start.find()) {
            // A space goes before every name except the first.
            names.append(names.length() == 0 ? "" : " ").append(start.group(1));
        }
        return names.toString();
    }

    @Test
    public void wifiBundleRoundTripsInSchemaOrder() throws Exception {
        WifiBundleData bundle = new WifiBundleData();
        bundle.setSSID("corp");
        bundle.setAutoJoin(true);
        bundle.setEncryptionType("WPA2");
        EnterpriseSecurityType enterprise = new EnterpriseSecurityType();
        enterprise.setAuthenticationProtocol("PEAP");
        enterprise.setUsername("alice");
        enterprise.setInnerAuthentication("MSCHAPV2");
        bundle.setEnterpriseSecurity(enterprise);
        TrustCertificates certificates = new TrustCertificates();
        certificates.setTrustCertificate(new String[]{"MIIBca", "MIIBcb"});
        bundle.setCertificates(certificates);
        bundle.setTrustedServerCertificateNames(new String[]{"radius.example.com", "radius2.example.com"});
        ManualProxyType proxy = new ManualProxyType();
        proxy.setServer("proxy.example.com");
        proxy.setPort("3128");
        bundle.setManualProxy(proxy);

        QName type = new QName(WIFI, "WifiBundleData");
        // The element name WifiBundle differs from the type name WifiBundleData; the element is
        // the root and the type chooses the marshaler.
        String xml = Binding.toXml(bundle, new QName(WIFI, "WifiBundle"), type);
        // HiddenNetwork and DisableCaptiveNetworkDetection appear although they were never set.
        // Each array entry repeats its element name, and the order follows the schema, not the
        // order of the setter calls.
        assertEquals("WifiBundle SSID HiddenNetwork AutoJoin DisableCaptiveNetworkDetection EncryptionType"
                + " EnterpriseSecurity AuthenticationProtocol Username InnerAuthentication"
                + " Certificates TrustCertificate TrustCertificate TrustedServerCertificateNames TrustedServerCertificateNames"
                + " ManualProxy Server Port", names(xml));

        WifiBundleData back = (WifiBundleData) Binding.fromXml(xml, WifiBundleData.class, type);
        assertEquals("corp", back.getSSID());
        assertTrue(back.getAutoJoin());
        assertEquals("MSCHAPV2", back.getEnterpriseSecurity().getInnerAuthentication());
        assertArrayEquals(new String[]{"MIIBca", "MIIBcb"}, back.getCertificates().getTrustCertificate());
        assertArrayEquals(new String[]{"radius.example.com", "radius2.example.com"}, back.getTrustedServerCertificateNames());
        assertEquals("3128", back.getManualProxy().getPort());
        // Writing the read-back object reproduces the first XML exactly, so reading kept every
        // value that was written.
        assertEquals(xml, Binding.toXml(back, new QName(WIFI, "WifiBundle"), type));
    }

    @Test
    public void webClipRoundTripsWithItsRequiredFields() throws Exception {
        // The two null arguments leave two fields unset, and the names below show that neither is
        // written, leaving four elements under WebClip.
        WebClipBundleData clip = new WebClipBundleData("Intranet", "https://intranet.example.com", null, null, "fullscreen", true);
        QName type = new QName(WEBCLIP, "WebClipBundleData");
        String xml = Binding.toXml(clip, new QName(WEBCLIP, "WebClip"), type);
        assertEquals("WebClip WebClipName URL AndroidDisplayMode IOSFullscreen", names(xml));

        WebClipBundleData back = (WebClipBundleData) Binding.fromXml(xml, WebClipBundleData.class, type);
        assertEquals("https://intranet.example.com", back.getURL());
        assertEquals("fullscreen", back.getAndroidDisplayMode());
        assertTrue(back.getIOSFullscreen());
    }
}
