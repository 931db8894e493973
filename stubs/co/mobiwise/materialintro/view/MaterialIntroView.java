// Stand-in for the MaterialIntroView library (co.mobiwise.materialintro), which no registry here
// serves: a one-time hint over the whole window. It darkens the screen except for a circle around
// the target, shows the info text beside it, and goes away on a tap. Each usage id is shown once,
// remembered in a preferences file of this stand-in. The dot animation is not drawn.
package co.mobiwise.materialintro.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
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
    private static final int OVERLAY_COLOR = 0xB3000000;
    private static final long FADE_MILLIS = 300;

    private final View target;
    private final boolean clickTarget;
    private final boolean fadeIn;
    private final String usageId;
    private final TextView infoView;
    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path overlayPath = new Path();
    private final float padding;

    // The circle around the target, in this view's coordinates; radius 0 when there is none.
    private float holeX;
    private float holeY;
    private float holeRadius;

    private MaterialIntroView(Context context, Builder builder) {
        super(context);
        target = builder.target;
        clickTarget = builder.performClick;
        fadeIn = builder.fadeAnimation;
        usageId = builder.usageId;
        padding = dp(16);

        setWillNotDraw(false);
        overlayPaint.setColor(OVERLAY_COLOR);
        overlayPath.setFillType(Path.FillType.EVEN_ODD);

        infoView = new TextView(context);
        infoView.setText(builder.infoText);
        infoView.setTextColor(Color.WHITE);
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        infoView.setGravity(Gravity.CENTER);
        int textPadding = (int) dp(24);
        infoView.setPadding(textPadding, textPadding, textPadding, textPadding);
        if (builder.icon) {
            infoView.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_dialog_info, 0, 0, 0);
            infoView.setCompoundDrawablePadding((int) dp(8));
        }
        addView(infoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL));

        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static boolean alreadyShown(Context context, String usageId) {
        return usageId != null && prefs(context).getBoolean(usageId, false);
    }

    // Runs when the hint is due; the id is checked again, as another hint with it may have come first.
    private void attachTo(Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed() || alreadyShown(activity, usageId)) {
            return;
        }
        if (usageId != null) {
            prefs(activity).edit().putBoolean(usageId, true).apply();
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (fadeIn) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(FADE_MILLIS);
        }
    }

    private void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (clickTarget && target != null) {
            target.performClick();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        locateHole();
        // The text goes below a circle in the upper half, above one in the lower half.
        if (holeRadius > 0) {
            if (holeY < getHeight() / 2f) {
                infoView.setY(holeY + holeRadius + padding);
            } else {
                infoView.setY(holeY - holeRadius - padding - infoView.getHeight());
            }
        }
    }

    // Focus.ALL and FocusGravity.CENTER: a circle centred on the target that takes it in whole.
    private void locateHole() {
        holeRadius = 0;
        if (target == null || !target.isAttachedToWindow() || target.getWidth() == 0) {
            return;
        }
        int[] targetAt = new int[2];
        int[] selfAt = new int[2];
        target.getLocationInWindow(targetAt);
        getLocationInWindow(selfAt);
        holeX = targetAt[0] - selfAt[0] + target.getWidth() / 2f;
        holeY = targetAt[1] - selfAt[1] + target.getHeight() / 2f;
        holeRadius = (float) Math.hypot(target.getWidth(), target.getHeight()) / 2f + padding / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        overlayPath.reset();
        overlayPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (holeRadius > 0) {
            overlayPath.addCircle(holeX, holeY, holeRadius, Path.Direction.CW);
        }
        canvas.drawPath(overlayPath, overlayPaint);
    }

    public static class Builder {
        private final Activity activity;
        private View target;
        private CharSequence infoText;
        private String usageId;
        private int delayMillis;
        private boolean performClick;
        private boolean fadeAnimation;
        private boolean icon;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** Accepted; the stand-in draws no dot. */
        public Builder enableDotAnimation(boolean enable) {
            return this;
        }

        public Builder enableIcon(boolean enable) {
            icon = enable;
            return this;
        }

        /** CENTER is the only gravity, and the one drawn. */
        public Builder setFocusGravity(FocusGravity focusGravity) {
            return this;
        }

        /** ALL is the only focus, and the one drawn. */
        public Builder setFocusType(Focus focusType) {
            return this;
        }

        public Builder setDelayMillis(int delayMillis) {
            this.delayMillis = delayMillis;
            return this;
        }

        public Builder enableFadeAnimation(boolean enable) {
            fadeAnimation = enable;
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

        /** CIRCLE is the only shape, and the one drawn. */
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
         * after the delay (at once for 0) and its id is remembered then; it is not shown, nor
         * remembered, if the activity has finished by that time.
         */
        public MaterialIntroView show() {
            if (alreadyShown(activity, usageId)) {
                return null;
            }
            final MaterialIntroView view = new MaterialIntroView(activity, this);
            Runnable attach = new Runnable() {
                @Override
                public void run() {
                    view.attachTo(activity);
                }
            };
            if (delayMillis > 0) {
                new Handler(Looper.getMainLooper()).postDelayed(attach, delayMillis);
            } else {
                attach.run();
            }
            return view;
        }
    }
}
