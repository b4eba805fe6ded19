/*
 * Holds the mutable state of one TLS connection: the negotiated version, randoms, secrets, hash
 * choice, and the read and write record layers and cipher streams. From that state it derives
 * version checks, handshake hashes, MACs, Finished labels and payload encryption. Callers set the
 * fields directly. selectHashAlgorithm must run after version and the read cipher are set, because
 * hashHandshake and macRecord branch on hashIndex. The clientSide flag swaps which stream each key
 * setter feeds, and a parent session, when present, decides the record size.
 */
package EvriRen;

public class TlsSession extends TlsSessionBase {
	public TlsSession(){}

	public boolean clientSide = true, allowLegacy = false;
	public int[] signatureAlgorithms = null;
	public short version, compressionMethod;
	public byte[] sessionHash,masterSecret,clientRandom, serverRandom;
	public RecordLayer readRecord = null;
	public int hashIndex = 0;
	public RecordLayer writeRecord;
	private PeerInfo peerInfo;
	private boolean peerInfoSet = false;
	public TlsSessionBase parentSession;
	public CryptoStream readEpoch=new CryptoStream(), writeEpoch=new CryptoStream();
	public byte[] clientWriteMac, serverWriteMac, clientWriteKey, serverWriteKey, clientWriteIv, serverWriteIv,
		clientFinished, serverFinished, preMasterSecret, ticket, extendedMaster, certificateBytes;
	public int handshakeCount;
	public byte[] encryptedRecord;
	public int recordSize;
	public boolean resumed;
	public int maxFragment;
	public int getMaxFragmentLength() {return maxFragment;}
	public byte[] pendingBuffer;
	public boolean isSsl3()
	{
		return version == 768;
	}

