package EvriRen;

/**
 * A prime order of the form 2^(32 * (wordCount - 1) + topBit) - lowWords, lowWords being
 * lowWordCount little-endian 32-bit words.
 */
class GroupOrder {
    public final int wordCount;
    public final int topBit;
    public final int lowWordCount;
    public final int[] lowWords;

    GroupOrder(int wordCount, int topBit, int lowWordCount, int[] lowWords) {
        // For example, wordCount 2 and topBit 3 give 2^35 minus lowWords.
        this.wordCount = wordCount;
        this.topBit = topBit;
        this.lowWordCount = lowWordCount;
        // The reference is stored, so later changes the caller makes to the array show here.
        this.lowWords = lowWords;
    }
}
