package EvriRen;

/**
 * Exception for evaluation errors
 *
 */
public class EvaluationException extends Exception {
	/**
	 * Offset in the parsed text where evaluation failed; it can be changed after construction.
	 */
	private int position;


	/**
	 * Constructs a new EvaluationException instance
	 *
	 * @param position
	 *            the position in the string being parsed where the error has
	 *            occurred
	 *
	 * @param message
	 *            the text of the message
	 */
	public EvaluationException(int position, String message) {
		super(message);
		this.position = position;
	}


	/**
	 * Constructs a new EvaluationException instance with a cause
	 *
	 * @param position
	 *            the position in the string being parsed where the error has
	 *            occurred
	 *
	 * @param message
	 *            the text of the message
	 * @param cause
	 *            the reason this exception is being thrown
	 */
	public EvaluationException(int position, String message, Throwable cause) {
		super(message, cause);
		this.position = position;
	}


	/**
	 * Returns the position in the string being parsed where the error was
	 * encountered
	 *
	 * @return the position in the string being parsed where the error was
	 *         encountered
	 */
	public int getPosition() {
		return this.position;
	}


	/**
	 * Sets the position in the string being parsed where the error has
	 * occurred
	 *
	 * @param position
	 *            the position in the string being parsed where the error has
	 *            occurred
	 */
	public void setPosition(int position) {
		this.position = position;
	}


	/**
	 * Returns a description of the instance
	 *
	 * @return a description of the instance
	 */
	@Override
	public String toString() {
		// For example position 7 and message "bad token" give "Evaluation error at position 7: bad
		// token".
		return "Evaluation error at position " + this.position + ": " + getMessage();
	}
}
