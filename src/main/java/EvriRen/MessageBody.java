package EvriRen;

/** The body part of a message, tag 4. */
class MessageBody extends MessagePart {
	MessageBody() {
		// Both read and encode use this tag, and encode writes it as the part's first byte.
		messageType = 4;
	}
}
