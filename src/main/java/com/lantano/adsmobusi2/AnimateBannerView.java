/*
 * An ImageView that draws a Movie frame by frame. setBanner sets the movie and play records the
 * start time. Each onDraw picks the frame from the time elapsed since play and invalidates again
 * while playing.
 */
package com.lantano.adsmobusi2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.widget.ImageView;

/**
 * Plays an animated (GIF) creative, drawing the movie's current frame scaled to the view.
 */
final class AnimateBannerView extends ImageView {

    private Movie movie;
    private long start;
    private boolean playing;

    AnimateBannerView(@NonNull Context context) {
        super(context);
    }

    void setBanner(@NonNull Movie movie) {
        this.movie = movie;
    }

    void play() {
        start = SystemClock.uptimeMillis();
        playing = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a movie the view draws as a plain ImageView.
        if (movie == null) {
            super.onDraw(canvas);
            return;
        }
        int duration = movie.duration();
        // Loops by taking elapsed time modulo the duration, e.g. 2500 ms into a 1000 ms movie
        // shows the frame at 500 ms. A zero duration always shows frame 0 and never divides by it.
        movie.setTime(duration > 0 ? (int) ((SystemClock.uptimeMillis() - start) % duration) : 0);
        canvas.save();
        // Scales each axis separately to fill the view, so the movie's aspect ratio is not kept.
        canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (playing) {
            invalidate();
        }
    }
}
