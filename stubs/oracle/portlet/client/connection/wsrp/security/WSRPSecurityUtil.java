// Stand-in for the portlet client's key store helper of WSRP security (oracle.portlet.client.connection.wsrp.security): opens the stores with java.security.KeyStore.
package oracle.portlet.client.connection.wsrp.security;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.Collections;

public class WSRPSecurityUtil {
    private static final int JKS_MAGIC = 0xFEEDFEED;

    /**
     * "JKS" for a Java key store file, otherwise the PKCS12 type that opens it. Throws
     * FileNotFoundException for a missing file and an IOException for a wrong password.
     */
    public static String getKeyStoreType(String path, String password) throws Exception {
        int magic;
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            magic = in.readInt();
        }
        String type = magic == JKS_MAGIC ? "JKS" : "PKCS12";
        load(path, type, password);
        return type;
    }

    /** The aliases of the private key entries, in a mutable list. */
    public static ArrayList<String> getKeyEntries(String path, String type, String password) throws Exception {
        return aliases(load(path, type, password), true);
    }

    /** The aliases of the trusted certificate entries, in a mutable list. */
    public static ArrayList<String> getCertificateEntries(String path, String type, String password) throws Exception {
        return aliases(load(path, type, password), false);
    }

    /** Whether keyPassword opens the key stored under alias. */
    public static boolean isCorrectCertPassword(String path, String password, String type, String alias,
                                                String keyPassword) throws Exception {
        KeyStore ks = load(path, type, password);
        try {
            Key key = ks.getKey(alias, keyPassword == null ? new char[0] : keyPassword.toCharArray());
            return key != null;
        } catch (UnrecoverableKeyException e) {
            return false;
        }
    }

    private static ArrayList<String> aliases(KeyStore ks, boolean keys) throws Exception {
        ArrayList<String> aliases = new ArrayList<String>();
        for (String alias : Collections.list(ks.aliases())) {
            if (keys ? ks.isKeyEntry(alias) : ks.isCertificateEntry(alias)) {
                aliases.add(alias);
            }
        }
        return aliases;
    }

    private static KeyStore load(String path, String type, String password) throws Exception {
        KeyStore ks = KeyStore.getInstance(type);
        try (InputStream in = new FileInputStream(path)) {
            ks.load(in, password == null ? null : password.toCharArray());
        }
        return ks;
    }
}
