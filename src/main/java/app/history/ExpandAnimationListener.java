package app.history;

import android.animation.ValueAnimator;

/**
 * Fades a row's action panel in as the animated value runs from 0 to 150.
 */
public final class ExpandAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final HistoryViewHolder holder;

    public ExpandAnimationListener(HistoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.holder.linearLayoutExpand.setAlpha((Integer) animation.getAnimatedValue() / 150f);
    }
}
