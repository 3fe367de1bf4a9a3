package app.imageheader;

import java.io.IOException;

/** Reads an image header from a stream. */
public interface DataReader {
    int atomicFlags() throws IOException;

    /**
     * Returned as a short so that an unsigned byte value from 0 to 255 fits.
     */
    short readUnsignedByte() throws IOException;

    long skipBytes(long count) throws IOException;

    int readFully(int count, byte[] dst) throws IOException;
}
