/*
 * Holds the contents of a GEOB ID3 frame, with value equality and hashing over the MIME type,
 * filename, description and raw bytes.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class GeneralObjectFrame extends Id3Frame {

	public final String mimeType;
	public final String filename;
	public final String description;
	public final byte[] data;

	public GeneralObjectFrame(String mimeType, String filename, String description, byte[] data) {
		super("GEOB");
		this.mimeType = mimeType;
		this.filename = filename;
		this.description = description;
		this.data = data;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		GeneralObjectFrame other = (GeneralObjectFrame) obj;
		// Only mimeType may be null here; filename and description are dereferenced, so a null in
		// either makes equals throw.
		return Objects.equals(mimeType, other.mimeType)
				&& filename.equals(other.filename)
				&& description.equals(other.description)
				&& Arrays.equals(data, other.data);
	}

	@Override
	public final int hashCode() {
		// Uses the same four fields as equals, with null mimeType contributing 0, so equal frames
		// hash alike.
		int result = 17;
		result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
		result = 31 * result + filename.hashCode();
		result = 31 * result + description.hashCode();
		result = 31 * result + Arrays.hashCode(data);
		return result;
	}

	@Override
	public final String toString() {
		// The byte data is left out of the text.
		return id
				+ ": mimeType="
				+ mimeType
				+ ", filename="
				+ filename
				+ ", description="
				+ description;
	}
}
