/*
 * Caches a list row's text and check views, looking each up by id once when the holder is built.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pinkapp.R;

public final class CheckableTextViewHolder extends RecyclerView.ViewHolder {
    public final TextView text;
    public final View checkBox;

    public CheckableTextViewHolder(View view) {
        super(view);
        // Below API 26 the row view is made focusable here; on newer levels it keeps the layout's
        // setting.
        if (Build.VERSION.SDK_INT < 26) {
            view.setFocusable(true);
        }
        text = view.findViewById(R.id.exo_text);
        checkBox = view.findViewById(R.id.exo_check);
    }
}
