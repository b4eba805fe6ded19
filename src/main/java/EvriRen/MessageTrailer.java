package EvriRen;

/** The optional trailer of a message, tag 48; present tells whether the message has one. */
class MessageTrailer extends MessagePart {
	/**
	 * Only the caller sets this. read and encode never look at it.
	 */
	private boolean present;

	MessageTrailer() {
		messageType = 48;
	}

	public boolean isPresent() {
		return present;
	}

	public void setPresent(boolean present) {
		this.present = present;
	}
}
