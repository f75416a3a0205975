package io.github.lijunguan.imgselector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ImageSelector's picker screen (lijunguan ImageSelector, which no registry serves).
 * It has no layout of its own: it asks the system picker for images, copies each picked one into
 * a file under the app's cache dir, and finishes with the files' paths in
 * {@link ImageSelector#SELECTED_RESULT}, at most the max count. A cancelled pick cancels it.
 */
public class ImageSelectorActivity extends Activity {

    static final String EXTRA_MAX_COUNT = "max_count";
    private static final int REQUEST_SYSTEM_PICKER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount() > 1);
            startActivityForResult(pick, REQUEST_SYSTEM_PICKER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            if (paths.size() == maxCount()) {
                break;
            }
            try {
                paths.add(copyToCache(uri));
            } catch (IOException e) {
                // an unreadable pick is left out
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.SELECTED_RESULT, paths));
        finish();
    }

    private int maxCount() {
        return getIntent().getIntExtra(EXTRA_MAX_COUNT, 9);
    }

    private String copyToCache(Uri uri) throws IOException {
        File dir = new File(getCacheDir(), "imgselector");
        dir.mkdirs();
        File file = File.createTempFile("img", ".jpg", dir);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("no content for " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return file.getPath();
    }
}
