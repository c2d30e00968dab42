/*
 * Encodes a StorageMetrics object as two fields, the current and the maximum cache size in bytes.
 * Each field is tagged with protobuf field number 1 or 2 through a property map keyed by the
 * ProtoTag class. The shared INSTANCE holds no per-call state, so one encoder serves every call.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class CacheStatsEncoder implements ObjectEncoder {

  public static final CacheStatsEncoder INSTANCE = new CacheStatsEncoder();
  public static final FieldDescriptor CURRENT_CACHE_SIZE_KEY;

  public static final FieldDescriptor MAX_CACHE_SIZE_KEY;

  static {
    ProtoTagValue currentTag = new ProtoTagValue(1);
    HashMap map = new HashMap<>();
    map.put(ProtoTag.class, currentTag);
    // Each descriptor gets its own copy of the map, wrapped unmodifiable, so later changes to map
    // or map1 cannot reach it.
    CURRENT_CACHE_SIZE_KEY =
      new FieldDescriptor("currentCacheSizeBytes", Collections.unmodifiableMap(new HashMap<>(map)));
    ProtoTagValue maxTag = new ProtoTagValue(2);
    HashMap map1 = new HashMap<>();
    map1.put(ProtoTag.class, maxTag);
    MAX_CACHE_SIZE_KEY =
      new FieldDescriptor("maxCacheSizeBytes", Collections.unmodifiableMap(new HashMap<>(map1)));
  }

  @Override
  public final void encode(Object anyObj, Object context) throws IOException {
    StorageMetrics data = (StorageMetrics) anyObj;
    ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
    // Fields are added in tag order: current size (tag 1) before max size (tag 2).
    objectEncoderContext.add(CURRENT_CACHE_SIZE_KEY, data.currentCacheSizeBytes);
    objectEncoderContext.add(MAX_CACHE_SIZE_KEY, data.maxCacheSizeBytes);
  }
}
