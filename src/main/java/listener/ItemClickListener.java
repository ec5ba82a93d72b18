package listener;

import android.view.View;

/**
 * A list item was tapped: the item (null where the adapter passes none), its row view and position.
 */
public interface ItemClickListener<T> {
    void onItemClick(T data, View view, int position);
}
