package unnamed;

/**
 * Size check for a file picked for import: BackupManager.checkFileSize refuses one larger than its
 * limit.
 */
public final class FileSizeLimiter {

    public static void checkLimit(long size, long limit) {
        if (size > limit) {
            throw new IllegalArgumentException("File too large: " + size + " bytes, limit " + limit);
        }
    }
}
