/*
 * An InputStream over a file that counts the bytes read, so that reset can reopen the file and
 * seek back to the mark. This lets an upload be sent again. mark ignores readLimit because the
 * data can always be read again from the file.
 */
package valrovex.hcp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a file for upload; reset reopens the file and skips to the mark, so that the same upload
 * can be sent again.
 */
public class HCPRepeatableFileInputStream extends InputStream {

	private final File file;
	private FileInputStream input;
	/**
	 * Counts only the bytes actually returned; a read that returns -1 or 0 leaves it unchanged.
	 */
	private long position = 0;
	private long markPosition = 0;

	public HCPRepeatableFileInputStream(File file) throws FileNotFoundException {
		this.file = file;
		this.input = new FileInputStream(file);
	}

	@Override
	public int read() throws IOException {
		int b = input.read();
		if (b != -1)
			position++;
		return b;
	}

	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		int count = input.read(buffer, offset, length);
		if (count > 0)
			position += count;
		return count;
	}

	@Override
	public boolean markSupported() {
		return true;
	}

	@Override
	public synchronized void mark(int readLimit) {
		markPosition = position;
	}

	@Override
	public synchronized void reset() throws IOException {
		// The old stream is closed first so that repeated resets leave one descriptor open.
		// Without a mark, reset goes back to byte 0. Example: mark after 10 bytes, read 5 more,
		// then reset reopens the file at offset 10 and sets position back to 10.
		input.close();
		input = new FileInputStream(file);
		input.getChannel().position(markPosition);
		position = markPosition;
	}

	@Override
	public void close() throws IOException {
		input.close();
	}
}
