package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LuckSiege's PictureSelector (the gallery and camera picker is another program):
 * forResult starts the system's image picker (ACTION_GET_CONTENT, image/*); obtainMultipleResult
 * copies the picked image into the app's files and returns it as the one LocalMedia, with that
 * file as its compress path. The selection and compression settings are taken and not used.
 */
public class PictureSelector {

    private static Context appContext;
    private Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelector openGallery(int mimeType) {
        return this;
    }

    public PictureSelector selectionMode(int selectionMode) {
        return this;
    }

    public PictureSelector isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelector imageFormat(String imageFormat) {
        return this;
    }

    public PictureSelector sizeMultiplier(float sizeMultiplier) {
        return this;
    }

    public PictureSelector compress(boolean compress) {
        return this;
    }

    public PictureSelector cropCompressQuality(int quality) {
        return this;
    }

    public PictureSelector minimumCompressSize(int kb) {
        return this;
    }

    public PictureSelector synOrAsy(boolean synOrAsy) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The picked image as a file of the app; an empty list when nothing can be read
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> list = new ArrayList<>();
        if (data == null || data.getData() == null) {
            return list;
        }
        File dir = new File(appContext.getFilesDir(), "picture");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (InputStream in = appContext.getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            list.add(new LocalMedia(file.getAbsolutePath()));
        } catch (Exception e) {
            file.delete();
        }
        return list;
    }
}
