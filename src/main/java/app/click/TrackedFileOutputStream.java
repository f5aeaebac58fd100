/*
 * FileOutputStream whose bulk write goes straight to the parent, so it writes exactly as a plain
 * FileOutputStream on the same file does.
 */
package app.click;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class TrackedFileOutputStream extends FileOutputStream {
    /**
     * Opening the stream truncates an existing file.
     */
    public TrackedFileOutputStream(File file) throws FileNotFoundException {
        super(file);
    }

    @Override
    public final void write(byte[] buffer, int offset, int length) throws IOException {
        super.write(buffer, offset, length);
    }
}
