package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Stand-in for the support v7 RecyclerView, which no registry serves here: its adapter and holder types. */
public class RecyclerView extends FrameLayout {
	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract static class ViewHolder {
		public final View itemView;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}
	}

	public abstract static class Adapter<VH extends ViewHolder> {
		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();

		/**
		 * Empty here; the support library's version tells registered observers that the item was
		 * removed.
		 */
		public final void notifyItemRemoved(int position) {
		}
	}
}
