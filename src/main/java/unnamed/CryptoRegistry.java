/*
 * Builds, once at class load, the lookup tables and converters for HMAC keys tagged with the
 * HmacKey type URL. Two enum mappings pair output-prefix types with HMAC variants and hash
 * algorithms with HMAC hash types. Four converter objects are bound to the parameters class, the
 * type URL, the key class and the type URL again.
 */
package unnamed;

public abstract class CryptoRegistry {
    public static final EnumMapping hashTemplates;
    public static final ParamsParser hmacKeyManager;
    public static final ParamsSerializer hmacKeyType;
    public static final EnumMapping hmacKeyTemplates;
    public static final KeyEncoder hmacKeyProvider;
    public static final KeyDecoder hmacKeyWrapper;

    static {
        ByteSequence typeUrl = TypeUrls.toBytes("type.googleapis.com/google.crypto.tink.HmacKey");
        EnumMappingBuilder variants = EnumMapping.builder();
        variants.add(PrefixType.RAW, HmacVariant.NO_PREFIX);
        variants.add(PrefixType.TINK, HmacVariant.TINK);
        variants.add(PrefixType.LEGACY, HmacVariant.LEGACY);
        variants.add(PrefixType.CRUNCHY, HmacVariant.CRUNCHY);
        // This field holds the prefix-type to variant pairs, with RAW pairing to NO_PREFIX.
        hmacKeyTemplates = variants.build();
        EnumMappingBuilder hashes = EnumMapping.builder();
        hashes.add(HashAlgorithm.SHA1, HmacHashType.SHA1);
        hashes.add(HashAlgorithm.SHA224, HmacHashType.SHA224);
        hashes.add(HashAlgorithm.SHA256, HmacHashType.SHA256);
        hashes.add(HashAlgorithm.SHA384, HmacHashType.SHA384);
        hashes.add(HashAlgorithm.SHA512, HmacHashType.SHA512);
        hashTemplates = hashes.build();
        hmacKeyType = new ParamsSerializer(HmacParams.class, new CursorRowMapper(0));
        hmacKeyManager = new ParamsParser(typeUrl, new CursorRowMapper(1));
        hmacKeyProvider = new KeyEncoder(HmacKeyData.class, new CursorRowMapper(2));
        hmacKeyWrapper = new KeyDecoder(typeUrl, new CursorRowMapper(3));
    }
}
