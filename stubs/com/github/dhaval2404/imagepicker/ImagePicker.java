// Stand-in for the com.github.dhaval2404 ImagePicker library, which no registry here serves: it
// opens the system picker for one image, and the picked image's Uri comes back to the caller's
// onActivityResult as the result data. Cropping and recompressing are not done.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

public final class ImagePicker {
    private ImagePicker() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static final class Builder {
        private final Activity activity;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        /** Cropping would need a screen of its own; the picked image is returned as it is. */
        public Builder crop() {
            return this;
        }

        /** The picked image is returned at its own size. */
        public Builder compress(int maxSizeKb) {
            return this;
        }

        public void start(int requestCode) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e) {
                // A device without any picker: the caller simply gets no result.
                Toast.makeText(activity, "No app can pick an image", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
