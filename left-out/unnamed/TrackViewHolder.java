/*
 * Holds a list row's text view and check view for a RecyclerView, and on API levels below 26 makes
 * the row focusable so it can take focus.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pinkapp.R;

public final class TrackViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;
    public final View checkView;

    public TrackViewHolder(View view) {
        super(view);
        if (PlatformInfo.sdkInt < 26) {
            view.setFocusable(true);
        }
        this.textView = (TextView) view.findViewById(R.id.exo_text);
        this.checkView = view.findViewById(R.id.exo_check);
    }
}