	public boolean isTls1OrLater()
	{
		return version >= 769;
	}
	/**
	 * version is a short, so 65277 is stored as a negative value and fails the >= 770 test;
	 * masking with 0xFFFF compares its unsigned 16-bit form instead.
	 */
	public boolean isTls11OrLater()
	{
		return version >= 770 || (version&0xFFFF)==65277;
	}
	public boolean isTls12()
	{
		return version == 771;
	}
	public boolean isTls13()
	{
		return isTls13Version(version);
	}
	public CipherState getEpoch(boolean write)
	{
		return write?writeEpoch.cipher:readEpoch.cipher;
	}
	public boolean isWriteEpochReady() {return writeEpoch.isFinished();}
	public boolean isReadEpochReady(){return readEpoch.isFinished();}
	public void setPeerInfo(PeerInfo peer){
		this.peerInfo = peer;
		this.peerInfoSet = true;
	}
	/**
	 * Precedence is parent session, then the fixed 512 for extended records, then the record
	 * layer: the read layer on a client, the write layer on a server.
	 */
	public int getRecordSize()
	{
		if (parentSession != null)
			return parentSession.getMaxFragmentLength();
		if (usesExtendedRecord())
			return 512;
		try {
			return clientSide?readRecord.getSize():writeRecord.getSize();
		} catch (Exception e) {
			// A missing record layer throws here, and that case reports a size of 0.
			return 0;
		}
	}
	/**
	 * On the server side the roles swap, so the key passed as the write key is loaded into the
	 * read stream; setReadKeys, setKeyBlock and setMacKeys follow the same rule.
	 */
	public void setWriteKeys(byte[] writeKey, byte[] writeIv) throws CryptoException {
		if(clientSide)
			this.writeEpoch.update(writeKey, writeIv);
		else
			this.readEpoch.update(writeKey, writeIv);
	}
	public void setReadKeys(byte[] readKey, byte[] readIv) throws CryptoException {
		if(clientSide)
			this.readEpoch.update(readKey, readIv);
		else
			this.writeEpoch.update(readKey, readIv);
	}
	public void setKeyBlock(byte[] writeBlock, byte[] readBlock) throws CryptoException {
		if(clientSide)
		{
			this.readEpoch.update(readBlock);
			this.writeEpoch.update(writeBlock);
		}
		else
		{
			this.readEpoch.update(writeBlock);
			this.writeEpoch.update(readBlock);
		}
	}
	public void setMacKeys(byte[] writeMac, byte[] readMac) throws CryptoException {
		if(clientSide)
		{
			this.readEpoch.finish(readMac);
			this.writeEpoch.finish(writeMac);
		}
		else
		{
			this.readEpoch.finish(writeMac);
			this.writeEpoch.finish(readMac);
		}
	}
	public static boolean isTls13Version(int version)
	{
		return version == 772;
	}
	/**
	 * Leaves hashIndex at its default of 0 until called, so call it before hashing or computing
	 * MACs.
	 */
	public void selectHashAlgorithm()
	{
		this.hashIndex =  readEpoch.cipher.hashIndexFor(version);
	}
	/**
	 * Index 0 selects MD5SHA1, 1 selects SHA256 and 2 selects SHA384; any other index throws.
	 */
	public byte[] hashHandshake(byte[] data) throws CryptoException {
		switch (hashIndex) {
			case 0:
				return TlsUtils.digest("MD5SHA1", data);
			case 1:
				return TlsUtils.digest("SHA256", data);
			case 2:
				return TlsUtils.digest("SHA384", data);
			default:
				throw new SshException(276, "Unsupported TLS version.");
		}
	}
	/**
	 * Builds the TLS 1.3 CertificateVerify content: 64 bytes of 32, a label, a zero byte, then the
	 * transcript hash. The client label is used exactly when clientSide equals clientFinished, so
	 * a SHA256 hash gives 64 + label + 1 + 32 bytes.
	 */
	public byte[] computeVerifyData(byte[] handshake, boolean clientFinished) throws CryptoException
	{
		byte[] hash = hashHandshake(handshake);
		ByteWriter writer = new ByteWriter();
		for (int i = 0; i < 64; i++)
			writer.write((byte)32);
		if (this.clientSide) {
			if (clientFinished)
				writer.writeBytes(TlsLabels.clientCertificateVerifyLabel);
			else
				writer.writeBytes(TlsLabels.serverCertificateVerifyLabel);
		}
		else {
			if (clientFinished)
				writer.writeBytes(TlsLabels.serverCertificateVerifyLabel);
			else
				writer.writeBytes(TlsLabels.clientCertificateVerifyLabel);
		}
		writer.write((byte)0);
		writer.writeBytes(hash);
		return writer.toByteArray();
	}
	/**
	 * When the session is SSL 3.0, its sender values are returned here, not the tls12 labels.
	 */
	public byte[] getFinishedLabel(boolean second)
	{
		// second returns this side's own label and the other branch returns the peer's; e.g. a
		// client asking with second false gets the server label.
		if (second) {
			if (this.isSsl3()) {
				return this.clientSide ? TlsLabels.ssl3ClientSender : TlsLabels.ssl3ServerSender;
			}
			return this.clientSide ? TlsLabels.tls12ClientLabel : TlsLabels.tls12ServerLabel;
		}
		else {
			if (this.isSsl3()) {
				return this.clientSide ? TlsLabels.ssl3ServerSender : TlsLabels.ssl3ClientSender;
			}
			return this.clientSide ? TlsLabels.tls12ServerLabel : TlsLabels.tls12ClientLabel;
		}
	}
	/**
	 * Copies negotiated parameters by reference only; clientSide, the cipher streams, the key
	 * arrays and the Finished values are left untouched.
	 */
	public void copyFrom(TlsSession source)
	{
		this.clientRandom = source.clientRandom;
		this.compressionMethod = source.compressionMethod;
		this.allowLegacy = source.allowLegacy;
		this.signatureAlgorithms = source.signatureAlgorithms;
		this.masterSecret = source.masterSecret;
		this.peerInfo = source.peerInfo;
		this.peerInfoSet = source.peerInfoSet;
		this.writeRecord = source.writeRecord;
		this.readRecord = source.readRecord;
		this.version = source.version;
		this.serverRandom = source.serverRandom;
		this.sessionHash = source.sessionHash;
		this.hashIndex = source.hashIndex;
	}
	/**
	 * An extended-capable cipher counts as extended when no write layer exists yet, or when that
	 * layer's size is over 512.
	 */
	public boolean usesExtendedRecord()
	{
		if (this.readEpoch.cipher.supportsExtended()) {
			if (this.writeRecord != null) {
				return this.writeRecord.getSize() > 512;
			}
			else {
				return true;
			}
		}
		return false;
	}
	private static Object lock = new Object();
	private static PeerInfo defaultPeer;
	/**
	 * The first caller builds the default peer under the lock, and later callers get that same
	 * instance back.
	 */
	public static PeerInfo getDefaultPeer() throws CryptoException
	{
		if(!defaultLoaded) {
			synchronized (lock) {
				if(!defaultLoaded) {
					defaultPeer = TlsUtils.createPeerInfo(512);
					defaultLoaded=true;
				}
			}
		}
		return defaultPeer;
	}
	private static boolean defaultLoaded=false;
	/**
	 * An empty sequence number leaves the record as the MAC input; otherwise the sequence number
	 * is prepended to it.
	 */
	public byte[] computeMac(byte[] extendedKey, byte[] seq, byte[] record, int length) throws Exception
	{
		byte[] macSeed = record;
		if(seq.length>0)
			macSeed = TlsLabels.concat(seq, record);
		return macRecord(extendedKey, macSeed, length);
	}
	/**
	 * SSL 3.0 overrides hashIndex; any index other than 1 or 2 falls back to the MD5/SHA1 MAC.
	 */
	public byte[] macRecord(byte[] key, byte[] data, int length) throws Exception
	{
		if(this.isSsl3())
			return MacAlgorithms.ssl3Mac(key, data, length);
		if(this.hashIndex == 1)
			return MacAlgorithms.sha256Mac(key, data, length);
		if(this.hashIndex == 2)
			return MacAlgorithms.sha384Mac(key, data, length);
		return MacAlgorithms.md5Sha1Mac(key, data, length);
	}
	public byte[] encryptWithMac(byte[] hash, String algorithm, boolean raw) throws CryptoException
	{
		return RecordCrypto.encryptMac(writeRecord, hash, algorithm, raw, true,1);
	}
	public boolean verifyMac(byte[] hash, byte[] signature, String algorithm, boolean raw) throws Exception
	{
		return RecordCrypto.verify(readRecord, signature, hash, algorithm, raw, -1, true);
	}
	/**
	 * Once peer info has been set, through setPeerInfo or copyFrom, a fresh TlsUtils carrying it
	 * does the work instead of the read record layer; encryptPayload chooses the same way.
	 */
	public byte[] decryptPayload(byte[] data) throws Exception {
		if(peerInfoSet){
			TlsUtils utils = new TlsUtils();
			utils.setPeerInfo(peerInfo);
			return utils.decrypt(data);
		}else
			return RecordCrypto.decrypt(readRecord,data);
	}

	public byte[] encryptPayload(byte[] data) throws Exception {
		if(peerInfoSet)
		{
			TlsUtils utils = new TlsUtils();
			utils.setPeerInfo(peerInfo);
			return utils.encrypt(data);
		}else
			return RecordCrypto.encrypt(this.writeRecord,data);

	}
	/**
	 * Removes only one leading zero, e.g. {0,0,5} becomes {0,5}; otherwise the same array is
	 * returned, and an empty array throws.
	 */
	public static byte[] stripLeadingZero(byte[] data) {
		if(data[0] == 0)
		{
			byte[] tmp = new byte[data.length - 1];
			System.arraycopy(data, 1, tmp, 0, tmp.length);
			return tmp;
		}
		return data;
	}

	/**
	 * True only in TLS 1.3, and only for these three codes.
	 */
	public boolean isAuthHandshakeType(int cmd) {
		return isTls13() && (cmd == 2052
				|| cmd == 2053
				|| cmd == 2054);
	}
}
