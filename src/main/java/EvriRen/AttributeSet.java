package EvriRen;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Attributes by id, written as a 2-byte count and then per attribute a 1-byte id, a 2-byte length
 * and the value.
 */
class AttributeSet {
  private final Map<Integer, Attribute> attributes = new LinkedHashMap<>();

  public void read(ByteCodec reader) {
    int count = ByteUtil.toInt(reader.readBytes(2), 0, 2);
    for (int i = 0; i < count; i++) {
      int id = reader.readByte() & 0xff;
      int len = ByteUtil.toInt(reader.readBytes(2), 0, 2);
      attributes.put(id, new Attribute(id, reader.readBytes(len)));
    }
  }

  public byte[] toBytes() {
    ByteCodec writer = new ByteCodec();
    writer.writeBytes(ByteUtil.toBytes(attributes.size(), 2));
    for (Attribute a : attributes.values()) {
      byte[] v = a.toBytes();
      writer.writeByte(a.id);
      writer.writeBytes(ByteUtil.toBytes(v.length, 2));
      writer.writeBytes(v);
    }
    return writer.toByteArray();
  }

  public boolean contains(int id) {
    return attributes.containsKey(id);
  }

  public Attribute get(int id) {
    return attributes.get(id);
  }
}
