package EvriRen;

/**
 * The inputs of one operation call: its operation name and its restrictions.
 */
public class MetadataRequest extends PropertyMap {
}
