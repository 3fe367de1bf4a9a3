package app.imageheader;

import java.io.IOException;

/** The stream ended before a byte could be read. */
public class EndOfStreamException extends IOException {
}
