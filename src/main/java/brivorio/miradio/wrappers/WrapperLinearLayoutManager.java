/*
 * Linear layout manager that catches exceptions thrown while laying out children, so a failed
 * layout pass is logged instead of crashing the app.
 */
package brivorio.miradio.wrappers;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapperLinearLayoutManager extends LinearLayoutManager {

    public WrapperLinearLayoutManager(int vertical) {
        // The given orientation is used and the layout is never reversed.
        super(null, vertical, false);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try{
            // Any exception from the base layout is logged with tag LogmiRadio and dropped, and
            // the pass simply ends.
            super.onLayoutChildren(recycler, state);
        }catch (Exception e){
            Log.e("LogmiRadio", "Error WrapperLinearLayoutManager onLayoutChildren() -> " + e);
        }
    }
}
