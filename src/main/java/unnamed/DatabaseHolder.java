/*
 * Creates an SQLiteHelper lazily on first use and hands out its database wrapper. Creation and
 * write-ahead logging changes run under one lock, so the flag set before creation is applied once
 * the helper exists.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class DatabaseHolder implements DatabaseSupplier {
	public SQLiteHelper database;
	public final String name;
	public final boolean useNoBackupDir;
	public final DatabaseCallback callback;
	public final Context context;
	public boolean writeAheadLoggingEnabled;
	/**
	 * Guards database and writeAheadLoggingEnabled; both openDatabase and
	 * setWriteAheadLoggingEnabled synchronize on it.
	 */
	public final Object lock;

	public DatabaseHolder(Context context, String name, DatabaseCallback callback, boolean useNoBackupDir) {
		lock = new Object();
		this.context = context;
		this.name = name;
		this.callback = callback;
		this.useNoBackupDir = useNoBackupDir;
	}

	public final SQLiteHelper openDatabase() {
		synchronized (lock) {
			if (this.database == null) {
				// A one-element array passed to the helper's constructor.
				SqliteDatabaseWrapper[] wrapper = new SqliteDatabaseWrapper[1];
				// Place the database file in the no-backup directory when requested
				if (this.name != null && this.useNoBackupDir) {
					File file = new File(this.context.getNoBackupFilesDir(), this.name);
					SQLiteHelper newHelper = new SQLiteHelper(this.context, file.getAbsolutePath(), wrapper, this.callback);
					this.database = newHelper;
				} else {
					SQLiteHelper newHelper = new SQLiteHelper(this.context, this.name, wrapper, this.callback);
					this.database = newHelper;
				}

				// Applies a flag stored before the helper existed.
				this.database.setWriteAheadLoggingEnabled(this.writeAheadLoggingEnabled);
			}

			return this.database;
		}
	}

	@Override
	public final DatabaseHandle getDatabase() {
		return this.openDatabase().getWrapper();
	}

	@Override
	public final void setWriteAheadLoggingEnabled(boolean enabled) {
		synchronized (this.lock) {
			if (this.database != null) {
				this.database.setWriteAheadLoggingEnabled(enabled);
			}
			// The flag is stored even without a helper, so a later openDatabase applies it.
			this.writeAheadLoggingEnabled = enabled;
		}

	}

	@Override
	public final void close() {
		this.openDatabase().close();
	}

}
