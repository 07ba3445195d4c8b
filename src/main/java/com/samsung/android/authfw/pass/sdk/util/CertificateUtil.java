/*
 * Reads certificate-authority and identity data out of X.509 certificates and formats certificate
 * text for display. The DN helpers lowercase the attribute keys, then match the subject's "o="
 * organization against a fixed list to give a name, a numeric code or a fixed display string. The
 * ASN.1 helpers walk the subjectAltName extension: getVidClass looks for an otherName with a fixed
 * binding OID, getUserInfo pulls its attribute list, and the attribute with the child OID is
 * decoded as a Vid. getVid and getVirtualId both start from getVidClass and return either the
 * whole re-encoded Vid or only its inner octets. Many failure paths log and return null or an
 * empty string instead of throwing.
 */
package com.samsung.android.authfw.pass.sdk.util;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1InputStream;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.ASN1OctetString;
import org.spongycastle.asn1.ASN1OutputStream;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.ASN1TaggedObject;
import org.spongycastle.asn1.DERObjectIdentifier;
import org.spongycastle.asn1.DEROctetString;
import org.spongycastle.asn1.DERSequence;
import org.spongycastle.asn1.DERTaggedObject;
import org.spongycastle.asn1.DERUTF8String;
import org.spongycastle.asn1.crmf.AttributeTypeAndValue;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.asn1.x509.GeneralName;
import org.spongycastle.asn1.x509.PolicyInformation;
import org.spongycastle.asn1.x509.X509Extension;
import org.spongycastle.asn1.x509.X509Extensions;
import org.spongycastle.asn1.x509.X509Name;

public class CertificateUtil {
    private static final String TAG = "CertificateUtil";

    /**
     * Plain mutable holder of selection criteria; the authenticator list stays null until the
     * first addAuthenticatorType call, so getAuthenticatorTypeList can return null.
     */
    public static class CertificateFilter {
        private List<String> mAuthenticatorTypeList;
        private int mCaCode;
        private String mDn;
        private boolean mValidityCheck = false;

        public void addAuthenticatorType(String authenticatorType) {
            if (this.mAuthenticatorTypeList == null) {
                this.mAuthenticatorTypeList = new ArrayList();
            }
            this.mAuthenticatorTypeList.add(authenticatorType);
        }

        public List<String> getAuthenticatorTypeList() {
            return this.mAuthenticatorTypeList;
        }

        public int getCa() {
            return this.mCaCode;
        }

        public String getDn() {
            return this.mDn;
        }

        public boolean getValidityCheck() {
            return this.mValidityCheck;
        }

        public void setCa(int ca) {
            this.mCaCode = ca;
        }

        public void setDn(String dn) {
            this.mDn = dn;
        }

        public void setValidityCheck(boolean validityCheck) {
            this.mValidityCheck = validityCheck;
        }
    }

    /**
     * ASN.1 value shaped as SEQUENCE { hashAlg AlgorithmIdentifier, [0] EXPLICIT OCTET STRING
     * virtualID }, readable from a parsed sequence and writable back through toASN1Primitive.
     */
    public static class Vid implements ASN1Encodable {
        AlgorithmIdentifier hashAlg;
        ASN1OctetString virtualID;

        /**
         * Elements are read by position, and a missing element leaves its field null. A tagged
         * second element with any tag other than 0 is rejected, and an untagged second element
         * fails the cast with ClassCastException.
         */
        private Vid(ASN1Sequence seq) {
            Enumeration e = seq.getObjects();
            if (e.hasMoreElements()) {
                this.hashAlg = AlgorithmIdentifier.getInstance(e.nextElement());
            }
            if (e.hasMoreElements()) {
                ASN1TaggedObject o = (ASN1TaggedObject) e.nextElement();
                switch (o.getTagNo()) {
                    case 0:
                        // Explicit tagging (true) matches addOptional, which also writes an
                        // explicit tag, so encoding and decoding round-trip.
                        this.virtualID = ASN1OctetString.getInstance(o, true);
                        return;
                    default:
                        throw new IllegalArgumentException("unknown tag number: " + o.getTagNo());
                }
            }
        }

        public static Vid getInstance(ASN1TaggedObject obj, boolean explicit) {
            return getInstance(ASN1Sequence.getInstance(obj, explicit));
        }

        /**
         * An existing Vid is returned unchanged; a null argument reaches obj.getClass() and throws
         * NullPointerException.
         */
        public static Vid getInstance(Object obj) {
            if (obj instanceof Vid) {
                return (Vid) obj;
            }
            if (obj instanceof ASN1Sequence) {
                return new Vid((ASN1Sequence) obj);
            }
            throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
        }

        public Vid(AlgorithmIdentifier hashAlg, ASN1OctetString virtualID) {
            this.hashAlg = hashAlg;
            this.virtualID = virtualID;
        }

