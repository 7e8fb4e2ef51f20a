/*
 * Provides the shared buffering and sizing for block codecs that turn groups of unencodedBlockSize
 * bytes into encodedBlockSize alphabet bytes. A subclass implements isInAlphabet and process,
 * which writes its output into a CodecState through ensureCapacity. readResults then drains that
 * state's buffer from readPos up to writePos. decode runs the whole cycle on one fresh CodecState:
 * it feeds all input, calls process again with -1 to flush the end, then copies everything
 * buffered into an exactly sized array. getEncodedLength predicts output size from the same block
 * and line settings.
 */
package com.jalsavan.analytics.android;

public abstract class BaseCodec {
    @Deprecated
    protected final byte defaultPad = (byte) '='; // no longer used now that we have "pad"
    protected final int lineLength;
    protected final byte pad;
    private final int lineSeparatorLength;
    private final int unencodedBlockSize;
    private final int encodedBlockSize;

    /**
     * Constructor for {@code BaseCodec}.
     *
     * <p>
     * Note: {@code lineLength} is rounded down to the nearest multiple of the encoded block size. If
     * {@code chunkSeparatorLength} is zero, then chunking is disabled.
     * </p>
     *
     * @param unencodedBlockSize the size of an unencoded block (e.g. Base64 = 3)
     * @param encodedBlockSize the size of an encoded block (e.g. Base64 = 4)
     * @param lineLength if &gt; 0, use chunking with a length {@code lineLength}
     * @param lineSeparatorLength the chunk separator length, if relevant
     */
    protected BaseCodec(final int unencodedBlockSize, final int encodedBlockSize,
                        final int lineLength, final int lineSeparatorLength) {
        this(unencodedBlockSize, encodedBlockSize, lineLength, lineSeparatorLength, (byte) '=');
    }

    /**
     * Constructor for {@code BaseCodec}.
     *
     * <p>
     * Note: {@code lineLength} is rounded down to the nearest multiple of the encoded block size. If
     * {@code chunkSeparatorLength} is zero, then chunking is disabled.
     * </p>
     *
     * @param unencodedBlockSize the size of an unencoded block (e.g. Base64 = 3)
     * @param encodedBlockSize the size of an encoded block (e.g. Base64 = 4)
     * @param lineLength if &gt; 0, use chunking with a length {@code lineLength}
     * @param lineSeparatorLength the chunk separator length, if relevant
     * @param pad byte used as padding byte.
     */
    protected BaseCodec(final int unencodedBlockSize, final int encodedBlockSize,
                        final int lineLength, final int lineSeparatorLength, final byte pad) {
        this.unencodedBlockSize = unencodedBlockSize;
        this.encodedBlockSize = encodedBlockSize;
        // Chunking needs both a positive line length and a separator to insert. Otherwise
        // lineLength is stored as 0, which getEncodedLength reads as no chunking.
        final boolean useChunking = lineLength > 0 && lineSeparatorLength > 0;
        // Integer division rounds down to whole encoded blocks so a line never splits a block. For
        // example, lineLength 75 with block size 4 gives 72, while 76 stays 76.
        this.lineLength = useChunking ? (lineLength / encodedBlockSize) * encodedBlockSize : 0;
        this.lineSeparatorLength = lineSeparatorLength;
        this.pad = pad;
    }

    /**
     * Returns the amount of buffered data available for reading.
     *
     * @param context the context to be used
     * @return The amount of buffered data available for reading.
     */
    int available(final CodecState context) {
        // A null buffer means nothing is pending, either before the first write or after
        // readResults has drained it.
        return context.buffer != null ? context.writePos - context.readPos : 0;
    }

    /**
     * Get the default buffer size. Can be overridden.
     *
     * @return the default buffer size (8192)
     */
    protected int getDefaultBufferSize() {
        return 8192;
    }

    /**
     * Allocates the buffer, or doubles its size if it already exists.
     *
     * @param context the context to be used
     * @return the newly allocated byte[]
     */
    private byte[] allocate(final CodecState context) {
        // The first allocation resets both positions because a null buffer carries no pending
        // data.
        if (context.buffer == null) {
            context.buffer = new byte[getDefaultBufferSize()];
            context.writePos = 0;
            context.readPos = 0;
        } else {
            // Doubling copies the whole old array, so writePos and readPos keep pointing at the
            // same bytes in the new one.
            final byte[] b = new byte[context.buffer.length * 2];
            System.arraycopy(context.buffer, 0, b, 0, context.buffer.length);
            context.buffer = b;
        }
        return context.buffer;
    }

