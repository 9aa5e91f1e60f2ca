package cn.com.zalrivik.venvy.widget.round;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture is cut to an oval or to rounded corners; with mutateBackground(true) the
 * background is cut the same way.
 */
public class RoundImageView extends ImageView {
    private boolean oval;
    private float cornerRadius;
    private boolean roundBackground;
    private final Path clip = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        invalidate();
    }

    public void mutateBackground(boolean mutate) {
        this.roundBackground = mutate;
        invalidate();
    }

    private boolean clipTo(Canvas canvas) {
        if (!oval && cornerRadius <= 0) {
            return false;
        }
        rect.set(0, 0, getWidth(), getHeight());
        clip.reset();
        if (oval) {
            clip.addOval(rect, Path.Direction.CW);
        } else {
            clip.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(clip);
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        boolean clipped = roundBackground && clipTo(canvas);
        super.draw(canvas);
        if (clipped) {
            canvas.restore();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean clipped = !roundBackground && clipTo(canvas);
        super.onDraw(canvas);
        if (clipped) {
            canvas.restore();
        }
    }
}