        /**
         * Null values are skipped, so a Vid without virtualID encodes as a one-element sequence.
         */
        private void addOptional(ASN1EncodableVector v, int tagNo, ASN1Encodable obj) {
            if (obj != null) {
                v.add(new DERTaggedObject(true, tagNo, obj));
            }
        }

        /**
         * writeObject goes through toASN1Primitive, which builds a DERSequence, so the bytes come
         * out DER-encoded.
         */
        public byte[] getEncoded() throws IOException {
            ByteArrayOutputStream bOut = new ByteArrayOutputStream();
            new ASN1OutputStream(bOut).writeObject(this);
            return bOut.toByteArray();
        }

        public AlgorithmIdentifier getHashAlg() {
            return this.hashAlg;
        }

        public ASN1OctetString getVirtualID() {
            return this.virtualID;
        }

        public ASN1Primitive toASN1Primitive() {
            ASN1EncodableVector v = new ASN1EncodableVector();
            v.add(this.hashAlg);
            addOptional(v, 0, this.virtualID);
            return new DERSequence(v);
        }
    }

    /**
     * Lowercases the subject DN keys, then maps getCaName's result to a code, each a distinct
     * power of two: KICA 1, CrossCert 2, SignKorea 4, NCASign 8, TradeSign 16, yessign 32. A null
     * certificate, or a name of "test" or null, gives 0.
     */
    public static int getCaCode(X509Certificate cert) {
        if (cert == null) {
            Log.e(TAG, "cert is null");
            return 0;
        }
        String caName = getCaName(getLowerCaseDnName(cert.getSubjectDN().getName()));
        if ("KICA".equals(caName)) {
            return 1;
        }
        if ("CrossCert".equals(caName)) {
            return 2;
        }
        if ("NCASign".equals(caName)) {
            return 8;
        }
        if ("SignKorea".equals(caName)) {
            return 4;
        }
        if ("TradeSign".equals(caName)) {
            return 16;
        }
        if ("yessign".equals(caName)) {
            return 32;
        }
        return 0;
    }

    /**
     * Plain substring matching on the lowercased DN, tested in the order shown, so the first match
     * wins; for example "cn=a,o=yessign,c=kr" returns "yessign". A DN with no match returns
     * "test", and a null or empty DN returns null. Locale.KOREA keeps the case mapping the same
     * whatever the device locale.
     */
    public static String getCaName(String dnName) {
        if (dnName == null || dnName.length() == 0) {
            Log.e(TAG, "dnName is null");
            return null;
        }
        String nameLowerCase = dnName.toLowerCase(Locale.KOREA);
        if (nameLowerCase.contains("o=kica") || nameLowerCase.contains("o=korea information certificate authority")) {
            return "KICA";
        }
        if (nameLowerCase.contains("o=crosscert")) {
            return "CrossCert";
        }
        if (nameLowerCase.contains("o=ncasign")) {
            return "NCASign";
        }
        if (nameLowerCase.contains("o=signkorea")) {
            return "SignKorea";
        }
        if (nameLowerCase.contains("o=tradesign")) {
            return "TradeSign";
        }
        if (nameLowerCase.contains("o=yessign")) {
            return "yessign";
        }
        return "test";
    }

    /**
     * Uses the same matching order as getCaName but returns a fixed string per organization and
     * null when nothing matches. There is no null guard, so a null dnName throws
     * NullPointerException.
     */
    public static String getCertOrg(String dnName) {
        String nameLowerCase = dnName.toLowerCase(Locale.KOREA);
        if (nameLowerCase.contains("o=kica") || nameLowerCase.contains("o=korea information certificate authority")) {
            return "\ud55c\uad6d\uc815\ubcf4\uc778\uc99d";
        }
        if (nameLowerCase.contains("o=crosscert")) {
            return "\ud55c\uad6d\uc804\uc790\uc778\uc99d";
        }
        if (nameLowerCase.contains("o=ncasign")) {
            return "\ud55c\uad6d\uc804\uc0b0\uc6d0";
        }
        if (nameLowerCase.contains("o=signkorea")) {
            return "\ucf54\uc2a4\ucf64";
        }
        if (nameLowerCase.contains("o=tradesign")) {
            return "KTNET";
        }
        if (nameLowerCase.contains("o=yessign")) {
            return "\uae08\uc735\uacb0\uc81c\uc6d0";
        }
        return null;
    }

