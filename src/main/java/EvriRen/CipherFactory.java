/*
 * Configures an authenticated cipher and builds encryptors and decryptors that buffer all their
 * input and process it in one call. Both inner ciphers append every chunk given to processAad or
 * doFinal to one ByteAccumulator. At doFinal they pass the whole buffer and a per-instance
 * CipherState to AeadEngine.process, then return the buffer's bytes. The result is whatever
 * process left in that array. The encryptor creates the tag; the decryptor carries the expected
 * tag.
 */
package EvriRen;

public class CipherFactory extends CipherAlgorithm {

    public CipherFactory() throws CryptoException {
        super();

        // Key sizes run from 128 to 256 bits in 64-bit steps (128, 192, 256). Tags run from 8 to
        // 128 bits in 8-bit steps. The block size is fixed at 128.
        super.legalBlockSizes = new KeySpecEntry[]{new KeySpecEntry(128, 128, 0)};
        super.legalKeySizes = new KeySpecEntry[]{new KeySpecEntry(128, 256, 64)};
        super.legalTagSizes = new KeySpecEntry[]{new KeySpecEntry(8, 128, 8)};
        super.defaultKeySize = 256;  //默认密钥长度（位）
        super.defaultBlockSize = 128;
        super.tagLength = 128;

        super.setKeyLength(128);
    }

    //创建用于加密数据的加密器。
    @Override
    public AeadCipher createEncryptor(byte[] key,
                                      byte[] initialisationVector,
                                      byte[] aad)
            throws CryptoException {
        // tagLength is 128 unless changed, so the new encryptor writes a 16-byte tag.
        return new EncryptingCipher(key,
                initialisationVector,
                aad,
                getKeyLength(),
                tagLength);
    }

    //创建用于解密数据的解密器。
    @Override
    public AeadCipher createDecryptor(byte[] key,
                                      byte[] initialisationVector,
                                      byte[] aad,
                                      byte[] expectedTag)
            throws CryptoException {
        return new DecryptingCipher(key,
                initialisationVector,
                aad,
                expectedTag,
                getKeyLength(),
                tagLength);
    }

    //生成随机密钥。
    @Override
    public void initKeySchedule() throws CryptoException {
        // defaultKeySize is 256, so this draws 32 random bytes.
        setKey(RandomBytes.generate(defaultKeySize / 8));
    }

    //生成 11 字节的随机初始化向量。
    @Override
    public void initIvSchedule() throws CryptoException {
        setIv(RandomBytes.generate(11));
    }


    /**
     * Each cipher instance holds its own CipherState, so separate encryptors and decryptors never
     * share a key, IV or tag.
     */
    class CipherState //包含加密/解密的状态特定变量的类
    {
        public byte[] key = null;//密钥
        public byte[] iv = null;//初始化向量
        public byte[] aad = null;//辅助数据

        /**
         * For encryption it is replaced by a fresh array at doFinal; for decryption it holds the
         * expected tag passed to the constructor.
         */
        public byte[] tag = null;//标签
        /**
         * Both cipher constructors overwrite this default with tagLength / 8.
         */
        public int tagByteLength = 12;//  标签字节长度--默认 12
    }

    //加密密码扩展类。
    class EncryptingCipher extends EncryptionMode implements AeadCipher {
        private ByteAccumulator buffer = new ByteAccumulator();

        private CipherState state =
                new CipherState();

        //为CipherState设置值。

        EncryptingCipher(byte[] key,
                         byte[] initialisationVector,
                         byte[] aad,
                         int keyLength,
                         int tagLength) {
            // The shared EncryptionMode settings: buffer the input, use a tag and handle padding,
            // so all data reaches doFinal in one buffer.
            super(initialisationVector, 16, 16, 1, 1, tagLength);
            this.buffersInput = true;
            this.usesTag = true;
            this.handlesPadding = true;
            state.iv = initialisationVector;
            state.key = key;
            state.aad = aad;
            // The tag byte length comes from the tag length: a 128-bit tag gives a 16-byte tag.
            state.tagByteLength = tagLength / 8;
        }

        @Override
        protected void initialize()
                throws Exception {
        }

        //返回标签。
        @Override
        public byte[] getData() {
            return state.tag;
        }

        //设置标签。
        @Override
        public void setData(byte[] tag) {
            state.tag = tag;
        }

        //缓存输入数据。
        @Override
        protected void processAad(
                byte[] input,
                int offset,
                int length,
                byte[] output,
                int outputOffset)
                throws Exception {
            buffer.append(input, offset, length);
        }


        //加密缓存的全部输入并返回它。
        @Override
        public byte[] doFinal(byte[] input, int offset, int length)
                throws Exception {
            buffer.append(input, offset, length);
            // A new tag array is made on every doFinal, so an array that getData returned earlier
            // is not overwritten by a later call.
            state.tag = new byte[state.tagByteLength];//分配标签
            AeadEngine.process(state, buffer.array(), 0, buffer.size(), true);//执行加密，并写入标签
            return buffer.toByteArray();
        }
    }

    //解密密码扩展类。
    class DecryptingCipher extends DecryptionMode
            implements AeadCipher {
        /**
         * Accumulates everything passed to processAad and doFinal, in call order; it is decrypted
         * as one unit.
         */
        private ByteAccumulator buffer = new ByteAccumulator();


        private CipherState state =
                new CipherState();


        //为CipherState设置值。
        DecryptingCipher(byte[] key,
                         byte[] initialisationVector,
                         byte[] aad,
                         byte[] tag,
                         int keyLength,
                         int tagLength) {
            super(initialisationVector, 16, 16, 1, 1, tagLength);
            this.buffersInput = true;
            this.usesTag = true;
            this.handlesPadding = true;
            state.iv = initialisationVector;
            state.key = key;
            state.aad = aad;
            state.tagByteLength = tagLength / 8;
            // Unlike the encryptor, the tag here is supplied up front, for AeadEngine.process to
            // use with encrypt set to false.
            state.tag = tag;
        }

        @Override
        protected void initialize()
                throws Exception {
        }


        //返回标签。
        @Override
        public byte[] getData() {
            return state.tag;
        }


        //设置标签。
        @Override
        public void setData(byte[] tag) {
            state.tag = tag;
        }

        //缓存输入数据。
        @Override
        protected void processAad(byte[] input,
                                  int offset, int length,
                                  byte[] output, int outputOffset)
                throws Exception {
            buffer.append(input, offset, length);
        }

        //解密指定的输入并返回它。
        @Override
        public byte[] doFinal(byte[] input, int offset, int length)
                throws Exception {
            buffer.append(input, offset, length);
            // The whole buffer is decrypted, as the encryptor encrypts it.
            AeadEngine.process(state, buffer.array(), 0, buffer.size(), false);//执行解密
            return buffer.toByteArray();
        }
    }
}
