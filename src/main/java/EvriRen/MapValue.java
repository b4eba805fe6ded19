/*
 * Keeps a member's entries in a LinkedHashMap keyed by MapKey, so a put under an existing key
 * replaces the entry but keeps its first position; toObject turns everything into a plain ordered
 * map.
 */
package EvriRen;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map of entries by key, in the order added, built for a member.
 */
public class MapValue extends DataValue {

  private final MemberMetadata metadata;
  private final LinkedHashMap<MapKey, MapEntry> entries = new LinkedHashMap<>();

  public MapValue(MemberMetadata metadata) {
    super(null);
    this.metadata = metadata;
  }

  public MemberMetadata getMetadata() {
    return metadata;
  }

  public MapEntry get(MapKey key) {
    return entries.get(key);
  }

  public void put(MapKey key, MapEntry entry) {
    entries.put(key, entry);
  }

  @Override
  public Object toObject() {
    Map<String, Object> map = new LinkedHashMap<>();
    for (Map.Entry<MapKey, MapEntry> e : entries.entrySet()) {
      // Each entry converts through its own toObject, so a ListEntry gives a list here.
      map.put(e.getKey().getText(), e.getValue().toObject());
    }
    return map;
  }
}
