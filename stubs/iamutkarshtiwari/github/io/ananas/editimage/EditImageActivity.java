// Stand-in for the Ananas image editor's EditImageActivity: saves the source image, unedited, at the output path.
package iamutkarshtiwari.github.io.ananas.editimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class EditImageActivity extends Activity {

    public static void start(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String sourcePath = getIntent().getStringExtra(ImageEditorIntentBuilder.SOURCE_PATH);
        File output = new File(getIntent().getStringExtra(ImageEditorIntentBuilder.OUTPUT_PATH));
        Bitmap bitmap = BitmapFactory.decodeFile(sourcePath);
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
        } else {
            Bitmap.CompressFormat format = output.getName().toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            try (FileOutputStream out = new FileOutputStream(output)) {
                bitmap.compress(format, 100, out);
                setResult(RESULT_OK, new Intent().setData(Uri.fromFile(output)));
            } catch (IOException e) {
                Log.e("EditImageActivity", "cannot write " + output, e);
                setResult(RESULT_CANCELED);
            }
        }
        // The activity finishes as soon as it is created and shows no editing screen. The
        // library's activity, unlike this one, lets the user edit the image first.
        finish();
    }
}
