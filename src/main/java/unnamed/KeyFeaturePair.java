/*
 * Immutable pair of an API key and a Feature with value semantics. Both fields take part in
 * equality, in the hash through Arrays.hashCode, and in toString, which labels each field through
 * a MediaLibrary builder.
 */
package unnamed;

import com.google.android.gms.common.Feature;

import java.util.Arrays;

public final class KeyFeaturePair
{

    public final ApiKey key;
    public final Feature feature;

    public KeyFeaturePair(ApiKey apiKey, Feature feature1)
    {
        key = apiKey;
        feature = feature1;
    }

    @Override
    public final boolean equals(Object obj)
    {
        // Returns false for null or any other type; otherwise both fields are compared through
        // CompatUtils.objectsEqual.
        if (obj == null || !(obj instanceof KeyFeaturePair))
        {
            return false;
        } else
        {
            KeyFeaturePair other = (KeyFeaturePair)obj;
            return CompatUtils.objectsEqual(key, other.key) && CompatUtils.objectsEqual(feature, other.feature);
        }
    }

    @Override
    public final int hashCode()
    {
        return Arrays.hashCode(new Object[] { key, feature });
    }

    @Override
    public final String toString()
    {
        MediaLibrary b = new MediaLibrary(this);
        b.add(key, "key");
        b.add(feature, "feature");
        return b.toString();
    }
}
