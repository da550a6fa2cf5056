package app.history;

import android.animation.ValueAnimator;

/**
 * Fades a row's action panel as the animated value runs from 0 to 150: mode 1 fades it in, any
 * other mode fades it out.
 */
public final class ExpandAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final HistoryViewHolder holder;

    public ExpandAnimationListener(int mode, HistoryViewHolder holder) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (Integer) animation.getAnimatedValue() / 150f;
        this.holder.linearLayoutExpand.setAlpha(this.mode == 1 ? fraction : 1f - fraction);
    }
}
