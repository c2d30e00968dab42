/*
 * Builds the Ed25519 key-handling objects once, at class load. These are manager pairs for private
 * and public keys, type-URL templates tagged as asymmetric private or public, and a shared
 * serializer and parser.
 */
package unnamed;

public abstract class SignatureKeyTemplates {

    public static final KeyManagerPair privateKeyPair;

    public static final KeyManagerPair publicKeyPair;

    public static final KeyTemplateEntry privateKeyTemplate;

    public static final PublicKeyTemplate publicKeyTemplate;

    public static final KeySerializer serializer;

    public static final KeyParser parser;

    static {
        KeyManagerFactory factory = new KeyManagerFactory(25);
        privateKeyPair = new KeyManagerPair(Ed25519KeyFormat.class, Ed25519PrivateKeyProto.class, factory);
        publicKeyPair = new KeyManagerPair(Ed25519PublicKeyFormat.class, Ed25519PublicKeyProto.class, new KeyManagerFactory(26));
        // Each ensureLoaded call runs before its matching template is built, so that template
        // class is initialized first.
        Ed25519PrivateKeyTemplates.ensureLoaded();
        privateKeyTemplate = new KeyTemplateEntry("type.googleapis.com/google.crypto.tink.Ed25519PrivateKey", Ed25519PrivateKeyProto.class, KeyKind.ASYMMETRIC_PRIVATE);
        Ed25519PublicKeyTemplates.ensureLoaded();
        publicKeyTemplate = new PublicKeyTemplate("type.googleapis.com/google.crypto.tink.Ed25519PublicKey", Ed25519PublicKeyProto.class, KeyKind.ASYMMETRIC_PUBLIC);
        serializer = new KeySerializer();
        parser = new KeyParser();
    }
}
