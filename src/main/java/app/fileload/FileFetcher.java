package app.fileload;

import java.io.File;

public class FileFetcher extends k1.a_2<File> {
    public FileFetcher(File file) {
        super(file);
    }
}