    /**
     * Converts a compact yyyyMMddHHmmss string into yyyy-MM-dd HH:mm:ss. SimpleDateFormat is
     * lenient by default, so out-of-range fields roll over instead of failing. Unparseable input
     * returns "".
     */
    public static String getDate(String dateTime) {
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyyMMddHHmmss").parse(dateTime);
        } catch (ParseException e) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * Takes characters 0-4, 4-6 and 6-8 as year, month and day and joins them with fixed literal
     * suffixes. A null input or one shorter than 8 characters throws inside substring, which is
     * caught and gives "".
     */
    public static String getLastDate(String dateTime) {
        try {
            return dateTime.substring(0, 4) + "\ub144" + dateTime.substring(4, 6) + "\uc6d4" + dateTime.substring(6, 8) + "\uc77c \uae4c\uc9c0 \uc720\ud6a8\ud568";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * These are plain substring replacements, so a matching sequence inside a value is rewritten
     * too; for example "ABC=" becomes "ABc=".
     */
    public static String getLowerCaseDnName(String certDN) {
        return certDN.replace("CN=", "cn=").replace("OU=", "ou=").replace("O=", "o=").replace("C=", "c=").replace("L=", "l=").replace("ST=", "st=");
    }

    /**
     * Returns the text between "CN=" (or "cn=" when the DN does not start with "CN=") and the
     * first comma; for example "CN=user1,O=x" gives "user1". When there is no comma, or the comma
     * comes before the name, substring throws and null is returned.
     */
    public static String getName(String dnName) {
        try {
            return dnName.startsWith("CN=") ? dnName.substring(dnName.indexOf("CN=") + 3, dnName.indexOf(",")) : dnName.substring(dnName.indexOf("cn=") + 3, dnName.indexOf(","));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * getExtensionValue returns the extension wrapped in a DER OCTET STRING, so two decodes are
     * needed: first unwrap the octets, then parse the certificatePolicies SEQUENCE. Only the first
     * PolicyInformation's OID is returned.
     */
    public static String getPolicyOid(X509Certificate objX509Cert) {
        byte[] bytes = objX509Cert.getExtensionValue(X509Extension.certificatePolicies.getId());
        if (bytes == null) {
            Log.e(TAG, "policy extension is null");
            return null;
        }
        DEROctetString oct;
        try {
            oct = (DEROctetString) new ASN1InputStream(new ByteArrayInputStream(bytes)).readObject();
        } catch (IOException e) {
            Log.e(TAG, "oct error");
            return null;
        }
        ASN1Sequence seq;
        try {
            seq = (ASN1Sequence) new ASN1InputStream(new ByteArrayInputStream(oct.getOctets())).readObject();
        } catch (IOException e) {
            Log.e(TAG, "seq error");
            return null;
        }
        return PolicyInformation.getInstance((ASN1Sequence) seq.getObjectAt(0)).getPolicyIdentifier().getId();
    }

    /**
     * Each entry is a two-element list holding the Integer tag and then a value. Tags 0, 3, 5, 1,
     * 2 and 6 keep the object from getName, 4 becomes a DN string, 7 becomes raw octets and 8
     * becomes a dotted OID. Any exception, including an unknown tag, is rethrown as
     * CertificateParsingException.
     */
    private static Collection<Object> getSubjectAlternativeNames(X509Certificate objX509Cert) throws CertificateParsingException {
        try {
            ArrayList<List<Object>> temp = new ArrayList();
            byte[] extensionValue = objX509Cert.getExtensionValue(X509Extensions.SubjectAlternativeName.getId());
            byte[] octets = ((ASN1OctetString) new ASN1InputStream(extensionValue).readObject()).getOctets();
            Enumeration<?> names = DERSequence.getInstance(new ASN1InputStream(octets).readObject()).getObjects();
            while (names.hasMoreElements()) {
                GeneralName genName = GeneralName.getInstance(names.nextElement());
                List<Object> listItem = new ArrayList();
                listItem.add(Integer.valueOf(genName.getTagNo()));
                switch (genName.getTagNo()) {
                    case 0:
                    case 3:
                    case 5:
                        listItem.add(genName.getName());
                        break;
                    case 1:
                    case 2:
                    case 6:
                        listItem.add(genName.getName());
                        break;
                    case 4:
                        listItem.add(X509Name.getInstance(genName.getName()).toString());
                        break;
                    case 7:
                        listItem.add(DEROctetString.getInstance(genName.getName()).getOctets());
                        break;
                    case 8:
                        listItem.add(DERObjectIdentifier.getInstance(genName.getName()).getId());
                        break;
                    default:
                        throw new IOException("tag error:" + genName.getTagNo());
                }
                temp.add(listItem);
            }
            return Collections.unmodifiableCollection(temp);
        } catch (Exception e) {
            throw new CertificateParsingException(e.getMessage());
        }
    }

    /**
     * Expects a SEQUENCE made of a UTF8String, which is only logged, followed by a SEQUENCE of
     * AttributeTypeAndValue. Returns null when the second element is absent or empty.
     */
    private static AttributeTypeAndValue[] getUserInfo(ASN1Sequence signatureSeq) {
        AttributeTypeAndValue[] atts = null;
        Enumeration<?> signatureSeqEnu = signatureSeq.getObjects();
        if (signatureSeqEnu.hasMoreElements()) {
            DERUTF8String signCertDN = DERUTF8String.getInstance(signatureSeqEnu.nextElement());
            // SdkLog.v has an empty body, so this line produces no output.
            SdkLog.v(TAG, "AttributeTypeAndValue " + signCertDN);
        }
        if (signatureSeqEnu.hasMoreElements()) {
            ASN1Sequence attsSeq = (ASN1Sequence) signatureSeqEnu.nextElement();
            if (attsSeq.size() >= 1) {
                atts = new AttributeTypeAndValue[attsSeq.size()];
            } else {
                Log.e(TAG, "atts size error");
                return null;
            }
            for (int i = 0; i < attsSeq.size(); i++) {
                atts[i] = AttributeTypeAndValue.getInstance(attsSeq.getObjectAt(i));
            }
        }
        return atts;
    }

    /**
     * Returns bytes re-encoded from the parsed Vid object through getEncoded.
     */
    public static byte[] getVid(X509Certificate objX509Cert) {
        Vid vidRo = getVidClass(objX509Cert);
        if (vidRo == null) {
            Log.e(TAG, "vid is null");
            return null;
        }
        try {
            return vidRo.getEncoded();
        } catch (IOException e) {
            Log.e(TAG, "ioException");
            return null;
        }
    }

    /**
     * Scans every SAN entry for an otherName (tag 0) whose type-id equals the binding OID and
     * whose [0] value holds the user-info sequence. If several match, the last one's attributes
     * are kept. Among those attributes, the last one whose type is the child OID is decoded as a
     * Vid. Returns null when either search finds nothing.
     */
    private static Vid getVidClass(X509Certificate objX509Cert) {
        ASN1ObjectIdentifier oid_binding_vid = new ASN1ObjectIdentifier("1.2.410.200004.10.1.1");
        // ASN1ObjectIdentifier.toString gives the dotted form, so this yields
        // "1.2.410.200004.10.1.1.1".
        ASN1ObjectIdentifier oid_attribute_vid = new ASN1ObjectIdentifier(oid_binding_vid + ".1");
        AttributeTypeAndValue[] atts = null;
        ArrayList arrayList = new ArrayList();
        try {
            arrayList.addAll(getSubjectAlternativeNames(objX509Cert));
            for (int i = 0; i < arrayList.size(); i++) {
                List list = (List) arrayList.get(i);
                if (((Integer) list.get(0)).intValue() == 0) {
                    // For tag 0, getName's object is the otherName SEQUENCE { type-id, [0] value
                    // }, which is why elements 0 and 1 are read here.
                    ASN1Sequence otherNameSeq = (ASN1Sequence) list.get(1);
                    if (ASN1ObjectIdentifier.getInstance(otherNameSeq.getObjectAt(0)).equals(oid_binding_vid)) {
                        ASN1TaggedObject oldExternalData = ASN1TaggedObject.getInstance(otherNameSeq.getObjectAt(1));
                        switch (oldExternalData.getTagNo()) {
                            case 0:
                                atts = getUserInfo((ASN1Sequence) oldExternalData.getObject());
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            // Reached when no otherName matched or getUserInfo returned null.
            if (atts == null) {
                Log.e(TAG, "user info is null");
                return null;
            }
            Vid extensionValue = null;
            for (AttributeTypeAndValue attributeTypeAndValue : atts) {
                if (attributeTypeAndValue.getType().equals(oid_attribute_vid)) {
                    extensionValue = Vid.getInstance(attributeTypeAndValue.getValue());
                }
            }
            return extensionValue;
        } catch (CertificateParsingException e) {
            Log.e(TAG, "certificate parsing error");
            return null;
        }
    }

    /**
     * Returns only the contents of the optional [0] octet string, or null when the Vid or its
     * virtualID is absent.
     */
    public static byte[] getVirtualId(X509Certificate objX509Cert) {
        Vid vidRo = getVidClass(objX509Cert);
        if (vidRo == null) {
            Log.e(TAG, "vid is null");
            return null;
        }
        if (vidRo.getVirtualID() == null) {
            Log.e(TAG, "virtual id is null");
            return null;
        }
        return vidRo.getVirtualID().getOctets();
    }

    /**
     * A plain substring search for the fixed OID text, so any longer OID that begins with it also
     * matches. Lowercasing does not change digits or dots, and a null string throws.
     */
    public static boolean isKICACert(String cert) {
        return cert.toLowerCase(Locale.KOREA).indexOf("1.2.410.200004.5.2") > -1;
    }
}
