package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Kind 0 runs a forced library sync on the calling (worker) thread. Kind 1 is the scan that
 * scheduleScan posts on the main thread: it moves an unforced sync to a worker thread, since the
 * media store query must not run on the main thread.
 */
public final class ScanTask implements Runnable {
    public final MediaLibraryScanner scanner;
    public final int kind;

    public ScanTask(MediaLibraryScanner scanner, int kind) {
        this.scanner = scanner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MediaLibraryScanner scanner = this.scanner;
        switch (kind) {
            case 0:
                try {
                    scanner.syncDatabaseWithMediaLibrary(true);
                } catch (Exception e) {
                    Logger2.log(e);
                }
                return;
            case 1:
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new ScanTask(scanner, 2));
                executor.shutdown();
                return;
            default:
                try {
                    scanner.syncDatabaseWithMediaLibrary(false);
                } catch (Exception e) {
                    Logger2.log(e);
                }
        }
    }
}
