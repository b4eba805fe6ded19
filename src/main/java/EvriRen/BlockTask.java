package EvriRen;

/**
 * Runs process over count blocks of data in place: the first at offset, each next one step blocks
 * further on (so several tasks with steps can share one array).
 */
abstract class BlockTask implements Runnable {
    protected final byte[] data;
    protected final int inputBlockSize;
    protected final int outputBlockSize;
    protected final int offset;
    protected final int count;
    protected final int step;
    /** The block process works on in place. */
    protected byte[] block;
    protected boolean initialized;
    /** Set while the task has blocks left to run. */
    protected boolean active;

    BlockTask(byte[] data, int inputBlockSize, int outputBlockSize, int offset, int count, int step) {
        this.data = data;
        this.inputBlockSize = inputBlockSize;
        this.outputBlockSize = outputBlockSize;
        this.offset = offset;
        this.count = count;
        this.step = step;
        this.block = new byte[Math.max(inputBlockSize, outputBlockSize)];
    }

    protected abstract void process() throws Exception;

    @Override
    public void run() {
        if (!initialized || !active) {
            return;
        }
        try {
            for (int i = 0; i < count; i++) {
                int at = offset + i * step * inputBlockSize;
                System.arraycopy(data, at, block, 0, inputBlockSize);
                process();
                System.arraycopy(block, 0, data, at, outputBlockSize);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            active = false;
        }
    }
}
