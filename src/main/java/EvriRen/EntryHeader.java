/*
 * Reads and writes a binary header with ByteCodec: a version int, a 32-byte fingerprint, a
 * length-prefixed payload, a size int, a flags byte, then attributes. Getters read typed values
 * from attributes by numeric id and fall back when one is absent.
 */
package EvriRen;

/**
 * Header of an entry: fixed fields followed by a set of attributes.
 */
class EntryHeader {

  public int version;
  public byte[] fingerprint;
  public byte[] payload;
  public int size;
  public byte flags;
  public AttributeSet attributes;

  public EntryHeader() {
    version = 0;
    size = 0;
    fingerprint = Constants.EMPTY_BYTES;
    payload = Constants.EMPTY_BYTES;
    flags = 0;
    attributes = new AttributeSet();
  }

  /**
   * pos is a one-element in/out cursor, moved forward by the bytes consumed.
   */
  public void parse(byte[] buffer, int[] pos) {
    ByteCodec reader =
      new ByteCodec(buffer, pos[0], buffer.length - pos[0]);

    version = reader.readInt();
    fingerprint = reader.readBytes(32);
    // The payload length is one unsigned byte, so it ranges from 0 to 255.
    payload = reader.readBytes(reader.readByte() & 0xff);

    size = reader.readInt();
    flags = reader.readByte();

    // With fewer than two bytes left, the attributes keep their earlier contents.
    if (reader.remaining() >= 2) {
      attributes.read(reader);
    }

    pos[0] += reader.position();
  }

  public byte[] serialize() {
    ByteCodec writer =
      new ByteCodec();

    writer.writeInt(version);
    writer.writeBytes(fingerprint);

    // A null or empty payload is written as a count of 0.
    if (payload != null && payload.length > 0) {
      writer.writeCount(payload.length);
      writer.writeBytes(payload);
    } else {
      writer.writeCount(0);
    }

    writer.writeInt(size);
    writer.writeByte(flags);
    writer.writeBytes(attributes.toBytes());

    return writer.toByteArray();
  }

  public boolean hasAttribute(int attributeId) {
    return attributes.contains(attributeId);
  }

  public int getSize() {
    Attribute attr = attributes.get(43);

    return attr == null ? version : attr.toInt();
  }

  public int getGroupId() {
    Attribute attr = attributes.get(41);

    // Returns -1 when attribute 41 is absent.
    return attr == null ? -1 : attr.toShortInt();
  }

  public int getTimestamp() {
    Attribute attr = attributes.get(51);

    return attr == null ? -1 : attr.toTimeIndex();
  }

  public TimeValue getTimestampValue() {
    Attribute attr = attributes.get(51);

    return attr == null ? null : attr.toTime();
  }

  public byte[] getCustomBytes() {
    Attribute attr = attributes.get(44);

    // Returns an empty array rather than null when attribute 44 is absent.
    return attr == null ? Constants.EMPTY_BYTES : attr.toBytes();
  }
}
