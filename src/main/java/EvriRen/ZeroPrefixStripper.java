package EvriRen;

/**
 * Parses a header, a body, an optional trailer and padding, keeping per-stage completion so a
 * partial input can be fed again from the returned index.
 */
class ZeroPrefixStripper extends MessagePart {
	MessageHeader headerStage = new MessageHeader ();
	MessageBody bodyStage = new MessageBody ();
	MessageTrailer trailerStage = new MessageTrailer ();

	public ZeroPrefixStripper() {
		super ();
		this.messageType = 48;
	}

	@Override
	public void encode(MessageBuffer data) throws SshException {
		MessageBuffer nmb = new MessageBuffer ();
		// The type byte starts the encoded message; parse reads from the header after it.
		nmb.writeByte(this.messageType);
		this.headerStage.encode(nmb);
		this.bodyStage.encode(nmb);
		if (this.trailerStage.isPresent()) {
			this.trailerStage.encode(nmb);
		}
		data.write(nmb.toByteArray());
	}

	@Override
	protected int parse(byte[] input, int off) {
		// Each stage returns early while incomplete; a later call resumes at the stage that has
		// not finished.
		int idx = this.headerStage.read(input, off);
		if (!this.headerStage.complete)
			return idx;
		// Body
		idx = this.bodyStage.read(input, idx);
		if (!this.bodyStage.complete)
			return idx;

		// A marker after the body tells whether a trailer follows
		if (this.detected == false) {
			// With no bytes left after the body, the message is taken to have no trailer.
			if (idx >= input.length) {
				// Nothing left, so there is no trailer
				this.trailerStage.setPresent(false);
			}
			else {
				this.detectMarker(input, idx);
			}
		}

		// Trailer
		if (this.trailerStage.isPresent()) {
			idx = this.trailerStage.read(input, idx);
		}

		// Padding
		idx = skipPadding(input, idx);
		return idx;
	}

	/**
	 * Only a byte equal to 48 turns the trailer on; any other value leaves it as it was, but still
	 * marks detection done.
	 */
	private void detectMarker(byte[] input, int i) {
		// We peek for the trailer marker
		int val = peekByte(input, i);
		if (val == 48)
			this.trailerStage.setPresent(true);
		this.detected = true;
	}

	private boolean detected = false;
}
