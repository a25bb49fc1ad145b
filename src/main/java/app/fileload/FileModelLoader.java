package app.fileload;

import a1.d_2;
import a1.e_2;

import androidx.annotation.NonNull;

import d1.j_2;

import java.io.File;

public class FileModelLoader implements e_2<File, File> {
    @Override
    public j_2<File> b(@NonNull File model, int width, int height, @NonNull d_2 options) {
        return new FileFetcher(model);
    }

    @Override
    public boolean a(@NonNull File model, @NonNull d_2 options) {
        return true;
    }
}
