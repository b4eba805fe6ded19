package EvriRen;

/**
 * An attribute of an entry header: an id and a big-endian value.
 */
class Attribute {
  public final int id;
  private final byte[] value;

  public Attribute(int id, byte[] value) {
    this.id = id;
    this.value = value;
  }

  public int toInt() {
    return ByteUtil.toInt(value, 0, Math.min(4, value.length));
  }

  public int toShortInt() {
    return ByteUtil.toInt(value, 0, Math.min(2, value.length));
  }

  /** Seconds since 1970-01-01 UTC. */
  public int toTimeIndex() {
    return toInt();
  }

  public TimeValue toTime() {
    return new TimeValue(toTimeIndex() & 0xFFFFFFFFL);
  }

  public byte[] toBytes() {
    return value.clone();
  }
}
