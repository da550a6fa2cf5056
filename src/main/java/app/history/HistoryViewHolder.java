/*
 * Holds the views of one list row and handles its selection. The constructor looks up the row's
 * texts, icons and two layouts, and hides the expand panel. selectItem keeps one row open at a
 * time through the adapter's selectedHolder and selectedPosition. It collapses and restripes the
 * row chosen before, highlights and expands this row with a short animation, and then records
 * itself as the new selection.
 */
package app.history;

import com.ralsatec.qrscanner6.R;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import logging.Logger;

public final class HistoryViewHolder extends RecyclerView.ViewHolder {
   /**
    * Shared with the other holders: its activity supplies the colors, and its selection fields say
    * which row is open.
    */
   public final ItemAdapter adapter;
   public LinearLayout linearLayoutExpand = null;
   public LinearLayout linearLayoutRow = null;
   public final ImageView icon;
   public final TextView title;
   public final TextView subtitle;
   public final ImageView iconDelete;
   public final ImageView iconTick;
   public final ImageView iconInfo;
   public final ImageView iconCopy;
   public final ImageView iconEdit;
   public final ImageView iconShare;

   public HistoryViewHolder(ItemAdapter itemAdapter, View view) {
      super(view);
      this.adapter = itemAdapter;
      this.icon = (ImageView)view.findViewById(R.id.icon);
      this.title = (TextView)view.findViewById(R.id.title);
      this.subtitle = (TextView)view.findViewById(R.id.subtitle);
      this.linearLayoutRow = (LinearLayout)view.findViewById(R.id.linearLayoutRow);
      LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.linearLayoutExpand);
      this.linearLayoutExpand = linearLayout;
      // The panel starts collapsed and takes no space until selectItem opens it.
      linearLayout.setVisibility(View.GONE);
      this.iconDelete = (ImageView)view.findViewById(R.id.icon1);
      this.iconTick = (ImageView)view.findViewById(R.id.icon_tick);
      this.iconInfo = (ImageView)view.findViewById(R.id.icon2);
      this.iconCopy = (ImageView)view.findViewById(R.id.icon_copy);
      this.iconEdit = (ImageView)view.findViewById(R.id.icon_edit);
      this.iconShare = (ImageView)view.findViewById(R.id.icon_share);
   }

   // Alternating background color for even and odd rows
   public final Integer getRowColor(int position) {
      // Stripes by parity: positions 0 and 2 get row_stripe_even, and 1 and 3 get row_stripe_odd.
      // The null theme makes ResourcesCompat.getColor resolve the color without theme attributes.
      AppCompatActivity activity = this.adapter.activity;
      if(position % 2 == 0) {
         Resources resources = activity.getResources();
         return ResourcesCompat.getColor(resources, R.color.row_stripe_even, null);
      }
      Resources resources = activity.getResources();
      return ResourcesCompat.getColor(resources, R.color.row_stripe_odd, null);
   }

   public final void selectItem(int position) {
      Logger.debug("selectedItem()  View.VISIBLE ");
      ItemAdapter itemAdapter = this.adapter;
      // The previous row is restored with the position saved when it was selected, so its stripe
      // matches the position it had then.
      HistoryViewHolder previousHolder = itemAdapter.selectedHolder;
      int previousPosition = itemAdapter.selectedPosition;
      // Null on the first selection. If the same row is selected again, it is collapsed here and
      // reopened below.
      if(previousHolder != null) {
         previousHolder.linearLayoutExpand.setVisibility(View.GONE);
         previousHolder.itemView.setBackgroundColor(this.getRowColor(previousPosition));
      }
      Resources resources = itemAdapter.activity.getResources();
      int selectColor = ResourcesCompat.getColor(resources, R.color.row_selected, null);
      this.itemView.setBackgroundColor(selectColor);
      View expandView = this.linearLayoutExpand;
      expandView.setVisibility(View.VISIBLE);
      Logger.debug("selectedItem()  linearLayoutExpand.getHeight(): %s", new Object[]{expandView.getHeight()});
      // The animator runs from 0 to 150 over 300 ms and feeds each value to
      // ExpandAnimationListener for this holder; the interpolator set on the AnimatorSet is
      // applied to the animators it plays.
      ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[]{0, 150}).setDuration(300L);
      valueAnimator.addUpdateListener(new ExpandAnimationListener(this));
      AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.play(valueAnimator);
      animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
      animatorSet.start();
      // The selection is recorded last, after the old row has been collapsed, so when this method
      // returns it names this row.
      itemAdapter.selectedHolder = this;
      itemAdapter.selectedPosition = position;
   }
}
