// Stand-in for the app's servers: the self-signed certificate its HTTPS and WSS ports present.
package stubs.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Made at start with the JDK's keytool (once per directory; remade when the host list changes): a key pair whose
 * certificate names every host in {@link Hosts} (subjectAltName), and a trust store holding only that certificate.
 * The JVM is handed the trust store (-Djavax.net.ssl.trustStore), so HttpsURLConnection (Volley) and OkHttp trust
 * this machine and nothing else.
 */
final class Tls {
    static final String PASSWORD = "changeit";

    private Tls() {}

    /** Makes (or reuses) dir/server.p12 and writes the trust store to {@code trustStore}; returns the server context. */
    static SSLContext make(File dir, File trustStore) throws Exception {
        dir.mkdirs();
        File keyStore = new File(dir, "server.p12");
        File stamp = new File(dir, "server.hosts");
        String names = String.join(",", Hosts.allNames());
        boolean fresh = keyStore.isFile() && stamp.isFile()
                && new String(Files.readAllBytes(stamp.toPath()), StandardCharsets.UTF_8).equals(names);
        if (!fresh) {
            keyStore.delete();
            StringBuilder san = new StringBuilder("SAN=dns:localhost");
            for (String n : Hosts.allNames()) san.append(",dns:").append(n);
            keytool("-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=stand-in for the app's servers", "-ext", san.toString(),
                    "-keystore", keyStore.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD);
            Files.write(stamp.toPath(), names.getBytes(StandardCharsets.UTF_8));
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        if (!fresh || !trustStore.isFile()) {
            KeyStore ts = KeyStore.getInstance("PKCS12");
            ts.load(null, null);
            ts.setCertificateEntry("stand-in", ks.getCertificate("server"));
            File parent = trustStore.getAbsoluteFile().getParentFile();
            if (parent != null) parent.mkdirs();
            try (java.io.OutputStream out = new java.io.FileOutputStream(trustStore)) {
                ts.store(out, PASSWORD.toCharArray());
            }
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        // Under Robolectric, Conscrypt becomes the first security provider; the JDK's own TLS server then fails
        // (its EC set-up and signatures go to Conscrypt). So the server takes Conscrypt's TLS (BoringSSL, needing no
        // other provider) whenever it is on the class path, without installing it; else the JDK's.
        SSLContext ctx;
        try {
            Provider conscrypt = (Provider) Class.forName("org.conscrypt.OpenSSLProvider").getConstructor().newInstance();
            ctx = SSLContext.getInstance("TLS", conscrypt);
        } catch (ReflectiveOperationException | LinkageError e) {
            ctx = SSLContext.getInstance("TLS");
        }
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>();
        cmd.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        for (String a : args) cmd.add(a);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        byte[] out = p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + new String(out, StandardCharsets.UTF_8));
    }
}
