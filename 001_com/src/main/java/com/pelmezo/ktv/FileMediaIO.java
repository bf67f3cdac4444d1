/*
 * Reads a local file in read-only mode through RandomAccessFile for the MediaDataSource2
 * interface. open must succeed before read, seek or getSize is used, and close releases the handle
 * and can be called more than once.
 */
package com.pelmezo.ktv;

import com.pelmezo.android.stb.util.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileMediaIO implements MediaDataSource2 {
    private RandomAccessFile file;

    @Override
    public int read(byte[] buffer, int offset, int size) throws IOException {
       return file.read(buffer,offset,size);
    }

    @Override
    public long seek(long offset) throws IOException {
        // Returns the position RandomAccessFile reports after the seek, not the argument itself.
        file.seek(offset);
        return file.getFilePointer();
    }

    @Override
    public String getName() {
        return "FileMediaIO";
    }

    @Override
    public void close() throws IOException {
        if(file!=null){
            file.close();
            file  = null;
        }

    }

    @Override
    public long getSize() {
        // Any exception, including one from a file that was never opened, is printed and reported
        // as size 0.
        try {
            return file.length();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int open(String url) throws FileNotFoundException {
        File file = new File(url);
        // A missing path returns -1 instead of throwing; other failures to open still throw
        // FileNotFoundException from RandomAccessFile.
        if(!file.exists()){
            Logger.debug("FileMediaIO", "open: " + url+" error is not exists");
            return -1;
        }
        this.file = new RandomAccessFile(new File(url),"r");
        return 0;
    }
}
