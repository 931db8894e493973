// Stand-in for the MaterialIntroView library (co.mobiwise.materialintro), which no registry here
// serves: a one-time hint over the whole window. It darkens the screen, shows the info text and
// goes away on a tap. Each usage id is shown once, remembered in a preferences file of this
// stand-in. Focus, gravity, shape, icon and animations are accepted and not drawn.
package co.mobiwise.materialintro.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.shape.ShapeType;

public class MaterialIntroView extends FrameLayout {
    private static final String PREFS_NAME = "material_intro_stand_in";

    private final View target;
    private final boolean clickTarget;

    private MaterialIntroView(Context context, Builder builder) {
        super(context);
        target = builder.target;
        clickTarget = builder.performClick;
        setBackgroundColor(0xB3000000);

        TextView infoView = new TextView(context);
        infoView.setText(builder.infoText);
        infoView.setTextColor(Color.WHITE);
        infoView.setTextSize(18);
        infoView.setGravity(Gravity.CENTER);
        addView(infoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(MaterialIntroView.this);
                if (clickTarget && target != null) {
                    target.performClick();
                }
            }
        });
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static class Builder {
        private final Activity activity;
        private View target;
        private CharSequence infoText;
        private String usageId;
        private int delayMillis;
        private boolean performClick;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder enableDotAnimation(boolean enable) {
            return this;
        }

        public Builder enableIcon(boolean enable) {
            return this;
        }

        public Builder setFocusGravity(FocusGravity focusGravity) {
            return this;
        }

        public Builder setFocusType(Focus focusType) {
            return this;
        }

        public Builder setDelayMillis(int delayMillis) {
            this.delayMillis = delayMillis;
            return this;
        }

        public Builder enableFadeAnimation(boolean enable) {
            return this;
        }

        public Builder performClick(boolean performClick) {
            this.performClick = performClick;
            return this;
        }

        public Builder setInfoText(CharSequence infoText) {
            this.infoText = infoText;
            return this;
        }

        public Builder setShape(ShapeType shape) {
            return this;
        }

        public Builder setTarget(View target) {
            this.target = target;
            return this;
        }

        public Builder setUsageId(String usageId) {
            this.usageId = usageId;
            return this;
        }

        /**
         * Returns null when this usage id was shown before. Otherwise the hint goes over the window
         * after the delay and its id is remembered; not if the activity has finished by then.
         */
        public MaterialIntroView show() {
            if (prefs(activity).getBoolean(usageId, false)) {
                return null;
            }
            final MaterialIntroView view = new MaterialIntroView(activity, this);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity.isFinishing() || prefs(activity).getBoolean(usageId, false)) {
                        return;
                    }
                    // The id is saved as soon as the hint appears, so a hint that is never tapped
                    // still counts as shown; the library saves it only when the hint is dismissed.
                    prefs(activity).edit().putBoolean(usageId, true).apply();
                    ((ViewGroup) activity.getWindow().getDecorView()).addView(view);
                }
            }, delayMillis);
            return view;
        }
    }
}