    /**
     * Ensure that the buffer has room for {@code size} bytes
     *
     * @param size minimum spare space required
     * @param context the context to be used
     * @return the buffer
     */
    protected byte[] ensureCapacity(final int size, final CodecState context) {
        // Grows only when the free space after writePos is below size, and then by a single
        // allocate step: 8192 bytes the first time, doubling after that.
        if (context.buffer == null || context.buffer.length < context.writePos + size) {
            return allocate(context);
        }
        return context.buffer;
    }

    /**
     * Extracts buffered data into the provided byte[] array, starting at position bPos, up to a maximum of bAvail bytes.
     * Returns how many bytes were actually extracted.
     *
     * @param b  byte[] array to extract the buffered data into.
     * @param bPos position in byte[] array to start extraction at.
     * @param bAvail amount of bytes we are willing to copy into the byte[] array.
     * @param context the context to be used
     * @return The number of bytes successfully extracted into the provided byte[] array.
     */
    int readResults(final byte[] b, final int bPos, final int bAvail, final CodecState context) {
        if (context.buffer != null) {
            // Copies no more than the caller's room. For example, with 10 bytes pending and bAvail
            // 4, it copies 4, advances readPos by 4 and leaves 6 for the next call.
            final int len = Math.min(available(context), bAvail);
            System.arraycopy(context.buffer, context.readPos, b, bPos, len);
            context.readPos += len;
            if (context.readPos >= context.writePos) {
                context.buffer = null; // so this method can return -1 at EOF
            }
            return len;
        }
        // With no buffer, -1 is returned only once the context is marked eof. Before that the
        // caller gets 0, meaning nothing is ready yet.
        return context.eof ? -1 : 0;
    }

    /**
     * Decodes a byte[] containing characters of the codec's alphabet.
     * <p>
     * A null or empty array is returned unchanged.
     * </p>
     *
     * @param pArray
     *            A byte[] array containing encoded character data
     * @return a byte[] containing binary data
     */
    public byte[] decode(final byte[] pArray) {
        // For null or empty input the same array object is returned, not a copy.
        if (pArray == null || pArray.length == 0) {
            return pArray;
        }
        final CodecState context = new CodecState();
        process(pArray, 0, pArray.length, context);
        // The second call with inAvail -1 lets process emit whatever it still holds for a partial
        // final block.
        process(pArray, 0, -1, context); // Notify decoder of EOF.
        // Sized from what remains buffered after the flush, so the single readResults call fills
        // it completely.
        final byte[] result = new byte[context.writePos - context.readPos];
        readResults(result, 0, result.length, context);
        return result;
    }

    /**
     * @param arrayOctet byte array to test
     * @return <code>true</code> if any byte is a valid character in the alphabet or PAD; <code>false</code> otherwise
     */
    protected boolean containsValidData(final byte[] arrayOctet) {
        if (arrayOctet == null) return false;


        // Returns at the first byte that is the pad byte or an alphabet byte. An empty array
        // therefore gives false, like null.
        for (final byte anArrayOctet : arrayOctet) {
            if (pad == anArrayOctet || isInAlphabet(anArrayOctet)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Calculates the amount of space needed to encode the supplied array.
     *
     * @param pArray byte[] array which will later be encoded
     *
     * @return amount of space needed to encoded the supplied array. Returns a long since a max-len array will require &gt; Integer.MAX_VALUE
     */
    public long getEncodedLength(final byte[] pArray) {
        // Calculate non-chunked size - rounded up to allow for padding
        // cast to long is needed to avoid possibility of overflow
        long len = ((pArray.length + unencodedBlockSize-1) / unencodedBlockSize) * (long) encodedBlockSize;
        // For example, with blocks of 3 and 4, 10 input bytes give (10+2)/3 = 4 blocks, so len is
        // 16. With lineLength 76 and a 2-byte separator, (16+75)/76 = 1 separator adds 2, giving
        // 18. A null pArray throws NullPointerException before this point.
        if (lineLength > 0) { // We're using chunking
            // Round up to nearest multiple
            len += ((len + lineLength-1) / lineLength) * lineSeparatorLength;
        }
        return len;
    }

    /**
     * The input will be the actual buffer to be processed. e.g.: String strIn;
     * process(strIn.getBytes(), 0, strIn.length, context);
     *
     * @param in the byte array of data to process
     * @param inPos The position in "in" at which to start reading. Initially 0.
     * @param inAvail the number of bytes available for processing; -1 signals EOF.
     * @param context the context to be used
     */
    abstract void process(final byte[] in, final int inPos, final int inAvail, final CodecState context);

    /**
     * Returns {@code true} if the byte specified is an alphabet byte.
     *
     * @param octet The byte to test
     *
     * @return {@code true} if the byte is an alphabet byte; {@code false} otherwise
     */
    protected abstract boolean isInAlphabet(byte octet);
}
