/*
 * Callback pair that a row-touch helper calls with the touched view and its adapter position.
 */
package listeners;

import android.view.View;

public interface ItemClickListener {

    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
