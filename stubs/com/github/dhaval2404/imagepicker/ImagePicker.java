// Stand-in for the com.github.dhaval2404 ImagePicker library, which no registry here serves: it
// opens the system picker for one image, and the picked image's Uri comes back to the caller's
// onActivityResult as the result data. Cropping and recompressing are not done.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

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
            // The library offers camera and gallery by default; this stub opens only the system
            // document picker, so no photo can be taken here.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
