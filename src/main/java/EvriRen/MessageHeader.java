package EvriRen;

/** The header part of a message, tag 2. */
class MessageHeader extends MessagePart {
	MessageHeader() {
		// Both read and encode use this tag, and encode writes it as the part's first byte.
		messageType = 2;
	}
}
