/*
 * Clips image drawing to the largest circle centred in the view; for a 200×100 view the radius is
 * 50 at (100, 50).
 */
package com.example.adaministrator.smarttrans.Weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形头像：把图片裁剪成圆形显示。
 */
public class CircleImageView extends AppCompatImageView {
    private Path path = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Reset each frame so circles from earlier sizes do not accumulate in the reused path.
        path.reset();
        path.addCircle(cx, cy, Math.min(cx, cy), Path.Direction.CW);
        // save and restore keep the clip limited to the image drawing.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
